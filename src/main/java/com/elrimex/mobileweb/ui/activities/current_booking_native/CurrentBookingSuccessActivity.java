/*
 * Shows the confirmation for a completed current booking using the SearchParamsCurrent received
 * under "SEARCH_PARAM": fare, route, PNR, journey date, departure time and the conductor's mobile
 * number. The header, fare label, button and PNR prefix switch to Gujarati when the stored
 * language is gujarati. The confirm button and the back key both start HomeActivity with the
 * language under "textlang" and close this screen.
 */
package com.elrimex.mobileweb.ui.activities.current_booking_native;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;

public class CurrentBookingSuccessActivity extends BaseNavigationDrawerActivity {

    SearchParamsCurrent searchParams;
    TextView textViewRoute;
    TextView textViewTotal_fare;
    TextView textViewDepartureTime;
    TextView txttotfare;
    TextView textViewPNRNumber;
    TextView textViewJourneyDate;
    Button btnConfirmSummary;
    String textlang;
    TextView txtheader;
    TextView mobilenum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.current_booking_success);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The language is taken from the search params rather than from a separate "textlang"
            // extra, and it is trimmed so that surrounding spaces do not break the gujarati
            // comparison.
            searchParams = (SearchParamsCurrent) getIntent().getExtras().getSerializable("SEARCH_PARAM");
            textlang = searchParams.getCrntlanguage().trim();
        }

        txtheader = (TextView) findViewById(R.id.title_header);
        txttotfare = (TextView) findViewById(R.id.tot_fare);
        textViewTotal_fare = (TextView) findViewById(R.id.total_fare);
        textViewRoute = (TextView) findViewById(R.id.route1);
        textViewPNRNumber = (TextView) findViewById(R.id.pnr1);
        textViewJourneyDate = (TextView) findViewById(R.id.journey_date1);
        mobilenum=(TextView)findViewById(R.id.conductor_mobilenum);
        textViewDepartureTime = (TextView) findViewById(R.id.departure_time1);
        btnConfirmSummary = (Button) findViewById(R.id.btnConfirmSummary);

        // The Gujarati header, fare and button labels apply only when the language is gujarati.
        if (textlang.equalsIgnoreCase("gujarati")) {
            this.txtheader.setText(R.string.adcnfm_header);
            this.txttotfare.setText(R.string.adcnfm_total_fare);
            this.btnConfirmSummary.setText(R.string.adcnfm_btn);

        }


        // The fare is shown after a rupee sign, exactly as the booking flow stored it.
        textViewTotal_fare.setText("₹ " + searchParams.getTotalFare_GetCurrentTotalFareDetailsOfTicket());


        textViewRoute.setText(searchParams.getServiceRouteName());

        textViewPNRNumber.setText("PNR: " + searchParams.getPnrNumberSaveCurrentBookingDetailsTemporarilyResponse());
        // Picks the PNR label prefix by language; whichever branch runs sets the final text.
        if (textlang.equalsIgnoreCase("gujarati")) {
            textViewPNRNumber.setText("પી.એન.આર : " + searchParams.getPnrNumberSaveCurrentBookingDetailsTemporarilyResponse());

        } else {

            textViewPNRNumber.setText("PNR: " + searchParams.getPnrNumberSaveCurrentBookingDetailsTemporarilyResponse());
        }
        textViewJourneyDate.setText(searchParams.getJourneyDate());
        textViewDepartureTime.setText(searchParams.getDepartureTime());
        mobilenum.setText(searchParams.getConductorMobileNoGetCurrentServiceDetails());
        this.btnConfirmSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same as the back key: it returns to the home screen with the language
                // and finishes this screen, so it is not left on the back stack.
                Intent intent = new Intent(CurrentBookingSuccessActivity.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang", textlang);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
