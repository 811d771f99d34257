/*
 * Drives the time table screens under Robolectric against the stub server, whose clock each test
 * sets. It covers the advance trip list, the buses-on-route list, route stops, the booking and
 * tracking hand-offs, local trips, a date change, and the no-service and unreachable-server cases.
 * search builds the form from the home screen. next(search, ...) types from and to and opens the
 * results screen. next(Activity) passes the started intent through a Parcel, so extras arrive as
 * freshly read objects. Rows are read through row(), which waits until the RecyclerView has bound
 * the position asked for.
 */
package com.elrimex.mobileweb.ui.activities.time_table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.TestServer;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.models.trackmybus.Trackmybus;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.PassengerInfoActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.SeatSelectionActivity;
import com.elrimex.mobileweb.ui.activities.current_booking_native.GetCurrentSummaryActivity;
import com.elrimex.mobileweb.ui.activities.track_mybus_native.CurrentTrackBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer;

/** Jobs 22-23: time table search -> advance trips and buses on route today -> book or track; local trips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TimeTableTest {
    /**
     * Uses the same dd/MM/yyyy form the screens show, so TODAY can be compared as text.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String TODAY = LocalDate.now().format(DAY);
    private StubServer server;

    @Before
    public void server() {
        server = TestServer.get();
        // 16:30: the 16:00 Gandhinagar -> Rajkot bus (GJ-18-Z-2002) is on its way to Ahmedabad (16:45).
        server.setNow(LocalDate.now().atTime(16, 30));
    }

    @After
    public void clock() {
        server.setNow(null);
    }

    @Test
    public void timeTableListsTripsAndBusesOnRouteThenBooksAndTracks() {
        TimeTableServices services = (TimeTableServices) next(search("english"), TimeTableServices.class, "Ahmedabad", "Rajkot");
        RecyclerView trips = services.findViewById(R.id.search_results_recycler_view);
        RecyclerView onRoute = services.findViewById(R.id.search_results_onroute_view);
        // The two lists load separately, so the wait covers both.
        TestServer.await(() -> count(trips) > 0 && count(onRoute) > 0);
        assertEquals("Ahmedabad to Rajkot - " + TODAY, ((TextView) services.findViewById(R.id.header_text)).getText().toString());
        // The 07:00 bus has left Ahmedabad (07:45); only the 16:00 one is still ahead, in both lists.
        assertEquals(1, count(trips));
        // texts() joins the named views with |, so one assert checks eight fields of the row in
        // order.
        assertEquals("Gurjarnagari|16:45:00|INR 243|Gandhinagar-Rajkot|21:00|Via Places  : Direct|GNRRJT1600|04:15 hrs",
                texts(row(trips, 0), R.id.booking_class, R.id.departure_time, R.id.price, R.id.bus_route, R.id.arrival_time,
                        R.id.via_places, R.id.tripcode, R.id.journey_hours));
        View bus = row(onRoute, 0);
        assertEquals("Gandhinagar - Rajkot|GJ-18-Z-2002-[ Gurjarnagari ] [DEP: 16:45]|Gandhinagar, 16:00|RUNNING|217kms|Book ₹243",
                texts(bus, R.id.li_FromToPlace, R.id.bus_NO_Text, R.id.departed_Text, R.id.bus_running_status_Text,
                        R.id.kilo_meters, R.id.li_book_btn));

        // The route details dialog fills its stop list later. It is dismissed afterwards so the
        // next taps reach the activity.
        bus.findViewById(R.id.linearLayoutRouteDetails).performClick();
        ListView stops = ShadowDialog.getLatestDialog().findViewById(R.id.lvRouteDetails);
        TestServer.await(() -> stops.getAdapter() != null);
        assertEquals("16:45-Geeta Mandir Bus Port|21:00-Rajkot Bus Port", stop(stops, 0) + "|" + stop(stops, 1));
        ShadowDialog.getLatestDialog().dismiss();

        bus.findViewById(R.id.li_book_btn).performClick();
        Intent book = next(services);
        assertEquals(GetCurrentSummaryActivity.class.getName(), book.getComponent().getClassName());
        // Booking from a bus on route opens current booking, carrying that bus's service id in
        // SEARCH_PARAM.
        assertEquals("2002", ((SearchParamsCurrent) book.getSerializableExtra("SEARCH_PARAM")).getPickServiceId());

        bus.findViewById(R.id.li_track_btn).performClick();
        // peek leaves the intent queued, so next() can still take it after the wait.
        TestServer.await(() -> shadowOf(services).peekNextStartedActivity() != null);
        Intent track = next(services);
        assertEquals(CurrentTrackBus.class.getName(), track.getComponent().getClassName());
        assertEquals("TIME_TABLE", track.getStringExtra("bookType"));
        Trackmybus tracking = (Trackmybus) track.getSerializableExtra("TRACKMY_BUS");
        assertEquals("GJ-18-Z-2002 Running Gandhinagar", tracking.getPnrDetailsResponse[0].getVehicleNo() + " "
                + tracking.getPnrDetailsResponse[0].getStatus() + " " + tracking.getPnrDetailsResponse[0].getLastBusStation());

        // Book on a trip: seat selection for that service, then passenger details for the seat blocked on the server.
        row(trips, 0).performClick();
        Intent seatRequest = next(services);
        SeatSelectionActivity seats = Robolectric.buildActivity(SeatSelectionActivity.class, seatRequest).setup().get();
        RecyclerView grid = seats.findViewById(R.id.recycler_view);
        TestServer.await(() -> grid.getAdapter() != null);
        // Seat 7 is found by the Seat tag on its view, not by its position. The seat result is
        // parcelled before being fed back, just like the other intents.
        seat(grid, 7).performClick();
        TestServer.await(seats::isFinishing);
        shadowOf(services).receiveResult(seatRequest, Activity.RESULT_OK, parcel(shadowOf(seats).getResultIntent()));
        Intent passengers = next(services);
        assertEquals(PassengerInfoActivity.class.getName(), passengers.getComponent().getClassName());
        Booking onward = (Booking) passengers.getSerializableExtra("BOOKING_ONWARD");
        assertEquals("GNRRJT1600 " + TODAY + " 1", onward.getBusService().getTripCode() + " " + onward.getJourneyDate()
                + " " + onward.getSelectedSeats().size());
        // The passenger screen must accept the intent as sent, without finishing at once.
        assertFalse(Robolectric.buildActivity(PassengerInfoActivity.class, passengers).setup().get().isFinishing());

        // A second choice on this one-way search opens passenger details once, for that seat alone.
        row(trips, 0).performClick();
        Intent again = next(services);
        SeatSelectionActivity seats2 = Robolectric.buildActivity(SeatSelectionActivity.class, again).setup().get();
        RecyclerView grid2 = seats2.findViewById(R.id.recycler_view);
        TestServer.await(() -> grid2.getAdapter() != null);
        seat(grid2, 8).performClick();
        TestServer.await(seats2::isFinishing);
        shadowOf(services).receiveResult(again, Activity.RESULT_OK, parcel(shadowOf(seats2).getResultIntent()));
        Intent second = next(services);
        // A one-way search carries no return booking, and only the newly chosen seat goes with it.
        // After it, no further screen was started.
        assertNull(second.getSerializableExtra("BOOKING_RETURN"));
        assertEquals(1, ((Booking) second.getSerializableExtra("BOOKING_ONWARD")).getSelectedSeats().size());
        assertNull(shadowOf(services).getNextStartedActivity());
    }

    @Test
    public void localTripTimeTableListsTheServersLocalServices() {
        Timetable_Search search = search("gujarati");
        search.findViewById(R.id.local_txt).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.journey_date).getVisibility());
        Local_Trip_time_table local = (Local_Trip_time_table) next(search, Local_Trip_time_table.class, "Gandhinagar", "Ahmedabad");
        RecyclerView trips = local.findViewById(R.id.search_results_recycler_view);
        TestServer.await(() -> count(trips) > 0);
        // The server lists the 11:00 trip before the 08:00 one; the screen sorts them by departure.
        assertEquals(2, count(trips));
        assertEquals("Dep.Time : 08:00", texts(row(trips, 0), R.id.departure_time));
        assertEquals("Local|Dep.Time : 11:00|INR 21|Gandhinagar - Ahmedabad|11:45|GNRAHD1100|Gandhinagar|Jrny.Hrs : 00:45",
                texts(row(trips, 1), R.id.booking_class, R.id.departure_time, R.id.price, R.id.bus_route,
                        R.id.arrival_time, R.id.tripcode, R.id.depot_name, R.id.journey_hours));
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void busesOnRouteShowOnlyTodayEachRowActsOnItsOwnBusAndNoServiceIsReported() {
        // An earlier clock for this test only; it is set back to 16:30 before the date change
        // below.
        server.setNow(LocalDate.now().atTime(7, 0));
        Timetable_Search search = search("english");
        // At 07:00 several buses are still to leave Ahmedabad for Nadiad today; Book and Track act on the tapped one.
        TimeTableServices early = (TimeTableServices) next(search, TimeTableServices.class, "Ahmedabad", "Nadiad");
        RecyclerView buses = early.findViewById(R.id.search_results_onroute_view);
        TestServer.await(() -> count(buses) > 2);
        // Waiting for position 2 first ensures three rows are bound before Book and Track use
        // positions 0 and 2.
        row(buses, 2);
        row(buses, 0).findViewById(R.id.li_book_btn).performClick();
        SearchParamsCurrent chosen = (SearchParamsCurrent) next(early).getSerializableExtra("SEARCH_PARAM");
        // The first bus must carry its own service id, class and today's date, joined with spaces:
        // "1002 5 " followed by TODAY.
        assertEquals("1002 5 " + TODAY, chosen.getPickServiceId() + " " + chosen.getClassId() + " " + chosen.getJourneyDate());
        for (int i : new int[]{0, 2}) {
            View bus = row(buses, i);
            bus.findViewById(R.id.li_track_btn).performClick();
            TestServer.await(() -> shadowOf(early).peekNextStartedActivity() != null);
            Trackmybus tracked = (Trackmybus) next(early).getSerializableExtra("TRACKMY_BUS");
            // The vehicle number is the part of the row's label before "-[", so "GJ-18-Z-2002-[
            // Gurjarnagari ]" gives GJ-18-Z-2002.
            assertEquals(texts(bus, R.id.bus_NO_Text).split("-\\[")[0], tracked.getPnrDetailsResponse[0].getVehicleNo());
        }
        server.setNow(LocalDate.now().atTime(16, 30));

        LocalDate next = LocalDate.now().plusDays(1);
        search.findViewById(R.id.journey_date).performClick();
        // The picker is a fragment found by its tag once shown. Months passed to it start at 0,
        // hence the -1, and done copies the chosen date into the field as dd/MM/yyyy.
        TestServer.await(() -> search.getSupportFragmentManager().findFragmentByTag("FRAG_TAG_DATE_PICKER") != null);
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment)
                search.getSupportFragmentManager().findFragmentByTag("FRAG_TAG_DATE_PICKER");
        picker.onDayOfMonthSelected(next.getYear(), next.getMonthValue() - 1, next.getDayOfMonth());
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        assertEquals(next.format(DAY), ((TextView) search.findViewById(R.id.journey_date)).getText().toString());

        TimeTableServices services = (TimeTableServices) next(search, TimeTableServices.class, "Ahmedabad", "Rajkot");
        RecyclerView trips = services.findViewById(R.id.search_results_recycler_view);
        TestServer.await(() -> count(trips) == 2);
        // For tomorrow both trips are listed and the on-route section is hidden, because buses on
        // route show only for today.
        assertEquals(View.GONE, services.findViewById(R.id.onroute_list).getVisibility());
        assertEquals("Ahmedabad to Rajkot - " + next.format(DAY), ((TextView) services.findViewById(R.id.header_text)).getText().toString());
        assertEquals("07:45:00 GNRRJT0700 INR 205", texts(row(trips, 0), R.id.departure_time, R.id.tripcode, R.id.price).replace('|', ' '));
        View today = row(services.findViewById(R.id.recycler_view_calender), 0);
        assertEquals(TODAY, ((TextView) today.findViewById(R.id.date)).getText().toString());
        // Tapping today's entry in the date strip reloads the lists. At 16:30 the 07:00 trip drops
        // out and the on-route list appears again.
        today.performClick();
        RecyclerView onRoute = services.findViewById(R.id.search_results_onroute_view);
        TestServer.await(() -> count(trips) == 1 && count(onRoute) == 1);
        assertEquals(View.VISIBLE, services.findViewById(R.id.onroute_list).getVisibility());

        // No bus between Kevadia and Surat: the list closes with RESULT_OK and the search says so.
        Activity none = next(search, TimeTableServices.class, "Kevadia", "Surat");
        TestServer.await(none::isFinishing);
        // The finished list's result code is handed back to the search screen with that screen's
        // own intent. The search screen then shows the no-service toast.
        shadowOf(search).receiveResult(none.getIntent(), shadowOf(none).getResultCode(), null);
        assertEquals("Sorry, no bus service is available for your selection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFormStaysWithARetryWhenTheServerCannotBeReached() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("textlang", "english")).setup().get();
        home.findViewById(R.id.home_time_table).performClick();
        Intent intent = next(home);
        int closed;
        // Binding port 0 lets the system pick a free port. Closing the socket leaves nothing
        // listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Set before the search form is built, so the form's first load goes to the closed port.
        System.setProperty("elrimex.server", "http://127.0.0.1:" + closed);
        Timetable_Search search = Robolectric.buildActivity(Timetable_Search.class, intent).setup().get();
        View retry = search.findViewById(R.id.no_internet_text), form = search.findViewById(R.id.search_layout);
        try {
            TestServer.await(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, form.getVisibility());
        } finally {
            // Runs even when the wait fails. The retry below succeeding afterwards depends on this
            // call having brought the server back.
            TestServer.get();
        }
        retry.performClick();
        TestServer.await(() -> retry.getVisibility() == View.GONE && form.getVisibility() == View.VISIBLE);
    }

    @Test
    public void statusScreenStartsByIntent() {
        Activity status = Robolectric.buildActivity(TimeTableStatus.class, new Intent()).setup().get();
        assertFalse(status.isFinishing());
    }

    private static Timetable_Search search(String lang) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("textlang", lang)).setup().get();
        home.findViewById(R.id.home_time_table).performClick();
        Timetable_Search search = Robolectric.buildActivity(Timetable_Search.class, next(home)).setup().get();
        // The form reveals search_layout after loading, so this wait must come before any field is
        // read.
        TestServer.await(() -> search.findViewById(R.id.search_layout).getVisibility() == View.VISIBLE);
        assertEquals(TODAY, ((TextView) search.findViewById(R.id.journey_date)).getText().toString());
        return search;
    }

    /**
     * Types the place names straight into the text views and searches. Fails the test unless the
     * started screen is of the given class.
     */
    private static Activity next(Timetable_Search search, Class<? extends Activity> screen, String from, String to) {
        ((TextView) search.findViewById(R.id.from_location)).setText(from);
        ((TextView) search.findViewById(R.id.to_location)).setText(to);
        search.findViewById(R.id.search_btn).performClick();
        Intent intent = next(search);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen's intent, passed through a parcel as the platform does. */
    private static Intent next(Activity from) {
        return parcel(shadowOf(from).getNextStartedActivity());
    }

    private static Intent parcel(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds the parcel so reading starts where writing began; recycle then returns it to the
        // pool.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static int count(RecyclerView list) {
        // Returns 0 while no adapter is set, so waits can poll before loading finishes.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not yet bound, hence the
        // wait.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texts(View parent, int... ids) {
        StringBuilder out = new StringBuilder();
        // The first text gets no separator; each later one is preceded by |.
        for (int id : ids) out.append(out.length() == 0 ? "" : "|").append(((TextView) parent.findViewById(id)).getText());
        return out.toString();
    }

    private static String stop(ListView stops, int i) {
        // getView is called without a convertView, so a fresh row is built for position i. The |
        // between time and place is removed, so the two texts run together as they do in the
        // expected string.
        View v = stops.getAdapter().getView(i, null, stops);
        return texts(v, R.id.textViewRouteDetailTime, R.id.textViewRouteDetailRoute).replace("|", "");
    }

    private static ImageView seat(RecyclerView grid, int number) {
        // Lays the grid out in a 1080 by 5000 frame, then checks each row's six slots for the view
        // tagged with a Seat of that number. Fails the test if no such seat is shown.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        for (int i = 0; i < grid.getChildCount(); i++)
            for (int id : new int[]{R.id.seat1, R.id.seat2, R.id.seat3, R.id.seat4, R.id.seat5, R.id.seat6}) {
                ImageView v = grid.getChildAt(i).findViewById(id);
                if (v.getTag() instanceof Seat && ((Seat) v.getTag()).getSeatNo() == number) return v;
            }
        throw new AssertionError("seat " + number + " not shown");
    }
}
