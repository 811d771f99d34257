/*
 * Exercises ticket cancellation under Robolectric with bookings placed directly on the stub server
 * through its SOAP operations, then checks refunds, booking status and whether seats are freed.
 * Each cancellation goes through lookup, the OTP dialog, passenger selection and the fare screen
 * via toFareDetails, and next() builds whatever screen the app starts. The server clock is set
 * before each test, so the hours left before departure, and with them the refund percentage, are
 * the same on every run. The clock is cleared afterwards.
 */
package com.elrimex.mobileweb.ui.activities.ticket_cancellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import stubserver.StubServer;

/** Jobs 26-27: cancel a ticket booked on the stand-in (full and partial), forgot transaction password. */
@RunWith(RobolectricTestRunner.class)
public class TicketCancellationTest {
    /**
     * Both values are sent in the SOAP booking and typed into the lookup form; the wrong-mobile
     * case below shows the server refuses details that do not match the booking.
     */
    private static final String MOBILE = "9876543210", EMAIL = "traveller@example.com";
    private StubServer server;

    @Before
    public void server() {
        server = TestServer.get();
        // A set time keeps the hours before each journey, and so the refund rule applied, constant
        // across runs.
        server.setNow(LocalDateTime.of(2030, 3, 4, 8, 0));
    }

    @After
    public void clock() {
        server.setNow(null);
    }

    @Test
    public void fullCancellationRefundsByTheRuleAndFreesTheSeats() throws Exception {
        // Ahmedabad -> Surat Express leaves 07/03 05:30, 69.5 h ahead: 90 % of basic 224 and toll 10 per seat.
        String pnr = book("07/03/2030", "11", "12");
        // Rows 0 and 1 cover every seat of a two-seat booking. The fare screen treats this as a
        // full cancellation and hides the partial layout.
        Activity fare = toFareDetails(pnr, 0, 1);
        assertEquals(View.GONE, fare.findViewById(R.id.partialCancellationLayout).getVisibility());
        assertEquals(pnr, text(fare, R.id.pnr2));
        assertEquals("Ahmedabad", text(fare, R.id.from2));
        assertEquals("90", text(fare, R.id.cancellation_percentage2R));
        // 420 is the expected refund for both seats together.
        assertEquals("420", text(fare, R.id.refund_amount2R));
        confirm(fare);
        assertEquals("CANCELLED", server.bookingStatus(pnr));

        // A cancelled PNR can no longer be looked up. Booking seats 11 and 12 again is what shows
        // they were freed.
        submit(lookup(), pnr, EMAIL, MOBILE);
        TestServer.await(() -> "Invalid parameters or data".equals(ShadowToast.getTextOfLatestToast()));
        book("07/03/2030", "11", "12");
    }

    @Test
    public void partialCancellationRefundsTheChosenSeatAndKeepsTheOthers() throws Exception {
        // Leaves 05/03 05:30, 21.5 h ahead: 50 % of one seat's basic 224 and toll 10.
        String pnr = book("05/03/2030", "21", "22", "23");
        // Only row 1 of three is ticked, so the screen shows the partial layout and hides the full
        // one.
        Activity fare = toFareDetails(pnr, 1);
        assertEquals(View.GONE, fare.findViewById(R.id.fullCancellationLayout).getVisibility());
        assertEquals(pnr, text(fare, R.id.pnr1));
        assertEquals("224", text(fare, R.id.basic_fare1));
        assertEquals("10", text(fare, R.id.toll_fee1));
        assertEquals("245", text(fare, R.id.transaction_amount1));
        // Per chosen seat, 50 % of the basic 224 is 112 and 50 % of the toll 10 is 5, so the
        // refund is 112 + 5 = 117.
        assertEquals("112", text(fare, R.id.basic_fare1R));
        assertEquals("5", text(fare, R.id.toll_fee1R));
        assertEquals("50", text(fare, R.id.cancellation_percentage1R));
        assertEquals("117", text(fare, R.id.refund_amount1R));
        RecyclerView remaining = fare.findViewById(R.id.remaining_passengers_list);
        assertEquals(2, remaining.getAdapter().getItemCount());
        confirm(fare);
        // Two passengers remain, so the booking stays CONFIRMED rather than becoming CANCELLED.
        assertEquals("CONFIRMED", server.bookingStatus(pnr));

        TicketCancellationActivity again = lookup();
        submit(again, pnr, EMAIL, MOBILE);
        // The new lookup lists only the two kept passengers, with seat 23 second. Booking seat 22
        // again then succeeds, showing that the cancelled row held that seat.
        TestServer.await(() -> again.booking.getAllPassengerDetailsByPnrNoResponse != null);
        assertEquals(2, again.booking.getAllPassengerDetailsByPnrNoResponse.length);
        assertEquals("23", again.booking.getAllPassengerDetailsByPnrNoResponse[1].getSeatNo());
        book("05/03/2030", "22");
    }

    @Test
    public void wrongDetailsAreRefused() throws Exception {
        TicketCancellationActivity screen = lookup();
        // An unknown PNR gets the server's refusal toast. A malformed email is rejected on the
        // form itself, so that toast needs no wait.
        submit(screen, "G99999999", EMAIL, MOBILE);
        TestServer.await(() -> "Invalid parameters or data".equals(ShadowToast.getTextOfLatestToast()));
        submit(screen, "G1", "not-an-email", MOBILE);
        assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());

