/*
 * Tests the GS session screens reached from the home screen's "Gym sessions" tile: the list and
 * its badges, the details, log-in, booking for oneself or a linked member, top-ups and failed
 * bookings. Each test gets a fresh StartedApp from the @Before method, closed in the @After
 * method. Tests change server tables such as gsSessions and gsLinkedMembers before or during a
 * flow. They then drive views by id, confirm dialogs and log in, and check both the screen's texts
 * and what the server stored. Booking flows follow one order: press the main action, confirm, log
 * in, then press and confirm again to book.
 */
package com.albelix.welveTra;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import android.app.AlertDialog;

import com.albelix.lambethcouncil.R;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.module.WebModule;
import com.albelix.myfitapplib.gs.GSActivityPayment;

import org.json.JSONObject;
import org.parceler.Parcels;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StartedApp;

/** GS jobs, each from the screen that the home screen's GS tile opens. */
@RunWith(RobolectricTestRunner.class)
public class GsJobsTest {
    /**
     * Created in start and closed in stop, so no server or app state carries from one test to the
     * next.
     */
    private StartedApp app;

    @Before
    public void start() {
        app = new StartedApp();
        // This static field outlives each activity and each test, so it is cleared so that every
        // test starts booking for the account holder rather than a linked member chosen earlier.
        GSActivityScheduleList.linkedMemberId = null;
    }

    @After
    public void stop() {
        app.close();
    }

    /** The Sessions tile's list, its first session (today's badminton) tapped: its details. */
    private GSActivityScheduleDetails firstSession() {
        // The cast assumes the tile opens GSActivityScheduleList; any other screen fails here with
        // a ClassCastException.
        GSActivityScheduleList list = (GSActivityScheduleList) support.Screens.pressTile(support.Screens.home(app, "Gym sessions"), "Gym sessions");
        // Rows load asynchronously, so the test waits for Badminton before tapping row 0; tapping
        // earlier could hit an empty list.
        assertTrue(Part7.texts(list), StartedApp.await(() -> Part7.shows(list, "Badminton"), 10000));
        Part7.tap(list.recyclerView, 0);
        // Waits up to 5 seconds for the activity that the row tap starts from the list.
        Activity details = StartedApp.next(list, 5000);
        assertTrue(String.valueOf(details), details instanceof GSActivityScheduleDetails);
        return (GSActivityScheduleDetails) details;
    }

    private void logIn(Activity from, String user, String password) {
        Part7.logIn(from, R.id.username, R.id.password, R.id.login_button, user, password);
    }

    private void confirm() {
        // The latest dialog is the confirmation just raised by the main action button; if none was
        // shown this line fails the test.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theSessionsTileListsTheDaysSessionsAndARowOpensItsDetails() {
        GSActivityScheduleDetails details = firstSession();
        assertTrue(Part7.texts(details), Part7.shows(details, "Badminton"));
    }

