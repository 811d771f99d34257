/*
 * Drives the package booking screens end to end under Robolectric against the stub server from
 * TestServer, asserting what each screen shows and what the server records. Tests reach a screen
 * through helper chains. packageHome opens the package home from HomeActivity. toPassengers then
 * picks a package, tomorrow's date, a passenger count and free seats, and returns the passenger
 * screen. next waits for the intent an activity starts, checks its target class and builds that
 * activity from it. The server clock is cleared before each test, and the payment SDK's static
 * testPaid flag is reset after each, because static state persists from one test to the next.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.TestServer;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.BillDeskFailtrans;
import com.elrimex.mobileweb.ui.activities.advance_booking.SeatSelectionActivity;
import com.paytm.pgsdk.TransactionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import stubserver.StubServer;

/** Package booking (job 18): Home -> package trips -> services -> seats -> passengers and hotel -> fare -> OTP -> Paytm. */
@RunWith(RobolectricTestRunner.class)
public class PackageBookingTest {
    /**
     * Typed as the contact number on the passenger screen; the OTP step later reads the code the
     * server issued for this same number, so both uses must stay equal.
     */
    private static final String PHONE = "9876518018";
    private StubServer server;

    @Before
    public void server() {
        server = TestServer.get();
        // Passing null drops any set server time, so server-side dates follow the real clock that
        // day() also reads.
        server.setNow(null);
    }

    @After
    public void unpaid() {
        // The hotel test sets this static flag to true halfway through; resetting it here means
        // later tests see the unpaid path again even when that test stops early.
        TransactionManager.testPaid = false;
    }

    @Test
    public void hotelPackageFailsUnpaidAndSucceedsPaid() {
        // The package whose row shows its details layout; toPassengers returns only after the
        // hotel list has loaded, so get(0) can be read at once.
        PackagePassengerInfo passengers = toPassengers("Somnath Darshan", 2);
        assertEquals("Sagar Darshan Guest House", passengers.hotelList.get(0).getHotelName());
        // Ages 30 and 28 pass the age check, whereas the no-hotel test shows 30 and 5 being
        // refused.
        fillPassengers(passengers, "30", "28");
        passengers.findViewById(R.id.confirm_btn).performClick();
        // For a package with a hotel, confirming opens a dialog rather than the fare screen. It
        // expects one room and a stay from tomorrow to the day after.
        AlertDialog hotel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hotel Name: Sagar Darshan Guest House", text(hotel.findViewById(R.id.hotelName)));
        assertEquals("1", text(hotel.findViewById(R.id.textRooms)));
        assertEquals(day(1), text(hotel.findViewById(R.id.checkInDate)));
        assertEquals(day(2), text(hotel.findViewById(R.id.checkOutDate)));
        ((Spinner) hotel.findViewById(R.id.idProofType)).setSelection(1);
        ((EditText) hotel.findViewById(R.id.idProofNumber)).setText("ABCDE1234F");
        hotel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted on the main thread by the positive button run before the test waits
        // for the fare screen.
        shadowOf(Looper.getMainLooper()).idle();

        PackageFareDetails fare = next(passengers, PackageFareDetails.class);
        // Waits both for the content to show and for the package fare details to be stored on the
        // booking, because the total read next comes from those details.
        TestServer.await(() -> fare.holder.main_content.getVisibility() == View.VISIBLE
                && fare.onwardBooking.getSearchParams().getPackageDetails().getFareDetails() != null);
        double hotelAmount = fare.packageFareDetails.getTotalAmount();
        // The expected hotel amount is 1500 + 180 + 200 = 1880; the delta of 0 demands an exact
        // match.
        assertEquals(1500 + 180 + 2 * 100, hotelAmount, 0);
        fare.holder.submitBtn.performClick();
        PackageReferenceActivity reference = next(fare, PackageReferenceActivity.class);
        String refNo = text(reference.findViewById(R.id.onwardJourney));
        // The onward reference shown here is reused below, in the failure text and when marking
        // the payment on the server.
        assertTrue(refNo.startsWith("OB"));

        View submit = reference.findViewById(R.id.submitBtn);
        // Submit stays disabled until the terms box is ticked and a correct OTP is typed. Ticking
        // the box is what makes the screen request the OTP, as the wait on otpRecieved shows.
        assertFalse(submit.isEnabled());
        reference.findViewById(R.id.termsCheckbox).performClick();
        TestServer.await(() -> reference.otpRecieved != null);
        String otp = server.otp(PHONE);
        // Picks a code that surely differs from the issued one: 222222 if the server sent 111111,
        // otherwise 111111. This makes the refusal certain.
        typeOtp(reference, otp.equals("111111") ? "222222" : "111111");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isEnabled());
        // typeOtp empties all six boxes first, so the right code replaces the wrong one rather
        // than being added after it.
        typeOtp(reference, otp);
        assertTrue(submit.isEnabled());

