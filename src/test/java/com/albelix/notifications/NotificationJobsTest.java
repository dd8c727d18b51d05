/*
 * Tests, under Robolectric, the push notification choices screen reached from the main screen's
 * drawer and from the Profile tab's Preferences. Each test gets a new StartedApp with a default
 * club set in start and closed in stop. The helpers walk the view tree, and at each
 * ViewRootForTest they descend the Compose semantics tree to read texts, tap a clickable node by
 * its text, or find the node marked "Selected". The tests check the texts shown, the server's
 * "pushSettings" table, and a toast when loading fails.
 */
package com.albelix.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.albelix.home.MainActivity;
import com.albelix.lambethcouncil.R;

import app.session.ClubService;
import club.Club;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Screens;
import support.StartedApp;

/** The notifications screen: the member's push notification choices, opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * Replaced before each test and closed after it, so no server state passes from one test to
     * the next.
     */
    private StartedApp app;

    @Before
    public void start() {
        app = new StartedApp();
        // The club is set as the default before any activity is built, so every screen in a test
        // sees the same club.
        ClubService.setAsDefaultClub(new Club(1, "Lambeth Leisure Centre", "SE11 5HL", "London",
                "1 Kennington Lane", "GB", null, "acc-1"));
    }

    @After
    public void stop() {
        app.close();
    }

    /** The main screen with the drawer's "Notifications" item chosen. */
    private MainActivity notifications() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the screen by choosing the drawer menu item directly, with no drawer gesture.
        main.getNavigationView().getMenu().performIdentifierAction(R.id.notifications, 0);
        return main;
    }

    /** The texts that the screen's Compose views show, each followed by '|'. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Uses the unmerged root so that each nested text node adds its own entry; the tap and
        // selected helpers use the merged root instead.
        if (v instanceof ViewRootForTest) collect(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), b);
        // Collects depth-first over all child views, so several Compose roots add their texts one
        // after another.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static void collect(SemanticsNode node, StringBuilder b) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        // A node with texts "None" adds "None|", which is why callers search for "None|" and not
        // "None".
        if (text != null) for (AnnotatedString t : text) b.append(t.getText()).append('|');
        for (SemanticsNode child : node.getChildren()) collect(child, b);
    }

    /** Taps the Compose row that shows the text. */
    private static boolean tap(View v, String text) {
        if (v instanceof ViewRootForTest && tap(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode(), text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean tap(SemanticsNode node, String text) {
        // Checks the children first, so the deepest clickable match is tapped rather than an
        // ancestor whose collected texts start the same way.
        for (SemanticsNode child : node.getChildren()) if (tap(child, text)) return true;
        AccessibilityAction<Function0<Boolean>> onClick = (AccessibilityAction<Function0<Boolean>>)
                SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        StringBuilder b = new StringBuilder();
        collect(node, b);
        // The trailing '|' keeps a prefix from matching a longer text: "Messages" finds no match
        // in "Messages only|".
        if (onClick == null || !b.toString().startsWith(text + "|")) return false;
        // Runs the onClick lambda directly and ignores its Boolean result. Success means only that
        // a matching node was found.
        onClick.getAction().invoke();
        return true;
    }

    /** The option whose row carries the "Selected" mark, or null. */
    private static String selected(View v) {
        String found = null;
        if (v instanceof ViewRootForTest) found = selected(((ViewRootForTest) v).getSemanticsOwner().getRootSemanticsNode());
        // The found == null condition ends the loop at the first root that holds a selected node.
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = selected(((ViewGroup) v).getChildAt(i));
        return found;
    }

    private static String selected(SemanticsNode node) {
        List<String> marks = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        // Returns the collected texts of the whole marked node, such as "Messages only|", which
        // the test compares against the full string.
        if (marks != null && marks.contains("Selected")) {
            StringBuilder b = new StringBuilder();
            collect(node, b);
            return b.toString();
        }
        for (SemanticsNode child : node.getChildren()) {
            String found = selected(child);
            if (found != null) return found;
        }
        return null;
    }

    private boolean shows(MainActivity main, String text) {
        // Polls the decor view's Compose texts for up to 10000 ms, because the options appear only
        // after the settings load.
        return StartedApp.await(() -> texts(main.getWindow().getDecorView()).contains(text), 10000);
    }

    @Test
    public void notificationsListTheMembersChoices() {
        MainActivity main = notifications();
        // On failure, the message shows the texts found so far and the server log.
        assertTrue(texts(main.getWindow().getDecorView()) + app.server.log, shows(main, "All notifications|"));
        assertTrue(shows(main, "Messages only|") && shows(main, "None|"));
    }

    @Test
    public void choosingAnOptionIsStoredOnTheServer() {
        MainActivity main = notifications();
        assertTrue(shows(main, "Messages only|"));
        assertTrue(tap(main.getWindow().getDecorView(), "Messages only"));
        // The server stores the "Messages only" choice as "MESSAGES".
        assertTrue(StartedApp.await(() -> "MESSAGES".equals(app.server.table("pushSettings").get("selected")), 10000));
        // Opened again, the list marks the choice as the selected one.
        MainActivity again = notifications();
        // Checks the newly built activity, so the mark can only come from the stored choice.
        assertTrue(StartedApp.await(() -> "Messages only|".equals(selected(again.getWindow().getDecorView())), 10000));
    }

    @Test
    public void settingsThatCannotBeLoadedAreReported() {
        // Makes the settings request fail by its method and path.
        app.server.table("outages").put("GET /proxy/push/settings", "maintenance");
        MainActivity main = notifications();
        assertTrue(StartedApp.await(() -> ShadowToast.getLatestToast() != null, 10000));
        // After the failure, the screen shows no Compose text at all.
        assertEquals(0, texts(main.getWindow().getDecorView()).length());
    }

    /** Lays the list out (Robolectric draws nothing), taps its row that shows the text, and returns the screen that the row opens. */
    private static android.app.Activity openRow(android.app.Activity screen, androidx.recyclerview.widget.RecyclerView list, String text) {
        Screens.tapRow(list, text);
        // Returns the next activity started from the given screen, waiting up to 5000 ms for it.
        return StartedApp.next(screen, 5000);
    }

    /** From the start: the Profile tab's Preferences, its Push notifications row; the choice made there reaches the server. */
    @Test
    public void theProfilesPushNotificationsRowOpensThePushSettings() {
        android.app.Activity home = Screens.home(app, "Club info");
        Screens.tap(home.findViewById(R.id.customBottomNav), "Profile");
        com.albelix.v2.profile.ProfileActivity profile = (com.albelix.v2.profile.ProfileActivity) StartedApp.next(home, 5000);
        app.profile.auth.ProfileViewModel model = new androidx.lifecycle.ViewModelProvider(profile).get(app.profile.auth.ProfileViewModel.class);
        // Waits for the model's categories to be non-null before tapping the Preferences row in
        // the profile's list.
        assertTrue(StartedApp.await(() -> model.getCategories().getValue() != null, 10000));
        android.app.Activity preferences = openRow(profile, profile.binding.recyclerView, "Preferences");
        // The Preferences screen's list is found by its view id, while the profile's list comes
        // from its binding.
        android.app.Activity settings = openRow(preferences, preferences.findViewById(R.id.recycler_view), "Push notifications");
        assertTrue(String.valueOf(settings), settings instanceof NotificationsActivity);
        // This path uses the Screens helpers on the new activity rather than this file's own view
        // walkers.
        assertTrue(Screens.composeTexts(settings) + app.server.log, Screens.composeShows(settings, "Messages only|"));
        assertTrue(Screens.composeClick(settings, "Messages only"));
        // The server receives the same "MESSAGES" value as it does from the drawer path.
        assertTrue(StartedApp.await(() -> "MESSAGES".equals(app.server.table("pushSettings").get("selected")), 10000));
    }
}