    /**
     * The Sessions list tells today's sessions apart by their badges: Badminton with places, Circuit
     * training fully booked with two waiting, and a Yoga session fully booked without a waiting list.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void theSessionsListReadsPlacesAWaitingListAndFull() throws Exception {
        // Sessions are edited before the list opens, so its first load already reads the changed
        // badges.
        java.util.Map<String, Object> sessions = app.server.table("gsSessions");
        ((JSONObject) sessions.get("gs-0-1")).put("booked", new JSONObject().put("a", 1).put("b", 2)).put("waitListCount", 2);
        // The copy goes through a string round trip, so giving it a new id, title and a slotsTotal
        // of 0 leaves gs-0-0 unchanged; zero places with no waiting count should read "Full".
        sessions.put("gs-0-2", new JSONObject(sessions.get("gs-0-0").toString()).put("id", "gs-0-2").put("title", "Yoga").put("slotsTotal", 0));
        GSActivityScheduleList list = (GSActivityScheduleList) support.Screens.pressTile(support.Screens.home(app, "Gym sessions"), "Gym sessions");
        // All three badges are awaited together because the list fills in asynchronously.
        assertTrue(Part7.texts(list), StartedApp.await(() -> Part7.shows(list, "|4 spaces left|") && Part7.shows(list, "|2 waiting|")
                && Part7.shows(list, "|Full|"), 10000));
    }

    /** The details' bar offers the log-in, and no longer once the member has logged in through it. */
    @Test
    public void theLogInOfTheBarLeavesItOnceLoggedIn() {
        GSActivityScheduleDetails details = firstSession();
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "|Log in|"), 5000));
        support.Screens.tap(details, "Log in");
        logIn(details, "gsmember", "password");
        assertTrue(Part7.texts(details), StartedApp.await(() -> !Part7.shows(details, "|Log in|"), 5000));
    }

    @Test
    public void bookingASessionForOneselfAsksForTheLogInThenBooksIt() throws Exception {
        GSActivityScheduleDetails details = firstSession();
        // Not yet logged in, so after confirming, the first press leads to the log-in form instead
        // of booking.
        details.findViewById(R.id.main_action_button).performClick();
        confirm();
        logIn(details, "gsmember", "password");
        // An always-false condition makes this a fixed 1-second pause for the log-in to finish;
        // its result is ignored.
        StartedApp.await(() -> false, 1000);
        // The price reads with its currency's symbol once logged in too.
        assertTrue(Part7.texts(details), Part7.shows(details, "|£5.00|Total|£5.00|") && !Part7.shows(details, "GBP"));
        // Now logged in, the second press and confirmation send the booking.
        details.findViewById(R.id.main_action_button).performClick();
        confirm();
        JSONObject session = (JSONObject) app.server.table("gsSessions").get("gs-0-0");
        // The server stores bookings as keys of the session's "booked" object, so the member's
        // login name appears there once booked.
        assertTrue(app.server.log + Part7.texts(details), StartedApp.await(() -> session.optJSONObject("booked").has("gsmember"), 10000));
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "|Booked|"), 5000));
    }

    /** The details' member button opened and the sheet's row at the position tapped (the account holder first, then the linked members by name). */
    private void bookFor(GSActivityScheduleDetails details, int position) {
        View toggle = details.findViewById(R.id.floating_action_button_toggle);
        assertTrue(Part7.texts(details), StartedApp.await(() -> toggle.getVisibility() == View.VISIBLE, 10000));
        toggle.performClick();
        // Pause so the bottom sheet can be shown before it is looked up by its tag.
        StartedApp.await(() -> false, 500);
        // The sheet is found by its tag; if it never opened this is null and the tap below fails.
        app.welvetra.schedule.BottomSheetFragment sheet = (app.welvetra.schedule.BottomSheetFragment)
                details.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
        Part7.tap(sheet.recyclerView, position);
    }

    /**
     * Booked for oneself first, then for a linked member of our own chosen in the sheet: the
     * details load for them; choosing the account holder again switches back to them.
     */
    @Test
    public void bookingForALinkedMemberBooksThemAndNotTheMember() throws Exception {
        ((org.json.JSONArray) app.server.table("gsLinkedMembers").get("gsmember")).put(new JSONObject().put("linkedID", 1003).put("linkedName", "Alex Walker"));
        GSActivityScheduleDetails details = firstSession();
        details.findViewById(R.id.main_action_button).performClick();
        confirm();
        logIn(details, "gsmember", "password");
        StartedApp.await(() -> false, 1000);
        details.findViewById(R.id.main_action_button).performClick();
        confirm();
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "|Booked|"), 10000));
        // Position 1 is the first linked member, here the added Alex Walker, since the account
        // holder takes row 0.
        bookFor(details, 1);
        // Choosing the linked member sets the static id to its linkedID, 1003, and the details
        // reload for them.
        assertTrue(Part7.texts(details), StartedApp.await(() -> "1003".equals(GSActivityScheduleList.linkedMemberId) && Part7.shows(details, "Badminton"), 10000));
        details.findViewById(R.id.main_action_button).performClick();
        confirm();
        JSONObject session = (JSONObject) app.server.table("gsSessions").get("gs-0-0");
        // The booking is stored under the linked member's id, not the account holder's login name.
        assertTrue(app.server.log + Part7.texts(details), StartedApp.await(() -> session.optJSONObject("booked").has("1003"), 10000));

        // The expected toggle label once the account holder is chosen again, formatted the same
        // way from the login name.
        String holder = com.albelix.utils.AppUtils.formatName("gsmember");
        // The log size is recorded so that switching back must send at least one new request, and
        // is not just a label change.
        int asked = app.server.log.size();
        bookFor(details, 0);
        android.widget.TextView toggle = details.findViewById(R.id.floating_action_button_toggle);
        assertTrue(toggle.getText() + " " + app.server.log, StartedApp.await(() -> GSActivityScheduleList.linkedMemberId == null
                && holder.contentEquals(toggle.getText()) && app.server.log.size() > asked && Part7.shows(details, "|Booked|"), 10000));
    }

    @Test
    public void topUpShowsTheBalanceAndATopUpOpensItsPaymentPage() {
        GSActivityScheduleDetails details = firstSession();
        details.findViewById(R.id.main_action_button).performClick();
        confirm();
        logIn(details, "gsmember", "password");
        details.findViewById(R.id.top_up_cashless).performClick();
        Activity topUp = StartedApp.next(details, 5000);
        assertTrue(String.valueOf(topUp), topUp instanceof GSTopUpCreditsActivity);
        assertTrue(Part7.texts(topUp), StartedApp.await(() -> Part7.shows(topUp, "£10.00|Top up – £10.00|Top up – £25.00|"), 10000));
        RecyclerView rows = topUp.findViewById(R.id.recycler_view);
        // Measuring and laying out at a fixed 1080×1920 makes the RecyclerView create and bind its
        // row views, so the loop below can find them as children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Every laid-out row whose texts contain £25.00 is clicked, and the payment page is
            // expected for the topup-25 option.
            if (support.Screens.texts(row).contains("£25.00")) row.performClick();
        }
        Activity payment = StartedApp.next(topUp, 5000);
        assertTrue(String.valueOf(payment), payment instanceof GSActivityPayment);
        WebModule page = Parcels.unwrap(payment.getIntent().getParcelableExtra("Module_PARCEL_KEY"));
        // The payment page's URL must start with the server's payment path carrying
        // topUpId=topup-25 followed by more parameters.
        assertTrue(page.getWebViewUrl(), page.getWebViewUrl().startsWith(app.server.url() + "/payment?topUpId=topup-25&"));
    }

    @Test
    public void logInWithAnEmptyFieldOrAWrongPasswordSaysWhy() {
        // The list is opened directly from tile 71 rather than by pressing it on the home screen.
        GSActivityScheduleList list = (GSActivityScheduleList) Part7.open(Part7.tile(app, 71));
        list.promptLogin();
        Activity login = StartedApp.next(list, 5000);
        ((android.widget.EditText) login.findViewById(R.id.username)).setText("gsmember");
        // With only the username set, the press shows the missing-field message; that check is
        // immediate, not awaited.
        login.findViewById(R.id.login_button).performClick();
        assertTrue(Part7.texts(login), Part7.shows(login, login.getString(R.string.gs_login_missing_title)));
        ((android.widget.EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        // The wrong-password message only arrives after the server answers, so it is awaited.
        assertTrue(Part7.texts(login), StartedApp.await(() -> Part7.shows(login, login.getString(R.string.sl_login_failed_error_title)), 10000));
        // After the failed log-in no user is stored for provider id "71", the same number as the
        // tile.
        assertTrue(mf.UserStore.getUserByProviderId("71") == null);
    }

    @Test
    public void bookingASessionThatFilledMeanwhileSaysItIsFull() throws Exception {
        GSActivityScheduleDetails details = firstSession();
        details.findViewById(R.id.main_action_button).performClick();
        confirm();
        logIn(details, "gsmember", "password");
        JSONObject session = (JSONObject) app.server.table("gsSessions").get("gs-0-0");
        // Filling every place after log-in but before booking leaves the details' earlier read out
        // of date, so the server refuses the booking.
        for (int i = 0; i < session.getInt("slotsTotal"); i++) session.getJSONObject("booked").put("other" + i, i);
        details.findViewById(R.id.main_action_button).performClick();
        confirm();
        // The refusal shows as a dialog whose message tells that no places are left.
        assertTrue(StartedApp.await(() -> ShadowAlertDialog.getLatestDialog() != null && String.valueOf(
                ((ShadowAlertDialog) Shadow.extract(ShadowAlertDialog.getLatestDialog())).getMessage()).contains("There are no places left"), 10000));
        // The session's stored bookings stay without the member's login name.
        assertTrue(!session.getJSONObject("booked").has("gsmember"));
    }
}
