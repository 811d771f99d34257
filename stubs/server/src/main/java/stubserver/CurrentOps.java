/*
 * Part of the backend stand-in server (see StubServer): current (on-route) booking, local time
 * table, vehicle lists and the track-my-bus operations, plus the tracking service's
 * GetVehicleCurrentStatus (.NET ASMX style, answered in SOAP 1.1 or 1.2 as asked).
 */
package stubserver;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class CurrentOps extends Ops {

    private final AdvanceOps advance;

    CurrentOps(StubServer srv, AdvanceOps advance) {
        super(srv);
        this.advance = advance;
    }

    @Override
    String call(Xml.Req r) {
        String op = r.op;
        switch (op) {
            case "GetAvailableCurrentServiceDetails":
                return Xml.list(op, current(r.arg0));
            case "GetRouteDetails":
                return Xml.list(op, route(r.arg0));
            case "GetCurrentTotalFareDetailsOfTicket":
                return Xml.object(op, summary(r.arg0));
            case "SaveCurrentBookingDetailsTemporarily":
                return Xml.object(op, saveCurrent(r.arg0));
            case "ConfirmCurrentSeatBookingAndroid": {
                Store.Booking b = store.byPnr(r.get("pnrNumber"));
                if (b == null || !b.kind.equals("CURRENT")) throw fault("Invalid PNR Number");
                if (!r.get("ksrtcRefNo").isEmpty() && !r.get("ksrtcRefNo").equalsIgnoreCase(b.refNo))
                    throw fault("Reference number does not match PNR " + b.pnr);
                if (b.status.equals("TEMP") && free(b.service, b.date) < b.passengers.size())
                    throw fault("Seats are no longer available");
                advance.confirm(b, r.get("bookingTransactionID"));
                return Xml.object(op, rec().p("confirmStatus", "CONFIRMED").p("pnrNumber", b.pnr)
                        .p("pnrMasterID", b.masterId).p("ksrtcRefNo", b.refNo).p("totalFare", b.total())
                        .p("journeyDate", day(b.date)).p("tripCode", b.service.tripCode())
                        .p("vehicleNo", b.service.vehicleNo()).p("conductorMobileNo", b.service.conductorMobile()));
            }
            case "GetLocalTimeTableService":
                return Xml.list(op, local(r.arg0));
            case "GetVehicleList": {
                List<Xml.Rec> out = new ArrayList<>();
                for (Data.Service s : data.services.values()) out.add(rec().p("vehicleNo", s.vehicleNo()));
                return Xml.list(op, out);
            }
            case "GetVehicleNoDetails": {
                Data.Place from = place(r.arg0, "start"), to = place(r.arg0, "end");
                List<Xml.Rec> out = new ArrayList<>();
                for (Data.Service s : data.services.values())
                    if (s.serves(from, to) && s.runsOn(today()))
                        out.add(rec().p("vehicleNo", s.vehicleNo()).p("tripCode", s.tripCode())
                                .p("orgin", s.origin().name()).p("destination", s.destination().name())
                                .p("depTime", time(s.at(today(), 0))).p("arrTime", time(s.at(today(), s.stops().size() - 1)))
                                .p("conMobileNo", s.conductorMobile()).p("fromPlace", from.name()).p("toPlace", to.name()));
                return Xml.list(op, out);
            }
            case "GetTrackmyBusCredentials":
                return Xml.string(op, data.settings.getProperty("trackUser") + "," + data.settings.getProperty("trackPassword")
                        + "," + srv.baseUrl() + "/TrackingService.asmx");
            case "GetPnrDetails":
            case "GetTripcodeDetails":
                return Xml.list(op, pnrDetails(r.arg0));
            case "GetPickupPointDetailsByPnrNo":
                return Xml.list(op, stopsOfRun(r.arg0));
            case "GetTrackingDataInsert": {
                String status = r.get("TrackStatus");
                store.trackingLog.add(r.get("TrackDate") + " " + r.get("StatusCode") + " " + r.get("ModuleName") + " " + status);
                return Xml.string(op, "S".equalsIgnoreCase(status) ? "Tracking details saved" : "Tracking failure recorded");
            }
            default:
                return null;
        }
    }

    private int free(Data.Service s, LocalDate d) {
        return s.layout().seats().size() - store.bookedCount(s, d, now());
    }

    private List<Xml.Rec> current(Xml.Arg a) {
        Data.Place from = place(a, "start"), to = place(a, "end");
        LocalDate d = date(a.get("journeyDate"), today());
        List<Xml.Rec> out = new ArrayList<>();
        if (d.isBefore(today())) return out;
        for (Data.Service s : data.services.values()) {
            if (!s.serves(from, to) || !s.runsOn(d)) continue;
            LocalDateTime board = s.at(d, s.index(from)), arrive = s.at(d, s.index(to));
            if (board.isBefore(now())) continue;
            Data.Position pos = data.position(s, d, now());
            Data.Fare ad = data.fare(s, from, to, false, "1"), ch = data.fare(s, from, to, true, "1");
            out.add(rec().p("adultFare", ad.total()).p("adultTicketFare", ad.total()).p("childFare", ch.total())
                    .p("childTicketFare", ch.total()).p("classID", s.cls().id()).p("conductorMobileNo", s.conductorMobile())
                    .p("departureTime", time(board)).p("destination", to.name()).p("journeyDate", day(d))
                    .p("journeyHours", Data.hours((int) Duration.between(board, arrive).toMinutes()))
                    .p("kms", s.km(from, to)).p("lastBusStation", s.stops().get(pos.lastStop()).place().name())
                    .p("lastBusStationTime", time(pos.lastTime())).p("origin", from.name()).p("pickServiceId", s.id())
                    .p("seatavailble", free(s, d)).p("serviceClass", s.cls().name()).p("serviceID", s.id())
                    .p("serviceOrginTime", time(s.at(d, 0))).p("serviceRouteId", s.routeNo())
                    .p("serviceRouteName", s.routeName()).p("tripCode", s.tripCode()).p("vehicleId", s.id())
                    .p("vehicleNo", s.vehicleNo()).p("vehicleStatus", pos.status().equals("Running") ? "RUNNING" : "N/A"));
        }
        return out;
    }

    private List<Xml.Rec> route(Xml.Arg a) {
        Data.Service s = service(a.get("pickServiceId"));
        Data.Place from = place(a, "start"), to = data.place(a.get("endPlaceID"));
        if (to == null) to = data.place(a.get("endPlaceCode"));
        List<Xml.Rec> out = new ArrayList<>();
        int i = s.index(from), j = to != null && s.serves(from, to) ? s.index(to) : s.stops().size() - 1;
        if (i < 0) return out;
        for (int k = i; k <= j; k++) {
            Data.Place p = s.stops().get(k).place();
            out.add(rec().p("pickupPointName", p.points().get(0)).p("pickupPointTime", time(s.at(today(), k)))
                    .p("adultTicketFare", k == i ? 0 : data.fare(s, from, p, false, "1").total())
                    .p("childTicketFare", k == i ? 0 : data.fare(s, from, p, true, "1").total()));
        }
        return out;
    }

    private Xml.Rec summary(Xml.Arg a) {
        Data.Service s = service(a.get("pickServiceId"));
        Data.Place from = place(a, "start"), to = place(a, "end");
        LocalDate d = date(a.get("journeyDate"), today());
        if (!s.serves(from, to) || !s.runsOn(d)) throw fault("Service " + s.id() + " is not available for this journey");
        int adults = num(a.get("totalNumberOfAdults")), children = num(a.get("totalNumberOfChild"));
        if (adults + children < 1) throw fault("No passengers");
        if (free(s, d) < adults + children) throw fault("Only " + free(s, d) + " seats available");
        Data.Fare ad = data.fare(s, from, to, false, "1"), ch = data.fare(s, from, to, true, "1");
        int basic = adults * ad.basic() + children * ch.basic(), total = adults * ad.total() + children * ch.total();
        return rec().p("accidentReliefFund", (adults + children) * ad.accidentRelief()).p("adultFare", ad.total())
                .p("adultFemale", 0).p("adultMale", adults).p("adultMales", adults).p("adultTicketFare", adults * ad.total())
                .p("basicFare", basic).p("bridgeFee", 0).p("childFare", ch.total()).p("childFemale", 0)
                .p("childMale", children).p("childMales", children).p("childTicketFare", children * ch.total())
                .p("classId", s.cls().id()).p("concessionID", 0).p("concessionPercentage", 0).p("concessionTypeId", 1)
                .p("counterCode", a.get("counterCode")).p("createdBy", "2800").p("discountPercentage", 0)
                .p("discounts", 0).p("endPlaceID", to.id()).p("entryFee", 0).p("fareWithOutbasic", total - basic)
                .p("journeyDate", day(d)).p("messageFromCorp", "Happy journey").p("onewayOrReturnTrip", "O")
                .p("onlineDifferenceFare", 0).p("otherLevies", 0).p("pickServiceId", s.id())
                .p("reservationFee", adults * ad.reservation() + children * ch.reservation()).p("startPlaceID", from.id())
                .p("status", "SUCCESS").p("tollFee", adults * ad.toll() + children * ch.toll()).p("totalAmount", total)
                .p("totalFare", total).p("totalNumberOfSeats", adults + children).p("userFee", 0)
                .p("userName", a.get("userName")).p("weekdayConcession", 0);
    }

    private Xml.Rec saveCurrent(Xml.Arg a) {
        Data.Service s = service(a.get("pickServiceId"));
        Data.Place from = place(a, "start"), to = place(a, "end");
        LocalDate d = date(a.get("journeyDate"), today());
        if (!s.serves(from, to) || !s.runsOn(d)) throw fault("Service " + s.id() + " is not available for this journey");
        if (s.at(d, s.index(from)).isBefore(now())) throw fault("The bus has already left " + from.name());
        int adults = num(a.get("totalNumberOfAdults")), children = num(a.get("totalNumberOfChild"));
        if (adults + children < 1 || free(s, d) < adults + children) throw fault("Seats are not available");
        Store.Booking b = new Store.Booking();
        b.kind = "CURRENT";
        b.pnr = "G" + (10000000 + store.next());
        b.masterId = String.valueOf(store.next());
        b.paymentId = String.valueOf(store.next());
        b.refNo = "CB" + (20000000 + store.next());
        b.service = s;
        b.date = d;
        b.from = from;
        b.to = to;
        b.phone = mobile(a.get("phoneNumber"));
        b.email = a.get("emailId");
        b.gateway = a.get("gatewayLookupID");
        b.pickupName = from.points().get(0);
        b.pickupTime = time(s.at(d, s.index(from)));
        b.dropName = to.points().get(0);
        b.bookedOn = now();
        List<String> names = AdvanceOps.split(a.get("passengerName"));
        for (int i = 0; i < adults + children; i++) {
            Store.Passenger p = new Store.Passenger();
            p.name = at(names, i);
            p.child = i >= adults;
            p.gender = "";
            p.age = "";
            p.fare = data.fare(s, from, to, p.child, "1");
            b.passengers.add(p);
        }
        store.bookings.put(b.pnr, b);
        return rec().p("ksrtcRefNo", b.refNo).p("pnrNumber", b.pnr).p("pnrMasterID", b.masterId)
                .p("adultTicketFare", adults * data.fare(s, from, to, false, "1").total())
                .p("childTicketFare", children * data.fare(s, from, to, true, "1").total());
    }

    private List<Xml.Rec> local(Xml.Arg a) {
        Data.Place from = place(a, "start"), to = place(a, "end");
        LocalDate d = date(a.get("journeyDate"), today());
        List<Xml.Rec> out = new ArrayList<>();
        for (Data.Service s : data.services.values()) {
            if (s.cls().advance() || !s.serves(from, to) || !s.runsOn(d)) continue;
            LocalDateTime dep = s.at(d, s.index(from)), arr = s.at(d, s.index(to));
            out.add(rec().p("className", s.cls().name()).p("depTime", time(dep)).p("arrivalTime", time(arr))
                    .p("adultFare", data.fare(s, from, to, false, "1").total()).p("routeName", s.routeName())
                    .p("tripCode", s.tripCode()).p("depotName", s.depot())
                    .p("journeyHrs", Data.hours((int) Duration.between(dep, arr).toMinutes())));
        }
        return out;
    }

    /** A service run that a track request names: by PNR (P), vehicle (V) or trip code (T). */
    private record Run(Data.Service service, LocalDate date, Store.Booking booking) {}

    private Run run(Xml.Arg a) {
        String code = a.get("StatusCode");
        String key = a.get("ModuleName");
        LocalDate d = date(a.get("CurrentDate"), today());
        if (code.equalsIgnoreCase("P") || (code.isEmpty() && !a.get("PnrNo").isEmpty())) {
            Store.Booking b = store.byPnr(a.get("PnrNo").isEmpty() ? key : a.get("PnrNo"));
            return b == null || !b.status.equals("CONFIRMED") ? null : new Run(b.service, b.date, b);
        }
        if (code.equalsIgnoreCase("T")) {
            Data.Service s = data.serviceByTrip(a.get("TripCode").isEmpty() ? key : a.get("TripCode"));
            return s == null ? null : new Run(s, d, null);
        }
        Data.Service s = vehicleRun(a.get("VehicleNo").isEmpty() ? key : a.get("VehicleNo"), d);
        return s == null ? null : new Run(s, d, null);
    }

    /** The service a vehicle runs on a date: the one on the road now, else the next, else the last. */
    Data.Service vehicleRun(String vehicleNo, LocalDate d) {
        Data.Service pick = null;
        for (Data.Service s : data.services.values()) {
            if (!s.vehicleNo().equalsIgnoreCase(vehicleNo.trim()) || !s.runsOn(d)) continue;
            String status = data.position(s, d, now()).status();
            if (pick == null || status.equals("Running")
                    || (status.equals("Not Started") && !data.position(pick, d, now()).status().equals("Running")))
                pick = s;
        }
        return pick;
    }

    private List<Xml.Rec> pnrDetails(Xml.Arg a) {
        Run run = run(a);
        List<Xml.Rec> out = new ArrayList<>();
        if (run == null) return out;
        Data.Service s = run.service();
        if (!run.date().equals(today()) || !s.runsOn(run.date())) {
            out.add(rec().p("departureDateTime", "N/A").p("lastBusStation", "N/A").p("lastArrivalDateTime", "N/A")
                    .p("status", "N/A").p("nextLocation", "N/A").p("eta", "N/A").p("vehicleNo", s.vehicleNo())
                    .p("rounteName", s.routeName()).p("journeyDate", day(run.date())));
            return out;
        }
        Data.Position pos = data.position(s, run.date(), now());
        out.add(rec().p("departureDateTime", s.at(run.date(), 0).format(Data.DATE_TIME))
                .p("lastBusStation", s.stops().get(pos.lastStop()).place().name())
                .p("lastArrivalDateTime", pos.lastTime().format(Data.DATE_TIME)).p("status", pos.status())
                .p("nextLocation", s.stops().get(pos.nextStop()).place().name()).p("eta", time(pos.eta()))
                .p("vehicleNo", s.vehicleNo()).p("rounteName", s.routeName()).p("journeyDate", day(run.date())));
        return out;
    }

    private List<Xml.Rec> stopsOfRun(Xml.Arg a) {
        Run run = run(a);
        List<Xml.Rec> out = new ArrayList<>();
        if (run == null) return out;
        Data.Service s = run.service();
        int i = run.booking() == null ? 0 : s.index(run.booking().from);
        int j = run.booking() == null ? s.stops().size() - 1 : s.index(run.booking().to);
        for (int k = i; k <= j; k++) {
            Data.Place p = s.stops().get(k).place();
            LocalDateTime t = s.at(run.date(), k);
            out.add(rec().p("pickuppointID", AdvanceOps.pointId(p, 0)).p("pickPointName", p.points().get(0))
                    .p("pickupPointTime", time(t)).p("dayType", t.toLocalDate().equals(run.date()) ? "SAME DAY" : "NEXT DAY")
                    .p("serviceID", s.id()));
        }
        return out;
    }

    /** The tracking service's answer text for GetVehicleCurrentStatus. */
    String vehicleStatus(Xml.Req r) {
        if (!r.get("APIUserName").equals(data.settings.getProperty("trackUser"))
                || !r.get("APIPassword").equals(data.settings.getProperty("trackPassword")))
            return "NO DATA AVAILABLE";
        LocalDate d = date(r.get("ScheduleDate"), today());
        Data.Service s = vehicleRun(r.get("VehicleNo"), d);
        if (s == null || d.isAfter(today())) return "NO DATA AVAILABLE";
        Data.Position pos = data.position(s, d, d.isBefore(today()) ? s.at(d, s.stops().size() - 1) : now());
        List<String> fields = new ArrayList<>();
        fields.add(json("DepartureDateTime", s.at(d, 0).format(Data.DATE_TIME)));
        fields.add(json("LastBusStation", s.stops().get(pos.lastStop()).place().name()));
        fields.add(json("LastArrivalDateTime", pos.lastTime().format(Data.DATE_TIME)));
        fields.add(json("Status", pos.status()));
        fields.add(json("RouteName", s.routeName()));
        fields.add(json("NextLocation", s.stops().get(pos.nextStop()).place().name()));
        fields.add(json("ETA", time(pos.eta())));
        fields.add(json("Latitude", String.valueOf(pos.lat())));
        fields.add(json("Longitude", String.valueOf(pos.lon())));
        return "[{" + String.join(",", fields) + "}]";
    }

    private static String json(String key, String value) {
        return "\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
