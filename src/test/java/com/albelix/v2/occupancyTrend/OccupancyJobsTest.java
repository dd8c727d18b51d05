package com.albelix.v2.occupancyTrend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.albelix.module.AchievementsModule;
import com.albelix.module.Module;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.jvm.functions.Function0;

import support.SignedInMember;
import support.StartedApp;

/** The occupancy trend screen against the stand-in's visits of club 1. */
@RunWith(RobolectricTestRunner.class)
public class OccupancyJobsTest {

    private static Activity open(Module module) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OccupancyTrendActivity.class);
        if (module != null) intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, module));
        return Robolectric.buildActivity(OccupancyTrendActivity.class, intent).setup().get();
    }

    private static Module gym() {
        Module module = new AchievementsModule();
        module.name = "Gym";
        module.clubId = 1;
        return module;
    }

    /** The live count, and today's usual count per hour as bars (6:00 to 21:00, busiest at 11 and 17). */
    @Test
    public void showsTheLiveCountAndTodaysTrend() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = open(gym());
            assertTrue(StartedApp.await(() -> texts(screen).contains("3|people|currently in the gym|"), 10000));
            assertTrue(StartedApp.await(() -> chart(screen.getWindow().getDecorView()) != null, 10000));
            BarDataSet bars = chart(screen.getWindow().getDecorView()).getData().getDataSets().get(0);
            assertEquals(16, bars.getEntryCount());
            assertEquals(6f, bars.getEntryForIndex(0).getX(), 0f);
            assertEquals(7f, bars.getEntryForIndex(5).getY(), 0f);
            assertTrue(texts(screen), texts(screen).contains("Peak|7|11:00|"));
        }
    }

    /** A trend that can't load shows why instead of bars; the live count still shows. No module: no screen. */
    @Test
    public void aTrendThatCannotLoadShowsNoBarsAndNoModuleClosesTheScreen() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            app.server.table("outages").put("GET /sl/clubs/1/occupancy/trend", "down");
            Activity screen = open(gym());
            assertTrue(StartedApp.await(() -> texts(screen).contains("3|people|currently in the gym|"), 10000));
            assertNull(chart(screen.getWindow().getDecorView()));
            assertTrue(texts(screen), !texts(screen).contains("Peak|"));

            assertTrue(open(null).isFinishing());
        }
    }

    /** Tapping tomorrow's tab selects it (the tabs wrap round the week, today's first). */
    @Test
    public void tappingADayTabSelectsThatDay() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = open(gym());
            String tomorrow = java.time.LocalDate.now().plusDays(1).getDayOfWeek()
                    .getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.getDefault());
            assertTrue(StartedApp.await(() -> chart(screen.getWindow().getDecorView()) != null, 10000));
            assertTrue(texts(screen), !texts(screen).contains(tomorrow + ". Day tab selected|"));
            // The tabs scroll to today once the trend is in, bringing tomorrow's into view.
            assertTrue(texts(screen), StartedApp.await(() -> click(screen.getWindow().getDecorView(), tomorrow), 10000));
            assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains(tomorrow + ". Day tab selected|"), 10000));
        }
    }

    private static boolean click(View v, String text) {
        if (v instanceof ViewRootForTest && click(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean click(SemanticsNode node, String text) {
        AccessibilityAction<Function0<Boolean>> onClick = (AccessibilityAction<Function0<Boolean>>)
                SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        StringBuilder b = new StringBuilder("|");
        collect(node, b);
        if (onClick != null && b.toString().contains("|" + text + "|")) return onClick.getAction().invoke();
        for (SemanticsNode child : node.getChildren()) if (click(child, text)) return true;
        return false;
    }

    private static BarChart chart(View v) {
        if (v instanceof BarChart) return (BarChart) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BarChart found = chart(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The texts that the activity's Compose views show, joined. */
    private static String texts(Activity activity) {
        StringBuilder b = new StringBuilder();
        collect(activity.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof ViewRootForTest) collect(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), b);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    private static void collect(SemanticsNode node, StringBuilder b) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) for (AnnotatedString t : text) b.append(t.getText()).append('|');
        List<String> said = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        if (said != null) for (String t : said) b.append(t).append('|');
        for (SemanticsNode child : node.getChildren()) collect(child, b);
    }
}
