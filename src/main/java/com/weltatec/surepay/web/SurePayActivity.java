/*
 * Hosts the payment web page in a full-screen WebView. It reads the token, page address and
 * success and failure addresses from the launching intent's extras and hands them to a
 * SurePayViewModel bound into the layout, which then drives all loading. Pressing back ends the
 * session by sending an empty result through the callback held by SurePay. The storage-permission
 * helpers show a dialog that cannot be dismissed and, on Ok, ask for read and write storage access
 * again.
 */
package com.weltatec.surepay.web;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.weltatec.surepay.R;
import com.weltatec.surepay.SurePay;
import com.weltatec.surepay.base.BaseActivity;
import com.weltatec.surepay.databinding.ActivitySurePayBinding;

public class SurePayActivity extends BaseActivity {

    /**
     * Request code used to match the answer in onRequestPermissionsResult to the request made in
     * requiredPermission.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private final String[] permissionsArray = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public Fragment getCurrentFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware acceleration is set on the window before the content view is made, so the
        // WebView is created inside an accelerated window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        ActivitySurePayBinding mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sure_pay);

        // Any missing extra comes back as null and is passed to the view model as it is.
        String token = getIntent().getStringExtra("token");
        String surePayUrl = getIntent().getStringExtra("surePayUrl");
        String successUrl = getIntent().getStringExtra("successUrl");
        String failureUrl = getIntent().getStringExtra("failureUrl");

        mBinding.setVm(new SurePayViewModel(this, mBinding.webView,token,surePayUrl,successUrl,failureUrl));
    }

    @Override
    public void onBackPressed() {
        // Reports the same empty result used for success, failure and errors, so the receiver
        // cannot tell these outcomes apart by the value.
        SurePay.getCallback().callback("");
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
                // Only the first permission's result is checked; an empty result array, as when
                // the request is interrupted, shows no dialog.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    permissionDialog();
                }
                break;
            default:
                // Any other request code also shows the dialog, which asks for storage access
                // again.
                permissionDialog();
                break;

        }
    }

    /**
     * Checking run time permission status
     */
    private boolean isAllPermissionAllow() {
        for (String permission : permissionsArray) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requesting run time permission for storage access
     */
    private void requiredPermission() {
        ActivityCompat.requestPermissions(this, permissionsArray, REQUEST_ID_MULTIPLE_PERMISSIONS);
    }


    /**
     * Display an AlertDialog with permission title message
     */
    private void permissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Required Permission");
        dialog.setMessage("App needs Storage permission for save NEFT pdf file");
        dialog.setCancelable(false);
        // The dialog cannot be cancelled, so Ok is the only way out and it always re-requests both
        // storage permissions.
        dialog.setPositiveButton("Ok", (dialog1, which) -> requiredPermission());
        dialog.create().setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
