/*
 * Shows the failure text, and both exits go through onBackPressed. That method starts a fresh
 * HomeActivity with the same textlang and finishes this screen, so back never returns to the
 * gateway.
 */
package com.elrimex.mobileweb.ui.activities.advance_booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;

/**
 * Payment failed screen opened by every payment gateway. It shows the gateway's
 * "errorDescription" (message and reference number); Home and Back go to HomeActivity.
 */
public class BillDeskFailtrans extends BaseNavigationDrawerActivity {

    String textlang;
    TextView title, message, errorDescription;
    Button homeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_bill_desk_failtrans);
        Bundle bundle = getIntent().getExtras();
        // Falls back to english when textlang is absent from the extras.
        textlang = bundle.getString("textlang", "english");

        title = (TextView) findViewById(R.id.header_text);
        message = (TextView) findViewById(R.id.fail_msg);
        errorDescription = (TextView) findViewById(R.id.error_description);
        homeBtn = (Button) findViewById(R.id.homeBtn);
        // Only the three static labels switch for gujarati; the error text is always shown exactly
        // as received.
        if (textlang.equalsIgnoreCase("gujarati")) {
            title.setText(R.string.ns_fail_title);
            message.setText(R.string.ns_fail_msg);
            homeBtn.setText(R.string.ns_fail_home);
        }
        // A missing errorDescription gives setText a null, which leaves the view empty.
        errorDescription.setText(bundle.getString("errorDescription"));

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Home button reuses the back path so that both exits behave the same way.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing here removes this screen, so pressing back on Home does not return to it.
        finish();
    }
}
