/*
 * Shows each track-ticket record of the passed print and SMS data as one text card. onCreate reads
 * the language and the PrintSmsData extra and hands its record array to DetailsAdapter. The
 * adapter builds each card as thirteen "label - value" lines in the chosen language. Back always
 * goes to the home screen and closes this one.
 */
package com.elrimex.mobileweb.ui.activities.view_booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.booking_history.GetTrackTicketDetails;
import com.elrimex.mobileweb.models.print_sms.PrintSmsData;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;

/**
 * Lists the track-ticket rows carried in the "PRINT_SMS_TICKET" extra, one card per row.
 */
public class TrackTicket_details extends BaseNavigationDrawerActivity {

    /**
     * Set once in onCreate from the extra and only read afterwards.
     */
    PrintSmsData ticketsms;
    String textlang;

    /**
     * Parallel to LABELS_GUJARATI and to the values array built in onBindViewHolder: the same 13
     * entries in the same order, so index i labels value i in either language.
     */
    private static final String[] LABELS_ENGLISH = {"Journey Date", "From", "To", "Trip Code",
            "Class of Service", "Seat No", "Adults", "Children", "Total Fare", "Pickup Point",
            "Pickup Time", "Drop Point", "Booked On"};
    private static final String[] LABELS_GUJARATI = {"મુસાફરીની તારીખ", "ક્યાંથી", "ક્યાં સુધી",
            "ટ્રીપ કોડ", "સેવાનો વર્ગ", "સીટ નં", "પુખ્ત", "બાળક", "કુલ ભાડું", "પિકઅપ પોઈન્ટ",
            "પિકઅપ સમય", "ડ્રોપ પોઈન્ટ", "બુકિંગ તારીખ"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_track_ticket_details);
        Bundle bundle = getIntent().getExtras();
        textlang = bundle.getString("textlang");
        ticketsms = (PrintSmsData) bundle.getSerializable("PRINT_SMS_TICKET");

        TextView head = (TextView) findViewById(R.id.header_text);
        // Only "gujarati" changes the header; the label set for each row is chosen again in
        // onBindViewHolder.
        if (textlang.equalsIgnoreCase("gujarati")) {
            head.setText(R.string.gTrack_Ticket_details);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.track_ticket_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        recyclerView.setAdapter(new DetailsAdapter(ticketsms.getTrackTicketDetails));
    }

    class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.ViewHolder> {
        private GetTrackTicketDetails[] details;

        DetailsAdapter(GetTrackTicketDetails[] details) {
            // A null array becomes an empty one, so the list shows no rows and getItemCount
            // returns 0.
            this.details = details == null ? new GetTrackTicketDetails[0] : details;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_ticket_details_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            GetTrackTicketDetails d = details[position];
            // Chosen on every bind from the activity's textlang, which does not change after
            // onCreate.
            String[] labels = textlang.equalsIgnoreCase("gujarati") ? LABELS_GUJARATI : LABELS_ENGLISH;
            String[] values = {d.getDateofJourney(), d.getFromPlace(), d.getToPlace(), d.getTripCode(),
                    d.getClassofService(), d.getSeatNo(), d.getAdultCount(), d.getChildCount(), d.getTotalFare(),
                    d.getPickupPointName(), d.getPickupPointTime(), d.getDropoffPoint(), d.getDateTime()};
            StringBuilder text = new StringBuilder();
            // Loops over the label count, so values must have at least as many entries as labels.
            for (int i = 0; i < labels.length; i++) {
                // A newline goes before every line except the first, so the text has no trailing
                // break.
                if (i > 0) {
                    text.append("\n");
                }
                // A null field prints as an empty value; for example, a missing seat number gives
                // "Seat No - ".
                text.append(labels[i]).append(" - ").append(values[i] == null ? "" : values[i]);
            }
            holder.details.setText(text.toString());
        }

        @Override
        public int getItemCount() {
            return details.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView details;

            ViewHolder(View itemView) {
                super(itemView);
                details = (TextView) itemView.findViewById(R.id.ticket_details_text);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the home screen with the language and finishes this one, rather than returning to
        // the screen that opened it.
        Intent i = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }
}
