// Stand-in for the SurePay payment module's entry class com.weltatec.surepay.SurePay (billing, not in
// the tree): holds the callback that the SurePay screens report to. They only ever report "" (no
// payment), and nothing in the app starts a SurePay payment, so it never answers paid.
package com.weltatec.surepay;

public class SurePay {
    public interface Callback {
        void callback(String response);
    }

    /** Receives what the SurePay screens report; by default nobody listens. Tests may replace it. */
    static Callback callback = new Callback() {
        @Override
        public void callback(String response) {
        }
    };

    public static Callback getCallback() {
        return callback;
    }
}
