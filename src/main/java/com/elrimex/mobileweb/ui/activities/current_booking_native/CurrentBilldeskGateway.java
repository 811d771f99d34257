/*
 * Runs a payment through a hosted gateway page inside a WebView and turns the gateway's reply into
 * either a booking confirmation or a failure screen. onCreate copies the fare, reference, PNR and
 * journey date from the passed SearchParamsCurrent into fields. mDefineValues then signs a
 * pipe-separated request with PGIUtil.doDigest and loads a form that submits itself. After each
 * page finishes loading, the WebViewClient pushes the page HTML to MyJavaScriptInterface, which
 * acts only on the return page that holds the booking-history form. The reply is split into
 * response fields: an authorized status with a matching checksum leads to confirm and the SOAP
 * confirmation in pay, and anything else leads to Cancel.
 */
package com.elrimex.mobileweb.ui.activities.current_booking_native;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.billdesk.pgidsk.PGIUtil;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.ConfirmCurrentSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.BillDeskFailtrans;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;

import java.util.StringTokenizer;

import org.jsoup.Jsoup;
import com.elrimex.mobileweb.utils.AppConstants;

public class CurrentBilldeskGateway extends AppCompatActivity {

    private WebView mWviewPay;
    SearchParamsCurrent searchParams;
    private boolean mGotHash = false;
    String strHash = "";
    String billDeskMessage = "";
    /**
     * Sent as the last request field so the gateway posts its reply here; onPageFinished also
     * matches page URLs against it as a prefix to recognise that reply page.
     */
    String returnURL = AppConstants.getBaseUrl() + "/gmobile/androidPayment.do";
    String dataSeparator = "|";
    String merchantId = "ELRIMEX";
    String customerId = "ARP10234";
    String notAvailable = "NA";
    String amount = "2.00";
    String currencyType = "INR";
    String typeField1 = "R";
    String securityId = "elrimex";
    String typeField2 = "F";
    String pnrNo = "T8007496";
    String transactionType = "mbooking";
    String mobileUserId = "0";
    String journyDate = "";
    String paymentURL = "https://www.billdesk.com/pgidsk/PGIMerchantPayment";


    /**
     * Signed request: billDeskMessage, then a separator and its digest; it is posted as the form's
     * msg field.
     */
    String finalbillDeskMessage = "";

    //response message final (Received)
    private String merchantID, customerID, txnReferenceNo, bankRefNo, gatewayAmount, bankId, bankMerchantId, txnType, currencyName, itemCode,
            securityType, securityID, securityPassword, transactionDate, authStatus, settlementType, additionalInfo1, additionalInfo2, additionalInfo3,
            additionalInfo4, additionalInfo5, additionalInfo6, additionalInfo7, errorStatus, errorDescription, checkSum, isCard, txnAmount, pnr,
            totalFare, paymentMode;
    private String onwardPNR, txnDate;

    private String rtcRefNo;
    String gatewayLookupId = "175";
    private String bookingTransactionID;
    private String mProductInfo;


    private String returnPNR = "";
    String textlang;

