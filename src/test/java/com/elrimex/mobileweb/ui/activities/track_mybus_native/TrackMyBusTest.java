/*
 * Drives the bus-tracking screens under Robolectric against the stub server. Each test fills
 * fields on an activity, clicks, and builds the next activity from a parcel copy of the intent the
 * previous one started. It then checks rows, toasts and map markers. The server clock is pinned to
 * 16:30 before each test and cleared after it, so bus positions and passed stops come out the same
 * on every run. The PlaceGeocoder shadow, registered through @Config, turns pickup names into
 * coordinates from the server's place file, and those coordinates are where the map markers land.
 */
package com.elrimex.mobileweb.ui.activities.track_mybus_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Parcel;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.TestServer;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.track_my_bus.TrackMyBusWebViewActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/** Jobs 24-25: track a bus by vehicle number, trip code or PNR to the map; track every bus on a route. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp", shadows = TrackMyBusTest.PlaceGeocoder.class)
public class TrackMyBusTest {
    /**
     * Server shared by the helpers; its clock is the one piece of state the tests change.
     */
    private StubServer server;

    @Before
    public void server() {
        server = TestServer.get();
        // 16:30: Gandhinagar -> Rajkot 16:00 (GJ-18-Z-2002) has done 30 of its 45 minutes to Ahmedabad.
        server.setNow(LocalDate.now().atTime(16, 30));
    }

    @After
    public void clock() {
        // Clears the pinned time so a moved clock, such as the 17:00 in the search test, cannot
        // leak into a later test on the same server.
        server.setNow(null);
    }

    @Test
    public void vehicleNumberShowsTheBusPositionFromTheServerOnTheMap() {
        // track() returns only once the map button is visible or the no-data toast has shown, so
        // the rows below are already loaded.
        TrackingInfo info = track(search(), R.id.VehicleNo, "GJ-18-Z-2002");
        View status = row(info.findViewById(R.id.track_data_recycler_view), 0);
        // The six fields are joined with "|" so a single assertion reports all of them together
        // when any one differs.
        assertEquals("GJ-18-Z-2002|Gandhinagar - Rajkot|Running|Gandhinagar|Ahmedabad|16:45", text(status, R.id.VehicleNo1)
                + "|" + text(status, R.id.RouteName) + "|" + text(status, R.id.Status) + "|" + text(status, R.id.LastBusStation)
                + "|" + text(status, R.id.NextLocation) + "|" + text(status, R.id.ETA));
        // With false every distinct pickup is listed, ticked or not, so all three stops appear
        // here in order.
        assertEquals(Arrays.asList("Gandhinagar Bus Station 16:00", "Geeta Mandir Bus Port 16:45", "Rajkot Bus Port 21:00"),
                pickups(info, false));
        // The save toast comes after the status has loaded, so it is awaited rather than checked
        // at once.
        TestServer.await(() -> ShadowToast.showedToast("Tracking details saved"));

        info.findViewById(R.id.mapbtn).performClick();
        // next() consumes the intent that mapbtn started, so the map screen gets the same extras
        // it would get on a device.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, next(info)).setup().get();
        GoogleMap map = map(maps);
        List<String> seen = new ArrayList<>();
        // Each marker becomes "title lat,lng" so the checks below match exact coordinates, not
        // just names.
        for (Marker m : map.getMarkers()) seen.add(m.getTitle() + " " + m.getPosition().latitude + "," + m.getPosition().longitude);
        // Passing the whole list as the message shows every marker if the stop is missing.
        assertTrue(seen.toString(), seen.contains("Geeta Mandir Bus Port 23.0225,72.5714"));
        assertTrue(seen.contains("Rajkot Bus Port 22.3039,70.8022"));
        // The bus marker is expected last, and the camera must centre on its latitude at zoom 10.
        assertEquals("Current Bus Location 23.0869,72.5932", seen.get(seen.size() - 1));
        assertEquals(23.0869, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(10f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void routeShowsEveryBusOnItFromTheServer() {
        // The route flow goes through the real menus: home, then Track_bus, then TrackonRoutes,
        // each built from the intent the one before started.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("textlang", "english")).setup().get();
        home.findViewById(R.id.home_track_bus).performClick();
        Track_bus menu = Robolectric.buildActivity(Track_bus.class, next(home)).setup().get();
        menu.findViewById(R.id.track_two).performClick();
        TrackonRoutes routes = Robolectric.buildActivity(TrackonRoutes.class, next(menu)).setup().get();
        // The search is only clicked after the screen's private addressListFetched flag, read by
        // reflection, turns true.
        TestServer.await(() -> ((Boolean) get(routes, "addressListFetched")));
        ((TextView) routes.findViewById(R.id.source)).setText("Ahmedabad");
        ((TextView) routes.findViewById(R.id.destination)).setText("Rajkot");
        routes.findViewById(R.id.search).performClick();
        // peekNextStartedActivity leaves the intent in place so next() can still take it.
        TestServer.await(() -> shadowOf(routes).peekNextStartedActivity() != null);
        // The latest dialog is the wait dialog shown during the search; it must be dismissed once
        // results arrive.
        assertFalse("the wait dialog still shows", ShadowDialog.getLatestDialog().isShowing());
        RouteTrackMap map = Robolectric.buildActivity(RouteTrackMap.class, next(routes)).setup().get();
        List<String> seen = new ArrayList<>();
        for (Marker m : map(map).getMarkers()) seen.add(m.getTitle() + " " + m.getPosition().latitude + "," + m.getPosition().longitude);
        // The 07:00 bus has reached Rajkot; the 16:00 bus is between Gandhinagar and Ahmedabad.
        assertEquals(Arrays.asList("GJ-18-Z-2001 22.3039,70.8022", "GJ-18-Z-2002 23.0869,72.5932"), seen);

        // A second search on the same screen shows only its own route's buses.
        ((TextView) routes.findViewById(R.id.source)).setText("Rajkot");
        ((TextView) routes.findViewById(R.id.destination)).setText("Somnath");
        routes.findViewById(R.id.search).performClick();
        TestServer.await(() -> shadowOf(routes).peekNextStartedActivity() != null);
        seen.clear();
        // The same routes screen is searched again, and next() takes this search's newer intent,
        // not the first one.
        for (Marker m : map(Robolectric.buildActivity(RouteTrackMap.class, next(routes)).setup().get()).getMarkers()) seen.add(m.getTitle());
        assertEquals(Arrays.asList("GJ-03-Z-3001", "GJ-03-Z-3002"), seen);

        // No bus runs between Kevadia and Surat: the screen says so and closes.
        ((TextView) routes.findViewById(R.id.source)).setText("Kevadia");
        ((TextView) routes.findViewById(R.id.destination)).setText("Surat");
        routes.findViewById(R.id.search).performClick();
        // For an empty route the screen finishing is the signal to wait for, since no activity is
        // started.
        TestServer.await(routes::isFinishing);
        assertEquals("No Data Available", ShadowToast.getTextOfLatestToast());
        assertFalse("the wait dialog still shows", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchRulesAndTheBusTimeThatMarksPassedPickups() {
        TrackMyBusSearchActivity search = search();
        // "X123" alone is rejected as a PNR; submit() resets the fields afterwards, so each check
        // starts clean.
        submit(search, R.id.PnrNo, "X123");
        assertEquals("Please Enter valid PNR Number", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.tripcode)).setText("GNRRJT1600");
        // With both the trip code and a PNR filled in, the screen asks for just one detail.
        submit(search, R.id.PnrNo, "G1");
        assertEquals("Please Enter Any One detail", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.tripcode)).setText("");
        // "GJ-18" is too short to pass as a vehicle number.
        submit(search, R.id.VehicleNo, "GJ-18");
        assertEquals("Please Enter valid Vehicle Number", ShadowToast.getTextOfLatestToast());
        // None of the three rejected searches started a screen.
        assertTrue(shadowOf(search).peekNextStartedActivity() == null);

        // A vehicle the server has no run for: no data, nothing to show.
        TrackingInfo none = track(search(), R.id.VehicleNo, "GJ-01-X-9999");
        assertTrue(ShadowToast.showedToast("No Data Available"));
        // With no data, the status list is empty and the map button stays hidden.
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.track_data_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, none.findViewById(R.id.mapbtn).getVisibility());

        // At 17:00 the last stop reached is Ahmedabad (16:45): pickups up to that time are ticked.
        server.setNow(LocalDate.now().atTime(17, 0));
        TrackingInfo trip = track(search(), R.id.tripcode, "GNRRJT1600");
        // Only checked rows are kept: 16:00 and 16:45 are at or before 17:00; the 21:00 Rajkot
        // stop is not ticked.
        assertEquals(Arrays.asList("Gandhinagar Bus Station 16:00", "Geeta Mandir Bus Port 16:45"), pickups(trip, true));

        // A PNR for tomorrow has no run today: every field reads N/A and the failure is recorded.
        String pnr = book(LocalDate.now().plusDays(1));
        TrackingInfo later = track(search(), R.id.PnrNo, pnr);
        // A failed lookup is expected to record that failure on the server and show the toast
        // awaited here.
        TestServer.await(() -> ShadowToast.showedToast("Tracking failure recorded"));
        View row = row(later.findViewById(R.id.track_data_recycler_view), 0);
        assertEquals("N/A", text(row, R.id.VehicleNo1));
        assertEquals("N/A", text(row, R.id.Status));
        assertEquals(View.GONE, later.findViewById(R.id.mapbtn).getVisibility());
    }

    @Test
    public void webViewScreenStartsByIntent() {
        Activity web = Robolectric.buildActivity(TrackMyBusWebViewActivity.class, new Intent()).setup().get();
        assertFalse(web.isFinishing());
    }

    /**
     * Waits for the private trackBus field and the vehiclenoListFetched flag before returning, so
     * submits act on a loaded screen.
     */
    private static TrackMyBusSearchActivity search() {
        TrackMyBusSearchActivity search = Robolectric.buildActivity(TrackMyBusSearchActivity.class,
                new Intent().putExtra("textlang", "english")).setup().get();
        TestServer.await(() -> get(search, "trackBus") != null && (Boolean) get(search, "vehiclenoListFetched"));
        return search;
    }

    private static void submit(TrackMyBusSearchActivity search, int field, String value) {
        ((TextView) search.findViewById(field)).setText(value);
        // After the click the fields are reset to an empty PNR, "GJ-" in the vehicle field and an
        // empty trip code, so the next submit has only its own field set.
        search.findViewById(R.id.submit).performClick();
        ((TextView) search.findViewById(R.id.PnrNo)).setText("");
        ((TextView) search.findViewById(R.id.VehicleNo)).setText("GJ-");
        ((TextView) search.findViewById(R.id.tripcode)).setText("");
    }

    /** Submits one field and follows to TrackingInfo, waiting until its live status and pickups have loaded. */
    private static TrackingInfo track(TrackMyBusSearchActivity search, int field, String value) {
        // Resetting toasts keeps showedToast from matching a "No Data Available" left by an
        // earlier search.
        ShadowToast.reset();
        submit(search, field, value);
        TestServer.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        TrackingInfo info = Robolectric.buildActivity(TrackingInfo.class, next(search)).setup().get();
        // Either outcome ends the wait: the map button appears when data loads, or the toast shows
        // when there is none.
        TestServer.await(() -> info.findViewById(R.id.mapbtn).getVisibility() == View.VISIBLE
                || ShadowToast.showedToast("No Data Available"));
        // The pickup list is only awaited when data was found; with no data its adapter may never
        // be set.
        if (info.findViewById(R.id.mapbtn).getVisibility() == View.VISIBLE)
            TestServer.await(() -> ((RecyclerView) info.findViewById(R.id.track_more_view)).getAdapter() != null);
        return info;
    }

    /** The distinct pickup rows (name and time), all of them or only the ticked ones. */
    private static List<String> pickups(TrackingInfo info, boolean tickedOnly) {
        RecyclerView list = info.findViewById(R.id.track_more_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            String s = text(r, R.id.pickname) + " " + text(r, R.id.picktime);
            // A name and time seen before is skipped, so repeated rows count once and the first
            // order is kept.
            if ((!tickedOnly || ((CompoundButton) r.findViewById(R.id.pick_select)).isChecked()) && !out.contains(s)) out.add(s);
        }
        return out;
    }

    /** The next screen's intent, passed through a parcel as the platform does. */
    private static Intent next(Activity from) {
        // The intent is written to a parcel and read back, so only extras that survive parcelling
        // reach the next screen.
        Parcel p = Parcel.obtain();
        // getNextStartedActivity consumes the intent, so each call takes the next started screen
        // once.
        shadowOf(from).getNextStartedActivity().writeToParcel(p, 0);
        // The read must start at offset 0, where the intent was written.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static GoogleMap map(FragmentActivity activity) {
        // A one-element array holds the map, because the callback lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        TestServer.await(() -> map[0] != null);
        return map[0];
    }

    /** An advance ticket Ahmedabad -> Rajkot on the 16:00 Gandhinagar bus, booked and confirmed on the server. */
    private static String book(LocalDate date) {
        // The journey date goes in as dd/MM/yyyy; the temporary booking returns the pnrNumber used
        // below.
        String pnr = TestServer.field(TestServer.call("SaveBookingDetailsTemporary", "<arg0><serviceID>2002</serviceID><journeyDate>"
                + date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "</journeyDate><startPlaceID>101</startPlaceID>"
                + "<endPlaceID>107</endPlaceID><phoneNumber>9876543210</phoneNumber><emailId>a@example.com</emailId>"
                + "<passengerNameAnd>Asha</passengerNameAnd><seatNoAndroid>5</seatNoAndroid></arg0>"), "pnrNumber");
        // Confirming the booking by that PNR makes it a real ticket; the pnrMasterID read from the
        // reply is not used.
        TestServer.field(TestServer.call("ConfirmAdvSeatBookingAndroid", "<arg0><pnrNumber>" + pnr + "</pnrNumber></arg0>"), "pnrMasterID");
        return pnr;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null until that row is laid out and bound, so the
        // helper waits for it first.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Object get(Object target, String name) {
        try {
            // getDeclaredField looks only at the activity's own class, not its superclasses.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion instead of a reflection
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The device geocoder, for the test: a pickup point's name gives its place's position in the server's data. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) throws Exception {
            // The place file is reopened on every call; max is ignored and at most one address is
            // returned.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    TrackMyBusTest.class.getResourceAsStream("/stubserver/places.txt"), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\\|");
                    // Fields are split on "|": comment lines, lines with fewer than six fields,
                    // and lines whose semicolon-separated sixth field lacks the name are skipped.
                    if (line.startsWith("#") || f.length < 6 || !Arrays.asList(f[5].split(";")).contains(name)) continue;
                    Address a = new Address(Locale.ENGLISH);
                    // The fourth and fifth fields give latitude and longitude, so "Rajkot Bus
                    // Port" maps to 22.3039,70.8022 as the map test expects.
                    a.setLatitude(Double.parseDouble(f[3]));
                    a.setLongitude(Double.parseDouble(f[4]));
                    return Collections.singletonList(a);
                }
            }
            // An unknown name gives an empty list, not null.
            return Collections.emptyList();
        }
    }
}