        submit.performClick();
        // payIntent is kept because receiveResult below needs the same intent the reference screen
        // started in order to route the result back.
        Intent payIntent = shadowOf(reference).getNextStartedActivity();
        PackagePaymentScreen unpaid = build(PackagePaymentScreen.class, payIntent);
        // With testPaid still false, the payment screen starts the failure screen instead of
        // finishing with a result.
        Intent failure = awaitStarted(unpaid);
        assertEquals(BillDeskFailtrans.class.getName(), failure.getComponent().getClassName());
        assertEquals("Payment Not Completed |OB.Ref:" + refNo, failure.getStringExtra("errorDescription"));
        BillDeskFailtrans failed = build(BillDeskFailtrans.class, failure);
        assertEquals("Payment Not Completed |OB.Ref:" + refNo, text(failed.findViewById(R.id.error_description)));
        String pnr = reference.onwardBooking.getSaveBookingDetailsTemporary().getPnrNumber();
        // After a failed payment the temporary booking must still be TEMP on the server.
        assertEquals("TEMP", server.bookingStatus(pnr));

        // Both the SDK flag and the server's record for this reference are set before the second
        // submit, so the payment screen takes the paid path.
        TransactionManager.testPaid = true;
        server.markPaid(refNo);
        submit.performClick();
        PackagePaymentScreen paid = build(PackagePaymentScreen.class, shadowOf(reference).getNextStartedActivity());
        // A paid run ends with the payment screen finishing with RESULT_OK, not with it starting
        // another screen.
        TestServer.await(paid::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        // Activities built separately are not linked to each other. The payment result is
        // therefore handed to the reference screen through receiveResult, using the intent it
        // started.
        shadowOf(reference).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(paid).getResultIntent());
        PackageSuccessActivity success = next(reference, PackageSuccessActivity.class);
        assertEquals("CONFIRMED", server.bookingStatus(pnr));
        assertEquals(Boolean.TRUE, server.hotelConfirmed(pnr));
        assertEquals("PNR : " + pnr, text(success.findViewById(R.id.pnr1)));
        double busFare = Double.parseDouble(fare.onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
        // The bus fare and hotel amount are added as doubles and joined to the text. For example,
        // a bus fare of 500 gives "INR 2380.0".
        assertEquals("INR " + (busFare + hotelAmount), text(success.findViewById(R.id.total_fare)));
    }

