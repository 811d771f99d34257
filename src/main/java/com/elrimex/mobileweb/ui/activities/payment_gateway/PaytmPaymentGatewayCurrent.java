/*
 * Runs payment for a current seat booking through the Paytm SDK. onCreate reads booking values
 * from the SEARCH_PARAM extra and starts the chain. getTransToken posts the reference number and
 * fare to the backend and treats the whole response body as a transaction token. A non-empty token
 * leads to PaytmGatewayCall, which starts the SDK transaction. The SDK callback records the
 * response into the txn fields: a TXN_SUCCESS status whose order id matches the reference number
 * goes to confirmTicket and the success screen, and every other handled outcome goes through
 * failedTicket to the failure screen.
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.ConfirmCurrentSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.BillDeskFailtrans;
import com.elrimex.mobileweb.ui.activities.current_booking_native.CurrentBookingSuccessActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.elrimex.mobileweb.utils.AppConstants;

public class PaytmPaymentGatewayCurrent extends AppCompatActivity {
    /**
     * Copied from searchParams in onCreate. rtcRefNo serves as the Paytm order id, as part of the
     * token request and as the reference shown on the failure screen. returnPNR is the only one
     * given an initial value.
     */
    private String pnr, gatewayRemarks, totalFare, journyDate, isCard, gatewayStatus, gatewayMoreInfo, bookingTransactionID, pnrNo, onwardPNR,
            returnPNR = "", rtcRefNo;
    SearchParamsCurrent searchParams;
    Booking onwardBooking, returnBooking;
    String textlang;

    ProgressBar progressBar;
    private String getTxntkn;
    private RequestQueue queue;

    /**
     * All of these start null and are written only by onTransactionResponse. The success branch
     * fills most of them, while the failure branches set only the status and txnerrorDescription.
     * failedTicket reads txnerrorDescription when it builds its message.
     */
    private String txnsuccessFlag = null, txnmessageType = null, txnmerchantID = null, txnserviceId = null, txnorderId = null, txncustomerId = null, txngatewayAmount = null, txncurrencyName = null, txnpaymentMode = null, txntransactionDate = null, txntxnId = null, txnbankTransactionNo = null, txntransactionStatus = null, txnadditionalInfo1 = null, txnadditionalInfo2 = null, txnadditionalInfo3 = null, txnadditionalInfo4 = null, txnadditionalInfo5 = null, txnerrorStatus = null, txnerrorDescription = null, txncheckSum = null, txnFailureFlag = null, txnerrorCode = null, txnerrorMessage = null, txnPendingFlag = null, txnDeclineFlag = null;

    /**
     * Passed to startTransactionAfterCheckingLoginStatus and matched again in onActivityResult.
     */
    Integer ActivityRequestCode = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_payment_gateway);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The lines after this block read searchParams outside the check, so callers must supply a
        // SearchParamsCurrent under SEARCH_PARAM.
        if (getIntent() != null && getIntent().getExtras() != null) {
            searchParams = (SearchParamsCurrent) getIntent().getExtras().getSerializable("SEARCH_PARAM");
            // textlang is forwarded to every screen this activity opens: home, success and
            // failure.
            textlang = searchParams.getCrntlanguage().trim();
        }
        totalFare = searchParams.getTotalFare_GetCurrentTotalFareDetailsOfTicket();
        rtcRefNo = searchParams.getElrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse();
        pnrNo = searchParams.getPnrNumberSaveCurrentBookingDetailsTemporarilyResponse();
        journyDate = searchParams.getJourneyDate_GetCurrentTotalFareDetailsOfTicket();

        isCard = searchParams.getGatewayLookupId();
        Log.e("Paymode", isCard);

        // Payment proceeds only from this request's success callback; nothing else starts
        // PaytmGatewayCall.
        getTransToken();

    }

    /**
     * Builds a POST URL whose PayTMOBRequest value joins reference and fare with a comma, e.g.
     * R123 and 250.00 give "R123,250.00". The response is stored in getTxntkn for
     * PaytmGatewayCall. The request sends no body and overrides only the content type.
     */
    private void getTransToken() {
        // Skips the dialog while the activity is already finishing, so it is not attached to a
        // window being torn down.
        if (!isFinishing()) {
            CustomisedProgressDialog.SHOW_CUST_DIA(this, "processing...");
        }

        // live url for the transaction token
        String string_url_prod = AppConstants.getBaseUrl() + "/PaymentService/manageMobilePayTmBookingProcess.do?PayTMOBRequest=" + rtcRefNo + "," + totalFare;

        StringRequest stringrequest = new StringRequest(Request.Method.POST, string_url_prod, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                response.toString();
                Log.i("VOLLEY", response);
                if (response != null) {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    getTxntkn = response;
                    // An empty body only stops the dialog and shows a toast. The activity stays
                    // open with no further step.
                    if (getTxntkn.equalsIgnoreCase("")) {
                        Toast.makeText(PaytmPaymentGatewayCurrent.this, "Invalid Txn Token", Toast.LENGTH_SHORT).show();
                    } else {
                        PaytmGatewayCall();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clears the token so any later check treats it as missing. The dialog's OK button
                // returns to home with textlang and closes this screen.
                getTxntkn = "";
                Log.d("ERRORTXTTKN", String.valueOf(error));


                CustomisedProgressDialog.STOP_CUST_DIA();
                AlertDialog.Builder b = new AlertDialog.Builder(PaytmPaymentGatewayCurrent.this, R.style.CustomDialogTheme);
                b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent h = new Intent(PaytmPaymentGatewayCurrent.this, HomeActivity.class);
                        Bundle b = new Bundle();
                        b.putString("textlang", textlang);
                        h.putExtras(b);
                        startActivity(h);
                        finish();
                    }
                });
                b.setMessage("Error Occured! Please Try again(Txn Token not Generated)." + "");
                b.setTitle("ELRIMEX");
                b.show();
            }


        }) {
            // Only the Content-Type header changes; the request body is still empty.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };


        // Instantiate the RequestQueue.
        if (queue == null) queue = Volley.newRequestQueue(this);

        // Add the request to the RequestQueue.
        queue.add(stringrequest);
    }


    /**
     * Each check that fails appends to err and toasts the text gathered so far. For example, an
     * empty token and an empty fare show "Invalid Txn Token here" and then "Invalid Txn Token
     * hereInvalid Txn Amount here". The transaction starts only if err stays empty. The progress
     * bar is shown and hidden within this one synchronous call.
     */
    public void PaytmGatewayCall() {

        progressBar.setVisibility(View.VISIBLE);

        String err = "";

        if (rtcRefNo.equalsIgnoreCase("")) {
            err = err + "Invalid Order ID here";
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        }
        if (getTxntkn.equalsIgnoreCase("")) {
            err = err + "Invalid Txn Token here";
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        }
        if (totalFare.equalsIgnoreCase("")) {
            err = err + "Invalid Txn Amount here";
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        }
        progressBar.setVisibility(View.GONE);
        if (err.equalsIgnoreCase("")) {
            Log.d("orderDetails", "MID: YOUR_PAYTM_MID, " + "OrderId: " + rtcRefNo + ", " + "TxnToken: " + getTxntkn + ", " + "Amount: " + totalFare);
            // The callback URL carries the reference number as ORDER_ID. The order is then built
            // from that id, the merchant id, the token, the fare and this URL.
            String callBackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + rtcRefNo;
            PaytmOrder paytmOrder = new PaytmOrder(rtcRefNo, "YOUR_PAYTM_MID", getTxntkn, totalFare, callBackUrl);

            TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    // A null bundle is reported as "Payment Not Completed".
                    if (bundle != null) {
                        if (bundle.getString("STATUS") != null) {
                            Log.d("RESPONSE STATUS", String.valueOf(bundle));
                            txntransactionStatus = bundle.getString("STATUS");
                            txnerrorDescription = bundle.getString("RESPMSG"); //Message
                            Log.d("TRANS STATUS", txntransactionStatus);

                            // The status comparison ignores case. Any status other than
                            // TXN_SUCCESS goes to the failure screen with RESPMSG as the message.
                            if (txntransactionStatus.equalsIgnoreCase("TXN_SUCCESS")) {
                                //success block
                                txnorderId = bundle.getString("ORDERID"); //ELRIMEX Ref Number
                                txnmerchantID = bundle.getString("MID"); //Merchant ID
                                txntxnId = bundle.getString("TXNID"); //Transaction ID
                                txngatewayAmount = bundle.getString("TXNAMOUNT"); //Txn Amount
                                txnpaymentMode = bundle.getString("PAYMENTMODE");
                                txncurrencyName = bundle.getString("CURRENCY");
                                txntransactionDate = bundle.getString("TXNDATE");
                                txnsuccessFlag = bundle.getString("RESPCODE");
                                txnerrorDescription = bundle.getString("RESPMSG");
                                txnmessageType = bundle.getString("RESPMSG");
                                txnbankTransactionNo = bundle.getString("BANKTXNID");
                                bundle.getString("CHECKSUMHASH");

                                Log.d("Response PAYMENTSUCCES", txntransactionStatus + "||" + txnorderId + "||" + txnmerchantID + "||" + txntxnId + "||" +
                                        txngatewayAmount + "||" + txnpaymentMode + "||" + txncurrencyName + "||" + txntransactionDate + "||" + txnerrorDescription + "||" + txnbankTransactionNo);

                                // Keeps the whole response bundle as text in gatewayMoreInfo.
                                gatewayMoreInfo = (bundle.toString());
                                gatewayStatus = txntransactionStatus;
                                bookingTransactionID = txntxnId;

                                // confirm the booking only when the returned order id matches
                                if (txnorderId.equalsIgnoreCase(rtcRefNo)) {
                                    // The transaction id is stored in searchParams before
                                    // confirmTicket, because the SOAP confirm call receives
                                    // searchParams.
                                    searchParams.setBookingTransactionID(bookingTransactionID);
                                    confirmTicket();
                                } else {
                                    //show error block
                                    failedTicket();
                                    Toast.makeText(PaytmPaymentGatewayCurrent.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                //show error block
                                failedTicket();
                                Toast.makeText(PaytmPaymentGatewayCurrent.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            //show error block
                            failedTicket();
                            Toast.makeText(PaytmPaymentGatewayCurrent.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        txnerrorDescription = "Payment Not Completed";
                        //show error block
                        failedTicket();
                        Toast.makeText(PaytmPaymentGatewayCurrent.this, txnerrorDescription, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void networkNotAvailable() {

                }

                @Override
                public void onErrorProceed(String s) {

                }

                @Override
                public void clientAuthenticationFailed(String s) {

                }

                @Override
                public void someUIErrorOccurred(String s) {

                }

                @Override
                public void onErrorLoadingWebPage(int i, String s, String s1) {

                }

                @Override
                public void onBackPressedCancelTransaction() {
                    // Back-press and cancel both set the same message before going to the failure
                    // screen.
                    txnerrorDescription = "Payment Not Completed";
                    failedTicket();
                }

                @Override
                public void onTransactionCancel(String s, Bundle bundle) {
                    txnerrorDescription = "Payment Not Completed";
                    failedTicket();
                }
            });

            // With app invoke off, the SDK uses the web payment page whose URL is set on the next
            // line.
            transactionManager.setAppInvokeEnabled(false);
            transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
            // When the SDK returns an activity result, it arrives in onActivityResult with
            // ActivityRequestCode.
            transactionManager.startTransactionAfterCheckingLoginStatus(PaytmPaymentGatewayCurrent.this, "ELRIMEX", ActivityRequestCode);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for this request code and non-null data. It shows the SDK message and response
        // extras and logs the response, with no navigation and no change to the txn fields.
        if (requestCode == ActivityRequestCode && data != null) {

            Toast.makeText(this, data.getStringExtra("nativeSdkForMerchantMessage") + data.getStringExtra("response"), Toast.LENGTH_SHORT).show();

            Toast.makeText(this, data.getStringExtra("nativeSdkForMerchantMessage") + data.getStringExtra("response"), Toast.LENGTH_SHORT).show();
            Log.d("status", String.valueOf(data.getStringExtra("response")));
        }
    }

    /**
     * On a non-null response, the confirm status is stored in searchParams and the success screen
     * opens with textlang and searchParams. A null response or an exception goes to
     * takeBackWithError.
     */
    public void confirmTicket() {
        SoapClientUtil.conformCurrentSeatBooking(searchParams, new SoapClientUtil.ConfirmCurrentSeatBookingAndroidCallback() {
            @Override
            public void onSuccess(ConfirmCurrentSeatBookingAndroidResponse res) {
                if (res != null) {
                    String confirmStatus = res.getConfirmStatus();
                    searchParams.setConfirmStatus(confirmStatus);
                    Bundle bundle = new Bundle();
                    bundle.putString("textlang", textlang);
                    bundle.putSerializable("SEARCH_PARAM", searchParams);
                    ActivityUtil.openNewActivity(PaytmPaymentGatewayCurrent.this, CurrentBookingSuccessActivity.class, bundle);
                    finish();
                } else {
                    Log.d("5", "5");
                    takeBackWithError();
                }
            }

            @Override
            public void onError(Exception e) {
                ActivityUtil.showErrorToast(PaytmPaymentGatewayCurrent.this, e);
                takeBackWithError();
            }
        });
    }

    /**
     * Returns RESULT_CANCELED to whatever started this activity, unlike failedTicket, which opens
     * the failure screen.
     */
    public void takeBackWithError() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Callers must set txnerrorDescription first. The message appends the reference number, e.g.
     * "Payment Not Completed |OB.Ref:R123". The screen then finishes, so back does not return
     * here.
     */
    public void failedTicket() {
        Intent i = new Intent(PaytmPaymentGatewayCurrent.this, BillDeskFailtrans.class);
        i.putExtra("textlang", textlang);
        i.putExtra("errorDescription", txnerrorDescription + " |OB.Ref:" + rtcRefNo); // online booking ref id appended for reference
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so a pending token request is not processed
        // after destroy.
        if (queue != null) queue.stop();
        super.onDestroy();
    }

    /**
     * super is not called, so back acts only through the dialog: YES goes home and finishes, and
     * NO just dismisses it.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder b = new AlertDialog.Builder(PaytmPaymentGatewayCurrent.this, R.style.CustomDialogTheme);
        b.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent h = new Intent(PaytmPaymentGatewayCurrent.this, HomeActivity.class);
                Bundle b = new Bundle();
                b.putString("textlang", textlang);
                h.putExtras(b);
                startActivity(h);
                finish();
            }
        });
        b.setNegativeButton("NO", null);
        b.setMessage("Going back will discard your booking. Do you want to continue?");
        b.setTitle("ELRIMEX Payment");
        b.show();
    }
}
