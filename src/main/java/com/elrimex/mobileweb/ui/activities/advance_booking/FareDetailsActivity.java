/*
 * Shows the fare breakdown for an advance bus booking that arrives through the intent, then
 * requests a booking reference and hands off to ReferenceNumberActivity. onCreate reads the onward
 * booking, plus an optional return booking or a Divyang helper booking, and requests pickup and
 * drop points for each journey. Each success stores its result on the Booking and calls
 * pickUpPointDetailsFetched, which goes on only once every needed point list is present. The fare
 * totals are then fetched one after another, and populateViews fills the screen once they are
 * stored. The submit button calls goNext, which chooses the one-way, return or Divyang reference
 * request and forwards the bookings, the summed fare and the payment code held in isCard.
 */
package com.elrimex.mobileweb.ui.activities.advance_booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.GetAllServicePickupPointsByServiceIDResponse;
import com.elrimex.mobileweb.models.GetTotalFareDetailsOfTicketResponse;
import com.elrimex.mobileweb.models.Passenger;
import com.elrimex.mobileweb.models.SaveBookingDetailsTemporary;
import com.elrimex.mobileweb.models.SaveReturnBookingDetailsTemporary;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.SplashScreen;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.ui.widgets.AccordionWidget;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.AdvanceBookingNetworkUtil;

import java.util.List;

/**
 * Every network callback below writes its result into the same Booking instances held in these
 * fields, so each later step reads state that an earlier callback stored.
 */
public class FareDetailsActivity extends BaseNavigationDrawerActivity {

    /**
     * Built once in onCreate, after the layout is attached; every method reaches its views through
     * it.
     */
    ViewHolder holder;
    /**
     * Read from the BOOKING_ONWARD extra. Its search params decide the label language and whether
     * the Divyang with Helper flow is used.
     */
    Booking onwardBooking;
    /**
     * Non-null only when the intent carries BOOKING_RETURN. Fetching, populating and submitting
     * all test this for null to choose the round-trip path.
     */
    Booking returnBooking;
    /**
     * Set only when the onward search is "Divyang with Helper". It carries only the helper
     * ticket's fare; the helper's seats, trip and passenger name are read from onwardBooking.
     */
    Booking divyangBooking;
    /**
     * Trimmed language name from the search params. It is compared case-insensitively below and
     * passed on to later screens under the "textlang" key.
     */
    String textlang;

    /**
     * Payment code sent with the reference request and forwarded as "iscard". It starts at "733"
     * and is replaced by the radio listener that populateViews registers.
     */
    private String isCard = "733";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentViewDrawer must run before new ViewHolder, because the holder's findViewById
        // calls only find views once this layout is attached.
        super.onCreate(savedInstanceState);

        setContentViewDrawer(R.layout.activity_fare_details);
        holder = new ViewHolder(this);

        // The extras are used without a null check, so this screen must be started with at least
        // the BOOKING_ONWARD extra.
        Bundle b = getIntent().getExtras();
        onwardBooking = (Booking) b.getSerializable("BOOKING_ONWARD");

        // Without a return booking, both second-ticket sections are hidden, so only the onward
        // journey is shown.
        if (b.containsKey("BOOKING_RETURN")) {
            returnBooking = (Booking) b.getSerializable("BOOKING_RETURN");
        }else {
            holder.fare_details_return.setVisibility(View.GONE);
            holder.travel_details_content_return.setVisibility(View.GONE);
        }