    private String getGatewayLookupId;
    /**
     * Written on the UI thread by the WebViewClient and read on the JavaScript bridge thread in
     * mInterCept, hence volatile.
     */
    private volatile boolean returnPageLoaded = false;
    String gatewayFullInfo = "merchantID=" + merchantID + "&customerID=" + customerID + "&txnReferenceNo=" + txnReferenceNo + "&bankReferenceNo=" +
            bankRefNo + "&txnAmount=" + gatewayAmount + "&bankID=" + bankId + "&bankMerchantID=" + bankMerchantId + "&txnType=" + txnType +
            "&currencyName=" + currencyName + "&itemCode=" + itemCode + "&securityType=" + securityType + "&securityID=" + securityID + "&securityPassword=" +
            securityPassword + "&txnDate=" + transactionDate + "&authStatus=" + authStatus + "&settlementType=" + settlementType + "&additionalInfo1=" +
            additionalInfo1 + "&additionalInfo2=" + additionalInfo2 + "&additionalInfo3=" + additionalInfo3 + "&additionalInfo4=" + additionalInfo4 +
            "&additionalInfo5=" + additionalInfo5 + "&additionalInfo6=" + additionalInfo6 + "&additionalInfo7=" + additionalInfo7 + "&errorStatus=" + errorStatus +
            "&errorDescription=" + errorDescription + "&checkSum=" + checkSum;
    private String gatewayMoreInfo;
    private String gatewayRemarks;
    private String gatewayStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_billdesk_gateway);

        // searchParams is only read from the extras under key SEARCH_PARAM; the lines after this
        // block dereference it unconditionally, so the activity requires that extra.
        if (getIntent() != null && getIntent().getExtras() != null) {
            searchParams = (SearchParamsCurrent)getIntent().getExtras().getSerializable("SEARCH_PARAM");
            textlang = searchParams.getCrntlanguage().trim();

        }
        // Replaces the field defaults with this booking's values; this must happen before
        // mDefineValues runs at the end of onCreate, because the request is assembled from these
        // fields.
        amount = searchParams.getTotalFare_GetCurrentTotalFareDetailsOfTicket();
        customerId = searchParams.getElrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse();
        pnrNo = searchParams.getPnrNumberSaveCurrentBookingDetailsTemporarilyResponse();
        journyDate = searchParams.getJourneyDate_GetCurrentTotalFareDetailsOfTicket();



        // The gateway lookup id is kept in isCard, which is also one of the response fields; here
        // it is only logged.
        isCard =searchParams.getGatewayLookupId();
        Log.e("Paymode", isCard);

        mWviewPay = (WebView) findViewById(R.id.xWviewPay);
        // JavaScript is needed both for the auto-submitting form and for the HTMLOUT bridge that
        // reads page content back.
        mWviewPay.getSettings().setJavaScriptEnabled(true);
        mWviewPay.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        mWviewPay.setWebChromeClient(new WebChromeClient());
        mWviewPay.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hand the return page's HTML back to the app through the JavaScript interface;
                // other pages get no answer from it
                returnPageLoaded = url != null && url.startsWith(returnURL);
                mWviewPay.loadUrl("javascript:window.HTMLOUT.mInterCept('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears the flag at each navigation, so a page loaded after the return page is
                // not treated as the reply.
                returnPageLoaded = false;
            }
        });

        // Loads the generated page from a string; its onload handler posts the form to paymentURL
        // at once, so the user sees only the Loading heading before the gateway page.
        mWviewPay.loadDataWithBaseURL(null, mDefineValues(), "text/html", "UTF-8", null);

    }

    private String mDefineValues() {

        // Builds 22 pipe-separated fields in a fixed order: merchant, customer reference, amount,
        // currency, security id, PNR, transaction type, user id, journey date and returnURL, with
        // NA in the unused slots; for example, the amount sits in the fourth field.
        billDeskMessage = "" + merchantId + "|" + customerId + "|" + notAvailable + "|" + amount + "|" + notAvailable + "|" + notAvailable + "|"
                + notAvailable + "|" + currencyType + "|" + notAvailable + "|" + typeField1 + "|" + securityId + "|" + notAvailable + "|" +
                notAvailable + "|" + typeField2 + "|" + pnrNo + "|" + transactionType + "|" + notAvailable + "|" + mobileUserId + "|" + journyDate
                + "|" + notAvailable + "|" + notAvailable + "|" + returnURL;


        // The digest covers the whole message string and is then appended as a final field, so the
        // posted msg has 23 fields.
        strHash = PGIUtil.doDigest(billDeskMessage, "YOUR_CHECKSUM_KEY");


        Log.e("Do Digest Message : ", strHash);

        finalbillDeskMessage = billDeskMessage + "|" + strHash;
        Log.e("Final Message Define Values : ", finalbillDeskMessage);

        // Auto-submitting form that posts the signed message to the payment gateway
        String html = "<form id = 'billdesk_submit_form' action = '" + paymentURL + "'method='POST'>";
        html = html + "<input type='hidden' name='msg' value='" + finalbillDeskMessage + "'/>";
        html = html + "</form>";

        String closeTags = "<html><head></head><body onload=\"document.getElementById('billdesk_submit_form').submit();\"><h1>Loading ... </h1>"
                + html + "</body></html>";
        return closeTags;
    }

    /**
     * Exposed to page script as window.HTMLOUT; only methods annotated with JavascriptInterface
     * are reachable from JavaScript.
     */
    class MyJavaScriptInterface {

        @JavascriptInterface
        public void mInterCept(final String html) {

            // Both checks are required: the URL flag ties the HTML to the return page, and the
            // form marker shows that it carries the reply.
            if (returnPageLoaded && html.contains("<form name=\"MobileBookingHistoryForm\" method=\"post\">")) {
                System.out.println("here" + html);

                // mInterCept is called off the main thread, so the parsing and the navigation that
                // follows are moved onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Takes the first input whose name contains msg and renders it back to
                        // markup, e.g. <input type="hidden" name="msg" value="A|B|C">.
                        String allElementValue = Jsoup.parse(html).select("input[name*=msg]").first().toString();

                        String wholpnr = "value=";

                        // between returns the text from after value= up to the last >, here
                        // "A|B|C" with its quotes; the substring then drops the first and last
                        // characters, leaving A|B|C.
                        wholpnr = between(allElementValue, wholpnr, ">");
                        wholpnr = wholpnr.substring(1, wholpnr.length() - 1);
                        Log.e("Decryptable Data Jaffa --- : ", wholpnr);
                        Log.e("Hash Value Jaffa --- : ", wholpnr.substring(wholpnr.lastIndexOf("|") + 1).trim());

                        // StringTokenizer skips empty fields between adjacent separators, so the
                        // positional mapping below relies on every field being non-empty; each
                        // loop pass consumes 26 tokens in a fixed order, the last of them being
                        // the checksum.
                        StringTokenizer st = new StringTokenizer(wholpnr, "|");
                        while (st.hasMoreTokens()) {


                            merchantID = st.nextToken();
                            customerId = st.nextToken();
                            txnReferenceNo = st.nextToken();
                            bankRefNo = st.nextToken();
                            gatewayAmount = st.nextToken();
                            bankId = st.nextToken();
                            bankMerchantId = st.nextToken();
                            txnType = st.nextToken();
                            currencyName = st.nextToken();
                            itemCode = st.nextToken();
                            securityType = st.nextToken();
                            securityID = st.nextToken();
                            securityPassword = st.nextToken();
                            transactionDate = st.nextToken();
                            authStatus = st.nextToken();
                            settlementType = st.nextToken();
                            additionalInfo1 = st.nextToken();
                            additionalInfo2 = st.nextToken();
                            additionalInfo3 = st.nextToken();
                            additionalInfo4 = st.nextToken();
                            additionalInfo5 = st.nextToken();
                            additionalInfo6 = st.nextToken();
                            additionalInfo7 = st.nextToken();
                            errorStatus = st.nextToken();
                            errorDescription = st.nextToken();
                            checkSum = st.nextToken();

                            gatewayMoreInfo = bankMerchantId;
                            gatewayRemarks = errorDescription;
                            gatewayStatus = authStatus;
                            bookingTransactionID = txnReferenceNo;

                            // Stored in searchParams so the confirmation request sent by pay
                            // carries the gateway transaction reference.
                            searchParams.setBookingTransactionID(bookingTransactionID);

                            // "0300" is the successful authorization status; the response checksum must match the message
                            if (!authStatus.equals("0300") || !isResponseChecksumValid(wholpnr, checkSum)) {
                                Cancel();
                            } else {
                                confirm();
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Success path from the reply handler; it delegates to pay.
     */
    public void confirm() {
        pay();
    }

    private boolean isResponseChecksumValid(String responseMessage, String receivedChecksum) {
        // The checksum is the text after the last separator, so the signed part is everything
        // before it; for a reply a|b|XYZ, the digest of a|b is computed and compared with XYZ,
        // ignoring case and surrounding spaces.
        int pos = responseMessage.lastIndexOf("|");
        // Without a separator or a checksum nothing can be verified, so the reply is rejected.
        if (pos == -1 || receivedChecksum == null) {
            return false;
        }
        String expected = PGIUtil.doDigest(responseMessage.substring(0, pos), "YOUR_CHECKSUM_KEY");
        return expected != null && expected.trim().equalsIgnoreCase(receivedChecksum.trim());
    }

    /**
     * Failure path: opens the failure screen with the language and the gateway's error
     * description, and finishes this activity so back does not return to the payment page.
     */
    public void Cancel() {
        Intent intent = new Intent(CurrentBilldeskGateway.this, BillDeskFailtrans.class);
        intent.putExtra("textlang",textlang);
        intent.putExtra("errorDescription",errorDescription);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the booking, which now carries the gateway transaction id, for confirmation through
     * SoapClientUtil; the result arrives in the callback.
     */
    public void pay() {
        SoapClientUtil.conformCurrentSeatBooking(searchParams, new SoapClientUtil.ConfirmCurrentSeatBookingAndroidCallback() {
            @Override
            public void onSuccess(ConfirmCurrentSeatBookingAndroidResponse response) {
                // A non-null response opens the success screen with the updated searchParams and
                // language, then closes this activity; a null response is handled like an error.
                if(response != null){
                    String confirmStatus = response.getConfirmStatus();
                    searchParams.setConfirmStatus(confirmStatus);

                    Bundle bundle = new Bundle();
                    bundle.putString("textlang",textlang);
                    bundle.putSerializable("SEARCH_PARAM", searchParams);
                    ActivityUtil.openNewActivity(CurrentBilldeskGateway.this, CurrentBookingSuccessActivity.class, bundle);
                    finish();
                }else{
                    Log.d("5","5");
                    takeBackWithError();
                }
            }

            @Override
            public void onError(Exception exception) {
                // On failure the error is shown as a toast before leaving with RESULT_CANCELED.
                ActivityUtil.showErrorToast(CurrentBilldeskGateway.this,exception);
                takeBackWithError();
            }
        });
    }


    public void takeBackWithError() {
        // Reports cancellation to the activity that started this one for a result, then closes.
        setResult(RESULT_CANCELED);
        finish();
    }


    /**
     * Back is intercepted and the default behaviour is not invoked; leaving requires confirming
     * the dialog, which goes to the home screen rather than the previous one.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        alertDialogBuilder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CurrentBilldeskGateway.this, HomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("textlang",textlang);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                });
        // A null listener just dismisses the dialog and keeps the payment page open.
        alertDialogBuilder.setNegativeButton("NO", null);
        alertDialogBuilder.setMessage("Going back will discard your booking. Do you want to continue?");
        alertDialogBuilder.setTitle("ELRIMEX Payment");
        alertDialogBuilder.show();
    }


    /**
     * Uses the first occurrence of a and the last occurrence of b, and returns empty when either
     * is missing or when b starts before a ends; for example, between("x value=\"1\">", "value=",
     * ">") gives "1" with its quotes.
     */
    public static String between(String value, String a, String b) {
        // Return a substring between the two strings.
        int posA = value.indexOf(a);
        if (posA == -1) {
            return "";
        }
        int posB = value.lastIndexOf(b);
        if (posB == -1) {
            return "";
        }
        int adjustedPosA = posA + a.length();
        if (adjustedPosA >= posB) {
            return "";
        }
        return value.substring(adjustedPosA, posB);
    }
}
