package stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes of the Legend back end, under the Legend base URL (the server root unless the
 * club sets another): log-in by user name and password (a JWT naming the contact), the activity
 * list, the contact's reservations (reserving a free session, cancelling), debts and guests, and the
 * contact's active order (its items, adding an activity or a debt, removing one, placing it).
 * Contacts are in the table legendUsers (user -> password), activities in legendActivities, orders in
 * legendOrders (contact -> order), reservations in legendReservations, debts in legendDebts and
 * guests in legendGuests (contact -> array), member cards in legendMemberCards, stored payment cards in
 * legendCards (contact -> array: listed, one removed), orders paid on the payment web page in
 * legendWebPayments (order -> contact and status); each answer is worked out from them and the bearer token.
 */
public final class LegendRoutes {
    private LegendRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        Map<String, Object> users = s.table("legendUsers");
        Map<String, Object> activities = s.table("legendActivities");
        Map<String, Object> orders = s.table("legendOrders");
        Map<String, Object> reservations = s.table("legendReservations");
        Map<String, Object> debts = s.table("legendDebts");
        Map<String, Object> guests = s.table("legendGuests");
        Map<String, Object> credits = s.table("legendCredits");
        Map<String, Object> cards = s.table("legendCards");
        users.putIfAbsent("legendmember", "password");
        seed(activities);
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 61).put("name", "Legend").put("type", 8)
                .put("identityProviderId", 61).put("showBasket", true).put("ticketedWithGuests", true)
                .put("layoutType", "CALENDAR").put("showWaitListDetail", true).put("activityLicensedForMyBookings", true).put("filters", "{\"untilMidnightInDays\":6}")
                .put("favouriteFilters", "{\"untilMidnightInDays\":6}"));
        debts.putIfAbsent("legendmember", new JSONArray().put(new JSONObject().put("identifier", "debt-1")
                .put("description", "Unpaid swim session").put("amount", 3.5).put("currency", "GBP")
                .put("date", format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000))).put("timeZone", "Europe/London")));
        cards.putIfAbsent("legendmember", new JSONArray().put(new JSONObject().put("identifier", "card-1")
                .put("name", "Visa").put("number", "4242")));
        s.table("legendMemberCards").putIfAbsent("legendmember", "LM-100042");
        guests.putIfAbsent("legendmember", new JSONArray().put(new JSONObject().put("identifier", "guest-legendmember")
                .put("name", "Guest of legendmember")));

        StubServer.Handler login = req -> {
            Map<String, String> form = form(req.body);
            String user = form.get("username");
            if (user == null || !form.getOrDefault("password", "").equals(users.get(user))) {
                return StubServer.Response.json(400, new JSONObject().put("error", "invalid_grant")
                        .put("error_description", "The user name or password is wrong."));
            }
            return StubServer.Response.ok(new JSONObject().put("access_token", token(user)).put("token_type", "Bearer")
                    .put("expires_in", 3600));
        };
        s.route("POST", "/connect/token", login);
        s.route("POST", "/", login);

        // The activities (one an activity at a site) that the sessions are of.
        s.route("GET", "/facility-uses/activitylist", req -> {
            return StubServer.Response.ok(new JSONObject().put("data", new JSONArray(activityList(activities).values())));
        });

        // The hourly slots (9:00 to 12:00 London time) of an activity between dateFrom and dateEnd
        // that have not started, each with four places.
        s.route("POST", "/activities/slots", req -> {
            JSONObject body = req.json();
            JSONObject activity = activityList(activities).get(body.getJSONArray("activityIds").optString(0));
            if (activity == null) return StubServer.Response.error(404, "no such activity");
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            java.util.Calendar at = java.util.Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
            at.setTime(in.parse(body.getString("dateFrom")));
            Date end = in.parse(body.getString("dateEnd"));
            JSONArray slots = new JSONArray();
            for (; !at.getTime().after(end); at.add(java.util.Calendar.HOUR_OF_DAY, 1)) {
                int hour = at.get(java.util.Calendar.HOUR_OF_DAY);
                if (hour < 9 || hour > 12 || at.getTimeInMillis() < System.currentTimeMillis()) continue;
                Date start = at.getTime();
                slots.put(new JSONObject().put("id", activity.getString("identifier") + "@" + format(start))
                        .put("startTime", format(start)).put("endTime", format(new Date(start.getTime() + 3600 * 1000)))
                        .put("maximumUses", 4).put("remainingUses", 4)
                        .put("facility", new JSONObject().put("identifier", "f-" + activity.getJSONObject("location").getString("id"))
                                .put("name", activity.getJSONObject("location").getString("name"))));
            }
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject().put("activity", activity).put("slots", slots))
                    .put("meta", new JSONObject().put("totalCount", slots.length())));
        });

        s.route("GET", "/contacts/current", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject().put("identifier", contact)
                    .put("name", contact).put("givenName", contact)));
        });

        // The contact's unpaid debts; paying them in an order clears them.
        s.route("GET", "/contacts/current/debts", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            Object owed = debts.get(contact);
            return StubServer.Response.ok(new JSONObject().put("data", owed == null ? new JSONArray() : owed));
        });

        // The guest contacts a contact books for.
        s.route("GET", "/contacts/current/guests", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            Object found = guests.get(contact);
            return StubServer.Response.ok(new JSONObject().put("data", found == null ? new JSONArray() : found));
        });

        // A free session reserved without an order: a place is taken while one is left.
        s.route("POST", "/sessions/{id}/reservations", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            JSONObject activity = (JSONObject) activities.get(req.params.get("id"));
            if (activity == null) return StubServer.Response.error(404, "no such session");
            String reservationId;
            synchronized (activity) {
                int left = activity.getInt("remainingAttendeeCapacity");
                if (left <= 0) return full();
                activity.put("remainingAttendeeCapacity", left - 1);
                reservationId = "res-" + activity.getString("identifier") + "-" + contact;
            }
            reserve(reservations, contact, activity, reservationId, 1);
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject().put("reservationId", reservationId)));
        });

        // A reservation given up: its places (the member's and their guests') are free again.
        s.route("DELETE", "/reservations/{id}", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            JSONArray booked = reservations.containsKey(contact) ? (JSONArray) reservations.get(contact) : new JSONArray();
            synchronized (booked) {
                for (int i = 0; i < booked.length(); i++) {
                    JSONObject r = booked.getJSONObject(i).getJSONObject("reservationFor");
                    if (booked.getJSONObject(i).getString("identifier").equals(req.params.get("id"))) {
                        int places = ((JSONObject) booked.remove(i)).optInt("places", 1);
                        JSONObject activity = (JSONObject) activities.get(r.optString("identifier"));
                        if (activity != null) {
                            synchronized (activity) {
                                activity.put("remainingAttendeeCapacity", activity.getInt("remainingAttendeeCapacity") + places);
                            }
                        }
                        return StubServer.Response.ok(new JSONObject().put("message", "Your reservation is cancelled."));
                    }
                }
            }
            return StubServer.Response.error(404, "no such reservation");
        });

        s.route("GET", "/contacts/current/reservations", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            JSONArray data = reservations.containsKey(contact) ? (JSONArray) reservations.get(contact) : new JSONArray();
            return StubServer.Response.ok(new JSONObject().put("data", data));
        });

        // The sessions whose London date is between dateFrom and dateEnd (yyyy-MM-dd), by start,
        // a page (pageNo from 1, pageSize) at a time, with the contact's reservation status.
        s.route("POST", "/sessions", req -> {
            JSONObject body = req.json();
            String from = body.optString("dateFrom", "");
            String end = body.optString("dateEnd", "9999");
            String contact = contact(req, users);
            java.util.List<JSONObject> found = new java.util.ArrayList<>();
            SimpleDateFormat london = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            london.setTimeZone(TimeZone.getTimeZone("Europe/London"));
            for (Object value : activities.values()) {
                JSONObject session;
                synchronized (value) {
                    session = new JSONObject(value.toString());
                }
                String date = london.format(parse(session.getString("startDate")));
                if (date.compareTo(from) < 0 || date.compareTo(end) > 0) continue;
                if (contact != null && reservationOf(reservations.get(contact), session.getString("identifier")) != null) {
                    session.put("reservationStatus", "Booked");
                }
                found.add(session);
            }
            found.sort((a, b) -> a.optString("startDate").compareTo(b.optString("startDate")));
            int size = body.optInt("pageSize", 20);
            int first = Math.min(found.size(), Math.max(0, body.optInt("pageNo", 1) - 1) * size);
            return StubServer.Response.ok(new JSONObject().put("data", new JSONArray(found.subList(first, Math.min(found.size(), first + size))))
                    .put("meta", new JSONObject().put("totalCount", found.size())));
        });

        // How many items the contact's active order holds.
        s.route("GET", "/orders/active/orderitems/count", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            JSONObject order = order(orders, contact);
            synchronized (order) {
                return StubServer.Response.ok(new JSONObject().put("data", new JSONObject()
                        .put("identifier", order.getString("identifier")).put("count", order.getJSONArray("orderedItem").length())));
            }
        });

        // The contact's active order, made empty on first use, with the contact's credit notes.
        s.route("*", "/orders/active", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            JSONObject order = new JSONObject(order(orders, contact).toString());
            // Each credit note can pay up to what the order costs.
            JSONArray notes = new JSONArray(String.valueOf(credits.getOrDefault(contact, new JSONArray())));
            for (int i = 0; i < notes.length(); i++) {
                notes.getJSONObject(i).put("useableValue", Math.min(notes.getJSONObject(i).getDouble("amount"), order.getDouble("totalPaymentDue")));
            }
            return StubServer.Response.ok(new JSONObject().put("data", order.put("availableCredits", notes)));
        });

        // The contact's stored payment cards.
        s.route("GET", "/contacts/current/paymentcards", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            Object found = cards.get(contact);
            return StubServer.Response.ok(new JSONObject().put("data", found == null ? new JSONArray() : found));
        });

        // A stored card removed: it leaves the contact's cards.
        s.route("DELETE", "/contacts/current/paymentcards/{id}", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            JSONArray stored = cards.get(contact) instanceof JSONArray ? (JSONArray) cards.get(contact) : new JSONArray();
            synchronized (stored) {
                for (int i = 0; i < stored.length(); i++) {
                    if (stored.getJSONObject(i).optString("identifier").equals(req.params.get("id"))) {
                        stored.remove(i);
                        return StubServer.Response.ok(new JSONObject().put("message", "Your card is removed."));
                    }
                }
            }
            return StubServer.Response.error(404, "no such card");
        });

        // Paying the order with one of the contact's stored cards places it.
        s.route("POST", "/orders/{id}/payments/card", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            if (find(cards.get(contact), req.json().optString("cardId")) == null) return StubServer.Response.error(404, "no such card");
            return place(contact, req.params.get("id"), orders, activities, reservations, debts, credits);
        });

        // The order to be paid on the payment web page (a new card, or none stored): the page's address.
        Map<String, Object> webPayments = s.table("legendWebPayments");
        s.route("POST", "/orders/{id}/payments/web", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            String orderId = req.params.get("id");
            if (!order(orders, contact).getString("identifier").equals(orderId)) return StubServer.Response.error(404, "no such order");
            webPayments.put(orderId, new JSONObject().put("contact", contact).put("status", "Pending"));
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject().put("url", "http://" + req.header("Host") + "/legend/pay/" + orderId)));
        });

        // The payment page, and its form: Pay places the order (the order paid), Cancel leaves it;
        // either then links to the app's payment return address (mfa://payment/ and the order's
        // identifier, its source id), with the status, title and message that the app shows.
        s.route("GET", "/legend/pay/{id}", req -> {
            JSONObject payment = (JSONObject) webPayments.get(req.params.get("id"));
            if (payment == null) return StubServer.Response.error(404, "no such payment");
            double due = order(orders, payment.getString("contact")).getDouble("totalPaymentDue");
            return new StubServer.Response(200, "<html><body><h1>Pay " + String.format(Locale.UK, "£%.2f", due) + "</h1><form method=\"post\">"
                    + "<button name=\"action\" value=\"pay\">Pay</button><button name=\"action\" value=\"cancel\">Cancel</button></form></body></html>", "text/html");
        });
        s.route("POST", "/legend/pay/{id}", req -> {
            String orderId = req.params.get("id");
            JSONObject payment = (JSONObject) webPayments.get(orderId);
            if (payment == null || !payment.getString("status").equals("Pending")) return StubServer.Response.error(404, "no such payment");
            String back = "mfa://payment/" + orderId + "?status=";
            if ("pay".equals(form(req.body).get("action"))) {
                StubServer.Response placed = place(payment.getString("contact"), orderId, orders, activities, reservations, debts, credits);
                if (placed.status != 200) return placed;
                payment.put("status", "Paid");
                back += "Success&title=" + query("Payment complete") + "&message=" + query("You are booked. Thank you for your payment.");
            } else {
                payment.put("status", "Cancelled");
                back += "Cancelled&title=" + query("Payment cancelled") + "&message=" + query("No payment was taken and nothing was booked.");
            }
            return new StubServer.Response(200, "<html><body><a href=\"" + back + "\">Back to the app</a></body></html>", "text/html");
        });

        // The contact's first credit note put towards the order (POST), up to what the order costs,
        // or taken off it again (DELETE); placing the order uses it up.
        s.route("*", "/orders/{id}/payments/creditnote", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            JSONObject order = order(orders, contact);
            if (!order.getString("identifier").equals(req.params.get("id"))) return StubServer.Response.error(404, "no such order");
            JSONArray notes = new JSONArray(String.valueOf(credits.getOrDefault(contact, new JSONArray())));
            synchronized (order) {
                JSONArray applied = new JSONArray();
                if (!req.method.equals("DELETE")) {
                    if (notes.length() == 0) return StubServer.Response.error(404, "You have no credit to put towards this order.");
                    JSONObject note = notes.getJSONObject(0);
                    applied.put(note.put("useableValue", Math.min(note.getDouble("amount"), order.getDouble("totalPaymentDue"))));
                }
                return StubServer.Response.ok(new JSONObject().put("data", new JSONObject(order.put("appliedCredits", applied).toString())));
            }
        });

        // An activity or debt put in the order; placing the order takes the item's place.
        s.route("POST", "/orders/{id}/orderitems/**", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            JSONObject order = order(orders, contact);
            if (!order.getString("identifier").equals(req.params.get("id"))) return StubServer.Response.error(404, "no such order");
            JSONObject body = req.json();
            String activityId = body.optString("sessionId", body.optString("activityId", body.optString("identifier", null)));
            JSONObject activity = activityId == null ? null : (JSONObject) activities.get(activityId);
            JSONObject debt = req.path.endsWith("/billing-debt") ? find(debts.get(contact), body.optString("identifier")) : null;
            if (activity == null && debt == null) return StubServer.Response.error(404, "nothing to add");
            // A session with no places left is refused, as a free session's reservation is.
            if (activity != null && activity.getInt("remainingAttendeeCapacity") <= 0) return full();
            // The places chosen (offers, by ticket type) each become an item at the session's price
            // of that ticket type; without them the session's own price makes one item.
            JSONArray places = activity == null || !body.has("offers") ? new JSONArray().put(new JSONObject()) : body.getJSONArray("offers");
            JSONObject first = null;
            for (int p = 0; p < places.length(); p++) {
                JSONObject offer = activity == null ? null : ticket(activity.optJSONArray("offers"), places.getJSONObject(p).optInt("ticketTypeId", -1));
                if (places.getJSONObject(p).has("ticketTypeId") && offer == null) return StubServer.Response.error(404, "no such ticket type");
                double price = activity == null ? debt.getDouble("amount") : offer != null ? offer.getDouble("price") : activity.optDouble("price", 0);
                // A debt's item carries the debt's identifier, so the app sees which debts are in the order.
                String itemId = debt != null ? debt.getString("identifier")
                        : order.getString("identifier") + "-" + order.getJSONArray("orderedItem").length();
                JSONObject item = new JSONObject().put("identifier", itemId).put("activityId", activity == null ? null : activityId)
                        .put("name", activity == null ? debt.getString("description") : offer != null ? offer.getString("name") : activity.getString("name"))
                        .put("price", price).put("reservationId", "res-" + itemId).put("debt", debt != null).put("isGuest", offer != null && offer.optBoolean("isGuest"));
                synchronized (order) {
                    order.getJSONArray("orderedItem").put(item);
                    order.put("totalPaymentDue", order.getDouble("totalPaymentDue") + price);
                }
                if (first == null) first = item;
            }
            return StubServer.Response.ok(new JSONObject().put("data", first));
        });

        s.route("DELETE", "/orders/{id}/orderitems/{item}", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            JSONObject order = order(orders, contact);
            synchronized (order) {
                JSONArray items = order.getJSONArray("orderedItem");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (item.getString("identifier").equals(req.params.get("item"))) {
                        items.remove(i);
                        order.put("totalPaymentDue", order.getDouble("totalPaymentDue") - item.optDouble("price", 0));
                        return StubServer.Response.ok(new JSONObject().put("data", order));
                    }
                }
            }
            return StubServer.Response.error(404, "no such item");
        });

        // Placing the order: its activities become the contact's reservations and a new empty
        // order starts.
        s.route("*", "/orders/{id}", req -> {
            String contact = contact(req, users);
            if (contact == null) return unauthorised();
            return place(contact, req.params.get("id"), orders, activities, reservations, debts, credits);
        });
    }

    /**
     * The contact's order placed: its activities become the contact's reservations (each item
     * taking a place of its session), its debts are paid, the credit notes put towards it are used
     * up, and a new empty order starts.
     */
    private static StubServer.Response place(String contact, String orderId, Map<String, Object> orders, Map<String, Object> activities,
                                             Map<String, Object> reservations, Map<String, Object> debts, Map<String, Object> credits) throws Exception {
        JSONObject order = order(orders, contact);
        if (!order.getString("identifier").equals(orderId)) return StubServer.Response.error(404, "no such order");
        JSONArray used = order.optJSONArray("appliedCredits");
        JSONArray notes = new JSONArray(String.valueOf(credits.getOrDefault(contact, new JSONArray())));
        for (int i = 0; used != null && i < used.length(); i++) {
            for (int n = notes.length() - 1; n >= 0; n--) {
                if (notes.getJSONObject(n).getString("identifier").equals(used.getJSONObject(i).getString("identifier"))) notes.remove(n);
            }
        }
        credits.put(contact, notes);
        JSONArray items = order.getJSONArray("orderedItem");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optBoolean("debt")) {
                // A debt paid with the order is owed no longer.
                JSONArray owed = (JSONArray) debts.get(contact);
                synchronized (owed) {
                    for (int d = owed.length() - 1; d >= 0; d--) {
                        if (owed.getJSONObject(d).getString("identifier").equals(item.getString("identifier"))) owed.remove(d);
                    }
                }
                continue;
            }
            JSONObject activity = (JSONObject) activities.get(item.optString("activityId"));
            if (activity == null) continue;
            // Each place ordered (a guest's too) is taken; the reservation is the member's own and
            // keeps the places ordered for its session with it.
            synchronized (activity) {
                activity.put("remainingAttendeeCapacity", activity.getInt("remainingAttendeeCapacity") - 1);
            }
            if (item.optBoolean("isGuest")) continue;
            int places = 0;
            for (int j = 0; j < items.length(); j++) {
                if (items.getJSONObject(j).optString("activityId").equals(item.optString("activityId"))) places++;
            }
            reserve(reservations, contact, activity, item.getString("reservationId"), places);
        }
        JSONObject placed = new JSONObject(order.toString()).put("orderStatus", "Placed");
        orders.remove(contact);
        return StubServer.Response.ok(new JSONObject().put("data", placed));
    }

    /** The activities of the sessions, by identifier (act- and the activity's name): each the first session of it, without its times. */
    private static Map<String, JSONObject> activityList(Map<String, Object> sessions) throws Exception {
        Map<String, JSONObject> list = new java.util.TreeMap<>();
        for (Object value : new java.util.TreeMap<>(sessions).values()) {
            JSONObject session;
            synchronized (value) {
                session = new JSONObject(value.toString());
            }
            String id = "act-" + session.getString("name").toLowerCase(Locale.UK);
            if (list.containsKey(id)) continue;
            session.remove("startDate");
            session.remove("endDate");
            list.put(id, session.put("identifier", id).put("activity", new JSONObject().put("identifier", id).put("name", session.getString("name"))));
        }
        return list;
    }

    /**
     * The contact's reservation of a session, as the reservations list shows it: the reservation's
     * identifier, its status and actions, and the session reserved (reservationFor, the session's
     * identifier), which the app matches to the session shown, and the places it holds.
     */
    private static void reserve(Map<String, Object> reservations, String contact, JSONObject activity, String reservationId,
                                int places) throws Exception {
        JSONArray booked;
        synchronized (reservations) {
            booked = reservations.containsKey(contact) ? (JSONArray) reservations.get(contact) : new JSONArray();
            reservations.put(contact, booked);
        }
        synchronized (booked) {
            booked.put(new JSONObject().put("identifier", reservationId).put("reservationStatus", "Booked")
                    .put("potentialAction", new JSONArray().put("ShowCancelBooking"))
                    .put("reservationFor", new JSONObject(activity.toString())).put("places", places));
        }
    }

    /** The contact's reservation of the session, or null. */
    private static JSONObject reservationOf(Object reservations, String sessionId) throws Exception {
        JSONArray a = reservations instanceof JSONArray ? (JSONArray) reservations : new JSONArray();
        synchronized (a) {
            for (int i = 0; i < a.length(); i++) {
                if (a.getJSONObject(i).getJSONObject("reservationFor").optString("identifier").equals(sessionId)) return a.getJSONObject(i);
            }
        }
        return null;
    }

    private static Date parse(String text) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.parse(text);
    }

    /** The session's offer of the ticket type, or null. */
    private static JSONObject ticket(JSONArray offers, int ticketTypeId) throws Exception {
        for (int i = 0; offers != null && i < offers.length(); i++) {
            if (offers.getJSONObject(i).optInt("ticketTypeId", -2) == ticketTypeId) return offers.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject find(Object array, String identifier) throws Exception {
        JSONArray a = array instanceof JSONArray ? (JSONArray) array : new JSONArray();
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).optString("identifier").equals(identifier)) return a.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject order(Map<String, Object> orders, String contact) throws Exception {
        synchronized (orders) {
            Object order = orders.get(contact);
            if (order == null) {
                order = new JSONObject().put("identifier", "order-" + contact + "-" + System.nanoTime())
                        .put("totalPaymentDue", 0.0).put("orderedItem", new JSONArray()).put("payments", new JSONArray());
                orders.put(contact, order);
            }
            return (JSONObject) order;
        }
    }

    /** A session with no places left refused. */
    private static StubServer.Response full() throws Exception {
        return StubServer.Response.json(409, new JSONObject().put("title", "Full").put("message", "There are no places left."));
    }

    private static StubServer.Response unauthorised() throws Exception {
        return StubServer.Response.json(401, new JSONObject().put("title", "Log in").put("message", "Log in to Legend first."));
    }

    /** An unsigned JWT naming the contact (sub and contactId), valid for an hour. */
    /**
     * A Legend contact's profile as the member API's partner profile gives it (provider 61; the
     * route is GsRoutes'): its names, membership number and member card (legendMemberCards).
     */
    static StubServer.Response partnerProfile(StubServer s, StubServer.Request req) throws Exception {
        JSONObject body = req.json();
        String user = body.optString("username");
        if (!body.optString("password").equals(s.table("legendUsers").get(user))) return StubServer.Response.error(404, "no such profile");
        return StubServer.Response.ok(new JSONObject().put("fName", user).put("lName", "").put("memberId", user)
                .put("cardId", s.table("legendMemberCards").get(user)).put("membership", new JSONObject().put("memberNo", user)));
    }

    private static String token(String user) throws Exception {
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"none\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String body = new JSONObject().put("sub", user).put("contactId", user).put("given_name", user)
                .put("exp", System.currentTimeMillis() / 1000 + 3600).toString();
        return head + "." + b64.encodeToString(body.getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".legend";
    }

    private static String contact(StubServer.Request req, Map<String, Object> users) {
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        try {
            String payload = auth.substring("Bearer ".length()).split("\\.")[1];
            String user = new JSONObject(new String(java.util.Base64.getUrlDecoder().decode(payload),
                    java.nio.charset.StandardCharsets.UTF_8)).optString("sub");
            return users.containsKey(user) ? user : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The text as a query value (spaces as %20). */
    private static String query(String text) {
        return java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new java.util.HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                out.put(java.net.URLDecoder.decode(pair.substring(0, i), java.nio.charset.StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(i + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        try {
            JSONObject json = new JSONObject(body);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String k = keys.next();
                out.put(k, json.optString(k));
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    private static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    /** Activities at two sites, sessions of today and the coming two days: a free one, a paid one and a ticketed one with guest tickets. */
    private static void seed(Map<String, Object> activities) throws Exception {
        String[][] kinds = {{"Swim", "Swimming", "1", "Brockwell Lido"}, {"Gym", "Fitness", "2", "Clapham Leisure Centre"},
                {"Tennis", "Racket sports", "1", "Brockwell Lido"}};
        for (int n = 0; n < 3 * kinds.length; n++) {
            int k = n % kinds.length;
            String id = n < kinds.length ? "lg-" + k : "lg-" + k + "-" + n / kinds.length;
            // On London's tomorrow (lg-k), today (lg-k-1) and the day after (lg-k-2), at 9, 11 and 13.
            java.util.Calendar at = java.util.Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
            at.add(java.util.Calendar.DATE, n < kinds.length ? 1 : n < 2 * kinds.length ? 0 : 2);
            at.set(java.util.Calendar.HOUR_OF_DAY, 9 + 2 * k);
            at.set(java.util.Calendar.MINUTE, 0);
            at.set(java.util.Calendar.SECOND, 0);
            Date start = at.getTime();
            activities.putIfAbsent(id, new JSONObject().put("identifier", id).put("name", kinds[k][0])
                    .put("description", kinds[k][0] + " at " + kinds[k][3]).put("bookableItemType", "Activity")
                    .put("type", new JSONObject().put("id", kinds[k][1]).put("name", kinds[k][1]))
                    .put("location", new JSONObject().put("id", kinds[k][2]).put("name", kinds[k][3]).put("timeZone", "Europe/London"))
                    .put("activity", new JSONObject().put("identifier", id).put("name", kinds[k][0]))
                    .put("startDate", format(start)).put("endDate", format(new Date(start.getTime() + 3600 * 1000)))
                    .put("price", k == 0 ? 0 : 4.5 + k).put("maximumAttendeeCapacity", 20).put("remainingAttendeeCapacity", 20)
                    .put("isTicketed", k == 2)
                    .put("offers", new JSONArray().put(new JSONObject().put("name", "Adult").put("price", k == 0 ? 0 : 4.5 + k)
                            .put("priceCurrency", "GBP").put("ticketTypeId", 1))
                            .put(new JSONObject().put("name", "Guest").put("price", 6.5).put("priceCurrency", "GBP")
                                    .put("ticketTypeId", 2).put("isGuest", true))));
        }
    }
}
