/*
 * Shows the web service's ticket cancellation page inside a WebView, loading a fixed path under
 * the configured base URL with JavaScript enabled. MyBrowser keeps every link inside the same
 * view, so the view builds its own page history. The back key steps through that history first.
 * Once the history is empty, the activity opens HomeActivity with the English language flag and
 * finishes.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.utils.AppConstants;

public class CancellationWebViewActivity extends AppCompatActivity {

    private WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_web_view);

        myWebView = findViewById(R.id.webView);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Without a client, link taps would go to an outside browser; MyBrowser loads them here so
        // the back handling below has history to walk.
        myWebView.setWebViewClient(new MyBrowser());
        myWebView.loadUrl(AppConstants.getBaseUrl() + "/OPRSOnline/preTicketCancellation.do?hiddenAction=TicketCancel&flag=C");
    }

    // Keeps all navigation inside this WebView
    private class MyBrowser extends WebViewClient {
        /**
         * String-based callback: reloading the URL in this view and returning true keeps
         * navigation here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Request-based callback with the same handling, so both callback forms behave alike.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when the page has history; otherwise the default handling
        // runs and reaches onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            Intent intent = new Intent(CancellationWebViewActivity.this, HomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("textlang", "english");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }
}
