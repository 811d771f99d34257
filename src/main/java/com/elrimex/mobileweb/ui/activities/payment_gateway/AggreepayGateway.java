/*
 * Takes one or more bus bookings from the launching Intent, works out the reference number and
 * PNRs, and starts the payment SDK as soon as it is created. onActivityResult parses the SDK's
 * JSON reply into the txn fields, and confirmTicket later reads those fields. A verified success
 * calls one of three confirm endpoints, chosen by whether a return or divyang booking came in. A
 * confirmed booking goes back to the caller with RESULT_OK, and every other outcome opens the
 * failure screen or returns RESULT_CANCELED. onCreate must set rtcRefNo and the PNRs before
 * showpaymentpage runs, because the payment parameters use them.
 */
package com.elrimex.mobileweb.ui.activities.payment_gateway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.ConfirmAdvSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.ConfirmRtnSeatBookingAndroidResponse;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.BillDeskFailtrans;
import com.elrimex.mobileweb.utils.net.AdvanceBookingNetworkUtil;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;
import com.test.pg.secure.pgsdkv4.PaymentParams;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import com.elrimex.mobileweb.utils.AppConstants;

public class AggreepayGateway extends AppCompatActivity {

    TextView transactionIdView;
    TextView transactionStatusView;
    /**
     * Shown while the SDK starts. It is hidden in onStop and on each result path.
     */
    ProgressBar pb;
    /**
     * Always required. returnBooking or divyangBooking, when present, decides which confirm
     * endpoint runs and what is sent back.
     */
    Booking onwardBooking;
    Booking returnBooking;
    Booking divyangBooking;
    /**
     * Starts as the empty string, and the one-way branch of onCreate sets it to empty again, so no
     * return PNR is appended and udf3 is sent empty.
     */
    private String returnPNR = "";
    private String pnr;
    private String onwardPNR;
    private String totalFare;
    private String textlang;
    private String gatewayStatus;
    private String isCard;
    private String bookingTransactionID;
    private String gatewayRemarks;
    private String gatewayMoreInfo;
    private String rtcRefNo;

