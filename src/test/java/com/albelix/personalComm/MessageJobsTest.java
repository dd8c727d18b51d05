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

import app.session.ClubService;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.lambethcouncil.R;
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
     * From the start: the home's bottom bar (the app config's full-screen home) has the Messages
     * tab, which counts the club's unread messages and opens the conversations; the conversation's
     * messages show and the server is told they were read; one that arrives while it is open shows.
     */
    @Test
    public void memberReadsTheClubsMessagesFromTheMessagesTab() throws Exception {
        Activity home = Screens.home(app, "Club info");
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

    /** From the start: the club's in-app message shows over the app. */
    @Test
    public void inAppMessageFromTheClubIsShown() throws Exception {
        Screens.home(app, "Club info");
        MessageRoutes.deliverInApp(app.server, UserStore.getMFUserForCurrentAccount().getMemberId(), "IN_APP_SHOW_MPMESSAGE",
                text("Happy hour at the bar"));
        Intent[] shown = new Intent[1];
        assertTrue("shown", StartedApp.await(() -> (shown[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && shown[0].getComponent().getClassName().equals(InAppMessageActivity.class.getName()), 10000));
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
