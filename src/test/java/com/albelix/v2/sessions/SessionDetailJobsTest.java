package com.albelix.v2.sessions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.v2.sessions.ui.SessionsActivity;

import mf.UserStore;
import users.ExternalUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.jvm.functions.Function0;

import support.StartedApp;

/**
 * A session's details, opened from its card in the sessions list, and what a member does there:
 * book, cancel, join the waitlist; against the stand-in's classes (today's Yoga is "mf-0-0").
 */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailJobsTest {
    private StartedApp app;

    @Before
    public void start() {
        app = new StartedApp();
        app.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putInt("SHARED_PREFERENCE_ACCOUNT_ID", 1).putInt("SHARED_PREFERENCE_CLUB_ID", 1)
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", app.server.url() + "/sl").commit();
        UserStore.save(new ExternalUser("mf-1", "m1").withAccountId("1").withProviderType("mf"));
    }

    @After
    public void stop() {
        app.close();
    }

    /** The sessions list as its home tile opens it, then today's Yoga opened from its card. */
    private Activity yogaDetails() throws Exception {
        Module module = Module.getModule(new JSONObject(app.server.table("modules").get("54").toString()));
        Activity screen = Robolectric.buildActivity(SessionsActivity.class,
                DeepLinkIntentFactory.buildModuleIntent(app.context, module)).setup().get();
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Spin|"), 10000));
        assertTrue(click(screen, "Yoga"));
        // The list's other sessions are gone: the details show.
        assertTrue(texts(screen), StartedApp.await(() -> !texts(screen).contains("Spin|"), 10000));
        return screen;
    }

    /** Presses the details' button and says Yes to its question. */
    private void pressAndConfirm(Activity screen, String button) {
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|" + button + "|"), 10000));
        assertTrue(click(screen, button));
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|Yes|"), 10000));
        assertTrue(click(screen, "Yes"));
    }

    private JSONObject yoga() {
        return (JSONObject) app.server.table("mfClasses").get("mf-0-0");
    }

    private boolean has(String list, String member) {
        JSONArray a = yoga().optJSONArray(list);
        return a != null && a.toString().contains("\"" + member + "\"");
    }

    @Test
    public void aSessionsCardOpensItsDetails() throws Exception {
        Activity screen = yogaDetails();
        String shown = texts(screen);
        assertTrue(shown, shown.contains("|Yoga|") && shown.contains("|BOOK|") && shown.contains("Studio 1"));
    }

    @Test
    public void bookingFromTheDetailsBooksTheSession() throws Exception {
        Activity screen = yogaDetails();
        pressAndConfirm(screen, "BOOK");
        assertTrue(app.server.log.toString(), StartedApp.await(() -> has("booked", "m1"), 10000));
        // The details are read again: the booking can now be cancelled.
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|CANCEL|"), 10000));
    }

    @Test
    public void cancellingFromTheDetailsGivesThePlaceUp() throws Exception {
        yoga().getJSONArray("booked").put("m1");
        Activity screen = yogaDetails();
        pressAndConfirm(screen, "CANCEL");
        assertTrue(app.server.log.toString(), StartedApp.await(() -> !has("booked", "m1"), 10000));
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|BOOK|"), 10000));
    }

    @Test
    public void aFullSessionsDetailsJoinItsWaitlist() throws Exception {
        for (int i = 0; i < yoga().getInt("capacity"); i++) yoga().getJSONArray("booked").put("other-" + i);
        Activity screen = yogaDetails();
        assertFalse(texts(screen), texts(screen).contains("|BOOK|"));
        pressAndConfirm(screen, "ADD TO WAITLIST");
        assertTrue(app.server.log.toString(), StartedApp.await(() -> has("waitlist", "m1"), 10000));
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("On waitlist")
                && !texts(screen).contains("|ADD TO WAITLIST|"), 10000));
    }

    @Test
    public void aServerErrorWhileBookingIsToldAndBooksNothing() throws Exception {
        app.server.table("outages").put("POST /sl/schedule/classes/mf-0-0/book", "down for maintenance");
        Activity screen = yogaDetails();
        pressAndConfirm(screen, "BOOK");
        // The failure is told in the details' error message, which the member dismisses.
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|Dismiss|"), 10000));
        assertFalse(has("booked", "m1"));
        assertTrue(click(screen, "Dismiss"));
        assertTrue(texts(screen), StartedApp.await(() -> !texts(screen).contains("|Dismiss|")
                && texts(screen).contains("|BOOK|"), 10000));
    }

    @Test
    public void aSessionThatCannotBeReadAgainIsToldAsAnError() throws Exception {
        // The details read the session again when they open; here the server fails that read.
        app.server.table("outages").put("GET /sl/schedule/classes/mf-0-0", "down for maintenance");
        Activity screen = yogaDetails();
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|Error|")
                && texts(screen).contains("|Dismiss|"), 10000));
    }

    /** The texts that the activity's Compose views show, each after a '|'. */
    static String texts(Activity activity) {
        StringBuilder b = new StringBuilder("|");
        collect(activity.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof ViewRootForTest) {
            collect(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), b);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    private static void collect(SemanticsNode node, StringBuilder b) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) for (AnnotatedString t : text) b.append(t.getText()).append('|');
        for (SemanticsNode child : node.getChildren()) collect(child, b);
    }

    /** Clicks the innermost clickable node (in the activity's Compose views) that shows the text. */
    static boolean click(Activity activity, String text) {
        return click(activity.getWindow().getDecorView(), text);
    }

    private static boolean click(View v, String text) {
        if (v instanceof ViewRootForTest && click(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean click(SemanticsNode node, String text) {
        for (SemanticsNode child : node.getChildren()) if (click(child, text)) return true;
        AccessibilityAction<Function0<Boolean>> onClick = (AccessibilityAction<Function0<Boolean>>)
                SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        StringBuilder b = new StringBuilder("|");
        collect(node, b);
        if (onClick == null || !b.toString().contains("|" + text + "|")) return false;
        onClick.getAction().invoke();
        return true;
    }
}
