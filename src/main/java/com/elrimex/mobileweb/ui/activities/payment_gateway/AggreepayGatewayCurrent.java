/*
 * Takes one payment for a current-seat booking through the pgsdkv4 payment SDK, then either
 * confirms the ticket or sends the user to a failure screen. onCreate reads the
 * SearchParamsCurrent passed under "SEARCH_PARAM" and copies the fare, reference number and
 * passenger contact into fields. showpaymentpage hands these to PaymentGatewayPaymentInitializer,
 * which starts the SDK. The SDK result comes back to onActivityResult, which parses the JSON
 * reply. It calls confirmTicket only when status, response code and order id all match; any other
 * OK or CANCELED result goes to failedTicket. confirmTicket asks the booking service through
 * SoapClientUtil and opens the success screen when the reply is not null.
 */
package com.elrimex.mobileweb.ui.activities.payment_gateway;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.ConfirmCurrentSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.BillDeskFailtrans;
import com.elrimex.mobileweb.ui.activities.current_booking_native.CurrentBookingSuccessActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;
import com.test.pg.secure.pgsdkv4.PaymentParams;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import com.elrimex.mobileweb.utils.AppConstants;

public class AggreepayGatewayCurrent extends AppCompatActivity {

    private String gatewayMoreInfo;
    private String gatewayRemarks;
    private String gatewayStatus;
    private String bookingTransactionID;
    private String isCard;
    private String totalFare;
    private String rtcRefNo;
    private String pnrNo;
    private String journyDate;
    private String getTxntkn;
    private String amount;
    private String onwardPNR;
    private String returnPNR = "";
    private String pnr;
    private String textlang;

    String name;
    String mail;
    String Number;

    SearchParamsCurrent searchParams;
    Booking onwardBooking;
    Booking returnBooking;

    /**
     * The txn fields hold the SDK's parsed reply and start as null. A key not read on the path
     * taken stays null; on a failed status, for example, only txntransactionStatus and
     * txnerrorDescription are set.
     */
    private String txnsuccessFlag = null;
    private String txnmessageType = null;
    private String txnmerchantID = null;
    private String txnserviceId = null;
    private String txnorderId = null;
    private String txncustomerId = null;
    private String txngatewayAmount = null;
    private String txncurrencyName = null;
    private String txnpaymentMode = null;
    private String txntransactionDate = null;
    private String txntxnId = null;
    private String txnbankTransactionNo = null;
    private String txntransactionStatus = null;
    private String txnadditionalInfo1 = null;
    private String txnadditionalInfo2 = null;
    private String txnadditionalInfo3 = null;
    private String txnadditionalInfo4 = null;
    private String txnadditionalInfo5 = null;
    private String txnerrorStatus = null;
    /**
     * Text shown in toasts and passed to the failure screen. It comes from the reply's
     * "error_desc", or is set to "Transaction Error!" on a cancel, a "null" reply or a parse
     * failure.
     */
    private String txnerrorDescription = null;
    private String txnhash = null;
    private String txnFailureFlag = null;
    private String txnerrorCode = null;
    private String txnerrorMessage = null;
    private String txnPendingFlag = null;
    private String checksumMsg = "";

