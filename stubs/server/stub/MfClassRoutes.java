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
 * Routes of the MF class back end, under the MF private API base (/sl): the class
 * schedule of a day, one class, booking (by spot, for a spot-booked class) and cancelling a class
 * through its buttons, the member's bookings, a payment's status and the member's cart count. Classes are kept in the table mfClasses (capacity and the
 * members booked on each); every answer is worked out from that table and from the member id the
 * app sends (header userid).
 */
public final class MfClassRoutes {
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private MfClassRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        Map<String, Object> classes = s.table("mfClasses");
        seed(classes);
        addModuleTile(s, new JSONObject().put("id", 51).put("name", "Classes").put("type", 10).put("classType", "classes")
                .put("showBasket", true).put("timezone", "Europe/London").put("filters", "{\"untilMidnightInDays\":7}")
                .put("filterConfigurations", "{\"eventTypeLabel\":\"Class\"}"));
        addModuleTile(s, new JSONObject().put("id", 52).put("name", "Event types").put("type", 13).put("filters", "{}"));

        // The classes that start between the filters' from and until (all classes without them),
        // by start time, each as the member sees it; meta and the filter groups of the classes.
        s.route("POST", "/sl/schedule/classes", req -> classList(req, classes, null));

        // The event types: one a class category, each linking to its classes.
        s.route("POST", "/sl/eventTypes", req -> {
            JSONArray types = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (Object value : new java.util.TreeMap<>(classes).values()) {
                String category = ((JSONObject) value).getJSONArray("categories").getJSONObject(0).getString("name");
                if (!seen.contains(category)) {
                    seen.add(category);
                    types.put(eventType(category));
                }
            }
            return StubServer.Response.ok(new JSONObject().put("data", types).put("config", eventConfig(req)));
        });

        s.route("GET", "/sl/eventTypes/{id}", req -> {
            String category = req.params.get("id").replace('_', ' ');
            for (Object value : classes.values()) {
                if (((JSONObject) value).getJSONArray("categories").getJSONObject(0).getString("name").equals(category)) {
                    return StubServer.Response.ok(new JSONObject().put("data", eventType(category)).put("config", eventConfig(req)));
                }
            }
            return StubServer.Response.json(404, new JSONObject().put("code", 1008).put("title", "Not found").put("message", "No such event type."));
        });

        s.route("POST", "/sl/eventTypes/{id}/events", req -> classList(req, classes, req.params.get("id").replace('_', ' ')));

        s.route("GET", "/sl/schedule/classes/{id}", req -> {
            JSONObject stored = (JSONObject) classes.get(req.params.get("id"));
            if (stored == null) return StubServer.Response.error(404, "no such class");
            return StubServer.Response.ok(new JSONObject().put("data", view(stored, req.header("userid"))));
        });

        // The BOOK button: the member takes a place while one is free. A class booked by spot first
        // answers with its spot grid (paymentData); the button's request then comes again with the
        // spot chosen (spotId), which the member takes while it is free.
        s.route("POST", "/sl/schedule/classes/{id}/book", req -> {
            String member = req.header("userid");
            JSONObject stored = (JSONObject) classes.get(req.params.get("id"));
            if (stored == null) return StubServer.Response.error(404, "no such class");
            if (member == null) return failure(401, "Log in", "Log in to book this class.");
            String spot = req.json().optString("spotId", "");
            synchronized (stored) {
                JSONArray booked = stored.getJSONArray("booked");
                if (contains(booked, member)) return failure(409, "Already booked", "You are already booked on this class.");
                if (booked.length() >= stored.getInt("capacity")) return failure(409, "Class full", "There are no places left in this class.");
                JSONObject spots = stored.optJSONObject("spots");
                if (spots != null && spot.isEmpty()) {
                    return StubServer.Response.ok(new JSONObject().put("paymentData", spotGrid(stored, member)));
                }
                if (spots != null) {
                    if (!spots.has(spot)) return failure(404, "No such spot", "That spot is not in this class.");
                    if (!spots.isNull(spot)) return failure(409, "Spot taken", "Someone has just taken that spot.");
                    spots.put(spot, member);
                }
                booked.put(member);
            }
            return StubServer.Response.ok(new JSONObject().put("title", "Booked")
                    .put("message", "You are booked on " + stored.getString("title") + "."));
        });

