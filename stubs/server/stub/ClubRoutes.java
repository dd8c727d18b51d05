package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes of the club search, the location finder and the legal pages. Club search reads
 * the clubs table that CoreRoutes keeps (so a club added there is found here); the location finder
 * reads the locations table, and works out each location's distance from the position the app
 * sends; the pages table holds the legal pages that the app config names.
 */
public final class ClubRoutes {
    private static final double EARTH_RADIUS_KM = 6371.0;

    private ClubRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        seed(s);
        Map<String, Object> clubs = s.table("clubs");
        Map<String, Object> locations = s.table("locations");

        // Clubs whose name, street, city or postcode contain the term (the last path segment, form
        // encoded), ignoring case, in name order.
        s.route("GET", "/proxy/json/klubSearch/{term}", req -> {
            String term = java.net.URLDecoder.decode(req.params.get("term"), "UTF-8").trim().toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (Object value : clubs.values()) {
                JSONObject club = new JSONObject(value.toString());
                String text = String.join(" ", club.optString("klubName"), club.optString("street"),
                        club.optString("city"), club.optString("zip")).toLowerCase(Locale.ROOT);
                if (!term.isEmpty() && text.contains(term)) found.add(club);
            }
            found.sort((a, b) -> a.optString("klubName").compareToIgnoreCase(b.optString("klubName")));
            return StubServer.Response.ok(new JSONObject().put("klubJSONDTOList", new JSONArray(found)));
        });

        // A screen module's screen: its tiles in a grid of the layout's columns, square, across
        // the width the app sends (w, 320 when it has not measured yet).
        Map<String, Object> screens = s.table("screens");
        s.route("GET", "/proxy/mob/screen/{id}", req -> {
            Object stored = screens.get(req.params.get("id"));
            if (stored == null) return StubServer.Response.error(404, "screen not found");
            JSONObject screen = new JSONObject(stored.toString());
            int width = Math.max(320, Integer.parseInt(req.query.getOrDefault("w", "0")));
            int columns = Math.max(1, screen.optJSONObject("layoutAttr") == null ? 1 : screen.getJSONObject("layoutAttr").optInt("columns", 1));
            int side = width / columns;
            JSONArray tiles = screen.optJSONArray("tiles");
            for (int i = 0; tiles != null && i < tiles.length(); i++) {
                tiles.getJSONObject(i).put("x", (i % columns) * side).put("y", (i / columns) * side)
                        .put("width", side).put("height", side);
            }
            // The content is as tall as the rows of cells, in the tiles' pixels.
            if (screen.optJSONObject("layoutAttr") == null) screen.put("layoutAttr", new JSONObject());
            int rows = tiles == null ? 0 : (tiles.length() + columns - 1) / columns;
            screen.getJSONObject("layoutAttr").put("visibleContentHeight", rows * side);
            return StubServer.Response.ok(screen);
        });

        // The developer console: the password the version taps ask for unlocks it when it is one
        // of the console codes.
        Map<String, Object> consoleCodes = s.table("consoleCodes");
        s.route("GET", "/proxy/Console/enableConsole/{code}", req -> StubServer.Response.ok(new JSONObject()
                .put("data", new JSONObject().put("status", consoleCodes.containsKey(req.params.get("code"))))));

        // The app's legal pages (the app config names their addresses, see CoreRoutes).
        Map<String, Object> pages = s.table("pages");
        s.route("GET", "/pages/{name}", req -> {
            Object page = pages.get(req.params.get("name"));
            if (page == null) return StubServer.Response.error(404, "page not found");
            return new StubServer.Response(200, "<html><body>" + page + "</body></html>", "text/html");
        });

        // The module's locations within the radius (metres) of the given position, nearest first,
        // each with its distance in km. Locations stored without a module belong to every module.
        s.route("GET", "/proxy/locationFinder/nearest/", req -> {
            double latitude;
            double longitude;
            try {
                latitude = Double.parseDouble(req.query.get("latitude"));
                longitude = Double.parseDouble(req.query.get("longitude"));
            } catch (RuntimeException e) {
                return StubServer.Response.error(400, "latitude and longitude required");
            }
            double radiusKm = Double.parseDouble(req.query.getOrDefault("radius", "50000")) / 1000.0;
            String moduleId = req.query.get("moduleId");
            List<JSONObject> found = new ArrayList<>();
            for (Object value : locations.values()) {
                JSONObject location = new JSONObject(value.toString());
                String owner = location.optString("moduleId", "");
                if (moduleId != null && !owner.isEmpty() && !owner.equals(moduleId)) continue;
                double distance = distanceKm(latitude, longitude, location.getDouble("lat"), location.getDouble("lng"));
                if (distance <= radiusKm) found.add(location.put("distance", Math.round(distance * 10) / 10.0));
            }
            found.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
            return StubServer.Response.ok(new JSONObject().put("data", new JSONArray(found)));
        });
    }

    /** Great-circle distance between two positions, in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    /** A second club to choose from, and three locations around London at several distances. */
    private static void seed(StubServer s) throws Exception {
        s.table("clubs").putIfAbsent("2", new JSONObject().put("id", 2).put("klubName", "Brixton Recreation Centre")
                .put("zip", "SW9 8QQ").put("city", "London").put("street", "27 Brixton Station Road").put("country", "GB")
                .put("accountId", "acc-1").put("homeScreen", "1").toString());
        // The second club shows the first club's home screen (see CoreRoutes' home screen route).
        Object home = s.table("homeScreens").get("1");
        // A screen ("s1") with the home screen's tiles.
        if (home != null) s.table("screens").putIfAbsent("s1", new JSONObject(home.toString()).put("homeScreenId", "s1").toString());
        s.table("consoleCodes").putIfAbsent("2468", "developers");
        s.table("pages").putIfAbsent("LEGAL_INFO", "<h1>Legal information</h1><p>Terms of use of the clubs' app.</p>");
        s.table("pages").putIfAbsent("WEBSITE", "<h1>Lambeth leisure centres</h1><p>Opening times, prices and news of the centres.</p>");
        s.table("pages").putIfAbsent("COACHING", "<h1>Coaching</h1><p>Book a session with one of the centres' coaches.</p>");
        s.table("pages").putIfAbsent("PRIVACY_POLICY", "<h1>Privacy policy</h1><p>How the clubs keep members' data.</p>");
        Map<String, Object> locations = s.table("locations");
        locations.putIfAbsent("1", location(1, "Kennington Leisure Centre", "1 Kennington Lane", "SE11 5HL", 51.4886, -0.1106));
        locations.putIfAbsent("2", location(2, "Brixton Recreation Centre", "27 Brixton Station Road", "SW9 8QQ", 51.4625, -0.1130));
        locations.putIfAbsent("3", location(3, "Crystal Palace Sports Centre", "Ledrington Road", "SE19 2BB", 51.4201, -0.0705));
    }

    private static String location(int id, String name, String street, String postcode, double lat, double lng) throws Exception {
        return new JSONObject().put("locationId", id).put("name", name).put("street", street)
                .put("postcode", postcode).put("city", "London").put("phone", "020 7926 " + (1000 + id))
                .put("email", "info" + id + "@example.org").put("websiteUrl", "https://example.org/locations/" + id)
                .put("description", name + " in Lambeth").put("lat", lat).put("lng", lng)
                .put("timeZone", "Europe/London").toString();
    }
}
