/*
 * Collects a PNR, email, mobile number and reference number, checks them, then runs a passenger
 * lookup, an OTP step and a cancellation-details fetch before opening the passenger selection
 * screen. One BookingCancellation object carries the search parameters and each server response
 * along this chain and is handed on as a serializable extra at the end. Each submit clears the
 * stored passenger response, so goNext first fetches passengers and, once they are stored, runs
 * again and sends the OTP instead. A matching OTP in the dialog triggers the details fetch, and
 * its success navigates onward. A progress dialog is shown before each network call and hidden in
 * every callback branch.
 */
package com.elrimex.mobileweb.ui.activities.ticket_cancellation;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Fault;
import com.elrimex.mobileweb.models.ticket_cancellation.BookingCancellation;
import com.elrimex.mobileweb.models.ticket_cancellation.CancellationSearchParams;
import com.elrimex.mobileweb.models.ticket_cancellation.GetAllPassengerDetailsByPnrNoResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.GetFullCancellationDetailsResponse;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.ValidationUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.TicketCancelNetworkUtil;

public class TicketCancellationActivity extends BaseNavigationDrawerActivity {

    ViewHolder holder;
    BookingCancellation booking;
    ProgressDialog progressDialog;
    /**
     * Set only when a six-character OTP arrives. The dialog compares the user's entry with it, so
     * it stays null until the first accepted send.
     */
    private String serverOtp;
    /**
     * Language value read from the launching intent and passed on unchanged to the next screen and
     * to the home screen. It stays null when the intent has no extras.
     */
    String textlang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_ticket_cancellation);

        Bundle b = getIntent().getExtras();
        if(b!=null){
            textlang = b.getString("textlang");
        }

        setup();
    }

    private void setup() {
        holder = new ViewHolder(this);
        booking = new BookingCancellation();
        // The search parameters must exist before onSubmitBtn writes its fields into them.
        booking.cancellationSearchParams = new CancellationSearchParams();

        holder.submitBtn.setOnClickListener(v -> onSubmitBtn());
    }

    private void onSubmitBtn() {

        // All inputs are trimmed, so whitespace-only entries count as empty.
        String pnr = holder.pnr.getText().toString().trim();
        String email = holder.email.getText().toString().trim();
        String contact = holder.phone.getText().toString().trim();

        // Checks run in order, and the first failure shows a toast and stops without any network
        // call.
        if (TextUtils.isEmpty(pnr)) {
            ActivityUtil.showToast(this, "PNR can not be empty");
            return;
        }

        if (!ValidationUtil.isValidEmail(email)) {
            ActivityUtil.showToast(this, "Please enter valid email");
            return;
        }

        if (!ValidationUtil.isValidPhone(contact)) {
            ActivityUtil.showToast(this, "Please enter valid Mobile Number");
            return;
        }

        // Only 10 to 13 characters pass. For example, "+121234567890" (13 characters with a
        // leading "+") loses its first three characters and becomes "1234567890". A 12-character
        // number, or a 13-character one without "+", then fails the length-10 check.
        if(contact.length() >=10 && contact.length() <=13){
            // strip a "+CC" country prefix to leave the 10-digit number
            if(contact.startsWith("+") && contact.length() == 13){
                contact = contact.substring(3);
                // The shortened number is written back into the field, so the user sees the value
                // that is sent.
                holder.phone.setText(contact);
            }
            if(contact.length()!=10){
                ActivityUtil.showToast(this, "Please enter valid Mobile Number");
                return;
            }
        }else{
            ActivityUtil.showToast(this, "Please enter valid Mobile Number");
            return;
        }

        booking.cancellationSearchParams.pnr  = pnr;
        booking.cancellationSearchParams.email = email;
        booking.cancellationSearchParams.mobile = contact;
        booking.cancellationSearchParams.WSRefNo = holder.wsRefNo.getText().toString().trim();
        // Clearing the passenger response makes goNext fetch passengers again on every submit,
        // even after an earlier successful lookup.
        booking.getAllPassengerDetailsByPnrNoResponse = null;

        goNext();
    }

    private void goNext() {
        // A null passenger response means the lookup is still pending. A stored one means the next
        // step is the OTP.
        if (booking.getAllPassengerDetailsByPnrNoResponse == null)
            getAllPassengers();
        else
            sendOtp();
    }


    private void getAllPassengers() {
        showProgressDialog();
        TicketCancelNetworkUtil.GetAllPassengerDetailsByPnrNo(booking, new TicketCancelNetworkUtil.GetAllPassengerDetailsByPnrNoCallback() {
            @Override
            public void onSuccess(GetAllPassengerDetailsByPnrNoResponse[] passengers) {
                hideProgressDialog();
                // A null or empty array is treated as no match. The booking keeps its null
                // response, so the next submit repeats the lookup.
                if (passengers == null || passengers.length == 0) {
                    ActivityUtil.showToast(TicketCancellationActivity.this, "Invalid PNR or details");
                    return;
                }
                // Storing the passengers makes the following goNext call take the OTP branch.
                booking.getAllPassengerDetailsByPnrNoResponse = passengers;

                goNext();
            }

            @Override
            public void onSuccess(Fault[] faults) {
                hideProgressDialog();
                ActivityUtil.showToast(TicketCancellationActivity.this, "Invalid parameters or data");
            }

            @Override
            public void onError(Exception ex) {
                hideProgressDialog();
                ActivityUtil.showToast(TicketCancellationActivity.this, "Invalid parameters or data");
            }
        });
    }


    private void getCancellationDetails() {
        showProgressDialog();
        TicketCancelNetworkUtil.GetFullCancellationDetails(booking, new TicketCancelNetworkUtil.GetFullCancellationDetailsCallback() {
            @Override
            public void onSuccess(GetFullCancellationDetailsResponse response) {
                hideProgressDialog();
                if (response == null) {
                    ActivityUtil.showToast(TicketCancellationActivity.this, "Invalid PNR or details");
                    return;
                }
                // Both the full response and a partial-details form derived from it are stored
                // before navigation, so the next screen receives both.
                booking.getPartialCancellationDetailsResponse = response.toPartialCancellationDetails();
                booking.getFullCancellationDetailsResponse = response;

                navigateNext();
            }

            @Override
            public void onSuccess(Fault[] faults) {
                hideProgressDialog();
                ActivityUtil.showToast(TicketCancellationActivity.this, "Invalid parameters or data");
            }

            @Override
            public void onError(Exception ex) {
                hideProgressDialog();
                ActivityUtil.showToast(TicketCancellationActivity.this, "Invalid parameters or data");
            }
        });
    }

    private void sendOtp() {
        // The OTP call uses a separate progress helper, and both of its callbacks stop it.
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Sending OTP...");
        TicketCancelNetworkUtil.GetCommonOTP(booking.cancellationSearchParams.mobile, new TicketCancelNetworkUtil.GetCommonOTPCallback() {
            @Override
            public void onSuccess(String otp) {
                CustomisedProgressDialog.STOP_CUST_DIA();

                // Only a non-empty value of exactly six characters is accepted. Anything else
                // leaves serverOtp at its earlier value and opens no dialog.
                if (TextUtils.isEmpty(otp) || otp.length() != 6) {
                    ActivityUtil.showToast(TicketCancellationActivity.this, "Failed to send OTP");
                    return;
                }

                // Keep the server OTP for validating the user's entry
                serverOtp = otp;

                showOtpDialog();

            }

            @Override
            public void onError(Exception ex) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showToast(TicketCancellationActivity.this, "Failed to send OTP");
            }
        });
    }
    private void showOtpDialog() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_enter_otp);
        // The dialog cannot be cancelled, so it closes only through the Verify or Cancel button.
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        EditText etOtp = dialog.findViewById(R.id.etOtp);
        TextView txtError = dialog.findViewById(R.id.txtOtpError);
        Button btnVerify = dialog.findViewById(R.id.btnVerifyOtp);
        Button btnCancel = dialog.findViewById(R.id.btnCancelOtp);

        btnVerify.setOnClickListener(v -> {

            String otp = etOtp.getText().toString().trim();

            // Hides the error from the previous attempt before checking the new entry.
            txtError.setVisibility(View.GONE);

            // Local validation against the OTP returned by the server
            if (!otp.equals(serverOtp)) {
                txtError.setText("Wrong OTP entered");
                txtError.setVisibility(View.VISIBLE);
                return;
            }

            // OTP correct
            dialog.dismiss();
            // Closing the dialog before the fetch keeps it from sitting over the progress dialog
            // that the fetch opens.
            getCancellationDetails();
        });

        // Cancel only closes the dialog. The booking keeps its passenger response, but the next
        // submit clears it anyway.
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

        // Make the dialog bigger
        int width  = (int)(getResources().getDisplayMetrics().widthPixels  * 0.90); // 90% width
        int height = (int)(getResources().getDisplayMetrics().heightPixels * 0.55); // 55% height
        dialog.getWindow().setLayout(width, height);
    }

    private void navigateNext() {
        // The next screen receives the language value and the whole booking, including the
        // passenger list and both cancellation-detail responses.
        Bundle b = new Bundle();
        b.putString("textlang",textlang);
        b.putSerializable("BOOKING_CANCELLATION", booking);
        ActivityUtil.openNewActivity(this, CancellationPassengerSelectionActivity.class, b);
    }

    private void showProgressDialog() {
        // Returns early when a dialog is already visible, so overlapping calls never stack a
        // second one.
        if (progressDialog != null && progressDialog.isShowing())
            return;

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

    }

    /**
     * The null check covers a hide call that comes before any dialog was ever created.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed(){
        Intent backIntent = new Intent(this, HomeActivity.class);
        backIntent.putExtra("textlang", textlang);
        startActivity(backIntent);
        finish();

    }

    /**
     * Looks up the layout's views once, when setup runs after the content view is set, so the IDs
     * resolve against that layout.
     */
    class ViewHolder {
        EditText pnr, email, phone, wsRefNo;
        Button submitBtn;
        TextView head,pnrtxt,emailtxt,mobiletxt;
        ViewHolder(Activity a) {
            pnr = a.findViewById(R.id.pnr);
            email = a.findViewById(R.id.email);
            phone = a.findViewById(R.id.phone);
            wsRefNo = a.findViewById(R.id.wsRefNo);
            submitBtn = a.findViewById(R.id.submitBtn);
            head = a.findViewById(R.id.header_cancel);
            pnrtxt = a.findViewById(R.id.txtpnr);
            emailtxt = a.findViewById(R.id.txtemail);
            mobiletxt = a.findViewById(R.id.txtmobile);

        }
    }
}
