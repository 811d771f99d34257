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
 * Shows the operator's page for the option named by the "pass_opt" extra (the drawer passes
 * "Complaint"). Links stay inside the WebView, and Back steps through its history before going
 * home.
 */
public class BusPassLink extends BaseNavigationDrawerActivity {

    private WebView myWebView;
    String textlang;
    String passOpt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_web_link);
        textlang = getIntent().getExtras().getString("textlang");
        passOpt = getIntent().getExtras().getString("pass_opt");

        myWebView = findViewById(R.id.webView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        myWebView.loadUrl(AppConstants.getBaseUrl() + "/OPRSOnline/busPass.do?opt=" + passOpt);
    }

    @Override
    public void onBackPressed() {
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("textlang", textlang);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
