package com.weltatec.surepay.utils.helpers;

/**
 * Centralized exception handler for whole project
 */
public class ExceptionHelper {

    private static boolean EXCEPTION_ENABLED = false;

    public static void setException(boolean isException) {
        EXCEPTION_ENABLED = isException;
    }

    /**
     * Exception Handler
     *
     * @param exception exception object
     */
    public static void printStackTrace(Exception exception) {
        // Only the exception message is logged, and only when LogHelper logging is also on; empty
        // messages are dropped.
        if (EXCEPTION_ENABLED && exception != null) {
            LogHelper.e("exception", exception.getMessage());
        }
    }
}
