/*
 * Robolectric tests that drive the app's entry screens: the splash screen's language buttons, the
 * home screen's own shortcuts, its banner slider and local divyang table, and each navigation
 * drawer item in both languages. Each test builds an activity and clicks a view or menu item. It
 * then reads the intent the shadow recorded as the next started activity and checks the target
 * class and the "textlang" extra, so the chosen language is checked to reach every screen.
 */
package com.elrimex.mobileweb.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.database.Cursor;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.database.Elrimex_local_db;
import com.elrimex.mobileweb.ui.activities.packageBooking.PackageBookingHome;
import com.elrimex.mobileweb.ui.activities.time_table.Timetable_Search;
import com.elrimex.mobileweb.TestServer;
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
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Start -> language -> Home, and every drawer item opening its screen in the current language. */
@RunWith(RobolectricTestRunner.class)
public class StartAndDrawerTest {
    @Before
    public void server() {
        // Runs before every test so the test server exists before any activity is built; the
        // returned server is not kept here.
        TestServer.get();
    }

    @Test
    public void languageButtonsStartHomeInThatLanguage() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advances the paused main looper by two simulated seconds, so delayed work the splash
        // screen posted during setup has run before the buttons are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        splash.findViewById(R.id.button_gujarati).performClick();
        // getNextStartedActivity removes the intent it returns, so the English click below is read
        // as the next one and not mixed up with this one.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("gujarati", home.getStringExtra("textlang"));
        splash.findViewById(R.id.button_eng).performClick();
        assertEquals("english", shadowOf(splash).getNextStartedActivity().getStringExtra("textlang"));
        // Builds Home from the intent recorded for the Gujarati button and checks that nav_view2,
        // the drawer used for Gujarati in the drawer test, is present.
        assertNotNull(Robolectric.buildActivity(HomeActivity.class, home).setup().get().findViewById(R.id.nav_view2));
    }

    @Test
    public void homeOpensItsOwnEntriesShowsBannersAndSeedsDivyangTable() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("textlang", "english")).setup().get();
        // Each pair is a home view id and the activity class its click is expected to start.
        Object[][] entries = {{R.id.home_package_booking, PackageBookingHome.class}, {R.id.home_time_table, Timetable_Search.class}};
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals("english", next.getStringExtra("textlang"));
        }
        ViewPager slider = home.findViewById(R.id.viewPager);
        // The banner slider's adapter is expected to hold exactly three pages.
        assertEquals(3, slider.getAdapter().getCount());
        // The first banner's image is filled asynchronously, so this waits until its ImageView has
        // a drawable.
        TestServer.await(() -> ((ImageView) slider.getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null);
        // Opens the app's local SQLite file at version 7 and expects exactly one divyang id row
        // for this disability type after Home was set up; try-with-resources closes the cursor
        // even when the assertion fails.
        try (Cursor row = new Elrimex_local_db(home, "ELRIMEX_DB.sqlite", null, 7).getDivyangIds("MORE THAN 80% BLIND")) {
            assertEquals(1, row.getCount());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // The whole drawer pass runs once per language, with a fresh Home each time.
        for (String lang : new String[]{"english", "gujarati"}) {
            Object[][] items = {
                    {R.id.nav_home, HomeActivity.class},
                    {R.id.advance_booking_btn, AdvanceBookingSearchActivity.class},
                    {R.id.nav_view_booking, BookingHistoryActivity.class},
                    {R.id.nav_current_booking, CurrentBookingHomeActivity.class},
                    {R.id.nav_printsms, ViewandSMSTicket.class},
                    {R.id.nav_ticket_cancellation, TicketCancellationActivity.class},
                    {R.id.nav_div_depot_info, Division_Depot_info.class},
                    {R.id.nav_forgot_transpass, Forgot_Txn_Pass.class},
                    {R.id.nav_feedback, FeedbackActivity.class},
                    {R.id.nav_refund_complaint, BusPassLink.class},
                    {R.id.nav_track_my_bus, TrackMyBusSearchActivity.class},
                    {R.id.nav_help_and_support, Help_SupportActivity.class},
                    {R.id.nav_terms_and_conditions, Booking_Policies_web.class},
            };
            Intent start = new Intent().putExtra("textlang", lang);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
            // English uses the nav_view drawer and Gujarati uses nav_view2, so each language's
            // menu is tested on its own view.
            NavigationView nav = home.findViewById(lang.equals("english") ? R.id.nav_view : R.id.nav_view2);
            for (Object[] item : items) {
                // performIdentifierAction fires the menu item as if it were tapped, without
                // opening the drawer first.
                nav.getMenu().performIdentifierAction((Integer) item[0], 0);
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
                assertEquals(lang, next.getStringExtra("textlang"));
                // Each target screen is built from the exact intent Home started, so its setup
                // sees the language extra it was given.
                @SuppressWarnings("unchecked")
                Activity screen = Robolectric.buildActivity((Class<? extends Activity>) item[1], next).setup().get();
                // Running posted main-looper work lets a screen that closes itself during startup
                // show as finishing before the check.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(item[1] + " did not open", !screen.isFinishing());
            }
            // The share item starts a chooser, and the share intent is wrapped inside it as
            // EXTRA_INTENT; its text must match the language-specific constant.
            nav.getMenu().performIdentifierAction(R.id.nav_weblink, 0);
            Intent chooser = shadowOf(home).getNextStartedActivity();
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(lang.equals("english") ? AppConstants.SHARE_TEXT : AppConstants.SHARE_TEXT_GUJARATI,
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
