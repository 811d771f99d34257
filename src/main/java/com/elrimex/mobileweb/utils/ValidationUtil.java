package com.elrimex.mobileweb.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Format checks on user input. Empty or null input is never valid.
 */
public class ValidationUtil {

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Accepts digits with an optional leading "+" (for example "+919876543210"); callers check
     * the length.
     */
    public static boolean isValidPhone(CharSequence phone) {
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * True only for text that Double.parseDouble reads as a plain number, such as "25" or "2.5".
     */
    public static boolean isValidNumber(String number) {
        return !TextUtils.isEmpty(number) && number.trim().matches("\\d+(\\.\\d+)?");
    }
}
