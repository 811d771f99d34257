/*
 * Runs a card payment for a current booking inside a WebView, then confirms the seat booking.
 * onCreate reads the fare and reference numbers from the SEARCH_PARAM extra and asks the gateway
 * for an RSA key. A usable key starts RenderView, which encrypts the amount and currency in the
 * background and then posts the transaction form into the WebView. When the return page loads,
 * injected JavaScript passes its HTML to processHTML, which parses the result and either confirms
 * the ticket or opens the failure screen. The returnPageLoaded flag, shared by the WebView
 * callbacks and the JavaScript bridge, limits parsing to pages under returnURL.
 */
package com.elrimex.mobileweb.ui.activities.payment_gateway;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.ConfirmCurrentSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.BillDeskFailtrans;
import com.elrimex.mobileweb.ui.activities.current_booking_native.CurrentBookingSuccessActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import com.elrimex.mobileweb.utils.AppConstants;

public class CCAvenueCurrentBooking extends AppCompatActivity {

    /**
     * Filled from searchParams in onCreate; rtcRefNo is sent as the gateway order id and later
     * compared with the order id the gateway returns.
     */
    private String totalFare, rtcRefNo, pnr;
    String textlang;
    private String bookingTransactionID;
    private String returnPNR = "",transactionDate,onwardPNR;
    private String gatewayRemarks,authStatus,gatewayAmount,gatewayMoreInfo,hdfcBankRespURL;
    private String tracking_id, bank_ref_no, order_status, amount,bankId,bankRefNo,bankMerchantId;
    private String response_code,card_name;
    SearchParamsCurrent searchParams;
    private String order_id;
    String merchantID = "MERCHANT_ID_PLACEHOLDER";
    String accessCode = "ACCESS_CODE_PLACEHOLDER";
    String currency = "INR";
    /**
     * Return and cancel point to the same endpoint, so the startsWith(returnURL) check in
     * onPageFinished lets the outcome page be parsed whichever way the payment ends.
     */
    String returnURL = AppConstants.getBaseUrl() + "/PaymentGateway/androidCCAvenuePayment.do";
    String cancelURL = AppConstants.getBaseUrl() + "/PaymentGateway/androidCCAvenuePayment.do";
    String encVal;
    /**
     * Key text from the key request; RenderView passes it to RSAUtility as the key.
     */
    String vResponse;
    private RequestQueue requestQueue;
    /**
     * volatile because onPageStarted and onPageFinished write it on the UI thread while
     * processHTML reads it on the WebView's JavaScript bridge thread.
     */
    private volatile boolean returnPageLoaded = false;
    String rsakeyURL="https://secure.ccavenue.com/transaction/getRSAKey";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue_current_booking);

        if (getIntent() != null && getIntent().getExtras() != null) {

            // searchParams and textlang are only set when the launching intent carries extras; the
            // reads below depend on SEARCH_PARAM being present.
            searchParams = (SearchParamsCurrent) getIntent().getExtras().getSerializable("SEARCH_PARAM");
            textlang = searchParams.getCrntlanguage().trim();

        }

        totalFare = searchParams.getTotalFare_GetCurrentTotalFareDetailsOfTicket();
        rtcRefNo = searchParams.getElrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse();
        pnr = searchParams.getPnrNumberSaveCurrentBookingDetailsTemporarilyResponse();

        // The booking reference doubles as the order id, so the key is requested for the same id
        // that initTrans later receives.
        get_RSA_key(accessCode,rtcRefNo);

    }

    /**
     * Posts the access code and order id as form parameters. A non-empty reply without "!ERROR!"
     * is kept in the vResponse field and starts RenderView; an empty reply, an error reply or a
     * network failure shows an alert that ends the activity.
     */
    public void get_RSA_key(final String access_code,final String order_id) {
        LoadingDialog.showLoadingDialog(CCAvenueCurrentBooking.this, "Loading...");
        StringRequest postReq = new StringRequest(Request.Method.POST, rsakeyURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String vResponse) {
                LoadingDialog.cancelLoading();
                if(vResponse!=null && !vResponse.equals("")){
                    CCAvenueCurrentBooking.this.vResponse=vResponse;
                    if(CCAvenueCurrentBooking.this.vResponse.contains("!ERROR!")){
                        show_alert(CCAvenueCurrentBooking.this.vResponse);
                    } else {
                        new RenderView().execute();
                    }
                } else {
                    show_alert("No response");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog.cancelLoading();
                show_alert("Unable to connect to the payment gateway. Please try again.");
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AvenuesParams.ACCESS_CODE, access_code);
                params.put(AvenuesParams.ORDER_ID, order_id);
                return params;
            }
        };

        // A 30-second timeout with Volley's default retry count and backoff; each retry sends the
        // key request again.
        postReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue is created on first use, reused by later calls, and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(CCAvenueCurrentBooking.this);
        requestQueue.add(postReq);
    }

    /**
     * Any message shown here ends the payment screen once OK is tapped.
     */
    public void show_alert(String message) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(CCAvenueCurrentBooking.this).create();
        alertDialog.setTitle("Error!!!");
        if (message.contains("\n")) {
            // The Java literal is a backslash followed by a newline, which as a regex matches one
            // newline, so "Bad\nkey" becomes "Badkey".
            message = message.replaceAll("\\\n", "");
        }
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                CCAvenueCurrentBooking.this.finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Encrypts the payment fields off the UI thread, then builds the WebView and starts the
     * transaction on the UI thread.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.showLoadingDialog(CCAvenueCurrentBooking.this, "Loading...");
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // A second, looser check: any reply containing "ERROR" anywhere skips encryption and
            // leaves encVal unset.
            if (!ServiceUtility.chkNull(vResponse).equals("") && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.AMOUNT, totalFare));
                vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.CURRENCY, currency));
                // The final character of the joined amount and currency string is dropped before
                // it is encrypted with the key text from vResponse.
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);  //encrypt amount and currency
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
                LoadingDialog.cancelLoading();
                // onPostExecute runs on the UI thread, so the WebView can be set up here.
                final WebView mCCwebview = (WebView) findViewById(R.id.webview);
                mCCwebview.clearCache(true);
                mCCwebview.getSettings().setJavaScriptEnabled(true);

                /* An instance of this class will be registered as a JavaScript interface */
                class MyJavaScriptInterface {

                    @SuppressWarnings("unused")
                    @JavascriptInterface
                    public void processHTML(String html) {
                        // process the html as needed by the app
                        Log.e("HTML"," ======>  HTML Data : "+html);
                        try {
                            // Only pages that onPageFinished marked as the return page, and that
                            // contain the myform form, are parsed; other pages are ignored.
                            if (returnPageLoaded && html.contains("<form name=\"myform\" method=\"post\">")) {
                                Log.d("My page", " ======>  My page : " + html);

                                Document doc = Jsoup.parse(html);
                                Element link = doc.select("input[name*=ccMsg]").first();
                                Log.d("msg1", link.toString());
                                String msg1 = link.toString();
                                // The +7 skips the seven characters of value=" and the cut ends at
                                // the first '>'. For example,
                                // value="R1,T1,B1,Success,10.00,Visa,0"> gives
                                // R1,T1,B1,Success,10.00,Visa,0" with the closing quote left on
                                // the seventh part.
                                String msg11 = msg1.substring(msg1.indexOf("value=") + 7, msg1.indexOf(">"));
                                String[] splitParts = msg11.split(",");
                                // The result must split into exactly seven comma-separated fields.
                                // Any other count, including a value with an extra comma, is
                                // treated as a cancelled transaction.
                                if (splitParts.length == 7) {
                                    order_id = splitParts[0];
                                    tracking_id = splitParts[1];
                                    bank_ref_no = splitParts[2];
                                    order_status = splitParts[3];
                                    amount = splitParts[4];
                                    card_name = splitParts[5];
                                    response_code = splitParts[6];
                                    if (order_status.equalsIgnoreCase("Success")) {
                                        // A Success status is only accepted when the returned
                                        // order id matches this booking's reference; any other
                                        // order id is handled as a cancellation.
                                        if (order_id.equalsIgnoreCase(rtcRefNo)) {
                                            // The gateway tracking id is stored as the booking
                                            // transaction id before the confirm call sends
                                            // searchParams.
                                            searchParams.setBookingTransactionID(tracking_id);
                                            confirmTicktet();
                                        } else {
                                            paymentCancel("Transaction Cancelled!");
                                            Toast.makeText(getApplicationContext(), "Transaction Cancelled!",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (order_status.equalsIgnoreCase("Failure")) {
                                        paymentCancel("Transaction Declined!");
                                        Toast.makeText(getApplicationContext(), "Transaction Declined!",
                                                Toast.LENGTH_SHORT).show();
                                    } else if (order_status.equalsIgnoreCase("Aborted")) {
                                        paymentCancel("Transaction Cancelled!");
                                        Toast.makeText(getApplicationContext(), "Transaction Cancelled!",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        paymentCancel("Status Not Known!");
                                        Toast.makeText(getApplicationContext(), "Status Not Known!",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    paymentCancel("Transaction Cancelled!");
                                    Log.d("response code", "showHTML: failed" + msg11);
                                    Toast.makeText(getApplicationContext(), "Transaction Failure",
                                            Toast.LENGTH_SHORT).show();


                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("4", "4");
                            paymentCancel("Transaction Failure");
                            Toast.makeText(getApplicationContext(), "Transaction Failure",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                }

               /*
                * Notice that addJavaScriptInterface("HTMLOUT") will add the
                * interface to the WebView. The "HTMLOUT" as the second parameter
                * says that we will refer to this interface in JavaScript through
                * the name HTMLOUT.
                */
                mCCwebview.addJavascriptInterface(new MyJavaScriptInterface(),
                        "HTMLOUT");

                /*
                 * The WebViewClient reads the page HTML once the payment
                 * response page has finished loading.
                 */
                mCCwebview.setWebViewClient(new WebViewClient() {
                    // Each page load that ends here closes the loading dialog opened in
                    // onPageStarted.
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        LoadingDialog.cancelLoading();
                        // Only the return page may hand its HTML to the interface.
                        returnPageLoaded = url.startsWith(returnURL);
                        // The script is injected into any page whose URL contains the payment
                        // path; processHTML then acts only when returnPageLoaded is also true.
                        if (url.indexOf("/androidCCAvenuePayment.do") != -1) {
                            // This call inject JavaScript into the page which
                            // just finished loading. We are injecting JS to get
                            // html.
                            mCCwebview.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Cleared at the start of every navigation, so a flag set for one page
                        // cannot carry over to the next.
                        returnPageLoaded = false;
                        LoadingDialog.showLoadingDialog(CCAvenueCurrentBooking.this, "Loading...");
                    }
                });
                try {
                    // Posts a URL-encoded form body with access code, merchant id, order id, both
                    // return URLs and the encrypted amount and currency.
                    // UnsupportedEncodingException is only logged, and the WebView then stays
                    // blank.
                    mCCwebview.postUrl("https://secure.ccavenue.com/transaction/initTrans", (AvenuesParams.ACCESS_CODE + "=" +
                            URLEncoder.encode(accessCode, "UTF-8") + "&" + AvenuesParams.MERCHANT_ID + "="
                            + URLEncoder.encode(merchantID, "UTF-8") + "&" + AvenuesParams.ORDER_ID + "="
                            + URLEncoder.encode(rtcRefNo, "UTF-8") + "&" + AvenuesParams.REDIRECT_URL + "="
                            + URLEncoder.encode(returnURL, "UTF-8") + "&" + AvenuesParams.CANCEL_URL + "="
                            + URLEncoder.encode(cancelURL, "UTF-8") + "&" + "enc_val" + "="
                            + URLEncoder.encode(encVal, "UTF-8")).getBytes());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Opens the failure screen with the language and reason, then finishes this screen so back
     * navigation does not return to the gateway page.
     */
    public void paymentCancel(String errorDescription) {

        Intent intentSuccess = new Intent(CCAvenueCurrentBooking.this, BillDeskFailtrans.class);
        intentSuccess.putExtra("textlang",textlang);
        intentSuccess.putExtra("errorDescription", errorDescription);
        startActivity(intentSuccess);
        finish();
    }

    /**
     * Sends searchParams, including the transaction id set in processHTML, to the confirm web
     * service. On success the confirm status goes into searchParams and the success screen opens
     * with it. On error a toast is shown and the activity finishes with RESULT_CANCELED.
     */
    public void confirmTicktet() {

        SoapClientUtil.conformCurrentSeatBooking(searchParams, new SoapClientUtil.ConfirmCurrentSeatBookingAndroidCallback() {
            @Override
            public void onSuccess(ConfirmCurrentSeatBookingAndroidResponse confirmCurrentSeatBookingAndroidResponse) {
                //Extract data from WS Response
                String confirmStatus = confirmCurrentSeatBookingAndroidResponse.getConfirmStatus();

                searchParams.setConfirmStatus(confirmStatus);

                Bundle extras = new Bundle();
                extras.putString("textlang",textlang);
                extras.putSerializable("SEARCH_PARAM", searchParams);

                ActivityUtil.openNewActivity(CCAvenueCurrentBooking.this, CurrentBookingSuccessActivity.class, extras);
                finish();
            }

            @Override
            public void onError(Exception e) {
                ActivityUtil.showErrorToast(CCAvenueCurrentBooking.this, e);
                takeBackWithError();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatch threads before the activity is torn down.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    public void takeBackWithError() {

        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder paymentCancel = new AlertDialog.Builder(CCAvenueCurrentBooking.this, R.style.CustomDialogTheme);
        paymentCancel.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(CCAvenueCurrentBooking.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang",textlang);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();

            }
        });

        paymentCancel.setNegativeButton("NO", null);
        paymentCancel.setMessage("Going back will discard your booking. Do you want to continue?");
        paymentCancel.setTitle("Bus Payment");

        AlertDialog alert = paymentCancel.create();
        alert.show();
    }
}
