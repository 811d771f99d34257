package com.elrimex.mobileweb.ui.activities.payment_gateway;

/**
 * Values shared by the payment gateway screens.
 */

public class Constants {

    /** Order id of the payment in progress. */
    public static String PG_ORDER_ID;
}
