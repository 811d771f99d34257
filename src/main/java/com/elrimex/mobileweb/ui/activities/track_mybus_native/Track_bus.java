/*
 * Shows a two-choice menu screen: one image opens TrackMyBusSearchActivity and the other opens
 * TrackonRoutes, each receiving the current language under "textlang". The title is translated
 * only when that language is "gujarati".
 */
package com.elrimex.mobileweb.ui.activities.track_mybus_native;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;

public class Track_bus extends BaseNavigationDrawerActivity {
    private String textlang;
    ImageView track_one, track_two;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.track_bus);

       // The launching screen must pass "textlang". It is dereferenced by the check below and
       // forwarded to every screen this one opens.
       textlang = getIntent().getExtras().getString("textlang");

        track_one = (ImageView)findViewById(R.id.track_one);
        track_two = (ImageView)findViewById(R.id.track_two);
        title  = (TextView)findViewById(R.id.track_title);

        if (textlang.equalsIgnoreCase("gujarati")) {
            title.setText(R.string.track_title);
        }

        // The search screen reads "textlang" from its extras in onCreate, so the extra must be set
        // here.
        track_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent  = new Intent(Track_bus.this,TrackMyBusSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang",textlang);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        // Same forwarding as the first choice, but to the route tracking screen.
        track_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(Track_bus.this,TrackonRoutes.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang",textlang);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });




    }


    /**
     * Goes to HomeActivity with the language instead of calling super, and closes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang",textlang );
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
