// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (old API, not served): no push
// service is reached here, so there is no token.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Always null: no token has been issued. */
    public String getToken() {
        return null;
    }
}
