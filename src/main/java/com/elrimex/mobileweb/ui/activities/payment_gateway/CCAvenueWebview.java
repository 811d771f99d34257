/*
 * Runs a card payment for one or two bookings through the gateway's hosted page inside a WebView
 * and reports the outcome back to the calling activity. onCreate reads the bookings from the
 * intent extras and requests an RSA key. A usable key starts RenderView, which encrypts the fare
 * and currency with that key, wires the WebView and posts the payment form. When the return or
 * cancel page finishes loading, injected JavaScript hands its HTML to processHTML, which parses
 * the result and either confirms the seats through AdvanceBookingNetworkUtil or opens the failure
 * screen. Confirmation ends with RESULT_OK carrying the updated bookings, or with RESULT_CANCELED,
 * and LoadingDialog's shared dialog is shown and hidden around each network and page step.
 */
package com.elrimex.mobileweb.ui.activities.payment_gateway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.ConfirmAdvSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.ConfirmRtnSeatBookingAndroidResponse;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.BillDeskFailtrans;
import com.elrimex.mobileweb.utils.net.AdvanceBookingNetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import com.elrimex.mobileweb.utils.AppConstants;

public class CCAvenueWebview extends AppCompatActivity {

	/**
	 * Body of the RSA key response; RenderView passes it as the key to RSAUtility.encrypt.
	 */
	String vResponse;
	private RequestQueue requestQueue;
	String merchantID = "YOUR_MERCHANT_ID";
	String accessCode = "YOUR_ACCESS_CODE";
	String currency = "INR";
	private String amount;
	private String totalFare;
	private String order_id;
	String encVal;
	/**
	 * Filled from the gateway's ccMsg result in processHTML, then passed to the seat confirmation
	 * call.
	 */
	private String tracking_id , bank_ref_no , order_status;


	private String card_name;
	private String response_code;
	/**
	 * The return and cancel addresses are the same page; both are sent with the payment form, and
	 * isReturnPage treats a load of either as the result page.
	 */
	String returnURL = AppConstants.getBaseUrl() + "/pg/androidCCAvenuePayment.do";
	String  cancelURL= AppConstants.getBaseUrl() + "/pg/androidCCAvenuePayment.do";
	String rsakeyURL = "https://secure.ccavenue.com/transaction/getRSAKey";

	Intent mainIntent;
	private String gatewayRemarks,gatewayAmount,gatewayMoreInfo;
	//Transaction related variables
	private String bankMerchantId,bankId,bookingTransactionID,transactionDate;
	private String isCard;
	private String hdfcBankRespURL,authStatus,bankRefNo;

	/**
	 * rtcRefNo is the gateway order ID: it goes into the RSA request and the payment form, and
	 * processHTML confirms only when the returned order_id equals it.
	 */
	private String rtcRefNo,pnr,returnPNR="",onwardPNR;
	String textlang;

	Booking onwardBooking ;
	Booking returnBooking;

	/**
	 * Set on the UI thread by the WebViewClient and read by processHTML, which WebView calls on
	 * its own background thread, hence volatile.
	 */
	private volatile boolean returnPageLoaded = false;

	/**
	 * Compares by scheme, host, port and path only, so the query string and fragment are ignored;
	 * for example, the return address with "?x=1" appended still counts as the return page.
	 */
	private boolean isReturnPage(String url) {
		if (url == null) return false;
		Uri page = Uri.parse(url);
		return matchesPage(page, Uri.parse(returnURL)) || matchesPage(page, Uri.parse(cancelURL));
	}

	/**
	 * Uri.getPort returns -1 when no port is written, so an address with an explicit ":443" does
	 * not match one without it; scheme and host compare case-insensitively, the path exactly.
	 */
	private static boolean matchesPage(Uri page, Uri expected) {
		return expected.getScheme() != null && expected.getScheme().equalsIgnoreCase(page.getScheme())
				&& expected.getHost() != null && expected.getHost().equalsIgnoreCase(page.getHost())
				&& expected.getPort() == page.getPort()
				&& TextUtils.equals(expected.getPath(), page.getPath());
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccavenue_webview);
		mainIntent = getIntent();
		// Expects extras with totalFare, isCard, textlang and BOOKING_ONWARD; an optional
		// BOOKING_RETURN makes this a round trip.
		Bundle extras = getIntent().getExtras();
		totalFare = extras.getString("totalFare","");
		isCard = extras.getString("isCard");
		textlang= extras.getString("textlang");
		onwardBooking = (Booking) extras.getSerializable("BOOKING_ONWARD");
		if (extras.containsKey("BOOKING_RETURN")) {
			returnBooking = (Booking) extras.getSerializable("BOOKING_RETURN");
		}
		totalFare = getIntent().getExtras().getString("totalFare","");

