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
import kotlin.jvm.functions.Function1;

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

    /** The first node (in the activity's Compose views) that holds the property's value, else null. */
    private static SemanticsNode find(View v, java.util.function.Predicate<SemanticsNode> wanted) {
        if (v instanceof ViewRootForTest) {
            SemanticsNode found = find(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), wanted);
            if (found != null) return found;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SemanticsNode found = find(((ViewGroup) v).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static SemanticsNode find(SemanticsNode node, java.util.function.Predicate<SemanticsNode> wanted) {
        if (wanted.test(node)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, wanted);
            if (found != null) return found;
        }
        return null;
    }

    /** The node that an icon's description names. */
    private static SemanticsNode described(Activity activity, String description) {
        return find(activity.getWindow().getDecorView(), n -> {
            List<String> d = SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
            return d != null && d.contains(description);
        });
    }

    @SuppressWarnings("unchecked")
    private static void press(SemanticsNode node) {
        ((AccessibilityAction<Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
    }

    /** Types the text into the screen's text field. */
    @SuppressWarnings("unchecked")
    private static void type(Activity activity, String text) {
        SemanticsNode field = find(activity.getWindow().getDecorView(),
                n -> n.getConfig().contains(SemanticsActions.INSTANCE.getSetText()));
        ((AccessibilityAction<Function1<AnnotatedString, Boolean>>) field.getConfig().get(SemanticsActions.INSTANCE.getSetText()))
                .getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
    }

    @Test
    public void sessionsListShowsTheDaysSessions() throws Exception {
        Activity screen = sessions();
        boolean shown = StartedApp.await(() -> texts(screen).contains("Yoga"), 10000);
        System.out.println("TEXTS " + texts(screen) + "\nLOG " + app.server.log);
        assertTrue(texts(screen), shown);
        assertTrue(texts(screen), texts(screen).contains("Spin") && texts(screen).contains("BOOK"));
        // Each card's status badge: a class with spaces left reads as available.
        assertTrue(texts(screen), texts(screen).contains("Available"));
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
        boolean failed = StartedApp.await(() -> texts(screen).toLowerCase().contains("error"), 10000);
        assertTrue(texts(screen), failed && !texts(screen).contains("Yoga") && !texts(screen).contains("No classes yet."));
    }

    @Test
    public void searchingFiltersTheDaysSessions() throws Exception {
        Activity screen = sessions();
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Yoga") && texts(screen).contains("Spin"), 10000));
        // The top bar's search icon turns the search bar on; the query keeps the matching sessions.
        press(described(screen, "Search"));
        assertTrue(StartedApp.await(() -> find(screen.getWindow().getDecorView(),
                n -> n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) != null, 10000));
        type(screen, "spi");
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Spin") && !texts(screen).contains("Yoga"), 10000));
        // A query that nothing matches tells that the list is empty.
        type(screen, "zumba");
        assertTrue(texts(screen), StartedApp.await(() -> !texts(screen).contains("Spin") && texts(screen).contains("Msg title empty"), 10000));
    }

    @Test
    public void theTopBarsCartBadgeCountsTheMembersCart() throws Exception {
        app.server.table("mfCart").put("m1", "{\"cartId\":\"c1\",\"items\":[{\"id\":\"a\"},{\"id\":\"b\"}]}");
        Activity screen = sessions();
        assertTrue(StartedApp.await(() -> described(screen, "Basket") != null, 10000));
        // The badge beside the basket icon shows the cart's count.
        assertTrue(besideTheBasket(screen), besideTheBasket(screen).endsWith("|2|"));
    }

    /** The texts nearest the basket icon (the top bar's title and the badge): those of its closest ancestor that shows any. */
    private static String besideTheBasket(Activity screen) {
        StringBuilder b = new StringBuilder();
        for (SemanticsNode n = described(screen, "Basket"); n != null && b.length() == 0; n = n.getParent()) collect(n, b);
        return b.toString();
    }

    @Test
    public void aCartCountThatFailsCountsNothingButKeepsTheSessions() throws Exception {
        app.server.table("mfCart").put("m1", "{\"cartId\":\"c1\",\"items\":[{\"id\":\"a\"},{\"id\":\"b\"}]}");
        app.server.table("outages").put("GET /sl/member/info", "down");
        Activity screen = sessions();
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Yoga") && described(screen, "Basket") != null, 10000));
        // A failed count reads as an empty cart: the basket shows without a badge.
        assertTrue(besideTheBasket(screen), !besideTheBasket(screen).contains("|2|"));
    }
}
