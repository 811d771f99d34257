/*
 * Loads one operator web page into a WebView and keeps browsing inside it. onCreate enables
 * JavaScript, installs a client that loads every requested link itself, and opens the address from
 * pageUrl, which subclasses override.
 */
package com.elrimex.mobileweb.ui.activities.web_Linking;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.AppConstants;

/**
 * Shows the operator's booking policies and terms page. Links stay inside the WebView,
 * and Back steps through its history before going home. The other operator pages show the same
 * way with their own address.
 */
public class Booking_Policies_web extends BaseNavigationDrawerActivity {

    private WebView myWebView;
    String textlang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_web_link);
        textlang = getIntent().getExtras().getString("textlang");

        myWebView = findViewById(R.id.webView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        myWebView.loadUrl(pageUrl());
    }

    /**
     * Called once from onCreate, after the WebView is set up.
     */
    protected String pageUrl() {
        return AppConstants.getBaseUrl() + "/OPRSOnline/bookingPolicies.do";
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView history; only when none is left does it open the home
        // screen and finish.
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("textlang", textlang);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }
}
