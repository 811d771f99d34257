/*
 * Chrome client whose only override passes JavaScript alerts straight to the default
 * WebChromeClient handling.
 */
package com.weltatec.surepay.web;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SurePayChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view,url,message,result);
    }

}
