/*
 * Confirms a finished cancellation and sends the user back to HomeActivity, passing the language
 * tag along. onCreate reads the tag, switches the message, header and button to Gujarati strings
 * when it matches, and wires the main menu button.
 */
package com.elrimex.mobileweb.ui.activities.ticket_cancellation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.ticket_cancellation.BookingCancellation;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;

public class CancellationSuccessActivity extends BaseNavigationDrawerActivity {

    BookingCancellation booking;
    Button mainmenu;

    private String textlang;
    TextView textmsg,title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_cancellation_success);

        // The extras must carry textlang. It is read before the views are looked up and is
        // forwarded on both exits from this screen.
        textlang=getIntent().getExtras().getString("textlang");
        textmsg=findViewById(R.id.cancelmsg);
        title=findViewById(R.id.header_text);
        mainmenu=findViewById(R.id.submitBtn);

        if (textlang.equalsIgnoreCase("gujarati"))
        {
            textmsg.setText(R.string.cnfmfnl_msg);
            title.setText(R.string.cnfmfnl_title);
            mainmenu.setText(R.string.cnfmfnl_mainmenu);
        }

        mainmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike Back, this path starts HomeActivity without calling finish, so this
                // screen stays on the back stack.
                Intent intent = new Intent( CancellationSuccessActivity.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang",textlang);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * super is not called; Back opens HomeActivity and then closes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent( CancellationSuccessActivity.this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang",textlang);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
