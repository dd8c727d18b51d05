package com.albelix.v2.fitness;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/**
 * The fitness screens as the home screen's challenges tile opens them (a FITNESS module): explore,
 * an explore widget's "see all", a challenge's details and joining it there.
 */
@RunWith(RobolectricTestRunner.class)
public class FitnessScreensJobsTest {

    /** Waits (at most 10 s each) until the screen shows each text. */
    private static void expect(Activity a, String... shown) {
        for (String text : shown) {
            if (!Screens.composeShows(a, text)) {
                fail(text + " not in " + Screens.composeTexts(a));
            }
        }
    }

    @Test
    public void theChallengesTileOpensExploreWhoseSeeAllLeadsToAChallengesDetails() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = Screens.openModule(app, "18");
            assertTrue(screen instanceof FitnessActivity);
            // Explore: the trending challenges' banner and the grid of those open to join.
            expect(screen, "Trending|", "10k steps a day|", "Open to join|", "Swim 5 km|");
            assertTrue(Screens.composeClick(screen, "See all >"));
            expect(screen, "Trending|", "10k steps a day|");
            assertFalse(Screens.composeTexts(screen), Screens.composeTexts(screen).contains("Swim 5 km"));
            assertTrue(Screens.composeClick(screen, "10k steps a day"));
            // The member takes part already: their progress, and no join button.
            expect(screen, "Your progress|");
            assertTrue(Screens.composeTexts(screen), Screens.composeTexts(screen).contains("10k steps a day|") && !Screens.composeTexts(screen).contains("Join challenge"));
        }
    }

    /**
     * From the Challenges tile, as a new member: a challenge open to join, its dates as the list
     * shows them, its participants' list ("View list >", a bottom sheet), then joining it on its
     * details, which then show the member's rank and the participants, and its leaderboard with the member.
     */
    @Test
    public void fromTheTileAChallengesParticipantsAreListedAndItIsJoined() throws Exception {
        try (StartedApp app = new StartedApp()) {
            // Frames come as the clock moves, as a device's vsync paces them: the participants'
            // sheet holds a Compose popup (its drag handle's tooltip) that asks for a frame on
            // every frame, and Robolectric's default choreographer moves the clock on for each
            // frame asked for, so idling the main looper would never end.
            ShadowChoreographer.setPaused(true);
            // The one taking part already, by name.
            app.server.table("members").put("m-2", "{'profile':{'firstName':'Sam','lastName':'Taylor'}}");
            app.server.table("members").put("m-3", "{'profile':{'firstName':'Alex','lastName':'Brown'}}");
            app.server.table("challenges").put("c3", "{'id':'c3','title':'Row 20 km','type':'DISTANCE','startDate':'2099-12-13T00:00Z',"
                    + "'endDate':'2100-01-04T00:00Z','isTrending':false,'participants':['m-2','m-3']}");
            Activity screen = Screens.pressTile(Screens.firstStart(app, "Challenges"), "Challenges");
            expect(screen, "Row 20 km|");
            assertTrue(Screens.composeClick(screen, "Row 20 km"));
            expect(screen, "|13 Dec| - |4 Jan|", "Participants|", "Join challenge|");
            assertFalse(Screens.composeTexts(screen), Screens.composeTexts(screen).contains("You joined"));
            sheetShows(screen, "View list >", "|1|ST|Sam Taylor|");

            assertTrue(Screens.composeClick(screen, "Join challenge"));
            // Loaded again, the challenge shows the member taking part: the third of three.
            expect(screen, "Your rank|3|rd|out of 3|", "You joined|", "|1|ST|Sam Taylor|2|AB|Alex Brown|3|");
            assertFalse(Screens.composeTexts(screen), Screens.composeTexts(screen).contains("Join challenge"));
            // The leaderboard, loaded before the join, is loaded again: the member is third on it.
            sheetShows(screen, "View leaderboard >", "|2|AB|Alex Brown||3|M|");
        }
    }

    /** Explore's grid of challenges open to join shows an odd count of them, the last alone in its row. */
    @Test
    public void exploresGridShowsEachOfThreeChallengesOpenToJoin() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            for (String[] c : new String[][] {{"c3", "Row 20 km"}, {"c4", "Cycle 100 km"}}) {
                app.server.table("challenges").put(c[0], "{'id':'" + c[0] + "','title':'" + c[1] + "','type':'DISTANCE','startDate':'2099-12-13T00:00Z',"
                        + "'endDate':'2100-01-04T00:00Z','isTrending':false,'participants':['m-2']}");
            }
            Activity screen = Screens.openModule(app, "18");
            expect(screen, "Open to join|", "Swim 5 km|", "Row 20 km|", "Cycle 100 km|");
        }
    }

    /** Presses the link, waits until the sheet that it opens shows the rows, and closes the sheet. */
    private static void sheetShows(Activity screen, String link, String rows) {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(Screens.composeClick(screen, link));
        assertTrue(StartedApp.await(() -> ShadowDialog.getLatestDialog() != before
                && Screens.composeTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(rows), 10000));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.onBackPressed();
        // Closed, the sheet leaves the composition (with its popup, which would go on asking for frames).
        assertTrue(StartedApp.await(() -> !sheet.isShowing(), 10000));
    }

    /** A join that the server refuses shows the server's reason: the challenge ended meanwhile. */
    @Test
    public void aRefusedJoinShowsTheServersReason() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Activity screen = Screens.pressTile(Screens.home(app, "Challenges"), "Challenges");
            expect(screen, "Swim 5 km|");
            assertTrue(Screens.composeClick(screen, "Swim 5 km"));
            expect(screen, "Join challenge|");
            app.server.table("challenges").put("c2", new org.json.JSONObject(app.server.table("challenges").get("c2").toString())
                    .put("endDate", "2000-01-01T00:00Z").toString());
            assertTrue(Screens.composeClick(screen, "Join challenge"));
            expect(screen, "This challenge has ended|");
        }
    }
}
