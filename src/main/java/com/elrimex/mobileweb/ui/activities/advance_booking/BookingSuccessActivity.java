/*
 * Shows the confirmation screen after an advance bus booking, filling a one-way, return or
 * Divyang-helper ticket summary from Booking objects passed in the launching Intent. onCreate
 * reads the bookings and picks Gujarati or English labels from the onward booking's language
 * setting. It then writes route, date, seats, fare, departure time, service class and PNR into
 * views cached by ViewHolder, and adds the two fares into a total. After the views are filled it
 * asks the Play in-app review API for a rating prompt. Pressing back opens HomeActivity with the
 * same language setting and closes this screen.
 */
package com.elrimex.mobileweb.ui.activities.advance_booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;

import java.util.List;

public class BookingSuccessActivity extends BaseNavigationDrawerActivity {

  /**
   * Read from the extras without a key check; it supplies the language, the onward row and, for a
   * one-way trip, the PNR.
   */
  Booking onwardBooking;
  /**
   * Set only when the Intent carries BOOKING_RETURN; its temporary return details hold both PNRs,
   * and its fare becomes the second price.
   */
  Booking returnBooking;
  /**
   * Set only when the Intent carries BOOKING_DIVYANG; it provides both PNRs and the second price,
   * while the helper row's route, date and times come from onwardBooking.
   */
  Booking divyangBooking;
  /**
   * Created in onCreate and used by showRateApp to request and launch the review flow.
   */
  ReviewManager reviewManager;
  TextView header, total_fare, returnjrny;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewDrawer(R.layout.activity_booking_success);
    // Built right after the layout is set, because its constructor looks up every row view by id,
    // and those lookups would return null before the layout exists.
    holder = new ViewHolder(this);
    reviewManager = ReviewManagerFactory.create(this);
    if (getIntent() != null && getIntent().getExtras() != null) {
      Bundle extras = getIntent().getExtras();
      onwardBooking = (Booking) extras.getSerializable("BOOKING_ONWARD");
      // Without the key the field stays null, and the null checks below then hide or reuse the
      // second row.
      if (extras.containsKey("BOOKING_RETURN")) {
        returnBooking = (Booking) extras.getSerializable("BOOKING_RETURN");
      }
      if (extras.containsKey("BOOKING_DIVYANG")) {
        divyangBooking = (Booking) extras.getSerializable("BOOKING_DIVYANG");
      }
      header = (TextView) findViewById(R.id.header);
      total_fare = (TextView) findViewById(R.id.tot_faretxt);
      returnjrny = (TextView) findViewById(R.id.return_jrny);

      // trim removes surrounding whitespace so the case-insensitive comparison with "gujarati"
      // below matches padded values.
      textlang=onwardBooking.getSearchParams().getTextlanguage().trim();
    }
    // Only the three static headings switch to string resources here; every other label is built
    // inline in each branch below.
    if (textlang.equalsIgnoreCase("gujarati")) {
      header.setText(R.string.adcnfm_header);
      total_fare.setText(R.string.adcnfm_total_fare);
      returnjrny.setText(R.string.adrtn_jrny);
    }
    if (textlang.equalsIgnoreCase("gujarati")) {
      holder.onwardRoute.setText(onwardBooking.getStartPlace().getPlaceName() + " - " + onwardBooking.getEndPlace()
          .getPlaceName());
      holder.onwardJourneyDate.setText("પ્રવાસ તારીખ : " + onwardBooking.getJourneyDate());
      // For "Divyang with Helper" the onward row drops the last seat, which the second row shows
      // as the helper's seat; e.g. seats [12, 13] give "12" here and "13" there.
      if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
        holder.onwardSeats.setText("બેઠકો : " + listToStringDivyang(onwardBooking.getSelectedSeats()));
      }else {
        holder.onwardSeats.setText("બેઠકો : " + listToString(onwardBooking.getSelectedSeats()));
      }
      // The fare arrives as a string and is parsed to Double so it can be added to the second
      // leg's fare; a non-numeric value throws NumberFormatException here.
      Double price1 = Double.parseDouble(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
      holder.price1.setText("રૂપિયા " + price1);
      holder.departure_time1.setText(
          "પ્રસ્થાન સમય : " + onwardBooking.getBusService().getDepartureTime());
      holder.service_class1.setText(
          "સેવા વર્ગ : " + onwardBooking.getBusService().getServiceClass());

      // A return or helper booking carries both PNRs in its temporary return details, while a
      // one-way trip fills only pnr1 from the onward booking.
      if (returnBooking != null) {
        holder.pnr1.setText("પી.એન.આર : " + returnBooking.getSaveReturnBookingDetailsTemporary()
            .getPnrNumber());
        holder.pnr2.setText("પી.એન.આર : " + returnBooking.getSaveReturnBookingDetailsTemporary()
            .getReturnPnrNumber());
      }
      else if(divyangBooking != null){
        holder.pnr1.setText("પી.એન.આર : " + divyangBooking.getSaveReturnBookingDetailsTemporary()
            .getPnrNumber());
        holder.pnr2.setText("પી.એન.આર : " + divyangBooking.getSaveReturnBookingDetailsTemporary()
            .getReturnPnrNumber());
      }
      else {
        holder.pnr1.setText("પી.એન.આર : " + onwardBooking.getSaveBookingDetailsTemporary()
            .getPnrNumber());
      }
      // Stays 0.0 for a one-way trip, so the total then equals the onward fare alone.
      Double price2=0.0;
      if (returnBooking != null) {
        holder.returnRoute.setText(returnBooking.getStartPlace().getPlaceName() + "-"
            + returnBooking.getEndPlace().getPlaceName());
        holder.returnJourneyDate.setText("પ્રવાસ તારીખ : " + returnBooking.getJourneyDate());
        holder.returnSeats.setText("બેઠકો : " + listToString(returnBooking.getSelectedSeats()));
        price2 = Double.parseDouble(returnBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
        holder.price2.setText("રૂપિયા " + price2);
        holder.departure_time2
            .setText("પ્રસ્થાન સમય : " + returnBooking.getBusService().getDepartureTime());
        holder.service_class2
            .setText("સેવા વર્ગ : " + returnBooking.getBusService().getServiceClass());

      } else {
        holder.returnLayout.setVisibility(View.GONE);
      }
      // Runs after the return block, so a helper booking re-shows the second row, relabels it and
      // overwrites route, seats, price2 and times even if a return booking filled them first.
      if (divyangBooking != null) {
        holder.returnLayout.setVisibility(View.VISIBLE);
        // This heading is set in English in both language branches.
        returnjrny.setText("Divyang Helper");
        holder.returnRoute.setText(onwardBooking.getStartPlace().getPlaceName() + "-"
            + onwardBooking.getEndPlace().getPlaceName());
        holder.returnJourneyDate.setText("પ્રવાસ તારીખ : " + onwardBooking.getJourneyDate());
        holder.returnSeats.setText("બેઠકો : " + listToStringDivyangHelper(onwardBooking.getSelectedSeats()));
        price2 = Double.parseDouble(divyangBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
        holder.price2.setText("રૂપિયા " + price2);
        holder.departure_time2
            .setText("પ્રસ્થાન સમય : " + onwardBooking.getBusService().getDepartureTime());
        holder.service_class2
            .setText("સેવા વર્ગ : " + onwardBooking.getBusService().getServiceClass());

      }
      else {
        // With no helper booking, visibility follows returnBooking alone, repeating the choice
        // made above.
        if (returnBooking != null) {
          holder.returnLayout.setVisibility(View.VISIBLE);
        } else {
          holder.returnLayout.setVisibility(View.GONE);
        }
      }
      // Concatenating a Double prints at least one decimal, e.g. 250.0 + 250.0 shows "500.0" after
      // the currency label.
      holder.total_fare.setText("રૂપિયા " + (price1 + price2));
    } else {
      // Same fields, order, PNR choice and visibility rules as the Gujarati branch, with English
      // labels and the INR prefix.
      holder.onwardRoute.setText(onwardBooking.getStartPlace().getPlaceName() + " - " + onwardBooking.getEndPlace()
          .getPlaceName());
      holder.onwardJourneyDate.setText("Journey Date : " + onwardBooking.getJourneyDate());
      if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
        holder.onwardSeats.setText("Seats : " + listToStringDivyang(onwardBooking.getSelectedSeats()));
      }else {
        holder.onwardSeats.setText("Seats : " + listToString(onwardBooking.getSelectedSeats()));
      }
      Double price1 = Double.parseDouble(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
      holder.price1.setText("INR " + price1);
      holder.departure_time1.setText(
          "Dep.time : " + onwardBooking.getBusService().getDepartureTime());
      holder.service_class1.setText(
          "Service class : " + onwardBooking.getBusService().getServiceClass());

      if (returnBooking != null) {
        holder.pnr1.setText("PNR : " + returnBooking.getSaveReturnBookingDetailsTemporary()
            .getPnrNumber());
        holder.pnr2.setText("PNR : " + returnBooking.getSaveReturnBookingDetailsTemporary()
            .getReturnPnrNumber());
      }
      else if(divyangBooking != null){
        holder.pnr1.setText("PNR : " + divyangBooking.getSaveReturnBookingDetailsTemporary()
            .getPnrNumber());
        holder.pnr2.setText("PNR : " + divyangBooking.getSaveReturnBookingDetailsTemporary()
            .getReturnPnrNumber());
      }
      else {
        holder.pnr1.setText("PNR : " + onwardBooking.getSaveBookingDetailsTemporary()
            .getPnrNumber());
      }
      Double price2=0.0;
      if (returnBooking != null) {
        holder.returnRoute.setText(returnBooking.getStartPlace().getPlaceName() + "-"
            + returnBooking.getEndPlace().getPlaceName());
        holder.returnJourneyDate.setText("Journey Date : " + returnBooking.getJourneyDate());
        holder.returnSeats.setText("Seats : " + listToString(returnBooking.getSelectedSeats()));
        price2 = Double.parseDouble(returnBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
        holder.price2.setText("INR " + price2);
        holder.departure_time2
            .setText("Dep.time : " + returnBooking.getBusService().getDepartureTime());
        holder.service_class2
            .setText("Service class : " + returnBooking.getBusService().getServiceClass());

      } else {
        holder.returnLayout.setVisibility(View.GONE);
      }
      if (divyangBooking != null) {
        holder.returnLayout.setVisibility(View.VISIBLE);
        returnjrny.setText("Divyang Helper");
        holder.returnRoute.setText(onwardBooking.getStartPlace().getPlaceName() + "-"
            + onwardBooking.getEndPlace().getPlaceName());
        holder.returnJourneyDate.setText("Journey Date : " + onwardBooking.getJourneyDate());
        holder.returnSeats.setText("Seats : " + listToStringDivyangHelper(onwardBooking.getSelectedSeats()));
        price2 = Double.parseDouble(divyangBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
        holder.price2.setText("INR " + price2);
        holder.departure_time2
            .setText("Dep.time : " + onwardBooking.getBusService().getDepartureTime());
        holder.service_class2
            .setText("Service class : " + onwardBooking.getBusService().getServiceClass());

      }
      else {
        if (returnBooking != null) {
          holder.returnLayout.setVisibility(View.VISIBLE);
        } else {
          holder.returnLayout.setVisibility(View.GONE);
        }
      }

      holder.total_fare.setText("INR " + (price1 + price2));

    }


    // Runs after every view is filled; the review request completes asynchronously, so a prompt
    // can only appear over the finished screen.
    showRateApp();
  }

  public void showRateApp() {
    // requestReviewFlow returns a Task whose listener runs when it finishes; a failed request
    // skips the prompt.
    Task<ReviewInfo> request = reviewManager.requestReviewFlow();
    request.addOnCompleteListener(task -> {
      if (task.isSuccessful()) {
        // We got the ReviewInfo object
        ReviewInfo reviewInfo = task.getResult();
        // launchReviewFlow needs the ReviewInfo from the successful request and this Activity as
        // host; the Play library decides whether a dialog actually appears.
        Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
        // The flow's outcome is not acted on, so the screen behaves the same whether or not the
        // user rated.
        flow.addOnCompleteListener(task1 -> {

        });
      }
    });
  }

  /**
   * Joins every seat with commas and no spaces using each Seat's string form, e.g. [12, 13, 14]
   * gives "12,13,14"; an empty list gives "".
   */
  public String listToString(List<Seat> numbers) {
    StringBuilder totalSeats = new StringBuilder();

    // The first element is appended bare and later ones get a leading comma, so no trailing
    // separator is left.
    for (int i = 0; i < numbers.size(); i++) {
      if (i == 0) {
        totalSeats.append(numbers.get(i));
      } else {
        totalSeats.append("," + String.valueOf(numbers.get(i)));
      }
    }

    return totalSeats.toString();
  }

  // Joins all seats except the last one.
  public String listToStringDivyang(List<Seat> numbers) {
    StringBuilder totalSeats = new StringBuilder();

    // The bound size()-1 skips the last seat; with one seat or none the loop never runs and "" is
    // returned.
    for (int i = 0; i < numbers.size()-1; i++) {
      if (i == 0) {
        totalSeats.append(numbers.get(i));
      } else {
        totalSeats.append("," + String.valueOf(numbers.get(i)));
      }
    }

    return totalSeats.toString();
  }

  // Joins all seats except the first one.
  public String listToStringDivyangHelper(List<Seat> numbers) {

    StringBuilder totalSeats = new StringBuilder();
    // Starting at index 1 skips the first seat, and i == 1 marks the first appended element; a
    // list of one seat or none yields "".
    for (int i = 1; i < numbers.size(); i++) {
      if (i == 1) {
        totalSeats.append(numbers.get(i));
      } else {
        totalSeats.append("," + String.valueOf(numbers.get(i)));
      }
    }

    return totalSeats.toString();
  }

  /**
   * Trimmed language value read from the onward booking in onCreate; it selects the label language
   * and is passed to HomeActivity on back.
   */
  String textlang;
  @Override
  public void onBackPressed() {
    // Back opens HomeActivity explicitly, passing the language under the key "textlang".
    Intent home = new Intent(this, HomeActivity.class);
    Bundle b = new Bundle();
    b.putString("textlang", textlang);
    home.putExtras(b);

    startActivity(home);
    // finish closes this screen so it is not left on the back stack beneath HomeActivity.
    finish();
  }

  /**
   * Caches the row views of both legs plus the total in one lookup pass; fields ending in 1 belong
   * to the onward row, and fields ending in 2 to the second row, which shows either the return leg
   * or the helper seats.
   */
  static class ViewHolder {

    View onwardLayout;
    View returnLayout;


    TextView onwardRoute;
    TextView onwardJourneyDate;
    TextView onwardSeats;
    TextView departure_time1;
    TextView service_class1;
    TextView price1;
    TextView ticket_number1;
    TextView pnr1;
    TextView total_fare;

    TextView returnRoute;
    TextView returnJourneyDate;
    TextView returnSeats;
    TextView departure_time2;
    TextView service_class2;
    TextView price2;
    TextView ticket_number2;
    TextView pnr2;


    ViewHolder(Activity activity) {

      onwardLayout = activity.findViewById(R.id.onward_layout);
      returnLayout = activity.findViewById(R.id.return_layout);

      total_fare=(TextView) activity.findViewById(R.id.total_fare);
      onwardRoute = (TextView) activity.findViewById(R.id.route1);
      onwardJourneyDate = (TextView) activity.findViewById(R.id.journey_date1);
      onwardSeats = (TextView) activity.findViewById(R.id.seat_numbers1);
      departure_time1 = (TextView) activity.findViewById(R.id.departure_time1);
      service_class1 = (TextView) activity.findViewById(R.id.service_class1);
      price1 = (TextView) activity.findViewById(R.id.price1);
      ticket_number1 = (TextView) activity.findViewById(R.id.ticket_number1);
      pnr1 = (TextView) activity.findViewById(R.id.pnr1);


      returnRoute = (TextView) activity.findViewById(R.id.route2);
      returnJourneyDate = (TextView) activity.findViewById(R.id.journey_date2);
      returnSeats = (TextView) activity.findViewById(R.id.seat_numbers2);
      departure_time2 = (TextView) activity.findViewById(R.id.departure_time2);
      service_class2 = (TextView) activity.findViewById(R.id.service_class2);
      price2 = (TextView) activity.findViewById(R.id.price2);
      ticket_number2 = (TextView) activity.findViewById(R.id.ticket_number2);
      pnr2 = (TextView) activity.findViewById(R.id.pnr2);
    }
  }

  /**
   * Assigned in onCreate once the layout is set; every row update goes through it.
   */
  ViewHolder holder;
}
