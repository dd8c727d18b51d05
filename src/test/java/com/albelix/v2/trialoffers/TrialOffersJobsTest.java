package com.albelix.v2.trialoffers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Screens.composeClick;
import static support.Screens.composeShows;
import static support.Screens.composeTexts;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
            assertTrue(composeTexts(screen), composeShows(screen, "|Gym induction|"));
            assertTrue(composeTexts(screen), composeTexts(screen).contains("|Free swim|") && composeTexts(screen).contains("|Trial offers|"));
        }
    }

    /** Choosing an offer opens its free slots of today (the first day of its range), as the server lists them. */
    @Test
    public void choosingAnOfferShowsItsSlotsOfToday() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = Screens.openModule(app, "57");
            assertTrue(composeTexts(screen), StartedApp.await(() -> composeClick(screen, "Gym induction"), 10000));
            assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("10:00") && composeTexts(screen).contains("14:00"), 10000));
            assertFalse(composeTexts(screen), composeTexts(screen).contains("|Free swim|"));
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
