/*
 * Collects a PNR and a mobile number, checks them, and asks the booking-history service for
 * matching tickets. onSubmitBtn validates and writes both values into the shared ticketsms
 * request, and getTickets sends it. On a non-empty reply, the same object, now holding the
 * results, is passed to TicketData. ticketsms is created once in onCreate and reused, so each
 * submit overwrites its parameters.
 */
package com.elrimex.mobileweb.ui.activities.view_booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.print_sms.GetPrintSmsDetailslResponse;
import com.elrimex.mobileweb.models.print_sms.PrintSmsData;
import com.elrimex.mobileweb.models.print_sms.PrintSmsParam;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.ValidationUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.BookingHistoryNetworkUtils;

/**
 * Takes a PNR and/or a mobile number, fetches the matching tickets, and opens TicketData with them
 * so their SMS can be sent again.
 */
public class ViewandSMSTicket extends BaseNavigationDrawerActivity {

    /**
     * Built after the layout is set and after textlang is read, because its constructor finds
     * views and checks the language.
     */
    ViewHolder holder;
    PrintSmsData ticketsms;
    String textlang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_viewand_smsticket);
        textlang = getIntent().getExtras().getString("textlang");

        // The parameter object must exist before onSubmitBtn writes pnrNo and mobileNo into it.
        ticketsms = new PrintSmsData();
        ticketsms.printSmsParam = new PrintSmsParam();
        // Must follow setContentViewDrawer and the textlang read, or the lookups and the language
        // check inside ViewHolder would fail.
        holder = new ViewHolder(this);
        holder.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitBtn();
            }
        });
    }

    /**
     * Either field may be left empty, not both. A mobile number must be 10 digits, or 13
     * characters starting with "+" whose country code is then dropped.
     */
    private void onSubmitBtn() {
        String pnrNo = holder.pnrno.getText().toString().trim();
        String mobile = holder.mobile.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty.
        if (pnrNo.isEmpty() && mobile.isEmpty()) {
            ActivityUtil.showToast(ViewandSMSTicket.this, "Please Enter valid details");
            return;
        }
        if (!mobile.isEmpty()) {
            if (!ValidationUtil.isValidPhone(mobile)) {
                ActivityUtil.showToast(ViewandSMSTicket.this, "Please enter valid Mobile Number");
                return;
            } else if (mobile.length() == 13 && mobile.startsWith("+")) {
                mobile = mobile.substring(3);
                // Writes the shortened number back so the field shows what is sent.
                holder.mobile.setText(mobile);
            } else if (mobile.length() != 10 || mobile.startsWith("+")) {
                ActivityUtil.showToast(ViewandSMSTicket.this, "Please enter valid Mobile Number");
                return;
            }
        }
        // An empty field is sent as an empty string, not as null.
        ticketsms.printSmsParam.pnrNo = pnrNo;
        ticketsms.printSmsParam.mobileNo = mobile;
        getTickets();
    }

    private void getTickets() {
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading...");
        BookingHistoryNetworkUtils.GetPrintSmsDetails(ticketsms, new BookingHistoryNetworkUtils.GetPrintSmsDetailsCallback() {
            @Override
            public void onSuccess(GetPrintSmsDetailslResponse[] tickets) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                // A null or empty reply shows a message and keeps the user on this screen.
                if (tickets == null || tickets.length == 0) {
                    ActivityUtil.showToast(ViewandSMSTicket.this, "No Ticket Found!");
                    return;
                }
                // Stores the results on the same object that carries the request, so TicketData
                // receives both.
                ticketsms.getPrintSmsDetailslResponses = tickets;
                Bundle bundle = new Bundle();
                bundle.putString("textlang", textlang);
                bundle.putSerializable("PRINT_SMS_TICKET", ticketsms);
                ActivityUtil.openNewActivity(ViewandSMSTicket.this, TicketData.class, bundle);
            }

            @Override
            public void onError(Exception ex) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(ViewandSMSTicket.this, ex);
            }
        });
    }

    public class ViewHolder {
        EditText pnrno, mobile;
        Button submitBtn;
        TextView title, pnrnotxt, mobiletxt;

        ViewHolder(Activity activity) {
            submitBtn = (Button) activity.findViewById(R.id.submitBtn);
            pnrno = (EditText) activity.findViewById(R.id.pnrNo);
            mobile = (EditText) activity.findViewById(R.id.mobile);
            title = (TextView) activity.findViewById(R.id.title_print_sms);
            pnrnotxt = (TextView) activity.findViewById(R.id.pnrtxt);
            mobiletxt = (TextView) activity.findViewById(R.id.mobiletxt);
            // Only "gujarati" swaps the hints and labels to string resources; any other value
            // keeps the layout texts.
            if (textlang.equalsIgnoreCase("gujarati")) {
                pnrno.setHint(R.string.genter_pnr);
                mobile.setHint(R.string.vwsms_enter_mobile);
                title.setText(R.string.ns_vwsms_title);
                pnrnotxt.setText(R.string.gpnr_no);
                mobiletxt.setText(R.string.vwsms_mobile);
                submitBtn.setText(R.string.vwsms_submit);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the home screen with the language and finishes this activity.
        Intent i = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }
}
