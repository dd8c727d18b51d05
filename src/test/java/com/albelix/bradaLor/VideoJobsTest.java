package com.albelix.bradaLor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.DeepLinkIntentFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import support.SignedInTest;
import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/** The jobs of on-demand video, each from the tile or link that opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends SignedInTest {
    /** The video module's screen, opened as its home tile opens it. */
    private Activity tabs() throws Exception {
        Module module = Module.getModule(new JSONObject(app.server.table("modules").get("21").toString()));
        Intent intent = DeepLinkIntentFactory.buildModuleIntent(app.context, module);
        return Robolectric.buildActivity(BradaLorTabActivity.class, intent).setup().get();
    }

    /** The screen that a link of the video module opens, through the module loader as the app does. */
    private Activity open(String link) {
        Intent intent = ActivityUtils.resolveDeepLinkIntents(app.context, link).get(0);
        Activity loader = Robolectric.buildActivity(ModuleLoaderActivity.class, intent).setup().get();
        return StartedApp.next(loader, 10000);
    }

    private static boolean shows(Activity a, String text) {
        return Screens.texts(a).contains(text);
    }

    private static void assertShows(Activity a, String text) {
        assertNotNull(a);
        assertTrue(Screens.texts(a), Screens.shows(a, text));
    }

    @Test
    public void videoTabsShowTheLibrarysStrips() throws Exception {
        Activity tabs = tabs();
        assertShows(tabs, "Morning yoga");
        assertTrue(shows(tabs, "New videos"));
    }

    /** From the Videos tile: a strip's "View all" lists its videos, and a row opens its video. */
    @Test
    public void viewAllOfAStripListsItsVideosAndARowOpensOne() throws Exception {
        Activity tabs = Screens.pressTile(Screens.home(app, "Videos"), "Videos");
        assertShows(tabs, "View all");
        Screens.tap(tabs, "View all");
        Activity loader = StartedApp.next(tabs, 5000);
        Activity playlist = StartedApp.next(loader, 10000);
        assertTrue(String.valueOf(playlist), playlist instanceof PlayListViewAllActivity);
        assertShows(playlist, "HIIT blast");
        Screens.tap(playlist, "HIIT blast");
        Activity detail = StartedApp.next(StartedApp.next(playlist, 5000), 10000);
        assertTrue(String.valueOf(detail), detail instanceof PlayListActivityDetail);
        assertShows(detail, "HIIT blast");
    }

    @Test
    public void liveStreamsListTheLiveVideos() {
        Activity live = open("mfa://module/21/livestreams/w-live");
        assertTrue(String.valueOf(live), live instanceof LiveStreamViewAllActivity);
        assertShows(live, "Live spin class");
    }

    /** A live class planned for tomorrow is listed once the member moves to tomorrow with the next day's arrow. */
    @Test
    public void liveStreamsOfTomorrowShowAfterTheNextDaysArrow() throws Exception {
        Calendar noonTomorrow = Calendar.getInstance();
        noonTomorrow.add(Calendar.DATE, 1);
        noonTomorrow.set(Calendar.HOUR_OF_DAY, 12);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject spin = new JSONObject(app.server.table("videos").get("v4").toString());
        app.server.table("videos").put("v4", spin.put("plannedStart", utc.format(noonTomorrow.getTime())).toString());
        LiveStreamViewAllActivity live = (LiveStreamViewAllActivity) open("mfa://module/21/livestreams/w-live");
        assertShows(live, "No data found");
        Screens.touch(live.nextDateButton);
        assertShows(live, "Live spin class");
    }

    @Test
    public void playlistDetailsShowTheVideo() throws Exception {
        Activity detail = open("mfa://module/21/video/v2");
        assertTrue(String.valueOf(detail), detail instanceof PlayListActivityDetail);
        assertShows(detail, "HIIT blast");
    }

    @Test
    public void recentlyViewedListsTheVideosWhoseDetailsWereOpened() throws Exception {
        assertShows(open("mfa://module/21/video/v3"), "Core strength");
        Activity recent = open("mfa://module/21/recently_viewed");
        assertTrue(String.valueOf(recent), recent instanceof RecentlyViewedActivity);
        assertShows(recent, "Core strength");
        assertTrue(!shows(recent, "HIIT blast"));
    }

    @Test
    public void filterTabShowsTheVideosOfThePickedTags() throws Exception {
        BradaLorTabActivity tabs = (BradaLorTabActivity) tabs();
        // The library's answer shows the filter tab, since the module offers discovery.
        assertShows(tabs, "Morning yoga");
        tabs.findViewById(R.id.action_filter).performClick();
        assertShows(tabs, "Hard");
        Screens.tap(tabs, "Hard");
        Screens.tap(tabs, "Show results");
        Activity results = StartedApp.next(tabs, 5000);
        assertTrue(String.valueOf(results), results instanceof FilterSearchResultsActivity);
        assertShows(results, "Core strength");
        assertTrue(shows(results, "HIIT blast") && !shows(results, "Morning yoga"));
    }

    @Test
    public void favouriteMarkedOnTheDetailsIsListed() throws Exception {
        PlayListActivityDetail detail = (PlayListActivityDetail) open("mfa://module/21/video/v3");
        // The favourite button works once the loaded stream is shown.
        assertTrue(StartedApp.await(() -> detail.findViewById(R.id.fav_button).hasOnClickListeners(), 10000));
        detail.findViewById(R.id.fav_button).performClick();
        assertTrue(StartedApp.await(() -> String.valueOf(app.server.table("videoFavourites").get(SignedInMember.MEMBER_ID)).contains("v3"), 10000));
        assertShows(open("mfa://module/21/fav"), "Core strength");
    }

    /** From the Videos tile: the Recently viewed tab's completed workouts strip, then its "View all". */
    @Test
    public void completedWorkoutsOpenFromTheRecentlyViewedTab() throws Exception {
        Activity home = Screens.home(app, "Videos");
        // The member finished a workout on another device.
        String member = mf.UserStore.getMFUserForCurrentAccount().getMemberId();
        app.server.table("videosCompleted").put(member, "[\"v1\"]");
        app.server.table("videoSessions").put(member + "|v1", "2026-12-01T10:00:00.000Z");
        Activity tabs = Screens.pressTile(home, "Videos");
        assertShows(tabs, "Morning yoga");
        tabs.findViewById(R.id.action_history).performClick();
        assertShows(tabs, "Completed workouts|View all");
        Screens.tap(tabs, "View all");
        Activity workouts = StartedApp.next(StartedApp.next(tabs, 5000), 10000);
        assertTrue(String.valueOf(workouts), workouts instanceof CompletedWorkoutsActivity);
        assertShows(workouts, "Morning yoga");
    }

    /** A video watched late yesterday is listed under Yesterday the next morning too: days go by the calendar. */
    @Test
    public void recentlyViewedListsAVideoWatchedLateYesterdayUnderYesterday() throws Exception {
        Calendar lateYesterday = Calendar.getInstance();
        lateYesterday.add(Calendar.DATE, -1);
        lateYesterday.set(Calendar.HOUR_OF_DAY, 23);
        lateYesterday.set(Calendar.MINUTE, 59);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        app.server.table("videosRecentlyViewed").put(SignedInMember.MEMBER_ID, "[\"v1\"]");
        app.server.table("videoSessions").put(SignedInMember.MEMBER_ID + "|v1", utc.format(lateYesterday.getTime()));
        assertShows(open("mfa://module/21/recently_viewed"), "Yesterday|Morning yoga");
    }

    @Test
    public void tagPageListsTheTagsVideos() {
        Activity tag = open("mfa://module/21/tag/t-hard");
        assertTrue(String.valueOf(tag), tag instanceof TagListActivity);
        assertShows(tag, "Core strength");
    }

    /** On a phone's screen, the tag page's filter sheet: a level ticked then Cancel leaves the list as it was; ticked then Filter filters it. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void tagPageFilterSheetsCancelKeepsTheVideosAndFilterNarrowsThem() {
        TagListActivity tag = (TagListActivity) open("mfa://module/21/tag/t-hiit");
        assertShows(tag, "Live spin class");
        for (String button : new String[] {"Cancel", "Filter"}) {
            Screens.touch(tag.filterButton);
            assertTrue(Screens.dialogShows("Found 2 items") && Screens.dialogShows("Hard"));
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Screens.touch(sheet, "Hard");
            // The count of what the picked tags find, asked for at each pick.
            assertTrue(Screens.dialogShows("Found 1 item|"));
            Screens.touch(sheet, button);
            boolean filtered = button.equals("Filter");
            assertTrue(Screens.texts(tag), StartedApp.await(() -> !tag.swipeRefresh.isRefreshing() && shows(tag, "HIIT blast") && shows(tag, "Live spin class") != filtered, 10000));
        }
    }

    @Test
    public void unknownTagShowsThatNothingIsFound() {
        assertShows(open("mfa://module/21/tag/t-none"), "No data found");
    }
}
