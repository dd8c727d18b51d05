package stub;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The routes of the loyalty programme (balance, rewards, their details, redeeming, history,
 * incentives), the NPS survey (eligibility and answers), the info and news articles, the fitness
 * challenges (the member's and the explore page) and the staff log-in screen's texts. Programmes, rewards, incentives, info sections and staff log-in texts are state
 * tables that tests may change; balances, history and answers are what earlier requests left.
 */
public final class RewardRoutes {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(5000);

    private RewardRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        seed(s);
        Map<String, Object> programs = s.table("loyaltyPrograms");
        Map<String, Object> rewards = s.table("rewards");
        Map<String, Object> incentives = s.table("incentives");
        Map<String, Object> balances = s.table("loyaltyBalances");
        Map<String, Object> history = s.table("rewardHistory");
        Map<String, Object> answers = s.table("npsAnswers");
        Map<String, Object> info = s.table("infoSections");
        Map<String, Object> staffLogin = s.table("staffLoginConfig");

        // The member's balance in each programme (a member starts with the programme's opening points).
        s.route("GET", "/sl/user/{memberId}/loyaltyBalance", req -> {
            JSONArray data = new JSONArray();
            for (String program : new java.util.TreeSet<>(programs.keySet())) {
                JSONObject p = new JSONObject(programs.get(program).toString());
                data.put(new JSONObject().put("programId", program)
                        .put("points", balance(balances, programs, req.params.get("memberId"), program))
                        .put("singularLabel", p.optString("singularLabel")).put("pluralLabel", p.optString("pluralLabel"))
                        .put("imageUrl", p.optString("imageUrl")));
            }
            return StubServer.Response.ok(new JSONObject().put("data", data));
        });

        // The member's entries dated within the asked window (dateFrom to dateTo, texts of one form).
        s.route("GET", "/sl/user/{memberId}/rewardHistory", req -> {
            Object items = history.get(req.params.get("memberId"));
            JSONArray all = items == null ? new JSONArray() : new JSONArray(items.toString()), data = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                String date = all.getJSONObject(i).optString("date");
                if (date.compareTo(req.query.getOrDefault("dateFrom", "")) >= 0 && date.compareTo(req.query.getOrDefault("dateTo", "~")) <= 0) data.put(all.get(i));
            }
            return StubServer.Response.ok(new JSONObject().put("data", data));
        });

        s.route("GET", "/sl/incentives/{programId}", req ->
                StubServer.Response.ok(new JSONObject().put("data", ofProgram(incentives, req.params.get("programId")))));

        // A reward as the member sees it: redeemable while the balance covers its value.
        s.route("GET", "/sl/rewards/{programId}/rewardDetails/{rewardId}", req -> {
            Object stored = rewards.get(req.params.get("rewardId"));
            if (stored == null) return StubServer.Response.error(404, "reward not found");
            JSONObject reward = new JSONObject(stored.toString());
            int points = balance(balances, programs, req.header("userid"), reward.getString("programId"));
            int value = reward.getJSONObject("outcome").getInt("value");
            return StubServer.Response.ok(reward.put("redeemable", points >= value)
                    .put("eligibilePoints", String.valueOf(Math.max(0, value - points))));
        });

        // The app sends the redeem as a GET (MfaApiRequest's default method).
        s.route("*", "/sl/rewards/redeem/{rewardId}", req -> {
            Object stored = rewards.get(req.params.get("rewardId"));
            String member = req.header("userid");
            if (stored == null) return StubServer.Response.error(404, "reward not found");
            if (member == null) return StubServer.Response.error(401, "member required");
            JSONObject reward = new JSONObject(stored.toString());
            String program = reward.getString("programId");
            int value = reward.getJSONObject("outcome").getInt("value");
            synchronized (balances) {
                int points = balance(balances, programs, member, program);
                if (points < value) return StubServer.Response.error(400, "Not enough points to redeem " + reward.getString("name"));
                balances.put(member + ":" + program, points - value);
                JSONArray items = history.containsKey(member) ? new JSONArray(history.get(member).toString()) : new JSONArray();
                items.put(new JSONObject().put("title", reward.getString("name")).put("description", reward.optString("description"))
                        .put("date", MessageRoutes.time(System.currentTimeMillis()))
                        .put("outcome", new JSONObject().put("action", "DEBIT").put("value", value)));
                history.put(member, items.toString());
                return StubServer.Response.ok(new JSONObject().put("rewardId", reward.getString("id"))
                        .put("transactionId", "t-" + NEXT_ID.incrementAndGet())
                        .put("loyaltyBalance", new JSONObject().put("programId", program).put("accountId", req.query.getOrDefault("accountId", ""))
                                .put("points", points - value)));
            }
        });

        s.route("GET", "/sl/rewards/{programId}", req ->
                StubServer.Response.ok(new JSONObject().put("data", ofProgram(rewards, req.params.get("programId")))));

        // NPS: a member may answer a survey once; an answer needs a score from 0 to 10.
        s.route("GET", "/sl/nps/{surveyId}/eligibility", req -> {
            String key = req.params.get("surveyId") + ":" + req.query.getOrDefault("memberId", "");
            boolean answered = answers.containsKey(key);
            return StubServer.Response.ok(new JSONObject().put("eligible", !answered)
                    .put("message", answered ? "You have already answered this survey." : JSONObject.NULL));
        });

        s.route("POST", "/sl/nps/{surveyId}/feedback", req -> {
            JSONObject body = req.json();
            String member = req.header("userid");
            int score = body.optInt("score", -1);
            if (member == null) return StubServer.Response.error(401, "member required");
            if (score < 0 || score > 10) return StubServer.Response.error(400, "The score must be from 0 to 10.");
            String key = req.params.get("surveyId") + ":" + member;
            if (answers.putIfAbsent(key, body.toString()) != null) {
                return StubServer.Response.error(409, "You have already answered this survey.");
            }
            return StubServer.Response.ok(new JSONObject().put("status", "saved"));
        });

        // The info module's sections, each with its articles, and one article by id.
        s.route("GET", "/proxy/info/list/{moduleId}", req -> {
            Object sections = info.get(req.params.get("moduleId"));
            return StubServer.Response.ok(new JSONObject().put("config", infoConfig(req))
                    .put("data", sections == null ? new JSONArray() : new JSONArray(sections.toString())));
        });

        s.route("GET", "/proxy/info/item/{id}", req -> {
            for (Object sections : info.values()) {
                JSONArray list = new JSONArray(sections.toString());
                for (int i = 0; i < list.length(); i++) {
                    JSONArray items = list.getJSONObject(i).getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        if (items.getJSONObject(j).optString("id").equals(req.params.get("id"))) {
                            return StubServer.Response.ok(new JSONObject().put("config", infoConfig(req)).put("data", items.getJSONObject(j)));
                        }
                    }
                }
            }
            return StubServer.Response.error(404, "article not found");
        });

        // The news module's articles, newest first, and one article by id.
        Map<String, Object> news = s.table("news");
        s.route("GET", "/proxy/news/list/{moduleId}", req -> {
            java.util.List<JSONObject> found = new java.util.ArrayList<>();
            for (Object item : news.values()) {
                JSONObject article = new JSONObject(item.toString());
                if (article.optString("moduleId").equals(req.params.get("moduleId"))) found.add(article);
            }
            found.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            return StubServer.Response.ok(new JSONObject().put("config", NEWS_CONFIG).put("data", new JSONArray(found)));
        });
        s.route("GET", "/proxy/news/item/{id}", req -> {
            Object article = news.get(req.params.get("id"));
            if (article == null) return StubServer.Response.error(404, "article not found");
            return StubServer.Response.ok(new JSONObject().put("config", NEWS_CONFIG).put("data", new JSONObject(article.toString())));
        });

        // The style sheet that the info and news configs (and MfClassRoutes' event types config) name.
        StubServer.Handler sheet = req -> new StubServer.Response(200, "body { font-family: sans-serif; margin: 16px; }", "text/css");
        s.route("GET", "/{section}/default.css", sheet);
        s.route("GET", "/sl/eventTypes.css", sheet);

        // Fitness challenges: the member's own (by whether they have started or ended) and the
        // explore page's widgets (the challenges open to join, the trending ones first).
        Map<String, Object> challenges = s.table("challenges");
        s.route("GET", "/sl/user/{memberId}/challenges", req -> {
            String member = req.params.get("memberId");
            JSONArray upcoming = new JSONArray(), inProgress = new JSONArray(), completed = new JSONArray();
            String today = java.time.LocalDate.now().toString();
            JSONArray all = StubServer.values(challenges);
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = new JSONObject(all.get(i).toString());
                JSONArray joined = c.getJSONArray("participants");
                boolean mine = false;
                for (int j = 0; j < joined.length(); j++) mine |= joined.getString(j).equals(member);
                if (!mine) continue;
                c.put("hasJoined", true).put("participantCount", joined.length()).remove("participants");
                if (c.getString("endDate").compareTo(today) < 0) completed.put(c);
                else if (c.getString("startDate").compareTo(today) > 0) upcoming.put(c.put("hasStarted", false));
                else inProgress.put(c.put("hasStarted", true));
            }
            return StubServer.Response.ok(new JSONObject().put("upcoming", upcoming).put("inProgress", inProgress)
                    .put("completed", completed).put("totalCount", upcoming.length() + inProgress.length() + completed.length()));
        });

        s.route("GET", "/sl/user/{memberId}/challenge-bradalor/{bradaLorId}/explore", req -> {
            JSONArray trending = new JSONArray(), open = new JSONArray();
            JSONArray all = StubServer.values(challenges);
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = new JSONObject(all.get(i).toString());
                JSONArray joined = c.getJSONArray("participants");
                JSONObject item = new JSONObject().put("id", c.getString("id")).put("title", c.getString("title"))
                        .put("type", c.optString("type")).put("startDate", c.getString("startDate")).put("endDate", c.getString("endDate"))
                        .put("participantCount", joined.length()).put("hasJoined", joined.toString().contains("\"" + req.params.get("memberId") + "\""));
                (c.optBoolean("isTrending") ? trending : open).put(item);
            }
            // The trending challenges as a banner slider, the others as a grid; both offer "see all".
            JSONObject header = new JSONObject().put("displayTitle", true).put("displayViewAll", true);
            JSONArray widgets = new JSONArray();
            if (trending.length() > 0) widgets.put(new JSONObject().put("id", "trending").put("type", "banner_slider").put("name", "Trending").put("header", header).put("items", trending));
            if (open.length() > 0) widgets.put(new JSONObject().put("id", "open").put("type", "activity_grid").put("name", "Open to join").put("header", header).put("items", open));
            return StubServer.Response.ok(new JSONObject().put("widgets", widgets));
        });

        s.route("GET", "/proxy/staffLogin/config/{accountId}", req -> {
            Object config = AccountRoutes.ofAccount(staffLogin, req.params.get("accountId"));
            if (config == null) return StubServer.Response.error(404, "no staff log-in for this account");
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject(config.toString())));
        });
    }

    /** The member's points in the programme: what redeeming left, else the programme's opening points. */
    private static int balance(Map<String, Object> balances, Map<String, Object> programs, String member, String program) throws Exception {
        Object stored = balances.get(member + ":" + program);
        if (stored != null) return (Integer) stored;
        Object p = programs.get(program);
        return p == null ? 0 : new JSONObject(p.toString()).optInt("openingPoints");
    }

    private static JSONArray ofProgram(Map<String, Object> table, String program) throws Exception {
        JSONArray found = new JSONArray();
        JSONArray all = StubServer.values(table);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = new JSONObject(all.get(i).toString());
            if (o.optString("programId").equals(program)) found.put(o);
        }
        return found;
    }

    /** Where news articles' pages and style sheet are, relative to the server (the app puts its server first). */
    private static final JSONObject NEWS_CONFIG = new JSONObject(java.util.Map.of("baseUrl", "/news/", "defaultCssUrl", "/news/default.css"));

    private static JSONObject infoConfig(StubServer.Request req) throws Exception {
        String base = "http://" + req.header("Host");
        // The stylesheet's path: the app puts the server's address before it (Info.getCssPath).
        return new JSONObject().put("baseUrl", base + "/info/").put("defaultCssUrl", "/info/default.css");
    }

    /** One programme with two rewards and an incentive, one info module's and one news module's articles, the account's staff log-in texts. */
    private static void seed(StubServer s) throws Exception {
        s.table("loyaltyPrograms").putIfAbsent("p1", new JSONObject().put("openingPoints", 120)
                .put("singularLabel", "point").put("pluralLabel", "points").toString());
        s.table("rewards").putIfAbsent("r1", reward("r1", "Free swim", "One free swim session", 100));
        s.table("rewards").putIfAbsent("r2", reward("r2", "Personal training", "A 30 minute session with a trainer", 400));
        s.table("incentives").putIfAbsent("i1", new JSONObject().put("id", "i1").put("programId", "p1").put("name", "Check in")
                .put("description", "10 points for every visit").put("imageUrl", "")
                .put("outcome", new JSONObject().put("action", "CREDIT").put("value", 10)
                        .put("provisioningFrequency", new JSONObject().put("name", "Every visit"))).toString());
        s.table("infoSections").putIfAbsent("32", new JSONArray()
                .put(new JSONObject().put("id", 1).put("title", "Opening times").put("items", new JSONArray()
                        .put(article(101, "Pool hours", "Weekdays 7am to 9pm"))
                        .put(article(102, "Gym hours", "Every day 6am to 10pm"))))
                .put(new JSONObject().put("id", 2).put("title", "Facilities").put("items", new JSONArray()
                        .put(article(103, "Sauna", "Next to the changing rooms")))).toString());
        java.time.LocalDate today = java.time.LocalDate.now();
        s.table("news").putIfAbsent("201", new JSONObject().put("id", 201).put("moduleId", "35").put("title", "New spin studio")
                .put("shortDesc", "Classes start next week").put("body", "<p>The new spin studio opens on Monday.</p>")
                .put("date", today.minusDays(1).toString()).toString());
        s.table("news").putIfAbsent("202", new JSONObject().put("id", 202).put("moduleId", "35").put("title", "Pool closed for cleaning")
                .put("shortDesc", "Closed on Sunday morning").put("body", "<p>The pool is closed until 12 on Sunday.</p>")
                .put("date", today.minusDays(5).toString()).toString());
        s.table("challenges").putIfAbsent("c1", challenge("c1", "10k steps a day", today.minusDays(3), today.plusDays(4), true, "m-1", "m-2"));
        s.table("challenges").putIfAbsent("c2", challenge("c2", "Swim 5 km", today.plusDays(7), today.plusDays(37), false, "m-2"));
        s.table("staffLoginConfig").putIfAbsent("acc-1", new JSONObject().put("loginText", "Trainer log in")
                .put("userNameLabel", "Staff email").put("passwordLabel", "Staff password").put("loginButtonText", "Log in").toString());
    }

    private static String reward(String id, String name, String description, int value) throws Exception {
        return new JSONObject().put("id", id).put("programId", "p1").put("name", name).put("description", description)
                .put("longDesc", description + ".").put("imageUrl", "").put("isActive", true).put("isDeleted", false)
                .put("outcome", new JSONObject().put("value", value).put("action", "DEBIT")).toString();
    }

    private static String challenge(String id, String title, java.time.LocalDate start, java.time.LocalDate end, boolean trending,
                                    String... participants) throws Exception {
        // Dates as the app's challenge cards read them: ISO date-times with an offset (midnight UTC).
        return new JSONObject().put("id", id).put("title", title).put("type", "STEPS").put("startDate", start + "T00:00Z")
                .put("endDate", end + "T00:00Z").put("isTrending", trending).put("participants", new JSONArray(participants)).toString();
    }

    private static JSONObject article(int id, String title, String text) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("shortDesc", text).put("content", "<p>" + text + "</p>")
                .put("featuredImgAuto", true);
    }
}