    /**
     * These start null and are filled from the gateway's JSON reply. Only the success branch
     * assigns most of them, and confirmTicket passes them on as they stand.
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
    private String txnerrorDescription = null;
    private String txnhash = null;
    private String txnFailureFlag = null;

    private String txnerrorCode = null;
    private String txnerrorMessage = null;
    private String txnPendingFlag = null;

    String GOOGLE_PAY_PACKAGE_NAME = "com.google.android.apps.nbu.paisa.user";
    int GOOGLE_PAY_REQUEST_CODE = 123;
    private String getTxntkn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggreepay_gateway);

        pb = findViewById(R.id.progressBar2);
        pb.setVisibility(View.GONE);

        // The launching Intent must carry extras with BOOKING_ONWARD; getExtras() returning null
        // would stop onCreate with an exception.
        Bundle bundle = getIntent().getExtras();
        totalFare = bundle.getString("totalFare", "");
        isCard = bundle.getString("isCard");
        textlang = bundle.getString("textlang");
        onwardBooking = (Booking) bundle.getSerializable("BOOKING_ONWARD");
        if (bundle.containsKey("BOOKING_RETURN")) {
            returnBooking = (Booking) bundle.getSerializable("BOOKING_RETURN");
        }
        if (bundle.containsKey("BOOKING_DIVYANG")) {
            divyangBooking = (Booking) bundle.getSerializable("BOOKING_DIVYANG");
        }
        totalFare = getIntent().getExtras().getString("totalFare", "");

        // Return is checked before divyang, so if both extras were present the return booking's
        // reference and PNRs win. In the divyang branch the onward PNR still comes from
        // onwardBooking. The one-way branch reads getSaveBookingDetailsTemporary instead of the
        // return details.
        if (returnBooking != null) {
            rtcRefNo = returnBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
            returnPNR = returnBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber();
            onwardPNR = returnBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber();
        } else if (divyangBooking != null) {
            rtcRefNo = divyangBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
            returnPNR = divyangBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber();
            onwardPNR = onwardBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber();
        } else {
            rtcRefNo = onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo();
            returnPNR = "";
            onwardPNR = onwardBooking.getSaveBookingDetailsTemporary().getPnrNumber();
        }
        Log.d("Ticket Parameters", totalFare + "," + onwardPNR + "," + returnPNR);

        // The PNRs are joined with no separator. For example, onward "A1" and return "B2" give
        // "A1B2". TextUtils.isEmpty treats null as empty, so a null return PNR is not appended.
        pnr = onwardPNR;
        if (!TextUtils.isEmpty(returnPNR)) {
            pnr += returnPNR;
        }
        HashMap<String, String> hashParams = new HashMap<>();
        Log.d("pnr", pnr);
        // Payment starts straight from onCreate, so a recreated activity would start it again.
        showpaymentpage();
    }

    private void showpaymentpage() {
        pb.setVisibility(View.VISIBLE);
        // Builds "Test" plus a six-digit number: nextInt(900000) yields 0 to 899999, and adding
        // 100000 gives 100000 to 999999. The result is stored in Constants.PG_ORDER_ID, but the
        // order id sent to the gateway is rtcRefNo.
        String merchantOrderId = "Test";
        Random r = new Random();
        int rnd = r.nextInt(900000) + 100000;
        merchantOrderId = merchantOrderId + Integer.toString(rnd);
        Constants.PG_ORDER_ID = merchantOrderId;
        PaymentParams params = new PaymentParams();
        params.setAPiKey("YOUR_API_KEY");
        // Passed as the raw string from the Intent, which is empty if totalFare was missing.
        params.setAmount(totalFare);
        params.setEmail(onwardBooking.getPassengerInfo().getEmail());
        // Uses the first passenger's name, so the onward booking must have at least one passenger.
        params.setName(onwardBooking.getPassengers().get(0).getPassengerNameA());
        params.setPhone(onwardBooking.getPassengerInfo().getPhone());
        // onActivityResult compares the returned order_id with rtcRefNo before confirming
        // anything.
        params.setOrderId(rtcRefNo);
        params.setCurrency("INR");
        params.setDescription("BUSCO-ANDROID");
        params.setCity("AHMEDABAD");
        params.setState("GUJARAT");
        params.setAddressLine1("AHMEDABAD");
        params.setAddressLine2("GUJARAT");
        params.setZipCode("380002");
        params.setCountry("IND");
        params.setReturnUrl(AppConstants.getBaseUrl() + "/mobile/androidPayment.do");
        params.setMode("LIVE");
        // The user-defined fields carry the reference and both PNRs back with the reply. udf3 is
        // empty for a one-way trip.
        params.setUdf1(rtcRefNo);
        params.setUdf2(onwardPNR);
        params.setUdf3(returnPNR);
        params.setUdf4("");
        params.setUdf5("");
        params.setEnableAutoRefund("n");
        params.setOfferCode("");
        // The initializer gets this activity, and its outcome is handled in onActivityResult under
        // PGConstants.REQUEST_CODE.
        PaymentGatewayPaymentInitializer paymentGatewayPaymentInitializer = new PaymentGatewayPaymentInitializer(params, AggreepayGateway.this);

        paymentGatewayPaymentInitializer.initiatePaymentProcess();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the spinner when the activity leaves the screen, for example when the SDK's own
        // screen covers it.
        pb.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intnt) {
        super.onActivityResult(requestCode, resultCode, intnt);
        // Check which request we're responding to
        if (requestCode == PGConstants.REQUEST_CODE) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                pb.setVisibility(View.GONE); // Result from payment gateway SDK
                try {
                    // The SDK's reply is a JSON string. The literal text "null" is treated as a
                    // transaction error rather than parsed.
                    String paymentResponse = intnt.getStringExtra(PGConstants.PAYMENT_RESPONSE);

                    System.out.println("paymentResponse: " + paymentResponse);

                    if (paymentResponse.equals("null")) {
                        System.out.println("Transaction Error!");
                        txnerrorDescription = "Transaction Error!";
                        failedTicket();
                        Toast.makeText(getApplicationContext(),
                                "Transaction Error!", Toast.LENGTH_SHORT).show();
                    } else {

                        JSONObject transactionResponse = new JSONObject(paymentResponse);

                        // getString throws JSONException if response_message is absent, which
                        // sends the flow to the catch block. optString returns an empty string
                        // when error_desc is absent, so the toast can be blank.
                        txntransactionStatus = transactionResponse.getString("response_message");
                        txnerrorDescription = transactionResponse.optString("error_desc");

                        // The match is case-insensitive against this exact phrase; any other
                        // message counts as a failure.
                        if (txntransactionStatus.equalsIgnoreCase("Transaction successful")) {
                            // Each of these keys is read with getString. If even one is missing,
                            // the catch block treats the payment as failed although the message
                            // said successful.
                            txnorderId = transactionResponse.getString("order_id");
                            txngatewayAmount = transactionResponse.getString("amount");
                            txncurrencyName = transactionResponse.getString("currency");

                            txnbankTransactionNo = transactionResponse.getString("transaction_id");
                            txnpaymentMode = transactionResponse.getString("payment_mode");
                            txntransactionDate = transactionResponse.getString("payment_datetime");
                            txnmessageType = transactionResponse.getString("response_code");
                            txnsuccessFlag = transactionResponse.getString("response_message");
                            txnmerchantID = transactionResponse.getString("merchant_id");
                            txnhash = transactionResponse.getString("hash");

                            gatewayMoreInfo = paymentResponse.toString();
                            gatewayStatus = txntransactionStatus;
                            bookingTransactionID = txnbankTransactionNo;

                            if (gatewayStatus.equalsIgnoreCase("Transaction successful")) {
                                // A success also needs response_code "0" and an order_id equal to
                                // rtcRefNo before any booking is confirmed.
                                if (txnmessageType.equalsIgnoreCase("0")) {
                                    // Only confirm when the gateway order id matches our reference
                                    if (txnorderId.equalsIgnoreCase(rtcRefNo)) {
                                        confirmTicket();
                                    } else {
                                        failedTicket();
                                        Toast.makeText(getApplicationContext(),
                                                txnerrorDescription, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    failedTicket();
                                    Toast.makeText(getApplicationContext(),
                                            txnerrorDescription, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                failedTicket();
                                Toast.makeText(getApplicationContext(),
                                        txnerrorDescription, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            failedTicket();
                            Toast.makeText(getApplicationContext(),
                                    txnerrorDescription, Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    // A malformed or incomplete reply is handled like any other failure: the
                    // failure screen is shown with a generic message.
                    pb.setVisibility(View.GONE);
                    e.printStackTrace();
                    txnerrorDescription = "Transaction Error!";
                    failedTicket();
                    Toast.makeText(getApplicationContext(), "Transaction Error!", Toast.LENGTH_SHORT).show();
                }

            }
            // This is a separate if, not an else. Result codes other than OK and CANCELED are
            // ignored, and the activity stays open.
            if (resultCode == RESULT_CANCELED) {
                pb.setVisibility(View.GONE); // Payment was cancelled or failed
                txnerrorDescription = "Transaction Error!";
                failedTicket();
                Toast.makeText(getApplicationContext(), "Transaction Error!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Chooses the endpoint in the same order as onCreate: return, then divyang, then one-way. In
     * every branch a non-null body is stored on the bookings before takeBack runs. A null body or
     * a network error leads to takeBackWithError.
     */
    public void confirmTicket() {
        if (returnBooking != null) {
            AdvanceBookingNetworkUtil.ConfirmRtnSeatBookingAndroid(onwardBooking, returnBooking,
                    txntransactionStatus, txnsuccessFlag, txntxnId, txnbankTransactionNo, bookingTransactionID,
                    txngatewayAmount, txnserviceId, gatewayMoreInfo, txntransactionDate, isCard, new AdvanceBookingNetworkUtil.ConfirmRtnSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmRtnSeatBookingAndroidResponse body) {
                            if (body != null) {
                                // The same response object is stored on both bookings, so the
                                // caller can read it from either one.
                                onwardBooking.setConfirmRtnSeatBookingAndroidResponse(body);
                                returnBooking.setConfirmRtnSeatBookingAndroidResponse(body);
                                takeBack();
                            } else {
                                Log.d("5", "5");
                                takeBackWithError();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.d("6", "6");
                            takeBackWithError();

                        }
                    });
        } else if (divyangBooking != null) {
            AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroid(onwardBooking, divyangBooking,
                    txntransactionStatus, txnsuccessFlag, txntxnId, txnbankTransactionNo, bookingTransactionID,
                    txngatewayAmount, txnserviceId, gatewayMoreInfo, txntransactionDate, isCard, new AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmRtnSeatBookingAndroidResponse body) {
                            if (body != null) {
                                // The divyang endpoint also answers with the return-booking
                                // response type, stored on both the onward and the divyang
                                // booking.
                                onwardBooking.setConfirmRtnSeatBookingAndroidResponse(body);
                                divyangBooking.setConfirmRtnSeatBookingAndroidResponse(body);
                                takeBack();
                            } else {
                                takeBackWithError();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            takeBackWithError();
                        }
                    });
        } else {
            AdvanceBookingNetworkUtil.ConfirmAdvSeatBookingAndroid(onwardBooking, txntransactionStatus, txnsuccessFlag, txntxnId,
                    txnbankTransactionNo, bookingTransactionID, txngatewayAmount, txnserviceId, gatewayMoreInfo,
                    txntransactionDate, isCard, new AdvanceBookingNetworkUtil.ConfirmAdvSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmAdvSeatBookingAndroidResponse body) {
                            if (body != null) {
                                onwardBooking.setConfirmAdvSeatBookingAndroidResponse(body);
                                takeBack();
                            } else {
                                Log.d("7", "7");
                                takeBackWithError();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.d("8", "8");
                            takeBackWithError();
                        }
                    });
        }
    }

    /**
     * Sends the bookings, which now hold the confirm response, back under the same keys they
     * arrived with, then closes the activity.
     */
    public void takeBack() {
        Intent intent = new Intent();
        intent.putExtra("BOOKING_ONWARD", onwardBooking);
        if (returnBooking != null) {
            intent.putExtra("BOOKING_RETURN", returnBooking);
        }
        if (divyangBooking != null) {
            intent.putExtra("BOOKING_DIVYANG", divyangBooking);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void takeBackWithError() {
        // Carries no data, so the caller learns only that confirmation did not complete.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Opens the failure screen with the error text and the reference, for example "Transaction
     * Error! |OB.Ref:" followed by rtcRefNo. No result is set, so a caller that started this
     * activity for a result gets Android's default RESULT_CANCELED.
     */
    public void failedTicket() {
        Intent intent = new Intent(this, BillDeskFailtrans.class);
        intent.putExtra("textlang", textlang);
        intent.putExtra("errorDescription", txnerrorDescription + " |OB.Ref:" + rtcRefNo);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back only ever opens this dialog. YES goes to
        // HomeActivity with the language and finishes this activity, and NO has a null listener,
        // which just closes the dialog.
        final AlertDialog.Builder exitDialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        exitDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(AggreepayGateway.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang", textlang);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        exitDialog.setNegativeButton("NO", null);
        exitDialog.setMessage("Going back will discard your booking. Do you want to continue?");
        exitDialog.setTitle("BUSCO Payment");
        exitDialog.show();

    }

}
