package com.elrimex.mobileweb;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.squareup.picasso.Picasso;

/**
 * The application; it keeps the application context for code that has no activity at hand.
 */
public class ELRIMEX extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Picasso's own context provider is declared only in its library manifest, which this
        // build does not merge, so the shared instance is set up here. It can already exist when
        // the application is created again in the same process, as test runs do.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            Log.d("ELRIMEX", "Picasso already set up");
        }
    }

    public static Context getAppContext() {
        return context;
    }
}
