package com.albelix.v2.trialoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Screens.composeClick;
import static support.Screens.composeShows;
import static support.Screens.composeTexts;

import android.app.Activity;

import java.time.LocalDate;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.albelix.crashTracker.CrashDatabase;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/** The trial offers module (its home tile): the offers (services) that the server lists. */
@RunWith(RobolectricTestRunner.class)
public class TrialOffersJobsTest {

    /** The slot requests that the server got. */
    private static long slotRequests(StartedApp app) {
        synchronized (app.server.log) {
            return app.server.log.stream().filter("GET /sl/trialoffers/slots"::equals).count();
        }
    }

    /**
     * From the home tile: the offers, then an offer's slots a day a page, today's first. Pressing a
     * slot does nothing more (the first commit's slots route hands the list a callback that does
     * nothing); a day of the strip loads that day's slots.
     */
    @Test
    public void anOffersSlotsAreListedADayAPageAndPressingOneDoesNothingMore() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = Screens.pressTile(Screens.home(app, "Trial offers"), "Trial offers");
            assertTrue(composeTexts(screen), composeShows(screen, "|Free swim|"));
            assertTrue(composeTexts(screen), StartedApp.await(() -> composeClick(screen, "Gym induction"), 10000));
            assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("10:00") && composeTexts(screen).contains("14:00"), 10000));
            assertFalse(composeTexts(screen), composeTexts(screen).contains("|Free swim|"));
            assertTrue(composeTexts(screen), composeTexts(screen).contains("|Gym induction|"));
            long asked = slotRequests(app);

            assertTrue(composeTexts(screen), composeClick(screen, "10:00"));
            StartedApp.await(() -> false, 500);
            assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
            assertTrue(composeTexts(screen), composeTexts(screen).contains("10:00") && composeTexts(screen).contains("14:00"));
            assertEquals(asked, slotRequests(app));

            assertTrue(composeTexts(screen), composeClick(screen, String.valueOf(LocalDate.now().plusDays(1).getDayOfMonth())));
            assertTrue(composeTexts(screen), StartedApp.await(() -> slotRequests(app) == asked + 1 && composeTexts(screen).contains("10:00"), 10000));
        }
    }

    /** A day whose slots cannot be loaded leaves the app running, with no crash; once the server answers again, a day of the strip loads its slots. */
    @Test
    public void aDayWhoseSlotsCannotBeLoadedKeepsTheScreen() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            app.server.table("outages").put("GET /sl/trialoffers/slots", "down for maintenance");
            Activity screen = Screens.pressTile(Screens.home(app, "Trial offers"), "Trial offers");
            assertTrue(composeTexts(screen), StartedApp.await(() -> composeClick(screen, "Gym induction"), 10000));
            assertTrue(composeTexts(screen), StartedApp.await(() -> !composeTexts(screen).isEmpty() && slotRequests(app) > 0, 10000));
            StartedApp.await(() -> false, 1000);
            app.server.table("outages").remove("GET /sl/trialoffers/slots");
            assertTrue(composeTexts(screen), composeClick(screen, String.valueOf(LocalDate.now().plusDays(1).getDayOfMonth())));
            assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("10:00"), 10000));
            // The app records each crash it has: none.
            assertEquals(0, CompletableFuture.supplyAsync(() -> CrashDatabase.getDatabase(app.context).crashDao().getAllCrashes().size()).get().intValue());
        }
    }

    /** Slots that come without an id are all listed, each in its place. */
    @Test
    public void slotsWithoutAnIdAreAllListed() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            for (int hour : new int[]{8, 9}) {
                app.server.table("trialSlots").put("trial-2-noid-" + hour, new JSONObject().put("serviceId", "2").put("title", "Gym induction")
                        .put("startTime", LocalDate.now() + "T0" + hour + ":00Z").put("endTime", LocalDate.now() + "T0" + hour + ":30Z")
                        .put("durationMinutes", "30").toString());
            }
            Activity screen = Screens.pressTile(Screens.home(app, "Trial offers"), "Trial offers");
            assertTrue(composeTexts(screen), composeShows(screen, "|Free swim|"));
            assertTrue(composeTexts(screen), StartedApp.await(() -> composeClick(screen, "Gym induction"), 10000));
            assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("08:00") && composeTexts(screen).contains("09:00"), 10000));
        }
    }

    /** A module that names its offer opens on that offer's slots, titled with its name as it reads. */
    @Test
    public void aModuleThatNamesItsOfferOpensOnItsSlotsUnderItsName() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            // An offer of our own, which the module's filters name.
            app.server.table("trialServices").put("3", new JSONObject().put("id", "3").put("name", "Toddler splash session").toString());
            JSONObject home = new JSONObject(app.server.table("homeScreens").get("1").toString());
            JSONArray tiles = home.getJSONArray("tiles");
            for (int i = 0; i < tiles.length(); i++) {
                if (tiles.getJSONObject(i).getInt("moduleId") == 57) tiles.getJSONObject(i).getJSONObject("module").put("filters",
                        "{\"isServiceFilterApplied\":true,\"trialOffersFilters\":{\"serviceFilters\":{\"id\":\"3\",\"name\":\"Toddler splash session\"}}}");
            }
            app.server.table("homeScreens").put("1", home.toString());
            Activity screen = Screens.pressTile(Screens.home(app, "Trial offers"), "Trial offers");
            assertTrue(composeTexts(screen), composeShows(screen, "|Toddler splash session|"));
            assertFalse(composeTexts(screen), composeTexts(screen).contains("Free swim"));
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
            assertTrue(composeTexts(screen), composeShows(screen, ".json|"));
            assertFalse(composeTexts(screen), composeTexts(screen).contains("|Free swim|"));
        }
    }
}
