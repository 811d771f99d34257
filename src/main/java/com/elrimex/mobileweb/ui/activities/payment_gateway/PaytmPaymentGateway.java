/*
 * Runs the payment step of a seat booking. It reads the booking objects and fare from the
 * launching intent and asks the app backend for a transaction token. It then hands an order to the
 * Paytm SDK TransactionManager. The SDK result fills the txn* fields; when that result is missing,
 * not a success, or the user cancels, a backend status lookup fills them instead. A success whose
 * order id matches rtcRefNo goes to confirmTicket, which calls one of the
 * AdvanceBookingNetworkUtil confirm methods. Each outcome ends the activity: takeBack returns
 * RESULT_OK with the bookings, takeBackWithError returns RESULT_CANCELED, and failedTicket opens
 * BillDeskFailtrans. onCreate must set rtcRefNo, totalFare and the PNRs before getTransToken runs.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.ConfirmAdvSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.ConfirmRtnSeatBookingAndroidResponse;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.BillDeskFailtrans;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.AdvanceBookingNetworkUtil;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.elrimex.mobileweb.utils.AppConstants;

public class PaytmPaymentGateway extends AppCompatActivity {
    /**
     * onwardBooking is read unconditionally, while returnBooking and divyangBooking stay null
     * unless their extras are present. Whichever are set receive the confirm response and are sent
     * back by takeBack.
     */
    Booking onwardBooking, returnBooking, divyangBooking;
    /**
     * rtcRefNo serves as the order id everywhere. It goes into both backend URLs and the
     * PaytmOrder, and it is compared with the order id a successful result reports. getTxntkn
     * holds the raw token body, and gatewayMoreInfo holds the full result text passed to the
     * confirm calls.
     */
    private String getTxntkn, totalFare, rtcRefNo, isCard, gatewayStatus, gatewayRemarks, bookingTransactionID, gatewayMoreInfo;
    String orderIdString, txnAmountString, txnTokenString, midString;
    private Request request;
    private RequestQueue requestQueue;
    ProgressBar progressBar;
    /**
     * returnPNR starts as an empty string so that a one-way booking adds nothing when pnr is
     * built.
     */
    private String onwardPNR, returnPNR = "", pnr;
    String textlang;
    /**
     * Either the SDK result bundle or the backend comma list fills these fields, and confirmTicket
     * passes them on. txnerrorDescription also carries the failure text that failedTicket shows.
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
    private String txncheckSum = null;
    private String txnFailureFlag = null;
    private String txnerrorCode = null;
    private String txnerrorMessage = null;
    private String txnPendingFlag = null;
    private String txnDeclineFlag = null;
    private String txnhash = null;

    private String checksumMsg = "";
    private static long checksumval;
    /**
     * Request code handed to startTransactionAfterCheckingLoginStatus and matched again in
     * onActivityResult.
     */
    Integer ActivityRequestCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_payment_gateway);
        progressBar = findViewById(R.id.progressBar);

        // The launching intent must carry extras, at least BOOKING_ONWARD. For a one-way trip it
        // must carry the onward booking's temporary details, because the else branch below reads
        // them.
        Bundle bn = getIntent().getExtras();
        // Defaults to an empty string, so a missing fare is caught later by the empty-amount check
        // in PaytmGatewayCall instead of failing here.
        totalFare = bn.getString("totalFare", "");
        isCard = bn.getString("isCard");
        textlang = bn.getString("textlang");
        onwardBooking = (Booking) bn.getSerializable("BOOKING_ONWARD");
        if (bn.containsKey("BOOKING_DIVYANG"))
            divyangBooking = (Booking) bn.getSerializable("BOOKING_DIVYANG");
        if (bn.containsKey("BOOKING_RETURN"))
            returnBooking = (Booking) bn.getSerializable("BOOKING_RETURN");

        totalFare = getIntent().getExtras().getString("totalFare", "");
        // Three cases pick the reference numbers. A return booking takes priority and supplies all
        // three values. "Divyang with Helper" takes the ref and return PNR from divyangBooking,
        // but the onward PNR from the onward booking's return-style details. Anything else is
        // one-way, using the onward booking's plain temporary details and no return PNR.
        if (returnBooking != null) {
            rtcRefNo = returnBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
            returnPNR = returnBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber();
            onwardPNR = returnBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber();
        } else if (divyangBooking != null
                && divyangBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            rtcRefNo = divyangBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
            returnPNR = divyangBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber();
            onwardPNR = onwardBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber();
        } else {
            rtcRefNo = onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo();
            returnPNR = "";
            onwardPNR = onwardBooking.getSaveBookingDetailsTemporary().getPnrNumber();
        }
        Log.d("Ticket Parameters", totalFare + "," + onwardPNR + "," + returnPNR);
        // pnr is the onward PNR with the return PNR appended directly, with no separator. For
        // example, "A1" and "B2" give "A1B2", while an empty returnPNR leaves just "A1".
        pnr = onwardPNR;
        if (!TextUtils.isEmpty(returnPNR))
            pnr += returnPNR;
        Log.d("pnr", pnr);
        getTransToken();

    }


    /**
     * Sends a GET to the backend with rtcRefNo and totalFare joined by a comma, so "R100" and
     * "250.00" give the query value "R100,250.00". The whole response body is used as the
     * transaction token. A non-empty body leads to PaytmGatewayCall. An empty body only shows a
     * toast and leaves the activity open. A network error shows a dialog that sends the user home.
     */
    private void getTransToken() {
        // The progress dialog is skipped when the activity is already finishing. Both response
        // listeners stop it again.
        if (!isFinishing())
            CustomisedProgressDialog.SHOW_CUST_DIA(PaytmPaymentGateway.this, "processing...");
        String url = AppConstants.getBaseUrl() + "/PaymentPhonepe/manageMobilePayTmBookingProcess.do?PayTMOBRequest=" + rtcRefNo + "," + totalFare;
        // Request a string response from the provided URL.

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(PaytmPaymentGateway.this);
        // The queue is created lazily and reused by checkTransaction. onDestroy stops it.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        String s = response.toString();
                        if (response != null) {
                            // The dialog is closed before branching, so it disappears whether or
                            // not a token arrived.
                            CustomisedProgressDialog.STOP_CUST_DIA();

                            getTxntkn = response;
                            // An empty body counts as no token. Nothing retries the request, so
                            // the user stays on this screen with only a toast.
                            if (getTxntkn.equalsIgnoreCase("")) {
                                Toast.makeText(PaytmPaymentGateway.this, "Invalid Txn Token", Toast.LENGTH_SHORT).show();
                            } else {

                                PaytmGatewayCall();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing the token keeps an earlier value from being treated as valid after the
                // failure.
                getTxntkn = "";
                Log.d("ERRORTXTTKN", String.valueOf(error));
                CustomisedProgressDialog.STOP_CUST_DIA();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(PaytmPaymentGateway.this, R.style.CustomDialogTheme);
                // Pressing OK abandons the payment. It opens HomeActivity with the language extra
                // and finishes this activity without setting a result.
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(PaytmPaymentGateway.this, HomeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("textlang", textlang);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        });
                alertDialog.setMessage("Error Occured! Please Try again(Txn Token not Generated).");
                alertDialog.setTitle("TransitBus");
                alertDialog.show();
            }
        }) {
            // Declares a JSON content type, although the request is a GET whose parameters travel
            // in the query string.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(stringRequest);

    }


    /**
     * Checks that the order id, token and amount are non-empty before starting the SDK. Each
     * failed check appends its text to s and shows the text gathered so far. If both the order id
     * and the token are empty, the second toast shows both messages.
     */
    public void PaytmGatewayCall() {
        progressBar.setVisibility(View.VISIBLE);
        String s = "";

        if ((rtcRefNo.equalsIgnoreCase(""))) {
            s = s + "" + "Invalid Order ID here";
            Toast.makeText(PaytmPaymentGateway.this, s, Toast.LENGTH_SHORT).show();
            //No order id passed
        }
        if ((getTxntkn.equalsIgnoreCase(""))) {
            s = s + "Invalid Txn Token here";
            Toast.makeText(PaytmPaymentGateway.this, s, Toast.LENGTH_SHORT).show();
        }
        if ((totalFare.equalsIgnoreCase(""))) {
            s = s + "Invalid Txn Amount here";
            Toast.makeText(PaytmPaymentGateway.this, s, Toast.LENGTH_SHORT).show();
        }

        progressBar.setVisibility(View.GONE);
        // The order is built only when every check passed and s is still empty.
        if (s.equalsIgnoreCase("")) {
            Log.d("orderDetails", "MID: YOUR_PAYTM_MID, OrderId: " + rtcRefNo
                    + ", Amount: " + totalFare);
            // The callback URL carries the order id as its ORDER_ID query parameter.
            String callbackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID="+rtcRefNo;

            // Builds the order from rtcRefNo as the order id, the merchant id string, the backend
            // token, the fare string as the amount, and the callback URL.
            PaytmOrder paytmOrder = new PaytmOrder(rtcRefNo, "YOUR_PAYTM_MID", getTxntkn, totalFare, callbackUrl);

            // In this callback, only onTransactionResponse and the two cancel callbacks move the
            // booking forward. The other error callbacks only log, so the activity stays open with
            // no result set.
            TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle inResponse) {
                    /*Transaction Response*/
                    if (inResponse != null) {
                        // A bundle without STATUS is not treated as a failure. It falls through to
                        // the backend status check below.
                        if (inResponse.getString("STATUS") != null) {

                            Log.d("RESPONSE STATUS", String.valueOf(inResponse));
                            txntransactionStatus = inResponse.getString("STATUS");
                            txnerrorDescription = inResponse.getString("RESPMSG");
                            Log.d("TRANS STATUS", txntransactionStatus);
                            // Only TXN_SUCCESS, compared without case, reads the detail keys from
                            // the bundle. Any other status is re-checked on the backend.
                            if (txntransactionStatus.equalsIgnoreCase("TXN_SUCCESS")) {
                                txnorderId = inResponse.getString("ORDERID");
                                txnmerchantID = inResponse.getString("MID");
                                txntxnId = inResponse.getString("TXNID");
                                txngatewayAmount = inResponse.getString("TXNAMOUNT");
                                txnpaymentMode = inResponse.getString("PAYMENTMODE");
                                txncurrencyName = inResponse.getString("CURRENCY");
                                txntransactionDate = inResponse.getString("TXNDATE");
                                txnsuccessFlag = inResponse.getString("RESPCODE");
                                txnerrorDescription = inResponse.getString("RESPMSG");
                                txnmessageType = inResponse.getString("RESPMSG");
                                txnbankTransactionNo = inResponse.getString("BANKTXNID");
                                txnhash = inResponse.getString("CHECKSUMHASH");


                                Log.d("Response PAYMENTSUCCES", txntransactionStatus + "||" +
                                        txnorderId + "||" +
                                        txnmerchantID + "||" +
                                        txntxnId + "||" +
                                        txngatewayAmount + "||" +
                                        txnpaymentMode + "||" +
                                        txncurrencyName + "||" +
                                        txntransactionDate + "||" +
                                        txnerrorDescription + "||" +
                                        txnbankTransactionNo);

                                // The bundle's text form is kept as gatewayMoreInfo and sent with
                                // the confirm call.
                                gatewayMoreInfo = inResponse.toString();
                                gatewayStatus = txntransactionStatus;
                                bookingTransactionID = txntxnId;

                                // A success is accepted only for the order this activity created.
                                // A different ORDERID is routed to the failure screen with the
                                // gateway's RESPMSG text.
                                if (txnorderId.equalsIgnoreCase(rtcRefNo)) {
                                    confirmTicket();
                                } else {
                                    failedTicket();
                                    Toast.makeText(PaytmPaymentGateway.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                                }

                            } else {

                                // A non-success status is re-checked on the backend before giving
                                // up. The catch covers only exceptions raised while building and
                                // queueing that request. Network failures are handled by
                                // checkTransaction's own error listener.
                                try {
                                    checkTransaction();
                                } catch (Exception ex) {
                                    txnerrorDescription = "Payment Not Completed";
                                    Toast.makeText(PaytmPaymentGateway.this, "" + txnerrorDescription, Toast.LENGTH_SHORT).show();
                                    failedTicket();
                                }
                            }
                        } else {
                            // A result without STATUS takes the same backend re-check.
                            try {
                                checkTransaction();
                            } catch (Exception ex) {
                                txnerrorDescription = "Payment Not Completed";
                                Toast.makeText(PaytmPaymentGateway.this, "" + txnerrorDescription, Toast.LENGTH_SHORT).show();
                                failedTicket();
                            }
                        }
                    } else {
                        // A null result bundle takes the same backend re-check.
                        try {
                            checkTransaction();
                        } catch (Exception ex) {
                            txnerrorDescription = "Payment Not Completed";
                            Toast.makeText(PaytmPaymentGateway.this, "" + txnerrorDescription, Toast.LENGTH_SHORT).show();
                            failedTicket();
                        }
                    }
                }

                @Override
                public void networkNotAvailable() {
                    // Losing the network only logs. No dialog or result follows, so the user stays
                    // on this screen.
                    Log.e("PG ", "NO NETWORK");
                }

                @Override
                public void onErrorProceed(String s) {

                    Log.e("PG ", "NO NETWORK");
                }

                @Override
                public void clientAuthenticationFailed(String s) {
                    Log.e("PG ", "NO NETWORK");
                }

                @Override
                public void someUIErrorOccurred(String s) {
                    Log.e("PG ", "clientAuthenticationFailed");
                }

                @Override
                public void onErrorLoadingWebPage(int i, String s, String s1) {
                    Log.e("PG ", "onErrorLoadingWebPage");
                }

                @Override
                public void onBackPressedCancelTransaction() {
                    Log.e("PG ", "onBackPressedCancelTransaction");
                    // Leaving the payment page with back does not assume failure. The backend
                    // status decides whether to confirm or fail.
                    checkTransaction();
                }

                @Override
                public void onTransactionCancel(String s, Bundle bundle) {
                    Log.e("PG ", "onTransactionCancel");
                    // A cancel also goes through the backend check, in case payment completed
                    // before the cancel was reported.
                    checkTransaction();
                }


            });

            // App invoke is turned off and a show-payment URL is set, so the transaction runs
            // through that payment page.
            transactionManager.setAppInvokeEnabled(false);
            transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");

            // Starts the SDK flow with ActivityRequestCode. The outcome arrives through the
            // callback above, not through onActivityResult.
            transactionManager.startTransactionAfterCheckingLoginStatus(PaytmPaymentGateway.this, "TransitBus", ActivityRequestCode);

        }
    }

    /**
     * Asks the backend for the stored status of rtcRefNo and parses it as a comma list. Index 0 is
     * the status, 1 the response code, 2 the message, 3 the transaction id, 4 the bank transaction
     * number, 5 the order id, 6 the amount, 10 the merchant id, 11 the payment mode and 13 the
     * date. A success row must therefore have at least 14 fields.
     */
    public void checkTransaction() {
        final String url1 = AppConstants.getBaseUrl() + "/PaymentPhonepe/managePayTmBookingProcess.do?PayTMOBResponse=" + rtcRefNo;
        // Request a string response from the provided URL.

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(PaytmPaymentGateway.this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String str1 = response.toString();
                        System.out.println(str1);
                        Log.d("VOLLEY", response);

                        // An empty body means no known payment, so the user is sent to the failure
                        // screen.
                        if (!response.isEmpty()) {
                            // For example, "TXN_SUCCESS,01,Ok,T9,B7,R100,250.00,..." gives status
                            // TXN_SUCCESS, transaction id T9, bank number B7, order id R100 and
                            // amount 250.00. Indexes 7 to 9 and 12 are not read.
                            String resultString[] = str1.split(",");
                            if (resultString[0].equalsIgnoreCase("TXN_SUCCESS")) {
                                txntransactionStatus = resultString[0];
                                txnorderId = resultString[5];
                                txnmerchantID = resultString[10];
                                txntxnId = resultString[3];
                                txngatewayAmount = resultString[6];
                                txnpaymentMode = resultString[11];
                                // Currency is fixed rather than read, because none of the parsed
                                // indexes supplies it.
                                txncurrencyName = "INR";
                                txntransactionDate = resultString[13];
                                txnsuccessFlag = resultString[1];
                                txnerrorDescription = resultString[2];
                                txnmessageType = resultString[2];
                                txnbankTransactionNo = resultString[4];
                                // This path has no checksum to pass on, so the hash is left empty.
                                txnhash = "";

                                Log.d("Response PAYMENTSUCCES", txntransactionStatus + "||" +
                                        txnorderId + "||" +
                                        txnmerchantID + "||" +
                                        txntxnId + "||" +
                                        txngatewayAmount + "||" +
                                        txnpaymentMode + "||" +
                                        txncurrencyName + "||" +
                                        txntransactionDate + "||" +
                                        txnerrorDescription + "||" +
                                        txnbankTransactionNo);

                                // The raw backend text replaces the SDK bundle as gatewayMoreInfo
                                // for the confirm call.
                                gatewayMoreInfo = str1.toString();
                                gatewayStatus = txntransactionStatus;
                                bookingTransactionID = txntxnId;

                                // Uses the same order-id guard as the SDK path. A mismatch
                                // replaces the message with "Payment Not Completed" before
                                // failing.
                                if (txnorderId.equalsIgnoreCase(rtcRefNo)) {
                                    confirmTicket();
                                } else {
                                    txnerrorDescription = "Payment Not Completed";
                                    failedTicket();
                                    Toast.makeText(PaytmPaymentGateway.this, "" + txnerrorDescription, Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // Any first field other than TXN_SUCCESS is treated as not paid.
                                txnerrorDescription = "Payment Not Completed";
                                Toast.makeText(PaytmPaymentGateway.this, "" + txnerrorDescription, Toast.LENGTH_SHORT).show();
                                failedTicket();
                            }
                        } else {
                            txnerrorDescription = "Payment Not Completed";
                            Toast.makeText(PaytmPaymentGateway.this, "" + txnerrorDescription, Toast.LENGTH_SHORT).show();
                            failedTicket();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error on the status check goes straight to the failure screen. It is
                // not retried.
                txnerrorDescription = "Payment Not Completed";
                Toast.makeText(PaytmPaymentGateway.this, "" + txnerrorDescription, Toast.LENGTH_SHORT).show();
                failedTicket();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Only logs the SDK's response extra. Confirmation and failure are driven by the transaction
     * callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityRequestCode && data != null) {
            Log.d("status", String.valueOf(data.getStringExtra("response")));
        }
    }


    /**
     * Picks the confirm call by booking type. A return booking comes first. Next comes "Divyang
     * with Helper", read from the onward booking's search params, and then plain "Divyang".
     * Everything else is a one-way advance booking. A non-null response is attached to the
     * bookings and returned through takeBack. A null response or an error ends through
     * takeBackWithError.
     */
    public void confirmTicket() {
        if (returnBooking != null) {
            AdvanceBookingNetworkUtil.ConfirmRtnSeatBookingAndroid(
                    onwardBooking,
                    returnBooking,
                    txntransactionStatus,
                    txnsuccessFlag,
                    txntxnId,
                    txnbankTransactionNo,
                    bookingTransactionID,
                    txngatewayAmount,
                    txnpaymentMode,
                    gatewayMoreInfo,
                    txntransactionDate,
                    isCard,
                    new AdvanceBookingNetworkUtil.ConfirmRtnSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmRtnSeatBookingAndroidResponse response) {
                            if (response != null) {
                                // One response object is stored on both the onward and the return
                                // booking.
                                onwardBooking.setConfirmRtnSeatBookingAndroidResponse(response);
                                returnBooking.setConfirmRtnSeatBookingAndroidResponse(response);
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
                    }
            );
        } else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            // When divyangBooking is null in this branch, no confirm call is made. The activity
            // stays open with no result.
            if (divyangBooking != null)
                AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroid(
                        onwardBooking,
                        divyangBooking,
                        txntransactionStatus,
                        txnsuccessFlag,
                        txntxnId,
                        txnbankTransactionNo,
                        bookingTransactionID,
                        txngatewayAmount,
                        txnpaymentMode,
                        gatewayMoreInfo,
                        txntransactionDate,
                        isCard,
                        new AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroidCallback() {
                            @Override
                            public void onSuccess(ConfirmRtnSeatBookingAndroidResponse response) {
                                if (response != null) {
                                    // The helper booking receives the same response as the onward
                                    // booking.
                                    onwardBooking.setConfirmRtnSeatBookingAndroidResponse(response);
                                    divyangBooking.setConfirmRtnSeatBookingAndroidResponse(response);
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
                        }
                );
        } else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {
            // This path sends only the onward booking and stores the advance response on it alone.
            AdvanceBookingNetworkUtil.ConfirmAdvDivyangSeatBookingAndroid(
                    onwardBooking,
                    txntransactionStatus,
                    txnsuccessFlag,
                    txntxnId,
                    txnbankTransactionNo,
                    bookingTransactionID,
                    txngatewayAmount,
                    txnpaymentMode,
                    gatewayMoreInfo,
                    txntransactionDate,
                    isCard,
                    new AdvanceBookingNetworkUtil.ConfirmAdvDivyangSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmAdvSeatBookingAndroidResponse response) {
                            if (response != null) {
                                onwardBooking.setConfirmAdvSeatBookingAndroidResponse(response);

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
                    }
            );
        } else {
            // This is the default one-way path, with the same fields and result handling as the
            // Divyang-only branch.
            AdvanceBookingNetworkUtil.ConfirmAdvSeatBookingAndroid(
                    onwardBooking,
                    txntransactionStatus,
                    txnsuccessFlag,
                    txntxnId,
                    txnbankTransactionNo,
                    bookingTransactionID,
                    txngatewayAmount,
                    txnpaymentMode,
                    gatewayMoreInfo,
                    txntransactionDate,
                    isCard,
                    new AdvanceBookingNetworkUtil.ConfirmAdvSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmAdvSeatBookingAndroidResponse response) {
                            if (response != null) {
                                onwardBooking.setConfirmAdvSeatBookingAndroidResponse(response);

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
                    }
            );
        }
    }

    /**
     * Returns the bookings, now carrying their confirm responses, under the same extra keys they
     * arrived with. RESULT_OK is set before finishing so the caller receives them.
     */
    public void takeBack() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("BOOKING_ONWARD", onwardBooking);
        if (returnBooking != null)
            returnIntent.putExtra("BOOKING_RETURN", returnBooking);
        if (divyangBooking != null)
            returnIntent.putExtra("BOOKING_DIVYANG", divyangBooking);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Returns RESULT_CANCELED with no data, so the caller gets no booking extras back.
     */
    public void takeBackWithError() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Opens the failure screen instead of returning a result. Because setResult is not called, a
     * caller waiting for a result sees the default RESULT_CANCELED. The message ends with the
     * reference, as in "Payment Not Completed |OB.Ref:R100".
     */
    public void failedTicket() {
        Intent intent = new Intent(this, BillDeskFailtrans.class);
        intent.putExtra("textlang", textlang);
        intent.putExtra("errorDescription", txnerrorDescription + " |OB.Ref:" + rtcRefNo);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps pending token or status requests from being processed after the
        // activity is destroyed.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PaytmPaymentGateway.this, R.style.CustomDialogTheme);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent intent = new Intent(PaytmPaymentGateway.this, HomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("textlang", textlang);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                });
        alertDialog.setNegativeButton("NO", null);
        alertDialog.setMessage("Going back will discard your booking. Do you want to continue?");
        alertDialog.setTitle("TransitBus Payment");
        alertDialog.show();
    }
}
