/*
 * Lists the tickets passed in under "PRINT_SMS_TICKET" and lets the user resend the SMS for one of
 * them. onCreate reads the language and ticket data, and setup builds the list. onCreate then
 * computes today's date as a dd/MM/yyyy string. Pressing a row's send button compares that string
 * with the row's journey date. For a journey today or later, the row's PNR is written into the
 * shared ticketsms object, and the whole object goes to BookingHistoryNetworkUtils.GetResendSms
 * behind a progress dialog. Back always goes to HomeActivity and carries the language.
 */
package com.elrimex.mobileweb.ui.activities.view_booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.print_sms.GetPrintSmsDetailslResponse;
import com.elrimex.mobileweb.models.print_sms.PrintSmsData;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.BookingHistoryNetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketData extends BaseNavigationDrawerActivity {

    /**
     * Shared request object: the resend call sends this whole object, with printSmsParam.pnrNo
     * overwritten by the last row pressed.
     */
    PrintSmsData ticketsms;
    String textlang;
    ActivityViewHolder holder;
    SearchResultAdapter searchResultAdapter;
    private String pnrNo;
    private String currentDate;
    boolean dataFetched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_ticket_data);

        Bundle bundle;

        // Without extras, setup never runs, so the list stays unbound and textlang stays null.
        if (getIntent()!=null && getIntent().getExtras() != null) {
            bundle  = getIntent().getExtras();
            textlang = bundle.getString("textlang");
            ticketsms = (PrintSmsData) bundle.getSerializable("PRINT_SMS_TICKET");
            setup();
        }

        // Today's date is built after setup, but it is only read when a send button is clicked, so
        // it is set by then.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat simpleDateformat2 = new SimpleDateFormat("dd", Locale.getDefault()); // the day of the month
        int year = Integer.valueOf(simpleDateformat1.format(c.getTime()));
        String month = String.valueOf(simpleDateformat.format(c.getTime()));
        String date = simpleDateformat2.format(c.getTime()); // the day of the month
        // The month and day keep their leading zeros from the "MM" and "dd" patterns, so the
        // string matches the "dd/MM/yyyy" pattern used to parse it later.
        currentDate = date + "/" + month + "/" + year;
    }

    /**
     * Builds the activity holder first, because the holder looks up the RecyclerView that the
     * layout manager, divider and adapter are attached to.
     */
    public void  setup(){
        holder = new ActivityViewHolder(this);
        // A null response array becomes null here, and the adapter constructor turns that into an
        // empty list.
        searchResultAdapter = new SearchResultAdapter(this, ticketsms.getPrintSmsDetailslResponses == null ? null : Arrays.asList(ticketsms.getPrintSmsDetailslResponses));
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);

        holder.recyclerView.setLayoutManager(horizontalLayoutManager);
        // The divider follows the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager, so rows are separated by horizontal lines.
        DividerItemDecoration itemDecor = new DividerItemDecoration(holder.recyclerView.getContext(), horizontalLayoutManager.getOrientation());
        holder.recyclerView.addItemDecoration(itemDecor);
        holder.recyclerView.setAdapter(searchResultAdapter);
        searchResultAdapter.notifyDataSetChanged();
    }


    /**
     * Binds one GetPrintSmsDetailslResponse per row and owns the resend flow, reaching the outer
     * activity for currentDate, ticketsms and textlang.
     */
    class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
        private List<GetPrintSmsDetailslResponse> ticketList;

        Context context;

        public SearchResultAdapter(Context context, List<GetPrintSmsDetailslResponse> ticketList) {
            // Falling back to an empty list keeps getItemCount at zero instead of failing on a
            // missing response array.
            if (ticketList == null) {
                ticketList = new ArrayList<>();
            }
            this.ticketList = ticketList;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_data_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final GetPrintSmsDetailslResponse ticket = ticketList.get(position);
            holder.container.setTag(position);
            holder.pnr.setText(ticket.getPnrNumber());
            holder.date.setText(ticket.getJourneyDate());
            // Appends a fixed ".00" to the amount's string form, so an amount that prints as 250
            // shows as 250.00.
            holder.fare.setText(ticket.getGatewayAmount()+".00");
            holder.fromplace.setText(ticket.getStartPlaceName());
            holder.toplace.setText(ticket.getEndPlaceName());
            holder.tripcode.setText(ticket.getTripCode());

            holder.sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Surrounding whitespace is trimmed before parsing, because
                    // SimpleDateFormat.parse fails on leading text it cannot match.
                    String journeyDate = ticket.getJourneyDate().trim().toString();

                    // A journey date that cannot be parsed only prints a stack trace, so no toast
                    // appears and no request is sent.
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date dateobj = sdf.parse(journeyDate);
                        Date DateobjCurrent = sdf.parse(currentDate);

                        // Both values are midnight dates in the same pattern. Yesterday's journey
                        // compares below zero and is refused, while today's compares equal and
                        // proceeds.
                        if (dateobj.compareTo(DateobjCurrent) < 0) {
                            ActivityUtil.showToast(TicketData.this, "Sorry!Ticket is not valid for the Journey");
                        } else {
                            // The PNR is taken from the row's TextView, which onBindViewHolder
                            // filled from this same ticket.
                            String PNR = holder.pnr.getText().toString();
                            // The PNR must be stored in ticketsms before resend_sms, because the
                            // network call reads it from that object rather than from the
                            // argument.
                            ticketsms.printSmsParam.pnrNo = PNR;
                            resend_sms(PNR);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        private void resend_sms(String PNR) {
            if (PNR.equalsIgnoreCase("")) {
                ActivityUtil.showToast(TicketData.this, "Invalid PNR Number");
            }
            else if (PNR.isEmpty()) {
                ActivityUtil.showToast(TicketData.this, "Invalid PNR Number");
            }
            else {
                // The dialog opened here is closed in every callback branch below.
                CustomisedProgressDialog.SHOW_CUST_DIA(TicketData.this, "Please wait loading...");
                BookingHistoryNetworkUtils.GetResendSms(ticketsms, new BookingHistoryNetworkUtils.GetResendSmsCallback() {
                    @Override
                    public void onSuccess(String elrimexSms) {
                        // Both branches close the dialog and report success. A non-null server
                        // text is shown first as an extra toast.
                        if (elrimexSms!=null) {
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            ActivityUtil.showToast(TicketData.this, String.valueOf(elrimexSms));
                            ActivityUtil.showToast(TicketData.this, "SMS Sent Successfully");
                        }
                        else {
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            ActivityUtil.showToast(TicketData.this, "SMS Sent Successfully");
                        }
                    }
                    @Override
                    public void onError(Exception ex) {
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        ActivityUtil.showErrorToast(TicketData.this, ex);
                    }
                });
            }
        }

        /**
         * Empties the backing list and redraws, leaving zero rows.
         */
        public void clear() {
            ticketList.clear();
            notifyDataSetChanged();
        }
        @Override
        public int getItemCount() {
            return ticketList.size();
        }

        /**
         * Holds one row's value fields and the label fields beside them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            View container;
            TextView pnr, date, fare, fromplace, toplace, tripcode;
            Button sms;
            TextView pnrtxt, datetxt, faretxt, fromplacetxt, toplacetxt, tripcodetxt;

            ViewHolder(View itemView) {
                super(itemView);
                this.container = itemView;

                sms = (Button) itemView.findViewById(R.id.send);
                fare = (TextView) itemView.findViewById(R.id.amount);
                fromplace = (TextView) itemView.findViewById(R.id.from);
                date = (TextView) itemView.findViewById(R.id.journey_date);
                pnr = (TextView) itemView.findViewById(R.id.pnr);
                toplace = (TextView) itemView.findViewById(R.id.to);
                tripcode = (TextView) itemView.findViewById(R.id.tripco);

                faretxt = (TextView) itemView.findViewById(R.id.fare);
                fromplacetxt = (TextView) itemView.findViewById(R.id.from_place);
                datetxt = (TextView) itemView.findViewById(R.id.journey);
                pnrtxt = (TextView) itemView.findViewById(R.id.pnr_no);
                toplacetxt = (TextView) itemView.findViewById(R.id.to_place);
                tripcodetxt = (TextView) itemView.findViewById(R.id.tripcode);

                // Gujarati swaps the row labels for string resources. Any other language keeps the
                // labels from the layout.
                if (textlang.equalsIgnoreCase("gujarati")){
                    faretxt.setText(R.string.smsdet_amount);
                    fromplacetxt.setText(R.string.smsdet_from);
                    datetxt.setText(R.string.smsdet_journey);
                    pnrtxt.setText(R.string.smsdet_pnr);
                    toplacetxt.setText(R.string.smsdet_toplace);
                    tripcodetxt.setText(R.string.smsdet_tripco);
                }

            }
        }
    }

    /**
     * Holds the screen header and list. Building it before textlang is set would fail on the
     * language check.
     */
    public class ActivityViewHolder {
        TextView head;
        RecyclerView recyclerView;
        SwipeRefreshLayout swipeContainer;

        ActivityViewHolder(Activity activity) {
            head = activity.findViewById(R.id.header_text);
            recyclerView = activity.findViewById(R.id.print_sms_recycler_view);
            if (textlang.equalsIgnoreCase("gujarati")){
                head.setText(R.string.smsdet_title);
            }
        }

    }

    /**
     * Replaces the default back behaviour: it opens HomeActivity with the current language and
     * finishes this screen.
     */
    @Override
    public void onBackPressed () {
        Intent i = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }

}
