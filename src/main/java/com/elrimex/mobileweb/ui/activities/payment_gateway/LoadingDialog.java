/*
 * Keeps one app-wide progress dialog in a static field, which the payment screens show and hide
 * around network and page loads.
 */
package com.elrimex.mobileweb.ui.activities.payment_gateway;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog  {

    static ProgressDialog progressDialog ;
    public static void showLoadingDialog(Context this_local,String msg){
        // A new dialog is created only when none is showing, so repeated show calls never stack
        // dialogs.
        if(progressDialog==null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this_local);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    public static void cancelLoading(){
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }

}