    @Test
    public void cancelCardOpensTheCancellationPageOfTheSetting() {
        PackageBookingHome home = packageHome();
        home.findViewById(R.id.cancelTicket).performClick();
        CancellationWebViewActivity page = next(home, CancellationWebViewActivity.class);
        // The expected URL is built from the server's base URL, so the page must load from the
        // same server the test runs against.
        assertEquals(server.baseUrl() + "/OPRSOnline/preTicketCancellation.do?hiddenAction=TicketCancel&flag=C",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void passengerAgesMustMatchAndPackageWithoutHotelSkipsTheHotel() {
        // The package whose row hides the details layout. It has no hotel dialog, so confirming
        // leads straight to the fare screen.
        PackagePassengerInfo passengers = toPassengers("Statue of Unity Day Tour", 2);
        fillPassengers(passengers, "30", "5");
        passengers.findViewById(R.id.confirm_btn).performClick();
        // With ages 30 and 5 the screen refuses with a child count mismatch. Only the second age
        // is changed to 6 before retrying, and that is accepted.
        assertEquals("Child passenger count mismatch", ShadowToast.getTextOfLatestToast());
        ((EditText) passengers.findViewById(R.id.age_two)).setText("6");
        passengers.findViewById(R.id.confirm_btn).performClick();
        PackageFareDetails fare = next(passengers, PackageFareDetails.class);
        TestServer.await(() -> fare.holder.main_content.getVisibility() == View.VISIBLE);
        // Without a hotel, the total shown equals the bus fare total from the ticket response.
        assertEquals(fare.onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare(), text(fare.holder.total_fare1));
    }

    @Test
    public void sixPassengersKeepTheirOwnNames() {
        PackagePassengerInfo passengers = toPassengers("Statue of Unity Day Tour", 6);
        int[] others = {R.id.passenger_name_two, R.id.passenger_name_three, R.id.passenger_name_four,
                R.id.passenger_name_five, R.id.passenger_name_six};
        // Passengers two to six are named first and passenger one last. The check below then
        // proves that writing the first name leaves the other five untouched.
        for (int i = 0; i < others.length; i++) {
            ((EditText) passengers.findViewById(others[i])).setText("Traveller " + (char) ('B' + i));
        }
        ((EditText) passengers.findViewById(R.id.passenger_name_one)).setText("Traveller A");
        for (int i = 0; i < others.length; i++) {
            assertEquals("Traveller " + (char) ('B' + i), text(passengers.findViewById(others[i])));
        }
    }

    // ---- the app's screens, one after the other ----

    private PackageBookingHome packageHome() {
        // Built with textlang english so the screens show the English texts that the asserts
        // expect.
        HomeActivity home = build(HomeActivity.class, new Intent().putExtra("textlang", "english"));
        home.findViewById(R.id.home_package_booking).performClick();
        return next(home, PackageBookingHome.class);
    }

    /**
     * Walks from the package home to the passenger screen: open the trip list, find the row by
     * package name, set tomorrow's date and the passenger count, pick deluxe and book. Then take
     * the first service, tap count free seats and deliver the seat result. The list must hold
     * exactly two packages, and only Somnath Darshan shows its details layout.
     */
    private PackagePassengerInfo toPassengers(String packageName, int count) {
        PackageBookingHome home = packageHome();
        home.findViewById(R.id.bookTicket).performClick();
        RecyclerView trips = home.findViewById(R.id.packageResult);
        TestServer.await(() -> trips.getAdapter() != null);
        View row = row(trips, packageName, R.id.packageName);
        assertEquals(2, trips.getAdapter().getItemCount());
        assertEquals(packageName.equals("Somnath Darshan") ? View.VISIBLE : View.GONE,
                row.findViewById(R.id.packageDetailsLayout).getVisibility());
        row.findViewById(R.id.datePickerEditText).performClick();
        String[] tomorrow = day(1).split("/");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // day(1) yields dd/MM/yyyy, so index 2 is the year, 1 the month and 0 the day. The month
        // is lowered by one because DatePicker months start at 0; for example, MM 03 becomes month
        // argument 2.
        picker.updateDate(Integer.parseInt(tomorrow[2]), Integer.parseInt(tomorrow[1]) - 1, Integer.parseInt(tomorrow[0]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) row.findViewById(R.id.passengerCountSpinner)).setSelection(count - 1);
        row.findViewById(R.id.deluxeOption).performClick();
        row.findViewById(R.id.bookButton).performClick();

        PackageBookingSearchResult services = next(home, PackageBookingSearchResult.class);
        RecyclerView list = services.findViewById(R.id.search_results_recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        // A null text makes row() return the first laid-out row, whatever it shows.
        View service = row(list, null, 0);
        assertEquals(packageName.equals("Somnath Darshan") ? "RJTSMN0630" : "VDRKVD0730", text(service.findViewById(R.id.tripcode)));
        service.performClick();
        // The seat screen is started for a result, so its intent is kept. Once the seat screen
        // finishes, its result is delivered back to the services screen by hand.
        Intent seatIntent = shadowOf(services).getNextStartedActivity();
        SeatSelectionActivity seats = build(SeatSelectionActivity.class, seatIntent);
        RecyclerView grid = seats.findViewById(R.id.recycler_view);
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        // Forces a layout so grid rows exist as children before clickSeats scans them.
        layout(grid);
        clickSeats(grid, count);
        TestServer.await(seats::isFinishing);
        shadowOf(services).receiveResult(seatIntent, Activity.RESULT_OK, shadowOf(seats).getResultIntent());
        PackagePassengerInfo passengers = next(services, PackagePassengerInfo.class);
        // hotelList is filled after the screen loads, so callers can read it right away only after
        // this wait.
        TestServer.await(() -> passengers.hotelList != null);
        return passengers;
    }

    /**
     * Fills one name and age pair per age passed, naming them Traveller A, Traveller B in order.
     * ids holds two rows, so at most two ages fit.
     */
    private static void fillPassengers(PackagePassengerInfo screen, String... ages) {
        int[][] ids = {{R.id.passenger_name_one, R.id.age_one}, {R.id.passenger_name_two, R.id.age_two}};
        for (int i = 0; i < ages.length; i++) {
            ((EditText) screen.findViewById(ids[i][0])).setText("Traveller " + (char) ('A' + i));
            ((EditText) screen.findViewById(ids[i][1])).setText(ages[i]);
        }
        ((EditText) screen.findViewById(R.id.email)).setText("traveller@example.com");
        ((EditText) screen.findViewById(R.id.phone)).setText(PHONE);
    }

    /**
     * Clears all six boxes first so nothing from an earlier code remains, then puts one character
     * per box. The code must have at least six characters, or substring throws.
     */
    private static void typeOtp(Activity screen, String otp) {
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};
        for (int id : boxes) {
            ((EditText) screen.findViewById(id)).setText("");
        }
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    /** Taps the first free seats of the seat map (only free seats take taps). */
    private static void clickSeats(RecyclerView grid, int count) {
        // Rows are scanned in order, each across its six seat slots. A seat is tapped only if it
        // is visible and has a click listener, and scanning stops once count reaches 0. Only rows
        // already laid out as children are seen.
        for (int i = 0; i < grid.getChildCount() && count > 0; i++) {
            for (int id : new int[]{R.id.seat1, R.id.seat2, R.id.seat3, R.id.seat4, R.id.seat5, R.id.seat6}) {
                View seat = grid.getChildAt(i).findViewById(id);
                if (count > 0 && seat.getVisibility() == View.VISIBLE && seat.hasOnClickListeners()) {
                    seat.performClick();
                    count--;
                }
            }
        }
    }

    /**
     * Lays the list out so its rows exist as children, then returns the first row whose textId
     * view reads text; a null text takes the first row. If no row matches, the test fails.
     */
    private static View row(RecyclerView list, String text, int textId) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text == null || text.equals(text(row.findViewById(textId)))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void layout(RecyclerView list) {
        // An exact 1080 by 6000 px frame makes the list bind as many rows as fit in that height,
        // since RecyclerView creates children only for the area it lays out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** dd/MM/yyyy, days from today. */
    private static String day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar months start at 0, hence the +1, and %02d pads to two digits, so the 5th day of
        // the 3rd month reads 05/03/yyyy. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d/%02d/%04d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views can be found right away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent awaitStarted(Activity from) {
        // A one-element array lets the lambda store the intent it polled, since a local it
        // captures must be effectively final. getNextStartedActivity also removes the intent from
        // the queue, so one wait both finds it and consumes it.
        Intent[] started = new Intent[1];
        TestServer.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The screen the app starts next from this one (waiting for network replies). */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = awaitStarted(from);
        // Fails the test when the started screen is not of the expected class, before building it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return build(type, intent);
    }
}
