package com.elrimex.mobileweb.ui.activities.advance_booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.TestServer;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.payment_gateway.PaytmPaymentGateway;
import com.paytm.pgsdk.TransactionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubserver.StubServer;

/** Advance booking from Home through search, seats, passengers, fare, reference number and payment. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceBookingTest {
    private StubServer server;
    private final LocalDate day = LocalDate.now().plusDays(1);
    private Intent seatRequest;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @After
    public void resetPayments() {
        TransactionManager.testPaid = false;
    }

    @Test
    public void onwardBookingFailsUnpaidAndIsConfirmedWhenPaid() {
        AdvanceBookingSearchResultActivity results = search("Ahmedabad", "Surat", day, 2, 0, R.id.general);
        Activity seats = pickService(results, "AHDSRT1730");
        Intent seatResult = pickSeats(seats, 8, 9);
        shadowOf(results).receiveResult(seatRequest, Activity.RESULT_OK, seatResult);
        PassengerInfoActivity passengers = start(PassengerInfoActivity.class, next(results));
        FareDetailsActivity fare = passengers(passengers, "Asha Patel", "34", "Ravi Patel", "36");
        assertEquals("Geeta Mandir Bus Port", text(fare, R.id.boardingPoint1));
        assertEquals("8(A) ,9(M) ", text(fare, R.id.seatNo1));
        String total = text(fare, R.id.total_fare1);
        ReferenceNumberActivity reference = reference(fare, R.id.paytm);
        String ref = text(reference, R.id.onwardJourney);
        Booking onward = (Booking) reference.getIntent().getSerializableExtra("BOOKING_ONWARD");
        String pnr = onward.getSaveBookingDetailsTemporary().getPnrNumber();
        assertEquals("TEMP", server.bookingStatus(pnr));

        Intent pay = pay(reference, PaytmPaymentGateway.class);
        Activity gateway = Robolectric.buildActivity(PaytmPaymentGateway.class, pay).setup().get();
        TestServer.await(gateway::isFinishing);
        BillDeskFailtrans failed = start(BillDeskFailtrans.class, next(gateway));
        assertEquals("Payment Not Completed |OB.Ref:" + ref, text(failed, R.id.error_description));
        assertEquals("TEMP", server.bookingStatus(pnr));

        TransactionManager.testPaid = true;
        server.markPaid(ref);
        gateway = Robolectric.buildActivity(PaytmPaymentGateway.class, pay).setup().get();
        TestServer.await(gateway::isFinishing);
        shadowOf(reference).receiveResult(pay, shadowOf(gateway).getResultCode(), parcel(shadowOf(gateway).getResultIntent()));
        BookingSuccessActivity success = start(BookingSuccessActivity.class, next(reference));
        assertEquals("CONFIRMED", server.bookingStatus(pnr));
        assertEquals("PNR : " + pnr, text(success, R.id.pnr1));
        assertEquals("Seats : 8(A) ,9(M) ", text(success, R.id.seat_numbers1));
        assertEquals("INR " + Double.parseDouble(total), text(success, R.id.total_fare));
    }

    // ---- helpers: one step of the app each ----

    private AdvanceBookingSearchResultActivity search(String from, String to, LocalDate date, int adults, int children, int type) {
        return search(from, to, date, null, adults, children, type);
    }

    private AdvanceBookingSearchResultActivity search(String from, String to, LocalDate date, LocalDate back, int adults,
                                                      int children, int type) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("textlang", "english")).setup().get();
        home.findViewById(R.id.home_advance_booking).performClick();
        AdvanceBookingSearchActivity form = start(AdvanceBookingSearchActivity.class, next(home));
        TestServer.await(() -> form.findViewById(R.id.search_layout).getVisibility() == View.VISIBLE
                && ((android.widget.AutoCompleteTextView) form.findViewById(R.id.from_location)).getAdapter().getCount() > 0);
        ((EditText) form.findViewById(R.id.from_location)).setText(from);
        ((EditText) form.findViewById(R.id.to_location)).setText(to);
        form.onDatePicked(form.findViewById(R.id.onward_date), date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        if (back != null) {
            form.findViewById(R.id.round_trip).performClick();
            form.onDatePicked(form.findViewById(R.id.return_date), back.getYear(), back.getMonthValue() - 1, back.getDayOfMonth());
        }
        ((android.widget.RadioGroup) form.findViewById(R.id.radio)).check(type);
        ((EditText) form.findViewById(R.id.adultCount)).setText(String.valueOf(adults));
        ((EditText) form.findViewById(R.id.childrenCount)).setText(String.valueOf(children));
        form.findViewById(R.id.search_btn).performClick();
        AdvanceBookingSearchResultActivity results = start(AdvanceBookingSearchResultActivity.class, next(form));
        RecyclerView list = results.findViewById(R.id.search_results_recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() > 0 || results.isFinishing());
        return results;
    }

    /** Taps the result row of a trip once the list shows it. */
    private Activity pickService(AdvanceBookingSearchResultActivity results, String tripCode) {
        TestServer.await(() -> row(results, tripCode) != null);
        row(results, tripCode).performClick();
        seatRequest = next(results);
        return start(SeatSelectionActivity.class, seatRequest);
    }

    /** Fills one row per passenger (name, age) and the contact details, then confirms. */
    private FareDetailsActivity passengers(PassengerInfoActivity screen, String... nameAge) {
        int[][] rows = {{R.id.passenger_name_one, R.id.age_one}, {R.id.passenger_name_two, R.id.age_two},
                {R.id.passenger_name_three, R.id.age_three}};
        for (int i = 0; i < nameAge.length / 2; i++) {
            ((EditText) screen.findViewById(rows[i][0])).setText(nameAge[2 * i]);
            ((EditText) screen.findViewById(rows[i][1])).setText(nameAge[2 * i + 1]);
        }
        ((EditText) screen.findViewById(R.id.email)).setText("asha@example.com");
        ((EditText) screen.findViewById(R.id.phone)).setText("9824012345");
        screen.findViewById(R.id.confirm_btn).performClick();
        FareDetailsActivity fare = start(FareDetailsActivity.class, next(screen));
        TestServer.await(() -> fare.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
        return fare;
    }

    private ReferenceNumberActivity reference(FareDetailsActivity fare, int option) {
        ((android.widget.RadioGroup) fare.findViewById(R.id.radio)).check(option);
        fare.findViewById(R.id.submitBtn).performClick();
        TestServer.await(() -> shadowOf(fare).peekNextStartedActivity() != null);
        return start(ReferenceNumberActivity.class, next(fare));
    }

    private Intent pay(ReferenceNumberActivity reference, Class<? extends Activity> gateway) {
        reference.findViewById(R.id.submitBtn).performClick();
        Intent pay = next(reference);
        assertEquals(gateway.getName(), pay.getComponent().getClassName());
        return pay;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity results, String tripCode) {
        RecyclerView list = results.findViewById(R.id.search_results_recycler_view);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (tripCode.equals(((TextView) row.findViewById(R.id.tripcode)).getText().toString())) return row;
        }
        return null;
    }

    /** Taps the seats by number; the last tap blocks them on the server and returns the result. */
    private Intent pickSeats(Activity seats, int... numbers) {
        RecyclerView grid = seats.findViewById(R.id.recycler_view);
        TestServer.await(() -> grid.getAdapter() != null || seats.isFinishing());
        layout(grid);
        for (int n : numbers) seat(grid, n).performClick();
        TestServer.await(seats::isFinishing);
        return parcel(shadowOf(seats).getResultIntent());
    }

    private static ImageView seat(RecyclerView grid, int number) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            for (int id : new int[]{R.id.seat1, R.id.seat2, R.id.seat3, R.id.seat4, R.id.seat5, R.id.seat6}) {
                ImageView v = row.findViewById(id);
                if (v.getTag() instanceof Seat && ((Seat) v.getTag()).getSeatNo() == number) return v;
            }
        }
        throw new AssertionError("seat " + number + " not shown");
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen's intent, passed through a parcel as the platform does. */
    private static Intent next(Activity from) {
        return parcel(shadowOf(from).getNextStartedActivity());
    }

    private static Intent parcel(Intent intent) {
        if (intent == null) return null;
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }
}
