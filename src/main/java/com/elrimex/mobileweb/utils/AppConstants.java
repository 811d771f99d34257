package com.elrimex.mobileweb.utils;

public class AppConstants {

    public static final int SEAT_ROW_COUNT = 6;

    public static final String SHARE_TEXT_SUB = "ELRIMEX Bus Booking";
    public static final String SHARE_TEXT = "Book your bus tickets with the ELRIMEX app. Install it from "
            + "https://play.google.com/store/apps/details?id=com.elrimex.mobileweb";
    public static final String SHARE_TEXT_GUJARATI = "ELRIMEX એપ વડે તમારી બસ ટિકિટ બુક કરો. એપ અહીંથી ઇન્સ્ટોલ કરો: "
            + "https://play.google.com/store/apps/details?id=com.elrimex.mobileweb";

    // The one setting: every backend URL is built from this base.
    public static String getBaseUrl() {
        return System.getProperty("elrimex.server", "https://www.elrimex.in");
    }
}
