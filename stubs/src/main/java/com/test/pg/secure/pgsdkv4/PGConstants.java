// Stand-in for the AggrePay payment SDK's com.test.pg.secure.pgsdkv4.PGConstants (billing SDK, not
// served): the request code and result extra of a payment's activity result.
package com.test.pg.secure.pgsdkv4;

public final class PGConstants {
    public static final int REQUEST_CODE = 10001;
    public static final String PAYMENT_RESPONSE = "paymentResponse";

    private PGConstants() {
    }
}