        // The CANCEL button: the member's place is given up.
        s.route("POST", "/sl/schedule/classes/{id}/cancel", req -> {
            String member = req.header("userid");
            JSONObject stored = (JSONObject) classes.get(req.params.get("id"));
            if (stored == null) return StubServer.Response.error(404, "no such class");
            synchronized (stored) {
                JSONArray booked = stored.getJSONArray("booked");
                int at = indexOf(booked, member);
                if (at < 0) return failure(409, "Not booked", "You are not booked on this class.");
                booked.remove(at);
                JSONObject spots = stored.optJSONObject("spots");
                for (String key : spots == null ? new ArrayList<String>() : new ArrayList<>(spots.keySet())) {
                    if (member.equals(spots.optString(key, null))) spots.put(key, JSONObject.NULL);
                }
            }
            return StubServer.Response.ok(new JSONObject().put("title", "Cancelled")
                    .put("message", "Your booking of " + stored.getString("title") + " is cancelled."));
        });

        // The ADD TO WAITLIST button (the sessions screens): a member not booked on a full class waits for a place.
        s.route("POST", "/sl/schedule/classes/{id}/waitlist", req -> {
            String member = req.header("userid");
            JSONObject stored = (JSONObject) classes.get(req.params.get("id"));
            if (stored == null) return StubServer.Response.error(404, "no such class");
            synchronized (stored) {
                if (contains(stored.getJSONArray("booked"), member)) return failure(409, "Already booked", "You are already booked on this class.");
                if (!stored.has("waitlist")) stored.put("waitlist", new JSONArray());
                if (contains(stored.getJSONArray("waitlist"), member)) return failure(409, "Already waiting", "You are already on the waitlist.");
                stored.getJSONArray("waitlist").put(member);
            }
            return StubServer.Response.ok(new JSONObject().put("title", "On the waitlist")
                    .put("message", "You are on the waitlist of " + stored.getString("title") + "."));
        });

        // The member's booked classes that start between from and until.
        s.route("GET", "/sl/schedule/bookings", req -> {
            String member = req.header("userid");
            Date from = parse(req.query.get("from"));
            Date until = parse(req.query.get("until"));
            List<JSONObject> found = new ArrayList<>();
            for (Object value : classes.values()) {
                JSONObject stored = (JSONObject) value;
                if (member == null || !contains(stored.getJSONArray("booked"), member)) continue;
                Date start = parse(stored.getString("startTime"));
                if (from != null && start.before(from)) continue;
                if (until != null && start.after(until)) continue;
                found.add(view(stored, member));
            }
            found.addAll(AppointmentRoutes.bookingsOf(s, member, from, until));
            found.sort((a, b) -> a.optString("startTime").compareTo(b.optString("startTime")));
            return StubServer.Response.ok(new JSONObject().put("data", new JSONArray(found)));
        });

        // How a payment for an event ended, as the member's bookings show it: an event the member
        // is booked on is paid for.
        s.route("POST", "/sl/payment/status", req -> {
            String member = req.header("userid");
            JSONObject body = req.json().optJSONObject("data") != null ? req.json().getJSONObject("data") : req.json();
            JSONObject stored = (JSONObject) classes.get(body.optString("eventId"));
            boolean paid;
            synchronized (stored == null ? classes : stored) {
                paid = stored != null && member != null && contains(stored.getJSONArray("booked"), member);
            }
            JSONObject status = paid
                    ? new JSONObject().put("title", "Payment complete").put("message", "You are booked on " + stored.getString("title") + ".")
                    : new JSONObject().put("title", "Payment not completed").put("message", "No payment was taken; you are not booked.");
            return StubServer.Response.ok(new JSONObject().put("paymentStatus", status.put("reload", true)));
        });

