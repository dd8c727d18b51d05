/*
 * Robolectric tests that open the BL class schedule, event type and course screens from the
 * intents Part7.tile builds, then drive them against the in-process test server whose tables each
 * test reads or edits first. Screens are followed with StartedApp.next, and each check polls with
 * StartedApp.await so asynchronous loads can finish. Booking checks read the class record in the
 * server's "blClasses" table rather than the screen. firstBlClass is the shared path from the BL
 * list to the details of its first class, and several booking tests build on it.
 */
package com.albelix.blClass;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.courses.ActivityCourseDetails;
import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.EventTypeDetailActivity;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.welveTra.Part7;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import support.Screens;
import support.StartedApp;
import support.StartedTest;

/** BL class, event type and course jobs, each from the screen that its home screen tile opens. */
@RunWith(RobolectricTestRunner.class)
public class ClassesJobsTest extends StartedTest {
    /**
     * Scans the class's "booked" array for an exact match of the member string; the class record
     * must carry that array.
     */
    private static boolean booked(JSONObject blClass, String member) {
        JSONArray booked = blClass.optJSONArray("booked");
        for (int i = 0; i < booked.length(); i++) if (member.equals(booked.optString(i))) return true;
        return false;
    }

    /**
     * Book with nobody logged in leads to the log-in screen; once Part7.logIn submits the member,
     * the test polls the server's record for "bl-0-0" until the member is listed, and the failure
     * message carries the server log and the screen's texts.
     */
    @Test
    public void blScheduleBookingAClassAsksForTheLogInAndBooksIt() {
        Intent tile = Part7.tile(app, 73);
        BLActivityScheduleDetails details = firstBlClass(tile);
        details.findViewById(R.id.book_button).performClick();
        Part7.logIn(details, R.id.gs_login_username, R.id.gs_login_password, R.id.gs_login_btn_login, "blmember", "password");
        // The polling below reads this object again on each try, so it sees the booking only if
        // the server updates this same record.
        JSONObject pilates = (JSONObject) app.server.table("blClasses").get("bl-0-0");
        assertTrue(app.server.log + Part7.texts(details), StartedApp.await(() -> booked(pilates, "blmember"), 10000));
    }

    /** A class booked after a log-in, then cancelled on a phone's screen: its place is free again and the details offer Book. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aBookedBlClassCancelledFreesItsPlaceAndOffersBook() {
        BLActivityScheduleDetails details = firstBlClass(Part7.tile(app, 73));
        Screens.touch(details.findViewById(R.id.book_button));
        Part7.logIn(details, R.id.gs_login_username, R.id.gs_login_password, R.id.gs_login_btn_login, "blmember", "password");
        JSONObject pilates = (JSONObject) app.server.table("blClasses").get("bl-0-0");
        assertTrue(app.server.log + Part7.texts(details), StartedApp.await(() -> booked(pilates, "blmember"), 10000));
        // The "Booked" dialog must be dismissed with OK first, so the latest dialog found later is
        // the cancel confirmation, not this one.
        assertTrue(Screens.dialogShows("Booked"));
        Screens.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.ok));
        // Cancel asks for confirmation; the booking is dropped only after YES is touched.
        Screens.touch(details.findViewById(R.id.cancel_button));
        assertTrue(Screens.dialogShows(details.getString(R.string.YES)));
        Screens.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.YES));
        assertTrue(app.server.log.toString(), StartedApp.await(() -> !booked(pilates, "blmember"), 10000));
        // After the cancellation the details switch back, showing Book again.
        assertTrue(Part7.texts(details), StartedApp.await(() -> details.findViewById(R.id.book_button).isShown(), 10000));
    }

    /** Three classes of ours on the day after tomorrow, added last (their ids after the others'): each day is headed once, in date order. */
    @Test
    public void blClassesAddedOutOfIdOrderHeadEachDayOnceInDateOrder() throws Exception {
        // Start time of the "bl-2-0" slot, in seconds, as the 3600L steps below show.
        long nine = ((JSONObject) app.server.table("blClasses").get("bl-2-0")).getJSONObject("slot").getLong("startTime");
        // Each copy takes i*4-6 to i*4-5 hours from that start: i=1 gives -2h to -1h, i=2 gives
        // +2h to +3h, i=3 gives +6h to +7h.
        for (int i = 1; i <= 3; i++) {
            // The toString round trip makes a separate copy, so the original "bl-2-0" record keeps
            // its own ids and times.
            JSONObject ours = new JSONObject(app.server.table("blClasses").get("bl-2-0").toString()).put("id", "ours-" + i).put("timeSlotId", "ours-" + i);
            ours.getJSONObject("slot").put("id", "ours-" + i).put("startTime", nine + (i * 4 - 6) * 3600L).put("endTime", nine + (i * 4 - 5) * 3600L);
            app.server.table("blClasses").put("ours-" + i, ours);
        }
        BLActivityScheduleList list = (BLActivityScheduleList) Part7.open(Part7.tile(app, 73));
        assertTrue(Part7.texts(list), StartedApp.await(() -> list.adapter.getItemCount() == 17, 10000));
        // Header ids never fall from one row to the next, so each day's rows stay together: one
        // heading per day, in date order.
        for (int i = 1; i < 17; i++) assertTrue("row " + i, list.adapter.getHeaderId(i - 1) <= list.adapter.getHeaderId(i));
    }

