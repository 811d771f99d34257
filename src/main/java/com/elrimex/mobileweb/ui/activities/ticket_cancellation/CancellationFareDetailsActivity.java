/*
 * Shows a ticket-cancellation fare summary for a booking passed in through intent extras, lets the
 * user confirm it, and then opens a success screen. onCreate reads a language flag and the
 * serialized booking, and setup binds every view through nested holder classes. It then fills
 * either the partial or the full cancellation section and hides the other. The submit button and
 * both network callbacks route through goNext, which validates email and phone, sends the confirm
 * request while the matching response on the booking is still null, and opens the success screen
 * once it is set. The booking is the shared state: callbacks write the server response into it and
 * it is forwarded to the next screen.
 */
package com.elrimex.mobileweb.ui.activities.ticket_cancellation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.ticket_cancellation.BookingCancellation;
import com.elrimex.mobileweb.models.ticket_cancellation.ConfirmFullCancellationResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.ConfirmPartialCancellationResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.GetAllPassengerDetailsByPnrNoResponse;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.ValidationUtil;
import com.elrimex.mobileweb.utils.net.TicketCancelNetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Drawer-based screen whose views are all looked up once in setup and reached through the holder
 * field afterwards.
 */
public class CancellationFareDetailsActivity extends BaseNavigationDrawerActivity {
    /**
     * Deserialized from the extras; it supplies search params, detail responses and the selected
     * passengers, and it receives the confirm response before being forwarded.
     */
    BookingCancellation booking;
    /**
     * Built in setup, so it stays null when the activity starts without extras.
     */
    ActivityViewHolder holder;
    /**
     * Created lazily by showProgressDialog and replaced each time a new dialog is needed.
     */
    ProgressDialog progressDialog;
    RemainingPassengerAdapter remainingPassengerAdapter;
    /**
     * Read from the "textlang" extra; every holder constructor compares it case-insensitively with
     * "gujarati", so it has to be assigned before setup builds the holders.
     */
    private String textlang;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setup, because every holder calls findViewById on the layout inflated
        // here.
        setContentViewDrawer(R.layout.activity_cancellation_fare_details);
        // Without extras setup is skipped entirely, so no fields are filled and the submit button
        // gets no listener.
        if(getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            textlang=bundle.getString("textlang");
            // The same key is used by goNext when it forwards the booking, so both screens share
            // one contract.
            booking = (BookingCancellation) bundle.getSerializable("BOOKING_CANCELLATION");
            setup();
        }
    }

    /**
     * Builds the holders, prefills contact fields, shows exactly one of the two fare sections and
     * wires the submit button.
     */
    public void setup() {
        holder = new ActivityViewHolder(this);
        // Contact fields are prefilled only when search params exist; otherwise they keep whatever
        // the layout defines.
        if(booking != null && booking.cancellationSearchParams != null){
            holder.email.setText(booking.cancellationSearchParams.email);
            holder.phone.setText(booking.cancellationSearchParams.mobile);
        }

        // One flag both hides the unused container and picks the populate method, so the visible
        // section always matches the data that was filled.
        if(booking.isPartialCancellation){
            holder.fullCancellation.container.setVisibility(View.GONE);
            populatePartialCancellationViews();
        }else{
            holder.partialCancellation.container.setVisibility(View.GONE);
            populateFullCancellationViews();
        }

        // The click goes through goNext rather than confirmCancellation, so validation always runs
        // before any request is sent.
        holder.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }


    /**
     * Route details come from the full-cancellation details response, and only the refund
     * percentage and net refund come from the transaction response; getter values go straight into
     * setText without formatting.
     */
    public void populateFullCancellationViews(){
        holder.fullCancellation.pnr2.setText(booking.getFullCancellationDetailsResponse.getPnrNumber());
        holder.fullCancellation.from2.setText(booking.getFullCancellationDetailsResponse.getStartPlaceName());
        holder.fullCancellation.to2.setText(booking.getFullCancellationDetailsResponse.getEndPlaceName());
        holder.fullCancellation.journeyDate2.setText(booking.getFullCancellationDetailsResponse.getJourneyDate());
        holder.fullCancellation.tripCode2.setText(booking.getFullCancellationDetailsResponse.getTripCode());
        holder.fullCancellation.serviceClass2.setText(booking.getFullCancellationDetailsResponse.getClassID());

        // These two R-suffixed views are the only refund figures shown for a full cancellation.
        holder.fullCancellation.cancellation_percentage2R.setText(booking.getFullCancellationTransactionDetailsResponse.getRefundPrcntOrLumpsumValue());
        holder.fullCancellation.refund_amount2R.setText(booking.getFullCancellationTransactionDetailsResponse.getNetRefundAmount());
    }

    /**
     * Fills the original-transaction column (plain "1" views) and the refund column ("1R" views),
     * then builds the list of passengers who stay on the booking.
     */
    public void populatePartialCancellationViews(){
        holder.partialCancellation.pnr1.setText(booking.getPartialCancellationDetailsResponse.getPnrNumber());
        holder.partialCancellation.from1.setText(booking.getPartialCancellationDetailsResponse.getStartPlaceName());
        holder.partialCancellation.to1.setText(booking.getPartialCancellationDetailsResponse.getEndPlaceName());
        holder.partialCancellation.journeyDate1.setText(booking.getPartialCancellationDetailsResponse.getJourneyDate());
        holder.partialCancellation.tripCode1.setText(booking.getPartialCancellationDetailsResponse.getTripCode());
        holder.partialCancellation.serviceClass1.setText(booking.getPartialCancellationDetailsResponse.getClassID());

        holder.partialCancellation.basic_fare1.setText(booking.getPartialCancellationTransactionDetailsResponse.getBasicFare());
        holder.partialCancellation.res_fee1.setText(booking.getPartialCancellationTransactionDetailsResponse.getReservationFee());
        holder.partialCancellation.entryfee1.setText(booking.getPartialCancellationTransactionDetailsResponse.getEntryFee());
        // Accident insurance and the Rajasthan toll are fixed at "0" in both columns instead of
        // being read from the response.
        holder.partialCancellation.acc_ins_charge1.setText("0");
        holder.partialCancellation.toll_fee1.setText(booking.getPartialCancellationTransactionDetailsResponse.getBridgeFee());
        holder.partialCancellation.toll_fee_rajasthan1.setText("0");
        holder.partialCancellation.other_levies1.setText(booking.getPartialCancellationTransactionDetailsResponse.getOtherLevies());
        holder.partialCancellation.less_concession1.setText(booking.getPartialCancellationTransactionDetailsResponse.getResvOtherConcession());
        holder.partialCancellation.less_discount1.setText(booking.getPartialCancellationTransactionDetailsResponse.getResvOtherDiscount());
        holder.partialCancellation.less_cancellation_fee1.setText(booking.getPartialCancellationTransactionDetailsResponse.getResvCancellationFee());
        holder.partialCancellation.transaction_amount1.setText(booking.getPartialCancellationTransactionDetailsResponse.getTotalFare());

        // The refund column reads the Cancl/cancel-prefixed getters of the same transaction
        // response that fed the left column.
        holder.partialCancellation.basic_fare1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getCanclBasicFare());
        holder.partialCancellation.res_fee1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getCanclReservationFee());
        holder.partialCancellation.entryfee1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getCanclEntryFee());
        holder.partialCancellation.acc_ins_charge1R.setText("0");
        holder.partialCancellation.toll_fee1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getCanclBridgeFee());
        holder.partialCancellation.toll_fee_rajasthan1R.setText("0");
        holder.partialCancellation.other_levies1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getCanclOtherLevies());
        // Only the refund column has a service-tax row; the original-transaction column has no
        // matching view.
        holder.partialCancellation.serv_tax1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getCanclServiceFee());
        holder.partialCancellation.less_concession1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getCanclOtherConcessions());
        holder.partialCancellation.less_discount1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getCancelOtherDiscount());
        holder.partialCancellation.less_cancellation_fee1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getCancellationFee());
        holder.partialCancellation.cancellation_percentage1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getRefundPrcntOrLumpsumValue());
        holder.partialCancellation.refund_amount1R.setText(booking.getPartialCancellationTransactionDetailsResponse.getNetRefundAmount());

        // Remove the passengers selected for cancellation, leaving the remaining ones
        List<GetAllPassengerDetailsByPnrNoResponse> passengers= new ArrayList<GetAllPassengerDetailsByPnrNoResponse>(Arrays.asList(booking.getAllPassengerDetailsByPnrNoResponse));
        // The list above is copied into an ArrayList because Arrays.asList gives a fixed-size
        // list, on which remove would throw. Matching is by seat-number string equality, not
        // object identity. Example: seats "1","2","3","4" with seat "2" selected leaves
        // "1","3","4".
        for(GetAllPassengerDetailsByPnrNoResponse passenger:booking.selectedPassengers){
            for(int i=0;i<passengers.size();i++) {
                Log.d("seat number","\""+passengers.get(i).getSeatNo()+"\":\""+passenger.getSeatNo()+"\"");
                // equals is called on the booking passenger's seat number, with the selected
                // passenger's seat as the argument.
                if(passengers.get(i).getSeatNo().equals(passenger.getSeatNo())) {
                    Log.d("in loop seat number","\""+passengers.get(i).getSeatNo()+"\":\""+passenger.getSeatNo()+"\"");
                    passengers.remove(i);
                }
            }
        }
        // Logs the size after filtering, which is the row count the adapter will report.
        Log.d("passengers Count",""+passengers.size());
        // The adapter keeps this filtered list itself, so later changes to the list show up in
        // getItemCount.
        remainingPassengerAdapter= new RemainingPassengerAdapter(this,passengers);
        Log.d("remainingPassengerCnt",""+remainingPassengerAdapter.getItemCount());
        holder.partialCancellation.remaining_passengers_list.setAdapter(remainingPassengerAdapter);
        // The divider takes its orientation from this manager so that the dividers follow the list
        // direction.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(holder.partialCancellation.remaining_passengers_list.getContext(),
                linearLayoutManager.getOrientation());

        holder.partialCancellation.remaining_passengers_list.setLayoutManager(linearLayoutManager);
        holder.partialCancellation.remaining_passengers_list.addItemDecoration(dividerItemDecoration);
        // Called right after the adapter is attached, so the list already reflects the filtered
        // passengers.
        remainingPassengerAdapter.notifyDataSetChanged();
        // getChildCount counts the row views currently attached to the RecyclerView, which is not
        // the same as the adapter's item count.
        Log.d("List Count",""+holder.partialCancellation.remaining_passengers_list.getChildCount());
    }


    /**
     * Non-static inner class, so it and its nested holders can read textlang from the enclosing
     * activity.
     */
    public  class ActivityViewHolder{
        PartialCancellationViewHolder partialCancellation;
        FullCancellationViewHolder fullCancellation;
        EditText email;
        EditText phone;
        TextView emailtxt;
        TextView mobiletxt;
        Button submitBtn;

        /**
         * Nested holders are built first; all lookups run against the single activity layout that
         * holds both sections.
         */
        ActivityViewHolder(Activity activity)
        {
            partialCancellation= new PartialCancellationViewHolder(activity);
            fullCancellation= new FullCancellationViewHolder(activity);
            email= activity.findViewById(R.id.email);
            phone= activity.findViewById(R.id.phone);
            emailtxt=activity.findViewById(R.id.cantxt_email);
            mobiletxt=activity.findViewById(R.id.cantxt_mobile);
            submitBtn= activity.findViewById(R.id.submitBtn);
            // Only the Gujarati setting replaces labels with string resources; any other value
            // keeps the layout's default text.
            if (textlang.equalsIgnoreCase("gujarati")) {
                emailtxt.setText(R.string.vwsms_email);
                mobiletxt.setText(R.string.vwsms_mobile);
                submitBtn.setText(R.string.prtlcnlsum_cnrm_btn);
            }
        }


        /**
         * Groups the partial section's value views, their label views (txt-prefixed) and the
         * headers of the remaining-passenger list.
         */
        public class PartialCancellationViewHolder{
            View container;
            TextView pnr1;
            TextView from1;
            TextView to1;
            TextView journeyDate1;
            TextView tripCode1;
            TextView serviceClass1;
            TextView basic_fare1;
            TextView res_fee1;
            TextView entryfee1;
            TextView acc_ins_charge1;
            TextView toll_fee1;
            TextView toll_fee_rajasthan1;
            TextView other_levies1;
            TextView less_concession1;
            TextView less_discount1;
            TextView less_cancellation_fee1;
            TextView transaction_amount1;


            /**
             * R-suffixed views form the refund column and mirror the original-transaction rows,
             * plus service tax, percentage and net refund.
             */
            TextView basic_fare1R;
            TextView res_fee1R;
            TextView entryfee1R;
            TextView acc_ins_charge1R;
            TextView toll_fee1R;
            TextView toll_fee_rajasthan1R;
            TextView other_levies1R;
            TextView serv_tax1R;
            TextView less_concession1R;
            TextView less_discount1R;
            TextView less_cancellation_fee1R;
            TextView cancellation_percentage1R;
            TextView refund_amount1R;
            RecyclerView remaining_passengers_list;

            //gujarati
            TextView txtpnr1;
            TextView txtfrom1;
            TextView txtto1;
            TextView txtjourneyDate1;
            TextView txttripCode1;
            TextView txtserviceClass1;
            TextView title;

            /**
             * Labels for the original-transaction rows, used only to swap their text when the
             * language is Gujarati.
             */
            TextView txtbasic_fare1;
            TextView txtres_fee1;
            TextView txtentryfee1;
            TextView txtacc_ins_charge1;
            TextView txttoll_fee1;
            TextView txttoll_fee_rajasthan1;
            TextView txtother_levies1;
            TextView txtless_concession1;
            TextView txtless_discount1;
            TextView txtless_cancellation_fee1;
            TextView txttransaction_amount1;
            TextView titlesum;

            /**
             * Labels for the refund column rows, paired one-to-one with the R-suffixed value
             * views.
             */
            TextView txtbasic_fare1R;
            TextView txtres_fee1R;
            TextView txtentryfee1R;
            TextView txtacc_ins_charge1R;
            TextView txttoll_fee1R;
            TextView txttoll_fee_rajasthan1R;
            TextView txtother_levies1R;
            TextView txtserv_tax1R;
            TextView txtless_concession1R;
            TextView txtless_discount1R;
            TextView txtless_cancellation_fee1R;
            TextView txtcancellation_percentage1R;
            TextView txtrefund_amount1R;
            TextView titleR;

            /**
             * Column headers and title of the remaining-passenger list, also relabelled for
             * Gujarati.
             */
            TextView passname;
            TextView seatnum;
            TextView titlepass;

            /**
             * Looks up every view of the partial section; lookups succeed even when this section
             * is later hidden, since visibility does not remove views.
             */
            PartialCancellationViewHolder(Activity activity){
                container= activity.findViewById(R.id.partialCancellationLayout);
                remaining_passengers_list= activity.findViewById(R.id.remaining_passengers_list);
                pnr1= activity.findViewById(R.id.pnr1);
                from1= activity.findViewById(R.id.from1);
                to1= activity.findViewById(R.id.to1);
                journeyDate1= activity.findViewById(R.id.journeyDate1);
                tripCode1= activity.findViewById(R.id.tripCode1);
                serviceClass1= activity.findViewById(R.id.serviceClass1);
                basic_fare1= activity.findViewById(R.id.basic_fare1);
                res_fee1= activity.findViewById(R.id.res_fee1);
                entryfee1= activity.findViewById(R.id.entryfee1);
                acc_ins_charge1= activity.findViewById(R.id.acc_ins_charge1);
                toll_fee1= activity.findViewById(R.id.toll_fee1);
                toll_fee_rajasthan1= activity.findViewById(R.id.toll_fee_rajasthan1);
                other_levies1= activity.findViewById(R.id.other_levies1);
                less_concession1= activity.findViewById(R.id.less_concession1);
                less_discount1= activity.findViewById(R.id.less_discount1);
                less_cancellation_fee1= activity.findViewById(R.id.less_cancellation_fee1);
                transaction_amount1= activity.findViewById(R.id.transaction_amount1);

                basic_fare1R= activity.findViewById(R.id.basic_fare1R);
                res_fee1R= activity.findViewById(R.id.res_fee1R);
                entryfee1R= activity.findViewById(R.id.entryfee1R);
                acc_ins_charge1R= activity.findViewById(R.id.acc_ins_charge1R);
                toll_fee1R= activity.findViewById(R.id.toll_fee1R);
                toll_fee_rajasthan1R= activity.findViewById(R.id.toll_fee_rajasthan1R);
                other_levies1R= activity.findViewById(R.id.other_levies1R);
                serv_tax1R= activity.findViewById(R.id.serv_tax1R);
                less_concession1R= activity.findViewById(R.id.less_concession1R);
                less_discount1R= activity.findViewById(R.id.less_discount1R);
                less_cancellation_fee1R= activity.findViewById(R.id.less_cancellation_fee1R);
                cancellation_percentage1R= activity.findViewById(R.id.cancellation_percentage1R);
                refund_amount1R= activity.findViewById(R.id.refund_amount1R);

                //gujarati
                txtpnr1 =activity.findViewById(R.id.cantxtpnr2);
                txtfrom1 =activity.findViewById(R.id.cantxtfrom2);
                txtto1 =activity.findViewById(R.id.cantxtto2);
                txtjourneyDate1 =activity.findViewById(R.id.cantxtjourney2);
                txttripCode1 =activity.findViewById(R.id.cantxttripco2);
                txtserviceClass1 =activity.findViewById(R.id.cantxtclsserv2);
                title =activity.findViewById(R.id.cansummry2);
                txtbasic_fare1 =activity.findViewById(R.id.cantxtbasicfare);
                txtres_fee1 =activity.findViewById(R.id.cantxtresvfee);
                txtentryfee1 =activity.findViewById(R.id.entryfee1);
                txtacc_ins_charge1 =activity.findViewById(R.id.cantxtaccins);
                txttoll_fee1 =activity.findViewById(R.id.cantxttollfee);
                txttoll_fee_rajasthan1 =activity.findViewById(R.id.cantxttollfeerjs);
                txtother_levies1 =activity.findViewById(R.id.cantxtothrlevi);
                txtless_concession1 =activity.findViewById(R.id.cantxtlescons);
                txtless_discount1 =activity.findViewById(R.id.cantxtlesdiscnt);
                txtless_cancellation_fee1 =activity.findViewById(R.id.cantxtlescanfee);
                txttransaction_amount1 =activity.findViewById(R.id.cantxttotamt);
                titlesum =activity.findViewById(R.id.cantxtorginaltrans);

                txtbasic_fare1R =activity.findViewById(R.id.cantxt_refbasicfare);
                txtres_fee1R =activity.findViewById(R.id.cantxt_ref_revfee);
                txtentryfee1R =activity.findViewById(R.id.entryfee1R);
                txtacc_ins_charge1R =activity.findViewById(R.id.cantxtref_acc_ins);
                txttoll_fee1R =activity.findViewById(R.id.cantxtreftollfee);
                txttoll_fee_rajasthan1R =activity.findViewById(R.id.cantxtref_tolfeerjs);
                txtother_levies1R =activity.findViewById(R.id.cantxt_ref_otherlevi);
                txtserv_tax1R =activity.findViewById(R.id.cantxt_ref_servtax);
                txtless_concession1R =activity.findViewById(R.id.cantxt_ref_les_cons);
                txtless_discount1R =activity.findViewById(R.id.cantxt_ref_les_dicnt);
                txtless_cancellation_fee1R =activity.findViewById(R.id.cantxt_ref_lescanfee);
                txtcancellation_percentage1R =activity.findViewById(R.id.cantxt_ref_canpercent_lump);
                txtrefund_amount1R =activity.findViewById(R.id.cantxt_refamnt);
                titleR =activity.findViewById(R.id.cantxtrefunded);

                passname=activity.findViewById(R.id.cantxt_passname);
                seatnum=activity.findViewById(R.id.cantxt_seatno);
                titlepass =activity.findViewById(R.id.cantxt_remain_pass);

                // Relabelling happens once at construction; switching language later would need
                // the holder to be rebuilt.
                if (textlang.equalsIgnoreCase("gujarati")) {
                    txtpnr1.setText(R.string.cnlsum_pnr);
                    txtfrom1.setText(R.string.cnlsum_from);
                    txtto1.setText(R.string.cnlsum_to);
                    txtjourneyDate1.setText(R.string.cnlsum_journey);
                    txttripCode1.setText(R.string.cnlsum_tripco);
                    txtserviceClass1.setText(R.string.cnlsum_cls_srv);
                    title.setText(R.string.prtlcnlsum_title);
                    txtbasic_fare1.setText(R.string.prtlcnlsum_basic_fare);
                    txtres_fee1.setText(R.string.prtlcnlsum_resv_fee);
                    txtacc_ins_charge1.setText(R.string.prtlcnlsum_acc_ins);
                    txttoll_fee1.setText(R.string.prtlcnlsum_toolfee);
                    txttoll_fee_rajasthan1.setText(R.string.prtlcnlsum_toolfeerjs);
                    txtother_levies1.setText(R.string.prtlcnlsum_other_levi);
                    txtless_concession1.setText(R.string.prtlcnlsum_lescns);
                    txtless_discount1.setText(R.string.prtlcnlsum_lesdiscnt);
                    txtless_cancellation_fee1.setText(R.string.prtlcnlsum_les_cnclfee);
                    txttransaction_amount1.setText(R.string.prtlcnlsum_totalamt);
                    titlesum.setText(R.string.prtlcnlsum_orgnl_trans);

                    txtbasic_fare1R.setText(R.string.prtlcnlsum_basic_farep);
                    txtres_fee1R.setText(R.string.prtlcnlsum_resv_feep);
                    txtentryfee1R.setText(R.string.cnlsum_pnr);
                    txtacc_ins_charge1R.setText(R.string.prtlcnlsum_acc_insp);
                    txttoll_fee1R.setText(R.string.prtlcnlsum_toolfeep);
                    txttoll_fee_rajasthan1R.setText(R.string.prtlcnlsum_toolfeerjsp);
                    txtother_levies1R.setText(R.string.prtlcnlsum_other_levip);
                    txtserv_tax1R.setText(R.string.prtlcnlsum_gstp);
                    txtless_concession1R.setText(R.string.prtlcnlsum_lescnsp);
                    txtless_discount1R.setText(R.string.prtlcnlsum_lesdiscntp);
                    txtless_cancellation_fee1R.setText(R.string.prtlcnlsum_les_cnclfeep);
                    txtcancellation_percentage1R.setText(R.string.prtlcnlsum_les_cnclpercntp);
                    txtrefund_amount1R.setText(R.string.prtlcnlsum_les_rfndamntp);
                    titleR.setText(R.string.prtlcnlsum_tobe_refund);

                    titlepass.setText(R.string.prtlcnlsum_remaingpassp);
                    passname.setText(R.string.prtlcnlsum_passnamep);
                    seatnum.setText(R.string.prtlcnlsum_seatno);
                }
            }
        }

        /**
         * Smaller counterpart for full cancellation: route fields plus refund percentage and net
         * refund, with their labels.
         */
        public class FullCancellationViewHolder{
           View container;
           TextView pnr2;
           TextView from2;
           TextView to2;
           TextView journeyDate2;
           TextView tripCode2;
           TextView serviceClass2;
           TextView cancellation_percentage2R;
           TextView refund_amount2R;

           //gujarati
            TextView txtpnr2;
            TextView txtfrom2;
            TextView txtto2;
            TextView txtjourneyDate2;
            TextView txttripCode2;
            TextView txtserviceClass2;
            TextView txtcancellation_percentage2R;
            TextView txtrefund_amount2R;
            TextView titleful;

            /**
             * Looks up the full section's views and labels from the same activity layout.
             */
            FullCancellationViewHolder(Activity activity)
           {
               container= activity.findViewById(R.id.fullCancellationLayout);
               pnr2= activity.findViewById(R.id.pnr2);
               from2= activity.findViewById(R.id.from2);
               to2= activity.findViewById(R.id.to2);
               journeyDate2= activity.findViewById(R.id.journeyDate2);
               tripCode2= activity.findViewById(R.id.tripCode2);
               serviceClass2= activity.findViewById(R.id.serviceClass2);
               cancellation_percentage2R= activity.findViewById(R.id.cancellation_percentage2R);
               refund_amount2R= activity.findViewById(R.id.refund_amount2R);


               txtpnr2 =activity.findViewById(R.id.cantxtpnr);
               txtfrom2 =activity.findViewById(R.id.cantxtfrom);
               txtto2 =activity.findViewById(R.id.cantxtto);
               txtjourneyDate2 =activity.findViewById(R.id.cantxtjourney);
               txttripCode2 =activity.findViewById(R.id.cantxttripco);
               txtserviceClass2 =activity.findViewById(R.id.cantxtclsserv);
               txtcancellation_percentage2R =activity.findViewById(R.id.canpercent_lump);
               txtrefund_amount2R =activity.findViewById(R.id.cantxtrefund);
               titleful =activity.findViewById(R.id.cancelsum_title);

               // Same language switch as the partial holder, using the cnlsum string set.
               if (textlang.equalsIgnoreCase("gujarati")) {
                   txtpnr2.setText(R.string.cnlsum_pnr);
                   txtfrom2.setText(R.string.cnlsum_from);
                   txtto2.setText(R.string.cnlsum_to);
                   txtjourneyDate2.setText(R.string.cnlsum_journey);
                   txttripCode2.setText(R.string.cnlsum_tripco);
                   txtserviceClass2.setText(R.string.cnlsum_cls_srv);
                   txtcancellation_percentage2R.setText(R.string.cnlsum_cncl_percent);
                   txtrefund_amount2R.setText(R.string.cnlsum_refund_amt);
                   titleful.setText(R.string.cnlsum_title);
               }
           }
        }
    }

    /**
     * Shows a blocking dialog, then sends the partial or full confirm request chosen by the
     * booking flag. A non-null success response is stored on the booking and goNext runs again,
     * which now passes its null check and opens the success screen.
     */
    public void confirmCancellation(){
        showProgressDialog();
        if(booking.isPartialCancellation) {
            TicketCancelNetworkUtil.ConfirmPartialCancellation(booking, new TicketCancelNetworkUtil.ConfirmPartialCancellationCallback() {
                @Override
                public void onSuccess(ConfirmPartialCancellationResponse data) {
                    // A null response is treated as an error, and the stored response stays null,
                    // so the next submit tap sends the request again.
                    if(data != null) {
                        booking.confirmPartialCancellationResponse = data;
                        goNext();
                    } else{
                        ActivityUtil.showErrorToast(CancellationFareDetailsActivity.this, new Exception());
                    }
                    // The dialog is hidden after goNext has run, whether goNext opened the next
                    // screen or stopped on validation.
                    hideProgressDialog();
                }

                @Override
                public void onError(Exception ex) {
                    // The dialog is hidden before the toast; the booking keeps a null response, so
                    // tapping submit retries the request.
                    hideProgressDialog();
                    ActivityUtil.showErrorToast(CancellationFareDetailsActivity.this, ex);
                }
            });
        } else {
            TicketCancelNetworkUtil.ConfirmFullCancellation(booking, new TicketCancelNetworkUtil.ConfirmFullCancellationCallback() {
                @Override
                public void onSuccess(ConfirmFullCancellationResponse data){
                    // Same handling as the partial path: store the response and re-enter goNext,
                    // or show a generic error.
                    if(data != null) {
                        booking.confirmFullCancellationResponse = data;
                        goNext();
                    } else{
                        ActivityUtil.showErrorToast(CancellationFareDetailsActivity.this, new Exception());
                    }
                    hideProgressDialog();
                }

                @Override
                public void onError(Exception ex) {
                    // Failure leaves confirmFullCancellationResponse null, so the next tap resends
                    // the full cancellation request.
                    hideProgressDialog();
                    ActivityUtil.showErrorToast(CancellationFareDetailsActivity.this, ex);
                }
            });
        }
    }

    /**
     * Two-phase step. Checks run in order email, phone, then confirm response. Example: first tap
     * with valid input finds the response null and calls confirmCancellation; the success callback
     * stores the response and calls goNext again, which validates the unchanged fields and opens
     * CancellationSuccessActivity.
     */
    public void goNext(){
        // Validation returns early on the first failing field, so only one message is shown per
        // tap.
        if(!ValidationUtil.isValidEmail(holder.email.getText().toString())) {
            ActivityUtil.showToast(this, "Please enter valid email");
            return;
        }

        if(!ValidationUtil.isValidPhone(holder.phone.getText().toString())) {
            ActivityUtil.showToast(this, "Please enter valid phone");
            return;
        }

        // Only the response matching the cancellation type is checked; the other response field is
        // ignored.
        if(booking.isPartialCancellation){
            if(booking.confirmPartialCancellationResponse == null){
                confirmCancellation();
                return;
            }
        }else{
            if(booking.confirmFullCancellationResponse == null){
                confirmCancellation();
                return;
            }
        }

        // Uses the same two keys onCreate reads, so the next screen receives the language and the
        // booking, now including the confirm response.
        Bundle bundle = new Bundle();
        bundle.putString("textlang",textlang);
        bundle.putSerializable("BOOKING_CANCELLATION", booking);
        ActivityUtil.openNewActivity(this, CancellationSuccessActivity.class, bundle);
    }

    /**
     * The early return keeps a second dialog from stacking over a visible one; the dialog cannot
     * be cancelled, so it stays up until a callback hides it.
     */
    public void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) return;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    /**
     * The guard covers a dialog that was never created or is already dismissed, so callbacks can
     * call this unconditionally.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Seat-number and passenger-name pair with getters and a toString that prints both fields.
     */
    public class RemainingPassenger{
        private String seatNumber;
        private String PassangerName;

        public String getSeatNumber() {
            return seatNumber;
        }

        public String getPassangerName() {
            return PassangerName;
        }

        /**
         * The name is assigned to the capitalised field PassangerName, which the getter returns.
         */
        public RemainingPassenger(String seatNumber, String passangerName) {
            this.seatNumber = seatNumber;
            PassangerName = passangerName;
        }

        @Override
        public String toString() {
            return "RemainingPassenger{" +
                    "seatNumber='" + seatNumber + '\'' +
                    ", PassangerName='" + PassangerName + '\'' +
                    '}';
        }
    }

     /**
      * Shows one row per remaining passenger and records which holder was last bound to each
      * position.
      */
     public class RemainingPassengerAdapter extends RecyclerView.Adapter<RemainingPassengerAdapter.ViewHolder> {


        /**
         * The Gujarati branch sets both row views to header labels, but onBindViewHolder then
         * overwrites them with the passenger's name and seat number.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView seatNo;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.passenger_name);
                seatNo = (TextView) itemView.findViewById(R.id.seatNo);
                //gujarati
                if (textlang.equalsIgnoreCase("gujarati")) {
                    name.setText(R.string.prtlcnlsum_passnamep);
                    seatNo.setText(R.string.prtlcnlsum_seatno);
                }
            }
        }

        /**
         * Maps position to the holder last bound there; because RecyclerView recycles holders, one
         * holder can appear under several positions.
         */
        Map<Integer, ViewHolder> viewMap;
        Context context;
        List<GetAllPassengerDetailsByPnrNoResponse> passengers;


         /**
          * Keeps the given list by reference, so getItemCount reads its current size on each call.
          */
         RemainingPassengerAdapter(Context context, List<GetAllPassengerDetailsByPnrNoResponse> passengers) {
             this.context = context;
             this.passengers = passengers;
             viewMap= new LinkedHashMap<>();
         }


         @Override
         public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             // attachToRoot is false because the RecyclerView adds the inflated row itself.
             View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_remaining_passengers, parent, false);
             return new ViewHolder(view);
         }

         @Override
         public void onBindViewHolder(ViewHolder holder, int position) {
             // put replaces any earlier holder recorded for this position, so the map keeps only
             // the latest binding.
             viewMap.put(position,holder);

             // The position indexes straight into the list, so it must be below getItemCount.
             GetAllPassengerDetailsByPnrNoResponse passenger = passengers.get(position);
             holder.name.setText(passenger.getPassengerName());
             holder.seatNo.setText(passenger.getSeatNo());
         }



         /**
          * Returns the holder last bound at the index, or null when that position has never been
          * bound.
          */
         public ViewHolder getViewHolder(int index)
         {

             if (viewMap.containsKey(index))
             {
                 return viewMap.get(index);
             }
             return null;
         }

         @Override
         public int getItemCount() {
             // The row count is the number of passengers left after the selected seats were
             // removed.
             return passengers.size();
         }
     }
}
