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

import support.StartedApp;

/** The jobs of messages and notifications, each from where the program opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private StartedApp app;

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
        return MessageRoutes.deliver(app.server, "c1", "m1", new JSONArray().put(new JSONObject().put("text", text)));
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
