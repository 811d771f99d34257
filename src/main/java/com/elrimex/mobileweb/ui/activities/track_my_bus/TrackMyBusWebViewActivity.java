/*
 * Shows a screen built only from the activity_track_my_bus_web_view layout, inflated once when the
 * activity is created.
 */
package com.elrimex.mobileweb.ui.activities.track_my_bus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elrimex.mobileweb.R;

public class TrackMyBusWebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_my_bus_web_view);
    }
}
