/*
 * Static logging switch wrapped around android.util.Log, with one method per log level. Each
 * method forwards to the matching Log call only when logging has been turned on through setLog and
 * the message is not empty. Because the switch is one shared static flag, a single setLog call
 * turns output on or off for every caller in the process.
 */
package com.weltatec.surepay.utils.helpers;

import android.text.TextUtils;
import android.util.Log;

/**
 * Centralized logger for whole project
 */
public class LogHelper {

    /**
     * Starts false, so nothing reaches Logcat until setLog(true) is called.
     */
    private static boolean LOG_ENABLED = false;

    public static void v(String tag, String msg) {
        if (LOG_ENABLED) {
            // TextUtils.isEmpty treats null and "" alike, so a call with a missing message is
            // dropped even when logging is on.
            if (!TextUtils.isEmpty(msg)) {
                Log.v(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLED) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg);
            }
        }
    }

    /**
     * The throwable is printed only when a message is also given; with an empty message the stack
     * trace is dropped too.
     */
    public static void e(String tag, String msg, Exception exception) {
        if (LOG_ENABLED) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg, exception);
            }
        }
    }

    public static void e(String tag, String msg, Error error) {
        if (LOG_ENABLED) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg, error);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLED) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLED) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLED) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg, Exception exception) {
        if (LOG_ENABLED) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(tag, msg, exception);
            }
        }
    }

    /**
     * Overwrites the shared flag at once for every later call at any level.
     */
    public static void setLog(boolean isLogEnabled) {
        LOG_ENABLED = isLogEnabled;
    }
}
