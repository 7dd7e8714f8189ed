// Stand-in for the app's backend, which can't be had here: a small working replacement of the
// "Rest/..." endpoints of services/ApiService, with its state in memory loaded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the "Rest/..." endpoints of ApiService). It keeps its state in
 * memory, loaded from one JSON seed, and computes every answer from that state and the request.
 * Run: main(port) binds 127.0.0.1; tests use start(port) / port() / state() / lastCode(mobile) / stop().
 */
public class StubServer {

    /** The whole in-memory state; loaded from seed.json, changed by the endpoints. */
    public static class State {
        /**
         * Every record lives only in these in-memory JSON trees, filled from the seed at start, so
         * every change is lost when the process stops, whereas the backend this stands for keeps
         * its drivers, trips and tickets.
         */
        public JsonArray drivers, trips, taxiTrips, news, ticketSubjects, tickets, ticketActions, helps, gpsTypes,
                reliefRequestTypes, reasons4Request, reliefCostItems, reliefInvoices, terminalBanks, creditRows, paySlips,
                adverts, notices, places, qrOrders, citizenCards;
        public JsonObject tripStatuses, ticketStatuses, fares, taxiRates, baseData;
        /** Filled at run time: GPS fixes, driver events, crash reports, sent forms, SOS calls, advert plays, SMS log. */
        public JsonArray fixes, events, crashes, forms, sosCalls, adReports, smsLog;
        /** mobile -> {code, kind ("activation" | "forgot")}: the last code made for that mobile. */
        public JsonObject codes;
        public int nextId;
    }

    interface Handler { Object run(Req r) throws Exception; }

    static final class Route {
        final String method; final Handler h;
        Route(String method, Handler h) { this.method = method; this.h = h; }
    }

    /** A non-200 answer. */
    static final class Reply {
        final int code; final Object body;
        Reply(int code, Object body) { this.code = code; this.body = body; }
    }

