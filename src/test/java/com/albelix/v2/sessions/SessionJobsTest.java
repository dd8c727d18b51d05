package com.albelix.v2.sessions;

import static org.junit.Assert.assertTrue;
import static support.Screens.composeClick;
import static support.Screens.composeShows;
import static support.Screens.composeTexts;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import support.SignedInTest;
import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/** The jobs of the sessions screens, each from the intent the program builds, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest extends SignedInTest {
    /** The sessions screen, opened as its home tile opens it. */
    private Activity sessions() throws Exception {
        return Screens.openModule(app, "54");
    }

    @Test
    public void sessionsListShowsTheDaysSessions() throws Exception {
        // From the start: splash, home, the Sessions tile pressed.
        Activity screen = Screens.pressTile(Screens.home(app, "Sessions"), "Sessions");
        boolean shown = composeShows(screen, "Yoga");
        assertTrue(composeTexts(screen), shown);
        assertTrue(composeTexts(screen), composeTexts(screen).contains("Spin") && composeTexts(screen).contains("BOOK"));
        // Each card's status badge: a class with spaces left reads as available.
        assertTrue(composeTexts(screen), composeTexts(screen).contains("Available"));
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
        assertTrue(composeShows(screen, "BOOK"));
        assertTrue(composeClick(screen, "BOOK"));
        boolean booked = StartedApp.await(() -> bookedClasses() > 0, 10000);
        assertTrue(app.server.log.toString(), booked);
        // The list is loaded again and the session's badge tells it is booked.
        assertTrue(composeTexts(screen), composeShows(screen, "Booked"));
    }

    @Test
    public void aBookingTheServerRefusesShowsItsAnswer() throws Exception {
        Activity screen = sessions();
        assertTrue(composeShows(screen, "BOOK"));
        // Others take every class's last places after the list was loaded: the server answers 409.
        for (Object stored : app.server.table("mfClasses").values()) {
            JSONObject mfClass = (JSONObject) stored;
            while (mfClass.getJSONArray("booked").length() < mfClass.getInt("capacity")) mfClass.getJSONArray("booked").put("someone else");
        }
        assertTrue(composeClick(screen, "BOOK"));
        assertTrue(composeTexts(screen), composeShows(screen, "There are no places left in this class."));
    }

    @Test
    public void choosingAnotherDayShowsThatDaysSessions() throws Exception {
        Activity screen = sessions();
        assertTrue(composeShows(screen, "BOOK"));
        assertTrue(composeClick(screen, "BOOK"));
        assertTrue(composeTexts(screen), composeShows(screen, "Booked"));
        // Tomorrow's classes are not booked.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(composeClick(screen, String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH))));
        assertTrue(composeTexts(screen), StartedApp.await(() -> !composeTexts(screen).contains("Booked") && composeTexts(screen).contains("Yoga"), 10000));
    }

    @Test
    public void aServerThatCannotBeReachedShowsAnErrorInsteadOfSessions() throws Exception {
        // The member API's base points where no server listens.
        app.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", "http://127.0.0.1:1/sl").commit();
        Activity screen = sessions();
        // Before any answer the screen shows its empty state; the failure replaces it.
        boolean failed = StartedApp.await(() -> composeTexts(screen).toLowerCase().contains("error"), 10000);
        assertTrue(composeTexts(screen), failed && !composeTexts(screen).contains("Yoga") && !composeTexts(screen).contains("No classes yet."));
    }

    @Test
    public void searchingFiltersTheDaysSessions() throws Exception {
        Activity screen = sessions();
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("Yoga") && composeTexts(screen).contains("Spin"), 10000));
        // The top bar's search icon turns the search bar on; the query keeps the matching sessions.
        assertTrue(composeClick(screen, "Search"));
        Screens.composeType(screen, "spi");
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("Spin") && !composeTexts(screen).contains("Yoga"), 10000));
        // A query that nothing matches tells that the list is empty.
        Screens.composeType(screen, "zumba");
        assertTrue(composeTexts(screen), StartedApp.await(() -> !composeTexts(screen).contains("Spin") && composeTexts(screen).contains("No sessions found"), 10000));
    }

    @Test
    public void theTopBarsCartBadgeCountsTheMembersCart() throws Exception {
        app.server.table("mfCart").put(SignedInMember.MEMBER_ID, "{\"cartId\":\"c1\",\"items\":[{\"id\":\"a\"},{\"id\":\"b\"}]}");
        Activity screen = sessions();
        // The badge beside the basket icon shows the cart's count.
        assertTrue(composeTexts(screen), composeShows(screen, "|Basket|2|"));
    }

    @Test
    public void aCartCountThatFailsCountsNothingButKeepsTheSessions() throws Exception {
        app.server.table("mfCart").put(SignedInMember.MEMBER_ID, "{\"cartId\":\"c1\",\"items\":[{\"id\":\"a\"},{\"id\":\"b\"}]}");
        app.server.table("outages").put("GET /sl/member/info", "down");
        Activity screen = sessions();
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("Yoga") && composeTexts(screen).contains("|Basket|"), 10000));
        // A failed count reads as an empty cart: the basket shows without a badge.
        assertTrue(composeTexts(screen), !composeTexts(screen).contains("|Basket|2|"));
    }
}
