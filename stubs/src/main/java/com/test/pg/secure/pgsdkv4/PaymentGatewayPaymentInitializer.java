// Stand-in for the AggrePay payment SDK's com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer
// (billing SDK, not served; the payment host is not reached). A started payment is answered UNPAID: the
// activity's onActivityResult gets REQUEST_CODE with RESULT_CANCELED. Only tests may set testPaid to get
// RESULT_OK with a "Transaction successful" PAYMENT_RESPONSE for the order.
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PaymentGatewayPaymentInitializer {
    /** Set by tests only: true answers every payment as paid. Nothing in the app sets it. */
    public static boolean testPaid;

    private final PaymentParams params;
    private final Activity activity;

    public PaymentGatewayPaymentInitializer(PaymentParams params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    /** Delivers the payment's result to the activity on the main thread, as its payment screen would. */
    public void initiatePaymentProcess() {
        final int resultCode;
        final Intent data;
        if (testPaid) {
            long now = System.currentTimeMillis();
            Map<String, String> response = new HashMap<>();
            response.put("response_message", "Transaction successful");
            response.put("response_code", "0");
            response.put("error_desc", "");
            response.put("order_id", params.values.get("order_id"));
            response.put("amount", params.values.get("amount"));
            response.put("currency", params.values.get("currency"));
            response.put("transaction_id", "TXN" + now);
            response.put("payment_mode", "UPI");
            response.put("payment_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)));
            response.put("merchant_id", "");
            response.put("hash", "");
            resultCode = Activity.RESULT_OK;
            data = new Intent().putExtra(PGConstants.PAYMENT_RESPONSE, new JSONObject(response).toString());
        } else {
            resultCode = Activity.RESULT_CANCELED;
            data = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, PGConstants.REQUEST_CODE, resultCode, data);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
