package com.elrimex.mobileweb.ui.activities.payment_gateway;

/**
 * Helpers for building payment gateway requests.
 */

public class ServiceUtility {

    /** Null reads as an empty string. */
    public static Object chkNull(Object pData) {
        return pData == null ? "" : pData;
    }

    /** One "name=value&" pair of a request; a null value adds nothing. */
    public static String addToPostParams(String paramKey, String paramValue) {
        return paramValue == null ? "" : paramKey + "=" + paramValue + "&";
    }
}
