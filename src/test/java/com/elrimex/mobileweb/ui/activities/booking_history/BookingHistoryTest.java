/*
 * Runs the booking-history screens under Robolectric against the StubServer from TestServer, with
 * each test first calling setNow(null) on that server. book and soap create bookings directly on
 * the server through SOAP posts, and their PNRs are then looked for in the app's lists. Each test
 * fills the history form and submits it; when a dialog with an OTP field appears, it enters the
 * code the server reports for that mobile. The result activity is built from the intent the form
 * started. awaitDialog, awaitToast and next poll through TestServer.await until main-looper work
 * produces the expected dialog, toast or started activity, and rows flattens a RecyclerView's
 * texts for substring checks.
 */
package com.elrimex.mobileweb.ui.activities.booking_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer;

/** Booking history (job 28) against the stand-in: a booking made on the server is listed for its contact and dates. */
@RunWith(RobolectricTestRunner.class)
public class BookingHistoryTest {
    /**
     * Used both to read the dates shown on the screen and to write journeyDate in SOAP requests;
     * day 5 of month 3 formats as "05/03/" followed by the four-digit year.
     */
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private StubServer server;

    @Before
    public void server() {
        server = TestServer.get();
        server.setNow(null);
    }

    @Test
    public void historyListsTheBookingForItsContactAndDates() {
        // The booking is for a journey 30 days ahead, yet the search below covers only today, so
        // the row is matched by the day it was made rather than its journey day.
        String pnr = book(server, "9811100001", "asha@example.com", LocalDate.now().plusDays(30), true);
        BookingHistoryActivity screen = historyScreen("english");
        fill(screen, "asha@example.com", "9811100001");
        // Both pickers open on today's date, so confirming them unchanged gives a today-to-today
        // range, which the next assertion checks.
        pickDate(screen, R.id.from_date);
        pickDate(screen, R.id.to_date);
        String today = LocalDate.now().format(DAY);
        assertEquals(today, ((EditText) screen.findViewById(R.id.to_date)).getText().toString());
        screen.findViewById(R.id.submitBtn).performClick();
        // Submitting with valid contact and dates opens an OTP dialog; awaitDialog waits for that
        // dialog rather than taking whatever dialog was shown last.
        Dialog otp = awaitDialog();
        ((EditText) otp.findViewById(R.id.etOtp)).setText(server.otp("9811100001"));
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        Activity result = next(screen, BookingHistorySearchResultActivity.class);
        // The header puts fixed spacing around the title and around TO, so this string must match
        // that spacing exactly.
        assertEquals("   BOOKING HISTORY\n" + today + "      TO      " + today,
                ((TextView) result.findViewById(R.id.header_text)).getText().toString());
        // All row texts are joined into one string, so each field is checked with contains,
        // without depending on row or view order.
        String rows = rows(result, R.id.history_search_results_recycler_view);
        assertTrue(rows, rows.contains("PNR - " + pnr) && rows.contains("Status - Confirmed")
                && rows.contains("Ahmedabad - Surat") && rows.contains("Mobile No. - 9811100001"));
        // Back goes home and closes the results, so Back from home does not return to them.
        result.onBackPressed();
        // The results screen is expected to finish itself on Back.
        assertTrue(result.isFinishing());

        // The same email with a different mobile matches no booking, so the form reports this with
        // a toast.
        fill(screen, "asha@example.com", "9811100002");
        screen.findViewById(R.id.submitBtn).performClick();
        awaitToast("No Bookings Found");
        // With the right contact, a range inside a past year excludes today's booking, and the
        // same toast must appear again; awaitToast counts toasts, so the earlier identical one
        // does not satisfy the wait.
        fill(screen, "asha@example.com", "9811100001");
        ((EditText) screen.findViewById(R.id.from_date)).setText("01/01/2020");
        ((EditText) screen.findViewById(R.id.to_date)).setText("31/12/2020");
        screen.findViewById(R.id.submitBtn).performClick();
        awaitToast("No Bookings Found");
    }

