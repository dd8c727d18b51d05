package com.albelix.clubsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.albelix.home.MainActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home2.HomeFragment;
import app.session.AppSession;
import club.Club;
import support.Screens;
import support.StartedApp;

/** Part 11's jobs: club search and choice. */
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
}
