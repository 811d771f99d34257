/*
 * Drives the payment WebView that SurePayActivity creates. The constructor clears old cache and
 * history, appends the URL-encoded token to the base address, sets up the WebView and starts the
 * first load. The inner client hides the progress flag once a page finishes, copies gateway
 * cookies on each page start, and ends the activity with an empty result through SurePay's
 * callback when the success or failure address loads or the first request error arrives. Downloads
 * started by the page go through a confirmation dialog to the system DownloadManager.
 */
package com.weltatec.surepay.web;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableBoolean;

import com.weltatec.surepay.SurePay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SurePayViewModel {

    /**
     * Observed by the layout through data binding; true while a load is pending and cleared by the
     * first finished page.
     */
    public final ObservableBoolean isProgressBar = new ObservableBoolean(true);
    private final WebView mWebView;
    private final Activity mActivity;
    private final String mSuccessUrl;
    private final String mFailureUrl;
    /**
     * Full address of the payment page, built once in the constructor and reused by every reload.
     */
    private String loadUrl;

    SurePayViewModel(Activity activity, WebView webView, String token, String baseUrl,String successUrl, String failureUrl) {
        mActivity = activity;
        mWebView = webView;

        mSuccessUrl = successUrl;
        mFailureUrl = failureUrl;

        mWebView.clearCache(true);
        mWebView.clearHistory();

        loadUrl = baseUrl;

        // URLEncoder turns characters with URL meaning into escapes, e.g. "a+b/c" becomes
        // "a%2Bb%2Fc", so the token survives as one query value.
        try {
            token = URLEncoder.encode(token, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            if(token != null && token.contains("+")){
                Toast.makeText(mActivity,"Sorry, something went wrong. Please try again after sometime. If the issue still persists contact support.", Toast.LENGTH_LONG).show();
                SurePay.getCallback().callback("");
                mActivity.finish();
            }
        }

        // The token is appended with no separator, so the base address must already end where the
        // token belongs, such as after "=".
        loadUrl += token;
        loadUrl = Uri.parse(loadUrl).toString();

        WebSettings mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setSupportMultipleWindows(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setAppCacheEnabled(false);
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setDatabaseEnabled(false);
        mSettings.setDomStorageEnabled(false);
        mSettings.setSupportZoom(false);
        mSettings.setBuiltInZoomControls(false);
        mSettings.setAllowFileAccessFromFileURLs(false);
        mSettings.setAllowUniversalAccessFromFileURLs(false);

        // Clients and the download listener are installed before loadUrl() runs, so events of the
        // first page reach them.
        mWebView.setWebViewClient(new SurePayWebViewClient());
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.setWebChromeClient(new SurePayChromeClient());
        mWebView.setDownloadListener(this::downloadDialog);

        loadUrl();
    }

    /**
     * Raises the progress flag again so a reload shows the progress bar until onPageFinished
     * clears it.
     */
    private void loadUrl() {
        isProgressBar.set(true);
        mWebView.loadUrl(loadUrl);
    }

    /**
     * Setting the cookie manually
     */
    private void setCookie(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        CookieManager.setAcceptFileSchemeCookies(true);

        // Reads the cookies stored for the gateway path so they can be copied to the site root.
        String cookies = cookieManager.getCookie("https://payments.example/gateway");

        if (!TextUtils.isEmpty(cookies)) {
            // For "a=1; b=2; c=3" the split gives "a=1", " b=2" and " c=3"; only the first two are
            // set on the root and the rest are ignored.
            if (cookies.contains(";")) {
                String[] array = cookies.split(";");
                if (array.length >= 1) {
                    cookieManager.setCookie("https://payments.example", array[0]);
                }
                if (array.length >= 2) {
                    cookieManager.setCookie("https://payments.example", array[1]);
                }
            } else {
                cookieManager.setCookie("https://payments.example", cookies);
            }
        }
    }

    /**
     * Asks before downloading a file
     */
    private void downloadDialog(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The name is guessed from the URL, Content-Disposition header and MIME type, and names
        // the file in the public Downloads folder.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        dialog.setTitle("Download");
        dialog.setMessage("Do you want to save this file?");
        dialog.setPositiveButton("YES", (dialog1, which) -> {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The WebView's cookies and user agent go with the request, so the download runs under
            // the same session as the page.
            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
            request.addRequestHeader("User-Agent", userAgent);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            manager.enqueue(request);
        });
        dialog.setNegativeButton("Cancel", (dialog1, which) -> dialog1.cancel());
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    private class SurePayWebViewClient extends WebViewClient {
        /**
         * Set by the first error and never cleared, so later errors from the same client schedule
         * no second callback or finish.
         */
        private boolean mErrorHandled;

        /**
         * All four loading hooks defer to the default behaviour, so the WebView itself loads every
         * navigation and request.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Fires for any failed request, subresources included. The first one ends the session
            // with an empty result after one second.
            if (mErrorHandled) return;
            mErrorHandled = true;
            new Handler().postDelayed(() -> {
                // The toast is limited to API 23 and above, the level from which WebView delivers
                // this request-based error callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Toast.makeText(mActivity, "Sorry, something went wrong. Please try again after sometime. If the issue still persists contact support.", Toast.LENGTH_LONG).show();
                }
                SurePay.getCallback().callback("");
                mActivity.finish();
            }, 1000);
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs on every page start, so cookies are copied again before each new page of the
            // flow loads.
            setCookie(view);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);

            if (isProgressBar.get()) isProgressBar.set(false);
            // The match ignores case but needs the whole address to be equal, so a success page
            // reached with extra query parameters does not end the session.
            if (url.equalsIgnoreCase(mSuccessUrl) || url.equalsIgnoreCase(mFailureUrl)) {
                // The two-second delay keeps the final page on screen briefly before the callback
                // fires and the activity closes.
                new Handler().postDelayed(() -> {
                    SurePay.getCallback().callback("");
                    mActivity.finish();
                }, 2000);
            }
        }

        /**
         * The title is a string resource id; RETRY reloads the stored payment address, while
         * CANCEL ends the session with an empty result.
         */
        private void showAlert(int title, CharSequence message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("RETRY", (dialog, which) -> {
                loadUrl();
                dialog.dismiss();
            });
            builder.setNegativeButton("CANCEL", (dialog, which) -> {
                dialog.cancel();
                SurePay.getCallback().callback("");
                mActivity.finish();
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
