/*
 * Part of the backend stand-in server (see StubServer): the plain HTTP endpoints the app names —
 * divyang card lookup, Paytm order token and order status (answered from the server's record of
 * payments: unpaid unless a test marked the order paid), conductor trip sheet and the operator's
 * web pages opened in WebViews.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WebOps {

    record Page(int status, String type, String body) {
        static Page text(String body) {
            return new Page(200, "text/plain; charset=utf-8", body);
        }
    }

    private final StubServer srv;
    private final Data data;
    private final Store store;

    WebOps(StubServer srv) {
        this.srv = srv;
        this.data = srv.data;
        this.store = srv.store;
    }

    /** '$'-separated record: [0] F found / N unknown / E expired, then name, address, id, gender, dob, -, district,
     * type, percent, expiry, -, -, mobile, lookups so far, OTP. */
    Page divyang(String id) {
        Data.Divyang d = id == null ? null : data.divyangs.get(id.trim().toUpperCase());
        if (d == null) return Page.text("N$Invalid Divyang ID");
        if (LocalDate.parse(d.expiry(), Data.DATE).isBefore(srv.now().toLocalDate()))
            return Page.text("E$Divyang card expired on " + d.expiry());
        String otp = store.divyangOtps.computeIfAbsent(d.id(), card -> store.otp());
        int count = store.divyangLookups.merge(d.id(), 1, Integer::sum);
        return Page.text(String.join("$", "F", d.name(), d.address(), d.id(), d.gender(), d.dob(), "-", d.district(),
                d.type(), d.percent(), d.expiry(), "-", "-", d.mobile(), String.valueOf(count), otp));
    }

    /** PayTMOBRequest = "orderId,amount": a transaction token for an order still awaiting payment, else "". */
    Page paytmToken(String request) {
        String[] parts = request == null ? new String[0] : request.split(",");
        String order = parts.length > 0 ? parts[0].trim() : "";
        boolean open = false;
        for (Store.Booking b : store.byRef(order)) open |= b.status.equals("TEMP");
        if (!open) return Page.text("");
        store.orderAmounts.put(order, parts.length > 1 ? parts[1].trim() : String.valueOf(amount(order)));
        return Page.text("TKN" + Integer.toHexString((order + store.orderAmounts.get(order)).hashCode()) + store.next());
    }

    /** Paytm order status CSV: STATUS,RESPCODE,RESPMSG,TXNID,BANKTXNID,ORDERID,TXNAMOUNT,CURRENCY,GATEWAYNAME,
     * BANKNAME,MID,PAYMENTMODE,REFUNDAMT,TXNDATE. TXN_SUCCESS only for an order marked paid. */
    Page paytmStatus(String order) {
        String id = order == null ? "" : order.trim();
        String date = srv.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        if (store.byRef(id).isEmpty())
            return Page.text(String.join(",", "TXN_FAILURE", "334", "Invalid Order Id", "NA", "NA", id, "0.00", "INR",
                    "NA", "NA", "YOUR_PAYTM_MID", "NA", "0.00", date));
        String amount = store.orderAmounts.getOrDefault(id, String.valueOf(amount(id)));
        if (!store.paidOrders.contains(id))
            return Page.text(String.join(",", "TXN_FAILURE", "227", "Payment not completed", "NA", "NA", id, amount,
                    "INR", "NA", "NA", "YOUR_PAYTM_MID", "NA", "0.00", date));
        return Page.text(String.join(",", "TXN_SUCCESS", "01", "Txn Success", "T" + Math.abs(id.hashCode()),
                "B" + Math.abs((id + "bank").hashCode()), id, amount, "INR", "WALLET", "WALLET", "YOUR_PAYTM_MID",
                "PPI", "0.00", date));
    }

    private int amount(String order) {
        int sum = 0;
        for (Store.Booking b : store.byRef(order)) sum += b.total();
        return sum;
    }

    /** Passengers booked on a trip (tripcode) on a day (date yyyy-MM-dd), from a JSON body. */
    Page tripSheet(String json) {
        String trip = field(json, "tripcode"), day = field(json, "date");
        Data.Service s = trip == null ? null : data.serviceByTrip(trip);
        if (s == null || day == null) return new Page(200, "application/json", "{\"status\":\"failure\",\"result\":[]}");
        LocalDate d = Ops.date(day, null);
        List<String> rows = new ArrayList<>();
        int max = s.layout().seats().size(), booked = store.taken(s, d, srv.now()).size();
        for (Store.Booking b : store.bookings.values()) {
            if (b.service != s || !b.date.equals(d) || !b.status.equals("CONFIRMED")) continue;
            for (Store.Passenger p : b.active())
                rows.add(json("seatno", p.seat, "phoneno", b.phone, "passengername", p.name, "fromplaceid", b.from.id(),
                        "frompickupid", b.pickupId, "toplaceid", b.to.id(), "layoutName", s.layout().id(), "maxSeats", max,
                        "condutorSeats", s.layout().conductor().toString().replaceAll("[\\[\\] ]", ""), "bookedSeats", booked,
                        "pnrno", b.pnr, "ticket", b.refNo, "age", p.age, "adultorchild", p.child ? "C" : "A",
                        "gender", p.gender, "total", p.fare.total(), "passengercategoryId", b.concession,
                        "pickuptime", b.pickupTime, "coll", 0, "issuingCounter", "MBSTC", "others", ""));
        }
        return new Page(200, "application/json", "{\"status\":\"success\",\"result\":[" + String.join(",", rows) + "]}");
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json == null ? "" : json);
        return m.find() ? m.group(1) : null;
    }

    private static String json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2)
            sb.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":\"")
                    .append(String.valueOf(kv[i + 1]).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        return sb.append('}').toString();
    }

    /** The operator's web pages (/OPRSOnline/...): a titled page; the cancellation page looks up a PNR. */
    Page page(String path, Map<String, String> query) {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\..*$", "");
        String title = name.replaceAll("^pre", "").replaceAll("([a-z])([A-Z])", "$1 $2");
        title = title.isEmpty() ? "Online Services" : Character.toUpperCase(title.charAt(0)) + title.substring(1);
        StringBuilder body = new StringBuilder("<h1>" + Xml.esc(title) + "</h1>");
        if (name.toLowerCase().contains("cancel")) {
            String pnr = query.getOrDefault("pnr", "");
            body.append("<form method=\"post\"><label>PNR No <input name=\"pnr\" value=\"").append(Xml.esc(pnr).replace("\"", "&quot;"))
                    .append("\"></label> <button type=\"submit\">Search</button></form>");
            if (!pnr.isEmpty()) {
                Store.Booking b = store.byPnr(pnr);
                body.append("<p id=\"result\">").append(b == null ? "No ticket found for PNR " + Xml.esc(pnr)
                        : Xml.esc("PNR " + b.pnr + ": " + b.from.name() + " - " + b.to.name() + ", " + Ops.day(b.date)
                        + ", seats " + b.seats() + ", " + b.statusText())).append("</p>");
            }
        } else {
            body.append("<p>").append(Xml.esc(title)).append(" of the bus operator.</p>");
        }
        return new Page(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + Xml.esc(title) + "</title></head><body>" + body + "</body></html>");
    }
}
