package stub;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The routes of the member's MF cart (add a class, list, remove, check out), the web payment
 * page that a check out opens, the subscriptions of in-app purchases, and the trial offers. Each member's cart lives in the table mfCart (memberId -> {"cartId",
 * "items": [...]}, the table the member-info route counts); paying books the member on each class
 * of the cart (the mfClasses table of MfClassRoutes, which the payment status route reads) and
 * empties the cart.
 */
public final class CartRoutes {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(7000);
    /** The price of one class, in pence. */
    private static final int CLASS_PRICE = 550;

    private CartRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        Map<String, Object> carts = s.table("mfCart");
        Map<String, Object> classes = s.table("mfClasses");
        Map<String, Object> payments = s.table("cartPayments");
        registerSubscriptions(s);
        registerTrialOffers(s);

        // Adds a class to the member's cart (what a session's "add to cart" button sends).
        s.route("POST", "/sl/cart/items", req -> {
            String member = req.header("userid");
            String eventId = body(req).optString("eventId");
            if (member == null) return StubServer.Response.error(401, "member required");
            Object stored = classes.get(eventId);
            if (stored == null) return StubServer.Response.error(404, "class not found");
            JSONObject event = (JSONObject) stored;
            synchronized (carts) {
                JSONObject cart = cart(carts, member);
                JSONArray items = cart.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    if (items.getJSONObject(i).getString("eventId").equals(eventId)) {
                        return StubServer.Response.error(409, event.getString("title") + " is already in your cart.");
                    }
                }
                items.put(new JSONObject().put("id", "line-" + NEXT_ID.incrementAndGet()).put("eventId", eventId)
                        .put("programId", req.header("programid") == null ? JSONObject.NULL : req.header("programid"))
                        .put("details", new JSONObject().put("name", event.getString("title"))
                                .put("price", money(CLASS_PRICE)).put("priceAmount", CLASS_PRICE / 100.0)
                                .put("startTime", event.getString("startTime")).put("duration", 45)
                                .put("detailNavigationItemId", eventId).put("detailNavigationAvailable", true)));
                carts.put(member, cart.toString());
                return StubServer.Response.ok(new JSONObject().put("count", items.length()));
            }
        });

        s.route("GET", "/sl/cart", req -> {
            String member = req.header("userid");
            if (member == null) return StubServer.Response.error(401, "member required");
            JSONObject cart = cart(carts, member);
            JSONArray items = cart.getJSONArray("items");
            if (items.length() == 0) return StubServer.Response.ok(new JSONObject().put("cart", new JSONObject().put("items", items)));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                item.put("removeAction", new JSONObject().put("title", "Remove").put("url", "/cart/items/" + item.getString("id") + "/remove")
                        .put("method", "POST").put("clientSuccessAction", "ShowToast").put("successActionType", "REFRESH"));
            }
            return StubServer.Response.ok(new JSONObject().put("cart", cart.put("formattedTotal", money(CLASS_PRICE * items.length()))
                    .put("cartType", "MF").put("payButtons", new JSONArray().put(new JSONObject().put("title", "CHECKOUT")
                            .put("url", "/cart/checkout").put("method", "POST")
                            .put("bgColor", "2E7D32").put("borderColor", "1B5E20").put("textColor", "FFFFFF")
                            // Once paid, the app confirms it (OK) and opens the member's bookings.
                            .put("clientSuccessAction", "ShowOkButton").put("successActionType", "NAVIGATION")))));
        });

        s.route("POST", "/sl/cart/items/{id}/remove", req -> {
            String member = req.header("userid");
            synchronized (carts) {
                JSONObject cart = cart(carts, member);
                JSONArray items = cart.getJSONArray("items");
                JSONArray kept = new JSONArray();
                String removed = null;
                for (int i = 0; i < items.length(); i++) {
                    if (!items.getJSONObject(i).getString("id").equals(req.params.get("id"))) kept.put(items.get(i));
                    else removed = items.getJSONObject(i).getJSONObject("details").getString("name");
                }
                if (kept.length() == items.length()) return StubServer.Response.error(404, "not in your cart");
                carts.put(member, cart.put("items", kept).toString());
                return StubServer.Response.ok(new JSONObject().put("count", kept.length())
                        .put("message", removed + " is removed from your cart."));
            }
        });

        // Check out: a payment for the cart's total, paid on the payment page the template names.
        s.route("POST", "/sl/cart/checkout", req -> {
            String member = req.header("userid");
            JSONObject cart = cart(carts, member);
            int count = cart.getJSONArray("items").length();
            if (count == 0) return StubServer.Response.error(400, "Your cart is empty.");
            String payment = "pay-" + NEXT_ID.incrementAndGet();
            payments.put(payment, new JSONObject().put("member", member).put("amount", CLASS_PRICE * count).put("paid", false).toString());
            String page = "http://" + req.header("Host") + "/cart/pay/" + payment;
            return StubServer.Response.ok(new JSONObject()
                    .put("paymentTemplate", new JSONObject().put("url", page)
                            .put("successExpression", "/cart/paid/").put("failureExpression", "/cart/failed/")
                            .put("successTitle", "Payment complete").put("successMessage", "You are booked on your classes.")
                            .put("failureTitle", "Payment not completed").put("failureMessage", "No payment was taken.")
                            // The web view ends the payment at the first URL that one of these patterns matches.
                            .put("paymentExpressions", new JSONArray()
                                    .put(new JSONObject().put("regex", "/cart/paid/").put("type", "SUCCESS")
                                            .put("successTitle", "Payment complete").put("successMessage", "You are booked on your classes."))
                                    .put(new JSONObject().put("regex", "/cart/failed/").put("type", "FAILURE")
                                            .put("failureTitle", "Payment not completed").put("failureMessage", "No payment was taken."))))
                    .put("paymentData", new JSONObject().put("paymentId", payment).put("amount", money(CLASS_PRICE * count))));
        });

        // The payment page (what the payment web view shows) and its form.
        s.route("GET", "/cart/pay/{payment}", req -> {
            Object stored = payments.get(req.params.get("payment"));
            if (stored == null) return StubServer.Response.error(404, "no such payment");
            int amount = new JSONObject(stored.toString()).getInt("amount");
            return new StubServer.Response(200, "<html><body><h1>Pay " + money(amount) + "</h1><form method=\"post\">"
                    + "<button type=\"submit\">Pay</button></form></body></html>", "text/html");
        });

        s.route("POST", "/cart/pay/{payment}", req -> {
            String id = req.params.get("payment");
            Object stored = payments.get(id);
            if (stored == null) return StubServer.Response.error(404, "no such payment");
            JSONObject payment = new JSONObject(stored.toString());
            String member = payment.getString("member");
            synchronized (carts) {
                JSONArray items = cart(carts, member).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject event = (JSONObject) classes.get(items.getJSONObject(i).getString("eventId"));
                    if (event == null) continue;
                    synchronized (event) {
                        event.getJSONArray("booked").put(member);
                    }
                }
                carts.remove(member);
            }
            payments.put(id, payment.put("paid", true).toString());
            return new StubServer.Response(200, "<html><body><p>Paid</p><a href=\"/cart/paid/" + id + "\">Done</a></body></html>", "text/html");
        });
    }

    /**
     * In-app purchases: the app opens a subscription for the product before the store's purchase
     * (pending), and confirms it with the store's transaction once paid. The store (billing) is not
     * had here, so a subscription stays pending unless a confirmation arrives.
     */
    static void registerSubscriptions(StubServer s) {
        Map<String, Object> subscriptions = s.table("subscriptions");
        s.route("POST", "/sl/subscription", req -> {
            JSONObject body = body(req);
            if (body.optString("productId").isEmpty()) return StubServer.Response.error(400, "productId required");
            String id = "sub-" + NEXT_ID.incrementAndGet();
            JSONObject subscription = new JSONObject().put("id", id).put("subscriptionId", id)
                    .put("productId", body.getString("productId")).put("methodId", body.optString("methodId"))
                    .put("userId", body.optString("userId", req.header("userid"))).put("status", "pending");
            subscriptions.put(id, subscription.toString());
            return StubServer.Response.ok(subscription);
        });
        s.route("POST", "/sl/subscription/{id}/transaction", req -> {
            Object stored = subscriptions.get(req.params.get("id"));
            JSONObject body = body(req);
            if (stored == null) return StubServer.Response.error(404, "no such subscription");
            if (body.optString("purchaseToken").isEmpty()) return StubServer.Response.error(400, "purchaseToken required");
            JSONObject subscription = new JSONObject(stored.toString()).put("status", "active")
                    .put("purchaseToken", body.getString("purchaseToken")).put("orderId", body.optString("orderId"));
            subscriptions.put(req.params.get("id"), subscription.toString());
            return StubServer.Response.ok(subscription);
        });
    }

    /**
     * Trial offers (module type 30): the services (table trialServices, found by a part of their
     * name) and each service's free slots (table trialSlots) between two dates.
     */
    static void registerTrialOffers(StubServer s) throws Exception {
        Map<String, Object> services = s.table("trialServices");
        Map<String, Object> slots = s.table("trialSlots");
        services.put("1", new JSONObject().put("id", "1").put("name", "Free swim").toString());
        services.put("2", new JSONObject().put("id", "2").put("name", "Gym induction").toString());
        // Each service has a slot at 10:00 and 14:00 (UTC) on each of the next seven days.
        java.time.LocalDate today = java.time.LocalDate.now();
        for (String service : services.keySet()) {
            for (int day = 0; day < 7; day++) {
                for (int hour : new int[]{10, 14}) {
                    java.time.OffsetDateTime start = java.time.OffsetDateTime.of(today.plusDays(day),
                            java.time.LocalTime.of(hour, 0), java.time.ZoneOffset.UTC);
                    String id = "trial-" + service + "-" + today.plusDays(day) + "-" + hour;
                    slots.put(id, new JSONObject().put("id", id).put("serviceId", service)
                            .put("title", new JSONObject(services.get(service).toString()).getString("name"))
                            .put("startTime", start.toString()).put("endTime", start.plusMinutes(30).toString())
                            .put("durationMinutes", "30").toString());
                }
            }
        }
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 57).put("name", "Trial offers").put("type", 30)
                .put("filters", "{\"numberOfDays\":7}"));

        s.route("GET", "/sl/trialoffers/services", req -> {
            String name = req.query.getOrDefault("name", "").toLowerCase(java.util.Locale.ROOT);
            JSONArray list = new JSONArray();
            for (Object stored : new java.util.TreeMap<>(services).values()) {
                JSONObject service = new JSONObject(stored.toString());
                if (service.getString("name").toLowerCase(java.util.Locale.ROOT).contains(name)) list.put(service);
            }
            return StubServer.Response.ok(new JSONObject().put("meta", new JSONObject()).put("types", list));
        });
        s.route("GET", "/sl/trialoffers/slots", req -> {
            String service = req.query.get("serviceId");
            if (service == null || !services.containsKey(service)) return StubServer.Response.error(404, "no such service");
            // The app sends each bound as a UTC time stamp; its day counts.
            String from = req.query.getOrDefault("startDate", "0000-00-00").substring(0, 10);
            String until = req.query.getOrDefault("endDate", "9999-99-99").substring(0, 10);
            JSONArray list = new JSONArray();
            for (Object stored : new java.util.TreeMap<>(slots).values()) {
                JSONObject slot = new JSONObject(stored.toString());
                String day = slot.getString("startTime").substring(0, 10);
                if (slot.getString("serviceId").equals(service) && day.compareTo(from) >= 0 && day.compareTo(until) <= 0) {
                    list.put(slot);
                }
            }
            return StubServer.Response.ok(new JSONObject().put("meta", new JSONObject()).put("result", list));
        });
    }

    private static JSONObject cart(Map<String, Object> carts, String member) throws Exception {
        Object stored = member == null ? null : carts.get(member);
        return stored != null ? new JSONObject(stored.toString())
                : new JSONObject().put("cartId", "cart-" + member).put("items", new JSONArray());
    }

    private static JSONObject body(StubServer.Request req) throws Exception {
        JSONObject json = req.json();
        return json.optJSONObject("data") != null ? json.getJSONObject("data") : json;
    }

    private static String money(int pence) {
        return String.format(java.util.Locale.UK, "\u00a3%d.%02d", pence / 100, pence % 100);
    }
}
