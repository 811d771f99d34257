/*
 * Shows the activity_time_table_status layout and nothing else; onCreate only calls the superclass
 * and sets that content view.
 */
package com.elrimex.mobileweb.ui.activities.time_table;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elrimex.mobileweb.R;

public class TimeTableStatus extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table_status);
    }
}
