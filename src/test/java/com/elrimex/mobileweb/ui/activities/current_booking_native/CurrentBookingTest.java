package com.elrimex.mobileweb.ui.activities.current_booking_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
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
        server.setNow(null);
        TransactionManager.testPaid = false;
        PaymentGatewayPaymentInitializer.testPaid = false;
        PGIUtil.testPaid = false;
    }

    @Test
    public void searchShowsRunningServicesAndTheirStops() {
        CurrentBookingSearchResultActivity result = search("Nadiad", "Surat", "1", "");
        View row = firstRow(result);
        assertEquals("Nadiad to Surat", text(result.findViewById(R.id.header_text)));
        assertEquals("Ahmedabad - Surat", text(row.findViewById(R.id.li_FromToPlace)));
        assertTrue(text(row.findViewById(R.id.bus_NO_Text)).startsWith("GJ-18-Z-1002-[ "));
        assertEquals("RUNNING", text(row.findViewById(R.id.bus_running_status_Text)));
        row.findViewById(R.id.linearLayoutRouteDetails).performClick();
        ListView stops = ShadowDialog.getLatestDialog().findViewById(R.id.lvRouteDetails);
        TestServer.await(() -> stops.getVisibility() == View.VISIBLE);
        assertEquals(4, stops.getCount());
        assertEquals("10:10-", text(stops.getAdapter().getView(0, null, stops).findViewById(R.id.textViewRouteDetailTime)));
    }

    @Test
    public void unpaidBookingReachesTheFailureScreenOnEachGateway() {
        Object[][] gateways = {{R.id.paytm, PaytmPaymentGatewayCurrent.class}, {R.id.aggrepay, AggreepayGatewayCurrent.class},
                {R.id.phonepe, CurrentBilldeskGateway.class}};
        for (Object[] g : gateways) {
            CurrentReferenceNumberActivity ref = book((Integer) g[0]);
            String pnr = pnr(ref);
            assertEquals("TEMP", server.bookingStatus(pnr));
            BillDeskFailtrans fail = pay(ref, (Class<?>) g[1], "0300", BillDeskFailtrans.class);
            assertTrue(text(fail.findViewById(R.id.error_description)).length() > 0);
            assertEquals("TEMP", server.bookingStatus(pnr));
        }
    }

    @Test
    public void paidBookingIsConfirmedOnEachGateway() {
        TransactionManager.testPaid = true;
        PaymentGatewayPaymentInitializer.testPaid = true;
        PGIUtil.testPaid = true;
        for (int radio : new int[]{R.id.paytm, R.id.aggrepay, R.id.phonepe}) {
            CurrentReferenceNumberActivity ref = book(radio);
            String pnr = pnr(ref);
            Class<?> gateway = radio == R.id.paytm ? PaytmPaymentGatewayCurrent.class
                    : radio == R.id.aggrepay ? AggreepayGatewayCurrent.class : CurrentBilldeskGateway.class;
            CurrentBookingSuccessActivity done = pay(ref, gateway, "0300", CurrentBookingSuccessActivity.class);
            assertEquals("CONFIRMED", server.bookingStatus(pnr));
            assertEquals("CONFIRMED", ((SearchParamsCurrent) done.getIntent().getSerializableExtra("SEARCH_PARAM")).getConfirmStatus());
            assertEquals("PNR: " + pnr, text(done.findViewById(R.id.pnr1)));
            assertEquals("9825010002", text(done.findViewById(R.id.conductor_mobilenum)));
        }
    }

    @Test
    public void trackingAListedBusShowsItsMarkers() {
        CurrentBookingSearchResultActivity result = search("Nadiad", "Surat", "1", "");
        firstRow(result).findViewById(R.id.li_track_btn).performClick();
        TestServer.await(() -> shadowOf(result).peekNextStartedActivity() != null);
        CurrentTrackBus track = next(result, CurrentTrackBus.class);
        View map = track.findViewById(R.id.mapbtn);
        TestServer.await(() -> map.getVisibility() == View.VISIBLE);
        map.performClick();
        MapsTrackbus maps = next(track, MapsTrackbus.class);
        TestServer.await(() -> markers(maps).size() > 0);
        List<String> titles = new ArrayList<>();
        for (Marker m : markers(maps)) {
            titles.add(m.getTitle());
        }
        assertEquals("Current Bus Location", titles.get(0));
    }

    private static List<Marker> markers(MapsTrackbus maps) {
        try {
            Field f = MapsTrackbus.class.getDeclaredField("mMap");
            f.setAccessible(true);
            GoogleMap map = (GoogleMap) f.get(maps);
            return map == null ? Collections.<Marker>emptyList() : map.getMarkers();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows Pay on the reference screen into the gateway and returns the screen the gateway opens. */
    private <T extends Activity> T pay(CurrentReferenceNumberActivity ref, Class<?> gateway, String billdeskStatus, Class<T> end) {
        ref.findViewById(R.id.submitBtn).performClick();
        Intent intent = shadowOf(ref).getNextStartedActivity();
        assertEquals(gateway.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity pay = Robolectric.buildActivity((Class<? extends Activity>) gateway, intent).setup().get();
        if (pay instanceof CurrentBilldeskGateway) {
            billdeskReturns((CurrentBilldeskGateway) pay, billdeskStatus);
        }
        TestServer.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return next(pay, end);
    }

    /** The payment host's return page, signed with the merchant key as the host signs it. */
    private static void billdeskReturns(CurrentBilldeskGateway pay, String authStatus) {
        String msg = String.join("|", "ELRIMEX", pay.customerId, "TXN" + System.nanoTime(), "BANK1", pay.amount, "NA", "NA",
                "NA", "INR", "NA", "NA", "NA", "NA", "01-01-2024 10:00:00", authStatus, "NA", "NA", "NA", "NA", "NA",
                "NA", "NA", "NA", "NA", "Payment not authorised");
        msg = msg + "|" + hmac(msg, "YOUR_CHECKSUM_KEY");
        WebView web = pay.findViewById(R.id.xWviewPay);
        ((CurrentBilldeskGateway.MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("HTMLOUT")).mInterCept(
                "<html><body><form name=\"MobileBookingHistoryForm\" method=\"post\"><input type=\"hidden\" name=\"msg\" value=\""
                        + msg + "\"></form></body></html>");
    }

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
    private CurrentReferenceNumberActivity book(int gatewayRadio) {
        CurrentBookingSearchResultActivity result = search("Nadiad", "Surat", "2", "1");
        firstRow(result).findViewById(R.id.li_book_btn).performClick();
        GetCurrentSummaryActivity summary = next(result, GetCurrentSummaryActivity.class);
        TestServer.await(() -> summary.findViewById(R.id.scrollViewPassengerSummary).getVisibility() == View.VISIBLE);
        assertEquals("3", text(summary.findViewById(R.id.tvSummaryNoOfSeatsValue)));
        ((EditText) summary.findViewById(R.id.edt_passenger_name)).setText("Ravi Patel");
        ((EditText) summary.findViewById(R.id.edtEmail)).setText("ravi@example.com");
        ((EditText) summary.findViewById(R.id.edtMobileNumber)).setText("9876543210");
        ((RadioGroup) summary.findViewById(R.id.radio)).check(gatewayRadio);
        summary.findViewById(R.id.btnConfirmSummary).performClick();
        TestServer.await(() -> shadowOf(summary).peekNextStartedActivity() != null);
        return next(summary, CurrentReferenceNumberActivity.class);
    }

    private static String pnr(CurrentReferenceNumberActivity ref) {
        return text(ref.findViewById(R.id.pnr_no)).substring("PNR: ".length());
    }

    private CurrentBookingSearchResultActivity search(String from, String to, String adults, String children) {
        CurrentBookingHomeActivity home = Robolectric.buildActivity(CurrentBookingHomeActivity.class,
                new Intent().putExtra("textlang", "english")).setup().get();
        TestServer.await(() -> home.findViewById(R.id.search_layout).getVisibility() == View.VISIBLE);
        ((EditText) home.findViewById(R.id.from_location)).setText(from);
        ((EditText) home.findViewById(R.id.to_location)).setText(to);
        ((EditText) home.findViewById(R.id.adultCount)).setText(adults);
        ((EditText) home.findViewById(R.id.childrenCount)).setText(children);
        home.findViewById(R.id.search_btn).performClick();
        CurrentBookingSearchResultActivity result = next(home, CurrentBookingSearchResultActivity.class);
        RecyclerView list = result.findViewById(R.id.search_results_recycler_view);
        TestServer.await(() -> list.getChildCount() > 0);
        return result;
    }

    private static View firstRow(Activity result) {
        return ((RecyclerView) result.findViewById(R.id.search_results_recycler_view)).getChildAt(0);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
