/*
 * Lets the user pick which passengers of a booking to cancel, then fetches the matching
 * cancellation transaction details before opening CancellationFareDetailsActivity. onCreate takes
 * the serialized BookingCancellation and a language tag from the intent extras. setup fills the
 * trip header and the passenger list, and wires the confirm button to goNext. goNext reads the
 * ticked rows from PassengerListAdapter, stores them on the booking, chooses partial or full
 * cancellation and calls the matching TicketCancelNetworkUtil request while a blocking progress
 * dialog is shown. The same booking object is carried forward, now holding the selection and the
 * server response.
 */
package com.elrimex.mobileweb.ui.activities.ticket_cancellation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.ticket_cancellation.BookingCancellation;
import com.elrimex.mobileweb.models.ticket_cancellation.GetAllPassengerDetailsByPnrNoResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.GetFullCancellationTransactionDetailsResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.GetPartialCancellationTransactionDetailsResponse;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.net.TicketCancelNetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CancellationPassengerSelectionActivity extends BaseNavigationDrawerActivity {

    /**
     * Shared state for the whole flow: it is read from the extras, gets the selection and the
     * server response in goNext, and is then passed on to the next screen.
     */
    BookingCancellation booking;
    ViewHolder holder;
    ProgressDialog progressDialog;

    PassengerListAdapter passengerListAdapter;
    /**
     * Language tag passed through every screen; "gujarati" in any letter case switches the labels
     * in ViewHolder to the Gujarati string resources.
     */
    String textlang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_cancellation_passenger_selection);

        // setup, and with it the confirm button listener, runs only when the intent carries
        // extras. textlang is assigned before setup because the ViewHolder constructor reads it.
        if(getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            booking = (BookingCancellation)bundle.getSerializable("BOOKING_CANCELLATION");
            textlang=bundle.getString("textlang");
            setup();
        }
    }

    public void setup() {
        holder = new ViewHolder(this);

        holder.confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        // Arrays.asList wraps the response array, so adapter positions are the array indices.
        // goNext relies on this when it compares the selection size with the array length.
        passengerListAdapter = new PassengerListAdapter(this, Arrays.asList(booking.getAllPassengerDetailsByPnrNoResponse));
        holder.recycler_view.setAdapter(passengerListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(holder.recycler_view.getContext(), layoutManager.getOrientation());
        holder.recycler_view.setLayoutManager(layoutManager);
        holder.recycler_view.addItemDecoration(dividerItemDecoration);
        passengerListAdapter.notifyDataSetChanged();

        // The header fields come from the full cancellation details response, which must already
        // be set on the booking.
        holder.pnr2.setText(booking.getFullCancellationDetailsResponse.getPnrNumber());
        holder.from2.setText(booking.getFullCancellationDetailsResponse.getStartPlaceName());
        holder.to2.setText(booking.getFullCancellationDetailsResponse.getEndPlaceName());
        holder.journeyDate2.setText(booking.getFullCancellationDetailsResponse.getJourneyDate());
        holder.tripCode2.setText(booking.getFullCancellationDetailsResponse.getTripCode());
        holder.serviceClass2.setText(booking.getFullCancellationDetailsResponse.getClassID());
    }

    public void goNext() {

        List<GetAllPassengerDetailsByPnrNoResponse> lst = passengerListAdapter.getPassengerDetails();
        // An empty selection stops here, before any dialog is shown or request is sent.
        if(lst.size() == 0) {
            ActivityUtil.showToast(this,"No passenger selected");
            return;
        }

        booking.selectedPassengers = lst;

        // The dialog is shown before the request and hidden in every callback branch. It cannot be
        // cancelled, so the user cannot tap confirm again while the call is pending.
        showProgressDialog();

        // Partial cancellation when not every passenger on the PNR is selected
        booking.isPartialCancellation = !(booking.selectedPassengers.size() == booking.getAllPassengerDetailsByPnrNoResponse.length);

        // With 3 passengers on the PNR, ticking 2 takes this branch, while ticking all 3 takes the
        // full cancellation branch.
        if(booking.isPartialCancellation) {
            TicketCancelNetworkUtil.GetPartialCancellationTransactionDetails(booking, new TicketCancelNetworkUtil.GetPartialCancellationTransactionDetailsCallback() {
                @Override
                public void onSuccess(GetPartialCancellationTransactionDetailsResponse getPartialCancellationTransactionDetailsResponse) {

                    // A null response is treated as a failure: a generic error toast is shown and
                    // the screen stays open.
                    if(getPartialCancellationTransactionDetailsResponse != null) {
                        booking.getPartialCancellationTransactionDetailsResponse
                                = getPartialCancellationTransactionDetailsResponse;

                        Bundle bundle = new Bundle();
                        bundle.putString("textlang",textlang);
                        bundle.putSerializable("BOOKING_CANCELLATION",booking);
                        // Both the language tag and the updated booking are passed on, so the fare
                        // screen gets the chosen passengers and the fetched response.
                        ActivityUtil.openNewActivity( CancellationPassengerSelectionActivity.this,
                                CancellationFareDetailsActivity.class, bundle);

                    } else {
                        ActivityUtil.showErrorToast(CancellationPassengerSelectionActivity.this, new Exception());
                    }

                    hideProgressDialog();
                }

                @Override
                public void onError(Exception e) {
                    hideProgressDialog();
                    ActivityUtil.showErrorToast(CancellationPassengerSelectionActivity.this, e);
                }
            });
        } else {
            // Same flow as the partial branch, except that the response is stored in the booking's
            // full cancellation field.
            TicketCancelNetworkUtil.GetFullCancellationTransactionDetails(booking, new TicketCancelNetworkUtil.GetFullCancellationTransactionDetailsCallback() {
                @Override
                public void onSuccess(GetFullCancellationTransactionDetailsResponse getFullCancellationTransactionDetailsResponse) {

                    if(getFullCancellationTransactionDetailsResponse != null) {
                        booking.getFullCancellationTransactionDetailsResponse
                                = getFullCancellationTransactionDetailsResponse;

                        Bundle bundle = new Bundle();
                        bundle.putString("textlang",textlang);
                        bundle.putSerializable("BOOKING_CANCELLATION",booking);
                        ActivityUtil.openNewActivity( CancellationPassengerSelectionActivity.this,
                                CancellationFareDetailsActivity.class, bundle);
                    } else {
                        ActivityUtil.showErrorToast(CancellationPassengerSelectionActivity.this, new Exception());
                    }
                    hideProgressDialog();
                }

                @Override
                public void onError(Exception e) {
                    hideProgressDialog();
                    ActivityUtil.showErrorToast(CancellationPassengerSelectionActivity.this, e);
                }
            });
        }
    }

    public void showProgressDialog() {
        // Returns early when a dialog is already showing, so repeated calls never stack dialogs.
        // Otherwise a new dialog replaces the old reference.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                return;
            }
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so each callback can call it
     * without checking first.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Shows one row per passenger with a checkbox. The ticked state is kept in the selected array
     * rather than in the row views, because RecyclerView reuses rows while scrolling.
     */
    static class PassengerListAdapter extends RecyclerView.Adapter<PassengerListAdapter.ViewHolder> {

        Context context;
        List<GetAllPassengerDetailsByPnrNoResponse> passengers;
        /**
         * Maps each adapter position to the holder currently bound there. A holder bound to a new
         * position is first dropped from its old one.
         */
        Map<Integer, ViewHolder> viewMap;
        /**
         * Checked state of each passenger, by position.
         */
        boolean[] selected;

        PassengerListAdapter(Context context, List<GetAllPassengerDetailsByPnrNoResponse> passengers) {
            this.context = context;
            this.passengers = passengers;
            this.viewMap = new LinkedHashMap<>();
            // Sized once from the list, and every passenger starts unticked. The list must not
            // change size afterwards, because positions index this array.
            this.selected = new boolean[passengers.size()];
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ticket_cancel_passenger_select, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A holder bound to a new position is first dropped from its old one.
            viewMap.values().remove(holder);
            viewMap.put(position, holder);
            GetAllPassengerDetailsByPnrNoResponse passenger = passengers.get(position);

            holder.passengerName.setText(passenger.getPassengerName());
            holder.seatNo.setText("Seat No: " + passenger.getSeatNo());

            // The listener is removed before setChecked. Otherwise, restoring a reused row's state
            // would fire the listener left from its previous position and overwrite that
            // position's flag.
            holder.isSelected.setOnCheckedChangeListener(null);
            holder.isSelected.setChecked(selected[position]);
            holder.isSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read at click time rather than captured from the bind call,
                    // because the row may have moved. NO_POSITION means the row is being removed,
                    // so the change is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        selected[pos] = isChecked;
                    }
                }
            });
        }

        /**
         * The selection is read from the checked state kept per position. The result is in
         * passenger order, and each entry carries only the name and seat text shown in its row.
         */
        public List<GetAllPassengerDetailsByPnrNoResponse> getPassengerDetails() {
            List<GetAllPassengerDetailsByPnrNoResponse> list = new ArrayList<>();

            String genderDecodeStrings[] = context.getResources().getStringArray(R.array.gender_array);

            for(int i = 0; i < passengers.size(); i++) {
                GetAllPassengerDetailsByPnrNoResponse passenger = passengers.get(i);

                // A fresh object is built for every passenger, but only those whose flag is set
                // are added. For example, flags [true, false, true] return the first and third
                // passengers.
                GetAllPassengerDetailsByPnrNoResponse passengerDetails = new GetAllPassengerDetailsByPnrNoResponse();

                passengerDetails.setPassengerName(passenger.getPassengerName());

                // Seat text is shown as "Seat No: <seat>", keep only the part after the colon
                String seatText = "Seat No: " + passenger.getSeatNo();
                // For seat 12 the text is "Seat No: 12"; the split gives "Seat No" and " 12", and
                // trim leaves "12".
                passengerDetails.setSeatNo(seatText.split(":")[1].trim());

                if(selected[i]) {
                    list.add(passengerDetails);
                }
            }

            return list;
        }
        /**
         * Returns the holder last bound at pos, or null when none is recorded for it.
         */
        public ViewHolder getViewHolder(int pos) {
            if(viewMap.containsKey(pos)) {
                return viewMap.get(pos);
            }

            return null;
        }

        @Override
        public int getItemCount() {
            return passengers.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView passengerName;
            TextView seatNo;
            CheckBox isSelected;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                passengerName = itemView.findViewById(R.id.passenger_name);
                seatNo =  itemView.findViewById(R.id.seatNo);
                isSelected = itemView.findViewById(R.id.isSelected);
            }
        }
    }
    /**
     * Looks up the activity's views once. As an inner class it reads the activity's textlang,
     * which must be set before construction, and it swaps the static labels and the button text to
     * Gujarati when that tag matches.
     */
    public class ViewHolder {

        Button confirm_btn;
        RecyclerView recycler_view;
        TextView pnr2;
        TextView from2;
        TextView to2;
        TextView journeyDate2;
        TextView tripCode2;
        TextView serviceClass2;
        TextView pnrtxt;
        TextView fromtxt;
        TextView totxt;
        TextView journeyDatetxt;
        TextView tripCodetxt;
        TextView serviceClasstxt;
        TextView title;
        ViewHolder(Activity activity) {
            confirm_btn =  activity.findViewById(R.id.confirm_btn);
            recycler_view = activity.findViewById(R.id.recycler_view);
            pnr2 =  activity.findViewById(R.id.pnr2);
            from2 =  activity.findViewById(R.id.from2);
            to2 =  activity.findViewById(R.id.to2);
            journeyDate2 =  activity.findViewById(R.id.journeyDate2);
            tripCode2 =  activity.findViewById(R.id.tripCode2);
            serviceClass2 =  activity.findViewById(R.id.serviceClass2);

            pnrtxt=activity.findViewById(R.id.txtpnr);
            fromtxt=activity.findViewById(R.id.txtfrom);
            totxt=activity.findViewById(R.id.txtto);
            journeyDatetxt=activity.findViewById(R.id.txtjourney);
            tripCodetxt=activity.findViewById(R.id.txttripco);
            serviceClasstxt=activity.findViewById(R.id.txtcls_serv);
            title=activity.findViewById(R.id.canclsum_title);

            if (textlang.equalsIgnoreCase("gujarati"))
            {
                pnrtxt.setText(R.string.cnlsum_pnr);
                fromtxt.setText(R.string.cnlsum_from);
                totxt.setText(R.string.cnlsum_to);
                journeyDatetxt.setText(R.string.cnlsum_journey);
                tripCodetxt.setText(R.string.cnlsum_tripco);
                serviceClasstxt.setText(R.string.cnlsum_cls_srv);
                title.setText(R.string.cnlsum_title);
                confirm_btn.setText(R.string.cnlsum_submit);

            }

        }
    }
}