    @Test
    public void checksWrongOtpAndFailedBookingsWithoutOtp() {
        // An unconfirmed booking stays failed, one day later than the first test's journey, for
        // its own mobile.
        String failed = book(server, "9811100003", "ravi@example.com", LocalDate.now().plusDays(31), false);
        // In Gujarati the validation toasts asserted below are still English, while the result
        // rows use Gujarati labels.
        BookingHistoryActivity screen = historyScreen("gujarati");
        // An address with no dot after the @ is rejected before any dates are checked.
        fill(screen, "ravi@example", "9811100003");
        screen.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter valid Email ID", ShadowToast.getTextOfLatestToast());
        // Only five digits, so the mobile check fails while the email passes.
        fill(screen, "ravi@example.com", "98111");
        screen.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter valid Mobile Number", ShadowToast.getTextOfLatestToast());
        // The contact is valid, but both date fields are still empty.
        fill(screen, "ravi@example.com", "9811100003");
        screen.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please select From Date and To Date", ShadowToast.getTextOfLatestToast());

        String today = LocalDate.now().format(DAY);
        ((EditText) screen.findViewById(R.id.from_date)).setText(today);
        ((EditText) screen.findViewById(R.id.to_date)).setText(today);
        ((Spinner) screen.findViewById(R.id.status)).setSelection(1);
        // Idling lets the spinner's selection reach the activity before the submit reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Status index 1 goes straight to the results without an OTP dialog, and the server holds
        // no OTP for this mobile afterwards.
        screen.findViewById(R.id.submitBtn).performClick();
        Activity result = next(screen, BookingHistorySearchResultActivity.class);
        assertNull(server.otp("9811100003"));
        String rows = rows(result, R.id.history_search_results_recycler_view);
        assertTrue(rows, rows.contains("પી.એન.આર.નં. : - " + failed) && rows.contains("સ્થિતિ : - Failed"));

        // A confirmed booking for the same contact is added, and status index 0 then leads through
        // the OTP dialog.
        book(server, "9811100003", "ravi@example.com", LocalDate.now().plusDays(31), true);
        ((Spinner) screen.findViewById(R.id.status)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.submitBtn).performClick();
        Dialog otp = awaitDialog();
        ((EditText) otp.findViewById(R.id.etOtp)).setText("000000");
        // A code the server did not issue keeps the dialog open with its error text, and no
        // activity is started.
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        TextView error = otp.findViewById(R.id.txtOtpError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Wrong OTP entered", error.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * The textlang extra selects the screen's language, and setup() takes the activity through
     * create, start and resume.
     */
    private BookingHistoryActivity historyScreen(String lang) {
        return Robolectric.buildActivity(BookingHistoryActivity.class,
                new Intent().putExtra("textlang", lang)).setup().get();
    }

    private static void fill(Activity screen, String email, String mobile) {
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
    }

    /** Taps the date field and confirms the picker's preselected date (today). */
    private static void pickDate(BookingHistoryActivity screen, int field) {
        // Idling after the tap lets the picker fragment be committed, so the tag lookup can find
        // it.
        screen.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FRAG_TAG_DATE_PICKER");
        picker.getDialog().findViewById(R.id.done_button).performClick();
        // Idling again lets the picker's result be written into the field before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialog shown before is recorded so an earlier one is not returned, and requiring etOtp
     * skips date-picker or progress dialogs.
     */
    static Dialog awaitDialog() {
        Dialog before = ShadowDialog.getLatestDialog();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etOtp) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waiting for the count to rise as well as for the text means a repeated message, such as the
     * second "No Bookings Found", counts only when it is shown again.
     */
    public static void awaitToast(String text) {
        int shown = ShadowToast.shownToastCount();
        TestServer.await(() -> ShadowToast.shownToastCount() > shown && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A one-element array carries the intent out of the lambda; getNextStartedActivity removes the
     * intent it returns, so it is captured the first time it is non-null.
     */
    public static Activity next(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The visible texts of every row of a list, rows separated by "|". */
    public static String rows(Activity screen, int list) {
        RecyclerView view = screen.findViewById(list);
        view.measure(0, 0);
        view.layout(0, 0, 1000, 10000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            texts(view.getChildAt(i), out);
            out.append('|');
        }
        return out.toString();
    }

    /**
     * Depth-first walk: every TextView, including EditText and Button subclasses, adds its text
     * plus a newline, and groups recurse into their children.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Books seat(s) on the stand-in the way the app's advance booking does: a temporary booking
     * (SaveBookingDetailsTemporary, service 1001 Ahmedabad - Surat) and, when confirm, its confirmation.
     */
    public static String book(StubServer server, String mobile, String email, LocalDate journey, boolean confirm) {
        // Mirrors the app's own flow: read the service's seats for the day, hold one seat
        // temporarily, then confirm it only when asked; the PNR is returned either way.
        String day = journey.format(DAY);
        String seats = soap(server, "GetServiceSeatDetails", "<serviceID>1001</serviceID><journeyDate>" + day + "</journeyDate>");
        // The content of the first availableSeats element is used unchanged as seatNumber.
        String seat = value(seats, "availableSeats");
        String saved = soap(server, "SaveBookingDetailsTemporary", "<serviceID>1001</serviceID><journeyDate>" + day
                + "</journeyDate><startPlaceID>101</startPlaceID><endPlaceID>106</endPlaceID><seatNumber>" + seat
                + "</seatNumber><passengerName>Asha</passengerName><phoneNumber>" + mobile + "</phoneNumber><emailId>"
                + email + "</emailId>");
        String pnr = value(saved, "pnrNumber");
        if (confirm) soap(server, "ConfirmAdvSeatBookingAndroid", "<pnrNumber>" + pnr + "</pnrNumber>");
        return pnr;
    }

    /**
     * Returns the text of the first element with this name. The offset skips "<name>", which is
     * two characters longer than the name: "pnrNumber" has 9 characters and its tag 11. A missing
     * tag fails the test, and the failure message is the whole reply.
     */
    private static String value(String xml, String name) {
        int at = xml.indexOf("<" + name + ">");
        if (at < 0) throw new AssertionError(xml);
        return xml.substring(at + name.length() + 2, xml.indexOf("</" + name + ">", at));
    }

    /**
     * Wraps arg0 unescaped in a SOAP envelope for the named operation, so callers pass a ready XML
     * fragment; the reply body is returned as text.
     */
    private static String soap(StubServer server, String op, String arg0) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/ElrimexWS/ElrimexService").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                        + "xmlns:ws=\"http://ws.elrimex.com/\"><soapenv:Header/><soapenv:Body><ws:" + op + "><arg0>" + arg0
                        + "</arg0></ws:" + op + "></soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8));
            }
            // On a non-200 status the error stream is read, so a fault body still comes back and a
            // later value() call fails with it shown.
            try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // I/O errors become AssertionError, which fails the test without callers having to
            // declare checked exceptions.
            throw new AssertionError(e);
        }
    }
}
