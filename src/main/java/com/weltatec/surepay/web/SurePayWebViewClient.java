/*
 * Watches page loads in a payment WebView. Each finished page clears the shared progress flag. A
 * page matching the success or failure URL schedules a step two seconds later that calls the
 * SurePay callback with an empty string and then closes the host activity.
 */
package com.weltatec.surepay.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;

import com.weltatec.surepay.SurePay;
import com.weltatec.surepay.utils.helpers.LogHelper;

import java.lang.ref.WeakReference;

public class SurePayWebViewClient extends WebViewClient {

    /**
     * Held weakly so the pending delayed task does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Shared with the code that built this client, so clearing it here is seen by anything bound
     * to that flag.
     */
    private ObservableBoolean isProgressBar;
    private String mSuccessUrl, mFailureUrl;

    SurePayWebViewClient(Activity mActivity, ObservableBoolean isProgressBar, String successUrl, String failureUrl) {
        this.mActivity = new WeakReference<>(mActivity);
        this.isProgressBar = isProgressBar;
        this.mSuccessUrl = successUrl;
        this.mFailureUrl = failureUrl;
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); // Reject pages with invalid SSL certificates
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogHelper.e("SurePay- " + "URL = ", url);
        String cookies = CookieManager.getInstance().getCookie(url);
        Toast.makeText(view.getContext(), "Cookies: " + cookies, Toast.LENGTH_LONG).show();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (isProgressBar.get())
            isProgressBar.set(false);

        // A match needs the whole URL to be equal, ignoring case. A success URL with an extra
        // query string or trailing slash does not trigger the close, and a null success or failure
        // URL never matches.
        if (url.equalsIgnoreCase(mSuccessUrl) || url.equalsIgnoreCase(mFailureUrl)) {
            new Handler().postDelayed(() -> {
                SurePay.getCallback().callback("");
                // The activity may have been collected during the two-second wait. In that case
                // only the callback runs.
                Activity activity = mActivity.get();
                if (activity != null)
                    activity.finish();
            }, 2 * 1000);
        }
    }
}
