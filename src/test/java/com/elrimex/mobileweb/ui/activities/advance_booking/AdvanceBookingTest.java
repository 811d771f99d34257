/*
 * End-to-end Robolectric tests of advance booking. Each test walks Home, then the search form,
 * results, seat map, passenger form, fare details and reference number, then a payment gateway and
 * a failure or success screen. The stub server is queried directly for booking status, divyang ids
 * and OTPs. No screen is started by the framework: each step takes the next started intent from
 * the shadow, parcels it as the platform would, and builds the next activity from it. Results from
 * child screens are fed back with receiveResult. The seatRequest and payRequest fields carry the
 * last seat and payment request between helpers, so pickService or gateway must run before choose
 * or paid uses them. Whether a gateway run is paid depends on static testPaid flags, which
 * resetPayments clears after each test.
 */
package com.elrimex.mobileweb.ui.activities.advance_booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.TestServer;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.elrimex.mobileweb.models.AddBlockSeatsResponse;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.payment_gateway.AggreepayGateway;
import com.elrimex.mobileweb.ui.activities.payment_gateway.NSDL_PaymentGateway;
import com.elrimex.mobileweb.ui.activities.payment_gateway.PaytmPaymentGateway;
import com.paytm.pgsdk.TransactionManager;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Advance booking from Home through search, seats, passengers, fare, reference number and payment. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceBookingTest {
    /**
     * Kept so tests can read a booking's status, a divyang id or an OTP straight from the stub
     * server.
     */
    private StubServer server;
    /**
     * Tomorrow relative to the test run. Every search date is derived from it, so it always falls
     * after today.
     */
    private final LocalDate day = LocalDate.now().plusDays(1);
    /**
     * The seat-selection intent the results screen started last. receiveResult needs this request
     * to tie a seat result back to it.
     */
    private Intent seatRequest;
    /**
     * The gateway intent the reference screen started last; paid passes it to receiveResult.
     */
    private Intent payRequest;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /**
     * The testPaid flags are static and outlive a test, so they are cleared after each one to stop
     * a paid state from leaking into the next.
     */
    @After
    public void resetPayments() {
        TransactionManager.testPaid = false;
        PaymentGatewayPaymentInitializer.testPaid = false;
        NSDL_PaymentGateway.testPaid = false;
    }

    @Test
    public void onwardBookingFailsUnpaidOnEachGatewayAndIsConfirmedWhenPaid() {
        // Two adults, general quota, single trip for tomorrow.
        AdvanceBookingSearchResultActivity results = search("Ahmedabad", "Surat", day, 2, 0, R.id.general);
        choose(results, "AHDSRT1730", 8, 9);
        FareDetailsActivity fare = passengers(start(PassengerInfoActivity.class, next(results)), "Asha Patel", "34", "Ravi Patel", "36");
        assertEquals("Geeta Mandir Bus Port", text(fare, R.id.boardingPoint1));
        assertEquals("8(A) ,9(M) ", text(fare, R.id.seatNo1));
        // Each row holds a payment radio id, the gateway activity it must start, and the failure
        // text expected while that gateway is unpaid.
        Object[][] options = {{R.id.paytm, PaytmPaymentGateway.class, "Payment Not Completed"},
                {R.id.paygov, NSDL_PaymentGateway.class, "Transaction Cancelled!"},
                {R.id.aggrepay, AggreepayGateway.class, "Transaction Error!"}};
        // Each unpaid attempt takes a new reference from the same fare screen. The failure
        // screen's description must be the gateway message plus " |OB.Ref:" and the onward
        // reference shown. The booking stays TEMP on the server.
        for (Object[] option : options) {
            ReferenceNumberActivity reference = reference(fare, (Integer) option[0]);
            Activity gateway = gateway(reference, (Class<?>) option[1]);
            assertEquals(option[2] + " |OB.Ref:" + text(reference, R.id.onwardJourney),
                    text(start(BillDeskFailtrans.class, next(gateway)), R.id.error_description));
            assertEquals("TEMP", server.bookingStatus(pnrs(reference)[0]));
        }
        // The Axis option only shows a toast on submit and starts no screen.
        ReferenceNumberActivity axis = reference(fare, R.id.axisPay);
        axis.findViewById(R.id.submitBtn).performClick();
        assertEquals("Axis Bank Check", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(axis).getNextStartedActivity());

        // Only the flag read by the Aggrepay SDK is set, so the Aggrepay run below is expected to
        // succeed.
        PaymentGatewayPaymentInitializer.testPaid = true;
        ReferenceNumberActivity reference = reference(fare, R.id.aggrepay);
        BookingSuccessActivity success = paid(reference, AggreepayGateway.class);
        String pnr = pnrs(reference)[0];
        assertEquals("CONFIRMED", server.bookingStatus(pnr));
        assertEquals("PNR : " + pnr, text(success, R.id.pnr1));
        assertEquals("Seats : 8(A) ,9(M) ", text(success, R.id.seat_numbers1));
        // The total is shown through a double, so a fare text of "250" is expected as "INR 250.0".
        assertEquals("INR " + Double.parseDouble(text(fare, R.id.total_fare1)), text(success, R.id.total_fare));
        // Reopening the seat map for the same service: seat 8, now confirmed, must have no click
        // listener, while seat 10 is still selectable.
        RecyclerView grid = seatMap(pickService(results, "AHDSRT1730"));
        assertTrue(!seat(grid, 8).hasOnClickListeners() && seat(grid, 10).hasOnClickListeners());
    }

    @Test
    public void returnJourneyCarriesBothLegsToTheConfirmedBooking() {
        // Onward journey two days after tomorrow, return four days after, with one adult and one
        // child.
        AdvanceBookingSearchResultActivity results = search("Ahmedabad", "Vadodara", day.plusDays(2), day.plusDays(4), 1, 1, R.id.general);
        choose(results, "AHDSRT0530", 11, 12);
        // Once onward seats are chosen, the same results screen switches to the return list, and
        // the date label ends with "(Return Journey)".
        assertTrue(text(results, R.id.date).endsWith("(Return Journey)"));
        TestServer.await(() -> row(results, "SRTAHD1500") != null);
        results.findViewById(R.id.nextDay).performClick();
        // Next day moves the return date one day on; the pattern formats dd/mm/yyyy, followed by a
        // space, a newline and the return suffix. The from place is the onward destination.
        assertEquals(String.format("%1$td/%1$tm/%1$tY \n(Return Journey)", day.plusDays(5)), text(results, R.id.date));
        assertEquals("Vadodara", text(results, R.id.from));
        TestServer.await(() -> row(results, "SRTAHD1500") != null);
        // Going back one day restores the original return date before the return service is
        // picked.
        results.findViewById(R.id.previousDay).performClick();
        assertEquals(String.format("%1$td/%1$tm/%1$tY \n(Return Journey)", day.plusDays(4)), text(results, R.id.date));
        choose(results, "SRTAHD1500", 21, 22);
        // Choosing return seats must not finish the results screen.
        assertNotNull("the return list stays behind the passenger screen", row(results, "SRTAHD1500"));
        // The second passenger's age of 8 fills the child slot of this search.
        FareDetailsActivity fare = passengers(start(PassengerInfoActivity.class, next(results)), "Asha Patel", "34", "Meet Patel", "8");
        assertEquals("Vadodara Central Bus Station", text(fare, R.id.boardingPoint2));
        assertEquals("SRTAHD1500", text(fare, R.id.tripCode2));
        ReferenceNumberActivity reference = reference(fare, R.id.paygov);
        // Both PNRs are read before paying, so the unpaid run can be checked on the return leg.
        String[] pnrs = pnrs(reference);
        gateway(reference, NSDL_PaymentGateway.class);
        assertEquals("TEMP", server.bookingStatus(pnrs[1]));

        // Only the NSDL flag is set, so this paid run goes through NSDL_PaymentGateway.
        NSDL_PaymentGateway.testPaid = true;
        BookingSuccessActivity success = paid(reference, NSDL_PaymentGateway.class);
        assertEquals("CONFIRMED", server.bookingStatus(pnrs[0]));
        assertEquals("CONFIRMED", server.bookingStatus(pnrs[1]));
        assertEquals("PNR : " + pnrs[0], text(success, R.id.pnr1));
        assertEquals("PNR : " + pnrs[1], text(success, R.id.pnr2));
        assertEquals("Seats : 21(W) ,22(A) ", text(success, R.id.seat_numbers2));
        // Both legs are charged together: for example 300 and 250 are expected as "INR 550.0".
        double total = Double.parseDouble(text(fare, R.id.total_fare1)) + Double.parseDouble(text(fare, R.id.total_fare2));
        assertEquals("INR " + total, text(success, R.id.total_fare));
    }

    @Test
    public void divyangIsVerifiedAndBookedAloneAndWithHelper() {
        // Divyang quota for one adult; a card pops up on the service row instead of a seat screen
        // opening directly.
        AdvanceBookingSearchResultActivity results = search("Ahmedabad", "Nadiad", day.plusDays(3), 1, 0, R.id.divyang);
        View card = divyangCard(results, "AHDSRT0530", "GJ0710001", "MORE THAN 80% BLIND");
        // The date of birth and percentage are filled from the id and disability type lookup.
        assertEquals("12/04/1980", ((EditText) card.findViewById(R.id.div_dob)).getText().toString());
        assertEquals("100", ((EditText) card.findViewById(R.id.div_percent)).getText().toString());
        ((EditText) card.findViewById(R.id.div_otpNumber)).setText("000000");
        // The OTP typed just above must be rejected with a toast; the real one is then fetched
        // from the stub server.
        card.findViewById(R.id.div_submit).performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.div_otpNumber)).setText(server.divyangOtp("GJ0710001"));
        card.findViewById(R.id.div_submit).performClick();
        // After a valid OTP the results screen starts seat selection. seatRequest is set here
        // because pickService is not used on this path.
        seatRequest = next(results);
        shadowOf(results).receiveResult(seatRequest, Activity.RESULT_OK, pickSeats(start(SeatSelectionActivity.class, seatRequest), 13));
        PassengerInfoActivity passengers = start(PassengerInfoActivity.class, next(results));
        // The passenger form is prefilled from the divyang record with the name and phone.
        assertEquals("Ramesh Patel", text(passengers, R.id.passenger_name_one));
        assertEquals("9898012345", text(passengers, R.id.phone));
        // No rows are passed, so the prefilled row is kept, and passengers leaves the existing
        // phone as it is.
        FareDetailsActivity fare = passengers(passengers);
        // A lone divyang passenger travels free.
        assertEquals("0", text(fare, R.id.total_fare1));
        ReferenceNumberActivity free = reference(fare, R.id.paytm);
        // With a zero fare the normal pay button is hidden, and a separate divyang submit books
        // without any gateway.
        assertEquals(View.GONE, free.findViewById(R.id.submitBtn).getVisibility());
        free.findViewById(R.id.submitBtnDivyang).performClick();
        // peekNextStartedActivity waits without consuming, so next() below still gets the intent.
        TestServer.await(() -> shadowOf(free).peekNextStartedActivity() != null);
        BookingSuccessActivity success = start(BookingSuccessActivity.class, next(free));
        String pnr = pnrs(free)[0];
        assertEquals("CONFIRMED", server.bookingStatus(pnr));
        assertEquals("GJ0710001", server.divyangId(pnr));
        assertEquals("PNR : " + pnr, text(success, R.id.pnr1));

        // Each row holds a payment option, its gateway, its failure text and the divyang seat.
        // Every pass takes a new adjacent pair (14 and 15, 16 and 17, 18 and 19), so seats
        // confirmed in earlier passes do not clash.
        Object[][] options = {{R.id.paytm, PaytmPaymentGateway.class, "Payment Not Completed", 14},
                {R.id.aggrepay, AggreepayGateway.class, "Transaction Error!", 16},
                {R.id.paygov, NSDL_PaymentGateway.class, "Transaction Cancelled!", 18}};
        for (Object[] option : options) {
            int seat = (Integer) option[3];
            // Divyang-with-helper needs exactly two adults.
            results = search("Ahmedabad", "Nadiad", day.plusDays(3), 2, 0, R.id.div_helper);
            card = divyangCard(results, "AHDSRT0530", "GJ0710002", "MORE THAN 75% ORTHO HANDICAP");
            assertEquals("50", ((EditText) card.findViewById(R.id.div_percent)).getText().toString());
            ((EditText) card.findViewById(R.id.div_otpNumber)).setText(server.divyangOtp("GJ0710002"));
            card.findViewById(R.id.div_submit).performClick();
            seatRequest = next(results);
            shadowOf(results).receiveResult(seatRequest, Activity.RESULT_OK, pickSeats(start(SeatSelectionActivity.class, seatRequest), seat, seat + 1));
            // The null pair skips the prefilled divyang row, so only the helper row is filled.
            fare = passengers(start(PassengerInfoActivity.class, next(results)), null, null, "Hetal Shah", "40");
            assertEquals("0", text(fare, R.id.total_fare1));
            String helperFare = text(fare, R.id.total_fare2);
            // Only the helper leg is charged: the divyang leg is 0 and the helper leg is above 0.
            assertTrue(Double.parseDouble(helperFare) > 0);
            ReferenceNumberActivity reference = reference(fare, (Integer) option[0]);
            String[] pnrs = pnrs(reference);
            Activity gateway = gateway(reference, (Class<?>) option[1]);
            assertEquals(option[2] + " |OB.Ref:" + text(reference, R.id.onwardJourney),
                    text(start(BillDeskFailtrans.class, next(gateway)), R.id.error_description));
            assertEquals("TEMP", server.bookingStatus(pnrs[1]));
            // All three flags are set so whichever gateway this row uses is paid. They are cleared
            // right after, so the next pass's unpaid run fails again.
            TransactionManager.testPaid = PaymentGatewayPaymentInitializer.testPaid = NSDL_PaymentGateway.testPaid = true;
            success = paid(reference, (Class<?>) option[1]);
            resetPayments();
            assertEquals("CONFIRMED", server.bookingStatus(pnrs[0]));
            assertEquals("CONFIRMED", server.bookingStatus(pnrs[1]));
            assertEquals("GJ0710002", server.divyangId(pnrs[1]));
            assertEquals("PNR : " + pnrs[0], text(success, R.id.pnr1));
            assertEquals("PNR : " + pnrs[1], text(success, R.id.pnr2));
            // The second leg holds the helper's seat: for a pass starting at 14 the text starts
            // with "Seats : 15(".
            assertTrue(text(success, R.id.seat_numbers2).startsWith("Seats : " + (seat + 1) + "("));
            // The amount paid equals the helper fare alone.
            assertEquals("INR " + Double.parseDouble(helperFare), text(success, R.id.total_fare));
        }
    }

    @Test
    public void searchFormChecksRecentSearchesSortingAndNoBus() {
        AdvanceBookingSearchActivity form = form("english");
        LocalDate last = LocalDate.now().plusDays(60);
        // The latest bookable day is 60 days ahead. CalendarDay takes a 0-based month, hence the
        // minus one.
        assertEquals(0, form.maxDateForAdvResvBooking.compareTo(
                new MonthAdapter.CalendarDay(last.getYear(), last.getMonthValue() - 1, last.getDayOfMonth())));
        // Each row holds from, to, adults, children (-1 leaves the field empty), quota and the
        // snackbar text the form must show.
        Object[][] rejected = {
                {"Ahmedabad", "Surat", -1, -1, R.id.general, "No. of passengers can not be zero"},
                {"Ahmedabadx", "Surat", 2, 0, R.id.general, "Please select a valid start place"},
                {"Ahmedabad", "Suratx", 2, 0, R.id.general, "Please select a valid end place"},
                {"Ahmedabad", "Surat", 5, 2, R.id.general, "No. of passengers can not be greater than 6"},
                {"Ahmedabad", "Surat", 0, 1, R.id.general, "No. of Adult passengers can not be zero"}};
        for (Object[] r : rejected) {
            fill(form, (String) r[0], (String) r[1], day, null, (Integer) r[2], (Integer) r[3], (Integer) r[4]);
            assertEquals(r[5], snackbar(form));
        }
        ((EditText) form.findViewById(R.id.childrenCount)).setText("1");
        ((RadioGroup) form.findViewById(R.id.radio)).check(R.id.div_helper);
        form.findViewById(R.id.search_btn).performClick();
        // The last rejected row left adults at 0. With one child this makes a helper search of one
        // passenger, which is refused with a toast and starts nothing.
        assertEquals("No.of Divyang with Helper passengers can not be greater/ Lesser than 2 ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        ((RadioGroup) form.findViewById(R.id.radio)).check(R.id.general);
        // Switching back to General must make the counts editable and the return trip selectable
        // again.
        assertTrue("General unlocks the counts and the return trip", form.findViewById(R.id.childrenCount).isFocusable()
                && form.findViewById(R.id.adultCount).isFocusable() && form.findViewById(R.id.round_trip).isClickable());

        form.findViewById(R.id.round_trip).performClick();
        form.onDatePicked(form.findViewById(R.id.return_date), day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        form.findViewById(R.id.single_trip).performClick();
        form.findViewById(R.id.round_trip).performClick();
        // A return date picked and then dropped by going back to single trip must be cleared when
        // round trip is chosen again.
        assertEquals("", text(form, R.id.return_date));
        form.findViewById(R.id.single_trip).performClick();
        fill(form, "Ahmedabad", "Kevadia", day, null, 1, -1, R.id.general);
        Intent noBus = next(form);
        assertNull(((SearchParams) noBus.getSerializableExtra("SEARCH_PARAM")).getReturnDate());
        // The children field was emptied by passing -1, and the search parameters carry 0.
        assertEquals("an emptied child count is sent as none", 0, ((SearchParams) noBus.getSerializableExtra("SEARCH_PARAM")).getChildrenCount());
        AdvanceBookingSearchResultActivity none = start(AdvanceBookingSearchResultActivity.class, noBus);
        // With no service the results screen finishes itself. Its result code is passed back to
        // the form, which shows the no-bus toast.
        TestServer.await(none::isFinishing);
        shadowOf(form).receiveResult(noBus, shadowOf(none).getResultCode(), null);
        assertEquals("Sorry, no bus service is available for your selection", ShadowToast.getTextOfLatestToast());

        AdvanceBookingSearchResultActivity results = search("Ahmedabad", "Surat", day, 1, 0, R.id.general);
        // Results are listed by departure time in ascending text order by default.
        assertEquals(sorted(column(results, R.id.departure_time), false), column(results, R.id.departure_time));
        results.findViewById(R.id.class_btn).performClick();
        // The class button orders the class column in descending text order.
        assertEquals(sorted(column(results, R.id.booking_class), true), column(results, R.id.booking_class));
        results.findViewById(R.id.price_btn).performClick();
        List<String> prices = column(results, R.id.price);
        // Prices are compared numerically after their first four characters, so 95 comes before
        // 120, which plain text order would reverse.
        prices.sort(java.util.Comparator.comparingDouble(p -> Double.parseDouble(p.substring(4))));
        assertEquals(prices, column(results, R.id.price));
        results.findViewById(R.id.nextDay).performClick();
        String after = String.format("%1$td/%1$tm/%1$tY", day.plusDays(1));
        assertEquals(after, text(results, R.id.date));
        TestServer.await(() -> row(results, "AHDSRT0530") != null);
        results.findViewById(R.id.previousDay).performClick();
        assertEquals(String.format("%1$td/%1$tm/%1$tY", day), text(results, R.id.date));

        // A fresh form lists recent searches newest first: Surat was searched after Kevadia.
        // Tapping an entry fills the form's places.
        AdvanceBookingSearchActivity again = form("english");
        RecyclerView recent = again.findViewById(R.id.last_Search);
        layout(recent);
        assertEquals("Ahmedabad - Surat", ((TextView) recent.getChildAt(0).findViewById(R.id.xTvSource)).getText().toString());
        assertEquals("Ahmedabad - Kevadia", ((TextView) recent.getChildAt(1).findViewById(R.id.xTvSource)).getText().toString());
        recent.getChildAt(1).performClick();
        assertEquals("Kevadia", text(again, R.id.to_location));
    }

    @Test
    public void seatMapShowsTheServerSeatsAndBlocksExactlyTheChosenOnes() {
        // Three adults, so the seat screen waits for three seats before blocking.
        AdvanceBookingSearchResultActivity results = search("Gandhinagar", "Rajkot", day, 3, 0, R.id.general);
        Activity seats = pickService(results, "GNRRJT0700");
        RecyclerView grid = seatMap(seats);
        // Seat 50 is shown but cannot be tapped, while seat 1 can.
        assertTrue(!seat(grid, 50).hasOnClickListeners() && seat(grid, 1).hasOnClickListeners());
        seat(grid, 3).performClick();
        seat(grid, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two taps out of three must leave the seat screen open; pickSeats then taps the third.
        assertTrue(!seats.isFinishing());
        Intent picked = pickSeats(seats, 5);
        assertEquals(3, ((List<?>) picked.getSerializableExtra("SELECTED_SEATS")).size());
        // The result carries the three chosen seats and one server block id for each of them.
        assertEquals(3, ((AddBlockSeatsResponse) picked.getSerializableExtra("ADD_BLOCK_SEATS_RESPONSE")).getSeatBlockIds().length);
        grid = seatMap(pickService(results, "GNRRJT0700"));
        // The blocked seats 3 and 5 are no longer selectable, while seat 8 still is.
        assertTrue(!seat(grid, 3).hasOnClickListeners() && !seat(grid, 5).hasOnClickListeners() && seat(grid, 8).hasOnClickListeners());

        AdvanceBookingSearchActivity gujarati = form("gujarati");
        fill(gujarati, "Rajkot", "Somnath", day, null, 1, 0, R.id.single_lady);
        Intent lady = next(gujarati);
        // A single-lady search for one adult is sent as one female adult.
        assertEquals(1, ((SearchParams) lady.getSerializableExtra("SEARCH_PARAM")).getAdultFemaleCount());
        grid = seatMap(pickService(results(lady), "RJTSMN2200"));
        // For the single-lady search seat 7 is offered and seat 8 is not.
        assertTrue(seat(grid, 7).hasOnClickListeners() && !seat(grid, 8).hasOnClickListeners());
    }

    @Test
    public void passengerDetailsAreChecked() {
        AdvanceBookingSearchResultActivity results = search("Rajkot", "Somnath", day, 1, 1, R.id.general);
        choose(results, "RJTSMN0630", 8, 9);
        PassengerInfoActivity screen = start(PassengerInfoActivity.class, next(results));
        // Each row gives name, age, child name, child age, email and phone, then the toast
        // expected; each differs from a valid entry in one field.
        String[][] rejected = {
                {"", "30", "Meet", "8", "asha@example.com", "9824012345", "Passenger name cannot be empty"},
                {"Asha", "150", "Meet", "8", "asha@example.com", "9824012345", "Please enter valid age"},
                {"Asha", "30", "Meet", "12", "asha@example.com", "9824012345", "Child passenger count mismatch"},
                {"Asha", "30", "Meet", "8", "asha@example", "9824012345", "Please enter valid email"},
                {"Asha", "30", "Meet", "8", "asha@example.com", "98240", "Please enter valid Mobile Number"},
                {"Asha", "30", "Meet", "8", "asha@example.com", "0824012345", "Invalid Mobile Number"},
                {"Asha", "30", "Meet", "8", "asha@example.com", "7777777777", "Invalid Mobile Number"},
                {"Asha", "30", "Meet", "8", "asha@example.com", "9876543210", "Invalid Mobile Number"}};
        int[] ids = {R.id.passenger_name_one, R.id.age_one, R.id.passenger_name_two, R.id.age_two, R.id.email, R.id.phone};
        for (String[] r : rejected) {
            for (int i = 0; i < ids.length; i++) ((EditText) screen.findViewById(ids[i])).setText(r[i]);
            screen.findViewById(R.id.confirm_btn).performClick();
            assertEquals(r[6], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        ((EditText) screen.findViewById(R.id.phone)).setText("9824012345");
        screen.findViewById(R.id.confirm_btn).performClick();
        Booking onward = (Booking) next(screen).getSerializableExtra("BOOKING_ONWARD");
        assertEquals("9824012345", onward.getPassengerInfo().getPhone());
    }

    /**
     * Returns the text of one view id in each laid-out result row, in display order.
     */
    private static List<String> column(Activity results, int id) {
        RecyclerView list = results.findViewById(R.id.search_results_recycler_view);
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    /**
     * Returns a sorted copy and leaves the input list untouched.
     */
    private static List<String> sorted(List<String> values, boolean descending) {
        List<String> out = new ArrayList<>(values);
        out.sort(descending ? java.util.Comparator.reverseOrder() : java.util.Comparator.naturalOrder());
        return out;
    }

    /** The text of the snackbar a form check shows; it is then let time out. */
    private static String snackbar(Activity a) {
        // Half a second lets the snackbar appear. Five more seconds let it time out so the next
        // check cannot read a stale one. A check that fails must also start no screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        TextView bar = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        String text = bar == null ? null : bar.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNull(shadowOf(a).getNextStartedActivity());
        return text;
    }

    /** Taps a service of a divyang search and verifies the card: id, disability type (the lookup), authority. */
    private View divyangCard(AdvanceBookingSearchResultActivity results, String tripCode, String id, String type) {
        // Taps the row once it is shown; the card opens in a popup window, which the application
        // shadow reports as the latest one.
        TestServer.await(() -> row(results, tripCode) != null);
        row(results, tripCode).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View card = popup.getContentView();
        ((EditText) card.findViewById(R.id.div_id)).setText(id);
        select(card.findViewById(R.id.div_disablity), type);
        // The date of birth arrives after the disability type is chosen, so the authority is
        // picked only once the lookup is done.
        TestServer.await(() -> ((EditText) card.findViewById(R.id.div_dob)).getText().length() > 0);
        select(card.findViewById(R.id.div_authority), "DSWO AHMEDABAD");
        return card;
    }

    private static void select(android.widget.Spinner spinner, String item) {
        // Selects every position whose item equals the text. The looper is then idled so selection
        // listeners run, and the final assert fails if no item matched.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(item, spinner.getSelectedItem());
    }

    // ---- helpers: one step of the app each ----

    private AdvanceBookingSearchResultActivity search(String from, String to, LocalDate date, int adults, int children, int type) {
        // Single-trip form of the search helper.
        return search(from, to, date, null, adults, children, type);
    }

    private AdvanceBookingSearchResultActivity search(String from, String to, LocalDate date, LocalDate back, int adults,
                                                      int children, int type) {
        // A new form is reached through Home every time, so each search starts from a fresh
        // screen.
        AdvanceBookingSearchActivity form = form("english");
        fill(form, from, to, date, back, adults, children, type);
        return results(next(form));
    }

    private static AdvanceBookingSearchResultActivity results(Intent search) {
        AdvanceBookingSearchResultActivity results = start(AdvanceBookingSearchResultActivity.class, search);
        RecyclerView list = results.findViewById(R.id.search_results_recycler_view);
        // Also stops waiting when the screen finishes, which is how a no-bus search ends.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0 || results.isFinishing());
        return results;
    }

    /** Home -> the search form, once its place list and max date have arrived. */
    private static AdvanceBookingSearchActivity form(String textlang) {
        // Home is built in the given language, and its advance booking shortcut opens the form.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("textlang", textlang)).setup().get();
        home.findViewById(R.id.home_advance_booking).performClick();
        AdvanceBookingSearchActivity form = start(AdvanceBookingSearchActivity.class, next(home));
        // The form can only be filled once its layout is visible and the from-place suggestions
        // have loaded.
        TestServer.await(() -> form.findViewById(R.id.search_layout).getVisibility() == View.VISIBLE
                && ((AutoCompleteTextView) form.findViewById(R.id.from_location)).getAdapter().getCount() > 0);
        return form;
    }

    private static void fill(AdvanceBookingSearchActivity form, String from, String to, LocalDate date, LocalDate back,
                             int adults, int children, int type) {
        ((EditText) form.findViewById(R.id.from_location)).setText(from);
        ((EditText) form.findViewById(R.id.to_location)).setText(to);
        // The month is passed 0-based, as at the max-date check.
        form.onDatePicked(form.findViewById(R.id.onward_date), date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        if (back != null) {
            // Round trip must be chosen before a return date is picked.
            form.findViewById(R.id.round_trip).performClick();
            form.onDatePicked(form.findViewById(R.id.return_date), back.getYear(), back.getMonthValue() - 1, back.getDayOfMonth());
        }
        ((RadioGroup) form.findViewById(R.id.radio)).check(type);
        ((EditText) form.findViewById(R.id.adultCount)).setText(adults < 0 ? "" : String.valueOf(adults));
        ((EditText) form.findViewById(R.id.childrenCount)).setText(children < 0 ? "" : String.valueOf(children));
        form.findViewById(R.id.search_btn).performClick();
    }

    /** Picks a service and its seats; the seat result goes back to the results screen. */
    private void choose(AdvanceBookingSearchResultActivity results, String tripCode, int... seats) {
        Activity seatScreen = pickService(results, tripCode);
        // pickService has just set seatRequest to the intent this result answers.
        shadowOf(results).receiveResult(seatRequest, Activity.RESULT_OK, pickSeats(seatScreen, seats));
    }

    /** Taps the result row of a trip once the list shows it. */
    private Activity pickService(AdvanceBookingSearchResultActivity results, String tripCode) {
        TestServer.await(() -> row(results, tripCode) != null);
        row(results, tripCode).performClick();
        seatRequest = next(results);
        return start(SeatSelectionActivity.class, seatRequest);
    }

    /** Fills the passenger rows given (null = prefilled row), the email and an empty phone, then confirms. */
    private FareDetailsActivity passengers(PassengerInfoActivity screen, String... nameAge) {
        // Only three passenger rows exist. The values come as name and age pairs, so an odd
        // trailing value is ignored.
        int[][] rows = {{R.id.passenger_name_one, R.id.age_one}, {R.id.passenger_name_two, R.id.age_two},
                {R.id.passenger_name_three, R.id.age_three}};
        for (int i = 0; i < nameAge.length / 2; i++) {
            // A null name keeps that row as the screen prefilled it.
            if (nameAge[2 * i] == null) continue;
            ((EditText) screen.findViewById(rows[i][0])).setText(nameAge[2 * i]);
            ((EditText) screen.findViewById(rows[i][1])).setText(nameAge[2 * i + 1]);
        }
        ((EditText) screen.findViewById(R.id.email)).setText("asha@example.com");
        // A phone the screen prefilled is kept; only an empty one gets a valid number.
        if (text(screen, R.id.phone).isEmpty()) ((EditText) screen.findViewById(R.id.phone)).setText("9824012345");
        screen.findViewById(R.id.confirm_btn).performClick();
        FareDetailsActivity fare = start(FareDetailsActivity.class, next(screen));
        // Fare details load from the server, and main_content becomes visible once they are shown.
        TestServer.await(() -> fare.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
        return fare;
    }

    private ReferenceNumberActivity reference(FareDetailsActivity fare, int option) {
        ((RadioGroup) fare.findViewById(R.id.radio)).check(option);
        fare.findViewById(R.id.submitBtn).performClick();
        // Waits without consuming the started intent, so next() below can still take it.
        TestServer.await(() -> shadowOf(fare).peekNextStartedActivity() != null);
        return start(ReferenceNumberActivity.class, next(fare));
    }

    /** Pays on the reference screen and runs the gateway screen it opens until it is done. */
    private Activity gateway(ReferenceNumberActivity reference, Class<?> type) {
        reference.findViewById(R.id.submitBtn).performClick();
        payRequest = next(reference);
        @SuppressWarnings("unchecked")
        Activity gateway = start((Class<? extends Activity>) type, payRequest);
        // A gateway screen ends by finishing itself, paid or not.
        TestServer.await(gateway::isFinishing);
        return gateway;
    }

    /** A paid run: the gateway's result goes back to the reference screen, which opens the success screen. */
    private BookingSuccessActivity paid(ReferenceNumberActivity reference, Class<?> type) {
        Activity gateway = gateway(reference, type);
        // A paid run must end with RESULT_OK; its result intent is parceled before being handed
        // back, as the platform would deliver it.
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).getResultCode());
        shadowOf(reference).receiveResult(payRequest, Activity.RESULT_OK, parcel(shadowOf(gateway).getResultIntent()));
        return start(BookingSuccessActivity.class, next(reference));
    }

    /** PNRs of the temporary booking the reference screen shows (onward, then return or helper leg). */
    private static String[] pnrs(ReferenceNumberActivity reference) {
        // A single trip has one temporary record with one PNR. The return and helper cases use the
        // return record, which holds both PNRs in leg order.
        Booking onward = (Booking) reference.getIntent().getSerializableExtra("BOOKING_ONWARD");
        if (onward.getSaveBookingDetailsTemporary() != null) {
            return new String[]{onward.getSaveBookingDetailsTemporary().getPnrNumber()};
        }
        return new String[]{onward.getSaveReturnBookingDetailsTemporary().getPnrNumber(),
                onward.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber()};
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the laid-out row whose trip code matches, or null while the list does not show it
     * yet.
     */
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
        // The seat screen finishes by itself after the last needed tap blocks the seats, so the
        // taps must add up to the searched passenger count.
        RecyclerView grid = seatMap(seats);
        for (int n : numbers) seat(grid, n).performClick();
        TestServer.await(seats::isFinishing);
        return parcel(shadowOf(seats).getResultIntent());
    }

    private static RecyclerView seatMap(Activity seats) {
        RecyclerView grid = seats.findViewById(R.id.recycler_view);
        // Also stops waiting on finish, so a screen that closes during loading does not hang the
        // test.
        TestServer.await(() -> grid.getAdapter() != null || seats.isFinishing());
        layout(grid);
        return grid;
    }

    /**
     * Each grid row holds up to six seat views, and a view counts only if its tag is a Seat with
     * this number. An AssertionError is thrown if no laid-out view matches.
     */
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

    /**
     * Robolectric has no real drawing pass, so the view is measured and laid out at a fixed 1080
     * by 5000 pixels to make a RecyclerView create and bind its child rows.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent means the previous step started no screen, and the check reports that
        // before the class name is read.
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen's intent, passed through a parcel as the platform does. */
    private static Intent next(Activity from) {
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once.
        return parcel(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Writes the intent to a parcel, rewinds it and reads a new copy, so extras that cannot be
     * parceled fail here as they would on a device. A null intent passes through, and the parcel
     * is recycled even on failure.
     */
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
