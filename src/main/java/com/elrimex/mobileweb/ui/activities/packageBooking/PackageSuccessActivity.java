/*
 * Shows the confirmation summary for a finished package bus booking, built entirely in onCreate
 * from Booking objects carried in the launching intent's extras. An onward booking is expected,
 * and an optional return booking or divyang helper booking fills a second section. All labels are
 * Gujarati or English, chosen from the onward booking's search language, and the screen ends with
 * a grand total. After filling the views it asks Play In-App Review for a rating prompt. Back
 * sends the user to HomeActivity with the language passed along.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking;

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

public class PackageSuccessActivity extends BaseNavigationDrawerActivity {

    /**
     * Caches the summary TextViews; it is built once in onCreate, after the content view is set.
     */
    ViewHolder holder;

    ReviewManager reviewManager;
    /**
     * onwardBooking is read unconditionally; returnBooking and divyangBooking stay null unless
     * their extras keys exist, and the branches below test those nulls to choose what to show.
     */
    Booking onwardBooking, returnBooking, divyangBooking;
    /**
     * These three label views are looked up apart from the holder; returnjrny is also relabelled
     * when the second section shows a divyang helper.
     */
    TextView total_fare, header, returnjrny;
    /**
     * Trimmed language from the onward booking's search params; only a case-insensitive "gujarati"
     * selects Gujarati labels, and any other value gives English. It is also forwarded to
     * HomeActivity on back.
     */
    String textlang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the ViewHolder is built, because its constructor resolves every view
        // through findViewById on this activity.
        setContentView(R.layout.activity_package_success);
        holder = new ViewHolder(this);
        // Created here so that showRateApp, called at the end of onCreate, has a manager to use.
        reviewManager = ReviewManagerFactory.create(this);
        // Everything after this block reads the fields set inside it, so the screen expects to be
        // started with at least BOOKING_ONWARD in the extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            onwardBooking = (Booking) extras.getSerializable("BOOKING_ONWARD");
            if (extras.containsKey("BOOKING_RETURN")) {
                returnBooking = (Booking) extras.getSerializable("BOOKING_RETURN");
            }
            if (extras.containsKey("BOOKING_DIVYANG")) {
                divyangBooking = (Booking) extras.getSerializable("BOOKING_DIVYANG");
            }
            header = findViewById(R.id.header);
            total_fare = findViewById(R.id.tot_faretxt);
            returnjrny = findViewById(R.id.return_jrny);
            textlang = onwardBooking.getSearchParams().getTextlanguage().trim();
        }
        // Gujarati swaps the three static labels for string resources; in English they keep the
        // layout's own text.
        if (textlang.equalsIgnoreCase("gujarati")) {
            header.setText(R.string.adcnfm_header);
            total_fare.setText(R.string.adcnfm_total_fare);
            returnjrny.setText(R.string.adrtn_jrny);
        }
        // The Gujarati and English branches mirror each other and differ only in label text and
        // currency prefix, so a change to one usually needs the same change in the other.
        if (textlang.equalsIgnoreCase("gujarati")) {

            holder.onwardRoute.setText(onwardBooking.getStartPlace().getPlaceName() + " - " + onwardBooking.getEndPlace().getPlaceName());
            holder.onwardJourneyDate.setText("પ્રવાસ તારીખ : " + onwardBooking.getJourneyDate());
            if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper"))
                holder.onwardSeats.setText("બેઠકો : " + listToStringDivyang(onwardBooking.getSelectedSeats()));
            else
                holder.onwardSeats.setText("બેઠકો : " + listToString(onwardBooking.getSelectedSeats()));
            // Fares arrive as strings; parseDouble throws NumberFormatException on empty or
            // non-numeric text and NullPointerException on null.
            Double p1 = Double.parseDouble(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            double pack_fare = 0.0;
            // Only package id 2 adds the package's total amount to the onward price; ticket 450.0
            // plus package 1200.0 shows 1650.0, while any other id adds 0.0.
            if (onwardBooking.getSearchParams().getPackageDetails().getTripSelected().getPackageId() == 2) {
                pack_fare = onwardBooking.getSearchParams().getPackageDetails().getFareDetails().getTotalAmount();
            }
            holder.price1.setText("રૂપિયા " + (p1 + pack_fare));
            holder.departure_time1.setText("પ્રસ્થાન સમય : " + onwardBooking.getBusService().getDepartureTime());
            holder.service_class1.setText("સેવા વર્ગ : " + onwardBooking.getBusService().getServiceClass());
            // PNR source order: a return booking wins, then a divyang booking, otherwise the
            // onward booking's single PNR, in which case pnr2 is left as the layout set it.
            if (returnBooking != null) {
                holder.pnr1.setText("પી.એન.આર : " + returnBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber());
                holder.pnr2.setText("પી.એન.આર : " + returnBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber());
            } else if (divyangBooking != null) {
                holder.pnr1.setText("પી.એન.આર : " + divyangBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber());
                holder.pnr2.setText("પી.એન.આર : " + divyangBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber());
            } else {
                holder.pnr1.setText("પી.એન.આર : " + onwardBooking.getSaveBookingDetailsTemporary().getPnrNumber());
            }

            // Starts at zero so the grand total equals the onward part when there is no second
            // booking.
            Double p2 = 0D;
            if (returnBooking != null) {
                holder.returnRoute.setText(returnBooking.getStartPlace().getPlaceName() +
                        "-" + returnBooking.getEndPlace().getPlaceName());
                holder.returnJourneyDate.setText("પ્રવાસ તારીખ : " + returnBooking.getJourneyDate());
                holder.returnSeats.setText("બેઠકો : " + listToString(returnBooking.getSelectedSeats()));
                p2 = Double.parseDouble(returnBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());

                holder.price2.setText("રૂપિયા " + p2);
                holder.departure_time2.setText("પ્રસ્થાન સમય : " + returnBooking.getBusService().getDepartureTime());
                holder.service_class2.setText("સેવા વર્ગ : " + returnBooking.getBusService().getServiceClass());

            } else {
                holder.returnLayout.setVisibility(View.GONE);
            }
            // Runs after the return block, so if both optional bookings exist the helper details
            // overwrite the return route, date, seats, price and p2, and the layout is made
            // visible again.
            if (divyangBooking != null) {

                holder.returnLayout.setVisibility(View.VISIBLE);
                returnjrny.setText("Divyang Helper");
                holder.returnRoute.setText(onwardBooking.getStartPlace().getPlaceName() + "-" + onwardBooking.getEndPlace().getPlaceName());
                holder.returnJourneyDate.setText("પ્રવાસ તારીખ : " + onwardBooking.getJourneyDate());
                holder.returnSeats.setText("બેઠકો : " + listToStringDivyangHelper(onwardBooking.getSelectedSeats()));
                // Replaces p2 rather than adding to it, so the total counts either the return fare
                // or the helper fare, never both.
                p2 = Double.parseDouble(divyangBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());

                holder.price2.setText("રૂપિયા " + p2);
                holder.departure_time2.setText("પ્રસ્થાન સમય : " + onwardBooking.getBusService().getDepartureTime());
                holder.service_class2.setText("સેવા વર્ગ : " + onwardBooking.getBusService().getServiceClass());

            } else if (returnBooking != null) {
                holder.returnLayout.setVisibility(View.VISIBLE);

            } else {
                holder.returnLayout.setVisibility(View.GONE);
            }
            // The Gujarati total includes the package amount when the trip has package id 2, as
            // in the English path.
            holder.total_fare.setText("રૂપિયા " + (p1 + p2 + pack_fare));
        } else {
            holder.onwardRoute.setText(onwardBooking.getStartPlace().getPlaceName() + " - " + onwardBooking.getEndPlace().getPlaceName());
            holder.onwardJourneyDate.setText("Journey Date : " + onwardBooking.getJourneyDate());
            if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper"))
                holder.onwardSeats.setText("Seats : " + listToStringDivyang(onwardBooking.getSelectedSeats()));
            else
                holder.onwardSeats.setText("Seats : " + listToString(onwardBooking.getSelectedSeats()));
            // Same onward price rule as the Gujarati branch: ticket fare plus package amount only
            // for package id 2.
            Double p1 = Double.parseDouble(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());

            double pack_fare = 0.0;
            if (onwardBooking.getSearchParams().getPackageDetails().getTripSelected().getPackageId() == 2) {
                pack_fare = onwardBooking.getSearchParams().getPackageDetails().getFareDetails().getTotalAmount();
            }
            holder.price1.setText("INR " + (p1 + pack_fare));
            holder.departure_time1.setText("Dep.time : " + onwardBooking.getBusService().getDepartureTime());
            holder.service_class1.setText("Service class : " + onwardBooking.getBusService().getServiceClass());

            // Same PNR precedence as the Gujarati branch.
            if (returnBooking != null) {
                holder.pnr1.setText("PNR : " + returnBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber());
                holder.pnr2.setText("PNR : " + returnBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber());
            } else if (divyangBooking != null) {
                holder.pnr1.setText("PNR : " + divyangBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber());
                holder.pnr2.setText("PNR : " + divyangBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber());
            } else {
                holder.pnr1.setText("PNR : " + onwardBooking.getSaveBookingDetailsTemporary().getPnrNumber());
            }

            Double p2 = 0D;
            if (returnBooking != null) {
                holder.returnRoute.setText(returnBooking.getStartPlace().getPlaceName() + "-" + returnBooking.getEndPlace().getPlaceName());
                holder.returnJourneyDate.setText("Journey Date : " + returnBooking.getJourneyDate());
                holder.returnSeats.setText("Seats : " + listToString(returnBooking.getSelectedSeats()));
                p2 = Double.parseDouble(returnBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());

                holder.price2.setText("INR " + p2);
                holder.departure_time2.setText("Dep.time : " + returnBooking.getBusService().getDepartureTime());
                holder.service_class2.setText("Service class : " + returnBooking.getBusService().getServiceClass());
            } else {
                holder.returnLayout.setVisibility(View.GONE);
            }
            // As in the Gujarati branch, the helper block runs last and takes over the second
            // section and p2 when a divyang booking is present.
            if (divyangBooking != null) {
                holder.returnLayout.setVisibility(View.VISIBLE);
                returnjrny.setText("Divyang Helper");
                holder.returnRoute.setText(onwardBooking.getStartPlace().getPlaceName() + "-" + onwardBooking.getEndPlace().getPlaceName());
                holder.returnJourneyDate.setText("Journey Date : " + onwardBooking.getJourneyDate());
                holder.returnSeats.setText("Seats : " + listToStringDivyangHelper(onwardBooking.getSelectedSeats()));
                Double fare = Double.valueOf(Double.parseDouble(divyangBooking.getTotalFareDetailsOfTicketResponse().getTotalFare()));
                p2 = Double.parseDouble(divyangBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
                holder.price2.setText("INR " + p2);
                holder.departure_time2.setText("Dep.time : " + onwardBooking.getBusService().getDepartureTime());
                holder.service_class2.setText("Service class : " + onwardBooking.getBusService().getServiceClass());

            } else if (returnBooking != null) {
                holder.returnLayout.setVisibility(View.VISIBLE);
            } else {
                holder.returnLayout.setVisibility(View.GONE);
            }

            if (onwardBooking.getSearchParams().getPackageDetails().getTripSelected().getPackageId() == 2) {
                pack_fare = onwardBooking.getSearchParams().getPackageDetails().getFareDetails().getTotalAmount();
            } else {
                pack_fare = 0.0;
            }
            holder.total_fare.setText("INR " + (p1 + p2 + pack_fare));
        }
        // Runs after every view is filled; the review request completes asynchronously and does
        // not block the screen.
        showRateApp();
    }

    /**
     * Holds direct references to the summary views so onCreate sets them without repeated lookups;
     * ticket_number1, ticket_number2 and onwardLayout are looked up but not written by this
     * activity.
     */
    static class ViewHolder {
        View onwardLayout;
        View returnLayout;

        TextView
                total_fare,
                onwardRoute,
                onwardJourneyDate,
                onwardSeats,
                departure_time1,
                service_class1,
                price1,
                ticket_number1,
                pnr1,
                returnRoute,
                returnJourneyDate,
                returnSeats,
                departure_time2,
                service_class2,
                price2,
                ticket_number2,
                pnr2;

        /**
         * Needs the activity's content view already set; an id missing from the layout leaves its
         * field null, and the first setText on it would throw.
         */
        ViewHolder(Activity activity) {
            this.onwardLayout = activity.findViewById(R.id.onward_layout);
            this.returnLayout = activity.findViewById(R.id.return_layout);

            this.total_fare = activity.findViewById(R.id.total_fare);

            this.onwardRoute = activity.findViewById(R.id.route1);
            this.onwardJourneyDate = activity.findViewById(R.id.journey_date1);
            this.onwardSeats = activity.findViewById(R.id.seat_numbers1);
            this.departure_time1 = activity.findViewById(R.id.departure_time1);
            this.service_class1 = activity.findViewById(R.id.service_class1);
            this.price1 = activity.findViewById(R.id.price1);
            this.ticket_number1 = activity.findViewById(R.id.ticket_number1);
            this.pnr1 = activity.findViewById(R.id.pnr1);

            this.returnRoute = activity.findViewById(R.id.route2);
            this.returnJourneyDate = activity.findViewById(R.id.journey_date2);
            this.returnSeats = activity.findViewById(R.id.seat_numbers2);
            this.departure_time2 = activity.findViewById(R.id.departure_time2);
            this.service_class2 = activity.findViewById(R.id.service_class2);
            this.price2 = activity.findViewById(R.id.price2);
            this.ticket_number2 = activity.findViewById(R.id.ticket_number2);
            this.pnr2 = activity.findViewById(R.id.pnr2);
        }
    }

    /**
     * Asks Play for a ReviewInfo and launches the review flow only when that request succeeds; a
     * failed request simply shows nothing. Play itself may also decide not to show the dialog, and
     * the completion listener is notified either way.
     */
    public void showRateApp() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(PackageSuccessActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // Nothing to do once the review flow has finished.
                });
            }
        });
    }

    /**
     * Joins seats with commas and no spaces, using each Seat's toString; [A, B, C] gives "A,B,C"
     * and an empty list gives "".
     */
    public String listToString(List<Seat> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                builder.append(list.get(i));
            } else {
                builder.append("," + list.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * Stops before the last element; [A, B, C] gives "A,B", and a list of one or no seats gives
     * "".
     */
    public String listToStringDivyang(List<Seat> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size() - 1; i++) {
            if (i == 0) {
                builder.append(list.get(i));
            } else {
                builder.append("," + list.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * Starts at index 1 and tests i == 1 so no leading comma appears; [A, B, C] gives "B,C", and a
     * list of one or no seats gives "".
     */
    public String listToStringDivyangHelper(List<Seat> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < list.size(); i++) {
            if (i == 1) {
                builder.append(list.get(i));
            } else {
                builder.append("," + list.get(i));
            }
        }
        return builder.toString();
    }

    @Override
    public void onBackPressed() {
        // Opens HomeActivity instead of returning to the booking screens, passing textlang so the
        // language choice carries over.
        Intent i = new Intent(PackageSuccessActivity.this, HomeActivity.class);
        Bundle b = new Bundle();
        b.putString("textlang", textlang);
        i.putExtras(b);
        startActivity(i);
        // finish removes this screen, so going back from home does not show the confirmation
        // again.
        finish();
    }
}
