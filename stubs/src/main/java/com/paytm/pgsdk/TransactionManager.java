// Stand-in for the Paytm payment SDK's com.paytm.pgsdk.TransactionManager (billing SDK, not served; the
// payment host is not reached). A started transaction is answered UNPAID: onTransactionResponse gets
// STATUS TXN_FAILURE. Only tests may set testPaid to get a TXN_SUCCESS answer for the order.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TransactionManager {
    /** Set by tests only: true answers every transaction as paid. Nothing in the app sets it. */
    public static boolean testPaid;

    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean enabled) {
    }

    public void setShowPaymentUrl(String url) {
    }

    /** Answers on the main thread after the caller returns, as the payment page would. */
    public void startTransactionAfterCheckingLoginStatus(Activity activity, String clientId, int requestCode) {
        final Bundle response = new Bundle();
        response.putString("ORDERID", order.orderId);
        response.putString("MID", order.mid);
        response.putString("TXNAMOUNT", order.amount);
        response.putString("CURRENCY", "INR");
        if (testPaid) {
            long now = System.currentTimeMillis();
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPCODE", "01");
            response.putString("RESPMSG", "Txn Success");
            response.putString("TXNID", "TXN" + now);
            response.putString("BANKTXNID", "BANK" + now);
            response.putString("PAYMENTMODE", "UPI");
            response.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date(now)));
            response.putString("CHECKSUMHASH", "");
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPCODE", "0");
            response.putString("RESPMSG", "Payment not made");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
