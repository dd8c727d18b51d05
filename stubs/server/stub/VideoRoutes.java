package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes of on-demand video, the member API under /sl that the video screens call: a
 * video library's layout (bradalor/{id}), its tag filter and the videos a filter selects, single
 * widgets and their live streams, a stream's details, and each member's favourites, recently
 * viewed videos and completed workouts. Videos, tags and libraries are state tables; the member
 * (the "userid" header) adds and removes favourites, and opening a stream's details records it as
 * recently viewed. The stream licence code (licence/code) is CoreRoutes' licence server.
 */
public final class VideoRoutes {
    /** Videos per page of the paged lists (pageNo counts from 1). */
    static final int PAGE_SIZE = 10;

    private VideoRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        seed(s);
        Map<String, Object> videos = s.table("videos");
        Map<String, Object> tags = s.table("videoTags");
        Map<String, Object> libraries = s.table("videoLibraries");
        Map<String, Object> favourites = s.table("videoFavourites");
        Map<String, Object> recent = s.table("videosRecentlyViewed");
        Map<String, Object> completed = s.table("videosCompleted");
        // When the member last viewed or completed a video ("member|videoId"): the lists' dates.
        Map<String, Object> sessions = s.table("videoSessions");

        // The library's widgets, each with its videos, and which member lists it offers.
        s.route("GET", "/sl/bradalor/{id}", req -> {
            Object library = libraries.get(req.params.get("id"));
            if (library == null) return StubServer.Response.error(404, "video library not found");
            JSONObject lib = new JSONObject(library.toString());
            JSONArray widgets = new JSONArray();
            JSONArray source = lib.getJSONArray("widgets");
            for (int i = 0; i < source.length(); i++) {
                widgets.put(widget(source.getJSONObject(i), videos, lib.optString("moduleId"), false));
            }
            return StubServer.Response.ok(new JSONObject().put("id", lib.optString("id"))
                    .put("config", lib.getJSONObject("config")).put("widgets", widgets));
        });

        // The tag filter: its sections of tags.
        s.route("GET", "/sl/bradalor/{id}/filter", req -> {
            Object library = libraries.get(req.params.get("id"));
            if (library == null) return StubServer.Response.error(404, "video library not found");
            JSONObject filter = new JSONObject(library.toString()).getJSONObject("filter");
            JSONArray sections = new JSONArray();
            JSONArray source = filter.getJSONArray("sections");
            for (int i = 0; i < source.length(); i++) {
                JSONObject section = source.getJSONObject(i);
                JSONArray items = new JSONArray();
                JSONArray tagIds = section.getJSONArray("tagIds");
                for (int t = 0; t < tagIds.length(); t++) {
                    Object tag = tags.get(tagIds.getString(t));
                    if (tag != null) items.put(new JSONObject(tag.toString()));
                }
                sections.put(new JSONObject().put("id", section.getString("id")).put("title", section.optString("title"))
                        .put("rowLimit", section.optInt("rowLimit", 6)).put("viewAllLabel", section.optString("viewAllLabel", "View all"))
                        .put("items", items));
            }
            return StubServer.Response.ok(new JSONObject().put("id", filter.getString("id")).put("tagFilterConfigWidgets", sections));
        });

        // A tag's page: the tag, the filter section that holds it, and the videos that carry it.
        s.route("GET", "/sl/tag/{id}", req -> {
            String id = req.params.get("id");
            Object tag = tags.get(id);
            if (tag == null) return StubServer.Response.error(404, "tag not found");
            JSONObject answer = new JSONObject(tag.toString());
            for (Object library : libraries.values()) {
                JSONArray sections = new JSONObject(library.toString()).getJSONObject("filter").getJSONArray("sections");
                for (int i = 0; i < sections.length(); i++) {
                    if (indexOf(sections.getJSONObject(i).getJSONArray("tagIds"), id) >= 0) answer.put("tagGroupId", sections.getJSONObject(i).getString("id"));
                }
            }
            JSONArray items = new JSONArray();
            for (JSONObject video : filtered(videos, new JSONObject().put("tag", new JSONArray().put(id)))) {
                items.put(item(video, moduleOf(libraries, req.query.get("bradalorId"))));
            }
            return StubServer.Response.ok(answer.put("videos", items));
        });

        // One widget of any library; its live streams only under /livestreams.
        s.route("GET", "/sl/bradalor-widget/{id}", req -> widgetAnswer(libraries, videos, req.params.get("id"), null));
        s.route("GET", "/sl/bradalor-widget/{id}/livestreams", req -> widgetAnswer(libraries, videos, req.params.get("id"), req));