		// For a round trip all three references come from the return booking's temporary details,
		// which hold both PNRs; a one-way trip takes them from the onward booking and leaves
		// returnPNR empty.
		if (returnBooking != null) {
			rtcRefNo = returnBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
			returnPNR = returnBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber();
			onwardPNR = returnBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber();
		} else {
			rtcRefNo = onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo();
			returnPNR ="";
			onwardPNR = onwardBooking.getSaveBookingDetailsTemporary().getPnrNumber();
		}

		Log.d("Ticket Parameters", totalFare+","+onwardPNR+","+returnPNR);
		// The two PNRs are joined with no separator, e.g. onward "AB12" and return "CD34" give
		// "AB12CD34".
		pnr = onwardPNR;
		if (!TextUtils.isEmpty(returnPNR)) pnr+= returnPNR;
		Map<String, String> params = new HashMap<>();

		Log.d("pnr", pnr);
		// Everything after this is asynchronous: the key response decides whether the payment page
		// is ever shown.
		get_RSA_key(accessCode,rtcRefNo);


	}


	/* -----RSA Key Download ----- */
	public void get_RSA_key(final String ac, final String od) {
		// Posts the access code and order ID to the key endpoint. An empty body or one containing
		// "!ERROR!" ends in an error dialog that closes the screen; any other body is kept in
		// vResponse and starts RenderView.
		LoadingDialog.showLoadingDialog(CCAvenueWebview.this,"Loading...");

		StringRequest request = new StringRequest(Request.Method.POST, rsakeyURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LoadingDialog.cancelLoading();

						if (response != null && !response.equals("")) {
							vResponse = response;
							if (vResponse.contains("!ERROR!")) {
								show_alert(vResponse);
							} else {
								new RenderView().execute();
							}
						} else {
							show_alert("No response");
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LoadingDialog.cancelLoading();
						show_alert("Unable to connect to the payment gateway. Please try again.");
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Posting parameters to RSA url.
				Map<String, String> params = new HashMap<String, String>();
				params.put(AvenuesParams.ACCESS_CODE, ac);
				params.put(AvenuesParams.ORDER_ID, od);

				return params;
			}
		};
		// 30-second first timeout with one retry; with a backoff multiplier of 1.0 Volley doubles
		// the timeout, so the retry waits up to 60 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				1,
				1.0f));
		// The queue is created once and reused; onDestroy stops it.
		if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(request);

	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatching once the activity is destroyed.
		if (requestQueue != null) requestQueue.stop();
		super.onDestroy();
	}

	/**
	 * Pressing OK closes the activity without setting a result, so the caller gets the default
	 * canceled result and the payment attempt ends.
	 */
	public void show_alert(String msg) {
		AlertDialog alert = new AlertDialog.Builder(CCAvenueWebview.this).create();

		alert.setTitle("Error!!!");
		if (msg.contains("\n")) {
			// Removes line breaks so the message shows as one line.
			msg = msg.replaceAll("\\\n", "");
		}

		alert.setMessage(msg);
		alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();

					}
				});
		alert.show();
	}


	/**
	 * Opens the failure screen with the reason and closes this one, so no booking data goes back
	 * to the caller.
	 */
	public void paymentCancel(String error){
		Intent intent = new Intent(CCAvenueWebview.this, BillDeskFailtrans.class);
		intent.putExtra("textlang", textlang);
		intent.putExtra("errorDescription", error);
		startActivity(intent);
		finish();
	}
	/**
	 * Sends the gateway result to the server to confirm the seats; round trips use the combined
	 * call with both bookings. A null response and an error both end in takeBackWithError.
	 */
	public void confirmTicktet() {
		if(returnBooking!=null) {
			AdvanceBookingNetworkUtil.ConfirmRtnSeatBookingAndroid(onwardBooking,
					returnBooking,
					order_status,
					bankId,
					bankMerchantId,
					bank_ref_no,
					tracking_id,
					amount,
					gatewayRemarks,
					gatewayMoreInfo,
					transactionDate,
					isCard,
					new AdvanceBookingNetworkUtil.ConfirmRtnSeatBookingAndroidCallback() {
						@Override
						public void onSuccess(ConfirmRtnSeatBookingAndroidResponse confirmRtnSeatBookingAndroidResponse) {
							if (confirmRtnSeatBookingAndroidResponse != null) {
								onwardBooking.setConfirmRtnSeatBookingAndroidResponse(confirmRtnSeatBookingAndroidResponse);
								returnBooking.setConfirmRtnSeatBookingAndroidResponse(confirmRtnSeatBookingAndroidResponse);
								takeBack();
							} else {
								Log.d("5","5");
								takeBackWithError();
							}


						}

						@Override
						public void onError(Exception e) {
							Log.d("6","6");
							takeBackWithError();
						}
					});

		}else {

			AdvanceBookingNetworkUtil.ConfirmAdvSeatBookingAndroid(onwardBooking,
					order_status,
					bankId,
					bankMerchantId,
					bank_ref_no,
					tracking_id,
					amount,
					gatewayRemarks,
					gatewayMoreInfo,
					transactionDate,
					isCard,
					new AdvanceBookingNetworkUtil.ConfirmAdvSeatBookingAndroidCallback() {
						@Override
						public void onSuccess(ConfirmAdvSeatBookingAndroidResponse confirmAdvSeatBookingAndroidResponse) {
							if (confirmAdvSeatBookingAndroidResponse != null) {
								onwardBooking.setConfirmAdvSeatBookingAndroidResponse(confirmAdvSeatBookingAndroidResponse);
								takeBack();
							} else {
								Log.d("7","7");
								takeBackWithError();
							}

						}

						@Override
						public void onError(Exception e) {
							Log.d("8","8");
							takeBackWithError();
						}
					});

		}
	}

	/**
	 * Returns the bookings, now carrying the confirmation response, to the caller.
	 */
	public void takeBack(){
		Intent returnIntent = new Intent();
		returnIntent.putExtra("BOOKING_ONWARD", onwardBooking);
		if (returnBooking != null) returnIntent.putExtra("BOOKING_RETURN", returnBooking);
		setResult(Activity.RESULT_OK,returnIntent);
		finish();
	}
	public void takeBackWithError(){
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * Encrypts the payment values off the UI thread, then, back on the UI thread, sets up the
	 * WebView and posts the form.
	 */
	private class RenderView extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoadingDialog.showLoadingDialog(CCAvenueWebview.this,"Loading...");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Only a non-empty key with no "ERROR" in it is used for encryption.
			if (!ServiceUtility.chkNull(vResponse).equals("")
					&& ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
				StringBuffer vEncVal = new StringBuffer("");
				// Only amount and currency are encrypted; the order ID and URLs travel as plain
				// form fields built in onPostExecute.
				vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.AMOUNT, totalFare));
				vEncVal.append(ServiceUtility.addToPostParams(AvenuesParams.CURRENCY, currency));
				// The last character of the joined parameters is cut off before encryption.
				encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);  //encrypt parameters with the RSA key
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			LoadingDialog.cancelLoading();
			@SuppressLint("SetJavaScriptEnabled") final WebView mCCwebview = (WebView) findViewById(R.id.webview);
			mCCwebview.clearCache(true);
			mCCwebview.getSettings().setJavaScriptEnabled(true);
			class MyJavaScriptInterface {
				@JavascriptInterface
				public void processHTML(String html) {
					// Ignores calls unless the current page is the return page; because
					// onPageStarted clears the flag, HTML from an earlier injection that arrives
					// after navigation is dropped.
					if (!returnPageLoaded) {
						return;
					}

					Log.e("HTML", " ======>  HTML Data : " + html);

					try {
						// Only the result page with this form carries the ccMsg field; other pages
						// pass through untouched.
						if (html.contains("<form name=\"myform\" method=\"post\">")) {
							Log.d("My page", " ======>  My page : " + html);

							org.jsoup.nodes.Document doc = Jsoup.parse(html);
							Element msg = doc.select("input[name*=ccMsg]").first();
							Log.d("msg1", msg.toString());
							String string = msg.toString();
							// ccMsg value: order_id,tracking_id,bank_ref_no,order_status,amount,card_name,response_code
							int p1 = string.indexOf("value=")+7;
							int p2 =string.indexOf(">");
							String resonse = string.substring(p1,p2);
							String[] decodeResponse = resonse.split(",");
							// E.g. "R1,T9,B5,Success,250.00,Card,0" gives 7 parts and is
							// processed. Any other count, such as when a field itself contains a
							// comma, is treated as cancelled.
							if(decodeResponse.length==7) {
								order_id= decodeResponse[0];
								tracking_id = decodeResponse[1];
								bank_ref_no = decodeResponse[2];
								order_status = decodeResponse[3];
								amount= decodeResponse[4];
								card_name= decodeResponse[5];
								response_code= decodeResponse[6];
								if(order_status.equalsIgnoreCase("Success")){
									// A success reported for a different order ID does not confirm
									// this booking.
									if(order_id.equalsIgnoreCase(rtcRefNo)){
										confirmTicktet();
									}else {
										paymentCancel("Transaction Cancelled!");
										Toast.makeText(getApplicationContext(),"Transaction Cancelled!", Toast.LENGTH_SHORT).show();
									}
								}else{
									// Maps the status to the message shown on the failure screen:
									// Failure becomes declined, Aborted becomes cancelled, and
									// anything else becomes unknown.
									String reason ="";
									if(order_status.equalsIgnoreCase("Failure")){
										reason="Transaction Declined!";
									}else if(order_status.equalsIgnoreCase("Aborted")){
										reason="Transaction Cancelled!";
									}else{
										reason="Status Not Known!";
									}
									paymentCancel(reason);
									Toast.makeText(getApplicationContext(),reason, Toast.LENGTH_SHORT).show();
								}
							}
							else {
								paymentCancel("Transaction Cancelled!");
								Log.d("response code", "showHTML: failed"+resonse);
								Toast.makeText(getApplicationContext(),"Transaction Failure", Toast.LENGTH_SHORT).show();
							}

						}
					} catch (Exception e) {e.printStackTrace();
						Log.d("4","4");
						paymentCancel("Transaction Failure");
						Toast.makeText(getApplicationContext(),"Transaction Failure", Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Exposes processHTML to page JavaScript as window.HTMLOUT, which the injection in
			// onPageFinished calls.
			mCCwebview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

			mCCwebview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Closes the loading dialog that onPageStarted opened for this page.
					LoadingDialog.cancelLoading();
					// Hand the gateway's result page to processHTML
					if (isReturnPage(url)) {
						returnPageLoaded = true;
						// Wraps the document's inner HTML in html tags and passes it to
						// processHTML as one string.
						mCCwebview.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
					}
				}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view,url,favicon);
					// Cleared before each new page so result handling cannot run for a page that
					// is still loading.
					returnPageLoaded = false;

					LoadingDialog.showLoadingDialog(CCAvenueWebview.this,"Loading...");

				}
			});

			// The form is URL-encoded by hand; the order ID sent here is the same rtcRefNo that
			// processHTML later checks.
			StringBuilder vPostParams = new StringBuilder();
			try {
				vPostParams.append(AvenuesParams.ACCESS_CODE).append("=").append(URLEncoder.encode(accessCode, "UTF-8")).append("&")
						.append(AvenuesParams.MERCHANT_ID).append("=").append(URLEncoder.encode(merchantID, "UTF-8")).append("&")
						.append(AvenuesParams.ORDER_ID).append("=").append(URLEncoder.encode(rtcRefNo, "UTF-8")).append("&")
						.append(AvenuesParams.REDIRECT_URL).append("=").append(URLEncoder.encode(returnURL, "UTF-8")).append("&")
						.append(AvenuesParams.CANCEL_URL).append("=").append(URLEncoder.encode(cancelURL, "UTF-8")).append("&")
						.append("enc_val").append("=").append(URLEncoder.encode(encVal, "UTF-8"));
				String vPostParams1 = vPostParams.toString();
				// The bytes become the POST body; getBytes uses the platform default charset,
				// which is UTF-8 on Android.
				mCCwebview.postUrl("https://secure.ccavenue.com/transaction/initTrans", vPostParams1.getBytes());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of closing; YES abandons the booking and goes home,
		// while NO only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
		builder.setPositiveButton(
				"YES",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {


						// Only the language is passed to HomeActivity, and no result is set for
						// the caller.
						Intent intent = new Intent(CCAvenueWebview.this, HomeActivity.class);
						Bundle basket1 = new Bundle();
						basket1.putString("textlang", textlang);
						intent.putExtras(basket1);
						startActivity(intent);
						finish();
					}
				});
		builder.setNegativeButton(
				"NO",
				null);

		builder.setMessage("Going back will discard your booking. Do you want to continue?");
		builder.setTitle("Ticket Payment");

		builder.show();
	}
}
