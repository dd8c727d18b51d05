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
 * Routes of the GS booking back end, under the server root: log-in (user and password,
 * or the JWT token made from them), the day's sessions, booking and cancelling a session, the
 * member's bookings, an activity's information; activities booked by slot (their list, slot
 * availability, a slot's price, booking a slot), the member's credit balance, the top-ups on sale
 * and the payment page that pays a booking or a top-up. The members are in the table gsUsers (user
 * -> password), the sessions in gsSessions (with the members booked on each), the activities in
 * gsActivities, slot bookings in gsActivityBookings, credit in gsCredits and points in gsPoints. Every GS answer
 * carries apiVer and responseDocType; a failure is an ERROR_RESPONSE (HTTP 200) with errorCode,
 * errorTitle and errorDescription, as the app reads them.
 */
public final class GsRoutes {
    private GsRoutes() {
    }

    /** The member number that a GS member's partner profile gives (memberID), the account holder's in the app. */
    private static final String PROFILE_MEMBER_ID = "1001";

    public static void register(StubServer s) throws Exception {
        Map<String, Object> users = s.table("gsUsers");
        Map<String, Object> sessions = s.table("gsSessions");
        Map<String, Object> activities = s.table("gsActivities");
        Map<String, Object> slotBookings = s.table("gsActivityBookings");
        Map<String, Object> credits = s.table("gsCredits");
        Map<String, Object> points = s.table("gsPoints");
        users.putIfAbsent("gsmember", "password");
        s.table("gsLinkedMembers").putIfAbsent("gsmember", new JSONArray().put(new JSONObject().put("linkedID", 1002).put("linkedName", "Sam Member")));
        credits.putIfAbsent("gsmember", 10.0);
        points.putIfAbsent("gsmember", 40);
        seed(sessions);
        seedActivities(activities);
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 71).put("name", "Gym sessions").put("type", 2).put("identityProviderId", 71)
                .put("hidePriceIfZero", false).put("showActivityDensity", false).put("showWaitListDetail", true));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 72).put("name", "Activities").put("type", 4).put("identityProviderId", 71)
                .put("activityTabs", new JSONArray().put("DISCOVERY").put("FAVS").put("MYBOOKINGS")).put("expandMode", "all")
                .put("hidePriceIfZero", false).put("showActivityDensity", false).put("showWaitListDetail", true));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 73).put("name", "BL classes").put("type", 11).put("identityProviderId", 73)
                .put("baseUrl", "{server}/bl").put("apiKey", "bl-app-key").put("filters", "{}"));
        gsSettings(s);
        registerBl(s);
        registerCourses(s);

        // A JWT-like token for the member whose user and password come as headers (or params).
        s.route("*", "/api/token", req -> {
            String user = credential(req, "user");
            if (!valid(users, user, credential(req, "pw"))) {
                return StubServer.Response.json(401, doc("ERROR_RESPONSE").put("errorCode", "INVALID_LOGIN").put("errorTitle", "Log in failed")
                        .put("errorDescription", "The user name or password is wrong."));
            }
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
            String linked = param(req, "linkedMemberId") != null ? param(req, "linkedMemberId") : param(req, "LinkedMemberId");
            if (linked != null && member != null && linkedMember(s, member, linked)) member = linked; // as the linked member sees them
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

        // A session booked for the member, or (party booking: an item with bookForLinkedMemberId)
        // for one of their linked members, who is booked under their linked id. An "activity" item
        // books its slot, as /api/activity/book does, at the member's place (includeKeyBookee) and
        // the add-ons chosen (count x cost).
        s.route("POST", "/api/Book", req -> {
            String member = member(req, users);
            if (member == null) return error("INVALID_LOGIN", "Log in", "Log in to book this session.");
            JSONObject item = req.json().has("items") ? req.json().getJSONArray("items").getJSONObject(0) : new JSONObject();
            if (item.has("bookForLinkedMemberId")) {
                String linked = item.getString("bookForLinkedMemberId");
                if (!linkedMember(s, member, linked)) return error("NOT_LINKED", "Not linked", "You can't book for this member.");
                member = linked;
            }
            if ("activity".equals(item.optString("type"))) {
                JSONObject slot = item.getJSONObject("activity");
                JSONObject activity = (JSONObject) activities.get(slot.optString("activityId"));
                if (activity == null) return error("NOT_FOUND", "Not found", "There is no such slot.");
                double price = item.optBoolean("includeKeyBookee", true) ? activity.getDouble("price") : 0;
                JSONArray chosen = item.optJSONArray("addons") == null ? new JSONArray() : item.getJSONArray("addons");
                for (int i = 0; i < chosen.length(); i++) {
                    JSONObject addon = addon(activity, chosen.getJSONObject(i).optString("id"));
                    if (addon == null) return error("NOT_FOUND", "Not found", "There is no such add-on.");
                    price += chosen.getJSONObject(i).getInt("count") * addon.getDouble("cost");
                }
                return bookSlot(s, slotBookings, member, activity, slot.optString("bookableItemId", null), slot.optString("startTimeUTC", null), price);
            }
            JSONObject stored = (JSONObject) sessions.get(item.has("sessionId") ? item.getString("sessionId") : param(req, "sessionId"));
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

        // The GS member's partner profile (the member API under /sl): whom they may book for; a
        // Legend contact's is LegendRoutes'.
        s.route("POST", "/sl/partner/profile", req -> {
            if ("61".equals(param(req, "providerId"))) return LegendRoutes.partnerProfile(s, req);
            String user = param(req, "username");
            if (!"71".equals(param(req, "providerId")) || !valid(users, user, param(req, "password"))) return StubServer.Response.error(404, "no such profile");
            JSONArray linked = (JSONArray) s.table("gsLinkedMembers").getOrDefault(user, new JSONArray());
            return StubServer.Response.ok(new JSONObject().put("memberID", Integer.parseInt(PROFILE_MEMBER_ID)).put("name", user).put("fName", user)
                    .put("canBookForOthersInd", linked.length() > 0).put("linkedMembers", new JSONArray(linked.toString())));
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

        // The member's bookings (with includeLinkedMembers 1, their linked members' too), each with
        // its session or slot under "activity" (offering no Book, as a booked session's) and whose it
        // is (memberId: a linked member's linked id, the holder's the memberID of their partner
        // profile), as the app tells them apart.
        s.route("POST", "/api/booking/list", req -> {
            String member = member(req, users);
            List<String> whose = new ArrayList<>();
            if (member != null) whose.add(member);
            JSONArray linked = member == null ? new JSONArray() : (JSONArray) s.table("gsLinkedMembers").getOrDefault(member, new JSONArray());
            for (int i = 0; "1".equals(param(req, "includeLinkedMembers")) && i < linked.length(); i++) {
                whose.add(linked.getJSONObject(i).optString("linkedID"));
            }
            JSONArray bookings = new JSONArray();
            for (Object value : sessions.values()) {
                JSONObject stored = (JSONObject) value;
                JSONObject booked = stored.getJSONObject("booked");
                for (String who : whose) {
                    if (!booked.has(who)) continue;
                    bookings.put(new JSONObject().put("bookingRef", booked.getInt(who)).put("bookingStatus", "BookedPaid")
                            .put("activity", view(stored, who).put("memberId", who.equals(member) ? PROFILE_MEMBER_ID : who)));
                }
            }
            for (Object value : slotBookings.values()) {
                JSONObject b = (JSONObject) value;
                String who = b.getString("member");
                if (!whose.contains(who)) continue;
                JSONObject activity = new JSONObject(activities.get(b.getString("activityId")).toString());
                String status = b.getBoolean("paid") ? "BookedPaid" : "BookedUnpaid";
                bookings.put(new JSONObject().put("bookingRef", b.getInt("bookingRef")).put("bookingStatus", status)
                        .put("activity", activity.put("bookingStatus", status).put("bookingRef", b.getInt("bookingRef")).put("showBook", false)
                                .put("statusDesc", b.getBoolean("paid") ? "Booked" : "Awaiting payment")
                                .put("slot", b.getJSONObject("slot")).put("memberId", who.equals(member) ? PROFILE_MEMBER_ID : who)));
            }
            return docResponse(doc("BOOKING_LIST").put("bookings", bookings));
        });

        // The activities of the activity module, each with the items (courts, lanes) booked by slot.
        s.route("POST", "/api/activity/list", req -> {
            JSONArray list = new JSONArray();
            for (Object value : new java.util.TreeMap<>(activities).values()) list.put(value);
            return docResponse(doc("ACTIVITY_LIST").put("activities", list).put("globalInfo", globalInfo()));
        });

        // The hourly slots of each item of an activity over days from startTimeUTC (seconds), each
        // free or taken as the bookings stand; cacheKey is the end (seconds) of the last day that
        // can be booked, a week from today, up to which the single-day picker offers days.
        s.route("GET", "/api/activity/availability", req -> {
            JSONObject activity = (JSONObject) activities.get(param(req, "activityId"));
            if (activity == null) return error("NOT_FOUND", "Not found", "This activity no longer exists.");
            long day = 24L * 3600;
            String start = param(req, "startTimeUTC");
            long from = start == null ? System.currentTimeMillis() / 1000 / day * day : Long.parseLong(start) / day * day;
            String days = param(req, "days");
            JSONArray slots = new JSONArray();
            for (long d = 0; d < (days == null ? 1 : Math.max(1, Integer.parseInt(days))); d++) {
                for (int hour = 8; hour < 20; hour++) {
                    long at = from + d * day + hour * 3600L;
                    for (int i = 0; i < activity.getJSONArray("bookableItems").length(); i++) {
                        JSONObject item = activity.getJSONArray("bookableItems").getJSONObject(i);
                        boolean taken = slotBookings.containsKey(slotKey(activity.getString("id"), item.getString("id"), at));
                        slots.put(new JSONObject().put("id", slotKey(activity.getString("id"), item.getString("id"), at))
                                .put("startTime", at).put("endTime", at + 3600).put("price", activity.getDouble("price"))
                                .put("currency", "GBP").put("availabilityInfo", taken ? "Booked" : "Available").put("bookableItem", item));
                    }
                }
            }
            JSONObject availability = new JSONObject().put("slots", slots).put("multiDay", slots.length() > 0 && days != null
                    && Integer.parseInt(days) > 1).put("cacheKey", String.valueOf(System.currentTimeMillis() / 1000 / day * day + 7 * day - 1));
            return docResponse(doc("AVAILABILITY").put("schedule", availability).put("availability", availability));
        });

        // The price of one slot, and what of it the member could pay with points and credit.
        s.route("POST", "/api/activity/price", req -> {
            String member = member(req, users);
            JSONObject activity = (JSONObject) activities.get(param(req, "activityId"));
            if (activity == null) return error("NOT_FOUND", "Not found", "This activity no longer exists.");
            double price = activity.getDouble("price");
            double balance = member == null ? 0 : ((Number) credits.getOrDefault(member, 0.0)).doubleValue();
            int held = member == null ? 0 : ((Number) points.getOrDefault(member, 0)).intValue();
            return docResponse(doc("PRICE").put("price", price).put("priceText", String.format(Locale.UK, "£%.2f", price))
                    .put("payOption", new JSONObject().put("spendablePoints", Math.min(held, (int) (price * 10)))
                            .put("totalPoints", held).put("spendableCashlessValue", Math.min(balance, price)))
                    .put("addonOptions", activity.getJSONArray("addonOptions")));
        });

        // A slot booked for the member (or their linked member): held unpaid until the payment
        // page takes the payment.
        s.route("POST", "/api/activity/book", req -> {
            String member = member(req, users);
            if (member == null) return error("INVALID_LOGIN", "Log in", "Log in to book.");
            JSONObject activity = (JSONObject) activities.get(param(req, "activityId"));
            if (activity == null) return error("NOT_FOUND", "Not found", "There is no such slot.");
            return bookSlot(s, slotBookings, member, activity, param(req, "bookableItemId"), param(req, "startTimeUTC"), activity.getDouble("price"));
        });

        // The member's credit balance.
        s.route("GET", "/api/profile", req -> {
            String member = member(req, users);
            if (member == null) return error("INVALID_LOGIN", "Log in", "Log in to see your balance.");
            return docResponse(doc("PROFILE").put("balance", new JSONObject().put("cashless", credits.getOrDefault(member, 0.0))));
        });

        // The credit top-ups on sale.
        s.route("POST", "/api/gettopups", req -> docResponse(doc("TOPUPS").put("topups", new JSONArray()
                .put(new JSONObject().put("id", "topup-10").put("name", "Top up").put("amount", 10).put("currency", "GBP"))
                .put(new JSONObject().put("id", "topup-25").put("name", "Top up").put("amount", 25).put("currency", "GBP")))));

        // The payment page of a booking or a top-up (the app's payment web view): a form that
        // pays it; the page that follows tells the app's bridge how it went.
        s.route("GET", "/payment", req -> {
            String member = member(req, users);
            String what = req.query.containsKey("topUpId") ? "top-up " + req.query.get("topUpId") : "booking " + req.query.get("bookingRef");
            JSONObject booking = slotBooking(slotBookings, req.query.get("bookingRef"));
            String amount = booking == null ? "" : String.format(Locale.UK, "£%.2f ", booking.getDouble("price")); // the booking's price, add-ons and all
            StringBuilder form = new StringBuilder("<html><body><h1>Pay ").append(amount).append("for ").append(what).append("</h1><form method=\"post\" action=\"/payment/pay\">");
            for (String key : new String[]{"bookingRef", "topUpId", "useCashless", "usePoints"}) {
                if (req.query.containsKey(key)) form.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"").append(req.query.get(key)).append("\">");
            }
            form.append("<input type=\"hidden\" name=\"member\" value=\"").append(member == null ? "" : member).append("\">");
            return new StubServer.Response(200, form.append("<button>Pay</button></form></body></html>").toString(), "text/html");
        });

        s.route("POST", "/payment/pay", req -> {
            Map<String, String> form = new java.util.HashMap<>();
            for (String pair : req.body.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) form.put(pair.substring(0, i), java.net.URLDecoder.decode(pair.substring(i + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
            String member = form.get("member");
            String title;
            String message;
            boolean ok = true;
            synchronized (credits) {
                double balance = ((Number) credits.getOrDefault(member == null ? "" : member, 0.0)).doubleValue();
                if (form.containsKey("topUpId")) {
                    double amount = "topup-25".equals(form.get("topUpId")) ? 25 : 10;
                    credits.put(member, balance + amount);
                    title = "Top-up complete";
                    message = String.format(Locale.UK, "Your balance is now £%.2f.", balance + amount);
                } else {
                    JSONObject booking = slotBooking(slotBookings, form.get("bookingRef"));
                    double cashless = form.get("useCashless") == null ? 0 : Double.parseDouble(form.get("useCashless"));
                    if (booking == null || cashless > balance) {
                        ok = false;
                        title = "Payment failed";
                        message = booking == null ? "There is no such booking." : "Your balance is too low.";
                    } else {
                        credits.put(booking.getString("member"), balance - cashless);
                        booking.put("paid", true);
                        title = "Payment complete";
                        message = "Your booking is paid.";
                    }
                }
            }
            String call = ok ? "gsPaymentSuccess" : "gsPaymentFailure";
            return new StubServer.Response(200, "<html><body><p>" + message + "</p><script>if (window.NativeBridge) NativeBridge." + call
                    + "(" + JSONObject.quote(title) + "," + JSONObject.quote(message) + ");</script></body></html>", "text/html");
        });

        s.route("*", "/api/activity/info", req -> {
            JSONObject stored = (JSONObject) sessions.get(param(req, "activityId"));
            if (stored == null && activities.containsKey(param(req, "activityId"))) {
                return docResponse(doc("ACTIVITY_INFO").put("activity", activities.get(param(req, "activityId"))).put("globalInfo", globalInfo()));
            }
            if (stored == null) return error("NOT_FOUND", "Not found", "This activity no longer exists.");
            return docResponse(doc("ACTIVITY_INFO").put("activity", view(stored, member(req, users))).put("globalInfo", globalInfo()));
        });
    }

    /**
     * The weekly courses of a courses module (GET /proxy/json/courseItems/{moduleId}): the items of
     * the table courses whose module is the one asked for, the banners of the module's days and
     * the texts of its share invitations.
     */
    private static void registerCourses(StubServer s) throws Exception {
        Map<String, Object> courses = s.table("courses");
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 74).put("name", "Courses").put("type", 28));
        // One course a day of the week (dowInt: 0 is Sunday).
        String[][] kinds = {{"Family swim", "0", "10:00", "11:00", "Pool"}, {"Swimming lessons", "1", "09:00", "10:00", "Pool"},
                {"Junior tennis", "2", "16:00", "17:00", "Court 1"}, {"Adult pottery", "3", "18:30", "20:30", "Studio"},
                {"Beginners yoga", "4", "19:00", "20:00", "Studio"}, {"Toddler gym", "5", "10:00", "11:00", "Sports hall"},
                {"Climbing club", "6", "14:00", "16:00", "Climbing wall"}};
        for (int i = 0; i < kinds.length; i++) {
            courses.putIfAbsent(String.valueOf(200 + i), new JSONObject().put("moduleId", 74).put("id", 200 + i).put("name", kinds[i][0])
                    .put("shortDesc", "A ten-week course").put("desc", kinds[i][0] + " for all levels, ten weeks.")
                    .put("dowInt", Integer.parseInt(kinds[i][1])).put("startTime", kinds[i][2]).put("endTime", kinds[i][3])
                    .put("location", kinds[i][4]).put("trainer", "Sam Jones").put("categories", "Courses").put("linkTitle", "Enrol"));
        }
        s.route("GET", "/proxy/json/courseItems/{moduleId}", req -> {
            JSONArray items = new JSONArray();
            JSONArray banners = new JSONArray();
            for (Object value : new java.util.TreeMap<>(courses).values()) {
                JSONObject course = (JSONObject) value;
                if (!req.params.get("moduleId").equals(course.optString("moduleId"))) continue;
                items.put(course);
                banners.put(new JSONObject().put("dayOfWeek", course.getInt("dowInt")).put("text", "New: " + course.getString("name"))
                        .put("link", "mfa://module/" + course.getInt("moduleId")));
            }
            return StubServer.Response.ok(new JSONObject().put("courseItemJSONDTOList", items).put("banners", banners)
                    .put("share", new JSONObject().put("friendInviteText", "Join me on a course").put("guestInviteText", "Come along as my guest")));
        });
    }

    /** The GS settings of the home screen (modTypeSettings of type 2): the GS base URL, its API key and capabilities. */
    private static void gsSettings(StubServer s) throws Exception {
        Map<String, Object> screens = s.table("homeScreens");
        if (!screens.containsKey("1")) return;
        synchronized (screens) {
            JSONObject screen = new JSONObject(screens.get("1").toString());
            screen.getJSONObject("modTypeSettings").put("2", new JSONObject().put("baseUrl", "{server}").put("apiKey", "gs-app-key")
                    .put("apiCapabilities", new JSONObject().put("ACCEPT_JWT_TOKEN", true).put("SUPPORT_LINKED_MEMBERS", true)
                            .put("SUPPORT_PARTY_BOOKING_CAPABILITY", true).put("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY", true)));
            screens.put("1", screen.toString());
        }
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
        // Full with no waiting list of its own (waitListCount) reads -1, as the app takes a full session.
        if (left <= 0) item.put("waitListCount", item.optInt("waitListCount", -1));
        item.put("bookingStatus", mine ? "BookedPaid" : "Unbooked");
        item.put("statusDesc", mine ? "Booked" : left > 0 ? left + " places" : "Full");
        item.put("showBook", !mine && left > 0).put("showCancel", mine);
        if (mine) item.put("bookingRef", booked.getInt(member));
        return item;
    }

    /**
     * The BL booking back end, under /bl (the BL module's base URL): log-in for a token, the classes
     * (with the member's booking on each), one class, booking a class's slot (on its waiting list
     * once it is full), cancelling, and the member's bookings. Members are in blUsers (user ->
     * password), tokens in blTokens and classes in blClasses (with booked and waiting members); an
     * API key must come with every request (header or param apikey).
     */
    private static void registerBl(StubServer s) throws Exception {
        Map<String, Object> users = s.table("blUsers");
        Map<String, Object> tokens = s.table("blTokens");
        Map<String, Object> classes = s.table("blClasses");
        users.putIfAbsent("blmember", "password");
        long day = 24L * 3600;
        long today = System.currentTimeMillis() / 1000 / day * day;
        String[][] kinds = {{"Pilates", "3", "9"}, {"Boxercise", "2", "18"}};
        for (int d = 0; d < 7; d++) {
            for (int k = 0; k < kinds.length; k++) {
                String id = "bl-" + d + "-" + k;
                long start = today + d * day + Long.parseLong(kinds[k][2]) * 3600;
                classes.putIfAbsent(id, new JSONObject().put("id", id).put("activityId", "bl-activity-" + k).put("timeSlotId", id)
                        .put("title", kinds[k][0]).put("description", kinds[k][0] + " class")
                        .put("site", new JSONObject().put("id", "1").put("name", "Lambeth Leisure Centre").put("timeZone", "Europe/London"))
                        .put("slot", new JSONObject().put("id", id).put("startTime", start).put("endTime", start + 3600).put("price", 0))
                        .put("slotsTotal", Integer.parseInt(kinds[k][1])).put("waitingListEnabled", true)
                        .put("booked", new JSONArray()).put("waiting", new JSONArray()));
            }
        }

        s.route("POST", "/bl/token", req -> {
            if (param(req, "apikey") == null && req.header("apikey") == null) return StubServer.Response.error(401, "api key required");
            String user = param(req, "username");
            if (!valid(users, user, param(req, "password"))) {
                return StubServer.Response.json(400, new JSONObject().put("title", "Log in failed").put("message", "The user name or password is wrong."));
            }
            String token = "bl-" + java.util.UUID.randomUUID();
            tokens.put(token, user);
            return StubServer.Response.ok(new JSONObject().put("access_token", token));
        });

        s.route("POST", "/bl/classes", req -> {
            String member = blMember(req, tokens);
            // In start order (id order on a tie), as the app reads them: it puts a day's header over each run of that day's classes.
            List<JSONObject> found = new ArrayList<>();
            for (Object value : new java.util.TreeMap<>(classes).values()) found.add((JSONObject) value);
            found.sort((a, b) -> Long.compare(a.optJSONObject("slot").optLong("startTime"), b.optJSONObject("slot").optLong("startTime")));
            JSONArray data = new JSONArray();
            for (JSONObject value : found) data.put(blView(value, member));
            return StubServer.Response.ok(new JSONObject().put("data", data));
        });

        s.route("GET", "/bl/classes/{id}", req -> {
            JSONObject stored = (JSONObject) classes.get(req.params.get("id"));
            if (stored == null) return StubServer.Response.error(404, "no such class");
            return StubServer.Response.ok(new JSONObject().put("data", blView(stored, blMember(req, tokens))));
        });

        s.route("POST", "/bl/bookings", req -> {
            String member = blMember(req, tokens);
            if (member == null) return StubServer.Response.error(401, "Log in to book.");
            JSONObject stored = (JSONObject) classes.get(param(req, "timeSlotId"));
            if (stored == null) return StubServer.Response.error(404, "no such class");
            String status;
            synchronized (stored) {
                JSONArray booked = stored.getJSONArray("booked");
                JSONArray waiting = stored.getJSONArray("waiting");
                if (has(booked, member) || has(waiting, member)) return StubServer.Response.error(409, "You are already booked on this class.");
                if (booked.length() < stored.getInt("slotsTotal")) {
                    booked.put(member);
                    status = "Booked";
                } else {
                    waiting.put(member);
                    status = "BookedOnWaitingList";
                }
            }
            boolean waitList = status.equals("BookedOnWaitingList");
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject().put("bookingId", stored.getString("id") + "~" + member)
                    .put("status", status).put("paymentRequired", false)
                    .put("title", waitList ? "On the waiting list" : "Booked")
                    .put("message", (waitList ? "You are on the waiting list for " : "You are booked on ") + stored.getString("title") + ".")));
        });

        // A booking given up; the first on the waiting list takes the place.
        s.route("DELETE", "/bl/bookings/{id}", req -> {
            String member = blMember(req, tokens);
            String[] parts = req.params.get("id").split("~");
            JSONObject stored = (JSONObject) classes.get(parts[0]);
            if (stored == null || member == null || parts.length < 2 || !parts[1].equals(member)) return StubServer.Response.error(404, "no such booking");
            synchronized (stored) {
                JSONArray booked = stored.getJSONArray("booked");
                JSONArray waiting = stored.getJSONArray("waiting");
                if (!remove(booked, member) && !remove(waiting, member)) return StubServer.Response.error(404, "no such booking");
                if (booked.length() < stored.getInt("slotsTotal") && waiting.length() > 0) {
                    booked.put(waiting.getString(0));
                    waiting.remove(0);
                }
            }
            return StubServer.Response.ok(new JSONObject().put("title", "Cancelled").put("message", "Your booking of " + stored.getString("title") + " is cancelled."));
        });

        s.route("GET", "/bl/mybookings", req -> {
            String member = blMember(req, tokens);
            if (member == null) return StubServer.Response.error(401, "Log in to see your bookings.");
            JSONArray data = new JSONArray();
            for (Object value : new java.util.TreeMap<>(classes).values()) {
                JSONObject view = blView((JSONObject) value, member);
                if (!"None".equals(view.getString("bookingStatus"))) data.put(view);
            }
            return StubServer.Response.ok(new JSONObject().put("data", data));
        });
    }

    /** A BL class as the member sees it: places taken, and their booking or waiting-list place. */
    private static JSONObject blView(JSONObject stored, String member) throws Exception {
        JSONObject item;
        synchronized (stored) {
            item = new JSONObject(stored.toString());
        }
        JSONArray booked = (JSONArray) item.remove("booked");
        JSONArray waiting = (JSONArray) item.remove("waiting");
        item.put("slotsBooked", booked.length()).put("waitListCount", waiting.length());
        String status = member != null && has(booked, member) ? "Booked" : member != null && has(waiting, member) ? "BookedOnWaitingList" : "None";
        item.put("bookingStatus", status);
        if (!status.equals("None")) item.put("myBookingId", item.getString("id") + "~" + member);
        if (status.equals("BookedOnWaitingList")) {
            for (int i = 0; i < waiting.length(); i++) if (waiting.getString(i).equals(member)) item.put("waitListPos", i + 1);
        }
        return item;
    }

    private static String blMember(StubServer.Request req, Map<String, Object> tokens) {
        String token = param(req, "token");
        Object user = token == null ? null : tokens.get(token);
        return user == null ? null : user.toString();
    }

    private static boolean has(JSONArray a, String value) {
        for (int i = 0; i < a.length(); i++) if (a.optString(i).equals(value)) return true;
        return false;
    }

    private static boolean remove(JSONArray a, String value) {
        for (int i = 0; i < a.length(); i++) {
            if (a.optString(i).equals(value)) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The slot of the activity's item from start (seconds) booked for the member at the price, held unpaid until the payment page takes the payment. */
    private static StubServer.Response bookSlot(StubServer s, Map<String, Object> slotBookings, String member, JSONObject activity,
                                                String item, String start, double price) throws Exception {
        if (item == null || start == null) return error("NOT_FOUND", "Not found", "There is no such slot.");
        String key = slotKey(activity.getString("id"), item, Long.parseLong(start));
        int ref = nextRef(s);
        // The slot is kept as the availability gives it: in the activity's currency, on its item (court) by name.
        JSONObject court = new JSONObject().put("id", item);
        JSONArray items = activity.getJSONArray("bookableItems");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(item)) court = items.getJSONObject(i);
        }
        synchronized (slotBookings) {
            if (slotBookings.containsKey(key)) return error("FULL", "Slot taken", "Someone has just booked this slot.");
            slotBookings.put(key, new JSONObject().put("member", member).put("bookingRef", ref)
                    .put("price", price).put("paid", false).put("activityId", activity.getString("id"))
                    .put("slot", new JSONObject().put("id", key).put("startTime", Long.parseLong(start))
                            .put("endTime", Long.parseLong(start) + 3600).put("price", activity.getDouble("price"))
                            .put("currency", activity.opt("currency")).put("bookableItem", court)));
        }
        return docResponse(doc("BOOKING_SUCCESS").put("bookingRef", ref).put("status", "BookedUnpaid").put("paymentRequired", true));
    }

    /** The slot booking of the reference, or null. */
    private static JSONObject slotBooking(Map<String, Object> slotBookings, String ref) throws Exception {
        for (Object value : slotBookings.values()) {
            if (String.valueOf(((JSONObject) value).getInt("bookingRef")).equals(ref)) return (JSONObject) value;
        }
        return null;
    }

    /** The activity's add-on of the id, or null. */
    private static JSONObject addon(JSONObject activity, String id) throws Exception {
        JSONArray options = activity.getJSONArray("addonOptions");
        for (int i = 0; i < options.length(); i++) if (options.getJSONObject(i).getString("id").equals(id)) return options.getJSONObject(i);
        return null;
    }

    private static String slotKey(String activity, String item, long startSeconds) {
        return activity + "|" + item + "|" + startSeconds;
    }

    /** The activities booked by slot: two tennis courts and a squash court, four places a slot. */
    private static void seedActivities(Map<String, Object> activities) throws Exception {
        String[][] kinds = {{"tennis", "Tennis", "6.0", "Court 1", "Court 2"}, {"squash", "Squash", "4.0", "Court A"}};
        for (String[] kind : kinds) {
            JSONArray items = new JSONArray();
            for (int i = 3; i < kind.length; i++) items.put(new JSONObject().put("id", kind[0] + "-" + (i - 2)).put("name", kind[i]));
            activities.putIfAbsent(kind[0], new JSONObject().put("id", kind[0]).put("activityId", kind[0]).put("title", kind[1])
                    .put("description", kind[1] + " by the hour").put("price", Double.parseDouble(kind[2])).put("currency", "GBP")
                    .put("site", new JSONObject().put("id", "1").put("name", "Lambeth Leisure Centre").put("timeZone", "Europe/London"))
                    .put("type", new JSONObject().put("id", "activity").put("name", "Activities"))
                    .put("bookableItems", items).put("slotsAvailable", 4).put("showBook", true).put("allowMultiDayView", true)
                    .put("enableCashless", true).put("enableLoyalty", true)
                    .put("addonOptions", new JSONArray().put(new JSONObject().put("id", kind[0] + "-hire").put("name", "Equipment hire").put("cost", 2.0))));
        }
    }

    private static JSONObject globalInfo() throws Exception {
        return new JSONObject().put("linkedMemberBookingsEnabled", true).put("loyaltyEnabled", false).put("cashlessEnabled", false);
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

    private static boolean linkedMember(StubServer s, String member, String linkedId) throws Exception {
        JSONArray linked = (JSONArray) s.table("gsLinkedMembers").getOrDefault(member, new JSONArray());
        for (int i = 0; i < linked.length(); i++) if (linkedId.equals(linked.getJSONObject(i).optString("linkedID"))) return true;
        return false;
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
                        .put("slot", new JSONObject().put("id", id).put("startTime", start.getTime() / 1000).put("endTime", start.getTime() / 1000 + 3600)
                                .put("price", 5.0).put("currency", "GBP"))
                        .put("site", new JSONObject().put("id", "1").put("name", "Lambeth Leisure Centre").put("timeZone", "Europe/London"))
                        .put("type", new JSONObject().put("id", kinds[k][1]).put("name", kinds[k][1]))
                        .put("slotsTotal", Integer.parseInt(kinds[k][3])).put("booked", new JSONObject()));
            }
        }
    }
}
