package com.albelix.v2.trialoffers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** The trial offers module (its home tile): the offers (services) that the server lists. */
@RunWith(RobolectricTestRunner.class)
public class TrialOffersJobsTest {

    @Test
    public void theTrialOffersAreListedFromTheirHomeTile() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = Screens.openModule(app, "57");
            assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|Gym induction|"), 10000));
            assertTrue(texts(screen), texts(screen).contains("|Free swim|") && texts(screen).contains("|Trial offers|"));
        }
    }

    /** Choosing an offer opens its free slots of today (the first day of its range), as the server lists them. */
    @Test
    public void choosingAnOfferShowsItsSlotsOfToday() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = Screens.openModule(app, "57");
            assertTrue(texts(screen), StartedApp.await(() -> click(screen, "Gym induction"), 10000));
            assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("10:00") && texts(screen).contains("14:00"), 10000));
            assertFalse(texts(screen), texts(screen).contains("|Free swim|"));
        }
    }

    /** Offers that cannot be read show the error view (the repository's fallback has no data either), no list. */
    @Test
    public void offersThatCannotBeLoadedShowAnErrorInsteadOfAList() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            app.server.table("outages").put("GET /sl/trialoffers/services", "down for maintenance");
            Activity screen = Screens.openModule(app, "57");
            // The repository then falls back to bundled offers, which are not shipped: the view tells that error.
            assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains(".json|"), 10000));
            assertFalse(texts(screen), texts(screen).contains("|Free swim|"));
        }
    }

    /** The texts that the activity's Compose views show, each after a '|'. */
    static String texts(Activity activity) {
        StringBuilder b = new StringBuilder("|");
        collect(activity.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof ViewRootForTest) {
            // As Compose's own test rule does: the pending measure and layout first (Robolectric
            // draws nothing, and a lazy list composes its rows only when measured).
            ((ViewRootForTest) v).measureAndLayoutForTest();
            collect(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), b);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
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
        StringBuilder b = new StringBuilder("|");
        collect(node, b);
        if (onClick == null || !b.toString().contains("|" + text + "|")) return false;
        onClick.getAction().invoke();
        return true;
    }
}
