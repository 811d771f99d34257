/*
 * Part of the backend stand-in server (see StubServer): advance and package booking operations —
 * places, service search, seat map and seat status, seat blocking, pickup points, fares,
 * temporary bookings, confirmation, divyang details, packages and hotels.
 */
package stubserver;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AdvanceOps extends Ops {

    AdvanceOps(StubServer srv) {
        super(srv);
    }

    @Override
    String call(Xml.Req r) {
        String op = r.op;
        switch (op) {
            case "GetMaxValidDateForAdvResvBooking":
                return Xml.string(op, day(today().plusDays(data.setting("maxAdvanceDays"))));
            case "GetPlaceDetails": {
                List<Xml.Rec> out = new ArrayList<>();
                for (Data.Place p : data.places.values())
                    out.add(rec().p("placeCode", p.code()).p("placeID", p.id()).p("placeName", p.name()));
                return Xml.list(op, out);
            }
            case "GetAvailableServiceDetails":
            case "GetPackageAvailableServiceDetails":
                return Xml.list(op, search(r.arg0));
            case "GetLayoutDetailByLayoutID":
                return Xml.list(op, layout(r.get("layoutID")));
            case "GetServiceSeatDetails":
            case "GetDivyangServiceSeatDetails":
                return Xml.object(op, seatStatus(r.arg0));
            case "AddBlockSeats":
                return Xml.object(op, block(r.arg0));
            case "GetAllServicePickupPointsByServiceID":
                return Xml.list(op, pickups(r.arg0));
            case "GetTotalFareDetailsOfTicket":
                return Xml.object(op, fare(r.arg0));
            case "SaveBookingDetailsTemporary":
            case "SavePackageBookingDetailsTemporary":
                return Xml.object(op, saved(save(r, r.arg0, op.contains("Package") ? "PACKAGE" : "ADVANCE", null), null));
            case "SaveReturnBookingDetailsTemporary":
            case "SaveDivyangBookingDetailsTemporary": {
                if (r.arg1 == null) throw fault("Second journey details are missing");
                Store.Booking a = save(r, r.arg0, "ADVANCE", null);
                Store.Booking b = save(r, r.arg1, "ADVANCE", a);
                return Xml.object(op, saved(a, b));
            }
            case "ConfirmAdvSeatBookingAndroid":
            case "ConfirmDivSeatBookingAndroid":
                return Xml.object(op, confirmed(confirm(r.arg0), null));
            case "ConfirmRtnSeatBookingAndroid":
            case "ConfirmDivRtnSeatBookingAndroid": {
                if (r.arg1 == null) throw fault("Second journey details are missing");
                return Xml.object(op, confirmed(confirm(r.arg0), confirm(r.arg1)));
            }
            case "UpdateDivyangInformation": {
                Store.Booking b = store.byPnr(r.get("pnrNo"));
                if (b == null) throw fault("Invalid PNR Number");
                b.divyangId = r.get("icardno");
                return Xml.object(op, rec().p("status", "Divyang details updated for PNR " + b.pnr));
            }
            case "GetDivyangStatuBYID":
                return Xml.object(op, rec().p("getDivyangStatuBYID",
                        data.divyangs.containsKey(r.get("divIdCardNo")) ? "VALID" : "INVALID"));
            case "CaptureIPDetalsBP":
            case "CaptureIPDetalsAP":
                return Xml.object(op, rec().p("getDivyangStatuBYID", "SUCCESS"));
            case "GetPackageOTP": {
                String otp = store.otp();
                store.otps.put(mobile(r.arg0.text), otp);
                return Xml.string(op, otp);
            }
            case "GetPackageTripDetails": {
                List<Xml.Rec> out = new ArrayList<>();
                for (Data.Pkg p : data.packages.values())
                    out.add(rec().p("PACKAGE_ID", p.id()).p("PACKAGE_NAME", p.name())
                            .p("FROM_PLACEID", p.from().id()).p("FROM_PLACE_CODE", p.from().code())
                            .p("FROM_PLACE_NAME", p.from().name()).p("TO_PLACEID", p.to().id())
                            .p("TO_PLACECODE", p.to().code()).p("TO_PLACE_NAME", p.to().name()));
                return Xml.list(op, out);
            }
            case "GetHotelDetailsList":
                return Xml.list(op, hotels(r.arg0));
            case "GetHotelFareDetail":
                return Xml.object(op, hotelFare(r.arg0));
            case "ConfirmHotelDetails":
                return Xml.string(op, hotelStay(r.arg0));
            case "UpdatePackagetoCNF": {
                for (Store.HotelStay st : store.stays)
                    if (st.pnr.equalsIgnoreCase(r.get("pnrNumber"))) {
                        st.confirmed = true;
                        return Xml.string(op, "Hotel Transaction details Successfully updated...");
                    }
                return Xml.string(op, "No hotel transaction found for PNR " + r.get("pnrNumber"));
            }
            default:
                return null;
        }
    }

    private List<Xml.Rec> search(Xml.Arg a) {
        Data.Place from = place(a, "start"), to = place(a, "end");
        LocalDate d = date(a.get("journeyDate"));
        String kind = a.get("divyangBooking");
        boolean concession = !kind.isEmpty() && !kind.equalsIgnoreCase("General");
        List<Xml.Rec> out = new ArrayList<>();
        if (d.isBefore(today()) || d.isAfter(today().plusDays(data.setting("maxAdvanceDays")))) return out;
        for (Data.Service s : data.services.values()) {
            if (!s.cls().advance() || (concession && !s.cls().concession()) || !s.serves(from, to) || !s.runsOn(d))
                continue;
            LocalDateTime dep = s.at(d, s.index(from)), arr = s.at(d, s.index(to));
            if (dep.isBefore(now())) continue;
            int free = s.layout().seats().size() - store.taken(s, d, now()).size();
            out.add(rec().p("adultFare", data.fare(s, from, to, false, "1").total())
                    .p("advanceOrCurrentBooking", "A").p("arrivalDate", day(arr.toLocalDate()))
                    .p("arrivalTime", time(arr)).p("childFare", data.fare(s, from, to, true, "1").total())
                    .p("classID", s.cls().id()).p("corpCode", "ELR").p("departureTime", time(dep))
                    .p("destination", s.destination().name()).p("distance", s.km(from, to))
                    .p("endPlaceID", to.id()).p("journeyDate", day(d))
                    .p("journeyHours", Data.hours((int) Duration.between(dep, arr).toMinutes()))
                    .p("noOfSeats", Math.max(free, 0)).p("origin", s.origin().name()).p("routeNo", s.routeNo())
                    .p("serviceClass", s.cls().name()).p("serviceID", s.fullId()).p("startPlaceID", from.id())
                    .p("startPoint", from.points().get(0)).p("stopBookingTime", time(dep.minusMinutes(15)))
                    .p("tripCode", s.tripCode()).p("viaPlaces", s.via(from, to)));
        }
        return out;
    }

    private List<Xml.Rec> layout(String id) {
        Data.Layout l = data.layouts.get(id);
        if (l == null) throw fault("Unknown layout " + id);
        List<Xml.Rec> out = new ArrayList<>();
        for (int r = 0; r < l.rows().size(); r++) {
            Xml.Rec row = rec().p("layoutID", l.id()).p("rowNumber", r + 1).p("status", "A");
            for (int c = 0; c < 6; c++) row.p("col" + (c + 1) + "SeatNo", l.rows().get(r)[c]);
            for (int c = 0; c < 6; c++)
                if (l.descs().get(r)[c] != null) row.p("col" + (c + 1) + "SeatDesc", l.descs().get(r)[c]);
            out.add(row);
        }
        return out;
    }

    private Xml.Rec seatStatus(Xml.Arg a) {
        Data.Service s = service(a.get("serviceID"));
        LocalDate d = date(a.get("journeyDate"));
        Map<Integer, String> taken = store.taken(s, d, now());
        List<Integer> available = new ArrayList<>(), booked = new ArrayList<>(),
                availableLadies = new ArrayList<>(), bookedLadies = new ArrayList<>();
        for (int seat : s.layout().seats()) {
            boolean ladies = s.layout().ladies().contains(seat);
            if (!taken.containsKey(seat)) (ladies ? availableLadies : available).add(seat);
            else (ladies || "P:F".equalsIgnoreCase(taken.get(seat)) ? bookedLadies : booked).add(seat);
        }
        return rec().p("availableSeats", available).p("bookedSeats", booked)
                .p("availableLadiesSeats", availableLadies).p("bookedLadiesSeats", bookedLadies)
                .p("conductorSeats", new ArrayList<>(s.layout().conductor()));
    }

    private Xml.Rec block(Xml.Arg a) {
        Data.Service s = service(a.get("serviceID"));
        LocalDate d = date(a.get("journeyDate"));
        if (!s.runsOn(d)) throw fault("Service " + s.id() + " does not run on " + day(d));
        List<String> seats = a.all("seatNumber");
        if (seats.isEmpty()) throw fault("No seat selected");
        Map<Integer, String> taken = store.taken(s, d, now());
        for (String seat : seats)
            if (!s.layout().seats().contains(num(seat)) || taken.containsKey(num(seat)))
                throw fault("Seat " + seat + " is not available");
        List<String> ids = new ArrayList<>();
        for (String seat : seats) {
            Store.Block b = new Store.Block();
            b.id = String.valueOf(store.next());
            b.service = s;
            b.date = d;
            b.seat = num(seat);
            b.until = now().plusMinutes(data.setting("blockMinutes"));
            store.blocks.put(b.id, b);
            ids.add(b.id);
        }
        return rec().p("counterCode", a.get("counterCode")).p("journeyDate", day(d)).p("classID", s.cls().id())
                .p("layoutID", s.layout().id()).p("seatBlockIds", ids).p("startPlaceID", a.get("startPlaceID"))
                .p("totalNumberOfAdults", a.get("totalNumberOfAdults")).p("userID", a.get("userID"))
                .p("createdBy", a.get("createdBy")).p("serviceID", s.id()).p("franchiseeUser", "false")
                .p("seatNumber", seats).p("userName", a.get("userName")).p("endPlaceID", a.get("endPlaceID"))
                .p("wsrefNo", "0");
    }

    private List<Xml.Rec> pickups(Xml.Arg a) {
        Data.Service s = data.service(a.get("serviceID"));
        Data.Place p = data.place(a.get("startPlaceID"));
        List<Xml.Rec> out = new ArrayList<>();
        if (s == null || p == null || s.index(p) < 0) return out;
        LocalDateTime t = s.at(today(), s.index(p));
        for (int i = 0; i < p.points().size(); i++)
            out.add(rec().p("pickupPointID", pointId(p, i) + "," + p.id()).p("pickupPointName", p.points().get(i))
                    .p("pickupTime", time(t.plusMinutes(10L * i))).p("platformNo", i + 1));
        return out;
    }

    static String pointId(Data.Place p, int i) {
        return p.id() + String.format("%02d", i + 1);
    }

    private Xml.Rec fare(Xml.Arg a) {
        Data.Service s = service(a.get("serviceID"));
        Data.Place from = place(a, "start"), to = place(a, "end");
        if (!s.serves(from, to)) throw fault("Service " + s.id() + " does not go from " + from.name() + " to " + to.name());
        String concession = a.get("concessionTypeId").isEmpty() ? "1" : a.get("concessionTypeId");
        int adults = num(a.get("adultMale")) + num(a.get("adultFemale"));
        int children = num(a.get("childMale")) + num(a.get("childFemale"));
        Data.Fare ad = data.fare(s, from, to, false, concession), ch = data.fare(s, from, to, true, concession);
        int total = adults * ad.total() + children * ch.total();
        return rec().p("adultFare", ad.total()).p("childFare", ch.total())
                .p("basicFare", adults * ad.basic() + children * ch.basic())
                .p("reservationFee", adults * ad.reservation() + children * ch.reservation())
                .p("accidentReliefFund", adults * ad.accidentRelief() + children * ch.accidentRelief())
                .p("tollFee", 0).p("bridgeFee", adults * ad.toll() + children * ch.toll()).p("entryFee", 0).p("otherLevies", 0).p("serviceFee", 0).p("userFee", 0)
                .p("infraStructureFee", 0).p("weekdayConcession", 0).p("discounts", 0).p("diffbasicFare", 0)
                .p("concessionTypeId", concession).p("concessionType", concessionName(concession))
                .p("totalFare", total).p("adultMale", a.get("adultMale")).p("adultFemale", a.get("adultFemale"))
                .p("childMale", a.get("childMale")).p("childFemale", a.get("childFemale"))
                .p("totalNumberOfAdults", adults).p("totalNumberOfChild", children)
                .p("journeyDate", a.get("journeyDate")).p("serviceID", s.id()).p("classID", s.cls().id())
                .p("startPlaceID", from.id()).p("startPlaceCode", from.code()).p("endPlaceID", to.id())
                .p("endPlaceCode", to.code()).p("pickupPointPlaceId", a.get("pickupPointPlaceId"))
                .p("pickupPointDropOffId", a.get("pickupPointDropOffId")).p("seatBlockIds", a.all("seatBlockIds"))
                .p("returnServiceID", "0").p("status", "SUCCESS").p("messageFromCorp", "Happy journey")
                .p("counterCode", a.get("counterCode")).p("createdBy", a.get("createdBy"))
                .p("userName", a.get("userName")).p("franchiseeUser", "false").p("WSRefNo", "0");
    }

    static String concessionName(String id) {
        switch (id) {
            case "2": return "Divyang";
            case "49": case "3": return "Divyang Helper";
            default: return "General";
        }
    }

    /** Creates a temporary booking from one leg's arg; a second leg (first != null) shares its payment order. */
    private Store.Booking save(Xml.Req r, Xml.Arg a, String kind, Store.Booking first) {
        Data.Service s = service(a.get("serviceID"));
        LocalDate d = date(a.get("journeyDate"));
        Data.Place from = data.place(a.get("startPlaceCode"));
        if (from == null) from = place(a, "start");
        Data.Place to = place(a, "end");
        if (!s.runsOn(d) || !s.serves(from, to)) throw fault("Service " + s.id() + " is not available for this journey");
        if (d.isBefore(today()) || s.at(d, s.index(from)).isBefore(now())) throw fault("Service has already departed");
        List<String> seats = a.all("seatNoAndroid").isEmpty() ? a.all("seatNumber") : a.all("seatNoAndroid");
        if (seats.isEmpty()) throw fault("No seat selected");
        Set<String> blockIds = new HashSet<>(a.all("seatBlockIds"));
        blockIds.addAll(r.arg0.all("seatBlockIds"));
        if (r.arg1 != null) blockIds.addAll(r.arg1.all("seatBlockIds"));
        Map<Integer, String> taken = store.taken(s, d, now());
        for (String seat : seats) {
            String holder = taken.get(num(seat));
            if (!s.layout().seats().contains(num(seat)) || (holder != null && !Store.heldBy(holder, blockIds)))
                throw fault("Seat " + seat + " is already booked");
        }
        Store.Booking b = new Store.Booking();
        b.kind = kind;
        b.pnr = "G" + (10000000 + store.next());
        b.masterId = String.valueOf(store.next());
        b.paymentId = first == null ? String.valueOf(store.next()) : first.paymentId;
        b.refNo = first == null ? "OB" + (20000000 + store.next()) : first.refNo;
        b.service = s;
        b.date = d;
        b.from = from;
        b.to = to;
        b.concession = a.get("concessionTypeId").isEmpty() ? "1" : a.get("concessionTypeId");
        b.phone = mobile(a.get("phoneNumber"));
        b.email = a.get("emailId");
        b.gateway = a.get("gatewayLookupID");
        b.hotelId = a.get("HOTEL_ID");
        b.pickupId = a.get("pickupPointPlaceId");
        b.pickupTime = a.get("pickupPointTime");
        b.pickupName = pointName(from, b.pickupId);
        b.dropName = pointName(to, a.get("pickupPointDropOffId"));
        b.bookedOn = now();
        b.partner = first;
        if (first != null) first.partner = b;
        List<String> names = split(a.get("passengerNameAnd").isEmpty() ? a.get("passengerName") : a.get("passengerNameAnd"));
        List<String> ages = split(a.get("passengerAgeAnd")), genders = split(a.get("gendersAnd")),
                kinds = split(a.get("childOrAdultsAnd"));
        for (int i = 0; i < seats.size(); i++) {
            Store.Passenger p = new Store.Passenger();
            p.seat = num(seats.get(i));
            p.name = at(names, i);
            p.age = at(ages, i);
            p.gender = at(genders, i);
            p.child = at(kinds, i).equalsIgnoreCase("C");
            p.fare = data.fare(s, from, to, p.child, b.concession);
            b.passengers.add(p);
        }
        for (String seat : seats)
            for (Store.Block blk : store.blocks.values())
                if (blk.service == s && blk.date.equals(d) && blockIds.contains(blk.id) && blk.seat == num(seat)) {
                    b.blockIds.add(blk.id);
                    blk.until = now().plusMinutes(data.setting("blockMinutes"));
                }
        store.bookings.put(b.pnr, b);
        return b;
    }

    static String pointName(Data.Place p, String pointId) {
        for (int i = 0; i < p.points().size(); i++)
            if (pointId(p, i).equals(pointId.split(",")[0].trim())) return p.points().get(i);
        return p.points().get(0);
    }

    static List<String> split(String list) {
        return list.isEmpty() ? new ArrayList<>() : Arrays.asList(list.split(","));
    }

    private static Xml.Rec saved(Store.Booking a, Store.Booking b) {
        Xml.Rec r = rec().p("franchiseeUser", "false").p("onlinePaymentDetailsID", a.paymentId)
                .p("pnrMasterID", a.masterId).p("pnrNumber", a.pnr).p("rtcRefNo", a.refNo)
                .p("seatIdsAnd", String.join(",", a.blockIds));
        if (b != null)
            r.p("returnPnrMasterID", b.masterId).p("returnPnrNumber", b.pnr).p("returnSeatIDsAnd", String.join(",", b.blockIds));
        return r;
    }

    /** Confirms the temporary booking a leg names (pnrNumber, checked against rtcRefNo); seats become booked. */
    private Store.Booking confirm(Xml.Arg a) {
        Store.Booking b = store.byPnr(a.get("pnrNumber"));
        if (b == null) throw fault("Invalid PNR Number");
        if (!a.get("rtcRefNo").isEmpty() && !a.get("rtcRefNo").equalsIgnoreCase(b.refNo))
            throw fault("Reference number does not match PNR " + b.pnr);
        confirm(b, a.get("bookingTransactionID"));
        return b;
    }

    void confirm(Store.Booking b, String transactionId) {
        if (b.status.equals("CANCELLED")) throw fault("PNR " + b.pnr + " is cancelled");
        if (!b.status.equals("TEMP")) return;
        Map<Integer, String> taken = store.taken(b.service, b.date, now());
        for (Store.Passenger p : b.passengers) {
            String holder = taken.get(p.seat);
            if (p.seat > 0 && holder != null && !Store.heldBy(holder, b.blockIds))
                throw fault("Seat " + p.seat + " is already booked");
        }
        b.status = "CONFIRMED";
        b.transactionId = transactionId;
        b.txnPassword = store.otp();
        for (String id : b.blockIds) store.blocks.remove(id);
    }

    private static Xml.Rec confirmed(Store.Booking a, Store.Booking b) {
        Xml.Rec r = rec().p("franchiseeUser", "false").p("pnrMasterID", a.masterId).p("pnrNumber", a.pnr)
                .p("seatIDsPnrSeatDetails", seatDetails(a));
        if (b != null)
            r.p("returnPnrMasterID", b.masterId).p("returnPnrNumber", b.pnr).p("returnSeatIDsPnrSeatDetails", seatDetails(b));
        return r;
    }

    private static String seatDetails(Store.Booking b) {
        List<String> out = new ArrayList<>();
        for (Store.Passenger p : b.passengers) out.add(p.seat + "-" + b.pnr);
        return String.join(",", out);
    }

    private int roomsFree(Data.Hotel h, LocalDate night) {
        int used = 0;
        for (Store.HotelStay st : store.stays)
            if (st.hotelId.equals(h.id()) && !night.isBefore(st.checkIn) && night.isBefore(st.checkOut)) used += st.rooms;
        return h.rooms() - used;
    }

    private List<Xml.Rec> hotels(Xml.Arg a) {
        LocalDate d = date(a.get("journeyDate"), today());
        String hotelId = a.get("hotelID");
        List<Xml.Rec> out = new ArrayList<>();
        for (Data.Hotel h : data.hotels.values())
            if (h.packageId().equals(a.get("packageID")) && (hotelId.isEmpty() || hotelId.equals("0") || hotelId.equals(h.id())))
                out.add(rec().p("HOTEL_ID", h.id()).p("HOTEL_NAME", h.name()).p("HOTEL_ADDRESS", h.address())
                        .p("HOTEL_PIN_CODE", h.pin()).p("CONTACT_NO", h.contact())
                        .p("AVAILABLE_ROOMS_COUNT", roomsFree(h, d)).p("CHARGE_PER_ROOM", h.chargePerRoom())
                        .p("EXTRA_BED_CHARGE", h.extraBedCharge()).p("GST_PER", h.gstPercent())
                        .p("CHECK_IN_TIME", h.checkIn()).p("CHECK_OUT_TIME", h.checkOut())
                        .p("HMD_EXTRA_BED_YES_NO", h.extraBed()));
        return out;
    }

    private Xml.Rec hotelFare(Xml.Arg a) {
        Data.Hotel h = data.hotels.get(a.get("hotelID"));
        if (h == null) throw fault("Unknown hotel " + a.get("hotelID"));
        int rooms = Math.max(1, num(a.get("roomsAllocated"))), pax = num(a.get("noOfPassengers"));
        int beds = num(a.get("extraBeds"));
        if (h.extraBed().equals("Y")) beds = Math.max(beds, pax - 2 * rooms);
        int roomCharges = rooms * h.chargePerRoom(), bedCharges = beds * h.extraBedCharge();
        int gst = Math.round((roomCharges + bedCharges) * h.gstPercent() / 100f);
        int show = pax * data.packages.get(h.packageId()).lightAndSound();
        return rec().p("o_ROOM_CHAREGS", roomCharges).p("o_EXTRA_BED_CHARGE", bedCharges).p("o_GST_CHARGES", gst)
                .p("o_LIGHT_AND_SOUND_CHARGES", show).p("o_TOTAL_AMOUNT", roomCharges + bedCharges + gst + show);
    }

    private String hotelStay(Xml.Arg a) {
        Store.Booking b = store.byPnr(a.get("pnrNumber"));
        Data.Hotel h = data.hotels.get(a.get("hotelID"));
        if (b == null) return "Invalid PNR Number";
        if (h == null) return "Invalid hotel";
        for (Store.HotelStay st : store.stays)
            if (st.pnr.equals(b.pnr)) return "Hotel Transaction details Successfully inserted...";
        Store.HotelStay st = new Store.HotelStay();
        st.pnr = b.pnr;
        st.hotelId = h.id();
        st.checkIn = date(a.get("checkInDate"), b.date);
        st.checkOut = date(a.get("checkOutDate"), st.checkIn.plusDays(1));
        st.rooms = Math.max(1, num(a.get("roomsAllocated")));
        st.passengers = num(a.get("noOfPassengers"));
        st.amount = a.get("totalAmount");
        for (LocalDate n = st.checkIn; n.isBefore(st.checkOut); n = n.plusDays(1))
            if (roomsFree(h, n) < st.rooms) return "Rooms not available on " + day(n);
        store.stays.add(st);
        return "Hotel Transaction details Successfully inserted...";
    }
}
