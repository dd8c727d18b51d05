package com.albelix.clubsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.albelix.home.MainActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.splash.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.clubs.ClubListFragment;
import app.clubs.ClubListNewFragment;
import app.home2.HomeFragment;
import app.session.AppSession;
import app.session.ClubService;
import club.Club;
import support.Screens;
import support.StartedApp;

/** Jobs: club search and choice. */
@RunWith(RobolectricTestRunner.class)
public class ClubJobsTest {

    /** From the start: the club search opens, a term finds the stand-in's club, choosing it opens the home. */
    @Test
    public void searchingForAClubAndChoosingItOpensTheHome() {
        try (StartedApp app = new StartedApp()) {
            Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
            while (current != null && !(current instanceof ClubSearchActivity)) current = StartedApp.next(current, 10000);
            ClubSearchActivity search = (ClubSearchActivity) current;
            assertNotNull(search);
            // No club is stored yet: the bar offers no Up, which would close the app.
            assertEquals(0, search.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            search.searchView.setQuery("brixton", true);
            ListView list = search.listView;
            assertTrue(StartedApp.await(() -> list.getAdapter().getCount() == 1, 10000));
            assertEquals("Brixton Recreation Centre", ((Club) list.getAdapter().getItem(0)).getName());

            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 2);
            assertEquals(2, AppSession.getInstance().getClubId());
            current = search;
            while (current != null && !(current instanceof MainActivity)) current = StartedApp.next(current, 10000);
            MainActivity main = (MainActivity) current;
            assertNotNull(String.valueOf(app.server.log), main);
            assertTrue(StartedApp.await(() -> main.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container) instanceof HomeFragment, 10000));

            // The chosen club's home shows every module's tile; pressed by touch, each opens its module's content.
            assertTrue(StartedApp.await(() -> Screens.find(main.getWindow().getDecorView(), "Appointments") != null, 10000));
            assertTrue(Screens.shows(Screens.pressTile(main, "Club info"), "Opening times"));
            assertTrue(Screens.shows(Screens.pressTile(main, "News"), "New spin studio"));
        }
    }

    /** A term that finds nothing says so; a search the server can't answer shows its error. */
    @Test
    public void noMatchAndAFailedSearchShowTheFlashMessage() {
        try (StartedApp app = new StartedApp()) {
            ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class).setup().get();
            search.searchView.setQuery("nowhere", true);
            assertTrue(StartedApp.await(() -> search.flashMessage.getVisibility() == View.VISIBLE, 10000));
            assertEquals(search.getString(R.string.No_Clubs_are_found), search.flashMessage.subTitleView.getText().toString());

            app.server.stop();
            search.flashMessage.hide(false);
            search.searchView.setQuery("brixton", true);
            assertTrue(StartedApp.await(() -> search.flashMessage.getVisibility() == View.VISIBLE, 10000));
            assertEquals(search.getString(R.string.club_search_default_error_message_title), search.flashMessage.titleView.getText().toString());
            assertEquals(0, search.listView.getAdapter().getCount());
        }
    }

    /** The home's Profile tab, then its My clubs row, once the profile lists its rows: the member's clubs. */
    private static Activity myClubs(StartedApp app, Activity home) {
        Screens.tap(home.findViewById(R.id.customBottomNav), "Profile");
        com.albelix.v2.profile.ProfileActivity profile = (com.albelix.v2.profile.ProfileActivity) StartedApp.next(home, 5000);
        app.profile.auth.ProfileViewModel model = new androidx.lifecycle.ViewModelProvider(profile).get(app.profile.auth.ProfileViewModel.class);
        assertTrue(StartedApp.await(() -> model.getCategories().getValue() != null, 10000));
        Screens.tapRow(profile.binding.recyclerView, "My clubs");
        return StartedApp.next(profile, 5000);
    }

    /** The main screen that the screen's club choice leads to (through the splash), once its home shows the server's tiles. */
    private static Activity homeAfter(StartedApp app, Activity from, int club) {
        Activity current = from;
        do current = StartedApp.next(current, 20000); while (current != null && !(current instanceof MainActivity));
        Activity main = current;
        assertNotNull(String.valueOf(app.server.log), main);
        assertEquals(club, AppSession.getInstance().getClubId());
        assertTrue(Screens.texts(main), StartedApp.await(() -> Screens.find(main.getWindow().getDecorView(), "Club info") != null, 10000));
        return main;
    }

    private static long homesAsked(StartedApp app) {
        synchronized (app.server.log) {
            return app.server.log.stream().filter(line -> line.startsWith("GET /proxy/mob/homeScreen/")).count();
        }
    }

    /** My clubs' add button (the Profile tab's My clubs row) searches; the club chosen there opens its home, loaded for it, with its tiles. */
    private static Activity lambethChosenBySearch(StartedApp app, Activity home) {
        Activity clubs = myClubs(app, home);
        clubs.findViewById(R.id.floating_action_button).performClick();
        ClubSearchActivity search = (ClubSearchActivity) StartedApp.next(clubs, 5000);
        assertTrue((search.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        search.searchView.setQuery("lambeth", true);
        ListView list = search.listView;
        assertTrue(StartedApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000));
        long asked = homesAsked(app);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 1);
        Activity main = homeAfter(app, search, 1);
        assertTrue(homesAsked(app) > asked);
        return main;
    }

    @Test
    public void aClubChosenBySearchOpensItsHomeWithItsTiles() {
        try (StartedApp app = new StartedApp()) {
            lambethChosenBySearch(app, Screens.firstStart(app, "Club info"));
        }
    }

    /** The home left with Back, then the app opened from the launcher (the splash, on the running session): the club's home, loaded again, with its tiles. */
    private static Activity openedAgain(StartedApp app, Activity home) {
        home.onBackPressed();
        assertTrue(home.isFinishing());
        long asked = homesAsked(app);
        Activity main = homeAfter(app, Robolectric.buildActivity(SplashActivity.class).setup().get(), AppSession.getInstance().getClubId());
        assertTrue(homesAsked(app) > asked);
        return main;
    }

    /** From the start, the app opened again after Back shows the club's home with its tiles, and again after a club switch. */
    @Test
    public void theAppOpenedAgainAfterBackShowsTheClubsHome() {
        try (StartedApp app = new StartedApp()) {
            Activity home = openedAgain(app, Screens.firstStart(app, "Club info"));
            openedAgain(app, lambethChosenBySearch(app, home));
        }
    }

    /** A club chosen from My clubs (the Profile tab), and one chosen back from the main screen's club list (the drawer's My clubs), stays chosen. */
    @Test
    public void aClubChosenFromEachClubListStaysChosen() throws Exception {
        try (StartedApp app = new StartedApp()) {
            Activity home = Screens.home(app, "Club info");
            ClubService.addClub(Club.fromJson(new JSONObject(app.server.table("clubs").get("2").toString())));
            Activity clubs = myClubs(app, home);
            Screens.tapRow(((ClubListNewFragment) ((androidx.fragment.app.FragmentActivity) clubs).getSupportFragmentManager()
                    .findFragmentById(android.R.id.content)).recyclerView, "Brixton Recreation Centre");
            MainActivity main = (MainActivity) homeAfter(app, clubs, 2);

            main.getNavigationView().getMenu().performIdentifierAction(R.id.my_clubs, 0);
            assertTrue(StartedApp.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ClubListFragment, 10000));
            Screens.tapRow(((ClubListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).recyclerView, "Lambeth Leisure Centre");
            homeAfter(app, main, 1);
        }
    }

    /** The toolbar home with two clubs stored: the drawer's other club touched opens that club's home at once, with its tiles; touched back, the first club's. */
    @Test
    public void theDrawersOtherClubOpensItsHome() throws Exception {
        try (StartedApp app = new StartedApp()) {
            // Brixton's home holds only the Club info tile; Lambeth's has News too.
            JSONObject brixton = new JSONObject(app.server.table("homeScreens").get("1").toString());
            app.server.table("homeScreens").put("2", brixton.put("tiles", new JSONArray().put(brixton.getJSONArray("tiles").get(0))).toString());
            MainActivity main = Screens.toolbarHomeFirstStart(app, "Club info");
            ClubService.addClub(new Club(1, "Lambeth Leisure Centre", "SE11 5HL", "London", "1 Kennington Lane", "GB", 1L, "acc-1"));

            Screens.tapInDrawer(main, "Lambeth Leisure Centre");
            MainActivity lambeth = (MainActivity) homeAfter(app, main, 1);
            assertEquals("Lambeth Leisure Centre", String.valueOf(lambeth.getSupportActionBar().getTitle()));
            assertNotNull(Screens.tile(lambeth, "News"));

            Screens.tapInDrawer(lambeth, "Brixton Recreation Centre");
            MainActivity brixtonHome = (MainActivity) homeAfter(app, lambeth, 2);
            assertEquals("Brixton Recreation Centre", String.valueOf(brixtonHome.getSupportActionBar().getTitle()));
            assertNull(Screens.tile(brixtonHome, "News"));
        }
    }
}