        // Divyang with Helper reuses the return-ticket sections for the helper's ticket. That is
        // why they are made visible again here, even though the missing return booking hid them
        // just above. The match ignores case.
        if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            divyangBooking = (Booking) b.getSerializable("BOOKING_DIVYANG");
            holder.fare_details_return.setVisibility(View.VISIBLE);
            holder.travel_details_content_return.setVisibility(View.VISIBLE);
        }

        // Trimmed so that a value with surrounding spaces still matches the "gujarati" check
        // below.
        textlang=onwardBooking.getSearchParams().getTextlanguage().trim();

        // The accordion gets the language and the layout it expands, so its own header text
        // follows the same language choice.
        AccordionWidget accordionWidget = findViewById(R.id.travel_details_accordion);
        accordionWidget.data(textlang);
        accordionWidget.setExpandLayout(findViewById(R.id.travel_details_content));

        // Only the Gujarati choice swaps the labels to these string resources. For any other
        // language, the label text from the layout is kept.
        if(textlang.equalsIgnoreCase("gujarati")){
            holder.txtfrom1.setText(R.string.fare_from);
            holder.txtto1.setText(R.string.fare_to);
            holder.txtjourneyDate1.setText(R.string.fare_journey);
            holder.txttripCode1.setText(R.string.fare_tripco);
            holder.txtserviceClass1.setText(R.string.fare_cls_service);
            holder.txtboardingPoint1.setText(R.string.fare_boarding);
            holder.txtdepTime1.setText(R.string.fare_departure);
            holder.txtseatCount1.setText(R.string.fare_no_seats);
            holder.txtseatNo1.setText(R.string.fare_seat_no);
            holder.txtpassenger_name1.setText(R.string.fare_psname);

            // Same labels for the second section, which holds either the return ticket or the
            // Divyang helper ticket.
            holder.txtfrom2.setText(R.string.fare_from);
            holder.txtto2.setText(R.string.fare_to);
            holder.txtjourneyDate2.setText(R.string.fare_journey);
            holder.txttripCode2.setText(R.string.fare_tripco);
            holder.txtserviceClass2.setText(R.string.fare_cls_service);
            holder.txtboardingPoint2.setText(R.string.fare_boarding);
            holder.txtdepTime2.setText(R.string.fare_departure);
            holder.txtseatCount2.setText(R.string.fare_no_seats);
            holder.txtseatNo2.setText(R.string.fare_seat_no);
            holder.txtpassenger_name2.setText(R.string.fare_psname);

            // Fare row labels for the onward ticket; the value views beside them are filled in
            // populateViews.
            holder.txtbasic_fare1.setText(R.string.fare_basicfare);
            holder.txtres_fee1.setText(R.string.fare_resv_fee);
            holder.txtacc_ins_charge1.setText(R.string.fare_acc_ins_charges);
            holder.txttoll_fee1.setText(R.string.fare_toll_fee);
            holder.toll_fee_rajasthan1.setText(R.string.fare_toll_fee_rajs);
            holder.txtother_levies1.setText(R.string.fare_other_levies);
            holder.txtserv_tax1.setText(R.string.fare_gst);
            holder.txtconcession1.setText(R.string.fare_concession);
            holder.txtdiscounts1.setText(R.string.fare_discounts);
            holder.txttotal_fare1.setText(R.string.fare_tot_fare);

            // Fare row labels for the second ticket, set the same way as the onward ones.
            holder.txtbasic_fare2.setText(R.string.fare_basicfare);
            holder.txtres_fee2.setText(R.string.fare_resv_fee);
            holder.txtacc_ins_charge2.setText(R.string.fare_acc_ins_charges);
            holder.txttoll_fee2.setText(R.string.fare_toll_fee);
            holder.txttoll_fee_rajasthan2.setText(R.string.fare_toll_fee_rajs);
            holder.txtother_levies2.setText(R.string.fare_other_levies);
            holder.txtserv_tax2.setText(R.string.fare_gst);
            holder.txtconcession2.setText(R.string.fare_concession);
            holder.txtdiscounts2.setText(R.string.fare_discounts);
            holder.txttotal_fare2.setText(R.string.fare_tot_fare);

            // Screen header and pay button text for the Gujarati choice.
            holder.fare_title.setText(R.string.fare_fare_details);
            holder.submitBtn.setText(R.string.fare_mak_paybtn);

            holder.onward_tkt.setText(R.string.fare_onward_ticket);
            holder.return_tkt.setText(R.string.fare_return_ticket);
            holder.onward_fare.setText(R.string.fare_on_tkt_fare);
            holder.return_fare.setText(R.string.fare_rtn_tkt_fare);
        }

        // This runs after the language block, so in the Divyang with Helper flow these four
        // section titles are always these English literals, whatever the language.
        if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {

            holder.onward_tkt.setText("Divyang Ticket");
            holder.return_tkt.setText("Divyang with Helper Ticket");
            holder.onward_fare.setText("Divyang Fare");
            holder.return_fare.setText("Divyang with Helper Fare");
        }


        // The content stays hidden, and the loading layout and progress dialog stay up, until
        // populateViews. That method is the only place that shows the content and hides the
        // loading layout; the error callbacks only stop the dialog.
        holder.main_content.setVisibility(View.GONE);

        showLoading(true);

        CustomisedProgressDialog.SHOW_CUST_DIA(FareDetailsActivity.this,"Please wait loading... ");

        // Pickup points (false) and drop points (true) are requested separately for each journey,
        // which makes two requests, or four with a return booking. None of them waits for another;
        // pickUpPointDetailsFetched works out when all have arrived.
        fetchPickupPoints(onwardBooking,false);
        fetchPickupPoints(onwardBooking,true);

        if (returnBooking != null) {
            fetchPickupPoints(returnBooking,false);
            fetchPickupPoints(returnBooking,true);
        }

        // The dialog shown here is stopped by the reference callbacks, or by goNext's branch for a
        // missing payment type.
        holder.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomisedProgressDialog.SHOW_CUST_DIA(FareDetailsActivity.this,"Please wait loading...");
                goNext();
            }
        });
    }

    /**
     * Fields without the txt prefix show booking values; txt-prefixed fields are the labels that
     * the Gujarati block rewrites. Suffix 1 is the onward ticket, and suffix 2 is the second
     * ticket, which is either the return ticket or the Divyang helper ticket.
     */
    public class ViewHolder {
        // Swipe layout
        SwipeRefreshLayout swipeContainer;
        View main_content;

        RadioGroup radio;
        RadioButton paygov, phonepe, aggrepay, paytm,axis;
        TextView credit_debit,net_bank;

        // Travel details layout
        // Onward travel details
        TextView from1,to1, journeyDate1, tripCode1, serviceClass1,
                boardingPoint1, alightingPoint1, depTime1, seatCount1, seatNo1, passenger_name1;

        // Return journey travel details
        TextView from2, to2, journeyDate2, tripCode2, serviceClass2,
                boardingPoint2, alightingPoint2, depTime2, seatCount2, seatNo2, passenger_name2;

        View travel_details_content_onward, travel_details_content_return;

        // Fare details onward ticket
        TextView basic_fare1,res_fee1,entryfee1,acc_ins_charge1,toll_fee1,toll_fee_rajasthan1,other_levies1,serv_tax1,concession1,discounts1,total_fare1;

        // Fare details return ticket
        TextView basic_fare2,res_fee2,entryfee2,acc_ins_charge2,toll_fee2,toll_fee_rajasthan2,other_levies2,serv_tax2,concession2,discounts2,total_fare2;

        // Fare details layout
        View fare_details_onward, fare_details_return;

        // TextView Travel details layout
        // Onward travel details
        TextView txtfrom1,txtto1, txtjourneyDate1, txttripCode1, txtserviceClass1,
                txtboardingPoint1, txtalightingPoint1, txtdepTime1, txtseatCount1, txtseatNo1, txtpassenger_name1;

        // Return journey travel details
        TextView txtfrom2, txtto2, txtjourneyDate2, txttripCode2, txtserviceClass2,
                txtboardingPoint2, txtalightingPoint2, txtdepTime2, txtseatCount2, txtseatNo2, txtpassenger_name2;

        TextView txtbasic_fare1,txtres_fee1,txtentryfee1,txtacc_ins_charge1,txttoll_fee1,txtother_levies1,txtserv_tax1,txtconcession1,txtdiscounts1,txttotal_fare1;

        // Return
        TextView txtbasic_fare2,txtres_fee2,txtentryfee2,txtacc_ins_charge2,txttoll_fee2,txttoll_fee_rajasthan2,txtother_levies2,txtserv_tax2,txtconcession2,txtdiscounts2,txttotal_fare2;

        // Fare details layout
        View txtfare_details_onward, txtfare_details_return;

        // Bottom buttons
        Button submitBtn;

        View loadingLayout;
        TextView fare_title,onward_tkt,return_tkt,onward_fare,return_fare;

        /**
         * Looks up every view once. The activity's content view must already be set, or the
         * lookups find nothing.
         */
        ViewHolder(Activity activity) {
            // Swipe layout
            swipeContainer = activity.findViewById(R.id.swipeContainer);
            main_content = activity.findViewById(R.id.main_content);

            // Payment options
            paytm = activity.findViewById(R.id.paytm);
            // The group whose change listener, set in populateViews, turns the checked button's
            // label into the isCard code.
            radio = activity.findViewById(R.id.radio);
            phonepe = activity.findViewById(R.id.phonepe);
            aggrepay = activity.findViewById(R.id.aggrepay);
            paygov = activity.findViewById(R.id.paygov);
            axis = activity.findViewById(R.id.axisPay);

            // Travel details layout
            // Onward travel details
            from1 = activity.findViewById(R.id.from1);
            to1 = activity.findViewById(R.id.to1);
            journeyDate1 = activity.findViewById(R.id.journeyDate1);
            tripCode1 = activity.findViewById(R.id.tripCode1);
            serviceClass1 = activity.findViewById(R.id.serviceClass1);
            boardingPoint1 = activity.findViewById(R.id.boardingPoint1);
            alightingPoint1 = activity.findViewById(R.id.alightingPoint1);
            depTime1 = activity.findViewById(R.id.depTime1);
            seatCount1 = activity.findViewById(R.id.seatCount1);
            seatNo1 = activity.findViewById(R.id.seatNo1);
            passenger_name1 = activity.findViewById(R.id.passenger_name1);

            // Return journey travel details
            from2 = activity.findViewById(R.id.from2);
            to2 = activity.findViewById(R.id.to2);
            journeyDate2 = activity.findViewById(R.id.journeyDate2);
            tripCode2 = activity.findViewById(R.id.tripCode2);
            serviceClass2 = activity.findViewById(R.id.serviceClass2);
            boardingPoint2 = activity.findViewById(R.id.boardingPoint2);
            alightingPoint2 = activity.findViewById(R.id.alightingPoint2);
            depTime2 = activity.findViewById(R.id.depTime2);
            seatCount2 = activity.findViewById(R.id.seatCount2);
            seatNo2 = activity.findViewById(R.id.seatNo2);
            passenger_name2 = activity.findViewById(R.id.passenger_name2);

            // Containers that onCreate and populateViews show or hide as a whole for each ticket.
            travel_details_content_onward = activity.findViewById(R.id.travel_details_content_onward);
            travel_details_content_return = activity.findViewById(R.id.travel_details_content_return);

            // Fare details layout
            // Onward ticket
            basic_fare1 = activity.findViewById(R.id.basic_fare1);
            res_fee1 = activity.findViewById(R.id.res_fee1);
            entryfee1 = activity.findViewById(R.id.entryfee1);
            acc_ins_charge1 = activity.findViewById(R.id.acc_ins_charge1);
            toll_fee1 = activity.findViewById(R.id.toll_fee1);
            toll_fee_rajasthan1 = activity.findViewById(R.id.toll_fee_rajasthan1);
            other_levies1 = activity.findViewById(R.id.other_levies1);
            serv_tax1 = activity.findViewById(R.id.serv_tax1);
            concession1 = activity.findViewById(R.id.concession1);
            discounts1 = activity.findViewById(R.id.discounts1);
            total_fare1 = activity.findViewById(R.id.total_fare1);

            // Return ticket
            basic_fare2 = activity.findViewById(R.id.basic_fare2);
            res_fee2 = activity.findViewById(R.id.res_fee2);
            entryfee2 = activity.findViewById(R.id.entryfee2);
            acc_ins_charge2 = activity.findViewById(R.id.acc_ins_charge2);
            toll_fee2 = activity.findViewById(R.id.toll_fee2);
            toll_fee_rajasthan2 = activity.findViewById(R.id.toll_fee_rajasthan2);
            other_levies2 = activity.findViewById(R.id.other_levies2);
            serv_tax2 = activity.findViewById(R.id.serv_tax2);
            concession2 = activity.findViewById(R.id.concession2);
            discounts2 = activity.findViewById(R.id.discounts2);
            total_fare2 = activity.findViewById(R.id.total_fare2);

            // Outer fare sections for each ticket; the return one is hidden in onCreate when there
            // is no return booking.
            fare_details_onward = activity.findViewById(R.id.fare_details_onward);
            fare_details_return = activity.findViewById(R.id.fare_details_return);

            // Onward travel details
            // TextView
            txtfrom1 = activity.findViewById(R.id.on_from);
            txtto1 = activity.findViewById(R.id.on_to);
            txtjourneyDate1 = activity.findViewById(R.id.on_journey);
            txttripCode1 = activity.findViewById(R.id.on_tripco);
            txtserviceClass1 = activity.findViewById(R.id.on_cls_servc);
            txtboardingPoint1 = activity.findViewById(R.id.on_boarding);
            txtalightingPoint1 = activity.findViewById(R.id.alightingPoint1);
            txtdepTime1 = activity.findViewById(R.id.on_depart_time);
            txtseatCount1 = activity.findViewById(R.id.on_no_of_seats);
            txtseatNo1 = activity.findViewById(R.id.on_seat_no);
            txtpassenger_name1 = activity.findViewById(R.id.on_pass_name);

            // Return journey travel details
            txtfrom2 = activity.findViewById(R.id.rtn_from);
            txtto2 = activity.findViewById(R.id.rtn_to);
            txtjourneyDate2 = activity.findViewById(R.id.rtn_journey);
            txttripCode2 = activity.findViewById(R.id.rtn_tripco);
            txtserviceClass2 = activity.findViewById(R.id.rtn_cls_serv);
            txtboardingPoint2 = activity.findViewById(R.id.rtn_boarding);
            txtalightingPoint2 = activity.findViewById(R.id.alightingPoint2);
            txtdepTime2 = activity.findViewById(R.id.rtn_depart_time);
            txtseatCount2 = activity.findViewById(R.id.rtn_no_seats);
            txtseatNo2 = activity.findViewById(R.id.rtn_seat_no);
            txtpassenger_name2 = activity.findViewById(R.id.rtn_pass_name);

            travel_details_content_onward = activity.findViewById(R.id.travel_details_content_onward);
            travel_details_content_return = activity.findViewById(R.id.travel_details_content_return);

            // Fare details layout
            // Onward ticket
            // TextView
            txtbasic_fare1 = activity.findViewById(R.id.on_basic_fare);
            txtres_fee1 = activity.findViewById(R.id.on_resv_fee);
            txtentryfee1 = activity.findViewById(R.id.entryfee1);
            txtacc_ins_charge1 = activity.findViewById(R.id.on_acc_ins_charge);
            txttoll_fee1 = activity.findViewById(R.id.on_tollfee);
            toll_fee_rajasthan1 = activity.findViewById(R.id.on_toll_rajs);
            txtother_levies1 = activity.findViewById(R.id.on_other_levi);
            txtserv_tax1 = activity.findViewById(R.id.on_gst);
            txtconcession1 = activity.findViewById(R.id.on_concess);
            txtdiscounts1 = activity.findViewById(R.id.on_discounts);
            txttotal_fare1 = activity.findViewById(R.id.on_total_fare);

            // Return ticket
            // TextView
            txtbasic_fare2 = activity.findViewById(R.id.rtn_basic_fare);
            txtres_fee2 = activity.findViewById(R.id.rtn_resv_fare);
            txtentryfee2 = activity.findViewById(R.id.entryfee2);
            txtacc_ins_charge2 = activity.findViewById(R.id.rtn_acc_ins_charge);
            txttoll_fee2 = activity.findViewById(R.id.rtn_toll_fare);
            txttoll_fee_rajasthan2 = activity.findViewById(R.id.rtn_toll_fare_rajs);
            txtother_levies2 = activity.findViewById(R.id.rtn_other_levi);
            txtserv_tax2 = activity.findViewById(R.id.rtn_gst);
            txtconcession2 = activity.findViewById(R.id.rtn_concess);
            txtdiscounts2 = activity.findViewById(R.id.rtn_discounts);
            txttotal_fare2 = activity.findViewById(R.id.rtn_total_fare);

            txtfare_details_onward = activity.findViewById(R.id.fare_details_onward);
            txtfare_details_return = activity.findViewById(R.id.fare_details_return);

            // Bottom buttons
            submitBtn = activity.findViewById(R.id.submitBtn);

            // The overlay that showLoading toggles.
            loadingLayout = activity.findViewById(R.id.loading_layout);

            // Header and section titles, set by the Gujarati and Divyang blocks in onCreate.
            fare_title = activity.findViewById(R.id.header_text);
            onward_tkt = activity.findViewById(R.id.onward_ticket);
            return_tkt = activity.findViewById(R.id.return_ticket);
            onward_fare = activity.findViewById(R.id.onward_ticket_fare);
            return_fare = activity.findViewById(R.id.return_ticket_fare);
        }
    }

    /**
     * Only toggles the overlay; the progress dialog is started and stopped separately through
     * CustomisedProgressDialog.
     */
    public void showLoading(boolean show) {
        if (show) {
            holder.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            holder.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * getDropPoints chooses which list is requested. The callback's isDropping picks the slot on
     * the Booking captured here, so the pickup and drop replies for one journey fill different
     * fields of the same object.
     */
    public void fetchPickupPoints(Booking booking, boolean getDropPoints) {
        AdvanceBookingNetworkUtil.GetAllServicePickupPointsByServiceID(booking, getDropPoints, new AdvanceBookingNetworkUtil.GetAllServicePickupPointsByServiceIDCallback() {
            @Override
            public void onSuccess(GetAllServicePickupPointsByServiceIDResponse response, boolean isDropping) {
                if (isDropping) {
                    booking.setDropPointDetails(response);
                } else {
                    booking.setPickupPointDetails(response);
                }
                // Every success calls the gate, but the flow only moves on once the gate sees
                // every needed slot filled.
                pickUpPointDetailsFetched();
            }

            @Override
            public void onError(Exception e) {
                // On failure the dialog stops and a toast shows the error. The loading layout
                // stays visible, and nothing here requests again.
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(FareDetailsActivity.this, e);
            }

            @Override
            public void onEmpty(boolean isDropping) {
                // An empty list for either pickup or drop points ends the flow: the dialog cannot
                // be cancelled, and OK restarts SplashScreen with NEW_TASK and CLEAR_TOP, then
                // finishes this activity.
                CustomisedProgressDialog.STOP_CUST_DIA();
                new AlertDialog.Builder(FareDetailsActivity.this)
                        .setTitle("ELRIMEX")
                        .setMessage("Pickup and drop points are not available for this ELRIMEX service. " +
                                "Please contact ELRIMEX.")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(FareDetailsActivity.this, SplashScreen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        })
                        .show();
            }
        });
    }

    /**
     * Gate for the fare step. For example, with a return booking there are four point callbacks;
     * the first three each return early at one of these null checks, and the fourth finds all four
     * lists and starts the fare chain.
     */
    public void pickUpPointDetailsFetched() {
        // Onward Journey
        if (onwardBooking.getPickupPointDetails() == null || onwardBooking.getDropPointDetails() == null) {
            return;
        }

        // Return Journey
        if (returnBooking != null) {
            if (returnBooking.getPickupPointDetails() == null || returnBooking.getDropPointDetails() == null) {
                return;
            }
        }

        // The onward fare is always requested first. The isReturn flag passed with it is true when
        // a return journey exists, and the return fare is requested later from the onward fare's
        // success callback.
        if (returnBooking != null) {
            fetchFareDetails(onwardBooking, true);
        } else {
            fetchFareDetails(onwardBooking, false);
        }
    }

    /**
     * Stores the fare response on the booking it was called for, then chooses the next step: the
     * Divyang helper fare, the return fare, or populateViews.
     */
    public void fetchFareDetails(Booking booking, Boolean isReturn) {
        AdvanceBookingNetworkUtil.GetTotalFareDetailsOfTicket(booking, isReturn, new AdvanceBookingNetworkUtil.GetTotalFareDetailsOfTicketCallback() {
            @Override
            public void onSuccess(GetTotalFareDetailsOfTicketResponse response) {
                booking.setTotalFareDetailsOfTicketResponse(response);

                // One-way path. The point details are checked again before the screen can be
                // filled.
                if (returnBooking == null) {
                    if (onwardBooking.getPickupPointDetails() == null || onwardBooking.getDropPointDetails() == null) {
                        return;
                    }

                    // In the Divyang flow, the helper fare is requested only if divyangBooking has
                    // none yet; populateViews is then called from that request's callback, not
                    // from here.
                    if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
                        if (divyangBooking.getTotalFareDetailsOfTicketResponse() == null) {
                            fetchDivyangFareDetails(onwardBooking, false);
                        }
                    } else {
                        populateViews();
                    }

                } else {
                    // Round trip, traced: the onward success finds the return fare null and
                    // requests it through this same method. The return success then finds both
                    // fares present, checks the point lists of both journeys, and populates the
                    // screen.
                    if (returnBooking.getTotalFareDetailsOfTicketResponse() == null) {
                        fetchFareDetails(returnBooking, true);
                    } else {
                        if (onwardBooking.getPickupPointDetails() == null || onwardBooking.getDropPointDetails() == null) {
                            return;
                        }

                        if (returnBooking.getPickupPointDetails() == null || returnBooking.getDropPointDetails() == null) {
                            return;
                        }
                        populateViews();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed fare request stops the dialog and shows a toast; the content stays
                // hidden.
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(FareDetailsActivity.this, e);
            }
        });
    }

    /**
     * The request is built from the booking passed in (onwardBooking, as called from
     * fetchFareDetails), but the reply is stored on divyangBooking. So the helper fare lives on
     * its own Booking object, while every other helper detail comes from the onward booking.
     */
    public void fetchDivyangFareDetails(Booking booking, Boolean isReturn) {
        AdvanceBookingNetworkUtil.GetDivyangTotalFareDetailsOfTicket(booking, isReturn, new AdvanceBookingNetworkUtil.GetDivyangTotalFareDetailsOfTicketCallback() {
            @Override
            public void onSuccess(GetTotalFareDetailsOfTicketResponse response) {
                divyangBooking.setTotalFareDetailsOfTicketResponse(response);

                // This repeats the Divyang check that held when fetchFareDetails chose this path,
                // then fills the screen with both fares now stored.
                if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
                    populateViews();
                }
            }

            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(FareDetailsActivity.this, e);
            }
        });
    }

    /**
     * Reference request for a one-way trip that is not Divyang. goNext passes onwardBooking as
     * booking, so both setters below write to the same object.
     */
    public void onwardReferenceNo(Booking booking, Boolean isReturn, String iscard){
        AdvanceBookingNetworkUtil.GetOnwardReferenceNumber(booking,isReturn, iscard, new AdvanceBookingNetworkUtil.GetOnwardReferenceNumberCallback() {
            @Override
            public void onSuccess(SaveBookingDetailsTemporary saveBookingDetailsTemporary) {
                booking.setSaveBookingDetailsTemporary(saveBookingDetailsTemporary);
                onwardBooking.setSaveBookingDetailsTemporary(saveBookingDetailsTemporary);

                // A null temporary record means the server gave no reference, and the else branch
                // shows an error dialog instead of moving on.
                if(onwardBooking.getSaveBookingDetailsTemporary()!= null){
                    Log.d("RTCRefNo", onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo());

                    Bundle b = new Bundle();
                    b.putString("textlang",textlang);
                    b.putSerializable("BOOKING_ONWARD", onwardBooking);
                    double totalFare;
                    // The total comes back as a string, is parsed, and is written out again. For
                    // example, "450.00" becomes 450.0 and is sent on as "450.0".
                    totalFare = Double.valueOf(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());

                    b.putString("totalFare", String.valueOf(totalFare));
                    // Forwards the isCard field, not the iscard parameter; goNext passes the
                    // field, so the two match on that path.
                    b.putString("iscard",isCard);

                    ActivityUtil.openNewActivity(FareDetailsActivity.this, ReferenceNumberActivity.class, b);

                    // The dialog is stopped after the next screen has been asked to open.
                    CustomisedProgressDialog.STOP_CUST_DIA();
                }
                else {
                    Log.d("RTCRefNo", "No RTCRefNo");
                    CustomisedProgressDialog.STOP_CUST_DIA();

                    // Error dialog. OK opens HomeActivity with the language extra; this activity
                    // is not finished here.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FareDetailsActivity.this, R.style.CustomDialogTheme);

                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(FareDetailsActivity.this, HomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("textlang",textlang);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    alertDialogBuilder.setMessage("Error Occured! Please Try again." );

                    alertDialogBuilder.setTitle("ELRIMEX" );

                    alertDialogBuilder.show();

                }
            }

            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(FareDetailsActivity.this, e);
            }
        });
    }

    /**
     * One request creates a single temporary record covering both the Divyang ticket and the
     * helper ticket. From goNext, booking is onwardBooking and divyangbook is divyangBooking, so
     * every setter below writes that same record onto those two objects.
     */
    public void divyangReferenceNo(Booking booking, Booking divyangbook, Boolean isReturn, String iscard){
        AdvanceBookingNetworkUtil.GetDivyangReferenceNumber(booking,divyangbook, isReturn, iscard, new AdvanceBookingNetworkUtil.GetDivyangReferenceNumberCallback() {
            @Override
            public void onSuccess(SaveReturnBookingDetailsTemporary saveReturnBookingDetailsTemporary) {
                booking.setSaveReturnBookingDetailsTemporary(saveReturnBookingDetailsTemporary);
                divyangbook.setSaveReturnBookingDetailsTemporary(saveReturnBookingDetailsTemporary);
                onwardBooking.setSaveReturnBookingDetailsTemporary(saveReturnBookingDetailsTemporary);
                divyangBooking.setSaveReturnBookingDetailsTemporary(saveReturnBookingDetailsTemporary);

                if(onwardBooking.getSaveReturnBookingDetailsTemporary()!= null){

                    Log.d("RTCRefNo", onwardBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo());
                    Bundle b = new Bundle();
                    b.putString("textlang",textlang);
                    b.putSerializable("BOOKING_ONWARD", onwardBooking);

                    // The forwarded fare sums both tickets. For example, an onward total of
                    // "300.00" and a helper total of "150.00" give 450.0, sent as "450.0".
                    double totalFare;
                    totalFare = Double.valueOf(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());

                    if (divyangBooking != null) {
                        b.putSerializable("BOOKING_DIVYANG", divyangBooking);
                        totalFare += Double.valueOf(divyangBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
                    }

                    b.putString("totalFare", String.valueOf(totalFare));
                    b.putString("iscard",isCard);

                    ActivityUtil.openNewActivity(FareDetailsActivity.this, ReferenceNumberActivity.class, b);

                    CustomisedProgressDialog.STOP_CUST_DIA();
                }else {

                    Log.d("RTCRefNo", "No RTCRefNo");
                    CustomisedProgressDialog.STOP_CUST_DIA();

                    // Same error dialog as in the one-way path; OK returns to HomeActivity with
                    // the language extra.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FareDetailsActivity.this, R.style.CustomDialogTheme);

                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(FareDetailsActivity.this, HomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("textlang",textlang);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    alertDialogBuilder.setMessage("Error Occured! Please Try again." );

                    alertDialogBuilder.setTitle("ELRIMEX");

                    alertDialogBuilder.show();

                }
            }

            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(FareDetailsActivity.this, e);
            }
        });
    }

    /**
     * Round-trip reference request. Both bookings go in one call with isReturn false, and the
     * single reply is stored on both the argument bookings and the fields; from goNext they are
     * the same objects.
     */
    public void returnReferenceNo(Booking argOnwardBooking, Booking argReturnBooking,Boolean isReturn, String iscard){
        AdvanceBookingNetworkUtil.GetReturnReferenceNumber(argOnwardBooking,argReturnBooking, isReturn, iscard, new AdvanceBookingNetworkUtil.GetReturnReferenceNumberCallback() {
            @Override
            public void onSuccess(SaveReturnBookingDetailsTemporary saveReturnBookingDetailsTemporary) {
                argOnwardBooking.setSaveReturnBookingDetailsTemporary(saveReturnBookingDetailsTemporary);
                argReturnBooking.setSaveReturnBookingDetailsTemporary(saveReturnBookingDetailsTemporary);
                onwardBooking.setSaveReturnBookingDetailsTemporary(saveReturnBookingDetailsTemporary);
                returnBooking.setSaveReturnBookingDetailsTemporary(saveReturnBookingDetailsTemporary);

                if(onwardBooking.getSaveReturnBookingDetailsTemporary()!= null){

                    Log.d("RTCRefNo", onwardBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo());
                    Bundle b = new Bundle();
                    b.putString("textlang",textlang);
                    b.putSerializable("BOOKING_ONWARD", onwardBooking);
                    double totalFare;

                    // Sums the onward and return totals. For example, "450.00" and "380.50" parse
                    // to 830.5, which is forwarded as "830.5" together with both bookings.
                    totalFare = Double.valueOf(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());

                    // goNext calls this only when a return booking exists, and returnBooking was
                    // already used just above, so this branch is taken on that path.
                    if (returnBooking != null) {
                        b.putSerializable("BOOKING_RETURN", returnBooking);
                        totalFare += Double.valueOf(returnBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
                    }

                    b.putString("totalFare", String.valueOf(totalFare));
                    b.putString("iscard",isCard);

                    ActivityUtil.openNewActivity(FareDetailsActivity.this, ReferenceNumberActivity.class, b);
                    CustomisedProgressDialog.STOP_CUST_DIA();

                }else {

                    Log.d("RTCRefNo", "No RTCRefNo");
                    CustomisedProgressDialog.STOP_CUST_DIA();

                    // Error dialog as in the other reference callbacks.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FareDetailsActivity.this, R.style.CustomDialogTheme);

                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(FareDetailsActivity.this, HomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("textlang",textlang);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    alertDialogBuilder.setMessage("Error Occured! Please Try again.");

                    alertDialogBuilder.setTitle("ELRIMEX");

                    alertDialogBuilder.show();

                }
            }

            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(FareDetailsActivity.this, e);
            }
        });
    }

    /**
     * Called from the fare callbacks. It returns without changes until the onward fare, and the
     * return fare when there is a return booking, are stored. The Divyang fare is not checked
     * here, because this is only reached on that path after the Divyang callback stores it.
     */
    public void populateViews() {
        if (onwardBooking.getTotalFareDetailsOfTicketResponse() == null) {
            return;
        }

        if (returnBooking != null) {
            if (returnBooking.getTotalFareDetailsOfTicketResponse() == null) {
                return;
            }
        }

        // Shows the content, hides the loading layout and stops the dialog together, ending the
        // loading state that onCreate started.
        holder.main_content.setVisibility(View.VISIBLE);
        showLoading(false);

        CustomisedProgressDialog.STOP_CUST_DIA();

        // Maps the checked button's label, compared without case, to a payment code: the four
        // named labels get their own codes, and any other label gets "722".
        holder.radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadio = (RadioButton) group.findViewById(checkedId);
                if(checkedRadio.getText().toString().equalsIgnoreCase("ICICI")){
                    isCard="733";
                }
                else if(checkedRadio.getText().toString().equalsIgnoreCase("PayGov")){
                    isCard="724";
                }
                else if(checkedRadio.getText().toString().equalsIgnoreCase("AggrePay")){
                    isCard="721";
                }
                else if(checkedRadio.getText().toString().equalsIgnoreCase("AXIS")){
                    isCard="744";
                }
                else isCard="722";
            }
        });

        // The listener is registered first, so a selection change caused by this check goes
        // through it and sets isCard.
        holder.radio.check(R.id.paytm);

        // Onward ticket

        holder.from1.setText(onwardBooking.getStartPlace().getPlaceName());
        holder.to1.setText(onwardBooking.getEndPlace().getPlaceName());
        holder.journeyDate1.setText(onwardBooking.getJourneyDate());
        holder.tripCode1.setText(onwardBooking.getBusService().getTripCode());
        holder.serviceClass1.setText(onwardBooking.getBusService().getServiceClass());
        holder.boardingPoint1.setText(onwardBooking.getPickupPointDetails().getPickupPointName());
        holder.depTime1.setText(onwardBooking.getBusService().getDepartureTime());

        // In the Divyang flow the first section is the Divyang ticket: one seat, and every
        // selected seat except the last. For example, seats 14 and 15 show as "14".
        if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            holder.seatCount1.setText("1");
            holder.seatNo1.setText(listToStringDivyang(onwardBooking.getSelectedSeats()));
        }else {
            // Otherwise the seat count comes from the passenger count in the search, and every
            // selected seat is listed.
            holder.seatCount1.setText("" + onwardBooking.getSearchParams().getNumOfPassengers());
            holder.seatNo1.setText(listToString(onwardBooking.getSelectedSeats()));
        }

        // Only the first passenger's A name is shown; the B name of the same passenger is used for
        // the helper ticket below.
        holder.passenger_name1.setText(((Passenger) onwardBooking.getPassengers().get(0)).getPassengerNameA());

        // The toll row shows the bridge fee, the GST row shows the service fee, and the concession
        // row shows the weekday concession. The entry fee goes into entryfee1, which has no
        // Gujarati label swap in onCreate.
        holder.basic_fare1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getBasicFare());
        holder.res_fee1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getReservationFee());
        holder.toll_fee1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getBridgeFee());
        holder.entryfee1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getEntryFee());
        holder.other_levies1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getOtherLevies());
        holder.serv_tax1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getServiceFee());
        holder.concession1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession());
        holder.discounts1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getDiscounts());
        holder.total_fare1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());

        // Fills the second section from the return booking when there is one; otherwise that
        // section is hidden.
        if (returnBooking != null) {
            holder.from2.setText(returnBooking.getStartPlace().getPlaceName());
            holder.to2.setText(returnBooking.getEndPlace().getPlaceName());
            holder.journeyDate2.setText(returnBooking.getJourneyDate());
            holder.tripCode2.setText(returnBooking.getBusService().getTripCode());
            holder.serviceClass2.setText(returnBooking.getBusService().getServiceClass());
            holder.boardingPoint2.setText(returnBooking.getPickupPointDetails().getPickupPointName());
            holder.depTime2.setText(returnBooking.getBusService().getDepartureTime());
            holder.seatCount2.setText("" + returnBooking.getSearchParams().getNumOfPassengers());
            holder.seatNo2.setText(listToString(returnBooking.getSelectedSeats()));

            holder.passenger_name2.setText(((Passenger) returnBooking.getPassengers().get(0)).getPassengerNameA());

            holder.basic_fare2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getBasicFare());
            holder.res_fee2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getReservationFee());
            holder.toll_fee2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getBridgeFee());
            holder.entryfee2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getEntryFee());
            holder.other_levies2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getOtherLevies());
            holder.serv_tax2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getServiceFee());
            holder.concession2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession());
            holder.discounts2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getDiscounts());
            holder.total_fare2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());

        } else {
            holder.travel_details_content_return.setVisibility(View.GONE);
        }
        // For Divyang with Helper, the second section is filled again as the helper ticket: the
        // same trip as the onward booking, one seat made of the selected seats from the second on
        // (14 and 15 give "15"), the passenger's B name, and the fare from divyangBooking. After
        // this, the section stays visible for a Divyang or return booking and is hidden otherwise.
        if (divyangBooking !=null) {
            holder.travel_details_content_return.setVisibility(View.VISIBLE);
            holder.from2.setText(onwardBooking.getStartPlace().getPlaceName());
            holder.to2.setText(onwardBooking.getEndPlace().getPlaceName());
            holder.journeyDate2.setText(onwardBooking.getJourneyDate());
            holder.tripCode2.setText(onwardBooking.getBusService().getTripCode());
            holder.serviceClass2.setText(onwardBooking.getBusService().getServiceClass());
            holder.boardingPoint2.setText(onwardBooking.getPickupPointDetails().getPickupPointName());
            holder.depTime2.setText(onwardBooking.getBusService().getDepartureTime());
            holder.seatCount2.setText("" + 1);
            holder.seatNo2.setText(listToStringDivyangHelper(onwardBooking.getSelectedSeats()));

            holder.passenger_name2.setText(((Passenger) onwardBooking.getPassengers().get(0)).getPassengerNameB());

            holder.basic_fare2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getBasicFare());
            holder.res_fee2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getReservationFee());
            holder.toll_fee2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getBridgeFee());
            holder.entryfee2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getEntryFee());
            holder.other_levies2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getOtherLevies());
            holder.serv_tax2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getServiceFee());
            holder.concession2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession());
            holder.discounts2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getDiscounts());
            holder.total_fare2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());

        }else if (returnBooking != null){holder.travel_details_content_return.setVisibility(View.VISIBLE);}
        else holder.travel_details_content_return.setVisibility(View.GONE);
    }

    /**
     * Returns without a message while any needed fare is missing. Otherwise it chooses the request
     * in this order: a return booking first, then the Divyang flow, and the one-way request last.
     * Every call passes false as isReturn.
     */
    public void goNext() {
        if (onwardBooking.getTotalFareDetailsOfTicketResponse() == null) {
            return;
        }

        if (returnBooking != null) {
            if (returnBooking.getTotalFareDetailsOfTicketResponse() == null) {
                return;
            }
        }

        // An empty code stops the dialog and asks the user to choose a payment type, with no
        // request sent.
        if(!isCard.isEmpty()){
            if(returnBooking != null){
                returnReferenceNo(onwardBooking, returnBooking, false, isCard);
            }else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
                divyangReferenceNo(onwardBooking, divyangBooking,false, isCard);
            }else {
                onwardReferenceNo(onwardBooking,false, isCard);
            }
        }else {
            CustomisedProgressDialog.STOP_CUST_DIA();
            ActivityUtil.showToast(FareDetailsActivity.this,"Please select your PaymentType");
        }
    }

    /**
     * Joins the seats' string forms with commas and no spaces. For example, seats whose strings
     * are 14, 15 and 16 give "14,15,16"; an empty list gives "".
     */
    public String listToString(List<Seat> list) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < list.size(); ++i) {
            if (i == 0) {
                builder.append(list.get(i));
            } else {
                builder.append("," + String.valueOf(list.get(i)));
            }
        }

        return builder.toString();
    }

    /**
     * Same joining, but the loop stops before the last seat. For example, [14, 15, 16] gives
     * "14,15", [14] gives "", and an empty list also gives "", because the bound is then -1.
     */
    public String listToStringDivyang(List<Seat> list) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < list.size()-1; ++i) {
            if (i == 0) {
                builder.append(list.get(i));
            } else {
                builder.append("," + String.valueOf(list.get(i)));
            }
        }

        return builder.toString();
    }

    /**
     * Same joining, but starting from the second seat, so the comma rule tests i == 1. For
     * example, [14, 15, 16] gives "15,16", and a list of one seat or none gives "".
     */
    public String listToStringDivyangHelper(List<Seat> list) {
        StringBuilder builder = new StringBuilder();

        for (int i = 1; i < list.size(); ++i) {
            if (i == 1) {
                builder.append(list.get(i));
            } else {
                builder.append("," + String.valueOf(list.get(i)));
            }
        }

        return builder.toString();
    }
}
