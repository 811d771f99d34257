/*
 * Runs the current-booking flow under Robolectric: home search form, result list, summary form,
 * reference screen, gateway activity, and then the success or failure screen. Each step takes the
 * intent the previous activity started and builds the next activity from it, usually through next.
 * setUp fixes the server clock at 09:30 today. reset clears the clock and the static testPaid
 * flags on the three gateway classes after every test, because the paid test sets them. The
 * CurrentBilldeskGateway case is completed by feeding a signed return form to its JavaScript
 * interface. PlaceGeocoder replaces Geocoder lookups in the tracking test.
 */
package com.elrimex.mobileweb.ui.activities.current_booking_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billdesk.pgidsk.PGIUtil;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.TestServer;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.models.trackmybus.Trackmybus;
import com.elrimex.mobileweb.ui.activities.advance_booking.BillDeskFailtrans;
import com.elrimex.mobileweb.ui.activities.payment_gateway.AggreepayGatewayCurrent;
import com.elrimex.mobileweb.ui.activities.payment_gateway.CCAvenueCurrentBooking;
import com.elrimex.mobileweb.ui.activities.payment_gateway.PaytmPaymentGatewayCurrent;
import com.elrimex.mobileweb.ui.activities.track_mybus_native.CurrentTrackBus;
import com.elrimex.mobileweb.ui.activities.track_mybus_native.MapsTrackbus;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.paytm.pgsdk.TransactionManager;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;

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

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer;

/** Current booking: search running buses, book through each current gateway, track a listed bus. */
@RunWith(RobolectricTestRunner.class)
public class CurrentBookingTest {
    private StubServer server;

    @Before
    public void server() {
        server = TestServer.get();
        // 09:30: service 1002 (Ahmedabad 09:00 -> Surat) is on the road and reaches Nadiad at 10:10.
        server.setNow(LocalDate.now().atTime(9, 30));
    }

    @After
    public void reset() {
        // The testPaid flags are static and would otherwise carry over into tests that expect
        // unpaid bookings.
        server.setNow(null);
        TransactionManager.testPaid = false;
        PaymentGatewayPaymentInitializer.testPaid = false;
        PGIUtil.testPaid = false;
    }

    @Test
    public void searchShowsRunningServicesAndTheirStops() {
        // One adult with an empty children field; the rows and the route dialog reflect the 09:30
        // clock set in setUp.
        CurrentBookingSearchResultActivity result = search("english", "Nadiad", "Surat", "1", "");
        View row = firstRow(result);
        assertEquals("Nadiad to Surat", text(result.findViewById(R.id.header_text)));
        assertEquals("Ahmedabad - Surat", text(row.findViewById(R.id.li_FromToPlace)));
        // Only the vehicle prefix is fixed; the rest of the text after "[ " is not checked.
        assertTrue(text(row.findViewById(R.id.bus_NO_Text)).startsWith("GJ-18-Z-1002-[ "));
        assertEquals("RUNNING", text(row.findViewById(R.id.bus_running_status_Text)));
        assertRouteDialog(row);
    }

    @Test
    public void unpaidBookingReachesTheFailureScreenOnEachGateway() {
        // Each pair is the payment radio button and the gateway activity the reference screen must
        // start for it.
        Object[][] gateways = {{R.id.paytm, PaytmPaymentGatewayCurrent.class}, {R.id.aggrepay, AggreepayGatewayCurrent.class},
                {R.id.phonepe, CurrentBilldeskGateway.class}};
        for (Object[] g : gateways) {
            CurrentReferenceNumberActivity ref = book("english", (Integer) g[0]);
            String pnr = pnr(ref);
            // A booking is held as TEMP before payment and must still be TEMP after the failure
            // screen, so a failed payment does not confirm it.
            assertEquals("TEMP", server.bookingStatus(pnr));
            BillDeskFailtrans fail = pay(ref, (Class<?>) g[1], BillDeskFailtrans.class);
            assertTrue(text(fail.findViewById(R.id.error_description)).length() > 0);
            assertEquals("TEMP", server.bookingStatus(pnr));
        }
    }

