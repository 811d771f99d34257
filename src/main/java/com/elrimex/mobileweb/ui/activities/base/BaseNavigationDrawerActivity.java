/*
 * Builds a side navigation drawer around each subclass's screen, and routes drawer and toolbar
 * taps to other screens or to a text share. It also runs a device check that can end the app.
 * onCreate reads the "textlang" extra and inflates either the Gujarati layout or the default one.
 * It then attaches the matching NavigationView to this listener and wires the toolbar icons.
 * Subclasses call setContentViewDrawer after super.onCreate so that their own layout lands inside
 * contentFrame. The device check runs on create and on restart, and securityChecked lets the
 * onResume that directly follows either of them skip a second check.
 */
package com.elrimex.mobileweb.ui.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.ui.activities.FeedbackActivity;
import com.elrimex.mobileweb.ui.activities.Help_SupportActivity;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.AdvanceBookingSearchActivity;
import com.elrimex.mobileweb.ui.activities.booking_history.BookingHistoryActivity;
import com.elrimex.mobileweb.ui.activities.current_booking_native.CurrentBookingHomeActivity;
import com.elrimex.mobileweb.ui.activities.ticket_cancellation.Forgot_Txn_Pass;
import com.elrimex.mobileweb.ui.activities.ticket_cancellation.TicketCancellationActivity;
import com.elrimex.mobileweb.ui.activities.track_mybus_native.TrackMyBusSearchActivity;
import com.elrimex.mobileweb.ui.activities.view_booking.ViewandSMSTicket;
import com.elrimex.mobileweb.ui.activities.web_Linking.Booking_Policies_web;
import com.elrimex.mobileweb.ui.activities.web_Linking.BusPassLink;
import com.elrimex.mobileweb.ui.activities.web_Linking.Division_Depot_info;
import com.elrimex.mobileweb.utils.AppConstants;

