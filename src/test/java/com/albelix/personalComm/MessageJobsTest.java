package com.albelix.personalComm;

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

import app.session.AppSession;
import app.session.ClubService;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.utils.AppSyncSubscriptionManager;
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

import support.Screens;
import support.StartedApp;

/** The jobs of messages and notifications, each from where the program opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private StartedApp app;
    /** What the club's conversation with the member shows before any message: its description. */
    private static final String CLUB_CONVERSATION = "Messages from Brixton Recreation Centre";

    @Before
    public void start() throws Exception {
        app = new StartedApp();
        // What the start leaves: the account and club chosen, the member API's base from the app
        // config, the club chosen, the member logged in and the club's conversation with the member.
        app.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putInt("SHARED_PREFERENCE_ACCOUNT_ID", 1).putInt("SHARED_PREFERENCE_CLUB_ID", 1)
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", app.server.url() + "/sl").commit();
                ClubService.addClub(club.Club.fromJson(new JSONObject(app.server.table("clubs").get("1").toString())));
        // The club's account: the member's user there, and one at its booking back end, which the
        // subscriptions ask for.
        UserStore.save(new ExternalUser("mf-acc-1", "m1").withAccountId("acc-1").withProviderType("mf"));
        UserStore.save(new ExternalUser("gs-acc-1").withAccountId("acc-1").withProviderType("gs"));
        app.server.table("conversations").put("acc-1:m1", "c1");
        // Each test is a fresh process: no subscriptions left from another.
        AppSyncSubscriptionManager.instance = null;
    }

    @After
    public void stop() {
        app.close();
    }

    private JSONObject deliver(String text) throws Exception {
        return MessageRoutes.deliver(app.server, "c1", "m1", new JSONArray().put(new JSONObject().put("type", "Text").put("text", text)));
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

    @Test
    public void conversationListShowsTheLastMessage() throws Exception {
        deliver("Pool closed on Sunday");
        assertShows(conversations(), "Pool closed on Sunday");
    }

    /** The start's subscription to the member's new messages, listening. */
    private void listening() {
        AppSyncSubscriptionManager.getInstance().subscribeToNewMessages();
        assertTrue("listening", StartedApp.await(() -> app.server.log.contains("GET /graphql/poll"), 10000));
    }

    /** A message the club sent while the app listened, once the app has stored it. */
    private JSONObject delivered(String text) throws Exception {
        listening();
        JSONObject message = deliver(text);
        // Having stored it, the subscription's handler acknowledges it to the server.
        assertTrue("acknowledged", StartedApp.await(() -> app.server.log.contains("POST /graphql"), 10000));
        return message;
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

    /** Whether the server holds the message as read by the member. */
    private boolean readOnServer(JSONObject message) {
        try {
            return !new JSONObject(app.server.table("pcMessages").get(message.optString("id")).toString()).isNull("readTime");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void conversationRowOpensItsMessages() throws Exception {
        delivered("Pool closed on Sunday");
        assertShows(openConversation("Pool closed on Sunday"), "Pool closed on Sunday");
    }

    @Test
    public void messageReadOnScreenIsMarkedReadOnTheServer() throws Exception {
        JSONObject message = delivered("New spin timetable");
        openConversation("New spin timetable");
        assertTrue(StartedApp.await(() -> readOnServer(message), 10000));
        // The conversation counts it read.
        assertTrue(app.server.table("pcUserConversations").get("m1|c1").toString().contains("\"unread\":0"));
    }

    @Test
    public void messageArrivingWhileTheConversationIsOpenIsShown() throws Exception {
        delivered("Welcome to the club");
        Activity messages = openConversation("Welcome to the club");
        assertShows(messages, "Welcome to the club");
        deliver("Sauna reopens on Monday");
        assertShows(messages, "Sauna reopens on Monday");
    }

    @Test
    public void actionButtonOfAMessageSendsTheMembersAnswer() throws Exception {
        listening();
        MessageRoutes.deliver(app.server, "c1", "m1", new JSONArray()
                .put(new JSONObject().put("type", "Text").put("text", "Yoga tomorrow at 9: keep your place?"))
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
        online();
        assertShows(openConversation(CLUB_CONVERSATION), "No messages yet");
    }

    @Test
    public void conversationOpenedOfflineAsksToRetry() throws Exception {
        Activity messages = openConversation(CLUB_CONVERSATION);
        assertShows(messages, "No Internet connection");
        assertShows(messages, "Messages will load when you are back online.");
    }

    /** The device is online: its active network reaches the internet. */
    private void online() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @Test
    public void inAppMessageFromTheClubIsShown() throws Exception {
        // The member is on a screen of the app, whose subscription the start's subscribeAll opened.
        conversations();
        AppSyncSubscriptionManager.getInstance().subscribeToInAppMessages();
        assertTrue("listening", StartedApp.await(() -> app.server.log.contains("GET /graphql/poll"), 10000));
        MessageRoutes.deliverInApp(app.server, "m1", "IN_APP_SHOW_MPMESSAGE",
                new JSONArray().put(new JSONObject().put("type", "Text").put("text", "Happy hour at the bar")));
        Intent[] shown = new Intent[1];
        assertTrue("shown", StartedApp.await(() -> (shown[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        assertShows(Robolectric.buildActivity(InAppMessageActivity.class, shown[0]).setup().get(), "Happy hour at the bar");
    }

    @Test
    public void pushMessageIsShownAsANotification() {
        Bundle data = new Bundle();
        data.putString("link", "mfa://conversations/c1");
        data.putString("title", "Lambeth Leisure");
        data.putString("message", "Gym closes early today");
        data.putString("badge", "2");
        Robolectric.buildService(MFFcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app.context.getSystemService(Context.NOTIFICATION_SERVICE);
        StringBuilder shown = new StringBuilder();
        for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
            shown.append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES) == null ? ""
                    : java.util.Arrays.toString(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        }
        assertTrue(shown.toString(), shown.toString().contains("Gym closes early today"));
    }
}