    @Test
    public void paidBookingIsConfirmedOnEachGateway() {
        // With these flags set the gateways report success; reset clears them after the test.
        TransactionManager.testPaid = true;
        PaymentGatewayPaymentInitializer.testPaid = true;
        PGIUtil.testPaid = true;
        // Columns: language, payment radio, expected gateway activity, and the PNR label the
        // success screen shows in that language.
        Object[][] gateways = {{"english", R.id.paytm, PaytmPaymentGatewayCurrent.class, "PNR: "},
                {"gujarati", R.id.aggrepay, AggreepayGatewayCurrent.class, "પી.એન.આર : "},
                {"english", R.id.phonepe, CurrentBilldeskGateway.class, "PNR: "}};
        for (Object[] g : gateways) {
            CurrentReferenceNumberActivity ref = book((String) g[0], (Integer) g[1]);
            String pnr = pnr(ref);
            CurrentBookingSuccessActivity done = pay(ref, (Class<?>) g[2], CurrentBookingSuccessActivity.class);
            assertEquals("CONFIRMED", server.bookingStatus(pnr));
            // The success screen's intent must also carry the confirmed status, not just the
            // server record.
            assertEquals("CONFIRMED", ((SearchParamsCurrent) done.getIntent().getSerializableExtra("SEARCH_PARAM")).getConfirmStatus());
            assertEquals(g[3] + pnr, text(done.findViewById(R.id.pnr1)));
            assertEquals("9825010002", text(done.findViewById(R.id.conductor_mobilenum)));
        }
    }

