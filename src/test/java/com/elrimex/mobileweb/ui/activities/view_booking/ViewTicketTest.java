/*
 * Checks the ticket view and SMS screen and the ticket history screen for tickets booked on the
 * server. It reuses BookingHistoryTest's helpers for booking, following intents, reading recycler
 * rows and awaiting toasts. Each test books tickets first, then fills the PNR and mobile fields,
 * submits, and inspects the next screen's rows or the toasts shown.
 */
package com.elrimex.mobileweb.ui.activities.view_booking;

import static com.elrimex.mobileweb.ui.activities.booking_history.BookingHistoryTest.DAY;
import static com.elrimex.mobileweb.ui.activities.booking_history.BookingHistoryTest.awaitToast;
import static com.elrimex.mobileweb.ui.activities.booking_history.BookingHistoryTest.book;
import static com.elrimex.mobileweb.ui.activities.booking_history.BookingHistoryTest.next;
import static com.elrimex.mobileweb.ui.activities.booking_history.BookingHistoryTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

import stubserver.StubServer;

/** View and SMS a ticket (job 29) and track ticket history by intent (job 30) for tickets booked on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ViewTicketTest {
    private StubServer server;

    @Before
    public void server() {
        server = TestServer.get();
        // The clock is cleared at the start, so a time pinned by another test cannot shift these
        // bookings.
        server.setNow(null);
    }

    @Test
    public void viewTicketsAndResendSmsForTodayOrLaterOnly() {
        // The upcoming ticket is dated 32 days ahead.
        LocalDate ahead = LocalDate.now().plusDays(32);
        String pnr = book(server, "9811100005", "mina@example.com", ahead, true);
        // The past ticket is booked with the server clock ten days back, so its journey eight days
        // ago was still in the future when it was booked.
        server.setNow(LocalDateTime.now().minusDays(10));
        String past;
        try {
            past = book(server, "9811100005", "mina@example.com", LocalDate.now().minusDays(8), true);
        } finally {
            server.setNow(null);
        }
        Activity screen = Robolectric.buildActivity(ViewandSMSTicket.class,
                new Intent().putExtra("textlang", "english")).setup().get();
        // A search by mobile number alone lists both tickets for that number.
        submit(screen, "", "9811100005");
        Activity tickets = next(screen, TicketData.class);
        String rows = rows(tickets, R.id.print_sms_recycler_view);
        // The upcoming ticket must be the first row, with its route, trip code and amount label in
        // this order.
        assertTrue(rows, rows.startsWith("PNR No\n" + pnr + "\nJourney Date\n" + ahead.format(DAY)
                + "\nFrom\nAhmedabad\nTo\nSurat\nTrip Code\nAHDSRT0530\nAmount\n"));
        assertTrue(rows, rows.contains(".00\n") && rows.contains(past));

        RecyclerView list = tickets.findViewById(R.id.print_sms_recycler_view);
        // The count taken before the click lets the wait below look for exactly two new toasts.
        int shown = ShadowToast.shownToastCount();
        list.getChildAt(0).findViewById(R.id.send).performClick();
        TestServer.await(() -> ShadowToast.shownToastCount() == shown + 2);
        // The first toast masks the number down to its last four digits.
        assertTrue(ShadowToast.showedToast("SMS sent to mobile number ******0005"));
        assertEquals("SMS Sent Successfully", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).findViewById(R.id.send).performClick();
        // The second row is the past ticket; it is refused at once, with no wait needed.
        assertEquals("Sorry!Ticket is not valid for the Journey", ShadowToast.getTextOfLatestToast());

        // A search by PNR alone lists only that ticket.
        submit(screen, past, "");
        rows = rows(next(screen, TicketData.class), R.id.print_sms_recycler_view);
        assertTrue(rows, rows.contains(past) && !rows.contains(pnr));
        submit(screen, "G0", "");
        awaitToast("No Ticket Found!");
    }

    @Test
    public void trackTicketHistoryByIntentShowsTheTicket() {
        String pnr = book(server, "9811100006", "kiran@example.com", LocalDate.now().plusDays(33), true);
        ActivityController<TrackTicketHistory> track = Robolectric.buildActivity(TrackTicketHistory.class,
                new Intent().putExtra("textlang", "english")).setup();
        Activity screen = track.get();
        // The mobile number with a +91 prefix still matches the ticket booked with the bare
        // number.
        submit(screen, pnr, "+919811100006");
        String rows = rows(next(screen, TrackTicket_details.class), R.id.track_ticket_recycler_view);
        assertTrue(rows, rows.contains("From - Ahmedabad\nTo - Surat\nTrip Code - AHDSRT0530\nClass of Service - Express")
                && rows.contains("Adults - 1\nChildren - 0"));
        // A pause and resume come before the second search, and the screen is reused afterwards.
        track.pause().resume();
        submit(screen, pnr, "9811100007");
        awaitToast("No Transaction Found!");
        // A mismatched mobile number starts no details screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Both fields are set on every call; either may be empty.
     */
    private static void submit(Activity screen, String pnr, String mobile) {
        ((EditText) screen.findViewById(R.id.pnrNo)).setText(pnr);
        ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
        screen.findViewById(R.id.submitBtn).performClick();
    }
}
