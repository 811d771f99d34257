/*
 * Part of the backend stand-in server (see StubServer): what the SOAP handler classes share —
 * access to the data set, the state and the server clock, and request value parsing.
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

abstract class Ops {

    final StubServer srv;
    final Data data;
    final Store store;

    Ops(StubServer srv) {
        this.srv = srv;
        this.data = srv.data;
        this.store = srv.store;
    }

    /** The reply envelope for r, or null when the operation is not one of this class. */
    abstract String call(Xml.Req r);

    LocalDateTime now() {
        return srv.now();
    }

    LocalDate today() {
        return srv.now().toLocalDate();
    }

    static Xml.Rec rec() {
        return new Xml.Rec();
    }

    static Xml.Fault fault(String message) {
        return new Xml.Fault(message);
    }

    /** dd/MM/yyyy, yyyy-MM-dd or (the track screen's) yyyyddMM; blank gives the fallback. */
    static LocalDate date(String text, LocalDate fallback) {
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) return fallback;
        try {
            if (t.contains("/")) return LocalDate.parse(t.substring(0, 10), Data.DATE);
            if (t.contains("-")) return LocalDate.parse(t.substring(0, 10));
            return LocalDate.parse(t.substring(0, 8), DateTimeFormatter.ofPattern("yyyyddMM"));
        } catch (RuntimeException e) {
            throw fault("Invalid date " + t);
        }
    }

    static LocalDate date(String text) {
        LocalDate d = date(text, null);
        if (d == null) throw fault("Journey date is required");
        return d;
    }

    static int num(String text) {
        try {
            return text == null || text.isBlank() ? 0 : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The last ten digits of a mobile number ("+919876543210" and "9876543210" are the same). */
    static String mobile(String text) {
        String digits = text == null ? "" : text.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /** The "start" or "end" place of a request: its ...PlaceID, else its ...PlaceCode (ID or code accepted). */
    Data.Place place(Xml.Arg a, String side) {
        Data.Place p = data.place(a.get(side + "PlaceID"));
        if (p == null) p = data.place(a.get(side + "PlaceCode"));
        if (p == null) throw fault("Unknown " + side + " place");
        return p;
    }

    Data.Service service(String id) {
        Data.Service s = data.service(id);
        if (s == null) throw fault("Unknown service " + id);
        return s;
    }

    static String time(LocalDateTime t) {
        return t.format(Data.TIME);
    }

    static String day(LocalDate d) {
        return d.format(Data.DATE);
    }

    static String at(List<String> list, int i) {
        return i < list.size() ? list.get(i).trim() : list.isEmpty() ? "" : list.get(list.size() - 1).trim();
    }
}