    /** The device's geocoder: every place name resolves (near Nadiad). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max, double a, double b, double c, double d) {
            Address address = new Address(Locale.ROOT);
            address.setLatitude(22.69);
            address.setLongitude(72.86);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void trackingAListedBusShowsItsMarkers() {
        CurrentBookingSearchResultActivity result = search("english", "Nadiad", "Surat", "1", "");
        track(result, 0);
        CurrentTrackBus track = next(result, CurrentTrackBus.class);
        View map = track.findViewById(R.id.mapbtn);
        // Waits for the map button and for the last dialog to close; this relies on the screen
        // having shown a dialog, because getLatestDialog would otherwise be null.
        TestServer.await(() -> map.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
        View trip = ((RecyclerView) track.findViewById(R.id.track_data_recycler_view)).getChildAt(0);
        assertEquals("GJ-18-Z-1002", text(trip.findViewById(R.id.VehicleNo1)));
        assertEquals("Running", text(trip.findViewById(R.id.Status)));
        map.performClick();
        MapsTrackbus maps = next(track, MapsTrackbus.class);
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);
        TestServer.await(() -> shown[0] != null);
        List<String> titles = new ArrayList<>();
        for (Marker m : shown[0].getMarkers()) {
            titles.add(m.getTitle());
        }
        // The bus's current position comes first, then the two searched places, then each station
        // of the route in order.
        assertEquals(Arrays.asList("Current Bus Location", "Nadiad", "Surat", "Geeta Mandir Bus Port", "Nadiad Bus Station",
                "Vadodara Central Bus Station", "Bharuch Bus Station", "Surat Central Bus Station"), titles);
        // A second bus of the list is tracked as itself, not as the first one.
        Intent second = track(result, 1);
        String vehicle = text(row(result, 1).findViewById(R.id.bus_NO_Text));
        assertTrue(vehicle.startsWith(((Trackmybus) second.getSerializableExtra("TRACKMY_BUS")).getPnrDetailsResponse[0].getVehicleNo()));
    }

    @Test
    public void searchChecksItsEntriesAndReportsNoService() {
        CurrentBookingHomeActivity home = home("english");
        // Columns: from, to, adults, children, expected snackbar; for example 5 adults plus 2
        // children makes 7, which is more than 6, and an empty count is treated as zero.
        Object[][] cases = {{"Nadiad", "Surat", "", "", "No. of passengers can not be zero"},
                {"Nadiad", "Surat", "5", "2", "No. of passengers can not be greater than 6"},
                {"Nadiad", "Surat", "0", "1", "No. of Adult passengers can not be zero"},
                {"Nadia", "Surat", "1", "", "Please select a valid start place"},
                {"Nadiad", "", "1", "", "Please select a location"}};
        for (Object[] c : cases) {
            fillSearch(home, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            // Snackbars are shown one after another, so the looper is advanced in 200 ms steps, 50
            // at most, giving up to 10 seconds for this message to appear.
            for (int i = 0; i < 50 && !snackbars(home).contains(c[4]); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertTrue(c[4] + " not in " + snackbars(home), snackbars(home).contains(c[4]));
            // A rejected search must not start the result screen.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // A pair with no running service: the result screen shows a toast and then returns to home
        // with the same language.
        fillSearch(home, "Gandhinagar", "Somnath", "1", "");
        CurrentBookingSearchResultActivity result = next(home, CurrentBookingSearchResultActivity.class);
        TestServer.await(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals("Sorry, no bus service is available for your selection", ShadowToast.getTextOfLatestToast());
        assertEquals("english", next(result, CurrentBookingHomeActivity.class).getIntent().getStringExtra("textlang"));
    }

    @Test
    public void summaryChecksTheContactDetails() {
        GetCurrentSummaryActivity summary = summary("english");
        // Columns: name, email, mobile, expected toast; a 13-digit number with a leading 0 is
        // refused.
        Object[][] cases = {{"", "", "", "Please enter Passenger Details"}, {"Ravi", "ravi@", "9876543210", "Please enter valid Email"},
                {"Ravi", "ravi@example.com", "98765", "Please enter valid Mobile Number"},
                {"Ravi", "ravi@example.com", "0919876543210", "Please enter valid Mobile Number"},
                {"", "ravi@example.com", "9876543210", "Please enter Passenger Details"}};
        for (Object[] c : cases) {
            contact(summary, (String) c[0], (String) c[1], (String) c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(summary).getNextStartedActivity());
        }
        // A +91 prefix is accepted and removed, as the 10-digit mobile passed on at 433 shows.
        contact(summary, "Ravi", "ravi@example.com", "+919876543210");
        TestServer.await(() -> shadowOf(summary).peekNextStartedActivity() != null);
        assertEquals("9876543210", next(summary, CurrentReferenceNumberActivity.class).getIntent().getStringExtra("mobile"));
    }

    @Test
    public void screensStartedOnlyByIntentRun() {
        // The extras of the search intent the home screen would send are reused, to start
        // activities the normal flow does not open.
        Intent search = searchIntent(home("english"), "Nadiad", "Surat", "2", "0");
        CurrentBookingSearchResultActivity3 result = Robolectric.buildActivity(CurrentBookingSearchResultActivity3.class,
                new Intent().putExtras(search.getExtras())).setup().get();
        RecyclerView list = result.findViewById(R.id.search_results_recycler_view);
        TestServer.await(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("GJ-18-Z-1002", text(row.findViewById(R.id.bus_NO_Text)));
        assertRouteDialog(row);
        row.findViewById(R.id.li_book_btn).performClick();
        // The Book tap starts GetCurrentSummaryActivity; its extras are then handed to
        // Summary_Passenger_DetailsActivity instead.
        Intent book = shadowOf(result).getNextStartedActivity();
        assertEquals(GetCurrentSummaryActivity.class.getName(), book.getComponent().getClassName());

        Summary_Passenger_DetailsActivity details = Robolectric.buildActivity(Summary_Passenger_DetailsActivity.class,
                new Intent().putExtras(book.getExtras())).setup().get();
        View form = details.findViewById(R.id.scrollViewPassengerSummary);
        TestServer.await(() -> form.getVisibility() == View.VISIBLE);
        ListView names = details.findViewById(R.id.recycler_view);
        // Two adults and no children give two name rows.
        assertEquals(2, names.getCount());
        for (int i = 0; i < names.getCount(); i++) {
            ((EditText) names.getAdapter().getView(i, null, names).findViewById(R.id.passenger_name)).setText("Passenger " + i);
        }
        ((EditText) details.findViewById(R.id.email)).setText("ravi@example.com");
        ((EditText) details.findViewById(R.id.phone)).setText("9876543210");
        details.findViewById(R.id.btnConfirmSummary).performClick();
        // Confirming with no payment option selected must show a snackbar and start nothing.
        for (int i = 0; i < 50 && !snackbars(details).contains("Please select payment option"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(snackbars(details).toString(), snackbars(details).contains("Please select payment option"));
        assertNull(shadowOf(details).getNextStartedActivity());
        ((RadioGroup) details.findViewById(R.id.radio)).check(R.id.cards);
        details.findViewById(R.id.btnConfirmSummary).performClick();
        TestServer.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        CurrentReferenceNumberActivity ref = next(details, CurrentReferenceNumberActivity.class);
        assertEquals("TEMP", server.bookingStatus(pnr(ref)));
        // The fare shown on the reference screen for this two-passenger booking.
        assertEquals("₹ 862", text(ref.findViewById(R.id.total_fare)));
        ref.findViewById(R.id.submitBtn).performClick();
        // CCAvenue (HDFC) first fetches its key from the payment host itself, which is not reached here.
        assertEquals(CCAvenueCurrentBooking.class.getName(), shadowOf(ref).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens a row's route dialog and expects 4 stops from Nadiad at 10:10, matching the 09:30
     * clock; closing it keeps later dialog lookups from finding it.
     */
    private static void assertRouteDialog(View row) {
        row.findViewById(R.id.linearLayoutRouteDetails).performClick();
        ListView stops = ShadowDialog.getLatestDialog().findViewById(R.id.lvRouteDetails);
        TestServer.await(() -> stops.getVisibility() == View.VISIBLE);
        assertEquals(4, stops.getCount());
        View first = stops.getAdapter().getView(0, null, stops);
        assertEquals("10:10-", text(first.findViewById(R.id.textViewRouteDetailTime)));
        assertEquals("Nadiad Bus Station", text(first.findViewById(R.id.textViewRouteDetailRoute)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRouteDetailsClose).performClick();
    }

    /** Taps Track on a row and returns the CurrentTrackBus intent it leads to. */
    private static Intent track(CurrentBookingSearchResultActivity result, int row) {
        row(result, row).findViewById(R.id.li_track_btn).performClick();
        TestServer.await(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent intent = shadowOf(result).peekNextStartedActivity();
        assertEquals(CurrentTrackBus.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Follows Pay on the reference screen into the gateway and returns the screen the gateway opens. */
    private <T extends Activity> T pay(CurrentReferenceNumberActivity ref, Class<?> gateway, Class<T> end) {
        ref.findViewById(R.id.submitBtn).performClick();
        Intent intent = shadowOf(ref).getNextStartedActivity();
        assertEquals(gateway.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity pay = Robolectric.buildActivity((Class<? extends Activity>) gateway, intent).setup().get();
        if (pay instanceof CurrentBilldeskGateway) {
            billdeskReturns((CurrentBilldeskGateway) pay);
        }
        TestServer.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return next(pay, end);
    }

    /** The payment host's return page (authorised, "0300"), signed with the merchant key as the host signs it. */
    private static void billdeskReturns(CurrentBilldeskGateway pay) {
        String msg = String.join("|", "ELRIMEX", pay.customerId, "TXN" + System.nanoTime(), "BANK1", pay.amount, "NA", "NA",
                "NA", "INR", "NA", "NA", "NA", "NA", "01-01-2024 10:00:00", "0300", "NA", "NA", "NA", "NA", "NA",
                "NA", "NA", "NA", "NA", "Checksum mismatch");
        msg = msg + "|" + hmac(msg, "YOUR_CHECKSUM_KEY");
        WebView web = pay.findViewById(R.id.xWviewPay);
        CurrentBilldeskGateway.MyJavaScriptInterface out =
                (CurrentBilldeskGateway.MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("HTMLOUT");
        String form = "<html><body><form name=\"MobileBookingHistoryForm\" method=\"post\"><input type=\"hidden\" name=\"msg\" value=\"";
        // A bank page shown during payment gets no answer from the interface, whatever form it hands in.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://bank.example/acs");
        out.mInterCept(form + msg.replace("0300", "0399") + "\"></form></body></html>");
        assertFalse(pay.isFinishing());
        // Only after the return URL has finished loading is the properly signed form handed in,
        // which leads the gateway to its next screen.
        shadowOf(web).getWebViewClient().onPageFinished(web, pay.returnURL);
        out.mInterCept(form + msg + "\"></form></body></html>");
    }

    /**
     * HMAC-SHA256 of the message as two uppercase hex digits per byte, 64 characters in total;
     * Locale.ROOT keeps the formatting independent of the device locale.
     */
    private static String hmac(String message, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02X", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    /** Books the first running service Nadiad -> Surat for 2 adults and 1 child up to the reference screen. */
    private CurrentReferenceNumberActivity book(String lang, int gatewayRadio) {
        GetCurrentSummaryActivity summary = summary(lang);
        ((RadioGroup) summary.findViewById(R.id.radio)).check(gatewayRadio);
        contact(summary, "Ravi Patel", "ravi@example.com", "9876543210");
        TestServer.await(() -> shadowOf(summary).peekNextStartedActivity() != null);
        return next(summary, CurrentReferenceNumberActivity.class);
    }

    private GetCurrentSummaryActivity summary(String lang) {
        // Two adults and one child, so the summary must show 3 seats.
        CurrentBookingSearchResultActivity result = search(lang, "Nadiad", "Surat", "2", "1");
        firstRow(result).findViewById(R.id.li_book_btn).performClick();
        GetCurrentSummaryActivity summary = next(result, GetCurrentSummaryActivity.class);
        TestServer.await(() -> summary.findViewById(R.id.scrollViewPassengerSummary).getVisibility() == View.VISIBLE);
        assertEquals("3", text(summary.findViewById(R.id.tvSummaryNoOfSeatsValue)));
        assertEquals("Ahmedabad - Surat", text(summary.findViewById(R.id.tvSummaryServiceValue)));
        return summary;
    }

    /**
     * Each call fills all three fields and submits once, so every validation case is a separate
     * submission.
     */
    private static void contact(GetCurrentSummaryActivity summary, String name, String email, String mobile) {
        ((EditText) summary.findViewById(R.id.edt_passenger_name)).setText(name);
        ((EditText) summary.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) summary.findViewById(R.id.edtMobileNumber)).setText(mobile);
        summary.findViewById(R.id.btnConfirmSummary).performClick();
    }

    /**
     * Keeps the text after the first space, so "PNR: 123" gives "123".
     */
    private static String pnr(CurrentReferenceNumberActivity ref) {
        String text = text(ref.findViewById(R.id.pnr_no));
        return text.substring(text.indexOf(' ') + 1);
    }

    private static CurrentBookingHomeActivity home(String lang) {
        CurrentBookingHomeActivity home = Robolectric.buildActivity(CurrentBookingHomeActivity.class,
                new Intent().putExtra("textlang", lang)).setup().get();
        // The form is used only once search_layout is visible.
        TestServer.await(() -> home.findViewById(R.id.search_layout).getVisibility() == View.VISIBLE);
        return home;
    }

    private static void fillSearch(CurrentBookingHomeActivity home, String from, String to, String adults, String children) {
        ((EditText) home.findViewById(R.id.from_location)).setText(from);
        ((EditText) home.findViewById(R.id.to_location)).setText(to);
        ((EditText) home.findViewById(R.id.adultCount)).setText(adults);
        ((EditText) home.findViewById(R.id.childrenCount)).setText(children);
        home.findViewById(R.id.search_btn).performClick();
    }

    /**
     * getNextStartedActivity removes the intent, so it cannot also be read by next().
     */
    private static Intent searchIntent(CurrentBookingHomeActivity home, String from, String to, String adults, String children) {
        fillSearch(home, from, to, adults, children);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CurrentBookingSearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static CurrentBookingSearchResultActivity search(String lang, String from, String to, String adults, String children) {
        Intent intent = searchIntent(home(lang), from, to, adults, children);
        CurrentBookingSearchResultActivity result = Robolectric.buildActivity(CurrentBookingSearchResultActivity.class, intent).setup().get();
        RecyclerView list = result.findViewById(R.id.search_results_recycler_view);
        // Waits until the list has rows, so callers can read them straight away.
        TestServer.await(() -> list.getChildCount() > 0);
        return result;
    }

    private static View firstRow(Activity result) {
        return row(result, 0);
    }

    /**
     * Scrolling first gives an off-screen position a view holder; the wait covers the layout pass
     * that creates it.
     */
    private static View row(Activity result, int position) {
        RecyclerView list = result.findViewById(R.id.search_results_recycler_view);
        list.scrollToPosition(position);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Does not wait, unlike BookingHistoryTest.next; callers that depend on background work first
     * wait with peekNextStartedActivity.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The texts of the snackbars on the screen (a snackbar waits for the one before it to go). */
    private static List<String> snackbars(Activity activity) {
        List<View> found = new ArrayList<>();
        findAll(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, found);
        List<String> texts = new ArrayList<>();
        for (View v : found) {
            texts.add(text(v));
        }
        return texts;
    }

    /**
     * Depth-first search that also checks the starting view itself.
     */
    private static void findAll(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
