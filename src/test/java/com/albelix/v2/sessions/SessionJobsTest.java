package com.albelix.v2.sessions;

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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import kotlin.jvm.functions.Function0;

import support.StartedApp;

/** The jobs of the sessions screens, each from the intent the program builds, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private StartedApp app;

    @Before
    public void start() {
        app = new StartedApp();
        // What the start leaves: the account and club chosen, the member API's base from the app
        // config, and the member logged in.
        app.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putInt("SHARED_PREFERENCE_ACCOUNT_ID", 1).putInt("SHARED_PREFERENCE_CLUB_ID", 1)
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", app.server.url() + "/sl").commit();
        UserStore.save(new ExternalUser("mf-1", "m1").withAccountId("1").withProviderType("mf"));
    }

    @After
    public void stop() {
        app.close();
    }

    /** The sessions screen, opened as its home tile opens it. */
    private Activity sessions() throws Exception {
        Module module = Module.getModule(new JSONObject(app.server.table("modules").get("54").toString()));
        return Robolectric.buildActivity(SessionsActivity.class, DeepLinkIntentFactory.buildModuleIntent(app.context, module))
                .setup().get();
    }

    /** The texts that the activity's Compose views show, joined. */
    static String texts(Activity activity) {
        StringBuilder b = new StringBuilder();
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

    /** Clicks the first clickable node (in the activity's Compose views) that shows the text. */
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
        StringBuilder b = new StringBuilder();
        collect(node, b);
        if (onClick == null || !b.toString().startsWith(text + "|")) return false;
        onClick.getAction().invoke();
        return true;
    }

    @Test
    public void sessionsListShowsTheDaysSessions() throws Exception {
        Activity screen = sessions();
        boolean shown = StartedApp.await(() -> texts(screen).contains("Yoga"), 10000);
        System.out.println("TEXTS " + texts(screen) + "\nLOG " + app.server.log);
        assertTrue(texts(screen), shown);
        assertTrue(texts(screen), texts(screen).contains("Spin") && texts(screen).contains("BOOK"));
    }

    /** How many of the stand-in's classes someone booked. */
    private int bookedClasses() {
        int n = 0;
        for (Object stored : app.server.table("mfClasses").values()) {
            try {
                if (new JSONObject(stored.toString()).getJSONArray("booked").length() > 0) n++;
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return n;
    }

    @Test
    public void bookingFromTheListBooksTheSessionOnTheServer() throws Exception {
        Activity screen = sessions();
        assertTrue(StartedApp.await(() -> texts(screen).contains("BOOK"), 10000));
        assertTrue(click(screen, "BOOK"));
        boolean booked = StartedApp.await(() -> bookedClasses() > 0, 10000);
        System.out.println("LOG " + app.server.log);
        assertTrue(app.server.log.toString(), booked);
        // The list is loaded again and the session's badge tells it is booked.
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Booked"), 10000));
    }

    @Test
    public void choosingAnotherDayShowsThatDaysSessions() throws Exception {
        Activity screen = sessions();
        assertTrue(StartedApp.await(() -> texts(screen).contains("BOOK"), 10000));
        assertTrue(click(screen, "BOOK"));
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Booked"), 10000));
        // Tomorrow's classes are not booked.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(click(screen, String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH))));
        assertTrue(texts(screen), StartedApp.await(() -> !texts(screen).contains("Booked") && texts(screen).contains("Yoga"), 10000));
    }

    @Test
    public void aServerThatCannotBeReachedShowsAnErrorInsteadOfSessions() throws Exception {
        // The member API's base points where no server listens.
        app.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", "http://127.0.0.1:1/sl").commit();
        Activity screen = sessions();
        // Before any answer the screen shows its empty state; the failure replaces it.
        boolean failed = StartedApp.await(() -> !texts(screen).isEmpty() && !texts(screen).startsWith("No classes yet."), 10000);
        System.out.println("TEXTS " + texts(screen));
        assertTrue(texts(screen), failed && texts(screen).toLowerCase().contains("error") && !texts(screen).contains("Yoga"));
    }
}
