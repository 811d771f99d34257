/*
 * Holds request key strings, from access code and merchant id to the redirect and cancel URLs, as
 * public static fields. Only COMMAND and ENC_VAL are final; any caller can reassign the rest.
 */
package com.elrimex.mobileweb.ui.activities.payment_gateway;

/**
 * Parameter names used in payment gateway requests.
 */

public class AvenuesParams {

    public static String ACCESS_CODE = "access_code";

    public static String MERCHANT_ID = "merchant_id";

    public static String ORDER_ID = "order_id";

    public static String CURRENCY = "currency";

    public static String AMOUNT = "amount";

    public static final String COMMAND = "command";

    public static final String ENC_VAL = "enc_val";

    public static String RSA_KEY_URL = "rsa_key_url";

    public static String REDIRECT_URL = "redirect_url";

    public static String CANCEL_URL = "cancel_url";
}
