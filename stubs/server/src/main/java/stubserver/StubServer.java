/*
 * Backend stand-in server. It stands in for the bus operator's backend that the app calls:
 * the JAX-WS SOAP booking service (/ElrimexWS/ElrimexService and /ElrimexWS/RetrivePasswordService,
 * any path accepted), the .NET tracking service (/TrackingService.asmx, SOAP 1.1 and 1.2), and the
 * plain HTTP URLs the app names (divyang card lookup, Paytm order token and status, conductor trip
 * sheet, the operator's /OPRSOnline/ web pages). Every reply is computed from the request, the small
 * data set in resources/stubserver/ and what is kept in memory (blocked seats, bookings,
 * cancellations, OTPs). Plain JDK 17 (com.sun.net.httpserver); binds 127.0.0.1.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    final Data data = new Data();
    final Store store = new Store();
    private final HttpServer http;
    private final List<Ops> ops = new ArrayList<>();
    private final CurrentOps current;
    private final WebOps web;
    private LocalDateTime fixedNow;
    private boolean verbose;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        AdvanceOps advance = new AdvanceOps(this);
        current = new CurrentOps(this, advance);
        ops.add(advance);
        ops.add(current);
        ops.add(new CancelOps(this));
        web = new WebOps(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Usage: StubServer [port] — prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.verbose = true;
        System.out.println(s.baseUrl());
    }

    // ---- for tests ----

    /** Records the payment of an order (rtcRefNo / ksrtcRefNo): its Paytm status becomes TXN_SUCCESS. */
    public void markPaid(String orderId) {
        synchronized (store) {
            store.paidOrders.add(orderId);
        }
    }

    /** Fixes the server clock (null = the real clock again). */
    public void setNow(LocalDateTime now) {
        synchronized (store) {
            fixedNow = now;
        }
    }

    public LocalDateTime now() {
        return fixedNow != null ? fixedNow : LocalDateTime.now();
    }

    /** TEMP, CONFIRMED or CANCELLED; null for an unknown PNR. */
    public String bookingStatus(String pnr) {
        synchronized (store) {
            Store.Booking b = store.byPnr(pnr);
            return b == null ? null : b.status;
        }
    }

    /** PNRs in the order they were issued. */
    public List<String> pnrs() {
        synchronized (store) {
            return new ArrayList<>(store.bookings.keySet());
        }
    }

    /** The last OTP sent to a mobile number (GetCommonOTP, GetPackageOTP). */
    public String otp(String mobile) {
        synchronized (store) {
            return store.otps.get(Ops.mobile(mobile));
        }
    }

    /** The OTP of the last lookup of a divyang card. */
    public String divyangOtp(String divyangId) {
        synchronized (store) {
            return store.divyangOtps.get(divyangId);
        }
    }

    /** The divyang card a booking was recorded with (UpdateDivyangInformation); null if none. */
    public String divyangId(String pnr) {
        synchronized (store) {
            Store.Booking b = store.byPnr(pnr);
            return b == null ? null : b.divyangId;
        }
    }

    public String txnPassword(String pnr) {
        synchronized (store) {
            Store.Booking b = store.byPnr(pnr);
            return b == null ? null : b.txnPassword;
        }
    }

    /** Whether the hotel stay of a package PNR is confirmed (UpdatePackagetoCNF); null when none was inserted. */
    public Boolean hotelConfirmed(String pnr) {
        synchronized (store) {
            for (Store.HotelStay st : store.stays) if (st.pnr.equalsIgnoreCase(pnr)) return st.confirmed;
            return null;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = params(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) query.putAll(params(body));
            java.io.InputStream image = path.startsWith("/images/") ? StubServer.class.getResourceAsStream("/stubserver" + path) : null;
            if (image != null) {
                byte[] png = image.readAllBytes();
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
                return;
            }
            WebOps.Page page;
            synchronized (store) {
                if (path.endsWith("/manageDivyangApi.do")) page = web.divyang(query.get("DivyangId"));
                else if (path.endsWith("/manageMobilePayTmBookingProcess.do")) page = web.paytmToken(query.get("PayTMOBRequest"));
                else if (path.endsWith("/managePayTmBookingProcess.do")) page = web.paytmStatus(query.get("PayTMOBResponse"));
                else if (path.equals("/webserver/tripSheetData")) page = web.tripSheet(body);
                else if (path.startsWith("/OPRSOnline/")) page = web.page(path, query);
                else if (body.contains("Envelope")) page = soap(path, body);
                else page = new WebOps.Page(404, "text/plain", "Not found: " + path);
            }
            if (verbose) System.err.println(ex.getRequestMethod() + " " + path + " -> " + page.status());
            byte[] out = page.body().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", page.type());
            ex.sendResponseHeaders(page.status(), out.length == 0 ? -1 : out.length);
            if (out.length > 0) try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private WebOps.Page soap(String path, String body) {
        Xml.Req r = null;
        try {
            r = Xml.parse(body);
            if (verbose) System.err.println("  op " + r.op);
            if ("http://tempuri.org/".equals(r.ns) || path.endsWith(".asmx")) return tracking(r);
            for (Ops o : ops) {
                String out = o.call(r);
                if (out != null) return new WebOps.Page(200, "text/xml; charset=utf-8", out);
            }
            throw new Xml.Fault("Unknown operation " + r.op);
        } catch (Xml.Fault f) {
            if (r != null && r.soap12) return tracking12Fault(f.getMessage());
            return new WebOps.Page(500, "text/xml; charset=utf-8", Xml.fault(f.getMessage()));
        }
    }

    /** The .NET tracking service: one string result, in the SOAP version the request used. */
    private WebOps.Page tracking(Xml.Req r) {
        if (!r.op.equals("GetVehicleCurrentStatus")) throw new Xml.Fault("Unknown operation " + r.op);
        String ns = r.soap12 ? Xml.SOAP12 : Xml.SOAP11;
        return new WebOps.Page(200, r.soap12 ? "application/soap+xml; charset=utf-8" : "text/xml; charset=utf-8",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ns + "\"><soap:Body>"
                        + "<GetVehicleCurrentStatusResponse xmlns=\"http://tempuri.org/\"><GetVehicleCurrentStatusResult>"
                        + Xml.esc(current.vehicleStatus(r)) + "</GetVehicleCurrentStatusResult>"
                        + "</GetVehicleCurrentStatusResponse></soap:Body></soap:Envelope>");
    }

    private static WebOps.Page tracking12Fault(String message) {
        return new WebOps.Page(500, "application/soap+xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + Xml.SOAP12 + "\"><soap:Body><soap:Fault><soap:Code><soap:Value>"
                + "soap:Receiver</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">" + Xml.esc(message)
                + "</soap:Text></soap:Reason></soap:Fault></soap:Body></soap:Envelope>");
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
