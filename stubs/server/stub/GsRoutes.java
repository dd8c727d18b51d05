package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes of the GS booking back end (part 7), under the server root: log-in (user and password,
 * or the JWT token made from them), the day's sessions, booking and cancelling a session, the
 * member's bookings, and an activity's information. The members are in the table gsUsers (user ->
 * password) and the sessions in gsSessions (with the members booked on each). Every GS answer
 * carries apiVer and responseDocType; a failure is an ERROR_RESPONSE (HTTP 200) with errorCode,
 * errorTitle and errorDescription, as the app reads them.
 */
public final class GsRoutes {
    private GsRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        Map<String, Object> users = s.table("gsUsers");
        Map<String, Object> sessions = s.table("gsSessions");
        users.putIfAbsent("gsmember", "password");
        seed(sessions);

        // A JWT-like token for the member whose user and password come as headers (or params).
        s.route("*", "/api/token", req -> {
            String user = credential(req, "user");
            if (!valid(users, user, credential(req, "pw"))) return error("INVALID_LOGIN", "Log in failed", "The user name or password is wrong.");
            return docResponse(doc("TOKEN").put("jwtToken", token(user)).put("timeValidUntil", System.currentTimeMillis() / 1000 + 3600));
        });

        // The same check for the GS log-in screen.
        s.route("POST", "/api/login", req -> {
            String user = credential(req, "user");
            if (!valid(users, user, credential(req, "pw"))) return StubServer.Response.error(401, "The user name or password is wrong.");
            return StubServer.Response.ok(new JSONObject().put("token", token(user)).put("tokenExpiry", System.currentTimeMillis() / 1000 + 3600));
        });

        // The sessions that start between from and to, as the member sees them.
        s.route("GET", "/api/session", req -> {
            String member = member(req, users);
            Date from = parse(param(req, "from"));
            Date to = parse(param(req, "to"));
            List<JSONObject> found = new ArrayList<>();
            for (Object value : sessions.values()) {
                JSONObject stored = (JSONObject) value;
                Date start = parse(stored.getString("startTime"));
                if (from != null && start.before(from)) continue;
                if (to != null && !start.before(to)) continue;
                found.add(view(stored, member));
            }
            found.sort((a, b) -> a.optString("startTime").compareTo(b.optString("startTime")));
            return docResponse(doc("SESSION_LIST").put("sessions", new JSONArray(found)).put("globalInfo", globalInfo()));
        });

        s.route("POST", "/api/Book", req -> {
            String member = member(req, users);
            if (member == null) return error("INVALID_LOGIN", "Log in", "Log in to book this session.");
            JSONObject stored = (JSONObject) sessions.get(param(req, "sessionId"));
            if (stored == null) return error("NOT_FOUND", "Not found", "This session no longer exists.");
            int ref;
            synchronized (stored) {
                JSONObject booked = stored.getJSONObject("booked");
                if (booked.has(member)) return error("ALREADY_BOOKED", "Already booked", "You are already booked on this session.");
                if (booked.length() >= stored.getInt("slotsTotal")) return error("FULL", "Session full", "There are no places left in this session.");
                ref = nextRef(s);
                booked.put(member, ref);
            }
            return docResponse(doc("BOOKING_SUCCESS").put("bookingRef", ref).put("status", "Booked").put("paymentRequired", false));
        });

        s.route("POST", "/api/cancel", req -> {
            String member = member(req, users);
            JSONObject stored = (JSONObject) sessions.get(param(req, "sessionId"));
            if (stored == null || member == null) return error("NOT_FOUND", "Not found", "There is no such booking.");
            synchronized (stored) {
                if (stored.getJSONObject("booked").remove(member) == null) {
                    return error("NOT_BOOKED", "Not booked", "You are not booked on this session.");
                }
            }
            return docResponse(doc("CANCEL_SUCCESS"));
        });

        // The member's bookings, each with its session under "activity".
        s.route("POST", "/api/booking/list", req -> {
            String member = member(req, users);
            JSONArray bookings = new JSONArray();
            for (Object value : sessions.values()) {
                JSONObject stored = (JSONObject) value;
                JSONObject booked = stored.getJSONObject("booked");
                if (member == null || !booked.has(member)) continue;
                bookings.put(new JSONObject().put("bookingRef", booked.getInt(member)).put("bookingStatus", "BookedPaid")
                        .put("activity", view(stored, member)));
            }
            return docResponse(doc("BOOKING_LIST").put("bookings", bookings));
        });

