/*
 * Fetches the app's ContentResolver once, when the class first loads, and keeps it in a static
 * field that the static methods share.
 */
package com.elrimex.mobileweb.dto;

import android.content.ContentResolver;

import com.elrimex.mobileweb.ELRIMEX;
import com.elrimex.mobileweb.models.BusService;

public class BusServiceDTO {

    private static ContentResolver mResolver;
    public static void add(BusService busService) {
    }

    public static void addAll(BusService[] busServices) {
    }

    public static void clearAll() {
    }

    static {
        mResolver = ELRIMEX.getAppContext().getContentResolver();
    }
}
