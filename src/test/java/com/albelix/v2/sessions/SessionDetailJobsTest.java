package com.albelix.v2.sessions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Screens.composeClick;
import static support.Screens.composeShows;
import static support.Screens.composeTexts;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.SignedInTest;
import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/**
 * A session's details, opened from its card in the sessions list, and what a member does there:
 * book, cancel, join the waitlist; against the stand-in's classes (today's Yoga is "mf-0-0").
 */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailJobsTest extends SignedInTest {
    /** The sessions list as its home tile opens it, then today's Yoga opened from its card. */
    private Activity yogaDetails() throws Exception {
        Activity screen = Screens.openModule(app, "54");
        assertTrue(composeTexts(screen), composeShows(screen, "|Spin|"));
        assertTrue(composeClick(screen, "Yoga"));
        // The list's other sessions are gone: the details show.
        assertTrue(composeTexts(screen), StartedApp.await(() -> !composeTexts(screen).contains("|Spin|"), 10000));
        return screen;
    }

    /** Presses the details' button and says Yes to its question. */
    private void pressAndConfirm(Activity screen, String button) {
        assertTrue(composeTexts(screen), composeShows(screen, "|" + button + "|"));
        assertTrue(composeClick(screen, button));
        assertTrue(composeTexts(screen), composeShows(screen, "|Yes|"));
        assertTrue(composeClick(screen, "Yes"));
    }

    private JSONObject yoga() {
        return (JSONObject) app.server.table("mfClasses").get("mf-0-0");
    }

    private boolean has(String list, String member) {
        JSONArray a = yoga().optJSONArray(list);
        return a != null && a.toString().contains("\"" + member + "\"");
    }

    @Test
    public void aSessionsCardOpensItsDetails() throws Exception {
        Activity screen = yogaDetails();
        String shown = composeTexts(screen);
        assertTrue(shown, shown.contains("|Yoga|") && shown.contains("|BOOK|") && shown.contains("Studio 1"));
    }

    @Test
    public void aShortDescriptionShowsWholeWithoutReadMore() throws Exception {
        yoga().put("description", "Bring a mat and water");
        Activity screen = yogaDetails();
        assertTrue(composeTexts(screen), composeShows(screen, "|Bring a mat and water|"));
        assertFalse(composeTexts(screen), composeTexts(screen).contains("read more"));
    }

    @Test
    public void bookingFromTheDetailsBooksTheSession() throws Exception {
        Activity screen = yogaDetails();
        pressAndConfirm(screen, "BOOK");
        assertTrue(app.server.log.toString(), StartedApp.await(() -> has("booked", SignedInMember.MEMBER_ID), 10000));
        // The details are read again: the booking can now be cancelled.
        assertTrue(composeTexts(screen), composeShows(screen, "|CANCEL|"));
    }

    @Test
    public void cancellingFromTheDetailsGivesThePlaceUp() throws Exception {
        yoga().getJSONArray("booked").put(SignedInMember.MEMBER_ID);
        Activity screen = yogaDetails();
        pressAndConfirm(screen, "CANCEL");
        assertTrue(app.server.log.toString(), StartedApp.await(() -> !has("booked", SignedInMember.MEMBER_ID), 10000));
        assertTrue(composeTexts(screen), composeShows(screen, "|BOOK|"));
    }

    @Test
    public void aFullSessionsDetailsJoinItsWaitlist() throws Exception {
        for (int i = 0; i < yoga().getInt("capacity"); i++) yoga().getJSONArray("booked").put("other-" + i);
        Activity screen = yogaDetails();
        assertFalse(composeTexts(screen), composeTexts(screen).contains("|BOOK|"));
        pressAndConfirm(screen, "ADD TO WAITLIST");
        assertTrue(app.server.log.toString(), StartedApp.await(() -> has("waitlist", SignedInMember.MEMBER_ID), 10000));
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("On waitlist")
                && !composeTexts(screen).contains("|ADD TO WAITLIST|"), 10000));
    }

    @Test
    public void aServerErrorWhileBookingIsToldAndBooksNothing() throws Exception {
        app.server.table("outages").put("POST /sl/schedule/classes/mf-0-0/book", "down for maintenance");
        Activity screen = yogaDetails();
        pressAndConfirm(screen, "BOOK");
        // The failure is told in the details' error message, which the member dismisses.
        assertTrue(composeTexts(screen), composeShows(screen, "|Dismiss|"));
        assertFalse(has("booked", SignedInMember.MEMBER_ID));
        assertTrue(composeClick(screen, "Dismiss"));
        assertTrue(composeTexts(screen), StartedApp.await(() -> !composeTexts(screen).contains("|Dismiss|")
                && composeTexts(screen).contains("|BOOK|"), 10000));
    }

    @Test
    public void aSessionThatCannotBeReadAgainIsToldAsAnError() throws Exception {
        // The details read the session again when they open; here the server fails that read.
        app.server.table("outages").put("GET /sl/schedule/classes/mf-0-0", "down for maintenance");
        Activity screen = yogaDetails();
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("|Error|")
                && composeTexts(screen).contains("|Dismiss|"), 10000));
    }
}
