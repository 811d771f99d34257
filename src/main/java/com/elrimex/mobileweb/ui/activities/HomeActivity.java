/*
 * Sets up the home screen inside the drawer base layout, refreshes a local lookup table, fills the
 * banner pager and wires eight feature buttons. onCreate decides textlang once. All the buttons
 * share a single click listener, this activity. It compares the clicked view with each stored
 * button and opens the matching screen through ActivityUtil with a fresh bundle.
 */
package com.elrimex.mobileweb.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.database.Elrimex_local_db;
import com.elrimex.mobileweb.ui.activities.advance_booking.AdvanceBookingSearchActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.ui.activities.booking_history.BookingHistoryActivity;
import com.elrimex.mobileweb.ui.activities.current_booking_native.CurrentBookingHomeActivity;
import com.elrimex.mobileweb.ui.activities.packageBooking.PackageBookingHome;
import com.elrimex.mobileweb.ui.activities.ticket_cancellation.TicketCancellationActivity;
import com.elrimex.mobileweb.ui.activities.time_table.Timetable_Search;
import com.elrimex.mobileweb.ui.activities.track_mybus_native.Track_bus;
import com.elrimex.mobileweb.ui.activities.view_booking.ViewandSMSTicket;
import com.elrimex.mobileweb.ui.adapters.ViewPagerAdapter;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.AppConstants;
import com.elrimex.mobileweb.utils.SliderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: the banner slider and one entry per booking feature. Every entry passes textlang
 * on. Missing extras mean English, as in the drawer base class.
 */
public class HomeActivity extends BaseNavigationDrawerActivity implements View.OnClickListener {

    /**
     * Set in onCreate before any listener is attached, so every later click sees the final value.
     */
    String textlang;
    ViewPager viewPager;
    List<SliderUtils> sliderImg = new ArrayList<>();
    Button advance, current, packageBooking, timeTable, history, printSms, cancellation, trackBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_home);

        Bundle extras = getIntent().getExtras();
        // The default in getString covers a missing key, and the ternary covers a missing bundle;
        // either case gives english.
        textlang = extras != null ? extras.getString("textlang", "english") : "english";

        // DIVYANG_DISABILITY is read by the concession lookups and filled only here; deleting
        // first keeps one copy of each row.
        Elrimex_local_db db = new Elrimex_local_db(this, "ELRIMEX_DB.sqlite", null, 7);
        db.deleteDivyangInfo();
        db.insertDivyangMaster();
        // The database is closed right after the refill, so this screen keeps no connection open.
        db.close();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Each banner URL is the configured base URL plus a fixed image path, added to the list in
        // the order shown.
        String baseUrl = AppConstants.getBaseUrl();
        sliderImg.add(new SliderUtils(baseUrl + "/images/banner1.png"));
        sliderImg.add(new SliderUtils(baseUrl + "/images/banner2.png"));
        sliderImg.add(new SliderUtils(baseUrl + "/images/banner3.png"));
        // The adapter receives the filled list, so all three banners are present before the pager
        // first draws.
        viewPager.setAdapter(new ViewPagerAdapter(sliderImg, this));

        advance = (Button) findViewById(R.id.home_advance_booking);
        current = (Button) findViewById(R.id.home_current_booking);
        packageBooking = (Button) findViewById(R.id.home_package_booking);
        timeTable = (Button) findViewById(R.id.home_time_table);
        history = (Button) findViewById(R.id.home_booking_history);
        printSms = (Button) findViewById(R.id.home_print_sms);
        cancellation = (Button) findViewById(R.id.home_cancellation);
        trackBus = (Button) findViewById(R.id.home_track_bus);

        // Only gujarati, in any letter case, swaps the labels to the ns_ strings; every other
        // value keeps the layout's own text.
        if (textlang.equalsIgnoreCase("gujarati")) {
            advance.setText(R.string.ns_home_advance_booking);
            current.setText(R.string.ns_home_current_booking);
            packageBooking.setText(R.string.ns_home_package_booking);
            timeTable.setText(R.string.ns_home_time_table);
            history.setText(R.string.ns_home_booking_history);
            printSms.setText(R.string.ns_home_print_sms);
            cancellation.setText(R.string.ns_home_cancellation);
            trackBus.setText(R.string.ns_home_track_bus);
        }

        // All eight buttons share this activity as their listener, and onClick tells them apart by
        // identity.
        advance.setOnClickListener(this);
        current.setOnClickListener(this);
        packageBooking.setOnClickListener(this);
        timeTable.setOnClickListener(this);
        history.setOnClickListener(this);
        printSms.setOnClickListener(this);
        cancellation.setOnClickListener(this);
        trackBus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new bundle is made on each click, so the next screen receives only textlang and
        // nothing left over from earlier clicks.
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        // Views are compared by reference with the fields set in onCreate; a view that matches
        // none of them opens nothing.
        if (v == advance) {
            ActivityUtil.openNewActivity(this, AdvanceBookingSearchActivity.class, bundle);
        } else if (v == current) {
            ActivityUtil.openNewActivity(this, CurrentBookingHomeActivity.class, bundle);
        } else if (v == packageBooking) {
            ActivityUtil.openNewActivity(this, PackageBookingHome.class, bundle);
        } else if (v == timeTable) {
            ActivityUtil.openNewActivity(this, Timetable_Search.class, bundle);
        } else if (v == history) {
            ActivityUtil.openNewActivity(this, BookingHistoryActivity.class, bundle);
        } else if (v == printSms) {
            ActivityUtil.openNewActivity(this, ViewandSMSTicket.class, bundle);
        } else if (v == cancellation) {
            ActivityUtil.openNewActivity(this, TicketCancellationActivity.class, bundle);
        } else if (v == trackBus) {
            ActivityUtil.openNewActivity(this, Track_bus.class, bundle);
        }
    }
}
