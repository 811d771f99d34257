/*
 * On each registration token refresh, fetches the new token and writes it to the debug log under
 * tag Not; nothing here stores or sends it.
 */
package com.elrimex.mobileweb.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseMessageIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Not", "Token [" + refreshToken + "]");
    }
}