    ProgressBar pb;
    private Request request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggreepay_gateway);

        pb = findViewById(R.id.progressBar2);
        // The spinner stays hidden until showpaymentpage starts the SDK; onStop and each result
        // path hide it again.
        pb.setVisibility(View.GONE);

        // The rest of onCreate reads searchParams, so the launching intent must carry a
        // SearchParamsCurrent under "SEARCH_PARAM".
        if(getIntent()!=null && getIntent().getExtras()!=null){
            searchParams = (SearchParamsCurrent) getIntent().getExtras().getSerializable("SEARCH_PARAM");
            // The trimmed language code is forwarded as "textlang" to whichever screen opens next.
            textlang = searchParams.getCrntlanguage().trim();
            mail = searchParams.getPassengerEmail();
            name = searchParams.getPassengerName();
            Number = searchParams.getPassengerMobile();


        }

        totalFare = searchParams.getTotalFare_GetCurrentTotalFareDetailsOfTicket();

        // This reference number becomes the gateway order id and udf1. The returned order_id is
        // later checked against it.
        rtcRefNo = searchParams.getElrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse();

        pnrNo = searchParams.getPnrNumberSaveCurrentBookingDetailsTemporarilyResponse();

        journyDate = searchParams.getJourneyDate_GetCurrentTotalFareDetailsOfTicket();

        isCard = searchParams.getGatewayLookupId();
        Log.e("Paymode",isCard);

        // Payment starts as soon as the activity is created, with no user action in between.
        showpaymentpage();
    }

    /**
     * Builds PaymentParams from the fields set in onCreate and starts the SDK. The outcome comes
     * back through onActivityResult, matched on PGConstants.REQUEST_CODE.
     */
    private void showpaymentpage() {
        pb.setVisibility(View.VISIBLE);

        // nextInt(900000) gives 0 to 899999; adding 100000 gives a six-digit number, so 42 becomes
        // "Test100042".
        Constants.PG_ORDER_ID = "Test" + Integer.toString(new Random().nextInt(900000) + 100000);
        PaymentParams pgPaymentParams = new PaymentParams();
        pgPaymentParams.setAPiKey("YOUR_API_KEY");
        pgPaymentParams.setAmount(totalFare);
        pgPaymentParams.setEmail(mail);
        pgPaymentParams.setName(name);
        pgPaymentParams.setPhone(Number);
        // Using rtcRefNo as the order id lets onActivityResult tie the reply to this booking.
        pgPaymentParams.setOrderId(rtcRefNo);
        pgPaymentParams.setCurrency("INR");
        pgPaymentParams.setDescription("ELRIMEX-ANDROID");
        pgPaymentParams.setCity("AHMEDABAD");
        pgPaymentParams.setState("GUJARAT");
        pgPaymentParams.setAddressLine1("AHMEDABAD");
        pgPaymentParams.setAddressLine2("GUJARAT");
        pgPaymentParams.setZipCode("380002");
        pgPaymentParams.setCountry("IND");
        // The return URL is the app's base URL plus the android payment path.
        pgPaymentParams.setReturnUrl(AppConstants.getBaseUrl() + "/gmobile/androidPayment.do");

        pgPaymentParams.setMode("LIVE"); //LIVE for production, TEST for the test environment
        // udf1 to udf3 carry the reference number and both PNR fields through the gateway
        // unchanged.
        pgPaymentParams.setUdf1(rtcRefNo);
        pgPaymentParams.setUdf2(onwardPNR);
        pgPaymentParams.setUdf3(returnPNR);
        pgPaymentParams.setUdf4("");           //Any user defined data
        pgPaymentParams.setUdf5("");      //Any user defined data
        pgPaymentParams.setEnableAutoRefund("n"); //set this to y if auto refund is required for this transaction
        pgPaymentParams.setOfferCode("");

        // The initializer is given this activity so the SDK can launch its screen from here.
        PaymentGatewayPaymentInitializer pgPaymentInitialzer = new PaymentGatewayPaymentInitializer(pgPaymentParams, this);
        pgPaymentInitialzer.initiatePaymentProcess();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the spinner so it is not left showing behind the SDK screen or after the activity
        // returns.
        pb.setVisibility(View.GONE);
    }

    /**
     * Ignores other request codes. A result code other than RESULT_OK or RESULT_CANCELED does
     * nothing, leaving this activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PGConstants.REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                pb.setVisibility(View.GONE);
                // Success from SDK
                try {
                    // The code relies on data being non-null whenever the result is RESULT_OK.
                    String paymentResponse = data.getStringExtra(PGConstants.PAYMENT_RESPONSE);
                    System.out.println("paymentResponse: " + paymentResponse);

                    // The reply is compared with the literal text "null" and treated as an error.
                    // A reply that is truly null would throw here instead, which this catch does
                    // not handle.
                    if(paymentResponse.equals("null")){
                        System.out.println("Transaction Error!");

                        txnerrorDescription = "Transaction Error!";
                        AggreepayGatewayCurrent.this.failedTicket();
                        Toast.makeText(this.getApplicationContext(), "Transaction Error!", Toast.LENGTH_SHORT).show();
                    }else{
                        JSONObject jsonObject = new JSONObject(paymentResponse);

                        // Both keys are read before any branching, so a reply missing either one
                        // throws JSONException and ends in the catch below.
                        txntransactionStatus = jsonObject.getString("response_message");
                        txnerrorDescription = jsonObject.getString("error_desc");

                        // Success is decided by the exact message text, ignoring case; any other
                        // message goes straight to the failure screen with the gateway's
                        // error_desc.
                        if(txntransactionStatus.equalsIgnoreCase("Transaction successful")){
                            txnorderId = jsonObject.getString("order_id");
                            txngatewayAmount = jsonObject.getString("amount");
                            txncurrencyName = jsonObject.getString("currency");
                            txnbankTransactionNo = jsonObject.getString("transaction_id");
                            txnpaymentMode = jsonObject.getString("payment_mode");
                            txntransactionDate = jsonObject.getString("payment_datetime");
                            txnmessageType = jsonObject.getString("response_code"); //0 on success
                            txnsuccessFlag = jsonObject.getString("response_message");
                            txnmerchantID = jsonObject.getString("merchant_id");
                            txnhash = jsonObject.getString("hash");

                            gatewayMoreInfo = paymentResponse.toString();
                            gatewayStatus = txntransactionStatus;
                            bookingTransactionID = txnbankTransactionNo;

                            // Three checks run in order: status text, response_code equal to "0",
                            // and order_id equal to rtcRefNo. For example, "Transaction
                            // successful" with code "1" fails at the second check. Only when all
                            // three pass is confirmation started.
                            if(gatewayStatus.equalsIgnoreCase("Transaction successful")) {
                                if(txnmessageType.equalsIgnoreCase("0")) {
                                    if(txnorderId.equalsIgnoreCase(rtcRefNo)){

                                        // Storing the gateway transaction id in searchParams lets
                                        // the confirmation request and the success screen carry
                                        // it.
                                        searchParams.setBookingTransactionID(bookingTransactionID);

                                        AggreepayGatewayCurrent.this.confirmTicket();
                                    }else{
                                        AggreepayGatewayCurrent.this.failedTicket();
                                        Toast.makeText(this.getApplicationContext(), txnerrorDescription, Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    AggreepayGatewayCurrent.this.failedTicket();
                                    Toast.makeText(this.getApplicationContext(), txnerrorDescription, Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                AggreepayGatewayCurrent.this.failedTicket();
                                Toast.makeText(this.getApplicationContext(), txnerrorDescription, Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            AggreepayGatewayCurrent.this.failedTicket();
                            Toast.makeText(this.getApplicationContext(), txnerrorDescription, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    // Any malformed or incomplete JSON reply lands here and is shown with the
                    // generic error text.
                    pb.setVisibility(View.GONE);
                    e.printStackTrace();
                    txnerrorDescription = "Transaction Error!";
                    AggreepayGatewayCurrent.this.failedTicket();
                }
            }

            // RESULT_CANCELED covers both an SDK failure and a user cancel; both go to the failure
            // screen with the same generic text.
            if (resultCode == RESULT_CANCELED) {
                // Failure from SDK / Cancelled by the user
                pb.setVisibility(View.GONE);

                txnerrorDescription = "Transaction Error!";
                AggreepayGatewayCurrent.this.failedTicket();
                Toast.makeText(this.getApplicationContext(), "Transaction Error!", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Runs asynchronously, and the result arrives through the callback. A non-null response opens
     * the success screen with the confirm status stored in searchParams. A null response or an
     * error calls takeBackWithError.
     */
    public void confirmTicket() {

        SoapClientUtil.conformCurrentSeatBooking(searchParams, new SoapClientUtil.ConfirmCurrentSeatBookingAndroidCallback() {
            @Override
            public void onSuccess(ConfirmCurrentSeatBookingAndroidResponse response) {
                if (response != null) {
                    String confirmStatus = response.getConfirmStatus();
                    searchParams.setConfirmStatus(confirmStatus);

                    Bundle bundle = new Bundle();
                    bundle.putString("textlang", textlang);
                    bundle.putSerializable("SEARCH_PARAM", searchParams);
                    ActivityUtil.openNewActivity(AggreepayGatewayCurrent.this, CurrentBookingSuccessActivity.class, bundle);
                    // Finishing here keeps Back on the success screen from returning to the
                    // payment activity.
                    AggreepayGatewayCurrent.this.finish();
                } else {
                    Log.d("5", "5");
                    takeBackWithError();
                }
            }

            @Override
            public void onError(Exception errorCode) {
                // An error shows a toast first, then closes this activity as cancelled.
                ActivityUtil.showErrorToast(AggreepayGatewayCurrent.this, errorCode);
                takeBackWithError();
            }
        });
    }

    /**
     * Reports RESULT_CANCELED to the caller and closes. Unlike failedTicket, it opens no screen of
     * its own.
     */
    public void takeBackWithError() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Opens BillDeskFailtrans with the language and the error text followed by the reference, for
     * example "Transaction Error! |OB.Ref:" plus rtcRefNo. It then finishes this activity.
     */
    public void failedTicket(){
        Intent intent = new Intent(AggreepayGatewayCurrent.this, BillDeskFailtrans.class);
        intent.putExtra("textlang", textlang);
        intent.putExtra("errorDescription", txnerrorDescription + " |"+"OB.Ref:"+rtcRefNo);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                AggreepayGatewayCurrent.this, R.style.CustomDialogTheme);
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(AggreepayGatewayCurrent.this, HomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("textlang", textlang);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                });
        builder.setNegativeButton("NO",
                null);
        builder.setMessage("Going back will discard your booking. Do you want to continue?");
        builder.setTitle("ELRIMEX Payment");
        builder.show();
    }

}