        s.route("*", "/api/activity/info", req -> {
            JSONObject stored = (JSONObject) sessions.get(param(req, "activityId"));
            if (stored == null) return error("NOT_FOUND", "Not found", "This activity no longer exists.");
            return docResponse(doc("ACTIVITY_INFO").put("activity", view(stored, member(req, users))).put("globalInfo", globalInfo()));
        });
    }

    private static JSONObject view(JSONObject stored, String member) throws Exception {
        JSONObject item;
        synchronized (stored) {
            item = new JSONObject(stored.toString());
        }
        JSONObject booked = (JSONObject) item.remove("booked");
        boolean mine = member != null && booked.has(member);
        int left = item.getInt("slotsTotal") - booked.length();
        item.put("slotsAvailable", left);
        item.put("bookingStatus", mine ? "BookedPaid" : "Unbooked");
        item.put("statusDesc", mine ? "Booked" : left > 0 ? left + " places" : "Full");
        item.put("showBook", !mine && left > 0).put("showCancel", mine);
        if (mine) item.put("bookingRef", booked.getInt(member));
        return item;
    }

    private static JSONObject globalInfo() throws Exception {
        return new JSONObject().put("linkedMemberBookingsEnabled", false).put("loyaltyEnabled", false).put("cashlessEnabled", false);
    }

    private static StubServer.Response docResponse(JSONObject body) {
        return StubServer.Response.ok(body);
    }

    /** The frame of every GS answer. */
    private static JSONObject doc(String type) throws Exception {
        return new JSONObject().put("apiVer", "1").put("responseDocType", type);
    }

    private static StubServer.Response error(String code, String title, String description) throws Exception {
        return docResponse(doc("ERROR_RESPONSE").put("errorCode", code).put("errorTitle", title).put("errorDescription", description));
    }

    /** An unsigned JWT naming the member, valid for an hour (the app reads its exp claim). */
    private static String token(String user) throws Exception {
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"none\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String body = new JSONObject().put("sub", user).put("exp", System.currentTimeMillis() / 1000 + 3600).toString();
        return head + "." + b64.encodeToString(body.getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".gs";
    }

    /** The member a request comes from: its bearer token, or its user and password. */
    private static String member(StubServer.Request req, Map<String, Object> users) {
        String auth = req.header("Authorisation");
        if (auth == null) auth = req.header("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            try {
                String payload = auth.substring("Bearer ".length()).split("\\.")[1];
                String user = new JSONObject(new String(java.util.Base64.getUrlDecoder().decode(payload),
                        java.nio.charset.StandardCharsets.UTF_8)).optString("sub");
                return users.containsKey(user) ? user : null;
            } catch (Exception e) {
                return null;
            }
        }
        String user = credential(req, "user");
        return valid(users, user, credential(req, "pw")) ? user : null;
    }

    private static boolean valid(Map<String, Object> users, String user, String password) {
        return user != null && password != null && password.equals(users.get(user));
    }

    private static String credential(StubServer.Request req, String name) {
        String value = req.header(name);
        return value != null ? value : param(req, name);
    }

    /** A parameter from the query, the JSON body or a form body. */
    private static String param(StubServer.Request req, String name) {
        if (req.query.containsKey(name)) return req.query.get(name);
        JSONObject json = req.json();
        if (json.has(name)) return json.optString(name);
        for (String pair : req.body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(i + 1), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static int nextRef(StubServer s) {
        Map<String, Object> counters = s.table("gsCounters");
        synchronized (counters) {
            int next = (Integer) counters.getOrDefault("bookingRef", 1000) + 1;
            counters.put("bookingRef", next);
            return next;
        }
    }

    private static Date parse(String text) {
        if (text == null || text.isEmpty()) return null;
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                return f.parse(text);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    /** Two sessions a day for the coming week. */
    private static void seed(Map<String, Object> sessions) throws Exception {
        String[][] kinds = {{"Badminton", "Racket sports", "10", "4"}, {"Circuit training", "Fitness", "17", "2"}};
        long day = 24L * 3600 * 1000;
        long today = System.currentTimeMillis() / day * day;
        for (int d = 0; d < 7; d++) {
            for (int k = 0; k < kinds.length; k++) {
                String id = "gs-" + d + "-" + k;
                Date start = new Date(today + d * day + Long.parseLong(kinds[k][2]) * 3600 * 1000);
                sessions.putIfAbsent(id, new JSONObject().put("id", id).put("activityId", id).put("title", kinds[k][0])
                        .put("description", kinds[k][0] + " session").put("startTime", format(start))
                        .put("endTime", format(new Date(start.getTime() + 3600 * 1000))).put("price", 5.0).put("currency", "GBP")
                        .put("site", new JSONObject().put("id", "1").put("name", "Lambeth Leisure Centre").put("timeZone", "Europe/London"))
                        .put("type", new JSONObject().put("id", kinds[k][1]).put("name", kinds[k][1]))
                        .put("slotsTotal", Integer.parseInt(kinds[k][3])).put("booked", new JSONObject()));
            }
        }
    }
}