        // The videos that match the filter: the body maps each section id to its chosen tag ids; a
        // video matches when it has one of the chosen tags of every section given.
        s.route("POST", "/sl/tag-filter-content", req -> {
            List<JSONObject> found = filtered(videos, req.json());
            JSONArray items = new JSONArray();
            for (JSONObject video : found) items.put(item(video, moduleOf(libraries, req.json().optString("bradalorId"))));
            return StubServer.Response.ok(new JSONObject().put("videos", items).put("totalCount", found.size()));
        });
        s.route("POST", "/sl/tag-filter-content-count", req ->
                StubServer.Response.ok(new JSONObject().put("totalCount", filtered(videos, req.json()).size())));

        s.route("GET", "/sl/favourites", req -> page(videos, libraries, sessions, member(favourites, req), req));
        s.route("GET", "/sl/recently-viewed", req -> page(videos, libraries, sessions, member(recent, req), req));
        s.route("GET", "/sl/completed-workouts", req -> page(videos, libraries, sessions, member(completed, req), req));

        s.route("POST", "/sl/favorite-videos", req -> {
            String videoId = req.json().optString("videoId");
            if (!videos.containsKey(videoId)) return StubServer.Response.error(404, "video not found");
            JSONArray list = member(favourites, req);
            if (indexOf(list, videoId) < 0) list.put(videoId);
            favourites.put(memberId(req), list.toString());
            return StubServer.Response.ok(new JSONObject().put("videoId", videoId).put("isFavorite", true));
        });
        s.route("DELETE", "/sl/favorite-videos", req -> {
            String videoId = req.query.get("videoId");
            JSONArray list = member(favourites, req);
            int index = indexOf(list, videoId);
            if (index < 0) return StubServer.Response.error(404, "not a favourite");
            list.remove(index);
            favourites.put(memberId(req), list.toString());
            return StubServer.Response.ok(new JSONObject().put("videoId", videoId).put("isFavorite", false));
        });

        // The member's own library: one strip for each list asked for that holds videos.
        s.route("GET", "/sl/user/userLibrary", req -> {
            JSONArray widgets = new JSONArray();
            String module = moduleOf(libraries, null);
            String[][] lists = {{"favouritesEnabled", "fav", "Favourites"},
                    {"recentlyViewedEnabled", "recently_viewed", "Recently viewed"},
                    {"workoutsEnabled", "completed_workouts", "Completed workouts"}};
            Map<?, ?>[] tables = {favourites, recent, completed};
            for (int i = 0; i < lists.length; i++) {
                if (!"true".equals(req.query.get(lists[i][0]))) continue;
                JSONArray ids = member((Map<String, Object>) tables[i], req);
                if (ids.length() == 0) continue;
                JSONArray items = new JSONArray();
                for (int v = ids.length() - 1; v >= 0; v--) {
                    Object video = videos.get(ids.getString(v));
                    if (video != null) items.put(item(new JSONObject(video.toString()), module));
                }
                widgets.put(new JSONObject().put("id", lists[i][1]).put("name", lists[i][2]).put("type", "video.strip.medium")
                        .put("header", new JSONObject().put("title", lists[i][2]).put("viewAll", new JSONObject().put("label", "View all")
                                .put("url", "mfa://module/" + module + "/" + lists[i][1])))
                        .put("options", new JSONObject().put("layoutType", "list").put("captionType", "INLINE"))
                        .put("items", items));
            }
            return StubServer.Response.ok(new JSONObject().put("widgets", widgets));
        });