    static final class Req {
        String method, name;
        Map<String, String> q = new HashMap<>();
        JsonElement body;
        JsonObject b() { return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
        JsonArray list() { return body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray(); }
        String q(String k) { String v = q.get(k); return v == null ? "" : v; }
        int qi(String k) { try { return Integer.parseInt(q(k).trim()); } catch (NumberFormatException e) { return 0; } }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Random RND = new Random();
    static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

    private HttpServer http;
    private ExecutorService pool;
    private State st;
    private final Map<String, Route> routes = new HashMap<>();

    // ------------------------------------------------------------------ lifecycle and test API

    /** Serves until the process ends (blocks, so exec:java keeps it up). */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        StubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        log("listening on http://127.0.0.1:" + s.port() + "/  (base URL for the app's server setting)");
        Thread.currentThread().join();
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.st = loadSeed();
        s.routes();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live state; synchronize on it when reading while the app runs. */
    public State state() { return st; }

    /** The last activation / forgot-password code made for this mobile, or null. */
    public String lastCode(String mobile) {
        synchronized (st) {
            JsonObject c = obj(st.codes, mobile);
            return c.has("code") ? s(c, "code") : null;
        }
    }

    public JsonObject driver(String mobile) { synchronized (st) { return byMobile(mobile); } }

    /** Endpoints (by name) that answer with this HTTP code, as a server that refuses the call. */
    public final Map<String, Integer> refused = new java.util.concurrent.ConcurrentHashMap<>();

    public JsonObject trip(int iOfficialTrip) { synchronized (st) { return tripById(iOfficialTrip); } }

    static State loadSeed() throws IOException {
        String text = null;
        String prop = System.getProperty("stub.seed"), root = System.getProperty("maven.multiModuleProjectDirectory");
        for (String p : new String[]{prop, "stubs/server/seed.json", root == null ? null : root + "/stubs/server/seed.json"}) {
            if (p != null && Files.isRegularFile(Paths.get(p))) { text = Files.readString(Paths.get(p), StandardCharsets.UTF_8); break; }
        }
        if (text == null) {
            for (String res : new String[]{"/seed.json", "/stubserver/seed.json"}) {
                try (InputStream in = StubServer.class.getResourceAsStream(res)) {
                    if (in != null) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); break; }
                }
            }
        }
        if (text == null) throw new IOException("seed not found: set -Dstub.seed=<path> or run from the project root");
        State st = GSON.fromJson(text, State.class);
        for (java.lang.reflect.Field f : State.class.getFields()) {
            try {
                if (f.get(st) == null && f.getType() == JsonArray.class) f.set(st, new JsonArray());
                if (f.get(st) == null && f.getType() == JsonObject.class) f.set(st, new JsonObject());
            } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
        // relative days / months become Persian dates
        for (JsonArray a : new JsonArray[]{st.trips, st.news, st.tickets, st.ticketActions, st.creditRows, st.taxiTrips}) {
            for (JsonElement e : a) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("day")) continue;
                String d = persian(LocalDate.now().plusDays(o.get("day").getAsInt()));
                o.remove("day");
                if (a == st.trips) { put(o, "strTripDate", d); put(o, "strRequestDate", d); if (i(o, "tiTripStatus") == 7) put(o, "strTrimpFinishDate", d); }
                else if (a == st.news) put(o, "strDateTime", d + " 09:00");
                else if (a == st.tickets) put(o, "strSaveDate", d);
                else if (a == st.taxiTrips) { put(o, "strSDate", d); put(o, "strEDate", d); }
                else if (a == st.creditRows) { put(o, "strDate", d); put(o, "strTripDate", d); }
                else put(o, "strDate", d);
            }
        }
        for (JsonElement e : st.paySlips) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("monthOffset")) continue;
            int[] j = g2j(LocalDate.now());
            int m = j[0] * 12 + (j[1] - 1) + o.get("monthOffset").getAsInt();
            o.addProperty("iYear", m / 12);
            o.addProperty("tiMonth", m % 12 + 1);
            o.remove("monthOffset");
        }
        int max = 1000;
        for (JsonArray a : new JsonArray[]{st.trips, st.taxiTrips, st.tickets, st.ticketActions, st.creditRows}) {
            for (JsonElement e : a) for (String k : new String[]{"iOfficialTrip", "iTaxi", "iTiket", "iTiketActions", "iDriverCreditDebit"}) {
                if (e.getAsJsonObject().has(k)) max = Math.max(max, i(e.getAsJsonObject(), k));
            }
        }
        st.nextId = Math.max(st.nextId, max + 1);
        return st;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    void on(String method, String name, Handler h) { routes.put(name.toLowerCase(), new Route(method, h)); }

    void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        r.name = path.substring(path.lastIndexOf('/') + 1);
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            r.q.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String text;
        try (InputStream in = ex.getRequestBody()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        int code = 200;
        String out;
        try {
            Route route = routes.get(r.name.toLowerCase());
            Object res;
            boolean badJson = false;
            try { if (!text.isBlank()) r.body = JsonParser.parseString(text); } catch (com.google.gson.JsonParseException e) { badJson = true; }
            if (refused.containsKey(r.name)) res = new Reply(refused.get(r.name), "refused");
            else if (route == null) res = new Reply(404, "no such endpoint: " + r.name);
            else if (!route.method.equalsIgnoreCase(r.method)) res = new Reply(405, r.method + " not allowed on " + r.name);
            else if (badJson) res = new Reply(400, "body is not JSON");
            else synchronized (st) { res = route.h.run(r); }
            if (res instanceof Reply) { code = ((Reply) res).code; res = ((Reply) res).body; }
            out = res instanceof String && code != 200 ? (String) res : GSON.toJson(res);
        } catch (Exception e) {
            code = 500;
            out = "server error: " + e;
            e.printStackTrace();
        }
        log(r.method + " " + path + (raw == null ? "" : "?" + raw) + " " + cut(text) + " -> " + code + " " + cut(out));
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    static void log(String s) { System.out.println("[stub-server] " + s); }

    static String cut(String s) { return s.length() > 300 ? s.substring(0, 300) + "...(" + s.length() + ")" : s; }

    /** Body for a Call<String> endpoint: a JSON string literal holding the JSON of o. */
    static JsonPrimitive jstr(Object o) { return new JsonPrimitive(o instanceof JsonElement ? GSON.toJson((JsonElement) o) : GSON.toJson(o)); }

    // ------------------------------------------------------------------ JSON helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) { return (int) Math.round(d(o, k)); }

    static double d(JsonObject o, String k) {
        try { String v = s(o, k).trim(); return v.isEmpty() ? 0 : Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    static long l(JsonObject o, String k) { try { return Long.parseLong(s(o, k).trim()); } catch (NumberFormatException e) { return 0; } }

    static boolean b(JsonObject o, String k) { return "true".equalsIgnoreCase(s(o, k)); }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, null);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    /** JsonObject from alternating key, value arguments. */
    static JsonObject jo(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) put(o, (String) kv[n], kv[n + 1]);
        return o;
    }

    static List<JsonObject> all(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    /** Copy without the server-side keys (those starting with '_'). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : new ArrayList<>(c.keySet())) if (k.startsWith("_")) c.remove(k);
        return c;
    }

    // ------------------------------------------------------------------ dates, geometry

    /** Gregorian -> Persian (Jalali) {year, month, day}. */
    static int[] g2j(LocalDate g) {
        int gy = g.getYear(), gm = g.getMonthValue(), gd = g.getDayOfMonth();
        int[] gdm = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + gdm[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) { jy += (days - 1) / 365; days = (days - 1) % 365; }
        int jm, jd;
        if (days < 186) { jm = 1 + (int) days / 31; jd = 1 + (int) days % 31; }
        else { jm = 7 + (int) (days - 186) / 30; jd = 1 + (int) (days - 186) % 30; }
        return new int[]{(int) jy, jm, jd};
    }

    static String persian(LocalDate g) { int[] j = g2j(g); return String.format("%04d/%02d/%02d", j[0], j[1], j[2]); }

    static String today() { return persian(LocalDate.now()); }

    static String now() { return LocalTime.now().format(HMS); }

    static boolean inRange(String date, String from, String to) {
        return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    /** Metres between two points (haversine). */
    static double dist(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    /**
     * No geocoder is asked: the name is always that of the nearest seeded place, prefixed with
     * Tehran and with the distance in metres once it is 150 m or more. For example, a point 420 m
     * from a seeded place gives that place name with "(420 متر)". A backend with a geocoder would
     * give a street address instead.
     */
    String placeName(double lat, double lon) {
        JsonObject best = null; double bd = Double.MAX_VALUE;
        for (JsonObject p : all(st.places)) {
            double dd = dist(lat, lon, d(p, "lat"), d(p, "lon"));
            if (dd < bd) { bd = dd; best = p; }
        }
        if (best == null || lat == 0) return "موقعیت نامشخص";
        return bd < 150 ? "تهران، " + s(best, "name") : "تهران، حوالی " + s(best, "name") + " (" + Math.round(bd) + " متر)";
    }

    // ------------------------------------------------------------------ lookups, sessions

    JsonObject find(JsonArray a, String k, String v) {
        if (v == null || v.isEmpty()) return null;
        for (JsonObject o : all(a)) if (v.equals(s(o, k))) return o;
        return null;
    }

    JsonObject byMobile(String m) { return find(st.drivers, "strMobile", m); }

    JsonObject byUnit(String u) { return find(st.drivers, "strUnitId", u); }

    JsonObject byId(int id) { return id == 0 ? null : find(st.drivers, "Id", String.valueOf(id)); }

    JsonObject bySession(String sess) {
        if (sess == null || sess.isEmpty()) return null;
        for (JsonObject dr : all(st.drivers)) for (JsonElement e : arr(dr, "_sessions")) if (sess.equals(e.getAsString())) return dr;
        return null;
    }

    JsonObject tripById(int id) { return id == 0 ? null : find(st.trips, "iOfficialTrip", String.valueOf(id)); }

    JsonObject taxiById(int id) { return id == 0 ? null : find(st.taxiTrips, "iTaxi", String.valueOf(id)); }

    /** A session the app sends must be one this server gave the driver; an empty one (not sent) passes. */
    static boolean badSession(JsonObject dr, String sess) {
        if (sess == null || sess.isEmpty() || dr == null) return false;
        for (JsonElement e : arr(dr, "_sessions")) if (sess.equals(e.getAsString())) return false;
        return true;
    }

    /** The driver a request is about: by unit id, else by mobile, user id or session. */
    JsonObject who(String sess, String unit, String mobile, int id) {
        JsonObject dr = byUnit(unit);
        if (dr == null) dr = byMobile(mobile);
        if (dr == null) dr = byId(id);
        if (dr == null) dr = bySession(sess);
        return dr;
    }

    String newSession(JsonObject dr) {
        String sess = Long.toHexString(RND.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        if (!dr.has("_sessions")) dr.add("_sessions", new JsonArray());
        dr.getAsJsonArray("_sessions").add(sess);
        return sess;
    }

    /**
     * No SMS goes out: the six-digit code is only stored in codes and printed to the log, and
     * tests read it through lastCode, where the backend would send it to the driver's mobile.
     */
    String newCode(JsonObject dr, String kind) {
        String code = String.format("%06d", 100000 + RND.nextInt(900000));
        st.codes.add(s(dr, "strMobile"), jo("code", code, "kind", kind));
        log("SMS to " + s(dr, "strMobile") + ": " + kind + " code " + code);
        return code;
    }

    static boolean activated(JsonObject dr, String device) {
        for (JsonElement e : arr(dr, "devices")) if (e.getAsString().equals("*") || e.getAsString().equals(device)) return true;
        return false;
    }

    static void addDevice(JsonObject dr, String device) {
        if (device == null || device.isEmpty() || activated(dr, device)) return;
        if (!dr.has("devices")) dr.add("devices", new JsonArray());
        dr.getAsJsonArray("devices").add(device);
    }

    // ------------------------------------------------------------------ derived driver figures

    List<JsonObject> tripsOf(String unit) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : all(st.trips)) if (unit.equals(s(t, "_unit"))) l.add(t);
        l.sort((a, c) -> (s(a, "strTripDate") + s(a, "strTripTime")).compareTo(s(c, "strTripDate") + s(c, "strTripTime")));
        return l;
    }

    static boolean closed(JsonObject t) { int x = i(t, "tiTripStatus"); return x == 7 || x == 4 || x == 8; }

    /** Attendance minutes between two Persian dates, from the SignIn/SignOut log. */
    static int attendance(JsonObject dr, String from, String to) {
        long ms = 0, nowMs = System.currentTimeMillis();
        for (JsonObject a : all(arr(dr, "_attendance"))) {
            if (!inRange(s(a, "date"), from, to)) continue;
            long out = l(a, "out");
            ms += (out == 0 ? nowMs : out) - l(a, "in");
        }
        return (int) (ms / 60000);
    }

    /** Trip-list totals (TripDashboard) over the given trips. */
    JsonObject dashboard(JsonObject dr, List<JsonObject> list, List<JsonObject> done, String from, String to) {
        double km = 0; int move = 0, stop = 0, scored = 0, score = 0;
        for (JsonObject t : done) {
            km += d(t, "fTripKm"); move += i(t, "iTripTim"); stop += i(t, "iTripStope");
            if (d(t, "fScore") > 0) { scored++; score += i(t, "fScore"); }
        }
        JsonArray trips = new JsonArray();
        for (JsonObject t : list) trips.add(tripOut(t));
        return jo("Trip", trips, "fkm", round2(km), "siMoveTime", move, "siStopTime", stop, "tiTripCount", done.size(),
                "tiGPA", scored == 0 ? 0 : score / scored, "Durationofattendance", String.valueOf(attendance(dr, from, to)));
    }

    JsonObject tripOut(JsonObject t) {
        JsonObject o = pub(t);
        String status = s(st.tripStatuses, s(t, "tiTripStatus"));
        put(o, "Status", status);
        put(o, "TripStatus_strComment", status);
        if (!o.has("Importance")) put(o, "Importance", "عادی");
        // Every trip carries its relief block, as the app reads it for all kinds of service.
        JsonObject rs = obj(o, "ReliefServices");
        for (String k : new String[]{"bPublicHoliday", "bMountainRoad", "bBadWeather", "bEvenOdd", "bSpecialConditions"}) if (!rs.has(k)) put(rs, k, false);
        o.add("ReliefServices", rs);
        return o;
    }

    /** Car answer (Login, Refresh, RegisterMobile, ChangeModeDriver) for a driver. */
    JsonObject carFor(JsonObject dr, String result) {
        JsonObject c = pub(dr);
        for (String k : new String[]{"devices", "strPassword", "iCredit", "iDebit", "iMaxCredit", "strWelcome", "strGoodbay"}) c.remove(k);
        List<JsonObject> done = new ArrayList<>(), all = tripsOf(s(dr, "strUnitId"));
        for (JsonObject t : all) if (i(t, "tiTripStatus") == 7) done.add(t);
        JsonObject dash = dashboard(dr, new ArrayList<>(), done, "", "");
        int doneToday = 0; double kmToday = 0; int moveToday = 0, stopToday = 0;
        for (JsonObject t : done) if (s(t, "strTripDate").equals(today())) { doneToday++; kmToday += d(t, "fTripKm"); moveToday += i(t, "iTripTim"); stopToday += i(t, "iTripStope"); }
        put(c, "Result", result);
        put(c, "Message", "");
        put(c, "strDateNow", today());
        put(c, "strDate", today());
        put(c, "strTime", now());
        put(c, "tiGPA", i(dash, "tiGPA"));
        put(c, "tiTripCount", doneToday);
        put(c, "fKm", round2(kmToday));
        put(c, "siMoveTime", moveToday);
        put(c, "siStopTime", stopToday);
        put(c, "Durationofattendance", String.valueOf(attendance(dr, today(), today())));
        put(c, "Status", i(dr, "Status"));
        put(c, "tiOfficialStatus", i(dr, "Status"));
        if (!c.has("TimeTrip")) put(c, "TimeTrip", "30");
        if (!c.has("strPresenceTime")) put(c, "strPresenceTime", "");
        return c;
    }

    void creditRow(JsonObject dr, int credit, int debit, String comment, int trip, int kind) {
        st.creditRows.add(jo("iDriverCreditDebit", st.nextId++, "strUnitID", s(dr, "strUnitId"), "strDate", today(), "strTripDate", today(),
                "strTripTime", now(), "iCredit", credit, "iDebit", debit, "strComment", comment, "iOfficialTrip", trip, "tiCashOrCreditOnline", kind));
        dr.addProperty("iCredit", i(dr, "iCredit") + credit);
        dr.addProperty("iDebit", i(dr, "iDebit") + debit);
    }

    // ------------------------------------------------------------------ trip status moves

    static final int[] ORDER = {1, 2, 10, 3, 5, 6, 7};

    static int rank(int status) { for (int n = 0; n < ORDER.length; n++) if (ORDER[n] == status) return n; return -1; }

    /** 1 moved (or already there), -1 not allowed, -2 the trip's date is after today. */
    int move(JsonObject t, int to) {
        int from = i(t, "tiTripStatus");
        if (closed(t) || to == 0) return -1;
        if (to != 4 && to != 8) {
            if (rank(to) < 0 || rank(to) < rank(from)) return -1;
            if ((to == 5 || to == 6 || to == 7) && s(t, "strTripDate").compareTo(today()) > 0) return -2;
        }
        t.addProperty("tiTripStatus", to);
        if (to == 10) put(t, "strTripConfirmationTime", now());
        if (to == 3) put(t, "_goingMs", System.currentTimeMillis());
        if (to == 5) put(t, "strRedy4TrimpTime", now());
        if (to == 6) { put(t, "strTrimpStartTime", now()); put(t, "_startMs", System.currentTimeMillis()); }
        if (to == 7) {
            put(t, "strTrimpFinishTime", now());
            put(t, "strTrimpFinishDate", today());
            long start = l(t, "_startMs");
            if (start > 0) {
                put(t, "iTripTim", (int) ((System.currentTimeMillis() - start) / 60000));
                double m = pathMetres(s(t, "_unit"), start, System.currentTimeMillis(), null);
                if (m > 0) put(t, "fTripKm", round2(m / 1000));
            }
        }
        return 1;
    }

    /** Length in metres of the unit's stored fixes between two instants (stop seconds go to stopOut[0]). */
    double pathMetres(String unit, long fromMs, long toMs, long[] stopOut) {
        double m = 0; JsonObject prev = null;
        for (JsonObject f : all(st.fixes)) {
            if (!unit.equals(s(f, "strUnitId")) || l(f, "t") < fromMs || l(f, "t") > toMs) continue;
            if (prev != null) {
                double seg = dist(d(prev, "Lat"), d(prev, "Lon"), d(f, "Lat"), d(f, "Lon"));
                long dt = l(f, "t") - l(prev, "t");
                m += seg;
                if (stopOut != null && dt > 0 && seg / (dt / 1000.0) < 1.0) stopOut[0] += dt / 1000;
            }
            prev = f;
        }
        return m;
    }

    // ------------------------------------------------------------------ taxi meter

    /** Works out length, times and rent of a taxi trip from its start to endMs (fixes in between). */
    void taxiCompute(JsonObject t, double eLat, double eLon, long endMs) {
        String unit = s(t, "strUnitID");
        long startMs = l(t, "_sMs");
        List<double[]> pts = new ArrayList<>();
        pts.add(new double[]{d(t, "fSLat"), d(t, "fSLon"), startMs});
        for (JsonObject f : all(st.fixes))
            if (unit.equals(s(f, "strUnitId")) && l(f, "t") >= startMs && l(f, "t") <= endMs) pts.add(new double[]{d(f, "Lat"), d(f, "Lon"), l(f, "t")});
        if (eLat != 0 && eLon != 0) pts.add(new double[]{eLat, eLon, endMs});
        double len = 0; long stop = 0;
        for (int n = 1; n < pts.size(); n++) {
            double[] a = pts.get(n - 1), c = pts.get(n);
            if (a[0] == 0 || c[0] == 0) continue;
            double seg = dist(a[0], a[1], c[0], c[1]); double dt = (c[2] - a[2]) / 1000.0;
            len += seg;
            if (dt > 0 && seg / dt < 1.0) stop += (long) dt;
        }
        long time = Math.max(0, (endMs - startMs) / 1000);
        stop = Math.min(stop, time);
        double[] last = pts.get(pts.size() - 1);
        put(t, "fELat", last[0]); put(t, "fELon", last[1]);
        put(t, "strEDate", today()); put(t, "strETime", now()); put(t, "_eMs", endMs);
        put(t, "iTripLength", (int) Math.round(len));
        put(t, "strTripLength", String.format("%.2f کیلومتر", len / 1000));
        put(t, "iTripTime", (int) time); put(t, "strTripTime", (time / 60) + " دقیقه");
        put(t, "iStopTime", (int) stop); put(t, "strStopTime", (stop / 60) + " دقیقه");
        put(t, "iTripMovie", (int) (time - stop)); put(t, "strTripMovie", ((time - stop) / 60) + " دقیقه");
        taxiRent(t);
    }

    /** Rent from the stored figures and options (hourly, exclusive, fixed, service, shipping). */
    void taxiRent(JsonObject t) {
        JsonObject r = st.taxiRates;
        double base;
        if (b(t, "bFixRent")) base = i(t, "_baseRent");
        else if (b(t, "bHourly")) base = d(r, "hourlyPerMinute") * Math.ceil(i(t, "iTripTime") / 60.0);
        else base = d(r, "base") + d(r, "perKm") * i(t, "iTripLength") / 1000.0 + d(r, "perMinute") * i(t, "iTripMovie") / 60.0
                    + d(r, "stopPerMinute") * i(t, "iStopTime") / 60.0;
        if (!b(t, "bFixRent") && b(t, "bExclusive")) base *= Math.max(1, d(r, "exclusiveFactor"));
        int step = Math.max(1, i(r, "roundTo"));
        int rent = (int) (Math.ceil(base / step) * step);
        put(t, "_baseRent", rent);
        put(t, "iService", b(t, "bService") ? i(r, "service") : 0);
        put(t, "iShipping", b(t, "bShipping") ? i(r, "shipping") : 0);
        put(t, "iRent", rent + i(t, "iService") + i(t, "iShipping"));
    }

    JsonObject taxiOut(JsonObject t, int result) {
        JsonObject o = pub(t);
        put(o, "iResult", result);
        if (!o.has("strPayWave")) put(o, "strPayWave", "");
        return o;
    }

    static boolean seated(JsonObject t) { String x = s(t, "state"); return x.equals("active") || x.equals("ended"); }

    /** Current rent of a taxi trip: stored once ended, worked out up to now while running. */
    int rentNow(JsonObject t) {
        if (s(t, "state").equals("active")) { JsonObject c = t.deepCopy(); taxiCompute(c, 0, 0, System.currentTimeMillis()); return i(c, "iRent"); }
        return i(t, "iRent");
    }

    // ------------------------------------------------------------------ endpoints

    void routes() {
        // ---- start and account
        on("POST", "Connect", r -> 1);

        on("POST", "Login", r -> {
            JsonObject c = r.b(), dr = byMobile(s(c, "strMobile"));
            if (dr == null || !s(dr, "strPassword").equals(s(c, "strPassword")))
                return jo("Result", "-1", "Message", "مشخصات وارد شده معتبر نمی باشد");
            if (dr.has("bActive") && !b(dr, "bActive")) return jo("Result", "-2", "Message", "حساب کاربری شما غیر فعال است");
            String device = s(c, "strOfficialIMEI");
            if (!activated(dr, device)) {
                newCode(dr, "activation");
                return jo("Result", "0", "Message", "", "strUnitId", s(dr, "strUnitId"), "Status", i(dr, "Status"), "strSession", newSession(dr));
            }
            for (String k : new String[]{"strToken", "VersionName", "strMobileInfo"}) if (c.has(k)) put(dr, "_" + k, s(c, k));
            JsonObject car = carFor(dr, "1");
            put(car, "strSession", newSession(dr));
            return car;
        });

        on("POST", "RegisterMobile", r -> {
            JsonObject c = r.b(), dr = byMobile(s(c, "strMobile"));
            if (dr == null) dr = byUnit(s(c, "strUnitId"));
            if (dr == null) return jo("Result", "-1", "Message", "شماره موبایل ثبت نشده است");
            if (badSession(dr, r.q("strSession"))) return jo("Result", "-1", "Message", "نشست شما منقضی شده است، دوباره وارد شوید");
            JsonObject code = obj(st.codes, s(dr, "strMobile"));
            if (!code.has("code") || !s(code, "code").equals(s(c, "strPursuit").trim())) return jo("Result", "0", "Message", "کد فعالسازی اشتباه است");
            st.codes.remove(s(dr, "strMobile"));
            addDevice(dr, s(c, "strOfficialIMEI"));
            return carFor(dr, "1");
        });

        // ActivationActivity counts 1 as sent, ForgetPassActivity counts 0: the answer follows the kind of the pending code.
        on("POST", "ReturnActivationCode", r -> {
            JsonObject dr = byMobile(s(r.b(), "strMobile"));
            if (dr == null) dr = byUnit(s(r.b(), "strUnitId"));
            if (dr == null) return -1;
            String kind = s(obj(st.codes, s(dr, "strMobile")), "kind");
            if (kind.equals("forgot")) { newCode(dr, "forgot"); return 0; }
            newCode(dr, "activation");
            return 1;
        });

        on("POST", "ForgotPassword", r -> {
            JsonObject dr = byMobile(s(r.b(), "strMobile"));
            if (dr == null) return jo("Result", "-1", "Message", "شماره موبایل ثبت نشده است");
            newCode(dr, "forgot");
            return jo("Result", "0", "Message", "", "strUnitId", s(dr, "strUnitId"));
        });

        on("POST", "ChangPasswordMobile", r -> {
            JsonObject c = r.b(), dr = who(r.q("strSession"), s(c, "strUnitId"), s(c, "strMobile"), i(c, "Id"));
            if (dr == null) return -1;
            String pass = s(c, "strPassword"), code = s(c, "strPursuit").trim(), sess = r.q("strSession");
            if (pass.isEmpty()) return 0;
            if (!code.isEmpty() && !code.equals("0")) {
                JsonObject pending = obj(st.codes, s(dr, "strMobile"));
                if (!code.equals(s(pending, "code"))) return -1;
                st.codes.remove(s(dr, "strMobile"));
                addDevice(dr, s(c, "strOfficialIMEI"));
            } else if (sess.isEmpty() ? !activated(dr, s(c, "strOfficialIMEI")) : badSession(dr, sess)) {
                return 100;
            }
            put(dr, "strPassword", pass);
            return 1;
        });

        on("POST", "Peysepar_WhatsUp", r -> {
            JsonObject q = r.b();
            for (JsonObject n : all(st.notices)) {
                String unit = s(n, "strUnitID"), max = s(n, "strMaxAppVersion");
                if (!unit.isEmpty() && !unit.equals(s(q, "strUnitID"))) continue;
                if (!max.isEmpty() && versionCmp(s(q, "strAppVersion"), max) >= 0) continue;
                JsonObject o = pub(n); o.remove("strUnitID"); o.remove("strMaxAppVersion");
                put(o, "iResult", 1);
                return o;
            }
            return jo("iResult", 0, "strComment", "", "strURL", "", "strGooglePlayURL", "", "strCafebazarURL", "", "strCaption", "");
        });

        on("POST", "ApplicationCrash", r -> {
            JsonObject c = r.b().deepCopy();
            put(c, "strDate", today()); put(c, "strTime", now());
            st.crashes.add(c);
            log("crash report from " + s(c, "strMobile") + ": " + s(c, "strError"));
            return jo("iResult", 1, "iCrash", st.crashes.size());
        });

        // ---- service status and dashboard
        on("POST", "SignIn", r -> signInOut(r, true));
        on("POST", "SignOut", r -> signInOut(r, false));

        on("POST", "Refresh", r -> {
            JsonObject dr = byUnit(s(r.b(), "strUnitId"));
            return dr == null ? jo("Result", "-1", "Message", "راننده یافت نشد") : carFor(dr, "1");
        });

        on("POST", "TripList", r -> tripList(r, false));
        on("POST", "TripListHistory", r -> tripList(r, true));

        on("POST", "GetTripList", r -> {
            JsonObject dr = who(r.q("strSession"), s(r.b(), "strUnitId"), "", 0);
            if (dr == null || badSession(dr, r.q("strSession"))) return 100;
            for (JsonObject t : tripsOf(s(dr, "strUnitId"))) if (!closed(t) && s(t, "strTripDate").equals(today())) return 0;
            return 1;
        });

        on("POST", "CheckDailyServicePlanning", r -> {
            JsonObject dr = byUnit(r.q("strUnitId"));
            if (dr == null) return false;
            for (JsonObject t : tripsOf(s(dr, "strUnitId"))) if (!closed(t) && s(t, "strTripDate").equals(today())) return true;
            return false;
        });

        on("POST", "News", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject n : all(st.news)) if (!b(n, "bArchive")) a.add(pub(n));
            return a;
        });

        on("POST", "Peysepar_SOS", r -> {
            JsonObject q = r.b(), dr = who(s(q, "strSession"), s(q, "strUnitID"), "", 0);
            if (dr == null) return jo("iResult", -1, "strMessage", "راننده یافت نشد");
            if (badSession(dr, s(q, "strSession"))) return jo("iResult", 100, "ISSessionExpired", true);
            st.sosCalls.add(jo("strUnitID", s(dr, "strUnitId"), "fLat", d(q, "fLat"), "fLon", d(q, "fLon"), "strDate", today(), "strTime", now()));
            log("SOS from unit " + s(dr, "strUnitId") + " at " + d(q, "fLat") + "," + d(q, "fLon"));
            return jo("iResult", 1, "ISSessionExpired", false, "strSession", s(q, "strSession"), "iSystemUser", i(dr, "Id"),
                    "strMessage", "درخواست کمک ثبت شد", "fLat", d(q, "fLat"), "fLon", d(q, "fLon"));
        });

        // ---- trip requests
        on("POST", "GetTripDriverProgram", r -> pending(byUnit(s(r.b(), "strUnitId")), true));
        on("POST", "GetTripDriver", r -> pending(byUnit(s(r.b(), "strUnitId")), false));

        on("POST", "CheckDriverStatus", r -> {
            JsonObject c = r.b(), dr = byUnit(s(c, "strUnitId")), t = tripById(i(c, "iOfficialTrip"));
            return dr != null && t != null && i(dr, "Status") == 1 && s(t, "_unit").equals(s(dr, "strUnitId")) && i(t, "tiTripStatus") <= 2 ? 1 : 0;
        });

        on("POST", "CheckPlayAlarm", r -> { JsonObject t = tripById(r.qi("iOffitialTrip")); return t != null && i(t, "tiTripStatus") <= 2; });

        on("POST", "IsTripCanceled", r -> { JsonObject t = tripById(r.qi("OfitialTrip")); return t == null || i(t, "tiTripStatus") == 4 || i(t, "tiTripStatus") == 8; });

        // TripAcceptActivity's reject: a new request the driver turns down is closed as cancelled.
        on("POST", "CancleTrip", r -> {
            JsonObject t = tripById(i(r.b(), "iOfficialTrip"));
            if (t == null || i(t, "tiTripStatus") > 2) return -1;
            put(t, "_rejectedBy", s(t, "_unit"));
            return move(t, 4);
        });

        on("POST", "OKTrip", r -> {
            JsonObject ot = r.b(), car = obj(ot, "Car");
            int id = i(ot, "iOfficialTrip") != 0 ? i(ot, "iOfficialTrip") : i(obj(ot, "Trip"), "iOfficialTrip");
            JsonObject dr = who(r.q("strSession"), s(car, "strUnitId"), s(car, "strMobile"), 0), t = tripById(id);
            if (dr == null) return -1;
            if (badSession(dr, r.q("strSession"))) return 100;
            if (t == null || !s(t, "_unit").equals(s(dr, "strUnitId"))) return -1;
            int to = i(ot, "tiTripStatus");
            int res = move(t, to);
            if (res == 1 && to == 7) {
                if (d(ot, "fScore") > 0) put(t, "fScore", d(ot, "fScore"));
                if (!s(ot, "strImageSign").isEmpty()) put(t, "_signature", s(ot, "strImageSign"));
                put(t, "strCommentEndTrip", s(ot, "strCommentEndTrip"));
                if (i(ot, "iFare") > 0) put(t, "iFare", i(ot, "iFare"));
                if (ot.has("tiCashOrCreditOnline")) put(t, "tiCashOrCreditOnline", i(ot, "tiCashOrCreditOnline"));
                JsonObject rs = obj(obj(ot, "Trip"), "ReliefServices");
                if (rs.size() > 0) { JsonObject mine = obj(t, "ReliefServices"); for (String k : rs.keySet()) mine.add(k, rs.get(k)); t.add("ReliefServices", mine); }
            }
            if (res == 1 && to == 6 && d(ot, "fDistance") > 0) put(t, "fDistance", d(ot, "fDistance"));
            return res;
        });

        on("POST", "OKTripByList", r -> {
            JsonObject ot = r.b(), car = obj(ot, "Car"), dr = byUnit(s(car, "strUnitId"));
            if (dr == null) return -1;
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : arr(ot, "iOfficialTripList")) try { ids.add(Integer.parseInt(e.getAsString().trim())); } catch (NumberFormatException ignored) { }
            int one = i(obj(ot, "Trip"), "iOfficialTrip");
            if (one != 0 && !ids.contains(one)) ids.add(one);
            int to = i(ot, "tiTripStatus") == 0 ? 10 : i(ot, "tiTripStatus"), moved = 0;
            for (int id : ids) {
                JsonObject t = tripById(id);
                if (t != null && s(t, "_unit").equals(s(dr, "strUnitId")) && i(t, "tiTripStatus") != to && move(t, to) == 1) moved++;
            }
            return moved > 0 ? 1 : -1;
        });

        on("POST", "CancelReliefServices", r -> {
            JsonObject ot = r.b(), car = obj(ot, "Car"), trip = obj(ot, "Trip");
            JsonObject dr = who(r.q("strSession"), s(car, "strUnitId"), s(car, "strMobile"), 0), t = tripById(i(trip, "iOfficialTrip"));
            if (dr == null) return -1;
            if (badSession(dr, r.q("strSession"))) return 100;
            if (t == null || !s(t, "_unit").equals(s(dr, "strUnitId")) || !t.has("ReliefServices")) return -1;
            int res = move(t, 8);
            if (res == 1) {
                JsonObject rs = obj(trip, "ReliefServices"), mine = obj(t, "ReliefServices");
                put(mine, "bCancel", true);
                put(mine, "strCancelReason", s(rs, "strCancelReason"));
                put(mine, "iCancelCost", i(rs, "iCancelCost"));
            }
            return res;
        });

        // ---- trip steps
        on("POST", "DriverGoingToSource", r -> driverGoing(r.b(), true));
        on("POST", "DriverGooingToDestination", r -> driverGoing(r.b(), false));

        // The answer follows TripProcessActivity: fKMGoogleAPI in metres, TimeGoogleAPI in seconds (30 km/h).
        on("POST", "GetTimeGoogleAPI", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : all(r.list())) {
                JsonObject t = tripById(i(g, "iOfficialTrip")), o = g.deepCopy();
                double la = d(g, "fLatDriver"), lo = d(g, "fLonDriver"), tla = d(g, "flatiOfficialTrip"), tlo = d(g, "fLoniOfficialTrip");
                if ((la == 0 || lo == 0) && t != null) { la = d(t, "fLatSource"); lo = d(t, "fLonSource"); }
                if ((tla == 0 || tlo == 0) && t != null) { tla = d(t, "fLatDestination"); tlo = d(t, "fLonDestination"); }
                // No routing service is asked: the answer is the straight-line haversine distance,
                // and the time assumes a fixed 30 km/h (8.33 m/s), so 5000 m gives 600 s. Road
                // distances from a router would be longer on most trips.
                double m = la == 0 || tla == 0 ? 0 : dist(la, lo, tla, tlo);
                put(o, "fKMGoogleAPI", Math.round(m));
                put(o, "TimeGoogleAPI", (int) Math.round(m / (30 / 3.6)));
                put(o, "strComment", m == 0 ? "موقعیت نامشخص" : "");
                put(o, "Result", m == 0 ? 0 : 1);
                out.add(o);
            }
            return out;
        });

        // Nothing reaches the applicant: the text is only added to smsLog and printed to the log.
        // The minutes are strTripTime divided by 60, so 900 gives 15.
        on("POST", "SendSMS", r -> {
            JsonObject t = tripById(i(r.b(), "iOfficialTrip"));
            if (t == null || s(t, "strApplicantMobile").isEmpty()) return -1;
            String text = "راننده تا " + (i(r.b(), "strTripTime") / 60) + " دقیقه دیگر می رسد";
            st.smsLog.add(jo("strMobile", s(t, "strApplicantMobile"), "strText", text, "iOfficialTrip", i(t, "iOfficialTrip")));
            log("SMS to " + s(t, "strApplicantMobile") + ": " + text);
            return 0;
        });

        on("POST", "GetDistanceAndDuration", r -> {
            JsonObject q = r.b(), t = tripById(i(q, "iOfficialTrip"));
            if (t == null) return new Reply(404, "trip not found");
            JsonObject f = st.fares;
            long start = l(t, "_startMs");
            double km = d(q, "fDistance") > 0 ? d(q, "fDistance") : start > 0 ? pathMetres(s(t, "_unit"), start, System.currentTimeMillis(), null) / 1000
                    : dist(d(t, "fLatSource"), d(t, "fLonSource"), d(t, "fLatDestination"), d(t, "fLonDestination")) / 1000;
            long[] stop = {0};
            if (start > 0) pathMetres(s(t, "_unit"), start, System.currentTimeMillis(), stop);
            int min = start > 0 ? (int) ((System.currentTimeMillis() - start) / 60000) : (int) Math.round(km / 30 * 60);
            int base = i(f, "base") + (int) Math.round(i(f, "perKm") * km) + i(f, "perMinute") * min;
            int cost = base + (b(q, "bCargo") ? i(f, "cargo") : 0) + (b(q, "bService") ? i(f, "service") : 0) + (b(q, "bInTrafficZone") ? i(f, "trafficZone") : 0);
            cost = (int) Math.ceil(cost / 1000.0) * 1000;
            put(t, "fTripKm", round2(km)); put(t, "iTripTim", min); put(t, "iTripStope", (int) (stop[0] / 60)); put(t, "iFare", cost);
            return jo("iOfficialTrip", i(t, "iOfficialTrip"), "fTripKm", round2(km), "fDistance", round2(km), "iTripTim", min, "iTripStop", (int) (stop[0] / 60),
                    "iCost", cost, "iFare", cost, "PriceInput", String.valueOf(i(f, "base")), "bCargo", b(q, "bCargo"), "bService", b(q, "bService"),
                    "bInTrafficZone", b(q, "bInTrafficZone"), "tiTripStatus", i(t, "tiTripStatus"), "Trip", tripOut(t));
        });

        on("POST", "GetOfficialTripInformation", r -> {
            JsonObject t = tripById(i(r.b(), "iOfficialTrip"));
            if (t == null) return new Reply(404, "trip not found");
            JsonObject f = st.fares, rs = obj(t, "ReliefServices");
            double km = d(t, "fTripKm") > 0 ? d(t, "fTripKm") : dist(d(t, "fLatSource"), d(t, "fLonSource"), d(t, "fLatDestination"), d(t, "fLonDestination")) / 1000;
            int transportation = i(rs, "iFixCost") > 0 ? i(rs, "iFixCost") : i(f, "reliefTransportation");
            int tow = (int) Math.round(i(f, "reliefTowPerKm") * km / 1000) * 1000;
            int items = 0;
            for (JsonObject inv : all(st.reliefInvoices)) if (i(inv, "iOfficialTrip") == i(t, "iOfficialTrip")) items += i(inv, "iCost");
            put(rs, "iTransportationCost", transportation); put(rs, "iTransportCost", tow);
            t.add("ReliefServices", rs);
            int cost = transportation + tow + items + i(rs, "iRepairCost") + i(rs, "iUsedPartsCost");
            put(t, "fTripKm", round2(km)); put(t, "iFare", cost);
            return jo("iOfficialTrip", i(t, "iOfficialTrip"), "fTripKm", round2(km), "iCost", cost, "iFare", cost, "bFarePaid", b(t, "bFarePaid"),
                    "tiTripStatus", i(t, "tiTripStatus"), "Trip", tripOut(t));
        });

        // TripProcessActivity.resultUpdatePrice: 0 = stored, -1 = error.
        on("POST", "UpdatePrice", r -> {
            JsonObject q = r.b(), t = tripById(i(q, "iOfficialTrip"));
            if (t == null) return -1;
            for (String k : new String[]{"iFare", "tiCashOrCreditOnline", "bCargo", "bService", "bInTrafficZone"}) if (q.has(k)) t.add(k, q.get(k));
            return 0;
        });

        // 0 updated, 1 no passenger on the trip, 2 bad trip code, 3 no such trip.
        on("POST", "UpdateLatLonPassenger", r -> {
            JsonObject q = r.b();
            if (i(q, "iOfficialTrip") <= 0) return 2;
            JsonObject t = tripById(i(q, "iOfficialTrip"));
            if (t == null) return 3;
            if (s(t, "strApplicantMobile").isEmpty() && s(t, "strPassengersName").isEmpty() && s(t, "strApplicantName").isEmpty()) return 1;
            put(t, "fLatSource", d(q, "fLatSource")); put(t, "fLonSource", d(q, "fLonSource"));
            put(t, "strAddressSource_TripSAD", placeName(d(q, "fLatSource"), d(q, "fLonSource")));
            return 0;
        });

        // The caller shows its "edited" toast on false: false = stored, true = no such trip.
        on("POST", "UpdatestrComment", r -> {
            JsonObject t = tripById(r.qi("iOfitialTrip"));
            if (t == null) return true;
            put(t, "strOfficialTrip_strComment", r.q("strComment"));
            return false;
        });

        // ---- relief service
        on("POST", "RS_GetRelifCostItems", r -> {
            JsonObject t = tripById(r.qi("iOfficialTrip"));
            int style = i(obj(t, "ReliefServices"), "tiGPSTypeStyle");
            JsonArray a = new JsonArray();
            for (JsonObject c : all(st.reliefCostItems)) if (style == 0 || i(c, "tiGPSTypeStyle") == style) a.add(c.deepCopy());
            return a;
        });

        on("POST", "RS_GetRelifServiceInvoice", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : all(st.reliefInvoices)) if (i(c, "iOfficialTrip") == r.qi("iOfficialTrip")) a.add(c.deepCopy());
            return a;
        });

        on("POST", "RS_SaveRelifServiceInvoice", r -> {
            JsonObject q = r.b();
            if (tripById(i(q, "iOfficialTrip")) == null || i(q, "iRelifCostItem") == 0) return -1;
            if (invoice(q) != null) return 0;
            st.reliefInvoices.add(jo("iOfficialTrip", i(q, "iOfficialTrip"), "iRelifCostItem", i(q, "iRelifCostItem"), "iCost", i(q, "iCost")));
            return 1;
        });

        on("POST", "RS_DeleteRelifServiceInvoiceCost", r -> {
            JsonObject inv = invoice(r.b());
            if (inv == null) return false;
            st.reliefInvoices.remove(inv);
            return true;
        });

        on("POST", "UpdateRelifServiceInvoiceCost", r -> {
            JsonObject inv = invoice(r.b());
            if (inv == null) return 0;
            put(inv, "iCost", i(r.b(), "iCost"));
            return 1;
        });

        on("POST", "GetGPSType", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : all(st.gpsTypes)) a.add(jo("tiGPSType", i(g, "tiGPSType"), "strComment", s(g, "strComment")));
            return a;
        });

        on("POST", "ReliefRequestType", r -> jstr(st.reliefRequestTypes));
        on("POST", "Reason4Request", r -> jstr(st.reasons4Request));

        // The address comes from placeName's nearest seeded place, not from a geocoding service.
        on("POST", "ReverseGeocoding", r -> {
            JsonObject q = r.b();
            return jo("fLat", d(q, "fLat"), "fLon", d(q, "fLon"), "strAddress", placeName(d(q, "fLat"), d(q, "fLon")));
        });

        // Caller: -1 / -2 / -4 / -5 / 0 are failures, anything else (the new trip id) is success.
        on("POST", "InsertTrip4Passenger2", r -> {
            JsonObject q = r.b(), me = who(s(q, "strSession"), "", "", i(q, "iSystemUser"));
            if (me == null || badSession(me, s(q, "strSession"))) return jstr(jo("iResult", -5, "strError", "نشست نامعتبر", "ISSessionExpired", true));
            for (JsonObject t : all(st.trips))
                if (t.has("ReliefServices") && !closed(t) && s(t, "strApplicantMobile").equals(s(q, "strApplicantMobile")))
                    return jstr(jo("iResult", 0, "strError", "درخواست قبلا ثبت شده است", "ISSessionExpired", false));
            JsonObject to = b(q, "bGive2MySelf") ? me : null;
            if (to == null) for (JsonObject dr : all(st.drivers)) if (i(dr, "tiAppUsage") == 6) { to = dr; break; }
            if (to == null) to = me;
            JsonObject gps = find(st.gpsTypes, "tiGPSType", s(q, "tiGPSType"));
            JsonObject rt = find(st.reliefRequestTypes, "tiReliefRequestType", s(q, "tiReliefRequestType"));
            JsonObject rr = find(st.reasons4Request, "tiReason4Request", s(q, "tiReason4Request"));
            int id = st.nextId++;
            JsonObject rs = jo("iOfficialTrip", id, "tiGPSType", i(q, "tiGPSType"), "strGPSType_strComment", s(gps, "strComment"),
                    "tiGPSTypeStyle", i(gps, "tiGPSTypeStyle"), "tiReliefRequestType", i(q, "tiReliefRequestType"),
                    "strReliefRequestType_strComment", s(rt, "strComment"), "tiReason4Request", i(q, "tiReason4Request"),
                    "strReason4Request_strComment", s(rr, "strComment"), "strColor", s(q, "strColor"), "strPlak", s(q, "strPlak"), "iFixCost", 0);
            JsonObject t = jo("iOfficialTrip", id, "_unit", s(to, "strUnitId"), "tiAppUsage", 6, "tiTripStatus", to == me ? 10 : 2,
                    "strTripDate", today(), "strRequestDate", today(), "strTripTime", now().substring(0, 5), "strRequestTime", now(),
                    "strApplicantName", s(q, "strApplicantName"), "strApplicantFamily", s(q, "strApplicantFamily"),
                    "strApplicantMobile", s(q, "strApplicantMobile"), "strPassengersName", (s(q, "strApplicantName") + " " + s(q, "strApplicantFamily")).trim(),
                    "strNameSource_TripSAD", s(q, "strSourceAddress"), "strAddressSource_TripSAD", s(q, "strSourceAddress"),
                    "fLatSource", d(q, "fsLat"), "fLonSource", d(q, "fsLon"), "strNameDestination_TripSAD", "", "fLatDestination", 0, "fLonDestination", 0,
                    "strOfficialTrip_strComment", s(q, "strComment"), "Importance", "فوری", "bPassenger", true, "ReliefServices", rs);
            st.trips.add(t);
            return jstr(jo("iResult", id, "strError", "", "ISSessionExpired", false));
        });

        // ---- payments and wallet
        on("POST", "GetTerminalBank", r -> terminal(r.q("strUnitID"), "unit"));
        on("POST", "GetDriverTerminalBank", r -> terminal(r.q("strUnitID"), "driver"));

        on("POST", "ChargeDriverWallet", r -> {
            JsonObject dr = byUnit(r.q("strUnitID"));
            if (dr == null || r.qi("iAmount") <= 0) return false;
            creditRow(dr, r.qi("iAmount"), 0, "شارژ کیف پول " + r.q("strTransactionNo") + " " + r.q("strComment"), 0, 2);
            return true;
        });

        on("POST", "PayTip", r -> {
            JsonObject dr = byUnit(r.q("strUnitID"));
            if (dr == null || r.qi("iTip") <= 0) return 0;
            creditRow(dr, r.qi("iTip"), 0, "انعام " + r.q("strTransactionNo"), 0, 2);
            return 1;
        });

        on("POST", "PayFre", r -> {
            JsonObject t = tripById(r.qi("iOffitialTrip"));
            if (t == null || r.qi("iAmount") <= 0) return false;
            put(t, "bFarePaid", true);
            put(t, "tiCashOrCreditOnline", 2);
            JsonObject dr = byUnit(s(t, "_unit"));
            if (dr != null) creditRow(dr, r.qi("iAmount"), 0, "کرایه سفر " + r.q("strTransactionNo") + " " + r.q("strComment"), i(t, "iOfficialTrip"), 2);
            return true;
        });

        // No payment link is made or sent: the text is only added to smsLog and printed to the
        // log, and the trip stays unpaid until PayFre is called.
        on("POST", "PM_PayBYSMS", r -> {
            JsonObject t = tripById(r.qi("iOffitialTrip"));
            if (t == null || s(t, "strApplicantMobile").isEmpty()) return -1;
            String text = "لینک پرداخت کرایه سفر " + i(t, "iOfficialTrip") + " به مبلغ " + r.qi("iAmount");
            st.smsLog.add(jo("strMobile", s(t, "strApplicantMobile"), "strText", text, "iOfficialTrip", i(t, "iOfficialTrip")));
            log("SMS to " + s(t, "strApplicantMobile") + ": " + text);
            return 0;
        });

        on("POST", "GetDriverAccountStatus", r -> {
            JsonObject dr = byUnit(r.q("strUnitID"));
            if (dr == null) return new Reply(404, "driver not found");
            return jo("strUnitId", s(dr, "strUnitId"), "iCredit", i(dr, "iCredit"), "iDebit", i(dr, "iDebit"), "iMaxCredit", i(dr, "iMaxCredit"));
        });

        // Start date in strDateNow, end date in strDate; an empty answer is one row with iCredit -1 and the balance text.
        on("POST", "GetReportCreditDriver", r -> {
            JsonObject c = r.b(), dr = byUnit(s(c, "strUnitId"));
            if (dr == null) return new JsonArray();
            int balance = i(dr, "iCredit") - i(dr, "iDebit");
            String text = balance == 0 ? "" : balance > 0 ? "بستانکار: " + balance + " تومان" : "بدهکار: " + (-balance) + " تومان";
            JsonArray a = new JsonArray();
            for (JsonObject row : all(st.creditRows)) {
                if (!s(row, "strUnitID").equals(s(dr, "strUnitId")) || !inRange(s(row, "strTripDate"), s(c, "strDateNow"), s(c, "strDate"))) continue;
                JsonObject o = pub(row);
                JsonObject t = tripById(i(row, "iOfficialTrip"));
                put(o, "strAccountDriver", text); put(o, "strFullName", s(dr, "strFullName")); put(o, "strVehicleNo", s(dr, "strVehicleNo"));
                put(o, "CashOrCreditOnline", i(row, "tiCashOrCreditOnline") == 2 ? "اعتباری" : "نقدی");
                if (t != null) {
                    put(o, "iFare", i(t, "iFare")); put(o, "strNameFamily", s(t, "strApplicantName") + " " + s(t, "strApplicantFamily"));
                    put(o, "strSourceAddress", s(t, "strNameSource_TripSAD")); put(o, "strDestinationAddress", s(t, "strNameDestination_TripSAD"));
                    put(o, "fTripKm", s(t, "fTripKm")); put(o, "iTripTim", i(t, "iTripTim"));
                }
                put(o, "result", 1);
                a.add(o);
            }
            if (a.size() == 0) a.add(jo("iCredit", -1, "iDebit", 0, "strAccountDriver", text, "result", 0));
            return a;
        });

        on("POST", "PM_DecryptQRCode", r -> {
            JsonObject o = find(st.qrOrders, "strQRCodeValue", r.q("strQRCodeValue"));
            if (o == null) return jo("iResult", 1, "strError", "کد نامعتبر است");
            JsonObject c = pub(o); c.remove("strQRCodeValue");
            put(c, "iResult", 0); put(c, "strError", "");
            return c;
        });

        // Caller: a positive answer is the new trip, 0 already registered, -2 bad values.
        on("POST", "PM_InsertDeliveryByQRCode2", r -> {
            JsonObject q = r.b(), dr = byUnit(s(q, "strUnitID"));
            if (dr == null || i(q, "iOrderNum") == 0 || s(q, "strApplicantMobile").isEmpty()) return -2;
            for (JsonObject t : all(st.trips)) if (i(t, "iOrderNum") == i(q, "iOrderNum") && i(t, "iMobileDomain") == i(q, "iMobileDomain")) return 0;
            int id = st.nextId++;
            st.trips.add(jo("iOfficialTrip", id, "_unit", s(dr, "strUnitId"), "tiAppUsage", i(dr, "tiAppUsage"), "tiTripStatus", 10,
                    "strTripDate", today(), "strRequestDate", today(), "strTripTime", now().substring(0, 5), "strRequestTime", now(),
                    "iMobileDomain", i(q, "iMobileDomain"), "iOrderNum", i(q, "iOrderNum"), "strPassengerCode", s(q, "strPassengerCode"),
                    "strApplicantName", s(q, "strApplicantName"), "strApplicantFamily", s(q, "strApplicantFamily"), "strApplicantMobile", s(q, "strApplicantMobile"),
                    "strNameSource_TripSAD", s(q, "strSourceAddress"), "fLatSource", d(q, "fSLat"), "fLonSource", d(q, "fSLon"),
                    "strNameDestination_TripSAD", s(q, "strDestinationAddress"), "strAddressDestination_TripSAD", s(q, "strDestinationAddress"),
                    "fLatDestination", d(q, "fDLat"), "fLonDestination", d(q, "fDLon"), "iFare", i(q, "iFare"), "iDeliveryTaxi", i(q, "iDeliveryTaxi"),
                    "strOfficialTrip_strComment", s(q, "strComment"), "Importance", "عادی", "bCargo", true));
            return id;
        });

        // ---- profile and settings
        on("POST", "SetTrafficAndbHasEvenoddb", r -> {
            JsonObject q = r.b(), dr = byUnit(s(q, "strUnitId"));
            if (dr == null) return 0;
            put(dr, "bHastrafficLoc", b(q, "bHastrafficLoc")); put(dr, "bHasEvenoddb", b(q, "bHasEvenoddb"));
            put(dr, "strCreditID", s(q, "strCreditID"));
            return 1;
        });

        on("POST", "changProfileImg", r -> {
            JsonObject q = r.b(), dr = who("", s(q, "strUnitId"), s(q, "strMobile"), 0);
            if (dr == null) return jstr(0);
            if (!s(q, "ProfileImg").isEmpty()) put(dr, "ProfileImg", s(q, "ProfileImg"));
            if (!s(q, "ProfileCar").isEmpty()) put(dr, "ProfileCar", s(q, "ProfileCar"));
            return new JsonPrimitive("1");
        });

        // SettingsActivity1 switches between 4/5 (school/agency) and between 1/7 (official/commute).
        on("POST", "ChangeModeDriver", r -> {
            JsonObject q = r.b(), dr = who(r.q("strSession"), s(q, "strUnitId"), "", 0);
            if (dr == null) return jo("Result", "-1", "Message", "راننده یافت نشد");
            if (badSession(dr, r.q("strSession"))) return jo("Result", "100", "Message", "نشست منقضی شده است");
            int cur = i(dr, "tiAppUsage"), to = i(q, "tiAppUsage");
            boolean ok = to == cur || (pair(cur) != 0 && pair(cur) == pair(to));
            if (!ok) return jo("Result", "-1", "Message", "تغییر حالت مجاز نیست");
            put(dr, "tiAppUsage", to);
            return carFor(dr, "1");
        });

        on("POST", "Taxi_SaveWelcomeWave", r -> saveWave(r.b(), "strWelcome"));
        on("POST", "Taxi_SaveGoodbayWave", r -> saveWave(r.b(), "strGoodbay"));

        on("POST", "Taxi_GetWelcomeWave", r -> {
            JsonObject dr = who(s(r.b(), "strSession"), s(r.b(), "strUnitID"), "", 0);
            if (dr == null) return new Reply(404, "driver not found");
            return jstr(jo("strWelcome", s(dr, "strWelcome"), "strGoodbay", s(dr, "strGoodbay")));
        });

        // ---- location service
        on("POST", "SaveMobileMovement", r -> saveFix(r.b()) ? 1 : 0);

        on("POST", "SaveMobileMovementList", r -> {
            int ok = 0, n = 0;
            for (JsonObject f : all(r.list())) { n++; if (saveFix(f)) ok++; }
            return n > 0 && ok == n ? 1 : 0;
        });

        on("POST", "OfficialDriverEvents", r -> {
            for (JsonObject e : all(r.list())) { JsonObject c = e.deepCopy(); put(c, "_t", System.currentTimeMillis()); st.events.add(c); }
            return 1;
        });

        // ---- other screens
        on("POST", "Tiket_GetTiketSubjects", r -> st.ticketSubjects.deepCopy());

        on("POST", "Tiket_GetTiket4Mobile", r -> {
            JsonObject dr = who(r.q("strSession"), r.q("strUnitID"), "", 0);
            if (dr == null) return new JsonArray();
            if (badSession(dr, r.q("strSession"))) return new Reply(401, "100");
            JsonArray a = new JsonArray();
            List<JsonObject> l = all(st.tickets);
            for (int n = l.size() - 1; n >= 0; n--)
                if (s(l.get(n), "strUnitID").equals(s(dr, "strUnitId")) && i(l.get(n), "iSystemUser") == r.qi("iSystemUser")) a.add(ticketOut(l.get(n)));
            return a;
        });

        on("POST", "Tiket_GetTiketAction", r -> {
            JsonObject t = find(st.tickets, "iTiket", r.q("iTiket").trim());
            if (t != null && badSession(byUnit(s(t, "strUnitID")), r.q("strSession"))) return new Reply(401, "100");
            JsonArray a = new JsonArray();
            for (JsonObject x : all(st.ticketActions)) if (s(x, "iTiket").equals(r.q("iTiket").trim())) { JsonObject o = pub(x); put(o, "ISSessionExpired", false); a.add(o); }
            return a;
        });

        on("POST", "Tiket_SaveTiket", r -> {
            JsonObject q = r.b(), dr = who(r.q("strSession"), s(q, "strUnitID"), "", i(q, "iSystemUser"));
            if (dr == null) return -1;
            if (badSession(dr, r.q("strSession"))) return 100;
            if (s(q, "strDetail").trim().isEmpty() || find(st.ticketSubjects, "tiTiketSubject", s(q, "tiTiketSubject")) == null) return 0;
            int id = st.nextId++;
            st.tickets.add(jo("iTiket", id, "iSystemUser", i(dr, "Id"), "strUnitID", s(dr, "strUnitId"), "strSaveDate", today(), "strSaveTime", now(),
                    "tiTiketStatus", 1, "tiTiketSubject", i(q, "tiTiketSubject"), "strDetail", s(q, "strDetail")));
            st.ticketActions.add(jo("iTiketActions", st.nextId++, "iTiket", id, "strActionDetail", "تیکت ثبت شد", "strDate", today(), "strTime", now(), "tiTiketStatus", 1));
            return 1;
        });

        on("POST", "Tiket_SaveUserAction", r -> {
            JsonObject q = r.b(), t = find(st.tickets, "iTiket", s(q, "iTiket"));
            if (t == null) return jstr(jo("iResult", -1, "strError", "تیکت یافت نشد"));
            if (badSession(byUnit(s(t, "strUnitID")), s(q, "strSession"))) return jstr(jo("iResult", 100, "strError", "نشست منقضی شده است"));
            if (i(q, "iSystemUser") != i(t, "iSystemUser")) return jstr(jo("iResult", 0, "strError", "کاربر تیکت نامعتبر است"));
            if (i(t, "tiTiketStatus") == 5) return jstr(jo("iResult", 0, "strError", "تیکت قبلا لغو شده است"));
            int to = i(q, "tiTiketStatus");
            if (!st.ticketStatuses.has(String.valueOf(to))) return jstr(jo("iResult", 0, "strError", "وضعیت نامعتبر"));
            put(t, "tiTiketStatus", to);
            st.ticketActions.add(jo("iTiketActions", st.nextId++, "iTiket", i(t, "iTiket"), "strActionDetail", to == 5 ? "لغو توسط راننده" : s(st.ticketStatuses, String.valueOf(to)),
                    "strDate", today(), "strTime", now(), "tiTiketStatus", to));
            return jstr(jo("iResult", 1, "strError", ""));
        });

        on("POST", "Tiket_CancelTiket", r -> {
            JsonObject t = find(st.tickets, "iTiket", s(r.b(), "iTiket"));
            if (t == null) return -1;
            if (badSession(byUnit(s(t, "strUnitID")), r.q("strSession"))) return 100;
            if (i(t, "tiTiketStatus") == 5) return 0;
            put(t, "tiTiketStatus", 5);
            st.ticketActions.add(jo("iTiketActions", st.nextId++, "iTiket", i(t, "iTiket"), "strActionDetail", "لغو توسط راننده", "strDate", today(), "strTime", now(), "tiTiketStatus", 5));
            return 1;
        });

        // iType 2 = the driver app's helps.
        on("POST", "AppHelps", r -> {
            int type = i(r.b(), "iType"), n = 0;
            JsonArray a = new JsonArray();
            for (JsonObject h : all(st.helps)) {
                if (type == 2 && !b(h, "bDriver") || type == 1 && !b(h, "bPassenger")) continue;
                JsonObject o = pub(h); put(o, "iIndex", ++n); a.add(o);
            }
            return jstr(a);
        });

        on("POST", "Mobile_PaySlip", r -> {
            JsonObject q = r.b(), dr = who(s(q, "strSession"), s(q, "strUnitID"), "", i(q, "iSystemUser"));
            if (dr == null) return jstr(jo("iSalary", 0, "iPaySlip", 0));
            if (badSession(dr, s(q, "strSession"))) return new Reply(401, "100");
            for (JsonObject p : all(st.paySlips)) {
                if (!s(p, "strUnitID").equals(s(dr, "strUnitId")) || i(p, "iYear") != i(q, "iYear") || i(p, "tiMonth") != i(q, "tiMonth")) continue;
                JsonObject o = pub(p); o.remove("detail"); o.remove("strUnitID"); o.remove("iYear"); o.remove("tiMonth");
                put(o, "iNetSalary", i(p, "iSalary") - i(p, "iInsurance") - i(p, "iTax") - i(p, "iLon") - i(p, "iOther"));
                return jstr(o);
            }
            return jstr(jo("iSalary", 0, "iPaySlip", 0, "strComment", ""));
        });

        on("POST", "Mobile_PaySlipDetail", r -> {
            JsonObject q = r.b(), p = find(st.paySlips, "iPaySlip", s(q, "iPaySlip"));
            if (p == null) return new Reply(404, "pay slip not found");
            if (badSession(byUnit(s(p, "strUnitID")), s(q, "strSession"))) return new Reply(401, "100");
            return jstr(obj(p, "detail"));
        });

        // Open trips of the driver, nearest first from the last fix; fKMGoogleAPI in km, TimeGoogleAPI in minutes (shown as such).
        on("POST", "TripPrioritization", r -> {
            JsonObject q = r.b(), dr = who(s(q, "strSession"), s(q, "strUnitID"), "", i(q, "iSystemUser"));
            if (dr == null) return jstr(new JsonArray());
            if (badSession(dr, s(q, "strSession"))) return new Reply(401, "100");
            JsonObject fix = lastFix(s(dr, "strUnitId"));
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject t : tripsOf(s(dr, "strUnitId"))) if (!closed(t) && i(t, "tiTripStatus") != 2 && i(t, "tiTripStatus") != 1) open.add(t);
            double la = fix != null ? d(fix, "Lat") : open.isEmpty() ? 0 : d(open.get(0), "fLatSource");
            double lo = fix != null ? d(fix, "Lon") : open.isEmpty() ? 0 : d(open.get(0), "fLonSource");
            open.sort((a, c) -> Double.compare(dist(la, lo, d(a, "fLatSource"), d(a, "fLonSource")), dist(la, lo, d(c, "fLatSource"), d(c, "fLonSource"))));
            JsonArray a = new JsonArray();
            for (JsonObject t : open) {
                // Both the ordering and the figures use the straight-line distance from the last
                // stored fix, with time at a fixed 30 km/h. For example, 6000 m gives 6.0 km and
                // 12 minutes. No routing service is asked.
                double m = dist(la, lo, d(t, "fLatSource"), d(t, "fLonSource"));
                a.add(jo("iOfficialTrip", i(t, "iOfficialTrip"), "strComment", s(t, "strOfficialTrip_strComment"), "fKMGoogleAPI", round2(m / 1000),
                        "TimeGoogleAPI", (int) Math.round(m / 1000 / 30 * 60), "strPassengersName", s(t, "strPassengersName").isEmpty()
                                ? s(t, "strApplicantName") + " " + s(t, "strApplicantFamily") : s(t, "strPassengersName"),
                        "strSource", s(t, "strNameSource_TripSAD"), "strDestination", s(t, "strNameDestination_TripSAD")));
            }
            return jstr(a);
        });

        // ---- forms
        on("POST", "GetBaseData", r -> st.baseData.deepCopy());

        on("POST", "InsertFromFormDesigner", r -> {
            JsonObject q = r.b(), fv = obj(q, "FormValue_List");
            int form = i(fv, "iForm");
            boolean known = false;
            for (JsonObject f : all(arr(st.baseData, "Form"))) if (i(f, "iForm") == form) known = true;
            if (!known) return jo("Result", "0", "Message", "فرم نامعتبر است", "id", 0);
            JsonObject c = q.deepCopy();
            int id = st.nextId++;
            put(c, "id", id); put(c, "_received", today() + " " + now());
            st.forms.add(c);
            return jo("Result", "1", "Message", "فرم با موفقیت ثبت شد", "id", id, "strmobile", s(q, "strmobile"));
        });

        // ---- taxi meter (usage 11)
        on("POST", "Taxi_GetActiveTrip", r -> {
            JsonObject dr = taxiDriver(r.b());
            if (dr == null) return jstr(new JsonArray());
            JsonArray a = new JsonArray();
            for (JsonObject t : all(st.taxiTrips))
                if (seated(t) && s(t, "strUnitID").equals(s(dr, "strUnitId")))
                    a.add(jo("iTaxi", i(t, "iTaxi"), "tiSeat", i(t, "tiSeat"), "strSTime", s(t, "strSTime"), "strComment", s(t, "strComment")));
            return jstr(a);
        });

        on("POST", "Taxi_StartTrip", r -> {
            JsonObject q = r.b(), dr = taxiDriver(q);
            if (dr == null) return jstr(jo("iResult", -1, "strComment", "راننده یافت نشد"));
            if (badSession(dr, s(q, "strSession"))) return jstr(jo("iResult", 100, "strComment", "نشست منقضی شده است"));
            int seat = i(q, "tiSeat");
            if (seat < 1 || seat > 4) return jstr(jo("iResult", -1, "strComment", "صندلی نامعتبر"));
            for (JsonObject t : all(st.taxiTrips)) if (seated(t) && s(t, "strUnitID").equals(s(dr, "strUnitId")) && i(t, "tiSeat") == seat)
                return jstr(jo("iResult", -2, "strComment", "صندلی پر است", "iTaxi", i(t, "iTaxi")));
            JsonObject t = jo("iTaxi", st.nextId++, "strUnitID", s(dr, "strUnitId"), "iSystemUser", i(dr, "Id"), "tiSeat", seat, "state", "active",
                    "tiHow2Get", 1, "strSDate", today(), "strSTime", now(), "_sMs", System.currentTimeMillis(), "fSLat", d(q, "fSLat"), "fSLon", d(q, "fSLon"),
                    "strComment", placeName(d(q, "fSLat"), d(q, "fSLon")), "bPaid", false, "iTransaction", 0, "iRent", 0);
            st.taxiTrips.add(t);
            return jstr(taxiOut(t, 1));
        });

        on("POST", "Taxi_EndTrip", r -> {
            JsonObject q = r.b(), t = taxiOf(q);
            if (t == null || !seated(t)) return jstr(jo("iResult", -1, "strComment", "سفر فعال یافت نشد"));
            taxiCompute(t, d(q, "fELat"), d(q, "fELon"), System.currentTimeMillis());
            put(t, "state", "ended");
            return jstr(taxiOut(t, 1));
        });

        on("POST", "Taxi_CancelEndTrip", r -> {
            JsonObject t = taxiOf(r.b());
            if (t == null || !s(t, "state").equals("ended")) return jstr(jo("iResult", -1, "strError", "سفر در حالت پایان نیست"));
            put(t, "state", "active");
            return jstr(jo("iResult", 1, "strError", ""));
        });

        on("POST", "Taxi_Delete", r -> {
            JsonObject t = taxiOf(r.b());
            if (t == null || !seated(t)) return jstr(jo("iResult", -1, "strComment", "سفر یافت نشد"));
            put(t, "state", "deleted");
            return jstr(taxiOut(t, 1));
        });

        on("POST", "Taxi_SetServiceOrShipping", r -> {
            JsonObject q = r.b(), t = taxiOf(q);
            if (t == null || !seated(t)) return jstr(jo("iResult", -1, "strComment", "سفر یافت نشد"));
            if (s(t, "state").equals("active")) { taxiCompute(t, 0, 0, System.currentTimeMillis()); put(t, "state", "ended"); }
            taxiOptions(t, q);
            return jstr(taxiOut(t, 1));
        });

        // Total rent of the ticked seats (ended trips: stored rent, running ones: rent up to now).
        on("POST", "Taxi_SeatCollection", r -> {
            JsonObject q = r.b();
            int total = 0;
            for (int id : seatIds(q)) { JsonObject t = taxiById(id); if (t != null && seated(t)) total += rentNow(t); }
            return total;
        });

        on("POST", "Taxi_FinishService", r -> {
            JsonObject q = r.b(), t = taxiOf(q);
            if (t == null || !seated(t)) return jstr(jo("iResult", -1, "strComment", "سفر یافت نشد"));
            if (s(t, "state").equals("active")) taxiCompute(t, 0, 0, System.currentTimeMillis());
            taxiOptions(t, q);
            for (int id : seatIds(q)) {
                JsonObject o = taxiById(id);
                if (o == null || o == t || !seated(o) || !s(o, "strUnitID").equals(s(t, "strUnitID"))) continue;
                if (s(o, "state").equals("active")) taxiCompute(o, 0, 0, System.currentTimeMillis());
                put(o, "iRent", 0); put(o, "strComment", s(o, "strComment") + " (کرایه با سفر " + i(t, "iTaxi") + ")"); put(o, "state", "finished");
            }
            if (i(q, "iRent") > 0) put(t, "iRent", i(q, "iRent"));
            put(t, "state", "finished");
            return jstr(taxiOut(t, 1));
        });

        // 1 paid, -1 unknown card, -2 balance too low.
        on("POST", "Taxi_PayRent", r -> {
            JsonObject q = r.b(), t = taxiOf(q), card = find(st.citizenCards, "strQRCode", s(q, "strQRCode"));
            if (t == null) return jstr(jo("iResult", -3, "strError", "سفر یافت نشد"));
            if (card == null) return jstr(jo("iResult", -1, "strError", "کارت معتبر نیست"));
            int rent = i(q, "iRent") > 0 ? i(q, "iRent") : i(t, "iRent");
            if (i(card, "iBalance") < rent) return jstr(jo("iResult", -2, "strError", "اعتبار کافی نیست"));
            put(card, "iBalance", i(card, "iBalance") - rent);
            put(t, "bPaid", true); put(t, "iTransaction", st.nextId++);
            JsonObject dr = byUnit(s(t, "strUnitID"));
            if (dr != null) creditRow(dr, rent, 0, "کرایه تاکسی " + i(t, "iTaxi"), 0, 2);
            return jstr(jo("iResult", 1, "strError", ""));
        });

        on("POST", "Taxi_GetLastTrips", r -> {
            JsonObject dr = taxiDriver(r.b());
            JsonArray a = new JsonArray();
            if (dr == null) return jstr(a);
            List<JsonObject> l = all(st.taxiTrips);
            for (int n = l.size() - 1; n >= 0 && a.size() < 20; n--) {
                JsonObject t = l.get(n);
                if (!s(t, "state").equals("finished") || !s(t, "strUnitID").equals(s(dr, "strUnitId"))) continue;
                JsonObject o = pub(t); o.remove("state");
                put(o, "iSystemUser", i(dr, "Id")); put(o, "strFullName", s(dr, "strFullName"));
                put(o, "strGPSType_strComment", s(dr, "strGPSType_strComment")); put(o, "strMobileGroup_strComment", s(dr, "strMobileGroup_strComment"));
                put(o, "strMobileDomain_strComment", s(dr, "strComment_strMbileDomain"));
                a.add(o);
            }
            return jstr(a);
        });

        on("POST", "Taxi_ReportTrip", r -> {
            JsonObject q = r.b(), dr = taxiDriver(q);
            Map<String, int[]> days = new LinkedHashMap<>();
            if (dr != null) for (JsonObject t : all(st.taxiTrips))
                if (s(t, "state").equals("finished") && s(t, "strUnitID").equals(s(dr, "strUnitId")) && inRange(s(t, "strSDate"), s(q, "strSDate"), s(q, "strEDate"))) {
                    int[] c = days.computeIfAbsent(s(t, "strSDate"), k -> new int[2]);
                    c[0]++; c[1] += i(t, "iRent");
                }
            JsonArray a = new JsonArray();
            for (Map.Entry<String, int[]> e : days.entrySet()) a.add(jo("strDate", e.getKey(), "iCount", e.getValue()[0], "iRent", e.getValue()[1]));
            return jstr(a);
        });

        on("POST", "Taxi_GetAdsWave", r -> {
            JsonObject q = r.b(), dr = taxiDriver(q);
            boolean passenger = false;
            if (dr != null) for (JsonObject t : all(st.taxiTrips)) if (seated(t) && s(t, "strUnitID").equals(s(dr, "strUnitId"))) passenger = true;
            if (!passenger || st.adverts.size() == 0) return jstr(jo("bHasPassenger", false, "iTaxiADS", 0, "iTaxiADSReport", 0, "iDuration", 0, "strWaveFileName", ""));
            int n = i(dr, "_adIndex");
            put(dr, "_adIndex", n + 1);
            JsonObject ad = st.adverts.get(n % st.adverts.size()).getAsJsonObject();
            int report = st.nextId++;
            st.adReports.add(jo("iTaxiADSReport", report, "iTaxiADS", i(ad, "iTaxiADS"), "strUnitID", s(dr, "strUnitId"), "fLat", d(q, "fLat"), "fLon", d(q, "fLon"),
                    "strDate", today(), "strTime", now(), "bDone", false));
            return jstr(jo("bHasPassenger", true, "iTaxiADS", i(ad, "iTaxiADS"), "iTaxiADSReport", report, "iDuration", i(ad, "iDuration"),
                    "strWaveFileName", s(ad, "strWaveFileName")));
        });

        on("GET", "Taxi_GetAdsWaveFile", r -> {
            JsonObject ad = find(st.adverts, "iTaxiADS", r.q("iTaxiADS"));
            return ad == null ? new Reply(404, "advert not found") : new JsonPrimitive(s(ad, "strWave"));
        });

        on("POST", "Taxi_AdsDone", r -> {
            JsonObject rep = find(st.adReports, "iTaxiADSReport", s(r.b(), "iTaxiADSReport"));
            if (rep == null) return new JsonPrimitive("0");
            put(rep, "bDone", true); put(rep, "iVolume", i(r.b(), "iValume"));
            return new JsonPrimitive("1");
        });
    }

    // ------------------------------------------------------------------ endpoint helpers

    static int versionCmp(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int n = 0; n < Math.max(x.length, y.length); n++) {
            int p = n < x.length ? parse(x[n]) : 0, q = n < y.length ? parse(y[n]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static int parse(String v) { try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return 0; } }

    static int pair(int usage) { return usage == 4 || usage == 5 ? 45 : usage == 1 || usage == 7 ? 17 : 0; }

    Object signInOut(Req r, boolean in) {
        JsonObject ot = r.b(), car = obj(ot, "Car"), dr = who(r.q("strSession"), s(car, "strUnitId"), s(car, "strMobile"), 0);
        if (dr == null) return jo("Result", 0, "Code", "", "Message", "راننده یافت نشد", "iADSTimer", 0);
        if (badSession(dr, r.q("strSession"))) return jo("Result", 100, "Code", "", "Message", "نشست منقضی شده است", "iADSTimer", 0);
        if (!s(car, "strPassword").isEmpty() && !s(car, "strPassword").equals(s(dr, "strPassword")))
            return jo("Result", 0, "Code", "", "Message", "کلمه عبور تغییر کرده است، دوباره وارد شوید", "iADSTimer", 0);
        JsonObject ad = obj(ot, "arrivalsAndDepartures");
        if (!dr.has("_attendance")) dr.add("_attendance", new JsonArray());
        JsonArray att = dr.getAsJsonArray("_attendance");
        JsonObject open = att.size() > 0 && l(att.get(att.size() - 1).getAsJsonObject(), "out") == 0 ? att.get(att.size() - 1).getAsJsonObject() : null;
        if (in) {
            put(dr, "Status", 1);
            put(dr, "strPresenceTime", s(ad, "strPresenceTime").isEmpty() ? now() : s(ad, "strPresenceTime"));
            if (open == null) att.add(jo("date", today(), "in", System.currentTimeMillis(), "out", 0, "fLat", d(ad, "fArrivalLat"), "fLon", d(ad, "fArrivalLon")));
        } else {
            put(dr, "Status", 0);
            put(dr, "strExitTime", s(ad, "strExitTime").isEmpty() ? now() : s(ad, "strExitTime"));
            if (open != null) put(open, "out", System.currentTimeMillis());
        }
        return jo("Result", 1, "Code", "", "Message", in ? "شما در سرویس هستید" : "شما خارج از سرویس هستید", "iADSTimer", i(dr, "iADSTimer"));
    }

    /** TripList (Type 2: open trips, optionally of one date) and TripListHistory (closed trips between date and edate). */
    Object tripList(Req r, boolean history) {
        JsonObject f = r.b(), dr = who(r.q("strSession"), s(f, "strUnitId"), "", 0);
        if (dr != null && badSession(dr, r.q("strSession"))) return new Reply(401, "100");
        if (dr == null) return jo("Trip", new JsonArray(), "fkm", 0, "siMoveTime", 0, "siStopTime", 0, "tiTripCount", 0, "tiGPA", 0, "Durationofattendance", "0");
        String from = s(f, "date"), to = history ? s(f, "edate") : s(f, "date");
        boolean closedOnes = history || i(f, "Type") == 1;
        List<JsonObject> list = new ArrayList<>(), done = new ArrayList<>();
        for (JsonObject t : tripsOf(s(dr, "strUnitId"))) {
            if (closed(t) != closedOnes || !inRange(s(t, "strTripDate"), from, to)) continue;
            if (!closedOnes && i(t, "tiTripStatus") <= 2) continue;
            list.add(t);
            if (i(t, "tiTripStatus") == 7) done.add(t);
        }
        if (!closedOnes) for (JsonObject t : tripsOf(s(dr, "strUnitId"))) if (i(t, "tiTripStatus") == 7 && s(t, "strTripDate").equals(today())) done.add(t);
        return dashboard(dr, list, done, closedOnes ? from : today(), closedOnes ? to : today());
    }

    /** New (status 1/2) trips waiting for the driver, as the NotificationModel the app reads (no "Type" when none). */
    Object pending(JsonObject dr, boolean program) {
        JsonObject none = jo("iOfficialTrip", 0, "iOfficialTripList", new JsonArray());
        if (dr == null) return none;
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject t : tripsOf(s(dr, "strUnitId"))) if (i(t, "tiTripStatus") <= 2 && !closed(t) && s(t, "strTripDate").compareTo(today()) <= 0) waiting.add(t);
        if (waiting.isEmpty()) return none;
        int u = i(dr, "tiAppUsage");
        JsonObject first = waiting.get(0);
        if (program || u == 2 || u == 4 || u == 7 || u == 9) {
            JsonArray ids = new JsonArray();
            for (JsonObject t : waiting) ids.add(String.valueOf(i(t, "iOfficialTrip")));
            return jo("Type", "NewRequestList", "title", "سفرهای برنامه", "message", waiting.size() + " سفر جدید برای شما ثبت شد",
                    "iOfficialTrip", i(first, "iOfficialTrip"), "iOfficialTripList", ids);
        }
        return jo("Type", "newrequest", "title", "درخواست سفر جدید", "message", "از " + s(first, "strNameSource_TripSAD") + " به " + s(first, "strNameDestination_TripSAD"),
                "iOfficialTrip", i(first, "iOfficialTrip"), "iOfficialTripList", new JsonArray(),
                "OriginLat", d(first, "fLatSource"), "OriginLon", d(first, "fLonSource"), "DestinationLat", d(first, "fLatDestination"), "DestinationLon", d(first, "fLonDestination"),
                "OriginAddress", s(first, "strNameSource_TripSAD"), "DestinationAddress", s(first, "strNameDestination_TripSAD"),
                "FName", s(first, "strApplicantName") + " " + s(first, "strApplicantFamily"), "important", s(first, "Importance"),
                "bExclusive", b(first, "bExclusive"), "bHaveReturn", b(first, "bHaveReturn"), "bMission", b(first, "bMission"), "bTypeTrip", true, "bNeedConfirmByDriver", true);
    }

    /** DriverGoingToSource moves an accepted trip to 3; DriverGooingToDestination records the estimate of an open trip. */
    Object driverGoing(JsonObject g, boolean toSource) {
        JsonObject t = tripById(i(g, "iOfficialTrip")), dr = byUnit(s(g, "strUnitId"));
        if (t == null || closed(t) || (dr != null && !s(t, "_unit").equals(s(dr, "strUnitId")))) return -1;
        if (toSource) {
            int x = i(t, "tiTripStatus");
            if (x != 3 && move(t, 3) != 1) return -1;
            put(t, "_estTime2Source", i(g, "iGoogleStimateTime2Source")); put(t, "_estKm2Source", d(g, "fGoogleStimateKM2Source"));
        } else {
            put(t, "_goingToDestination", true);
            put(t, "_estTime2Des", i(g, "iGoogleStimateTime2Des")); put(t, "_estKm2Des", d(g, "fGoogleStimateKM2Des"));
        }
        return 1;
    }

    JsonObject invoice(JsonObject q) {
        for (JsonObject c : all(st.reliefInvoices))
            if (i(c, "iOfficialTrip") == i(q, "iOfficialTrip") && i(c, "iRelifCostItem") == i(q, "iRelifCostItem")) return c;
        return null;
    }

    Object terminal(String unit, String kind) {
        if (byUnit(unit) == null) return jo("strTerminalID", "", "strBankName", "");
        for (String u : new String[]{unit, "*"})
            for (JsonObject t : all(st.terminalBanks))
                if (s(t, "strUnitID").equals(u) && s(t, "kind").equals(kind)) return jo("strTerminalID", s(t, "strTerminalID"), "strBankName", s(t, "strBankName"));
        return jo("strTerminalID", "", "strBankName", "");
    }

    Object saveWave(JsonObject q, String key) {
        JsonObject dr = who(s(q, "strSession"), s(q, "strUnitID"), "", 0);
        if (dr == null) return jstr(jo("iResult", -1));
        if (badSession(dr, s(q, "strSession"))) return jstr(jo("iResult", 100, "ISSessionExpired", true));
        put(dr, key, s(q, "strWave"));
        return jstr(jo("iResult", 1));
    }

    boolean saveFix(JsonObject f) {
        JsonObject dr = byUnit(s(f, "strUnitId"));
        if (dr == null) return false;
        JsonObject c = f.deepCopy();
        put(c, "t", System.currentTimeMillis());
        st.fixes.add(c);
        while (st.fixes.size() > 20000) st.fixes.remove(0);
        put(dr, "fLat", d(f, "Lat")); put(dr, "fLon", d(f, "Lon"));
        put(dr, "iSpeed", parse(s(f, "viSpeed").split("\\.")[0]));
        return true;
    }

    JsonObject lastFix(String unit) {
        List<JsonObject> l = all(st.fixes);
        for (int n = l.size() - 1; n >= 0; n--) if (s(l.get(n), "strUnitId").equals(unit)) return l.get(n);
        return null;
    }

    JsonObject ticketOut(JsonObject t) {
        JsonObject o = pub(t);
        put(o, "strTiketSubject_strComment", s(find(st.ticketSubjects, "tiTiketSubject", s(t, "tiTiketSubject")), "strComment"));
        put(o, "strTiketStatus_strComment", s(st.ticketStatuses, s(t, "tiTiketStatus")));
        put(o, "ISSessionExpired", false);
        return o;
    }

    JsonObject taxiDriver(JsonObject q) { return who(s(q, "strSession"), s(q, "strUnitID"), "", i(q, "iSystemUser")); }

    /** The driver's taxi trip a request names (iTaxi), or null (also when the session is stale). */
    JsonObject taxiOf(JsonObject q) {
        JsonObject t = taxiById(i(q, "iTaxi")), dr = taxiDriver(q);
        if (t == null || dr == null || !s(t, "strUnitID").equals(s(dr, "strUnitId")) || badSession(dr, s(q, "strSession"))) return null;
        return t;
    }

    void taxiOptions(JsonObject t, JsonObject q) {
        for (String k : new String[]{"bService", "bShipping", "bHourly", "bExclusive", "bFixRent"}) put(t, k, b(q, k));
        if (b(q, "bFixRent")) put(t, "_baseRent", Math.max(0, i(q, "iRent") - i(t, "iService") - i(t, "iShipping")));
        taxiRent(t);
    }

    static List<Integer> seatIds(JsonObject q) {
        List<Integer> l = new ArrayList<>();
        for (String k : new String[]{"iTaxiSit1", "iTaxiSit2", "iTaxiSit3", "iTaxiSit4"}) if (i(q, k) > 0) l.add(i(q, k));
        return l;
    }
}
