package stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes of messages and notifications. The member API under /sl: the member's
 * conversations with the club (paged, synced since a time, edited since a time), each with its
 * latest messages, a conversation's messages (paged) and message actions; the push notification
 * setting (/proxy/push/settings); and
 * GraphQL at /graphql (queries and mutations), /graphql/subscribe, /graphql/poll and
 * /graphql/unsubscribe, as the app's AppSync client stand-in speaks it: read receipts,
 * notification switches, video comments and reactions, user identities, and subscriptions that
 * hear of new messages, conversation updates, comments, reactions and stream changes.
 * A member's conversations are those that /proxy/conversation/create made for it; the club posts a
 * message with {@link #deliver}, which stores it, counts it unread and tells the subscribers.
 */
public final class MessageRoutes {
    static final int CONVERSATION_PAGE = 10;
    static final int MESSAGE_PAGE = 20;
    /** How long a poll waits for an event before it answers with none. */
    static final long POLL_MILLIS = 20000;

    private MessageRoutes() {
    }

    /** A subscription: its operation, its variables and the events it has heard so far. */
    static final class Subscription {
        final String operation;
        final JSONObject variables;
        final List<JSONObject> events = new ArrayList<>();
        boolean closed;

        Subscription(String operation, JSONObject variables) {
            this.operation = operation;
            this.variables = variables;
        }
    }

    public static void register(StubServer s) throws Exception {
        Map<String, Object> subscriptions = s.table("graphqlSubscriptions");
        Map<String, Object> messages = s.table("pcMessages");
        Map<String, Object> comments = s.table("itemComments");
        Map<String, Object> reactions = s.table("itemReactions");
        Map<String, Object> identities = s.table("userIdentities");
        Map<String, Object> actions = s.table("messageActions");
        Map<String, Object> push = s.table("pushSettings");
        push.putIfAbsent("options", new JSONArray()
                .put(new JSONObject().put("title", "All notifications").put("value", "ALL"))
                .put(new JSONObject().put("title", "Messages only").put("value", "MESSAGES"))
                .put(new JSONObject().put("title", "None").put("value", "NONE")).toString());

        // The member's conversations, latest message first; after the one given when paging on.
        s.route("POST", "/sl/getPaginatedUserConversations", req -> {
            JSONObject body = req.json();
            List<JSONObject> list = conversations(s, body.optString("userId"));
            int start = 0;
            String after = body.optString("conversationId", "");
            for (int i = 0; !after.isEmpty() && i < list.size(); i++) {
                if (list.get(i).getString("conversationId").equals(after)) start = i + 1;
            }
            return StubServer.Response.ok(conversationsAnswer(s, body.optString("userId"),
                    list.subList(Math.min(start, list.size()), Math.min(start + CONVERSATION_PAGE, list.size()))));
        });

        // The conversations changed since the last sync (all of them on the first).
        s.route("POST", "/sl/syncConversationDetails", req -> {
            JSONObject body = req.json();
            String since = body.optString("lastSyncTime", "");
            List<JSONObject> changed = new ArrayList<>();
            for (JSONObject c : conversations(s, body.optString("userId"))) {
                if (since.isEmpty() || since.equals("null") || c.optString("updatedAt").compareTo(since) > 0) changed.add(c);
            }
            return StubServer.Response.ok(conversationsAnswer(s, body.optString("userId"), changed));
        });

        // The time of the last edit of the conversations given, when one was edited since.
        s.route("POST", "/sl/updateUserConversationOnEdit", req -> {
            JSONObject body = req.json();
            String since = body.optString("lastUpdatedSyncTime", "");
            JSONArray ids = body.optJSONArray("conversationIds");
            String latest = null;
            for (JSONObject c : conversations(s, body.optString("userId"))) {
                boolean asked = ids == null || VideoRoutes.indexOf(ids, c.getString("conversationId")) >= 0;
                String edited = c.optString("editedAt", "");
                if (asked && edited.compareTo(since) > 0 && (latest == null || edited.compareTo(latest) > 0)) latest = edited;
            }
            JSONObject answer = new JSONObject();
            if (latest != null) answer.put("updatedSyncTime", latest);
            return StubServer.Response.ok(answer);
        });

        // A page of a conversation's messages to the member, the latest ones older than the time
        // given, oldest first (the app puts the page in that order ahead of those it shows).
        s.route("POST", "/sl/getPaginatedConversationMessages", req -> {
            JSONObject body = req.json();
            JSONArray latestFirst = messagePage(s, body.optString("conversationId"), body.optString("userId"), body.optString("createdTime", ""));
            JSONArray page = new JSONArray();
            for (int i = latestFirst.length() - 1; i >= 0; i--) page.put(latestFirst.get(i));
            return StubServer.Response.ok(new JSONObject().put("data", page));
        });

        // A message's action button: the action is recorded and answered with the message its
        // templates give for success.
        s.route("POST", "/sl/messages/action", req -> {
            JSONObject body = req.json();
            String action = body.optString("action");
            if (action.isEmpty()) return StubServer.Response.error(400, "action required");
            actions.put(String.valueOf(actions.size() + 1), body.toString());
            JSONObject templates = body.optJSONObject("messageTemplates");
            Object parts = templates == null ? null : templates.opt("success");
            if (parts == null && templates != null && templates.length() > 0) parts = templates.opt(templates.keys().next());
            JSONObject response = new JSONObject().put("status", true).put("action", action);
            if (parts instanceof JSONArray) response.put("messageParts", parts);
            else if (parts instanceof JSONObject && ((JSONObject) parts).has("messageParts")) response.put("messageParts", ((JSONObject) parts).get("messageParts"));
            return StubServer.Response.ok(new JSONObject().put("actionResponseType", "BOOLEAN_STATUS").put("actionResponse", response));
        });

        s.route("GET", "/proxy/push/settings", req -> StubServer.Response.ok(new JSONObject()
                .put("selected", push.containsKey("selected") ? push.get("selected") : JSONObject.NULL)
                .put("options", new JSONArray(push.get("options").toString()))));
        s.route("POST", "/proxy/push/settings", req -> {
            String value = params(req.body).get("value");
            boolean known = false;
            JSONArray options = new JSONArray(push.get("options").toString());
            for (int i = 0; i < options.length(); i++) known |= options.getJSONObject(i).optString("value").equals(value);
            if (!known) return StubServer.Response.error(400, "unknown setting");
            push.put("selected", value);
            return StubServer.Response.ok(new JSONObject().put("selected", value));
        });

        s.route("POST", "/graphql", req -> {
            JSONObject body = req.json();
            JSONObject v = body.optJSONObject("variables") == null ? new JSONObject() : body.getJSONObject("variables");
            String op = body.optString("operationName");
            JSONObject data = new JSONObject();
            switch (op) {
                case "UpdateReceivedAndReadTimeInMessage": {
                    Object stored = messages.get(v.optString("id"));
                    if (stored == null) return errors("message not found");
                    JSONObject m = new JSONObject(stored.toString());
                    boolean unreadBefore = blank(m, "readTime");
                    for (String key : new String[]{"receivedTime", "readTime"}) {
                        if (!blank(v, key)) m.put(key, v.getString(key));
                    }
                    messages.put(m.getString("id"), m.toString());
                    if (unreadBefore && !blank(m, "readTime")) {
                        updateConversation(s, m.getString("to"), m.getString("conversationId"), c -> c.put("unread", Math.max(0, c.optInt("unread") - 1)));
                    }
                    data.put("updateReceivedAndReadTimeInMessage", typed("Message", m));
                    break;
                }
                case "UpdateConversationNotificationStatus": {
                    JSONObject c = updateConversation(s, v.optString("userId"), v.optString("conversationId"),
                            conv -> conv.put("notification", v.optBoolean("notification")));
                    if (c == null) return errors("conversation not found");
                    data.put("updateConversationNotificationStatus", new JSONObject().put("__typename", "UserConversation")
                            .put("conversationId", c.getString("conversationId")).put("userId", c.getString("userId"))
                            .put("notification", c.optBoolean("notification")));
                    break;
                }
                case "AddItemComment": {
                    JSONObject input = v.getJSONObject("input");
                    if (input.optString("content").trim().isEmpty()) return errors("empty comment");
                    JSONObject comment = new JSONObject().put("__typename", "ItemComment").put("id", UUID.randomUUID().toString())
                            .put("itemId", input.optString("itemId")).put("itemType", input.optString("itemType", "live"))
                            .put("content", input.optString("content")).put("ackId", input.opt("ackId"))
                            .put("createdAt", now()).put("userId", input.optString("userId")).put("userName", input.opt("userName"));
                    comments.put(comment.getString("createdAt") + comment.getString("id"), comment.toString());
                    publish(s, "DidAddItemComment", "itemId", comment.getString("itemId"), "didAddItemComment", comment);
                    data.put("addItemComment", comment);
                    break;
                }
                case "ListAllItemComments": {
                    JSONArray list = new JSONArray();
                    for (Object c : new java.util.TreeMap<>(comments).values()) {
                        JSONObject comment = new JSONObject(c.toString());
                        if (comment.optString("itemId").equals(v.optString("itemId"))) list.put(comment);
                    }
                    data.put("listAllItemComments", list);
                    break;
                }
                case "UpdateReactionCount": {
                    JSONObject input = v.getJSONObject("input");
                    String key = input.optString("itemId") + "|" + input.optString("key");
                    int count = (reactions.containsKey(key) ? (Integer) reactions.get(key) : 0) + 1;
                    reactions.put(key, count);
                    JSONObject reaction = new JSONObject().put("__typename", "ReactionCount").put("itemId", input.optString("itemId"))
                            .put("key", input.optString("key")).put("count", count).put("userId", input.opt("userId")).put("ackId", input.opt("ackId"));
                    publish(s, "DidReactionUpdated", "itemId", input.optString("itemId"), "didReactionUpdated", reaction);
                    data.put("updateReactionCount", reaction);
                    break;
                }
                case "GetUserIdentity": {
                    Object identity = identities.get(v.optString("id"));
                    data.put("getUserIdentity", identity == null ? JSONObject.NULL : typed("UserIdentity", new JSONObject(identity.toString())));
                    break;
                }
                case "UpdateUserIdentity":
                case "UpdateAppInstallation": {
                    JSONObject input = v.getJSONObject("input");
                    String id = input.optString("id", input.optString("appInstallationId", ""));
                    if (id.isEmpty()) return errors("id required");
                    JSONObject identity = identities.containsKey(id) ? new JSONObject(identities.get(id).toString()) : new JSONObject();
                    for (String key : input.keySet()) identity.put(key, input.get(key));
                    identities.put(id, identity.put("id", id).toString());
                    data.put(op.equals("UpdateUserIdentity") ? "updateUserIdentity" : "updateAppInstallation",
                            new JSONObject().put("__typename", "UserIdentity").put("id", id));
                    break;
                }
                default:
                    return errors("unknown operation " + op);
            }
            return StubServer.Response.ok(new JSONObject().put("data", data));
        });

        s.route("POST", "/graphql/subscribe", req -> {
            JSONObject body = req.json();
            String id = UUID.randomUUID().toString();
            subscriptions.put(id, new Subscription(body.optString("operationName"),
                    body.optJSONObject("variables") == null ? new JSONObject() : body.getJSONObject("variables")));
            return StubServer.Response.ok(new JSONObject().put("id", id));
        });

        // The subscription's events after the one given; waits for one when there is none yet.
        s.route("GET", "/graphql/poll", req -> {
            Subscription sub = (Subscription) subscriptions.get(req.query.getOrDefault("id", ""));
            if (sub == null) return StubServer.Response.ok(new JSONObject().put("events", new JSONArray()).put("closed", true));
            int after = Integer.parseInt(req.query.getOrDefault("after", "0"));
            JSONArray events = new JSONArray();
            synchronized (sub) {
                long end = System.currentTimeMillis() + POLL_MILLIS;
                while (sub.events.size() <= after && !sub.closed && System.currentTimeMillis() < end) {
                    sub.wait(Math.max(1, end - System.currentTimeMillis()));
                }
                for (int i = after; i < sub.events.size(); i++) events.put(sub.events.get(i));
                return StubServer.Response.ok(new JSONObject().put("events", events).put("closed", sub.closed));
            }
        });

        s.route("POST", "/graphql/unsubscribe", req -> {
            Subscription sub = (Subscription) subscriptions.remove(req.json().optString("id"));
            if (sub != null) {
                synchronized (sub) {
                    sub.closed = true;
                    sub.notifyAll();
                }
            }
            return StubServer.Response.ok(new JSONObject().put("closed", sub != null));
        });
    }

    /**
     * The club posts a message to a member in a conversation: it is stored, the member's
     * conversation gets it as its last message and one more unread, and the subscribers hear of
     * both. Gives the stored message.
     */
    public static JSONObject deliver(StubServer s, String conversationId, String memberId, JSONArray messageParts) throws Exception {
        JSONObject message = new JSONObject().put("__typename", "Message").put("id", UUID.randomUUID().toString())
                .put("conversationId", conversationId).put("messageParts", messageParts.toString()).put("createdTime", now())
                .put("from", "club").put("to", memberId).put("messageType", "TEXT").put("receivedTime", JSONObject.NULL)
                .put("readTime", JSONObject.NULL);
        s.table("pcMessages").put(message.getString("id"), message.toString());
        JSONObject conversation = updateConversation(s, memberId, conversationId, c -> c.put("unread", c.optInt("unread") + 1)
                .put("lastMessageText", text(messageParts)).put("lastMessageAt", message.getString("createdTime")));
        if (conversation == null) throw new IllegalArgumentException("no conversation " + conversationId + " for " + memberId);
        publish(s, "OnCreateMessageForUser", "to", memberId, "onCreateMessageForUser", message);
        publish(s, "OnUpdateLastMessageInUserConversation", "userId", memberId, "onUpdateLastMessageInUserConversation",
                new JSONObject().put("__typename", "UserConversation").put("id", conversation.getString("id"))
                        .put("conversationId", conversationId).put("userId", memberId)
                        .put("lastMessageText", conversation.optString("lastMessageText")).put("lastMessageAt", conversation.optString("lastMessageAt"))
                        .put("unread", conversation.optInt("unread")).put("notification", conversation.optBoolean("notification", true)));
        return message;
    }

    /** The club shows a member an in-app message (messageType IN_APP_SHOW_MPMESSAGE, IN_APP_SHOW_IMAGE, ...). */
    public static JSONObject deliverInApp(StubServer s, String memberId, String messageType, JSONArray messageParts) throws Exception {
        JSONObject message = new JSONObject().put("__typename", "InappMessage").put("id", UUID.randomUUID().toString())
                .put("messageParts", messageParts.toString()).put("createdTime", now()).put("from", "club").put("to", memberId)
                .put("messageType", messageType);
        s.table("pcInAppMessages").put(message.getString("id"), message.toString());
        publish(s, "OnCreateInappMessageForUser", "to", memberId, "onCreateInappMessageForUser", message);
        return message;
    }

    /** A stream changed (viewers, status, link): its subscribers hear of it. */
    public static void streamUpdated(StubServer s, String streamId, int viewersCount, String status, String url) throws Exception {
        publish(s, "OnUpdateStream", "id", streamId, "onUpdateStream", new JSONObject().put("__typename", "Stream")
                .put("id", streamId).put("viewersCount", viewersCount).put("status", status).put("url", url));
    }

    /** Appends an event to every open subscription of the operation whose argument has the value. */
    static void publish(StubServer s, String operation, String argument, String value, String field, JSONObject payload) throws Exception {
        for (Object o : s.table("graphqlSubscriptions").values()) {
            Subscription sub = (Subscription) o;
            if (!sub.operation.equals(operation)) continue;
            Object wanted = sub.variables.opt(argument);
            if (wanted != null && wanted != JSONObject.NULL && !wanted.toString().equals(value)) continue;
            synchronized (sub) {
                sub.events.add(new JSONObject().put("seq", sub.events.size() + 1).put("data", new JSONObject().put(field, payload)));
                sub.notifyAll();
            }
        }
    }

    interface Change {
        void apply(JSONObject conversation) throws Exception;
    }

    /**
     * Changes the member's conversation and marks it updated; gives it, or null when none. One at a
     * time (requests are served side by side), so that no change, such as a read receipt's, is lost.
     */
    static synchronized JSONObject updateConversation(StubServer s, String memberId, String conversationId, Change change) throws Exception {
        conversations(s, memberId);
        Map<String, Object> table = s.table("pcUserConversations");
        Object stored = table.get(memberId + "|" + conversationId);
        if (stored == null) return null;
        JSONObject c = new JSONObject(stored.toString());
        change.apply(c);
        c.put("updatedAt", now());
        table.put(memberId + "|" + conversationId, c.toString());
        return c;
    }

    /**
     * The member's conversations, latest message first: one for each conversation that
     * /proxy/conversation/create made for the member (named after the club of its account).
     */
    static synchronized List<JSONObject> conversations(StubServer s, String memberId) throws Exception {
        Map<String, Object> table = s.table("pcUserConversations");
        for (Map.Entry<String, Object> created : s.table("conversations").entrySet()) {
            String[] key = created.getKey().split(":", 2);
            if (key.length < 2 || !key[1].equals(memberId)) continue;
            String conversationId = created.getValue().toString();
            if (table.containsKey(memberId + "|" + conversationId)) continue;
            String name = "Club";
            for (Object club : s.table("clubs").values()) {
                JSONObject c = new JSONObject(club.toString());
                if (c.optString("accountId").equals(key[0])) name = c.optString("klubName", name);
            }
            String at = now();
            table.put(memberId + "|" + conversationId, new JSONObject().put("id", UUID.randomUUID().toString())
                    .put("conversationId", conversationId).put("userId", memberId).put("unread", 0).put("notification", true)
                    .put("lastMessageText", "").put("lastMessageAt", at).put("updatedAt", at)
                    .put("conversation", new JSONObject().put("name", name).put("description", "Messages from " + name).put("deleted", false))
                    .toString());
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : table.entrySet()) {
            if (e.getKey().startsWith(memberId + "|")) list.add(new JSONObject(e.getValue().toString()));
        }
        list.sort((a, b) -> b.optString("lastMessageAt").compareTo(a.optString("lastMessageAt")));
        return list;
    }

    /** A page of the conversation's messages to the member, latest first, older than the time given (if one is). */
    static JSONArray messagePage(StubServer s, String conversationId, String memberId, String before) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (Object value : s.table("pcMessages").values()) {
            JSONObject m = new JSONObject(value.toString());
            if (m.optString("conversationId").equals(conversationId) && m.optString("to").equals(memberId)
                    && (before.isEmpty() || before.equals("null") || m.optString("createdTime").compareTo(before) < 0)) {
                found.add(m);
            }
        }
        found.sort((a, b) -> b.optString("createdTime").compareTo(a.optString("createdTime")));
        return new JSONArray(found.subList(0, Math.min(MESSAGE_PAGE, found.size())));
    }

    /** The conversations given, each with its latest page of messages, and the member's unread total. */
    static JSONObject conversationsAnswer(StubServer s, String memberId, List<JSONObject> page) throws Exception {
        int unread = 0;
        for (JSONObject c : conversations(s, memberId)) unread += c.optInt("unread");
        JSONArray list = new JSONArray();
        for (JSONObject c : page) {
            JSONObject copy = new JSONObject(c.toString());
            copy.remove("updatedAt");
            copy.remove("editedAt");
            list.put(copy.put("messages", messagePage(s, c.getString("conversationId"), memberId, "")));
        }
        return new JSONObject().put("userConversations", list).put("totalUnreadCount", unread).put("syncTime", now());
    }

    /** The text parts of a message, joined: what the conversation list shows of it. */
    static String text(JSONArray parts) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.length(); i++) {
            JSONObject part = parts.optJSONObject(i);
            if (part != null && part.has("text")) text.append(text.length() > 0 ? " " : "").append(part.optString("text"));
        }
        return text.toString();
    }

    /** A value that is missing, null or empty. */
    static boolean blank(JSONObject json, String key) {
        return json.isNull(key) || json.optString(key).isEmpty();
    }

    static JSONObject typed(String type, JSONObject value) throws Exception {
        return value.put("__typename", type);
    }

    static StubServer.Response errors(String message) throws Exception {
        return StubServer.Response.ok(new JSONObject().put("data", JSONObject.NULL)
                .put("errors", new JSONArray().put(new JSONObject().put("message", message))));
    }

    /** UTC time as the app's timestamps are written, to the millisecond. */
    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(millis));
    }

    /** A body's parameters, sent as a form or as JSON. */
    static Map<String, String> params(String body) throws Exception {
        Map<String, String> map = new java.util.HashMap<>();
        try {
            JSONObject json = new JSONObject(body);
            for (String key : json.keySet()) map.put(key, String.valueOf(json.get(key)));
            return map;
        } catch (Exception notJson) {
            for (String pair : body.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
            return map;
        }
    }
}
