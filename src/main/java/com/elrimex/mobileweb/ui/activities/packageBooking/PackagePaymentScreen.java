/*
 * Runs the payment step of a package booking: it reads the bookings passed in, derives the gateway
 * order reference, fetches a transaction token from the backend, launches a Paytm transaction, and
 * then confirms the seats on the backend (and, for one package type, a hotel). Control always
 * moves in this order: onCreate, getTransToken, PaytmGatewayCall, then a gateway callback that
 * either confirms directly on a reported success or calls checkTransaction so the backend reports
 * the final status. The txn* fields are shared state, filled by whichever path decides the outcome
 * and then read by confirmTicket and failedTicket. A confirmed booking goes back to the caller as
 * RESULT_OK with the updated Booking objects, a confirmation failure as RESULT_CANCELED, and a
 * payment failure opens BillDeskFailtrans instead.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking;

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
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.AdvanceBookingNetworkUtil;
import com.elrimex.mobileweb.utils.net.TicketCancelNetworkUtil;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.elrimex.mobileweb.utils.AppConstants;

public class PackagePaymentScreen extends AppCompatActivity {
    String txnAmountString;
    private static long checksumval;
    String txnTokenString;
    String orderIdString;
    String midString;
    ProgressBar progressBar;
    Booking onwardBooking;
    Booking divyangBooking;
    Booking returnBooking;
    private String totalFare;
    private String isCard;
    String textlang;
    /**
     * Backend reference used as the gateway order ID, in both backend URLs and in the failure
     * message; set once in onCreate from whichever booking branch applies.
     */
    private String rtcRefNo;
    private String onwardPNR;
    /**
     * Starts empty so the concatenation in onCreate adds nothing when no branch supplies a second
     * PNR.
     */
    private String returnPNR = "";
    private String pnr;
    /**
     * The txn* fields are filled either from the gateway bundle or from the backend's
     * comma-separated status reply before confirmTicket reads them; a field the chosen path does
     * not set keeps its previous value, which is null at first.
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
    /**
     * Token body returned by the backend; an empty string marks a missing token and stops the
     * gateway from launching.
     */
    private String getTxntkn;
    private String checksumMsg = "";
    private String gatewayRemarks;
    /**
     * Set together with txntxnId and txntransactionStatus on each success path and passed
     * unchanged to the confirm calls.
     */
    private String bookingTransactionID;
    private String gatewayStatus;
    private String gatewayMoreInfo;
    private Request request;
    private RequestQueue requestQueue;

    /**
     * Creates one Volley queue on first use, so the token and status requests share it and
     * onDestroy has a single queue to stop.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    /** Request code for the Paytm transaction screen.
     */
    Integer ActivityRequestCode = 2;

    /** It is first method which is called when page loaded.
     * Reads BOOKING_ONWARD, BOOKING_RETURN and BOOKING_DIVYANG (if available) from the intent extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_payment_screen);
        progressBar = findViewById(R.id.progressBar);
        // Precondition: the launching intent must carry extras, including BOOKING_ONWARD, because
        // they are read without a null check.
        Bundle extras = getIntent().getExtras();
        totalFare = extras.getString("totalFare","");
        isCard = extras.getString("isCard");
        textlang = extras.getString("textlang");
        // Only the onward booking is required; the divyang and return bookings are read only when
        // their keys are present.
        onwardBooking = (Booking) extras.getSerializable("BOOKING_ONWARD");
        if (extras.containsKey("BOOKING_DIVYANG"))
            divyangBooking = (Booking) extras.getSerializable("BOOKING_DIVYANG");
        if (extras.containsKey("BOOKING_RETURN"))
            returnBooking = (Booking) extras.getSerializable("BOOKING_RETURN");

        totalFare = getIntent().getExtras().getString("totalFare", "");

         /*
            setting return booking parameters
         */
        if (returnBooking!= null)
        {
            // A return booking takes precedence: the reference and both PNRs come from its
            // temporary return details, even if a divyang booking was also passed.
            rtcRefNo = returnBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
            returnPNR = returnBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber();
            onwardPNR = returnBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber();
        }

        else if(divyangBooking!=null && divyangBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper"))
        {
            // For a helper booking the reference and second PNR come from the divyang booking,
            // while the onward PNR comes from the onward booking's return-style details, not its
            // single-journey details.
            rtcRefNo = divyangBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
            returnPNR = divyangBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber();
            onwardPNR = onwardBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber();
        }
        else {
            // Single-journey bookings use getSaveBookingDetailsTemporary instead of the return
            // variant used by the two branches above.
            rtcRefNo = onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo();

            /** No return journey, so the return PNR is blank **/
            returnPNR = "";
            onwardPNR = onwardBooking.getSaveBookingDetailsTemporary().getPnrNumber();
        }
        Log.d("Ticket Parameters", totalFare + "," + onwardPNR + "," + returnPNR);
        // The PNRs are joined with no separator: onward "A100" and return "B200" give "A100B200",
        // and with an empty return PNR the result is just "A100". The value is only logged here.
        pnr = onwardPNR;
        if (!TextUtils.isEmpty(returnPNR))
            pnr += returnPNR;
        Log.d("pnr", pnr);

        // Starts the network chain; nothing else in onCreate waits for it.
        getTransToken();
    }

    /** This method is used to take transaction token from server.
     */
    private void getTransToken() {
        /** To display progress dialog till fetch data**/
        if (!isFinishing()) {
            // The dialog is skipped on an activity that is already finishing, so no window is
            // attached to a dead screen.
            CustomisedProgressDialog.SHOW_CUST_DIA(this, "processing...");
        }

        // Reference and fare are joined by a comma in one query value without encoding, e.g.
        // rtcRefNo "R1" and fare "250.00" give PayTMOBRequest=R1,250.00.
        String url = AppConstants.getBaseUrl() + "/PaymentService/manageMobilePayTmBookingProcess.do?PayTMOBRequest=" + rtcRefNo + "," + totalFare;

        RequestQueue CustomVolleyRequestQueue = getRequestQueue();
        // Volley delivers both listeners on the main thread, so they can show Toasts and dialogs
        // directly.
        request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String menu = response.toString();
                if (response != null) {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    // The whole body is taken as the token with no parsing or trimming; on an
                    // empty body only a Toast is shown and the screen stays open with no further
                    // step.
                    getTxntkn = response;
                    if (getTxntkn.equalsIgnoreCase("")) {
                        Toast.makeText(PackagePaymentScreen.this, "Invalid Txn Token", Toast.LENGTH_SHORT).show();
                    } else {
                        /** To call Payment Gateway Function
                         */
                        PaytmGatewayCall();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Clears the token so PaytmGatewayCall can never run with a stale value; the
                // dialog's OK button sends the user home with the language setting.
                getTxntkn = "";
                Log.d("ERRORTXTTKN", String.valueOf(volleyError));
                CustomisedProgressDialog.STOP_CUST_DIA();
                AlertDialog.Builder obuilder = new AlertDialog.Builder(PackagePaymentScreen.this, R.style.CustomDialogTheme);
                obuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface alert, int whichButton) {

                        Intent i = new Intent(PackagePaymentScreen.this, HomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("textlang", textlang);
                        i.putExtras(bundle);
                        startActivity(i);
                        finish();
                    }
                });
                obuilder.setMessage("Error Occured! Please Try again(Txn Token not Generated).");
                obuilder.setTitle("Bus Booking");
                obuilder.show();
            }
        }
        )
        {
            // Declares a JSON content type; the request itself carries its data only in the query
            // string.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        }
        ;
        CustomVolleyRequestQueue.add(request);
    }

    /**To call Payment Gateway
     */
    public void PaytmGatewayCall() {
        progressBar.setVisibility(View.VISIBLE);
        // Each failed check appends to the same text and toasts the running total, so an empty
        // token and an empty fare give a second Toast reading "Invalid Txn Token hereInvalid Txn
        // Amount here". The gateway starts only when all three values are non-empty.
        String constraints = "";
        if (rtcRefNo.equalsIgnoreCase("")) {
            constraints += "" + "Invalid Order ID here";
            Toast.makeText(this, constraints, Toast.LENGTH_SHORT).show();
        }

        if (getTxntkn.equalsIgnoreCase("")) {
            constraints += "" + "Invalid Txn Token here";
            Toast.makeText(this, constraints, Toast.LENGTH_SHORT).show();

        }
        if (totalFare.equalsIgnoreCase("")) {
            constraints += "" + "Invalid Txn Amount here";
            Toast.makeText(this, constraints, Toast.LENGTH_SHORT).show();
        }
        progressBar.setVisibility(View.GONE);
        if (constraints.equalsIgnoreCase("")) {
            Log.d("orderDetails", "MID: YOUR_PAYTM_MID, OrderId: " + rtcRefNo + ", Amount: " + totalFare);
            // The callback URL carries the same reference as ORDER_ID, matching the order ID given
            // to PaytmOrder.
            String callBackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + rtcRefNo;
            // The order ID is rtcRefNo, the same reference that was sent to the backend when the
            // token was requested, and the amount is the fare string as received.
            PaytmOrder paytmOrder = new PaytmOrder(rtcRefNo, "YOUR_PAYTM_MID", getTxntkn, totalFare, callBackUrl);
            TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    // A null bundle, a missing STATUS or any status other than TXN_SUCCESS all
                    // fall back to checkTransaction, so the backend decides the outcome in those
                    // cases.
                    if (bundle != null) {
                        if (bundle.getString("STATUS") != null) {
                            Log.d("RESPONSE STATUS", String.valueOf(bundle));
                            txntransactionStatus = bundle.getString("STATUS");
                            txnerrorDescription = bundle.getString("RESPMSG");
                            Log.d("TRANS STATUS", txntransactionStatus);
                            if (txntransactionStatus.equalsIgnoreCase("TXN_SUCCESS")) {
                                // On a reported success the gateway's bundle keys are copied into
                                // the txn* fields that the confirm calls will send.
                                txnorderId = bundle.getString("ORDERID");
                                txnmerchantID = bundle.getString("MID");
                                txntxnId = bundle.getString("TXNID");
                                txngatewayAmount = bundle.getString("TXNAMOUNT");
                                txnpaymentMode = bundle.getString("PAYMENTMODE");
                                txncurrencyName = bundle.getString("CURRENCY");
                                txntransactionDate = bundle.getString("TXNDATE");
                                txnsuccessFlag = bundle.getString("RESPCODE");
                                txnerrorDescription = bundle.getString("RESPMSG");
                                txnmessageType = bundle.getString("RESPMSG");
                                txnbankTransactionNo = bundle.getString("BANKTXNID");
                                txnhash = bundle.getString("CHECKSUMHASH");
                                Log.d("Response PAYMENTSUCCES", txntransactionStatus + "||" + txnorderId + "||" + txnmerchantID + "||" + txntxnId + "||" + txngatewayAmount + "||" + txnpaymentMode + "||" + txncurrencyName + "||" + txntransactionDate + "||" + txnerrorDescription + "||" + txnbankTransactionNo);

                                // The whole bundle is stored as text and passed to the backend as
                                // extra gateway information.
                                gatewayMoreInfo = bundle.toString();
                                gatewayStatus = txntransactionStatus;
                                bookingTransactionID = txntxnId;
                                // The booking is confirmed only when the gateway's order ID
                                // matches the reference (case-insensitively); a mismatch opens the
                                // failure screen with the gateway's message.
                                if (txnorderId.equalsIgnoreCase(rtcRefNo)) {
                                    confirmTicket();
                                } else {
                                    failedTicket();
                                    Toast.makeText(PackagePaymentScreen.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // checkTransaction only builds and queues a request, so this catch
                                // covers errors raised while doing that; network failures are
                                // handled in its own error listener.
                                try {
                                    checkTransaction();
                                } catch (Exception e) {
                                    txnerrorDescription = "Payment Not Completed";
                                    Toast.makeText(PackagePaymentScreen.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                                    failedTicket();

                                }
                            }
                        }
                        else {
                            try {
                                checkTransaction();
                            } catch (Exception e) {
                                txnerrorDescription = "Payment Not Completed";
                                Toast.makeText(PackagePaymentScreen.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                                failedTicket();

                            }
                        }
                    } else {
                        try {
                            checkTransaction();
                        } catch (Exception e) {
                            txnerrorDescription = "Payment Not Completed";
                            Toast.makeText(PackagePaymentScreen.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                            failedTicket();
                        }
                    }
                }

                // The error callbacks from here through onErrorLoadingWebPage only log; none of
                // them navigates or sets a result, so the screen stays open.
                @Override
                public void networkNotAvailable() {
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
                    // A back press or cancel inside the gateway still asks the backend, because
                    // the payment may have gone through before the user left.
                    Log.e("PG ", "onBackPressedCancelTransaction");
                    checkTransaction();
                }

                @Override
                public void onTransactionCancel(String s, Bundle bundle) {
                    Log.e("PG ", "onTransactionCancel");
                    checkTransaction();
                }
            });
            // With app invocation turned off the SDK uses its web payment page, given on the next
            // line, instead of handing off to the Paytm app.
            transactionManager.setAppInvokeEnabled(false);
            transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
            // Launches the gateway with request code ActivityRequestCode (2), so any activity
            // result comes back through onActivityResult.
            transactionManager.startTransactionAfterCheckingLoginStatus(this, "Bus Booking", ActivityRequestCode); //context,host application name, requestCode.
        }
    }

    /** Asks the server for the transaction status when the gateway did not report a success.
     */
    public void checkTransaction() {
        // Queries the backend for the final status of this reference; the reply is a single
        // comma-separated line.
        String url = AppConstants.getBaseUrl() + "/PaymentService/managePayTmBookingProcess.do?PayTMOBResponse=" + rtcRefNo;
        RequestQueue CustomVolleyRequestQueue = getRequestQueue();
        request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String respTxn = response.toString();
                System.out.println(respTxn);
                Log.d("VOLLEY", response);
                // An empty reply is treated as an unpaid transaction and opens the failure screen.
                if (response.isEmpty()) {
                    txnerrorDescription = "Payment Not Completed";
                    Toast.makeText(PackagePaymentScreen.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                    failedTicket();
                } else {
                    // Fields are positional: 0 status, 1 response code, 2 message, 3 transaction
                    // ID, 4 bank transaction ID, 5 order ID, 6 amount, 10 merchant ID, 11 payment
                    // mode, 13 date. A success reply must therefore have at least 14 fields, and a
                    // comma inside a value shifts every later index.
                    String[] strArray = respTxn.split(",");
                    if (strArray[0].equalsIgnoreCase("TXN_SUCCESS")) {
                        txntransactionStatus = strArray[0];
                        txnorderId = strArray[5];
                        txnmerchantID = strArray[10];
                        txntxnId = strArray[3];
                        txngatewayAmount = strArray[6];
                        txnpaymentMode = strArray[11];
                        // This reply has no currency field, so the currency is fixed to INR; it
                        // also supplies no checksum, so txnhash is set empty below.
                        txncurrencyName =  "INR";
                        txntransactionDate = strArray[13];
                        txnsuccessFlag = strArray[1];
                        txnerrorDescription = strArray[2];
                        txnmessageType = strArray[2];
                        txnbankTransactionNo = strArray[4];
                        txnhash = "";
                        Log.d("Response PAYMENTSUCCES", txntransactionStatus + "||" + txnorderId + "||" + txnmerchantID + "||" + txntxnId + "||" + txngatewayAmount + "||" + txnpaymentMode + "||" + txncurrencyName + "||" + txntransactionDate + "||" + txnerrorDescription + "||" + txnbankTransactionNo);
                        // The raw reply replaces the gateway bundle dump as the extra information
                        // sent with the confirmation.
                        gatewayMoreInfo = respTxn.toString();
                        gatewayStatus = txntransactionStatus;
                        bookingTransactionID = txntxnId;
                        // Same reference check as the gateway success path; here a mismatch
                        // reports the fixed text "Payment Not Completed" instead of the gateway
                        // message.
                        if (txnorderId.equalsIgnoreCase(rtcRefNo)) {
                            confirmTicket();
                        } else {
                            txnerrorDescription = "Payment Not Completed";
                            failedTicket();
                            Toast.makeText(PackagePaymentScreen.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        txnerrorDescription = "Payment Not Completed";
                        Toast.makeText(PackagePaymentScreen.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                        failedTicket();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed status request is treated the same as an unpaid transaction, so no
                // confirmation is attempted.
                txnerrorDescription = "Payment Not Completed";
                Toast.makeText(PackagePaymentScreen.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                failedTicket();

            }
        }
        )
        {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        }
        ;
        CustomVolleyRequestQueue.add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the gateway's "response" extra; the outcome is handled through the transaction
        // callback, not here.
        if (requestCode == ActivityRequestCode && data != null) {
            Log.d("status",String.valueOf(data.getStringExtra("response")));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatchers so no further queued requests are processed once
        // the activity is gone.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Chooses one backend confirm call by precedence: a return booking first, then the onward
     * booking's "Divyang with Helper" flag, then its "Divyang" flag, else a plain advance booking.
     * The divyang checks here read the onward booking, while onCreate read the divyang booking,
     * and getDivyangBooking must return a non-null value whenever there is no return booking.
     */
    public void confirmTicket()
    {
        if (returnBooking != null) {
            AdvanceBookingNetworkUtil.ConfirmRtnSeatBookingAndroid(onwardBooking, returnBooking, txntransactionStatus, txnsuccessFlag, txntxnId, txnbankTransactionNo, bookingTransactionID, txngatewayAmount, txnpaymentMode, gatewayMoreInfo, txntransactionDate, isCard, new AdvanceBookingNetworkUtil.ConfirmRtnSeatBookingAndroidCallback() {
                @Override
                public void onSuccess(ConfirmRtnSeatBookingAndroidResponse result) {
                    // A null result counts as a failed confirmation even when the call itself
                    // succeeded; otherwise the same response object is stored on both bookings.
                    if (result != null) {
                        onwardBooking.setConfirmRtnSeatBookingAndroidResponse(result);
                        returnBooking.setConfirmRtnSeatBookingAndroidResponse(result);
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


        } else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            // If no divyang booking was passed, this branch makes no call and the screen stays
            // open.
            if (divyangBooking != null) {
                AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroid(onwardBooking, divyangBooking, txntransactionStatus, txnsuccessFlag, txntxnId, txnbankTransactionNo, bookingTransactionID, txngatewayAmount, txnpaymentMode, gatewayMoreInfo, txntransactionDate, isCard, new AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroidCallback() {
                    @Override
                    public void onSuccess(ConfirmRtnSeatBookingAndroidResponse result) {
                        if (result != null) {
                            onwardBooking.setConfirmRtnSeatBookingAndroidResponse(result);
                            divyangBooking.setConfirmRtnSeatBookingAndroidResponse(result);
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
            }
        }else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {
            AdvanceBookingNetworkUtil.ConfirmAdvDivyangSeatBookingAndroid(onwardBooking, txntransactionStatus, txnsuccessFlag, txntxnId, txnbankTransactionNo, bookingTransactionID, txngatewayAmount, txnpaymentMode, gatewayMoreInfo, txntransactionDate, isCard,
                    new AdvanceBookingNetworkUtil.ConfirmAdvDivyangSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmAdvSeatBookingAndroidResponse result) {
                            // A single-journey confirmation stores its response only on the onward
                            // booking.
                            if (result != null) {
                                onwardBooking.setConfirmAdvSeatBookingAndroidResponse(result);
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
        } else {
            AdvanceBookingNetworkUtil.ConfirmAdvSeatBookingAndroid(onwardBooking, txntransactionStatus, txnsuccessFlag, txntxnId, txnbankTransactionNo, bookingTransactionID, txngatewayAmount, txnpaymentMode, gatewayMoreInfo, txntransactionDate, isCard,
                    new AdvanceBookingNetworkUtil.ConfirmAdvSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmAdvSeatBookingAndroidResponse result) {
                            if (result != null) {
                                onwardBooking.setConfirmAdvSeatBookingAndroidResponse(result);
                                // When the selected trip's package ID equals 2 the hotel part is
                                // confirmed before returning; for any other ID the result goes
                                // straight back to the caller.
                                if(onwardBooking.getSearchParams().getPackageDetails().getTripSelected().getPackageId()==2)
                                    callHotelBookingConfirmation();
                                else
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
     * Two backend calls in sequence: insert the hotel details, then update the package to CNF
     * using the onward PNR and PNR master ID. Each step succeeds only when its reply text matches
     * the expected message (ignoring case); any other text or an error returns RESULT_CANCELED
     * even though the seat confirmation already succeeded.
     */
    private void callHotelBookingConfirmation() {
        SoapClientUtil.confirmHotelDetails(onwardBooking, new TicketCancelNetworkUtil.GetRetrivetxnPassCallback() {
            @Override
            public void onSuccess(String result) {
                if(result.equalsIgnoreCase("Hotel Transaction details Successfully inserted...")){
                    SoapClientUtil.updatePackagetoCNF(onwardBooking.getSaveBookingDetailsTemporary().getPnrNumber(),
                            onwardBooking.getSaveBookingDetailsTemporary().getPnrMasterID(), new TicketCancelNetworkUtil.GetRetrivetxnPassCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    if(result.equalsIgnoreCase("Hotel Transaction details Successfully updated..."))
                                        takeBack();
                                    else
                                        takeBackWithError();
                                }

                                @Override
                                public void onError(Exception e) {
                                    takeBackWithError();
                                }
                            });
                } else {
                    takeBackWithError();
                }
            }
            @Override
            public void onError(Exception e) {
                takeBackWithError();
            }
        });
    }

    /**
     * Returns the bookings under the same keys they arrived with, now carrying the confirm
     * responses, so the caller can read the confirmed details.
     */
    public void takeBack() {
        Intent intent = new Intent();
        intent.putExtra("BOOKING_ONWARD", onwardBooking);
        if (returnBooking!=null)
            intent.putExtra("BOOKING_RETURN", returnBooking);
        if (divyangBooking!=null)
            intent.putExtra("BOOKING_DIVYANG", divyangBooking);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * No data is attached, so the caller learns only that confirmation did not complete.
     */
    public void takeBackWithError() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The failure screen gets the message with the reference appended, e.g. "Payment Not Completed
     * |OB.Ref:R1". Because finish is called without setResult, the caller receives the default
     * RESULT_CANCELED.
     */
    public void failedTicket()
    {
        Intent intent=new Intent(PackagePaymentScreen.this, BillDeskFailtrans.class);
        intent.putExtra("textlang",textlang);
        intent.putExtra("errorDescription",txnerrorDescription+" |OB.Ref:"+rtcRefNo);
        startActivity(intent);
        finish();
    }

    /**
     * This method is called when user presses the back button. Created a dialog to prevent user
     * from accidentally discarding their booking
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the screen closes only when YES is chosen; that
        // choice goes home without asking the backend for the payment status.
        AlertDialog.Builder obuilder=new AlertDialog.Builder(PackagePaymentScreen.this, R.style.CustomDialogTheme);
        obuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface alert, int whichButton) {
                Intent i = new Intent(PackagePaymentScreen.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang", textlang);
                i.putExtras(bundle);
                startActivity(i);
                finish();
            }
        });
        obuilder.setNegativeButton("NO", null);
        obuilder.setMessage("Going back will discard your booking. Do you want to continue?");
        obuilder.setTitle("Bus Booking Payment");
        obuilder.show();
    }
}
