/*
 * Takes a PNR and a mobile number, checks them, and fetches the matching ticket history before
 * opening TrackTicket_details. onSubmitBtn copies the inputs into the shared ticketsms parameters
 * and runs a chain of checks. The first failing check shows a toast and returns. goMobile and
 * getTicketMobile call each other. The first call finds no cached details and starts the fetch,
 * and a non-empty result is stored before goMobile runs again and opens the next screen. onResume
 * clears the cached details, so every later submit fetches again.
 */
package com.elrimex.mobileweb.ui.activities.view_booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.booking_history.GetTrackTicketDetails;
import com.elrimex.mobileweb.models.print_sms.PrintSmsData;
import com.elrimex.mobileweb.models.print_sms.PrintSmsParam;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.ValidationUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.BookingHistoryNetworkUtils;

public  class TrackTicketHistory extends BaseNavigationDrawerActivity {

    ViewHolder holder;
    /**
     * Request and result holder shared by the submit, fetch and navigation steps, and passed whole
     * to the details screen.
     */
    PrintSmsData ticketsms;
    private String pnrno, mobile;
    String textlang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_track_ticket_history );

        Bundle bundle = getIntent().getExtras();
        textlang = bundle.getString("textlang");

        setup();
    }

    private void setup() {
        // printSmsParam has to exist before onSubmitBtn writes pnrNo and mobileNo into it.
        ticketsms = new PrintSmsData();
        ticketsms.printSmsParam = new PrintSmsParam();

        holder = new ViewHolder(this);

        holder.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden after the submit handling, whether or not the checks
                // passed.
                onSubmitBtn();

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(holder.pnrno.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(holder.mobile.getWindowToken(), 0);
            }
        });
    }

    private void onSubmitBtn() {
        // These values are copied before the 13-character handling below, which writes the
        // stripped mobile number back here as well.
        ticketsms.printSmsParam.pnrNo = holder.pnrno.getText().toString();
        ticketsms.printSmsParam.mobileNo = holder.mobile.getText().toString();

        pnrno = ticketsms.printSmsParam.pnrNo;
        mobile = ticketsms.printSmsParam.mobileNo;
        // The checks run in order and only the first match fires. Because of the check below, a
        // PNR is always required even when a mobile number is given.
        if ((pnrno).equalsIgnoreCase("") && (mobile).equalsIgnoreCase("")) {
            ActivityUtil.showToast(TrackTicketHistory.this, "Please Enter valid details");
            return;
        } else if (holder.pnrno.getText().toString().isEmpty()) {
            ActivityUtil.showToast(TrackTicketHistory.this, "Please enter valid PNR No");
            return;
        } else if (holder.pnrno.getText().toString().isEmpty() && holder.mobile.getText().toString().isEmpty()) {
            ActivityUtil.showToast(TrackTicketHistory.this, " Please Enter valid details ");
            return;
        } else if (!(holder.mobile.getText().toString().isEmpty()) && (!ValidationUtil.isValidPhone(holder.mobile.getText()))) {
            ActivityUtil.showToast(TrackTicketHistory.this, "Please enter valid Mobile Number");
            return;
        } else if (!ValidationUtil.isValidPhone((holder.mobile.getText().toString()))) {
            ActivityUtil.showToast(TrackTicketHistory.this, "Please enter valid Mobile Number");
            return;
        } else if (holder.mobile.getText().length() < 10) {
            ActivityUtil.showToast(TrackTicketHistory.this, "Please enter valid Mobile Number");
            return;
        }
        else if((holder.mobile.getText().toString().trim().length() == 13)) {
            String num = holder.mobile.getText().toString();
            if(!num.startsWith("+")){
                ActivityUtil.showToast(TrackTicketHistory.this, "Please enter valid Mobile Number");
                return;
            }
            else if (num.length() == 13) {
                // strip the country code prefix, e.g. "+91"
                String normalString = num.substring(3);
                holder.mobile.setText(normalString);
                ticketsms.printSmsParam.mobileNo = normalString;
            }
        }
        else if(holder.mobile.getText().toString().trim().length()> 10){
            ActivityUtil.showToast(TrackTicketHistory.this, "Please enter valid Mobile Number");
            return;
        }
        else if((holder.mobile.getText().toString().trim().length() == 10) && (holder.mobile.getText().toString().startsWith("+"))) {
            ActivityUtil.showToast(TrackTicketHistory.this, "Please enter valid Mobile Number");
            return;
        }
        // Reached only when every applicable check has passed.
        goMobile();
    }

    public void goMobile() {
        // Null means no result has been fetched for this submit yet, so the fetch runs and calls
        // back into this method.
        if(ticketsms.getTrackTicketDetails == null){
            getTicketMobile();
            return;
        }

        // Closes the dialog that getTicketMobile opened before leaving for the details screen.
        CustomisedProgressDialog.STOP_CUST_DIA();

        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang );
        // The fetched details travel inside ticketsms, so the next screen reads them from the
        // serialized object.
        bundle.putSerializable("PRINT_SMS_TICKET", ticketsms);
        ActivityUtil.openNewActivity(TrackTicketHistory.this, TrackTicket_details.class, bundle);
    }

    private void getTicketMobile() {
        // The dialog stays open through the success path and is closed in goMobile. The empty,
        // null and error branches close it themselves.
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading...");
        BookingHistoryNetworkUtils.GetTrackTicketHistory(ticketsms, new BookingHistoryNetworkUtils.GetTrackTicketHistoryCallback() {
            @Override
            public void onSuccess(GetTrackTicketDetails[] printSmsData) {
                if(printSmsData!=null){

                    // An empty array shows a toast and stays on this screen.
                    if (printSmsData.length==0){
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        ActivityUtil.showToast(TrackTicketHistory.this, "No Transaction Found!");
                        return;
                    }
                    // The result must be stored before goMobile, otherwise goMobile would see null
                    // and fetch again.
                    ticketsms.getTrackTicketDetails = printSmsData;

                    goMobile();

                }else {
                    ActivityUtil.showToast(TrackTicketHistory.this, "No Transaction Found!");
                    CustomisedProgressDialog.STOP_CUST_DIA();
                }
            }

            @Override
            public void onError(Exception ex) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(TrackTicketHistory.this, ex);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        if (ticketsms != null) {
            // Dropping the cached result means that returning from the details screen and
            // submitting again starts a new fetch rather than reusing old data.
            ticketsms.getTrackTicketDetails = null;
        }
    }

    public class ViewHolder {
        EditText pnrno, mobile;
        Button submitBtn;
        TextView title, pnrnotxt, mobiletxt, or;

        ViewHolder(Activity activity) {
            submitBtn = (Button) activity.findViewById(R.id.submitBtn);

            pnrno = (EditText) activity.findViewById(R.id.pnrNo);
            mobile = (EditText) activity.findViewById(R.id.mobile);

            title = (TextView) activity.findViewById(R.id.title_track_details);
            pnrnotxt = (TextView) activity.findViewById(R.id.pnrtxt);
            mobiletxt = (TextView) activity.findViewById(R.id.mobiletxt);
            // Gujarati swaps the hints and labels for string resources. Any other language keeps
            // the layout's text.
            if (textlang.equalsIgnoreCase("gujarati")) {
                pnrno.setHint(R.string.genter_pnr);
                mobile.setHint(R.string.vwsms_enter_mobile);

                title.setText(R.string.gTrack_Ticket_details);
                pnrnotxt.setText(R.string.gpnr_no);
                mobiletxt.setText(R.string.vwsms_mobile);
                submitBtn.setText(R.string.vwsms_submit);
            }
        }
    }

    /**
     * Back always leads to HomeActivity with the current language, and this screen is finished.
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