public class BaseNavigationDrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Container inside the drawer layout that receives subclass layouts; it stays null until
     * onCreate has set the content view.
     */
    protected FrameLayout contentFrame;
    DrawerLayout drawer;
    /**
     * Language tag, "english" by default. It is compared case-insensitively with "gujarati" to
     * choose the layout, the navigation view and the share text, and every launched screen
     * receives it under the same key.
     */
    String textlang;
    String getapp="https://t.ly/OA1RD";
    ToolbarViewHolder toolbarView;
    /**
     * Set to true after the check in onCreate or onRestart and cleared on every onResume. A resume
     * without a preceding create or restart, such as returning from a partly covering window,
     * therefore runs the check itself.
     */
    boolean securityChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check runs before the content view exists; its dialog uses this activity as its
        // context.
        checkSecurity(this);
        securityChecked = true;
        // getExtras() returns null when the intent carries no extras, and the resulting
        // NullPointerException lands in the catch. That gives the same "english" fallback as a
        // missing key.
        try {
            Bundle extras = getIntent().getExtras();

            textlang = extras.getString("textlang",null);
            if (textlang==null){
                textlang="english";
            }
        } catch (Exception e) {
            textlang="english";
        }

        // Only "gujarati" in any letter case picks layout 2; for example "Gujarati" selects it,
        // while "hindi" gets the default layout.
        if (textlang.equalsIgnoreCase("gujarati")){
            setContentView(R.layout.activity_base_navigation_drawer2);

            }else {
            setContentView(R.layout.activity_base_navigation_drawer);
        }

        // Both layouts must define content_frame and drawer_layout, since they are looked up the
        // same way after either inflation.
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // On newer Android versions, push the drawer below the top area
        if(Build.VERSION.SDK_INT>33) {
            // For example, at a display density of 3.0, 45dp becomes 135px, and the cast truncates
            // any fraction. The cast below assumes the drawer's parent supplies
            // MarginLayoutParams; otherwise it throws ClassCastException.
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) drawer.getLayoutParams();
            marginParams.topMargin = pixels;
            drawer.setLayoutParams(marginParams);
        }

        // The Gujarati layout holds nav_view2 and the default one nav_view. Looking up the id from
        // the other layout gives null and a NullPointerException on the next line.
        if (textlang.equalsIgnoreCase("gujarati")){
            NavigationView navigationView = findViewById(R.id.nav_view2);
            navigationView.setNavigationItemSelectedListener(this);

        }else {
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

        }


        // This must follow setContentView, because ToolbarViewHolder finds the ham and shareapp
        // icons in the inflated layout.
        setupToolbar();
    }

    /**
     * Inflates into contentFrame and attaches the result, so the subclass screen sits inside the
     * drawer and toolbar. If it is called before onCreate sets contentFrame, the root is null and
     * the inflated view is not attached.
     */
    protected void setContentViewDrawer(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, contentFrame);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open start drawer; only when the drawer is closed does normal back
        // handling run.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true keeps the inflated menu displayed.
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart means the activity is coming back from being stopped, so the check repeats on
        // each return to the foreground.
        checkSecurity(this);
        securityChecked = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the check right after onCreate or onRestart, which have just run it, so only one
        // dialog appears.
        if (!securityChecked) {
            checkSecurity(this);
        }
        securityChecked = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch starts a new screen with a Bundle holding "textlang". This activity is not
        // finished, so it stays on the back stack. An unmatched id launches nothing but still
        // closes the drawer below.
        if(id == R.id.nav_home) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, HomeActivity.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);
        }
        else if(id == R.id.advance_booking_btn) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, AdvanceBookingSearchActivity.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);
        }else if(id == R.id.nav_view_booking) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, BookingHistoryActivity.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);
        } else if(id==R.id.nav_current_booking){

            Intent intent = new Intent(BaseNavigationDrawerActivity.this, CurrentBookingHomeActivity.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);

        }else if(id == R.id.nav_printsms) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, ViewandSMSTicket.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);
        }else if(id == R.id.nav_ticket_cancellation) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, TicketCancellationActivity.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);
        }else if(id == R.id.nav_div_depot_info) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, Division_Depot_info.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);

        }else if(id == R.id.nav_weblink) {
            // Shares plain text through the system chooser, choosing the Gujarati or default text
            // from textlang, just like the toolbar share icon.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT,AppConstants.SHARE_TEXT_SUB);
            if (textlang.equalsIgnoreCase("gujarati")){
                intent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT_GUJARATI);

            }else {
                intent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);

            }
            startActivity(Intent.createChooser(intent, "Share via"));
        }else if(id == R.id.nav_forgot_transpass) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, Forgot_Txn_Pass.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);
        }
        else if(id == R.id.nav_feedback) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, FeedbackActivity.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);
        }else if(id == R.id.nav_refund_complaint) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, BusPassLink.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            // The only entry that adds a second extra: "pass_opt" set to "Complaint" alongside the
            // language.
            language.putString("pass_opt","Complaint");
            intent.putExtras(language);
            startActivity(intent);
        } else if(id == R.id.nav_track_my_bus) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, TrackMyBusSearchActivity.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);
        }else if(id == R.id.nav_help_and_support) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, Help_SupportActivity.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);

        }else if(id == R.id.nav_terms_and_conditions) {
            Intent intent = new Intent(BaseNavigationDrawerActivity.this, Booking_Policies_web.class);
            Bundle language = new Bundle();
            language.putString("textlang", textlang);
            intent.putExtras(language);
            startActivity(intent);
        }

        // The drawer closes after every selection, and returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    protected void setupToolbar() {
        // The holder looks up its icons in the current content view, so a layout without them
        // makes the listener calls below throw.
        toolbarView = new ToolbarViewHolder(this);
        toolbarView.ham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawer is assigned in onCreate before setupToolbar runs, so the null guard only
                // matters if this method is called elsewhere.
                if(drawer != null)
                    drawer.openDrawer(Gravity.LEFT);
            }
        });

        toolbarView.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT,AppConstants.SHARE_TEXT_SUB);
                // textlang is read at click time, not when the listener is created.
                if (textlang.equalsIgnoreCase("gujarati")){
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT_GUJARATI);
                }else {
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);
                }
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });

    }

    /**
     * Holds the toolbar's menu and share icons; findViewById returns null for an id that is absent
     * from the active layout.
     */
    protected static class ToolbarViewHolder
    {
        ImageView ham;
        ImageView share;

        ToolbarViewHolder(Activity activity)
        {
            ham = (ImageView) activity.findViewById(R.id.ham);
            share = (ImageView) activity.findViewById(R.id.shareapp);
        }

    }



    /**
     * All three tests always run, and each failing one adds one warning line. For example,
     * developer mode plus ADB on gives a two-line message in a single dialog. With no issue found,
     * nothing is shown. As a public static method it accepts any Context, but the AppCompat dialog
     * needs an activity context.
     */
    public static void checkSecurity(Context context) {
        StringBuilder issues = new StringBuilder();

        // Check if Developer Mode is enabled
        if (isDeveloperModeEnabled(context)) {
            Log.e("Security", "Developer Mode is enabled!");
            issues.append("⚠ Developer Mode is enabled!\n");
        }

        // Check if running on an Emulator
        if (isEmulator()) {
            Log.e("Security", "Running on an Emulator!");
            issues.append("⚠ App is running on an Emulator!\n");
        }

        // Check if USB Debugging is enabled
        if (isUSBConnected(context)) {
            Log.e("Security", "USB Debugging is enabled!");
            issues.append("⚠ USB Debugging is enabled!\n");
        }

        // Show alert dialog if any security issue is found
        if (issues.length() > 0) {
            showSecurityDialog(context, issues.toString());
        }
    }

    private static boolean isDeveloperModeEnabled(Context context) {
        // A missing setting reads as the default 0 and counts as off.
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }


    private static boolean isEmulator() {
        // Any single substring match flags the device. contains is case-sensitive, so a brand of
        // "Generic" does not match "generic".
        return Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Genymotion") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                Build.BRAND.contains("generic") ||
                Build.HARDWARE.contains("goldfish") ||
                Build.HARDWARE.contains("ranchu") ||
                Build.FINGERPRINT.contains("generic") ||
                Build.DEVICE.contains("generic") ||
                Build.PRODUCT.contains("sdk") ||
                Build.PRODUCT.contains("vbox86p");
    }

    private static boolean isUSBConnected(Context context) {
        // This reads the ADB debugging setting, not whether a cable is attached; a missing value
        // counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    private static void showSecurityDialog(Context context, String message) {
        // The dialog cannot be cancelled, and its only button ends the process through
        // System.exit(0), so the user cannot dismiss it and continue.
        new AlertDialog.Builder(context)
                .setTitle("Security Warning ⚠")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Exit App", (dialog, which) -> System.exit(0))
                .show();
    }


}
