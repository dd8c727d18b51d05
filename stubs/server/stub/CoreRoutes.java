package stub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The start's routes: anonymous auth, app config, clubs, module config, the home screen
 * layout, app installation and push registration, event logs, conversation creation, deep links,
 * and the MFA licence check, which always refuses. Clubs, modules and home screens live in state
 * tables that tests may change; every answer is read from them or from what earlier requests
 * stored.
 */
public final class CoreRoutes {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);

    private CoreRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        seed(s);
        Map<String, Object> clubs = s.table("clubs");
        Map<String, Object> modules = s.table("modules");
        Map<String, Object> homeScreens = s.table("homeScreens");
        Map<String, Object> config = s.table("appConfig");
        Map<String, Object> tokens = s.table("anonymousTokens");
        Map<String, Object> installations = s.table("installations");
        Map<String, Object> conversations = s.table("conversations");
        Map<String, Object> events = s.table("events");
        Map<String, Object> deepLinks = s.table("deepLinks");

        // A signed request (timeStamp, requestId, appKeyHash) gets a one-hour token for its device.
        s.route("POST", "/auth/anonymous", req -> {
            JSONObject body = req.json();
            String hash = body.optString("appKeyHash", "");
            if (!hash.matches("[0-9a-f]{64}") || body.optString("requestId").isEmpty()) {
                return StubServer.Response.error(401, "invalid app signature");
            }
            long now = System.currentTimeMillis() / 1000;
            String device = body.optString("deviceId", "anonymous");
            String token = jwt(new JSONObject().put("sub", device).put("iat", now).put("exp", now + 3600));
            tokens.put(token, device);
            return StubServer.Response.ok(new JSONObject().put("token", token));
        });

        s.route("GET", "/proxy/mob/appConfig/", req -> {
            if (!authorised(req, tokens)) return StubServer.Response.error(401, "token required");
            JSONObject answer = new JSONObject(config.get("current").toString());
            // The member API (MfaApiRequest) is served by this server under /sl; the app stores
            // each config value under its own name, the name MfaApiRequest reads.
            String host = req.header("Host");
            if (host != null) answer.put("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", "http://" + host + "/sl");
            // The legal pages that ClubRoutes serves, under the names AppSession reads.
            for (String page : s.table("pages").keySet()) {
                if (host != null) answer.put("SHARED_PREFERENCE_" + page + "_URL", "http://" + host + "/pages/" + page);
            }
            return StubServer.Response.ok(answer);
        });

        s.route("GET", "/proxy/club/info/{id}", req -> {
            Object club = clubs.get(req.params.get("id"));
            if (club == null) return StubServer.Response.error(404, "club not found");
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject(club.toString())));
        });

        // The clubs asked for by id, in the order asked; unknown ids are left out.
        s.route("POST", "/proxy/clubPub/details", req -> {
            JSONArray ids = data(req).optJSONArray("clubIds");
            JSONArray found = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                Object club = clubs.get(String.valueOf(ids.get(i)));
                if (club != null) found.put(new JSONObject(club.toString()));
            }
            return StubServer.Response.ok(new JSONObject().put("data", found));
        });

        s.route("GET", "/proxy/module/config/{id}", req -> {
            Object module = modules.get(req.params.get("id"));
            if (module == null) return StubServer.Response.error(404, "module not found");
            JSONObject m = new JSONObject(module.toString());
            return StubServer.Response.ok(new JSONObject().put("data", m)
                    .put("config", new JSONObject().put("modulePartOfApp", m.optBoolean("partOfApp", true)))
                    .toString().replace("{server}", "http://" + req.header("Host")));
        });

        // The home screen of the request's club ("c" in the query), for the account in the path.
        s.route("GET", "/proxy/mob/homeScreen/{accountId}", req -> {
            String club = req.query.getOrDefault("c", req.query.getOrDefault("clubId", ""));
            Object screen = homeScreens.get(club);
            // A club may show another club's home screen ("homeScreen"), as that screen is when asked.
            Object stored = clubs.get(club);
            if (screen == null && stored != null) screen = homeScreens.get(new JSONObject(stored.toString()).optString("homeScreen"));
            if (screen == null) {
                return StubServer.Response.ok(new JSONObject().put("responseStatus", "ERROR").put("errorId", 3));
            }
            JSONObject answer = new JSONObject(screen.toString());
            // The server lays the tiles out on a grid of square cells for the width the app sent
            // ("w", 0 before the app measured its screen), and gives the height of their rows.
            int columns = answer.getJSONObject("layoutAttr").optInt("columns", 2);
            int cell = Math.max(360, Integer.parseInt(req.query.getOrDefault("w", "0"))) / columns;
            JSONArray tiles = answer.getJSONArray("tiles");
            for (int i = 0; i < tiles.length(); i++) {
                tiles.getJSONObject(i).put("x", (i % columns) * cell).put("y", (i / columns) * cell)
                        .put("width", cell).put("height", cell);
            }
            // The content is as tall as the rows of cells, in the tiles' pixels.
            answer.getJSONObject("layoutAttr").put("visibleContentHeight", (tiles.length() + columns - 1) / columns * cell);
            answer.getJSONObject("account").put("id", Integer.parseInt(req.params.get("accountId").replaceAll("\\D", "0")));
            // "{server}" in a module's values stands for this server's URL (see MfClassRoutes.addModuleTile).
            return StubServer.Response.ok(answer.toString().replace("{server}", "http://" + req.header("Host")));
        });

        s.route("GET", "/proxy/deepLink/info/", req -> {
            Object link = deepLinks.get(req.query.getOrDefault("url", ""));
            if (link == null) return StubServer.Response.error(404, "unknown link");
            return StubServer.Response.ok(new JSONObject(link.toString()));
        });

        // Registration stores the device's installation and gives it an id, kept across calls.
        s.route("*", "/proxy/push/register.php", req -> {
            Map<String, String> form = form(req.body);
            form.putAll(req.query);
            String device = form.getOrDefault("uid", "unknown");
            JSONObject installation = installations.containsKey(device)
                    ? new JSONObject(installations.get(device).toString())
                    : new JSONObject().put("appInstallationId", NEXT_ID.incrementAndGet());
            installation.put("token", form.getOrDefault("devtoken", "")).put("clubs", form.getOrDefault("clubsonlist", ""));
            installations.put(device, installation.toString());
            // One id for the device's installation, whichever API registered it first.
            installations.putIfAbsent("mf:" + installation.getInt("appInstallationId"), installation.toString());
            return StubServer.Response.ok(new JSONObject().put("success", true)
                    .put("appInstallationId", installation.getInt("appInstallationId")));
        });

        s.route("POST", "/proxy/AppInstallation/addSubscription", req -> {
            JSONObject body = data(req);
            installations.put("subscription:" + body.optString("uid"), body.toString());
            return StubServer.Response.ok(new JSONObject().put("data", "ok"));
        });

        s.route("POST", "/proxy/conversation/create", req -> {
            JSONObject body = data(req);
            String key = body.optString("accountId") + ":" + body.optString("memberId");
            if (body.optString("memberId").isEmpty()) return StubServer.Response.error(400, "memberId required");
            conversations.putIfAbsent(key, UUID.randomUUID().toString());
            return StubServer.Response.ok(new JSONObject().put("conversationId", conversations.get(key)));
        });

        s.route("*", "/proxy/logEvent/logAppEventV2", req -> logEvent(events, req));
        s.route("*", "/proxy/events/gslog.php", req -> logEvent(events, req));
        s.route("*", "/AppLogin/log", req -> logEvent(events, req));

        // The member API (under /sl): each installation registers once, then updates its record;
        // the member created for it is kept with the clubs it was given.
        Map<String, Object> members = s.table("members");
        s.route("POST", "/sl/appInstallation", req -> {
            String id = String.valueOf(NEXT_ID.incrementAndGet());
            installations.put("mf:" + id, req.body);
            return StubServer.Response.ok(new JSONObject().put("id", id));
        });
        s.route("PATCH", "/sl/appInstallation", req -> {
            String id = data(req).optString("id");
            if (!installations.containsKey("mf:" + id)) return StubServer.Response.error(404, "no such installation");
            installations.put("mf:" + id, req.body);
            return StubServer.Response.ok(new JSONObject().put("id", id));
        });
        s.route("POST", "/sl/user", req -> {
            String id = "m" + NEXT_ID.incrementAndGet();
            members.put(id, data(req).put("id", id).put("clubs", new JSONArray()).toString());
            return StubServer.Response.ok(new JSONObject().put("id", id));
        });
        s.route("GET", "/sl/user/{memberId}/clubs", req -> {
            Object member = members.get(req.params.get("memberId"));
            if (member == null) return StubServer.Response.error(404, "no such member");
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject(member.toString()).getJSONArray("clubs")));
        });
        // The licence server always refuses: a check (licence/check) as the app reads a licence
        // server's own denial (HTTP 200, granted false, and the message that the member is shown).
        s.route("POST", "/sl/licence/check", req -> StubServer.Response.ok(new JSONObject().put("granted", false)
                .put("message", new JSONObject().put("title", "Not licensed").put("body", "Your membership does not include this feature."))));
        s.route("*", "/sl/licence/**", req -> StubServer.Response.error(403, "licence refused"));
        s.route("*", "/licence/**", req -> StubServer.Response.error(403, "licence refused"));
        s.route("*", "/proxy/licence/**", req -> StubServer.Response.error(403, "licence refused"));
    }

    /** The first start's state: one club, its home screen with a tile for its one module. */
    private static void seed(StubServer s) throws Exception {
        s.table("clubs").putIfAbsent("1", new JSONObject().put("id", 1).put("klubName", "Lambeth Leisure Centre")
                .put("zip", "SE11 5HL").put("city", "London").put("street", "1 Kennington Lane").put("country", "GB")
                .put("accountId", "acc-1").toString());
        s.table("modules").putIfAbsent("32", new JSONObject().put("id", 32).put("name", "Club info").put("type", 23)
                .put("partOfApp", true).toString());
        // SHARED_PREFERENCE_AGREEMENT (AppSession.getAgreement): agreements are cancelled online,
        // where MfRequest 6 sends a cancellation (cancel/user/agreement, AccountRoutes).
        s.table("appConfig").putIfAbsent("current", new JSONObject()
                .put("appId", 1).put("clubId", 1).put("singleClubMode", true).put("SHARED_PREFERENCE_AGREEMENT", "online")
                // The home's bottom bar (with its Profile tab) in place of the toolbar and drawer.
                .put("SHARED_PREFERENCE_FULL_SCREEN", true).put("SHARED_PREFERENCE_BOTTOM_NAVIGATION", true)
                .put("SHARED_PREFERENCE_EXTRA_PROFILE_TAB", true).toString());
        s.table("homeScreens").putIfAbsent("1", new JSONObject()
                .put("homeScreenId", 1)
                .put("account", new JSONObject().put("id", 1).put("licenses", new JSONArray().put("FEAT_PERSONAL_COMMS").put("FEAT_MA_ON_THE_GO")))
                // The trainers' page for writing to members (messages on the go), which a logged-in trainer opens from Messages.
                .put("additionalInfo", new JSONObject().put("composeMessageWebUrl", "{server}/cockpit/compose"))
                .put("layoutAttr", new JSONObject().put("columns", 2))
                .put("modTypeSettings", new JSONObject())
                // The club's colours (AppCapabilities; those left out follow these), each readable
                // where the app paints it: black text on the light background (bars, tabs, the event
                // types' screens) and the light "themeLightColor" banner; teal on the light background
                // in the day strips and as the light toolbars' icons; a mid teal primary and theme
                // colour on which both white (the rewards' points, tabs, buttons, icons) and black
                // (texts, the secondary colour) read.
                .put("theme", new JSONObject().put("colors", new JSONObject()
                        .put("backgroundColor", "#E0F2F1").put("textColor", "#000000").put("tintColor", "#00695C")
                        .put("themeLightColor", "#E0F2F1").put("headerColor", "#E0F2F1").put("hintColor", "#616161")
                        .put("primaryColor", "#00857A").put("themeColor", "#00857A").put("secondaryColor", "#000000")
                        .put("accentColor", "#FFFFFF").put("primaryTextColor", "#FFFFFF").put("tabTextColor", "#FFFFFF").put("iconTintColor", "#FFFFFF")))
                .put("bottomNavigation", new JSONObject().put("items", new JSONArray()
                        .put(new JSONObject().put("title", "Home").put("type", "home"))
                        .put(new JSONObject().put("title", "Messages").put("type", "messages"))
                        .put(new JSONObject().put("title", "Profile").put("type", "profile"))))
                .put("tiles", new JSONArray().put(new JSONObject().put("id", 101).put("title", "Club info")
                        .put("bgColor", "#1E5AA8")
                        .put("labelBottom", new JSONObject().put("show", true).put("text", "Club info")
                                .put("textColor", "#FFFFFF").put("bgColor", "#0D3B75"))
                        .put("moduleId", 32).put("module", new JSONObject(s.table("modules").get("32").toString()))))
                .toString());
        // A tile for each module kind that a member reaches only from the home screen.
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 30).put("name", "Rewards").put("type", 12).put("programId", "p1"));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 34).put("name", "Your opinion").put("type", 17).put("surveyId", "s-1"));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 35).put("name", "News").put("type", 21));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 33).put("name", "Membership card").put("type", 22));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 20).put("name", "Scan").put("type", 20));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 27).put("name", "Find a centre").put("type", 27));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 12).put("name", "Member area").put("type", 16)
                .put("identityProviderId", 5).put("authUrl", "{server}/es/login"));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 24).put("name", "Coaching").put("type", 24)
                .put("identityProviderId", 7).put("customerCleverUrl", "{server}/pages/COACHING?n=[firstname]+[lastname]&m=[membership_number]"));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 36).put("name", "Agreements").put("type", 26));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 15).put("name", "More").put("type", 15).put("screenId", "s1"));
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 37).put("name", "Website").put("type", 1)
                .put("url", "{server}/pages/WEBSITE"));
    }

    private static StubServer.Response logEvent(Map<String, Object> events, StubServer.Request req) throws Exception {
        events.put(String.valueOf(events.size() + 1), req.path + " " + req.body);
        return StubServer.Response.ok(new JSONObject().put("data", "logged"));
    }

    /** A request's params, sent nested under "data" or at the top level. */
    private static JSONObject data(StubServer.Request req) throws Exception {
        JSONObject body = req.json();
        return body.optJSONObject("data") != null ? body.getJSONObject("data") : body;
    }

    private static boolean authorised(StubServer.Request req, Map<String, Object> tokens) {
        String header = req.header("Authorization");
        return header == null || tokens.containsKey(header.replace("Bearer ", ""));
    }

    private static String jwt(JSONObject payload) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new java.util.HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(java.net.URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            return map;
        }
        JSONObject params = json.optJSONObject("data") != null ? json.getJSONObject("data") : json;
        for (String key : params.keySet()) {
            map.put(key, String.valueOf(params.get(key)));
        }
        return map;
    }
}
