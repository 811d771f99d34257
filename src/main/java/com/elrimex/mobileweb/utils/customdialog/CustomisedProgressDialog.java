package com.elrimex.mobileweb.utils.customdialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide, non-cancelable progress dialog. Showing a new one closes the previous one, and
 * stopping when none is showing does nothing.
 */
public class CustomisedProgressDialog {

    private static ProgressDialog progressDialog;

    public static void SHOW_CUST_DIA(Context context, String message) {
        STOP_CUST_DIA();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            progressDialog = null;
        }
    }

    public static void STOP_CUST_DIA() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        progressDialog = null;
    }
}
