/*
 * Chooses a background drawable from the current hour of the day; all four bands yield
 * background_img.
 */
package com.elrimex.mobileweb.ui.activities.base;

import android.view.Window;

import com.elrimex.mobileweb.R;

import java.util.Calendar;

public class ChangeTheme {
    public static int GET_BG_DRAWABLE(Window window) {
        // HOUR_OF_DAY runs from 0 to 23 in the default time zone; for example, hour 17 falls in
        // the third band.
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int drawable;

        if(hours <= 11) {
            drawable = R.drawable.background_img;
        }
        else if(hours <= 15) {
            drawable = R.drawable.background_img;
        }
        else if(hours <= 18){
            drawable = R.drawable.background_img;
        }
        else {
            drawable = R.drawable.background_img;
        }

        return drawable;
    }
}