        // A stream's details, with the member's favourite mark; opening it counts as viewing it.
        s.route("GET", "/sl/streams/{id}/info", req -> {
            String id = req.params.get("id");
            Object video = videos.get(id);
            if (video == null) return StubServer.Response.error(404, "stream not found");
            JSONObject stream = new JSONObject(video.toString());
            JSONArray tagList = new JSONArray();
            JSONArray tagIds = stream.optJSONArray("tagIds");
            for (int i = 0; tagIds != null && i < tagIds.length(); i++) {
                Object tag = tags.get(tagIds.getString(i));
                if (tag != null) tagList.put(new JSONObject(tag.toString()));
            }
            stream.remove("tagIds");
            stream.put("tags", tagList).put("isFavorite", indexOf(member(favourites, req), id) >= 0);
            JSONArray viewed = member(recent, req);
            int index = indexOf(viewed, id);
            if (index >= 0) viewed.remove(index);
            viewed.put(id);
            recent.put(memberId(req), viewed.toString());
            sessions.put(memberId(req) + "|" + id, MessageRoutes.time(System.currentTimeMillis()));
            return StubServer.Response.ok(stream);
        });
    }

    /** The member the request is for: its userid header, or "guest" without one. */
    static String memberId(StubServer.Request req) {
        String id = req.header("userid");
        return id == null || id.isEmpty() ? "guest" : id;
    }

    /** The member's list of video ids in a table (oldest first); a new array when none. */
    static JSONArray member(Map<String, Object> table, StubServer.Request req) throws Exception {
        Object list = table.get(memberId(req));
        return list == null ? new JSONArray() : new JSONArray(list.toString());
    }

    static int indexOf(JSONArray ids, String id) {
        for (int i = 0; i < ids.length(); i++) if (ids.optString(i).equals(id)) return i;
        return -1;
    }

    /** One page (pageNo from 1) of the member's videos, the latest first, each with when it was viewed. */
    static StubServer.Response page(Map<String, Object> videos, Map<String, Object> libraries, Map<String, Object> sessions,
                                    JSONArray ids, StubServer.Request req) throws Exception {
        int pageNo = 1;
        try {
            // The favourites screen names it "page".
            pageNo = Math.max(1, Integer.parseInt(req.query.getOrDefault("pageNo", req.query.getOrDefault("page", "1"))));
        } catch (NumberFormatException ignored) {
        }
        JSONArray items = new JSONArray();
        String module = moduleOf(libraries, null);
        int start = (pageNo - 1) * PAGE_SIZE;
        for (int i = start; i < start + PAGE_SIZE && i < ids.length(); i++) {
            String id = ids.getString(ids.length() - 1 - i);
            Object video = videos.get(id);
            if (video != null) items.put(item(new JSONObject(video.toString()), module).put("sessionStart", sessions.get(memberId(req) + "|" + id)));
        }
        return StubServer.Response.ok(new JSONObject().put("videos", items).put("totalCount", ids.length()).put("pageNo", pageNo));
    }

    /** The videos of the store matching every section of the filter body, by id. */
    static List<JSONObject> filtered(Map<String, Object> videos, JSONObject body) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (Object value : new java.util.TreeMap<>(videos).values()) {
            JSONObject video = new JSONObject(value.toString());
            JSONArray own = video.optJSONArray("tagIds");
            boolean match = true;
            for (String key : body.keySet()) {
                JSONArray chosen = body.optJSONArray(key);
                if (chosen == null) continue;
                boolean any = false;
                for (int i = 0; i < chosen.length() && !any; i++) any = own != null && indexOf(own, chosen.getString(i)) >= 0;
                match &= any;
            }
            if (match) found.add(video);
        }
        return found;
    }

    /**
     * A widget of a library, found by id, with its videos; for a live-streams request only its
     * live ones, planned between the request's startTime and endTime when it gives them.
     */
    static StubServer.Response widgetAnswer(Map<String, Object> libraries, Map<String, Object> videos, String id, StubServer.Request live) throws Exception {
        for (Object library : libraries.values()) {
            JSONObject lib = new JSONObject(library.toString());
            JSONArray widgets = lib.getJSONArray("widgets");
            for (int i = 0; i < widgets.length(); i++) {
                if (widgets.getJSONObject(i).optString("id").equals(id)) {
                    JSONObject widget = widget(widgets.getJSONObject(i), videos, lib.optString("moduleId"), live != null);
                    String from = live == null ? null : live.query.get("startTime");
                    String till = live == null ? null : live.query.get("endTime");
                    if (from != null && till != null) {
                        JSONArray items = widget.getJSONArray("items");
                        JSONArray planned = new JSONArray();
                        for (int v = 0; v < items.length(); v++) {
                            String start = items.getJSONObject(v).optString("plannedStart");
                            if (start.compareTo(from) >= 0 && start.compareTo(till) <= 0) planned.put(items.get(v));
                        }
                        widget.put("items", planned);
                    }
                    return StubServer.Response.ok(widget);
                }
            }
        }
        return StubServer.Response.error(404, "widget not found");
    }

    /** A widget as the app reads it: its layout with the items of its videos. */
    static JSONObject widget(JSONObject source, Map<String, Object> videos, String moduleId, boolean liveOnly) throws Exception {
        JSONObject widget = new JSONObject(source.toString());
        JSONArray ids = (JSONArray) widget.remove("videoIds");
        JSONObject header = widget.optJSONObject("header");
        if (header != null) {
            // The header's "view all" opens the whole strip (its live streams for a live strip).
            String screen = widget.optString("type").startsWith("livestream") ? "/livestreams/" : "/collection/";
            header.put("viewAll", new JSONObject().put("label", "View all").put("url", "mfa://module/" + moduleId + screen + widget.optString("id")));
        }
        JSONArray items = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            Object video = videos.get(ids.getString(i));
            if (video == null) continue;
            JSONObject v = new JSONObject(video.toString());
            if (!liveOnly || "LIVE".equals(v.optString("type"))) items.put(item(v, moduleId));
        }
        return widget.put("items", items);
    }

    /** A list item of a video; its link opens the video's screen in the library's module. */
    static JSONObject item(JSONObject video, String moduleId) throws Exception {
        return new JSONObject().put("streamId", video.getString("id")).put("title", video.optString("title"))
                .put("subTitle", video.optString("subTitle")).put("duration", video.optInt("duration"))
                .put("image", new JSONObject().put("high", video.optString("posterImage")))
                .put("isLive", "LIVE".equals(video.optString("type"))).put("plannedStart", video.opt("plannedStart"))
                .put("url", "mfa://module/" + moduleId + "/video/" + video.getString("id"));
    }

    /** The module of a library (the first library's when the id is unknown). */
    static String moduleOf(Map<String, Object> libraries, String libraryId) throws Exception {
        Object library = libraryId == null ? null : libraries.get(libraryId);
        if (library == null && !libraries.isEmpty()) library = new java.util.TreeMap<>(libraries).values().iterator().next();
        return library == null ? "" : new JSONObject(library.toString()).optString("moduleId");
    }

    /** The first start's state: one library (module 21) with two strips and a tag filter. */
    private static void seed(StubServer s) throws Exception {
        Map<String, Object> videos = s.table("videos");
        String[][] seed = {{"v1", "Morning yoga", "Yoga", "1200000", "VOD", "t-yoga,t-easy"},
                {"v2", "HIIT blast", "Cardio", "900000", "VOD", "t-hiit,t-hard"},
                {"v3", "Core strength", "Strength", "1500000", "VOD", "t-strength,t-hard"},
                {"v4", "Live spin class", "Cycling", "2700000", "LIVE", "t-hiit"}};
        for (String[] v : seed) {
            videos.putIfAbsent(v[0], new JSONObject().put("id", v[0]).put("name", v[1]).put("title", v[1]).put("subTitle", v[2])
                    .put("description", v[1] + " with our instructors.").put("duration", Integer.parseInt(v[3])).put("type", v[4])
                    .put("status", "LIVE".equals(v[4]) ? "LIVE" : "DONE").put("posterImage", "http://127.0.0.1/poster/" + v[0] + ".png")
                    .put("hlsUrl", "http://127.0.0.1/video/" + v[0] + ".m3u8").put("viewersCount", 0)
                    .put("commentConfig", new JSONObject().put("commentsEnabled", true).put("reactionsEnabled", true))
                    .put("tagIds", new JSONArray(v[5].split(",")))
                    // Playing a stream asks the licence server for this licence.
                    .put("licence", "video.play")
                    // The live class starts in an hour, or a minute before midnight when that is sooner (it stays today's).
                    .put("plannedStart", "LIVE".equals(v[4]) ? MessageRoutes.time(Math.min(System.currentTimeMillis() + 3600000,
                            java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() - 60000)) : null).toString());
        }
        String[][] tagSeed = {{"t-yoga", "Yoga"}, {"t-hiit", "HIIT"}, {"t-strength", "Strength"}, {"t-easy", "Easy"}, {"t-hard", "Hard"}};
        for (String[] t : tagSeed) {
            s.table("videoTags").putIfAbsent(t[0], new JSONObject().put("id", t[0]).put("title", t[1]).toString());
        }
        s.table("videoLibraries").putIfAbsent("b1", new JSONObject().put("id", "b1").put("moduleId", "21")
                .put("config", new JSONObject().put("workoutsEnabled", true).put("recentlyViewedEnabled", true).put("favouritesEnabled", true))
                .put("widgets", new JSONArray()
                        .put(new JSONObject().put("id", "w-new").put("name", "New videos").put("type", "video.strip.medium")
                                .put("header", new JSONObject().put("title", "New videos")).put("options", new JSONObject().put("layoutType", "list").put("captionType", "INLINE"))
                                .put("videoIds", new JSONArray().put("v1").put("v2").put("v3")))
                        .put(new JSONObject().put("id", "w-live").put("name", "Live").put("type", "livestream.strip.medium")
                                .put("header", new JSONObject().put("title", "Live")).put("options", new JSONObject().put("layoutType", "list").put("captionType", "INLINE"))
                                .put("videoIds", new JSONArray().put("v4"))))
                .put("filter", new JSONObject().put("id", "f1").put("sections", new JSONArray()
                        .put(new JSONObject().put("id", "s-type").put("title", "Type").put("tagIds", new JSONArray().put("t-yoga").put("t-hiit").put("t-strength")))
                        .put(new JSONObject().put("id", "s-level").put("title", "Level").put("tagIds", new JSONArray().put("t-easy").put("t-hard")))))
                .toString());
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 21).put("name", "Videos").put("type", 9)
                .put("partOfApp", true).put("bradaLorId", "b1").put("favouritesEnabled", true).put("recentlyViewedEnabled", true)
                .put("workoutsEnabled", true).put("discoveryEnabled", true));
    }
}
