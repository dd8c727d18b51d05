package com.albelix.personalComm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.session.ClubService;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.AppSyncSubscriptionManager;
import com.amazonaws.amplify.generated.graphql.GetUserIdentityQuery;
import com.google.firebase.messaging.RemoteMessage;

import mf.UserStore;
import stub.MessageRoutes;
import users.ExternalUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import support.GraphQL;
import support.Screens;
import support.StartedApp;

/** The jobs of messages and notifications, each from where the program opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private StartedApp app;
    /** What the club's conversation with the member shows before any message: its description. */
    private static final String CLUB_CONVERSATION = "Messages from Brixton Recreation Centre";

    @Before
    public void start() {
        app = new StartedApp();
    }

    /**
     * What an earlier start left, for the tests that open a message screen directly: the account
     * and club chosen, the member API's base from the app config, the app's own user of the
     * account (m1) and the club's conversation with it (c1).
     */
    private void signedIn() throws Exception {
        app.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putInt("SHARED_PREFERENCE_ACCOUNT_ID", 1).putInt("SHARED_PREFERENCE_CLUB_ID", 1)
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", app.server.url() + "/sl").commit();
        ClubService.addClub(club.Club.fromJson(new JSONObject(app.server.table("clubs").get("1").toString())));
        UserStore.save(new ExternalUser("mf-acc-1", "m1").withAccountId("acc-1").withProviderType("mf"));
        app.server.table("conversations").put("acc-1:m1", "c1");
        // Each test is a fresh process: no subscriptions left from another.
        AppSyncSubscriptionManager.instance = null;
    }

    @After
    public void stop() {
        app.close();
    }

    private static JSONArray text(String text) throws Exception {
        return new JSONArray().put(new JSONObject().put("type", "Text").put("text", text));
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private void assertShows(Activity a, String text) {
        assertNotNull(a);
        assertTrue(texts(a.getWindow().getDecorView()) + app.server.log,
                StartedApp.await(() -> texts(a.getWindow().getDecorView()).contains(text), 10000));
    }

    /** The conversations screen, as the home screen's message button opens it. */
    private Activity conversations() {
        return Robolectric.buildActivity(ConversationsListActivity.class, new Intent(app.context, ConversationsListActivity.class)).setup().get();
    }

    /** The start's subscription to the member's new messages, listening. */
    private void listening() {
        AppSyncSubscriptionManager.getInstance().subscribeToNewMessages();
        assertTrue("listening", StartedApp.await(() -> app.server.log.contains("GET /graphql/poll"), 10000));
    }

    /** The conversation's messages, opened from its row in the conversations list. */
    private Activity openConversation(String rowText) {
        Activity list = conversations();
        assertShows(list, rowText);
        Screens.tap(list, rowText);
        Activity messages = StartedApp.next(list, 5000);
        assertTrue(String.valueOf(messages), messages instanceof MessageListActivity);
        return messages;
    }

    @Test
    public void actionButtonOfAMessageSendsTheMembersAnswer() throws Exception {
        signedIn();
        listening();
        MessageRoutes.deliver(app.server, "c1", "m1", text("Yoga tomorrow at 9: keep your place?")
                .put(new JSONObject().put("type", "ActionButton").put("label", "Keep my place").put("action", "confirmBooking")
                        .put("parameters", new JSONObject().put("bookingId", "b7"))
                        .put("messageTemplates", new JSONObject().put("success", new JSONArray()
                                .put(new JSONObject().put("type", "Text").put("text", "Your place is kept."))))));
        assertTrue("acknowledged", StartedApp.await(() -> app.server.log.contains("POST /graphql"), 10000));
        Activity messages = openConversation("Yoga tomorrow at 9: keep your place?");
        assertShows(messages, "Keep my place");
        Screens.tap(messages, "Keep my place");
        assertTrue(StartedApp.await(() -> String.valueOf(app.server.table("messageActions").get("1")).contains("\"bookingId\":\"b7\""), 10000));
        // The server's answer is shown over the conversation.
        assertShows(StartedApp.next(messages, 10000), "Your place is kept.");
    }

    @Test
    public void conversationWithoutMessagesSaysSo() throws Exception {
        signedIn();
        assertShows(openConversation(CLUB_CONVERSATION), "No messages yet");
    }

    @Test
    public void conversationOpenedOfflineAsksToRetry() throws Exception {
        signedIn();
        // The device is offline: its active network has no internet.
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        Activity messages = openConversation(CLUB_CONVERSATION);
        assertShows(messages, "No Internet connection");
        assertShows(messages, "Messages will load when you are back online.");
    }

    /** The club's message to the member that the start made, in the conversation the start created. */
    private JSONObject deliverToMember(String text) throws Exception {
        String member = UserStore.getMFUserForCurrentAccount().getMemberId();
        return MessageRoutes.deliver(app.server, app.server.table("conversations").get("acc-1:" + member).toString(), member, text(text));
    }

    /**
     * From a first start: the home's bottom bar (the app config's full-screen home) has the Messages
     * tab, which counts the club's unread messages and opens the conversations; the conversation's
     * messages show and the server is told they were read; one that arrives while it is open shows.
     */
    @Test
    public void memberReadsTheClubsMessagesFromTheMessagesTab() throws Exception {
        Activity home = Screens.firstStart(app, "Club info");
        View bar = home.findViewById(R.id.customBottomNav);
        JSONObject first = deliverToMember("Pool closed on Sunday");
        assertTrue(Screens.texts(bar), StartedApp.await(() -> Screens.texts(bar).contains("Messages|1|"), 10000));
        deliverToMember("New spin timetable");
        assertTrue(Screens.texts(bar), StartedApp.await(() -> Screens.texts(bar).contains("Messages|2|"), 10000));
        Screens.tap(bar, "Messages");
        Activity list = StartedApp.next(home, 5000);
        assertShows(list, "New spin timetable");
        Screens.tap(list, "New spin timetable");
        Activity messages = StartedApp.next(list, 5000);
        assertShows(messages, "Pool closed on Sunday");
        assertTrue(StartedApp.await(() -> String.valueOf(app.server.table("pcMessages").get(first.optString("id"))).contains("\"readTime\":\"20"), 10000));
        deliverToMember("Sauna reopens on Monday");
        assertShows(messages, "Sauna reopens on Monday");
    }

    private int requests(String request) {
        synchronized (app.server.log) {
            return java.util.Collections.frequency(app.server.log, request);
        }
    }

    /** From a first start: pulled to refresh while the Messages tab counts one, it goes on counting. */
    @Test
    public void homePulledToRefreshGoesOnCountingMessages() throws Exception {
        Activity home = Screens.firstStart(app, "Club info");
        View bar = home.findViewById(R.id.customBottomNav);
        deliverToMember("Pool closed on Sunday");
        assertTrue(Screens.texts(bar), StartedApp.await(() -> Screens.texts(bar).contains("Messages|1|"), 10000));
        int homes = requests("GET /proxy/mob/homeScreen/acc-1"), syncs = requests("POST /sl/syncConversationDetails");
        ViewGroup swipe = home.findViewById(R.id.swipe_container);
        Screens.pullToRefresh(swipe);
        // The refresh loads the home again, and the messages with it.
        assertTrue(app.server.log.toString(), StartedApp.await(() -> requests("GET /proxy/mob/homeScreen/acc-1") > homes
                && requests("POST /sl/syncConversationDetails") > syncs, 10000));
        deliverToMember("New spin timetable");
        assertTrue(Screens.texts(bar), StartedApp.await(() -> Screens.texts(bar).contains("Messages|2|"), 10000));
    }

    /**
     * From a first start: the club wrote 44 messages before its latest; the conversation shows the
     * latest ones, and scrolled up twice, the older ones above them, in order, each once.
     */
    @Test
    public void olderMessagesShowInOrderAsTheMemberScrollsUp() throws Exception {
        Activity home = Screens.firstStart(app, "Club info");
        String member = UserStore.getMFUserForCurrentAccount().getMemberId();
        String conversation = app.server.table("conversations").get("acc-1:" + member).toString();
        java.util.List<String> expected = new java.util.ArrayList<>();
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC);
        long earlier = System.currentTimeMillis() - 3600000L;
        for (int i = 1; i <= 44; i++) {
            String id = String.format("earlier-%02d", i);
            expected.add(id);
            app.server.table("pcMessages").put(id, new JSONObject().put("__typename", "Message").put("id", id).put("conversationId", conversation)
                    .put("messageParts", text("Earlier message " + i).toString()).put("createdTime", format.format(java.time.Instant.ofEpochMilli(earlier + i * 60000L)))
                    .put("from", "club").put("to", member).put("messageType", "TEXT").put("receivedTime", JSONObject.NULL).put("readTime", JSONObject.NULL).toString());
        }
        expected.add(deliverToMember("Latest news").getString("id"));
        View bar = home.findViewById(R.id.customBottomNav);
        assertTrue(Screens.texts(bar), StartedApp.await(() -> Screens.texts(bar).contains("Messages|1|"), 10000));
        Screens.tap(bar, "Messages");
        Activity list = StartedApp.next(home, 5000);
        assertShows(list, "Latest news");
        Screens.tap(list, "Latest news");
        MessageListActivity messages = (MessageListActivity) StartedApp.next(list, 5000);
        assertShows(messages, "Latest news");
        androidx.recyclerview.widget.RecyclerView rows = messages.findViewById(R.id.recycler_view);
        // Scrolled up twice (once more when the screen, opened at its top, asked for a page itself).
        for (int scroll = 0; scroll < 3 && messages.messages.size() < expected.size(); scroll++) {
            assertTrue(StartedApp.await(() -> !messages.isRefreshing, 10000));
            int shown = messages.messages.size();
            rows.scrollToPosition(0);
            StartedApp.await(() -> messages.messages.size() > shown && !messages.isRefreshing, 10000);
        }
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (PCMessage m : messages.messages) ids.add(m.id);
        assertEquals(expected, ids);
    }

    /**
     * From a first start, with a coach's conversation beside the club's, each with unread messages:
     * while the list is closed, the conversation last in it gets a new message; reopened from the
     * Messages tab (the second time with the server's page answer late, after the sync's re-read),
     * the list shows each conversation once. Each conversation, opened from its row, tells the
     * server that each of its messages was read, and the list reopened counts none unread.
     */
    @Test
    public void eachConversationIsListedOnceAfterNewMessages() throws Exception {
        Activity home = Screens.firstStart(app, "Club info");
        String member = UserStore.getMFUserForCurrentAccount().getMemberId();
        String club = app.server.table("conversations").get("acc-1:" + member).toString();
        app.server.table("conversations").put("acc-2:" + member, "c-coach");
        java.util.List<JSONObject> sent = new java.util.ArrayList<>();
        for (String clubSays : new String[] {"Pool closed on Sunday", "Sauna reopens on Monday"}) sent.add(deliverToMember(clubSays));
        for (String coachSays : new String[] {"Your new training plan", "Bring your trainers"}) sent.add(MessageRoutes.deliver(app.server, "c-coach", member, text(coachSays)));
        View bar = home.findViewById(R.id.customBottomNav);
        Activity list = null;
        String[][] news = {{}, {club, "Lockers replaced"}, {"c-coach", "Session moved to Friday"}};
        for (int round = 0; round < news.length; round++) {
            if (round > 0) {
                list.finish();
                if (round == 2) app.server.table("delays").put("POST /sl/getPaginatedUserConversations", 1500);
                sent.add(MessageRoutes.deliver(app.server, news[round][0], member, text(news[round][1])));
                String count = "Messages|" + (4 + round) + "|";
                assertTrue(Screens.texts(bar), StartedApp.await(() -> Screens.texts(bar).contains(count), 10000));
            }
            int syncs = requests("POST /sl/syncConversationDetails"), pages = requests("POST /sl/getPaginatedUserConversations");
            Screens.tap(bar, "Messages");
            list = StartedApp.next(home, 5000);
            // Synced, and paged on from the stored list, before the sync and after it.
            assertTrue(app.server.log.toString(), StartedApp.await(() -> requests("POST /sl/syncConversationDetails") > syncs
                    && requests("POST /sl/getPaginatedUserConversations") >= pages + 2, 10000));
            StartedApp.await(() -> false, 2500);
            assertShows(list, round == 0 ? "Bring your trainers" : news[round][1]);
            assertEquals(texts(list.getWindow().getDecorView()), 2, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }
        app.server.table("delays").clear();
        for (String row : new String[] {"Lockers replaced", "Session moved to Friday"}) {
            Screens.tapRow(list.findViewById(R.id.recycler_view), row);
            assertShows(StartedApp.next(list, 5000), row);
        }
        for (JSONObject message : sent) {
            assertTrue(StartedApp.await(() -> String.valueOf(app.server.table("pcMessages").get(message.optString("id"))).contains("\"readTime\":\"20"), 10000));
        }
        list.finish();
        int syncs = requests("POST /sl/syncConversationDetails");
        Screens.tap(bar, "Messages");
        androidx.fragment.app.FragmentActivity reopened = (androidx.fragment.app.FragmentActivity) StartedApp.next(home, 5000);
        assertTrue(StartedApp.await(() -> requests("POST /sl/syncConversationDetails") > syncs, 10000));
        StartedApp.await(() -> false, 1500);
        assertTrue(Screens.texts(bar), !Screens.texts(bar).matches("(?s).*Messages\\|\\d.*"));
        ConversationListFragment rows = (ConversationListFragment) reopened.getSupportFragmentManager().getFragments().get(0);
        for (Object row : rows.conversations) assertEquals(0, (int) ((PCConversation) row).unreadCount);
    }

    /** From a first start: the club's in-app message of the type, with the parts, shown over the app. */
    private Activity inAppMessage(String type, JSONArray parts) throws Exception {
        Screens.firstStart(app, "Club info");
        MessageRoutes.deliverInApp(app.server, UserStore.getMFUserForCurrentAccount().getMemberId(), type, parts);
        Intent[] shown = new Intent[1];
        assertTrue("shown", StartedApp.await(() -> (shown[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && shown[0].getComponent().getClassName().equals(InAppMessageActivity.class.getName()), 10000));
        return Robolectric.buildActivity(InAppMessageActivity.class, shown[0]).setup().get();
    }

    /** From a first start: the club's in-app message shows over the app. */
    @Test
    public void inAppMessageFromTheClubIsShown() throws Exception {
        assertShows(inAppMessage("IN_APP_SHOW_MPMESSAGE", text("Happy hour at the bar")), "Happy hour at the bar");
    }

    /** The action button of an in-app message does its action: its link opens in the app's web page screen. */
    @Test
    public void inAppMessagesActionButtonOpensItsLink() throws Exception {
        Activity shown = inAppMessage("IN_APP_SHOW_MPMESSAGE", text("The new timetable is out").put(new JSONObject()
                .put("id", "b1").put("type", "ActionButton").put("label", "See the timetable").put("action", "https://example.org/timetable")));
        assertShows(shown, "See the timetable");
        Screens.tap(shown, "See the timetable");
        Intent opened = Shadows.shadowOf(shown).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ActivityWebView.class.getName(), opened.getComponent().getClassName());
    }

    /** An in-app message of an image alone whose image has no action: tapped, the image opens in the preview. */
    @Test
    public void inAppImageWithoutActionOpensItsPreview() throws Exception {
        String image = app.server.url() + "/images/offer.png";
        Activity shown = inAppMessage("IN_APP_SHOW_IMAGE", new JSONArray().put(new JSONObject().put("id", "i1").put("type", "Image")
                .put("thumb", image).put("url", image).put("width", 600).put("height", 400)));
        ViewGroup content = shown.findViewById(R.id.mf_message_list_item_contentArea);
        assertEquals(1, content.getChildCount());
        content.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(shown).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ImagePreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(image, opened.getStringExtra(ImagePreviewActivity.IMAGE_URL_KEY));
    }

    /** Two pushes whose links name no host: each shows, and its notification opens its own link. */
    @Test
    public void eachPushNotificationOpensItsOwnLink() throws Exception {
        NotificationManager manager = (NotificationManager) app.context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String link : new String[] {"offers", "timetable"}) {
            Bundle data = new Bundle();
            data.putString("link", link);
            data.putString("prefix", "Lambeth Leisure");
            data.putString("message", "News: " + link);
            Robolectric.buildService(MFFcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        }
        assertEquals(2, Shadows.shadowOf(manager).getAllNotifications().size());
        for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
            n.contentIntent.send();
            Intent opened;
            while ((opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && !opened.hasExtra("DEEP_LINK_PARCEL_KEY")) {
                // the screens under it in the task
            }
            assertNotNull(opened);
            assertEquals("News: " + opened.getStringExtra("DEEP_LINK_PARCEL_KEY"), String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
    }

    /**
     * From a first start, with two conversations: the club's message comes as a push, shows as a
     * notification, and tapped it opens its conversation (by id) with its messages.
     */
    @Test
    public void tappedMessageNotificationOpensItsConversation() throws Exception {
        Screens.firstStart(app, "Club info");
        String member = UserStore.getMFUserForCurrentAccount().getMemberId();
        app.server.table("conversations").put("acc-2:" + member, "c-other");
        MessageRoutes.deliver(app.server, "c-other", member, text("Other club news"));
        JSONObject message = deliverToMember("Gym closes early today");
        Bundle data = new Bundle();
        data.putString("link", "mfa://conversations/" + message.getString("conversationId"));
        data.putString("title", "Lambeth Leisure");
        data.putString("message", "Gym closes early today");
        data.putString("badge", "1");
        Robolectric.buildService(MFFcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        StringBuilder texts = new StringBuilder();
        for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
            String text = n.extras.getCharSequence(Notification.EXTRA_TEXT) + (n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES) == null ? ""
                    : java.util.Arrays.toString(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
            texts.append(text);
            if (text.contains("Gym closes early today")) shown = n;
        }
        assertNotNull(texts.toString(), shown);
        shown.contentIntent.send();
        Intent opened;
        while ((opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !opened.getComponent().getClassName().equals(MessageListActivity.class.getName())) {
            // the screens under it in the task
        }
        assertNotNull(opened);
        Activity messages = Robolectric.buildActivity(MessageListActivity.class, opened).setup().get();
        assertShows(messages, "Gym closes early today");
        assertTrue(!texts(messages.getWindow().getDecorView()).contains("Other club news"));
    }

    /** The member's identity with a phone's installation, as the app reads it, written out again (as a cache writes it): the installation is kept. */
    @Test
    public void anIdentitysInstallationsAreWrittenOutWhole() throws Exception {
        app.server.table("userIdentities").put("m1", new JSONObject().put("id", "m1").put("appInstallations", new JSONArray()
                .put(new JSONObject().put("appInstallationId", "inst-1").put("deviceName", "Pixel"))).toString());
        GetUserIdentityQuery.Data data = (GetUserIdentityQuery.Data) GraphQL.data(app.context, new GetUserIdentityQuery("m1"));
        String written = String.valueOf(GraphQL.written(data.marshaller()));
        assertTrue(written, written.contains("appInstallationId=inst-1") && written.contains("deviceName=Pixel"));
    }
}
