package com.albelix.v2.fitness;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.jvm.functions.Function0;
import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/**
 * The fitness screens as the home screen's challenges tile opens them (a FITNESS module): explore,
 * an explore widget's "see all", a challenge's details and joining it there.
 */
@RunWith(RobolectricTestRunner.class)
public class FitnessScreensJobsTest {

    /** The texts that the Compose views under the view show, each followed by '|'. */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof ViewRootForTest) collect(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), b);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    private static void collect(SemanticsNode node, StringBuilder b) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) for (AnnotatedString t : text) b.append(t.getText()).append('|');
        for (SemanticsNode child : node.getChildren()) collect(child, b);
    }

    /** Clicks the innermost clickable Compose node under the view that shows the text. */
    private static boolean click(View v, String text) {
        if (v instanceof ViewRootForTest && click(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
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
        if (onClick == null || !("|" + b).contains("|" + text + "|")) return false;
        onClick.getAction().invoke();
        return true;
    }

    /** Waits (at most 10 s each) until the screen shows each text. */
    private static void expect(Activity a, String... shown) {
        for (String text : shown) {
            if (!StartedApp.await(() -> texts(a.getWindow().getDecorView()).contains(text), 10000)) {
                fail(text + " not in " + texts(a.getWindow().getDecorView()));
            }
        }
    }

    @Test
    public void theChallengesTileOpensExploreWhoseSeeAllLeadsToAChallengesDetails() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = Screens.openModule(app, "18");
            assertTrue(screen instanceof FitnessActivity);
            View root = screen.getWindow().getDecorView();
            // Explore: the trending challenges' banner and the grid of those open to join.
            expect(screen, "Trending|", "10k steps a day|", "Open to join|", "Swim 5 km|");
            assertTrue(click(root, "See all >"));
            expect(screen, "Trending|", "10k steps a day|");
            assertFalse(texts(root), texts(root).contains("Swim 5 km"));
            assertTrue(click(root, "10k steps a day"));
            // The member takes part already: their progress, and no join button.
            expect(screen, "Your progress|");
            assertTrue(texts(root), texts(root).contains("10k steps a day|") && !texts(root).contains("Join challenge"));
        }
    }

    @Test
    public void joiningOnTheDetailsAddsTheMemberToTheParticipants() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = Screens.openModule(app, "18");
            View root = screen.getWindow().getDecorView();
            expect(screen, "Swim 5 km|");
            assertTrue(click(root, "Swim 5 km"));
            expect(screen, "Join challenge|");
            assertTrue(click(root, "Join challenge"));
            assertTrue(StartedApp.await(() -> app.server.table("challenges").get("c2").toString().contains(SignedInMember.MEMBER_ID), 10000));
            // Loaded again, the challenge shows the member taking part.
            expect(screen, "Your progress|");
            assertFalse(texts(root), texts(root).contains("Join challenge"));
        }
    }
}
