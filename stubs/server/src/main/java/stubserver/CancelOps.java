/*
 * Part of the backend stand-in server (see StubServer): ticket cancellation (full and partial,
 * refunds from the fare and the cancellation rule), OTPs, transaction password retrieval,
 * booking history, print/SMS details, SMS resend and track-ticket history.
 */
package stubserver;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class CancelOps extends Ops {

    CancelOps(StubServer srv) {
        super(srv);
    }

    @Override
    String call(Xml.Req r) {
        String op = r.op;
        switch (op) {
            case "GetCommonOTP": {
                String otp = store.otp();
                store.otps.put(mobile(r.arg0.text), otp);
                return Xml.string(op, otp);
            }
            case "GetAllPassengerDetailsByPnrNo": {
                Store.Booking b = cancellable(r.get("pnrNumber"));
                List<Xml.Rec> out = new ArrayList<>();
                for (Store.Passenger p : b.active())
                    out.add(rec().p("passengerName", p.name).p("seatNo", String.valueOf(p.seat)));
                return Xml.list(op, out);
            }
            case "GetFullCancellationDetailsNew":
            case "GetPartialCancellationDetailsNew": {
                Store.Booking b = cancellable(r.get("pnrNumber"));
                if (!r.get("phoneNumber").isEmpty() && !mobile(r.get("phoneNumber")).equals(b.phone)
                        || !r.get("emailId").isEmpty() && !r.get("emailId").equalsIgnoreCase(b.email))
                    throw fault("Invalid PNR or details");
                return Xml.object(op, details(b));
            }
            case "GetFullCancellationTransactionDetails": {
                Store.Booking b = cancellable(r.get("pnrNumber"));
                return Xml.object(op, refund(b, b.active(), false).p("fullCancellationType", r.get("fullCancellationType"))
                        .p("cancellationType", "F"));
            }
            case "GetPartialCancellationTransactionDetails": {
                Store.Booking b = cancellable(r.get("pnrNumber"));
                return Xml.object(op, refund(b, selected(b, r.arg0.all("seatNumber")), true));
            }
            case "ConfirmFullCancellation": {
                Store.Booking b = cancellable(r.get("pnrNumber"));
                Xml.Rec out = refund(b, b.active(), false);
                cancel(b, b.active());
                return Xml.object(op, out.p("status", "CANCELLED").p("seatNosToInActive", b.seats())
                        .p("bookingTicketID", b.masterId).p("modeOfPayment", r.get("modeOfPayment")));
            }
            case "ConfirmPartialCancellation": {
                Store.Booking b = cancellable(r.get("pnrNumber"));
                List<Store.Passenger> chosen = selected(b, r.arg0.all("seatNumber"));
                Xml.Rec out = refund(b, chosen, true);
                cancel(b, chosen);
                List<String> seats = new ArrayList<>();
                for (Store.Passenger p : chosen) seats.add(String.valueOf(p.seat));
                return Xml.object(op, out.p("status", b.statusText().toUpperCase()).p("seatNo", seats)
                        .p("seatNosToInActive", String.join(",", seats)).p("bookingTicketID", b.masterId)
                        .p("totalNumberOfSeats", chosen.size()));
            }
            case "RetrivePassword": {
                Store.Booking b = store.byPnr(r.get("pnrNo"));
                if (b == null || b.txnPassword == null) return Xml.string(op, "Invalid PNR Number");
                store.smsLog.add(b.phone + ": transaction password for PNR " + b.pnr + " is " + b.txnPassword);
                return Xml.string(op, "success");
            }
            case "GetViewBookingHistoryDetails":
                return Xml.list(op, history(r.arg0));
            case "GetResendSms": {
                Store.Booking b = store.byPnr(r.get("pnrNo"));
                if (b == null || b.status.equals("TEMP")
                        || !r.get("mobileNo").isEmpty() && !mobile(r.get("mobileNo")).equals(b.phone))
                    return Xml.string(op, "Invalid PNR Number");
                store.smsLog.add(b.phone + ": ticket " + b.pnr + " " + b.from.name() + " - " + b.to.name() + " " + day(b.date)
                        + " seats " + b.seats() + " " + b.statusText());
                return Xml.string(op, "SMS sent to mobile number ******" + b.phone.substring(Math.max(0, b.phone.length() - 4)));
            }
            case "GetTrackTicketHistory":
            case "GetPrintSmsDetails": {
                List<Xml.Rec> out = new ArrayList<>();
                String pnr = r.get("pnrNo").trim(), phone = mobile(r.get("mobileNo"));
                boolean both = op.equals("GetTrackTicketHistory");
                for (Store.Booking b : store.bookings.values()) {
                    if (b.status.equals("TEMP") || (pnr.isEmpty() && phone.isEmpty()) || (!both && b.status.equals("CANCELLED")))
                        continue;
                    boolean pnrOk = pnr.isEmpty() || pnr.equalsIgnoreCase(b.pnr), phoneOk = phone.isEmpty() || phone.equals(b.phone);
                    if (both ? !(pnrOk && phoneOk && !pnr.isEmpty()) : !(pnrOk && phoneOk)) continue;
                    out.add(both ? trackRecord(b) : rec().p("pnrNumber", b.pnr).p("journeyDate", day(b.date))
                            .p("gatewayAmount", b.total()).p("startPlaceName", b.from.name()).p("endPlaceName", b.to.name())
                            .p("tripCode", b.service.tripCode()).p("phoneNumber", b.phone).p("franchiseeUser", "false"));
                }
                return Xml.list(op, out);
            }
            default:
                return null;
        }
    }

    /** A confirmed booking with passengers left to cancel and a departure still ahead. */
    private Store.Booking cancellable(String pnr) {
        Store.Booking b = store.byPnr(pnr);
        if (b == null || b.status.equals("TEMP")) throw fault("Invalid PNR Number");
        if (b.status.equals("CANCELLED")) throw fault("Ticket already cancelled");
        if (!departure(b).isAfter(now())) throw fault("Cancellation is not allowed after departure");
        return b;
    }

    private LocalDateTime departure(Store.Booking b) {
        return b.service.at(b.date, b.service.index(b.from));
    }

    private static List<Store.Passenger> selected(Store.Booking b, List<String> seats) {
        List<Store.Passenger> out = new ArrayList<>();
        for (String seat : seats) {
            Store.Passenger found = null;
            for (Store.Passenger p : b.active()) if (String.valueOf(p.seat).equals(seat)) found = p;
            if (found == null) throw fault("Seat " + seat + " is not booked on PNR " + b.pnr);
            if (!out.contains(found)) out.add(found);
        }
        if (out.isEmpty()) throw fault("No seat selected");
        return out;
    }

    private void cancel(Store.Booking b, List<Store.Passenger> chosen) {
        b.refunded += refundOf(b, chosen);
        for (Store.Passenger p : chosen) p.cancelled = true;
        if (b.active().isEmpty()) b.status = "CANCELLED";
    }

    private int percent(Store.Booking b) {
        return data.refundPercent(Duration.between(now(), departure(b)).toHours());
    }

    private int refundOf(Store.Booking b, List<Store.Passenger> chosen) {
        int pct = percent(b), net = 0;
        for (Store.Passenger p : chosen) net += p.fare.basic() * pct / 100 + p.fare.toll() * pct / 100;
        return net;
    }

    private Xml.Rec details(Store.Booking b) {
        int adults = 0, children = 0;
        List<String> seats = new ArrayList<>();
        for (Store.Passenger p : b.active()) {
            seats.add(String.valueOf(p.seat));
            if (p.child) children++; else adults++;
        }
        return rec().p("pnrNumber", b.pnr).p("pnrMasterID", b.masterId).p("bookingTicketID", b.masterId)
                .p("ticketNumber", b.pnr).p("refNumber", b.refNo).p("startPlaceName", b.from.name())
                .p("endPlaceName", b.to.name()).p("startPlaceID", b.from.id()).p("startPlaceCode", b.from.code())
                .p("endPlaceID", b.to.id()).p("endPlaceCode", b.to.code()).p("journeyDate", day(b.date))
                .p("tripCode", b.service.tripCode()).p("classID", b.service.cls().id()).p("serviceID", b.service.id())
                .p("routeNo", b.service.routeNo()).p("origin", b.service.origin().name())
                .p("destination", b.service.destination().name()).p("serviceDepartureTime", time(departure(b)))
                .p("pickupPointTime", b.pickupTime).p("concessionTypeId", b.concession)
                .p("passengerName", b.active().get(0).name).p("seatNosToInActive", String.join(",", seats))
                .p("seatNosToDisplay", String.join(",", seats)).p("totalNumberOfSeats", seats.size())
                .p("totalNumberOfAdults", adults).p("totalNumberOfChild", children).p("status", b.statusText())
                .p("cancellationType", "F").p("counterCode", "MBSTC").p("userName", "GSANDROID").p("createdBy", "MBSTC")
                .p("franchiseeUser", "true").p("WSRefNo", "0");
    }

    /** Refund of the chosen passengers by the rule (percent of basic fare and toll; fees are kept). */
    private Xml.Rec refund(Store.Booking b, List<Store.Passenger> chosen, boolean partial) {
        int pct = percent(b), basic = 0, reservation = 0, relief = 0, toll = 0, canclBasic = 0, canclToll = 0;
        for (Store.Passenger p : chosen) {
            basic += p.fare.basic();
            reservation += p.fare.reservation();
            relief += p.fare.accidentRelief();
            toll += p.fare.toll();
            canclBasic += p.fare.basic() * pct / 100;
            canclToll += p.fare.toll() * pct / 100;
        }
        int total = basic + reservation + relief + toll, net = canclBasic + canclToll;
        Xml.Rec r = rec().p("pnrNumber", b.pnr).p("pnrMasterID", b.masterId).p("serviceID", b.service.id())
                .p("startPlaceID", b.from.id()).p("endPlaceID", b.to.id()).p("journeyDate", day(b.date))
                .p("concessionTypeId", b.concession).p("basicFare", basic).p("reservationFee", reservation)
                .p("accidentReliefFund", relief).p("tollFee", 0).p("bridgeFee", toll).p("entryFee", 0).p("userFee", 0)
                .p("otherLevies", 0).p("otherConcession", 0).p("resvOtherConcession", 0).p("resvOtherDiscount", 0)
                .p("resvCancellationFee", reservation).p("totalFare", total).p("canclBasicFare", canclBasic)
                .p("canclReservationFee", 0).p("canclAccidentReliefFund", 0).p("canclTollFee", 0)
                .p("canclBridgeFee", canclToll).p("canclEntryFee", 0).p("canclOtherLevies", 0).p("canclUserFee", 0)
                .p("cancelOtherDiscount", 0).p("cancellationFee", total - net).p("canclRefundAmount", net)
                .p("netRefundAmount", net).p("refundPrcntOrLumpsum", "P").p("refundPrcntOrLumpsumValue", pct)
                .p("counterCode", "MBSTC").p("userName", "GSANDROID").p("createdBy", "2800").p("franchiseeUser", "true")
                .p("WSRefNo", "0");
        if (partial) {
            List<String> seats = new ArrayList<>();
            for (Store.Passenger p : chosen) seats.add(String.valueOf(p.seat));
            r.p("seatNumber", seats).p("canclServiceFee", 0).p("canclOtherConcessions", 0).p("fareAfterRefund", total - net);
        }
        return r;
    }

    private List<Xml.Rec> history(Xml.Arg a) {
        String phone = mobile(a.get("mobileNo")), email = a.get("emailID");
        LocalDate from = date(a.get("fromDate"), LocalDate.MIN), to = date(a.get("toDate"), LocalDate.MAX);
        boolean failed = a.get("status").equalsIgnoreCase("F");
        List<Xml.Rec> out = new ArrayList<>();
        for (Store.Booking b : store.bookings.values()) {
            LocalDate on = b.bookedOn.toLocalDate();
            if (phone.isEmpty() || !phone.equals(b.phone) || (!email.isEmpty() && !email.equalsIgnoreCase(b.email))
                    || on.isBefore(from) || on.isAfter(to) || b.status.equals("TEMP") != failed)
                continue;
            out.add(rec().p("bookedOn", b.bookedOn.format(Data.DATE_TIME)).p("journeyDate", day(b.date))
                    .p("fare", b.total()).p("startPlace", b.from.name()).p("endPlace", b.to.name())
                    .p("ticketStatusDescription", b.statusText()).p("pnrNo", b.pnr).p("elrimexOBRefNo", b.refNo)
                    .p("mobileNo", b.phone).p("emailID", b.email).p("pnrMasterID", b.masterId).p("seatNo", b.seats())
                    .p("serviceID", b.service.id()).p("status", failed ? "F" : "S")
                    .p("transactionStatus", failed ? "Payment not completed" : "Success")
                    .p("serviceCancelStatus", b.status.equals("CANCELLED") ? "Y" : "N"));
        }
        return out;
    }

    private Xml.Rec trackRecord(Store.Booking b) {
        int adults = 0, children = 0;
        for (Store.Passenger p : b.passengers) if (p.child) children++; else adults++;
        return rec().p("adultCount", adults).p("childCount", children).p("dateTime", b.bookedOn.format(Data.DATE_TIME))
                .p("dateofJourney", day(b.date)).p("dropoffPoint", b.dropName).p("pickupPointName", b.pickupName)
                .p("pickupPointTime", b.pickupTime).p("seatNo", b.seats()).p("totalFare", b.total())
                .p("tripCode", b.service.tripCode()).p("classofService", b.service.cls().name())
                .p("fromPlace", b.from.name()).p("toPlace", b.to.name());
    }
}