        // Right PNR, another mobile: the OTP goes to the typed number, then the server refuses the details.
        String other = book("07/03/2030", "31"), pnr = book("07/03/2030", "32", "33");
        Dialog otp = otpDialog(screen, other, "9000000001");
        ((EditText) otp.findViewById(R.id.etOtp)).setText("000000".equals(server.otp("9000000001")) ? "111111" : "000000");
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        assertEquals(View.VISIBLE, otp.findViewById(R.id.txtOtpError).getVisibility());
        enterOtp(otp, "9000000001");
        TestServer.await(() -> "Invalid parameters or data".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started, so the screen stayed on the lookup after the server refused.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Another PNR on the same screen lists its own passengers; nobody ticked: the selection screen stays.
        enterOtp(otpDialog(screen, pnr, MOBILE), MOBILE);
        Activity select = next(screen);
        // The two passengers of pnr are listed, not the single one of other.
        assertEquals(2, ((RecyclerView) select.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        select.findViewById(R.id.confirm_btn).performClick();
        assertEquals("No passenger selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordAnswersForAKnownPnrOnly() {
        String pnr = book("07/03/2030", "41");
        assertNotNull(server.txnPassword(pnr));
        Forgot_Txn_Pass screen = Robolectric.buildActivity(Forgot_Txn_Pass.class,
                new Intent().putExtra("textlang", "english")).setup().get();
        EditText field = screen.findViewById(R.id.pnr);
        View button = screen.findViewById(R.id.txnpassBtn);
        field.setText("G00000000");
        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals("", field.getText().toString());
        TestServer.await(() -> "Invalid PNR.NO".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(button.isEnabled());
        field.setText(pnr);
        button.performClick();
        TestServer.await(() -> "Message Sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- the app's screens ----

    private TicketCancellationActivity lookup() {
        return Robolectric.buildActivity(TicketCancellationActivity.class,
                new Intent().putExtra("textlang", "english")).setup().get();
    }

    private static void submit(Activity screen, String pnr, String email, String mobile) {
        ((EditText) screen.findViewById(R.id.pnr)).setText(pnr);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.phone)).setText(mobile);
        screen.findViewById(R.id.submitBtn).performClick();
    }

    /**
     * Remembers the latest dialog before submitting, so the wait accepts only a new, showing
     * dialog that holds the OTP field. Without this, it could return the dialog from an earlier
     * submit on the same screen.
     */
    private Dialog otpDialog(Activity screen, String pnr, String mobile) {
        Dialog before = ShadowDialog.getLatestDialog();
        submit(screen, pnr, EMAIL, mobile);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.etOtp) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types the code the server sent to mobile, so mobile must be the number typed into the form.
     */
    private void enterOtp(Dialog otp, String mobile) {
        ((EditText) otp.findViewById(R.id.etOtp)).setText(server.otp(mobile));
        otp.findViewById(R.id.btnVerifyOtp).performClick();
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The target class is read from the started intent, so callers get whatever screen the app
        // opened. The cast assumes the class is an Activity.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName()),
                next[0]).setup().get();
    }

    /**
     * Looks up pnr, verifies the OTP, ticks the given adapter rows on the selection screen,
     * confirms, and returns the fare screen the app opens.
     */
    private Activity toFareDetails(String pnr, int... rows) throws Exception {
        TicketCancellationActivity screen = lookup();
        enterOtp(otpDialog(screen, pnr, MOBILE), MOBILE);
        Activity select = next(screen);
        assertEquals(pnr, text(select, R.id.pnr2));
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // measure(0, 0) passes UNSPECIFIED specs, and the layout call then gives the list a 1000
        // by 2000 frame. Rows must be laid out, or findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int row : rows)
            ((CheckBox) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.isSelected)).setChecked(true);
        select.findViewById(R.id.confirm_btn).performClick();
        return next(select);
    }

    private static void confirm(Activity fare) throws Exception {
        // Submitting must lead to the success screen, whose class is checked after next() builds
        // it.
        fare.findViewById(R.id.submitBtn).performClick();
        Activity done = next(fare);
        assertTrue(done instanceof CancellationSuccessActivity);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- booking on the stand-in, with the SOAP operations the app's advance booking sends ----

    private static String book(String date, String... seats) {
        // Builds the SOAP argument by hand. Names are Passenger plus the seat, joined with commas,
        // and the seats form a comma list; for example, seats 11 and 12 give "Passenger
        // 11,Passenger 12" and "11,12". The PNR from the temporary save is then confirmed with the
        // second call.
        StringBuilder arg = new StringBuilder("<arg0><serviceID>1001</serviceID><journeyDate>" + date
                + "</journeyDate><startPlaceID>101</startPlaceID><endPlaceID>106</endPlaceID><phoneNumber>" + MOBILE
                + "</phoneNumber><emailId>" + EMAIL + "</emailId><passengerNameAnd>");
        for (int i = 0; i < seats.length; i++) arg.append(i == 0 ? "" : ",").append("Passenger ").append(seats[i]);
        arg.append("</passengerNameAnd><seatNoAndroid>").append(String.join(",", seats)).append("</seatNoAndroid></arg0>");
        String pnr = TestServer.field(TestServer.call("SaveBookingDetailsTemporary", arg.toString()), "pnrNumber");
        TestServer.field(TestServer.call("ConfirmAdvSeatBookingAndroid", "<arg0><pnrNumber>" + pnr + "</pnrNumber></arg0>"), "pnrMasterID");
        return pnr;
    }
}
