package stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fitness routes (under the member API, /sl): one challenge's details, joining and leaving
 * it, its participants, and one explore widget's full list ("see all"). They work on the
 * "challenges" table that RewardRoutes seeds and lists (each challenge keeps its participants'
 * member ids, in the order they joined). Also a club's occupancy, live and its usual trend, counted
 * from the "clubVisits" table (one row a visit: clubId, start and end as ISO local date-times).
 */
public final class FitnessRoutes {
    private FitnessRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        Map<String, Object> challenges = s.table("challenges");
        Map<String, Object> members = s.table("members");
        registerOccupancy(s);
        // The fitness module (type 18: the challenges of bradalor b-1) and its tile on the first home screen.
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 18).put("name", "Challenges").put("type", 18)
                .put("partOfApp", true).put("bradaLorId", "b-1").put("achievementModuleName", "Achievements"));

        s.route("GET", "/sl/user/{memberId}/challenges/{challengeId}", req -> {
            JSONObject c = find(challenges, req.params.get("challengeId"));
            if (c == null) return StubServer.Response.error(404, "challenge not found");
            // With the leaderboard, and the member's place on it while they take part.
            int at = indexOf(c.getJSONArray("participants"), req.params.get("memberId"));
            return StubServer.Response.ok(asSeenBy(c, req.params.get("memberId")).put("participants", leaderboard(c, members))
                    .put("userRank", at < 0 ? JSONObject.NULL : at + 1));
        });

        // Joining adds the member to the participants; an ended challenge or one the member is in refuses.
        s.route("POST", "/sl/user/{memberId}/challenges/{challengeId}/join", req -> {
            String member = req.params.get("memberId");
            JSONObject c = find(challenges, req.params.get("challengeId"));
            if (c == null) return StubServer.Response.error(404, "challenge not found");
            if (c.getString("endDate").compareTo(java.time.LocalDate.now().toString()) < 0) {
                return StubServer.Response.refused("CHALLENGE_ENDED", "Challenge ended", "This challenge has ended");
            }
            JSONArray joined = c.getJSONArray("participants");
            if (indexOf(joined, member) >= 0) return StubServer.Response.refused("ALREADY_JOINED", "Already taking part", "You are already taking part");
            joined.put(member);
            challenges.put(c.getString("id"), c.toString());
            return StubServer.Response.ok(new JSONObject().put("success", true).put("participantCount", joined.length()));
        });

        s.route("POST", "/sl/user/{memberId}/challenges/{challengeId}/leave", req -> {
            JSONObject c = find(challenges, req.params.get("challengeId"));
            if (c == null) return StubServer.Response.error(404, "challenge not found");
            JSONArray joined = c.getJSONArray("participants");
            int at = indexOf(joined, req.params.get("memberId"));
            if (at < 0) return StubServer.Response.refused("NOT_JOINED", "Not taking part", "You are not taking part");
            joined.remove(at);
            challenges.put(c.getString("id"), c.toString());
            return StubServer.Response.ok(new JSONObject().put("success", true).put("participantCount", joined.length()));
        });

        // The leaderboard: the participants in the order they joined, with their names from the members table.
        s.route("GET", "/sl/user/{memberId}/challenges/{challengeId}/participants", req -> {
            JSONObject c = find(challenges, req.params.get("challengeId"));
            if (c == null) return StubServer.Response.error(404, "challenge not found");
            return StubServer.Response.ok(new JSONObject().put("participants", leaderboard(c, members)));
        });

        // One explore widget in full: "trending" or "open" (the widgets of the explore page).
        s.route("GET", "/sl/user/{memberId}/challenge-bradalor/widgets/{widgetId}", req -> {
            String widget = req.params.get("widgetId");
            if (!widget.equals("trending") && !widget.equals("open")) return StubServer.Response.error(404, "widget not found");
            JSONArray items = new JSONArray();
            JSONArray all = StubServer.values(challenges);
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = new JSONObject(all.get(i).toString());
                if (c.optBoolean("isTrending") == widget.equals("trending")) items.put(asSeenBy(c, req.params.get("memberId")));
            }
            return StubServer.Response.ok(new JSONObject().put("id", widget)
                    .put("title", widget.equals("trending") ? "Trending" : "Open to join").put("challenges", items));
        });
    }

    private static void registerOccupancy(StubServer s) throws Exception {
        Map<String, Object> visits = s.table("clubVisits");
        seedVisits(visits);
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 58).put("name", "Gym occupancy").put("type", 31).put("clubId", 1));
        // Live: the visits going on now.
        s.route("GET", "/sl/clubs/{clubId}/occupancy", req -> {
            String now = java.time.LocalDateTime.now().toString();
            int live = 0;
            JSONArray all = StubServer.values(visits);
            for (int i = 0; i < all.length(); i++) {
                JSONObject v = new JSONObject(all.get(i).toString());
                if (v.getString("clubId").equals(req.params.get("clubId")) && v.getString("start").compareTo(now) <= 0
                        && v.getString("end").compareTo(now) > 0) live++;
            }
            return StubServer.Response.ok(new JSONObject().put("status", "OPEN").put("liveCount", live).put("capacity", 120));
        });
        // The trend: per weekday and hour, the finished visits under way in that hour, averaged over the dates seen.
        s.route("GET", "/sl/clubs/{clubId}/occupancy/trend", req -> {
            String now = java.time.LocalDateTime.now().toString();
            Map<String, int[]> counts = new java.util.TreeMap<>();
            Map<String, java.util.Set<String>> dates = new java.util.HashMap<>();
            JSONArray all = StubServer.values(visits);
            for (int i = 0; i < all.length(); i++) {
                JSONObject v = new JSONObject(all.get(i).toString());
                if (!v.getString("clubId").equals(req.params.get("clubId")) || v.getString("end").compareTo(now) > 0) continue;
                java.time.LocalDateTime start = java.time.LocalDateTime.parse(v.getString("start"));
                java.time.LocalDateTime end = java.time.LocalDateTime.parse(v.getString("end"));
                String day = start.getDayOfWeek().name();
                dates.computeIfAbsent(day, k -> new java.util.HashSet<>()).add(start.toLocalDate().toString());
                int[] hours = counts.computeIfAbsent(day, k -> new int[24]);
                for (int h = start.getHour(); h <= Math.min(23, end.minusNanos(1).getHour()); h++) hours[h]++;
            }
            JSONArray days = new JSONArray();
            for (Map.Entry<String, int[]> day : counts.entrySet()) {
                JSONArray hours = new JSONArray();
                int seen = dates.get(day.getKey()).size();
                for (int h = 0; h < 24; h++) {
                    if (day.getValue()[h] > 0) hours.put(new JSONObject().put("hour", h).put("count", day.getValue()[h] / seen));
                }
                days.put(new JSONObject().put("day", day.getKey()).put("hours", hours));
            }
            return StubServer.Response.ok(new JSONObject().put("title", "Usual occupancy").put("days", days));
        });
    }

    /** A week of club 1's visits: more in the evening, and three going on now. */
    private static void seedVisits(Map<String, Object> visits) throws Exception {
        if (!visits.isEmpty()) return;
        java.time.LocalDateTime today = java.time.LocalDate.now().atStartOfDay();
        int n = 0;
        for (int d = 1; d <= 7; d++) {
            for (int h = 6; h < 22; h++) {
                for (int k = 0; k < 2 + (h % 6); k++) {
                    java.time.LocalDateTime start = today.minusDays(d).plusHours(h);
                    visits.put("v" + (++n), visit(start, start.plusMinutes(59)));
                }
            }
        }
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        for (int k = 0; k < 3; k++) visits.put("v" + (++n), visit(now.minusMinutes(20), now.plusMinutes(40)));
    }

    private static String visit(java.time.LocalDateTime start, java.time.LocalDateTime end) throws Exception {
        return new JSONObject().put("clubId", "1").put("start", start.toString()).put("end", end.toString()).toString();
    }

    private static JSONObject find(Map<String, Object> challenges, String id) throws Exception {
        Object c = challenges.get(id);
        return c == null ? null : new JSONObject(c.toString());
    }

    private static int indexOf(JSONArray ids, String id) throws Exception {
        for (int i = 0; i < ids.length(); i++) if (ids.getString(i).equals(id)) return i;
        return -1;
    }

    /** The challenge's participants in the order they joined, with their names from the members table. */
    private static JSONArray leaderboard(JSONObject c, Map<String, Object> members) throws Exception {
        JSONArray joined = c.getJSONArray("participants");
        JSONArray participants = new JSONArray();
        for (int i = 0; i < joined.length(); i++) {
            String id = joined.getString(i);
            Object m = members.get(id);
            String name = id;
            if (m != null) {
                JSONObject profile = new JSONObject(m.toString()).optJSONObject("profile");
                if (profile != null) name = (profile.optString("firstName") + " " + profile.optString("lastName")).trim();
            }
            participants.put(new JSONObject().put("memberId", id).put("name", name).put("rank", i + 1));
        }
        return participants;
    }

    /** A challenge as one member sees it: whether they take part, how many do, whether it has started. */
    private static JSONObject asSeenBy(JSONObject c, String member) throws Exception {
        JSONArray joined = c.getJSONArray("participants");
        JSONObject seen = new JSONObject(c.toString());
        seen.remove("participants");
        return seen.put("hasJoined", indexOf(joined, member) >= 0).put("participantCount", joined.length())
                .put("hasStarted", c.getString("startDate").compareTo(java.time.LocalDate.now().toString()) <= 0);
    }
}