        // The member's cart badge: how many items their MF cart holds (the cart route keeps each
        // member's cart in the table mfCart, memberId -> {"cartId", "items": [...]}).
        s.route("GET", "/sl/member/info", req -> {
            String member = req.query.getOrDefault("memberId", req.header("userid"));
            Object cart = member == null ? null : s.table("mfCart").get(member);
            JSONObject json = cart == null ? new JSONObject() : new JSONObject(cart.toString());
            JSONArray items = json.optJSONArray("items");
            return StubServer.Response.ok(new JSONObject().put("count", items == null ? 0 : items.length())
                    .put("cartId", json.optString("cartId", "cart-" + member)));
        });
    }

    /**
     * The classes that start between the filters' from and until (all classes without them), of
     * one category when given, by start time, each as the member sees it; meta and the filter
     * group of the classes' names.
     */
    private static StubServer.Response classList(StubServer.Request req, Map<String, Object> classes, String only) throws Exception {
        JSONObject data = req.json().optJSONObject("data");
        JSONObject filters = data == null ? null : data.optJSONObject("filters");
        Date from = filters == null ? null : parse(filters.optString("from", null));
        Date until = filters == null ? null : parse(filters.optString("until", null));
        String member = req.header("userid");
        List<JSONObject> found = new ArrayList<>();
        JSONArray groups = new JSONArray();
        JSONArray classItems = new JSONArray();
        List<String> titles = new ArrayList<>();
        for (Object value : classes.values()) {
            JSONObject stored = (JSONObject) value;
            Date start = parse(stored.getString("startTime"));
            if (from != null && start.before(from)) continue;
            if (until != null && start.after(until)) continue;
            String category = stored.getJSONArray("categories").getJSONObject(0).getString("name");
            if (only != null && !only.equals(category)) continue;
            found.add(view(stored, member));
            String title = stored.getString("title");
            if (!titles.contains(title)) {
                titles.add(title);
                classItems.put(new JSONObject().put("id", title).put("name", title));
            }
        }
        found.sort((a, b) -> a.optString("startTime").compareTo(b.optString("startTime")));
        // One filter group, of event type: the classes' names, which the app's filter sheet matches to each class's title.
        groups.put(new JSONObject().put("title", "Class").put("type", "eventType").put("items", classItems));
        return StubServer.Response.ok(new JSONObject().put("data", new JSONArray(found))
                .put("meta", new JSONObject().put("loginEnabled", true)).put("classGroups", groups));
    }

    /** An event type's picture: a one-pixel PNG in its colour, as a data address that needs no fetch. */
    private static final String EVENT_TYPE_IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMQTT0AAAHNATvfECYpAAAAAElFTkSuQmCC";

    /** An event type as the event type list reads it; its id is the category with '_' for ' '. */
    private static JSONObject eventType(String category) throws Exception {
        String id = category.replace(' ', '_');
        return new JSONObject().put("id", id).put("name", category).put("image", EVENT_TYPE_IMAGE).put("shortDescription", category + " classes")
                .put("longDescription", "<p>All our " + category + " classes.</p>").put("color", "#1565C0").put("eventSource", "MF")
                .put("links", new JSONObject().put("events", new JSONObject().put("href", "eventTypes/" + id + "/events")))
                .put("self", new JSONObject().put("href", "eventTypes/" + id))
                .put("category", new JSONObject().put("id", id).put("name", category).put("color", "#1565C0"));
    }

    private static JSONObject eventConfig(StubServer.Request req) throws Exception {
        String base = "http://" + req.header("Host") + "/sl";
        // The stylesheet's path: the app puts the base URL before it (Event.getCssPath).
        return new JSONObject().put("baseUrl", base).put("defaultCssUrl", "/eventTypes.css");
    }

    /**
     * Puts a module in the modules table and a tile opening it on the club's home screen (home
     * screen 1 of CoreRoutes). "{server}" in the module's values stands for this server's URL,
     * which the home screen's answer fills in.
     */
    static void addModuleTile(StubServer s, JSONObject module) throws Exception {
        Map<String, Object> modules = s.table("modules");
        Map<String, Object> screens = s.table("homeScreens");
        String id = String.valueOf(module.getInt("id"));
        if (modules.putIfAbsent(id, module.toString()) != null || !screens.containsKey("1")) return;
        synchronized (screens) {
            JSONObject screen = new JSONObject(screens.get("1").toString());
            // The tile's colours, told apart by module, with its module's name below in white.
            String[] colours = {"#1E5AA8", "#2E7D32", "#8E244D", "#6A1B9A", "#BF360C", "#00695C"};
            String colour = colours[module.getInt("id") % colours.length];
            screen.getJSONArray("tiles").put(new JSONObject().put("id", 100 + module.getInt("id")).put("title", module.getString("name"))
                    .put("bgColor", colour).put("labelBottom", new JSONObject().put("show", true).put("text", module.getString("name"))
                            .put("textColor", "#FFFFFF").put("bgColor", "#202020"))
                    .put("moduleId", module.getInt("id")).put("module", module));
            screens.put("1", screen.toString());
        }
    }

    /** A class as the member sees it: spaces left, their booking status and the button to press. */
    private static JSONObject view(JSONObject stored, String member) throws Exception {
        JSONObject item;
        synchronized (stored) {
            item = new JSONObject(stored.toString());
        }
        JSONArray booked = item.getJSONArray("booked");
        boolean mine = member != null && contains(booked, member);
        JSONArray waiting = item.optJSONArray("waitlist");
        boolean onWaitlist = member != null && waiting != null && contains(waiting, member);
        int left = item.getInt("capacity") - booked.length();
        item.remove("booked");
        item.remove("waitlist");
        item.remove("spots");
        item.put("availableSpaceString", left + " spaces left");
        item.put("bookingStatus", mine ? "BOOKED" : onWaitlist ? "WAITLISTED" : "UNBOOKED");
        item.put("bookingStatusDisplayShortName", mine ? "Booked" : onWaitlist ? "On waitlist" : left > 0 ? "Available" : "Full");
        String id = item.getString("id");
        JSONArray buttons = new JSONArray();
        if (mine) {
            buttons.put(button(id, "CANCEL", "cancel", "Cancel this booking?"));
        } else if (left > 0) {
            buttons.put(button(id, "BOOK", "book", "Book this class?"));
        } else if (!onWaitlist && item.optBoolean("isWaitListEnabled")) {
            buttons.put(button(id, "ADD TO WAITLIST", "waitlist", "Join the waitlist of this class?"));
        }
        item.put("scheduleButtons", buttons);
        return item;
    }

    /** The spot grid of a class as the spot view draws it: free spots to pick, taken ones not. */
    private static JSONObject spotGrid(JSONObject stored, String member) throws Exception {
        JSONObject spots = stored.getJSONObject("spots");
        JSONArray matrix = new JSONArray();
        int columns = 3;
        int i = 0;
        for (String id : new java.util.TreeSet<>(spots.keySet())) {
            matrix.put(new JSONObject().put("id", id).put("label", id).put("row", String.valueOf(i / columns))
                    .put("column", String.valueOf(i % columns)).put("type", spots.isNull(id) ? "AVAILABLE" : "BOOKED"));
            i++;
        }
        JSONObject types = new JSONObject()
                .put("AVAILABLE", new JSONObject().put("bgColor", "#2E7D32").put("foregroundColor", "#FFFFFF").put("selectable", true))
                .put("BOOKED", new JSONObject().put("bgColor", "#9E9E9E").put("foregroundColor", "#000000").put("selectable", false));
        return new JSONObject().put("id", stored.getString("id")).put("eventId", stored.getString("id"))
                .put("title", stored.getString("title") + ": pick a spot")
                .put("rows", String.valueOf((i + columns - 1) / columns)).put("columns", String.valueOf(columns))
                .put("buttons", new JSONArray().put(new JSONObject().put("title", "Book this spot")
                        .put("backgroundColor", "#1565C0").put("foregroundColor", "#FFFFFF")))
                .put("type", types).put("style", new JSONObject().put("width", "48").put("height", "48").put("padding", "4").put("fontSize", "12"))
                .put("matrix", matrix);
    }

    private static JSONObject button(String id, String title, String action, String question) throws Exception {
        return new JSONObject().put("id", id + "-" + action).put("title", title).put("buttonType", title)
                .put("alertTitle", title).put("alertMessage", question)
                .put("url", "schedule/classes/" + id + "/" + action).put("method", "POST")
                .put("body", new JSONObject().put("scheduleId", id))
                .put("eventName", "mf_" + action + "_").put("clientSuccessAction", "ShowOkButton");
    }

    private static StubServer.Response failure(int status, String title, String message) throws Exception {
        return StubServer.Response.json(status, new JSONObject().put("title", title).put("message", message));
    }

    private static boolean contains(JSONArray a, String value) {
        return indexOf(a, value) >= 0;
    }

    private static int indexOf(JSONArray a, String value) {
        for (int i = 0; i < a.length(); i++) {
            if (a.optString(i).equals(value)) return i;
        }
        return -1;
    }

    private static Date parse(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat(ISO, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            // My bookings sends its window with milliseconds (.SSS), the schedule without.
            return f.parse(text.replaceFirst("\\.\\d+Z$", "Z"));
        } catch (Exception e) {
            return null;
        }
    }

    private static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat(ISO, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    /** Spots A1.. of a spot-booked class, all free. */
    private static JSONObject spots(int count) throws Exception {
        JSONObject spots = new JSONObject();
        for (int i = 0; i < count; i++) spots.put((char) ('A' + i / 3) + String.valueOf(i % 3 + 1), JSONObject.NULL);
        return spots;
    }

    /** Three classes a day for the coming week (today's within the next half hour, the others at 7, 12 and 18 London time), at the club's sites; Spin is booked by spot. */
    private static void seed(Map<String, Object> classes) throws Exception {
        String[][] kinds = {{"Yoga", "Mind and body", "Studio 1", "7"}, {"Spin", "Cycling", "Studio 2", "12"},
                {"Aqua Fit", "Swimming", "Pool", "18"}};
        java.util.Calendar london = java.util.Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
        for (int d = 0; d < 7; d++) {
            for (int k = 0; k < kinds.length; k++) {
                String id = "mf-" + d + "-" + k;
                // Today's classes start in the next half hour, before midnight; the later days' at fixed London hours.
                java.util.Calendar midnight = java.util.Calendar.getInstance();
                midnight.set(java.util.Calendar.HOUR_OF_DAY, 24);
                midnight.set(java.util.Calendar.MINUTE, 0);
                midnight.set(java.util.Calendar.SECOND, 0);
                midnight.set(java.util.Calendar.MILLISECOND, 0);
                java.util.Calendar at = (java.util.Calendar) london.clone();
                at.add(java.util.Calendar.DATE, d);
                at.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(kinds[k][3]));
                at.set(java.util.Calendar.MINUTE, 0);
                at.set(java.util.Calendar.SECOND, 0);
                Date start = d == 0 ? new Date(Math.min(System.currentTimeMillis() / 60000 * 60000 + (k + 1) * 10 * 60 * 1000L,
                        midnight.getTimeInMillis() - (kinds.length - k) * 60 * 1000L))
                        : at.getTime();
                classes.putIfAbsent(id, new JSONObject().put("id", id).put("timeSlotId", id)
                        .put("title", kinds[k][0]).put("description", kinds[k][0] + " class")
                        .put("startTime", format(start)).put("endTime", format(new Date(start.getTime() + 45 * 60 * 1000)))
                        .put("site", new JSONObject().put("id", "1").put("name", "Lambeth Leisure Centre").put("timeZone", "Europe/London"))
                        .put("subSite", new JSONObject().put("id", "s" + k).put("name", kinds[k][2]))
                        .put("categories", new JSONArray().put(new JSONObject().put("id", kinds[k][1]).put("name", kinds[k][1])))
                        .put("capacity", k == 1 ? 6 : 10).put("booked", new JSONArray())
                        .put("spots", k == 1 ? spots(6) : null)
                        .put("isShowShare", true).put("isShowAddToCal", true).put("isShowFavourite", true)
                        .put("isWaitListEnabled", true));
            }
        }
    }
}
