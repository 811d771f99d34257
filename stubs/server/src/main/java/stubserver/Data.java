/*
 * Part of the backend stand-in server (see StubServer): the small data set shipped beside it
 * (resources/stubserver/*.txt, settings.properties) and what follows from it: stop times, fares,
 * running days and where a vehicle is at a given moment.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

final class Data {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    record Place(String code, String id, String name, double lat, double lon, List<String> points) {}

    record Stop(Place place, int km, int min) {}

    record ServiceClass(String id, String name, double perKm, int reservationFee, boolean concession, boolean advance) {}

    record Layout(String id, List<int[]> rows, List<String[]> descs, Set<Integer> ladies, Set<Integer> conductor) {
        List<Integer> seats() {
            List<Integer> all = new ArrayList<>();
            for (int[] row : rows)
                for (int s : row) if (s != 0 && !conductor.contains(s)) all.add(s);
            return all;
        }
    }

    record Service(String id, String routeNo, List<Stop> stops, String tripCode, LocalTime departure,
                   ServiceClass cls, Layout layout, String days, String vehicleNo, String conductorMobile, String depot) {

        /** "id,routeNo,classID,layoutID": the app reads part 0 as serviceID and part 3 as layoutID. */
        String fullId() {
            return id + "," + routeNo + "," + cls.id() + "," + layout.id();
        }

        boolean runsOn(LocalDate date) {
            return days.indexOf((char) ('0' + date.getDayOfWeek().getValue())) >= 0;
        }

        int index(Place p) {
            for (int i = 0; i < stops.size(); i++)
                if (stops.get(i).place() == p) return i;
            return -1;
        }

        /** True when the bus goes from a to b (both stops, a before b). */
        boolean serves(Place a, Place b) {
            int i = index(a), j = index(b);
            return i >= 0 && j > i;
        }

        LocalDateTime at(LocalDate runDate, int stopIndex) {
            return runDate.atTime(departure).plusMinutes(stops.get(stopIndex).min());
        }

        Place origin() {
            return stops.get(0).place();
        }

        Place destination() {
            return stops.get(stops.size() - 1).place();
        }

        String routeName() {
            return origin().name() + " - " + destination().name();
        }

        int km(Place a, Place b) {
            return Math.abs(stops.get(index(b)).km() - stops.get(index(a)).km());
        }

        String via(Place a, Place b) {
            List<String> names = new ArrayList<>();
            for (int i = index(a) + 1; i < index(b); i++) names.add(stops.get(i).place().name());
            return names.isEmpty() ? "Direct" : String.join(", ", names);
        }
    }

    record Pkg(String id, String name, Place from, Place to, int lightAndSound) {}

    record Hotel(String id, String packageId, String name, String address, String pin, String contact, int rooms,
                 int chargePerRoom, int extraBedCharge, int gstPercent, String checkIn, String checkOut, String extraBed) {}

    record Divyang(String id, String name, String address, String gender, String dob, String district, String type,
                   String percent, String expiry, String mobile) {}

    /** One passenger's fare parts in whole rupees. */
    record Fare(int basic, int reservation, int accidentRelief, int toll) {
        int total() {
            return basic + reservation + accidentRelief + toll;
        }
    }

    /** Where a vehicle is at a moment on its run of a service. */
    record Position(String status, int lastStop, LocalDateTime lastTime, int nextStop, LocalDateTime eta,
                    double lat, double lon) {}

    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, ServiceClass> classes = new LinkedHashMap<>();
    final Map<String, Layout> layouts = new LinkedHashMap<>();
    final Map<String, Service> services = new LinkedHashMap<>();
    final Map<String, Pkg> packages = new LinkedHashMap<>();
    final Map<String, Hotel> hotels = new LinkedHashMap<>();
    final Map<String, Divyang> divyangs = new LinkedHashMap<>();
    final Properties settings = new Properties();
    /** Refund percent by minimum hours before departure, highest first. */
    final TreeMap<Integer, Integer> refundRule = new TreeMap<>(Collections.reverseOrder());

    Data() {
        for (String[] f : rows("places.txt"))
            places.put(f[0], new Place(f[0], f[1], f[2], Double.parseDouble(f[3]), Double.parseDouble(f[4]),
                    Arrays.asList(f[5].split(";"))));
        for (String[] f : rows("classes.txt"))
            classes.put(f[0], new ServiceClass(f[0], f[1], Double.parseDouble(f[2]), Integer.parseInt(f[3]),
                    f[4].equals("Y"), f[5].equals("Y")));
        for (String[] f : rows("layouts.txt")) {
            List<int[]> rows = new ArrayList<>();
            List<String[]> descs = new ArrayList<>();
            int seat = 0;
            for (int r = 0; r < Integer.parseInt(f[1]); r++) {
                int[] row = new int[6];
                String[] desc = new String[6];
                for (int c = 0; c < 6; c++)
                    if (f[2].charAt(c) == 'S') {
                        row[c] = ++seat;
                        desc[c] = String.valueOf(f[3].charAt(c));
                    }
                rows.add(row);
                descs.add(desc);
            }
            layouts.put(f[0], new Layout(f[0], rows, descs, numbers(f[4]), numbers(f[5])));
        }
        Map<String, String[]> routes = new LinkedHashMap<>();
        for (String[] f : rows("routes.txt")) routes.put(f[0], f[1].split(","));
        for (String[] f : rows("services.txt")) {
            String[] up = routes.get(f[1]);
            List<Stop> stops = new ArrayList<>();
            for (String s : up) {
                String[] p = s.split(":");
                stops.add(new Stop(places.get(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])));
            }
            if (f[2].equals("D")) {
                Stop last = stops.get(stops.size() - 1);
                List<Stop> down = new ArrayList<>();
                for (int i = stops.size() - 1; i >= 0; i--)
                    down.add(new Stop(stops.get(i).place(), last.km() - stops.get(i).km(), last.min() - stops.get(i).min()));
                stops = down;
            }
            services.put(f[0], new Service(f[0], f[1], stops, f[3], LocalTime.parse(f[4]), classes.get(f[5]),
                    layouts.get(f[6]), f[7], f[8], f[9], f[10]));
        }
        for (String[] f : rows("packages.txt"))
            packages.put(f[0], new Pkg(f[0], f[1], places.get(f[2]), places.get(f[3]), Integer.parseInt(f[4])));
        for (String[] f : rows("hotels.txt"))
            hotels.put(f[0], new Hotel(f[0], f[1], f[2], f[3], f[4], f[5], Integer.parseInt(f[6]),
                    Integer.parseInt(f[7]), Integer.parseInt(f[8]), Integer.parseInt(f[9]), f[10], f[11], f[12]));
        for (String[] f : rows("divyang.txt"))
            divyangs.put(f[0], new Divyang(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]));
        try (InputStream in = resource("settings.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String key : settings.stringPropertyNames())
            if (key.startsWith("cancel."))
                refundRule.put(Integer.parseInt(key.substring(7)), Integer.parseInt(settings.getProperty(key)));
    }

    int setting(String key) {
        return Integer.parseInt(settings.getProperty(key));
    }

    /** A place by its code, its ID or its name (the app sends codes under some ID element names). */
    Place place(String key) {
        if (key == null) return null;
        for (Place p : places.values())
            if (p.code().equalsIgnoreCase(key.trim()) || p.id().equals(key.trim()) || p.name().equalsIgnoreCase(key.trim()))
                return p;
        return null;
    }

    Service service(String id) {
        return id == null ? null : services.get(id.split(",")[0].trim());
    }

    Service serviceByTrip(String tripCode) {
        for (Service s : services.values())
            if (s.tripCode().equalsIgnoreCase(tripCode.trim())) return s;
        return null;
    }

    /** Fare of one passenger from a to b. concession: 1 general, 2 divyang (free), 49/3 divyang's helper. */
    Fare fare(Service s, Place a, Place b, boolean child, String concession) {
        int km = s.km(a, b);
        int basic = (int) Math.round(km * s.cls().perKm());
        if (child) basic = basic * setting("childFarePercent") / 100;
        int reservation = s.cls().reservationFee();
        int relief = setting("accidentReliefFund");
        int toll = km / 100 * setting("tollPer100Km");
        if ("2".equals(concession)) return new Fare(0, 0, 0, 0);
        if ("49".equals(concession) || "3".equals(concession))
            basic = basic * setting("helperFarePercent") / 100;
        return new Fare(basic, reservation, relief, toll);
    }

    int refundPercent(long hoursBefore) {
        for (Map.Entry<Integer, Integer> e : refundRule.entrySet())
            if (hoursBefore >= e.getKey()) return e.getValue();
        return 0;
    }

    /** The vehicle of service s on its run of runDate, at moment now. */
    Position position(Service s, LocalDate runDate, LocalDateTime now) {
        List<Stop> stops = s.stops();
        int last = 0;
        while (last + 1 < stops.size() && !s.at(runDate, last + 1).isAfter(now)) last++;
        Place p = stops.get(last).place();
        if (now.isBefore(s.at(runDate, 0)))
            return new Position("Not Started", 0, s.at(runDate, 0), 0, s.at(runDate, 0), p.lat(), p.lon());
        if (last == stops.size() - 1)
            return new Position("Reached", last, s.at(runDate, last), last, s.at(runDate, last), p.lat(), p.lon());
        Place q = stops.get(last + 1).place();
        double part = (double) Duration.between(s.at(runDate, last), now).toMinutes()
                / Duration.between(s.at(runDate, last), s.at(runDate, last + 1)).toMinutes();
        return new Position("Running", last, s.at(runDate, last), last + 1, s.at(runDate, last + 1),
                round(p.lat() + (q.lat() - p.lat()) * part), round(p.lon() + (q.lon() - p.lon()) * part));
    }

    private static double round(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    static String hours(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private static Set<Integer> numbers(String list) {
        Set<Integer> out = new HashSet<>();
        for (String s : list.split(",")) if (!s.isEmpty()) out.add(Integer.parseInt(s.trim()));
        return out;
    }

    private static InputStream resource(String name) {
        InputStream in = Data.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) throw new IllegalStateException("missing data file stubserver/" + name);
        return in;
    }

    private static List<String[]> rows(String name) {
        List<String[]> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(resource(name), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; )
                if (!line.isBlank() && !line.startsWith("#")) out.add(line.split("\\|", -1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
