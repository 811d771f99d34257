/*
 * Fills a help screen from its layout, switching the number caption, refund caption and title to
 * Gujarati strings when asked, and sends back to HomeActivity with the same language choice.
 */
package com.elrimex.mobileweb.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;

public class Help_SupportActivity extends BaseNavigationDrawerActivity {
    TextView Helpno, Helpnotxt, Helplink,Helplinktxt,title;
    String textlang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_help__support);

         // The launching intent must supply extras holding textlang. Without extras this line
         // throws, and a missing key makes the comparison below throw.
         textlang = getIntent().getExtras().getString("textlang");

        Helpno = (TextView) findViewById(R.id.helplineno);
        Helplink = (TextView) findViewById(R.id.helplineemail);
        Helpnotxt = (TextView) findViewById(R.id.helpnumtxt);
        Helplinktxt=(TextView) findViewById(R.id.txtrefund);
        title= (TextView)findViewById(R.id.title_help);
        // Only gujarati, in any case, replaces the number caption, refund caption and title;
        // Helpno and Helplink keep their layout text.
        if(textlang.equalsIgnoreCase("gujarati")){
            Helpnotxt.setText(R.string.hlp_sprt_hlpnum);
            Helplinktxt.setText(R.string.hlp_sprt_rfnd_cmplnt);
            title.setText(R.string.hlp_sprt_title);
        }
        gonext();
    }

    private void gonext() {
    }

    @Override
    public void onBackPressed(){
        Intent intent = new Intent(Help_SupportActivity.this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang",textlang);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

}
