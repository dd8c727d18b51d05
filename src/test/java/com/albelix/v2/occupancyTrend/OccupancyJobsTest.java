/*
 * Tests that the occupancy trend screen opens from a type-31 module and shows a live count plus an
 * hourly bar chart for a chosen day, and that a failed trend read or a missing module is handled.
 * Each test starts its own StartedApp in try-with-resources, signs in, opens the screen through
 * open, then polls the screen's texts and view tree until the asynchronous loads land. The chart
 * helper finds the bar chart by walking the view tree, and a null result means no bars were drawn.
 */
package com.albelix.v2.occupancyTrend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/** The occupancy trend screen against the stand-in's visits of club 1. */
@RunWith(RobolectricTestRunner.class)
public class OccupancyJobsTest {

    /** The screen as an occupancy trend module (type 31) opens it; with no module, a bare intent. */
    private static Activity open(Module module) {
        // A null module gets a bare intent aimed straight at the activity; otherwise the deep-link
        // factory picks the target from the module, and the next line checks that it picked this
        // screen.
        Intent intent = module == null ? new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OccupancyTrendActivity.class)
                : DeepLinkIntentFactory.buildModuleIntent(org.robolectric.RuntimeEnvironment.getApplication(), module);
        assertEquals(OccupancyTrendActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views and first loads
        // are under way when it is returned.
        return Robolectric.buildActivity(OccupancyTrendActivity.class, intent).setup().get();
    }

    private static Module gym() throws Exception {
        // clubId 1 matches the club in the trend path that the outage test disables, so both tests
        // read the same club.
        return Module.getModule(new JSONObject().put("id", 31).put("type", 31).put("name", "Gym").put("clubId", 1));
    }

    /** The live count, and today's usual count per hour as bars (6:00 to 21:00, busiest at 11 and 17). */
    @Test
    public void showsTheLiveCountAndTodaysTrend() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = open(gym());
            // Texts are matched as one '|'-joined string, so the count, "people" and the caption
            // must appear in this order with nothing between them.
            assertTrue(StartedApp.await(() -> Screens.composeTexts(screen).contains("3|people|currently in the gym|"), 10000));
            // The chart is only added once the trend has loaded, so it is awaited rather than
            // looked up at once.
            assertTrue(StartedApp.await(() -> chart(screen.getWindow().getDecorView()) != null, 10000));
            BarDataSet bars = chart(screen.getWindow().getDecorView()).getData().getDataSets().get(0);
            // Sixteen bars means one per hour from 6 to 21 inclusive (21 − 6 + 1 = 16), and the
            // first bar's x is the hour 6.
            assertEquals(16, bars.getEntryCount());
            assertEquals(6f, bars.getEntryForIndex(0).getX(), 0f);
            // Index 5 is hour 11 (6 + 5), a busiest hour, so its y of 7 is also the value in the
            // "Peak|7|11:00" label.
            assertEquals(7f, bars.getEntryForIndex(5).getY(), 0f);
            assertTrue(Screens.composeTexts(screen), Screens.composeTexts(screen).contains("Peak|7|11:00|"));
        }
    }

    /** A trend that can't load shows why instead of bars; the live count still shows. No module: no screen. */
    @Test
    public void aTrendThatCannotLoadShowsNoBarsAndNoModuleClosesTheScreen() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            app.server.table("outages").put("GET /sl/clubs/1/occupancy/trend", "down");
            Activity screen = open(gym());
            assertTrue(StartedApp.await(() -> Screens.composeTexts(screen).contains("3|people|currently in the gym|"), 10000));
            // Checked at once, once the live count shows, not awaited, so it asserts that no chart
            // is present at that moment.
            assertNull(chart(screen.getWindow().getDecorView()));
            assertTrue(Screens.composeTexts(screen), !Screens.composeTexts(screen).contains("Peak|"));

            // Without a module the bare intent is used, and the screen finishes itself during
            // setup.
            assertTrue(open(null).isFinishing());
        }
    }

    /** Tapping tomorrow's tab selects it (the tabs wrap round the week, today's first). */
    @Test
    public void tappingADayTabSelectsThatDay() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = open(gym());
            // Tomorrow's short day name in the default locale, which is the form the test expects
            // the tab labels to use.
            String tomorrow = java.time.LocalDate.now().plusDays(1).getDayOfWeek()
                    .getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.getDefault());
            assertTrue(StartedApp.await(() -> chart(screen.getWindow().getDecorView()) != null, 10000));
            assertTrue(Screens.composeTexts(screen), !Screens.composeTexts(screen).contains(tomorrow + ". Day tab selected|"));
            // The tabs scroll to today once the trend is in, bringing tomorrow's into view.
            assertTrue(Screens.composeTexts(screen), StartedApp.await(() -> Screens.composeClick(screen, tomorrow), 10000));
            assertTrue(Screens.composeTexts(screen), StartedApp.await(() -> Screens.composeTexts(screen).contains(tomorrow + ". Day tab selected|"), 10000));
        }
    }

    /**
     * Depth-first, pre-order search that returns the first BarChart found, or null. For a view
     * that is not a ViewGroup the loop condition is false at once, so leaves end the recursion.
     */
    private static BarChart chart(View v) {
        if (v instanceof BarChart) return (BarChart) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BarChart found = chart(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