    /** A link to a class that is gone: Book (with the log-in it asks for), Book again and Cancel send nothing and keep the screen. */
    @Test
    public void aClassThatCannotLoadIsNeitherBookedNorCancelled() {
        // The BL tile's extras plus an article id that the classes table does not hold.
        Intent link = new Intent(app.context, BLActivityScheduleDetails.class).putExtras(Part7.tile(app, 73)).putExtra("detail_view_article_id", "bl-gone");
        BLActivityScheduleDetails details = (BLActivityScheduleDetails) Part7.open(link);
        details.findViewById(R.id.book_button).performClick();
        Part7.logIn(details, R.id.gs_login_username, R.id.gs_login_password, R.id.gs_login_btn_login, "blmember", "password");
        details.findViewById(R.id.book_button).performClick();
        details.findViewById(R.id.cancel_button).performClick();
        assertTrue(Screens.dialogShows(details.getString(R.string.YES)));
        Screens.tapInDialog(details.getString(R.string.YES));
        // Runs work posted by the YES tap before the log and screen are checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // No request path in the server log contains "/bl/bookings", and the screen is still open.
        assertTrue(app.server.log.toString(), !app.server.log.toString().contains("/bl/bookings") && !details.isFinishing());
    }

    /** The class list's back end down for a while: the list offers Retry, which loads the classes once it is back. */
    @Test
    public void aFailedBlListLoadOffersRetryThatLoadsIt() {
        // An entry in "outages" keyed by the request line makes that request fail with the given
        // message until the table is cleared.
        app.server.table("outages").put("POST /bl/classes", "Down for maintenance");
        BLActivityScheduleList list = (BLActivityScheduleList) Part7.open(Part7.tile(app, 73));
        assertTrue(Part7.texts(list), StartedApp.await(() -> Part7.shows(list, "Retry"), 10000));
        app.server.table("outages").clear();
        Screens.tap(list, "Retry");
        assertTrue(Part7.texts(list), StartedApp.await(() -> Part7.shows(list, "Pilates"), 10000));
    }

    @Test
    public void eventTypesListTheCategoriesAndOneOpensItsDetails() {
        // The event types list, expected to show its three categories in the given order.
        EventTypeListActivity list = (EventTypeListActivity) Part7.open(Part7.tile(app, 52));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(Part7.texts(list), StartedApp.await(() -> Part7.shows(list, "Mind and body|Cycling|Swimming|"), 10000));
        // Tapping the first row, "Mind and body", opens its details.
        Part7.tap(rows, 0);
        Activity details = StartedApp.next(list, 5000);
        assertTrue(String.valueOf(details), details instanceof EventTypeDetailActivity);
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "Mind and body"), 5000));
    }

    @Test
    public void coursesListTodaysCoursesAndOneOpensItsDetails() {
        CoursesListActivity list = (CoursesListActivity) Part7.open(Part7.tile(app, 74));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array:
        // Sunday gives "Family swim", Saturday "Climbing club".
        String today = new String[]{"Family swim", "Swimming lessons", "Junior tennis", "Adult pottery", "Beginners yoga", "Toddler gym",
                "Climbing club"}[java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1];
        assertTrue(Part7.texts(list), StartedApp.await(() -> Part7.shows(list, today), 10000));
        android.widget.ListView rows = list.findViewById(R.id.list_view);
        // Clicks position 0 with a view built by the list's own adapter, as a touch on the first
        // row would.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity details = StartedApp.next(list, 5000);
        assertTrue(String.valueOf(details), details instanceof ActivityCourseDetails);
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, today), 5000));
    }

    /** The BL tile's list, its first class (today's Pilates) tapped: its details. */
    private BLActivityScheduleDetails firstBlClass(Intent tile) {
        BLActivityScheduleList list = (BLActivityScheduleList) Part7.open(tile);
        // The list must show "Pilates" before its first row is tapped, or the row may not exist
        // yet.
        assertTrue(Part7.texts(list), StartedApp.await(() -> Part7.shows(list, "Pilates"), 10000));
        Part7.tap(list.recyclerView, 0);
        Activity details = StartedApp.next(list, 5000);
        assertTrue(String.valueOf(details), details instanceof BLActivityScheduleDetails);
        // Waits up to five seconds for the class's name; the result is not asserted, so callers
        // still get the details screen if the name is slow to show.
        StartedApp.await(() -> Part7.shows(details, "Pilates"), 5000);
        return (BLActivityScheduleDetails) details;
    }

    @Test
    public void aWrongBlPasswordIsToldAndLogsNobodyIn() {
        // The log-in screen is filled by hand rather than with Part7.logIn, so the failed attempt
        // can be checked on that screen.
        BLActivityScheduleDetails details = firstBlClass(Part7.tile(app, 73));
        details.findViewById(R.id.book_button).performClick();
        Activity login = StartedApp.next(details, 5000);
        ((android.widget.EditText) login.findViewById(R.id.gs_login_username)).setText("blmember");
        ((android.widget.EditText) login.findViewById(R.id.gs_login_password)).setText("wrong");
        login.findViewById(R.id.gs_login_btn_login).performClick();
        // Passes only once an alert dialog exists whose message contains the failed log-in text.
        assertTrue(StartedApp.await(() -> ShadowAlertDialog.getLatestDialog() != null && String.valueOf(((ShadowAlertDialog)
                Shadow.extract(ShadowAlertDialog.getLatestDialog())).getMessage()).contains(login.getString(R.string.sl_login_failed_error_message)), 10000));
        // The log-in screen stays open so the member can try again.
        assertTrue(!login.isFinishing());
        assertTrue(mf.UserStore.getUserByProviderId("73") == null);
    }

    @Test
    public void aCoursesModuleWithoutCoursesSaysSo() {
        // With the courses table emptied, the list load returns nothing and the screen shows its
        // No_Course_found text.
        app.server.table("courses").clear();
        CoursesListActivity list = (CoursesListActivity) Part7.open(Part7.tile(app, 74));
        assertTrue(Part7.texts(list), StartedApp.await(() -> Part7.shows(list, list.getString(R.string.No_Course_found)), 10000));
    }
}
