/*
 * Part of the backend stand-in server (see StubServer): what it keeps in memory — blocked seats,
 * temporary and confirmed bookings (with their passengers, seats and fares), cancellations, OTPs,
 * payments the tests mark as made, hotel reservations and tracking logs.
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {

    /** Seats picked in the seat map, held until they expire or are booked. */
    static final class Block {
        String id;
        Data.Service service;
        LocalDate date;
        int seat;
        LocalDateTime until;
    }

    static final class Passenger {
        String name;
        String age;
        String gender;
        boolean child;
        int seat;
        Data.Fare fare;
        boolean cancelled;
    }

    static final class Booking {
        String kind; // ADVANCE, PACKAGE or CURRENT
        String status = "TEMP"; // TEMP, CONFIRMED, CANCELLED
        String pnr;
        String masterId;
        String refNo; // rtcRefNo / ksrtcRefNo: the payment order id, shared by the legs of one payment
        String paymentId;
        Data.Service service;
        LocalDate date;
        Data.Place from;
        Data.Place to;
        String concession = "1";
        String phone;
        String email;
        String gateway;
        String transactionId;
        String txnPassword;
        String pickupId;
        String pickupName;
        String pickupTime;
        String dropName;
        String hotelId;
        String divyangId;
        LocalDateTime bookedOn;
        Booking partner; // the return or helper leg paid together with this one
        int refunded;
        final List<String> blockIds = new ArrayList<>();
        final List<Passenger> passengers = new ArrayList<>();

        List<Passenger> active() {
            List<Passenger> out = new ArrayList<>();
            for (Passenger p : passengers) if (!p.cancelled) out.add(p);
            return out;
        }

        int total() {
            int sum = 0;
            for (Passenger p : passengers) sum += p.fare.total();
            return sum;
        }

        String seats() {
            List<String> out = new ArrayList<>();
            for (Passenger p : passengers) out.add(String.valueOf(p.seat));
            return String.join(",", out);
        }

        String statusText() {
            if (status.equals("TEMP")) return "Failed";
            if (status.equals("CANCELLED")) return "Cancelled";
            return active().size() < passengers.size() ? "Partially Cancelled" : "Confirmed";
        }
    }

    static final class HotelStay {
        String pnr;
        String hotelId;
        LocalDate checkIn;
        LocalDate checkOut;
        int rooms;
        int passengers;
        String amount;
        boolean confirmed;
    }

    final Map<String, Block> blocks = new HashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final Map<String, String> divyangOtps = new HashMap<>();
    final Map<String, Integer> divyangLookups = new HashMap<>();
    final Set<String> paidOrders = new HashSet<>();
    final Map<String, String> orderAmounts = new HashMap<>();
    final List<HotelStay> stays = new ArrayList<>();
    final List<String> trackingLog = new ArrayList<>();
    final List<String> smsLog = new ArrayList<>();
    private final Random random = new Random();
    private int seq = 1000;

    synchronized int next() {
        return ++seq;
    }

    String otp() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    Booking byPnr(String pnr) {
        return pnr == null ? null : bookings.get(pnr.trim().toUpperCase());
    }

    List<Booking> byRef(String refNo) {
        List<Booking> out = new ArrayList<>();
        for (Booking b : bookings.values()) if (b.refNo.equals(refNo)) out.add(b);
        return out;
    }

    /** Seats of a run that are taken: booked (confirmed, not cancelled) or blocked and not expired. */
    Map<Integer, String> taken(Data.Service s, LocalDate date, LocalDateTime now) {
        Map<Integer, String> out = new HashMap<>();
        for (Block b : blocks.values())
            if (b.service == s && b.date.equals(date) && b.until.isAfter(now)) out.put(b.seat, "B:" + b.id);
        for (Booking b : bookings.values())
            if (b.service == s && b.date.equals(date) && b.status.equals("CONFIRMED"))
                for (Passenger p : b.active()) if (p.seat > 0) out.put(p.seat, "P:" + p.gender);
        return out;
    }

    /** True when a taken seat's holder is one of the given seat blocks. */
    static boolean heldBy(String holder, java.util.Collection<String> blockIds) {
        return holder != null && holder.startsWith("B:") && blockIds.contains(holder.substring(2));
    }

    /** Passengers booked on a run (all kinds); the current-booking screens count seats without numbers. */
    int bookedCount(Data.Service s, LocalDate date, LocalDateTime now) {
        int n = 0;
        for (Booking b : bookings.values())
            if (b.service == s && b.date.equals(date) && b.status.equals("CONFIRMED"))
                for (Passenger p : b.active()) if (p.seat == 0) n++;
        return n + taken(s, date, now).size();
    }
}
