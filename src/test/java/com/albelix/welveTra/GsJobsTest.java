package com.albelix.welveTra;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import android.app.AlertDialog;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.lambethcouncil.R;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StartedApp;

/** Part 7's GS jobs, each from the screen that the home screen's GS tile opens. */
@RunWith(RobolectricTestRunner.class)
public class GsJobsTest {
    private StartedApp app;

    @Before
    public void start() {
        app = new StartedApp();
    }

    @After
    public void stop() {
        app.close();
    }

    /** The Sessions tile's list, its first session (today's badminton) tapped: its details. */
    private GSActivityScheduleDetails firstSession() {
        GSActivityScheduleList list = (GSActivityScheduleList) Part7.open(Part7.tile(app, 71));
        assertTrue(Part7.texts(list), StartedApp.await(() -> Part7.shows(list, "Badminton"), 10000));
        Part7.tap(list.recyclerView, 0);
        Activity details = StartedApp.next(list, 5000);
        assertTrue(String.valueOf(details), details instanceof GSActivityScheduleDetails);
        return (GSActivityScheduleDetails) details;
    }

    /** The GS log-in screen that the activity opened, filled in and sent; its result handed back. */
    private void logIn(Activity from, String user, String password) {
        Activity login = StartedApp.next(from, 5000);
        assertTrue(String.valueOf(login), login instanceof GSLoginActivity);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        assertTrue(Part7.texts(login), StartedApp.await(login::isFinishing, 10000));
        shadowOf(from).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    private void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theSessionsTileListsTheDaysSessionsAndARowOpensItsDetails() {
        GSActivityScheduleDetails details = firstSession();
        assertTrue(Part7.texts(details), Part7.shows(details, "Badminton"));
    }

    @Test
    public void bookingASessionForOneselfAsksForTheLogInThenBooksIt() throws Exception {
        GSActivityScheduleDetails details = firstSession();
        details.findViewById(R.id.main_action_button).performClick();
        confirm();
        logIn(details, "gsmember", "password");
        StartedApp.await(() -> false, 1000);
        details.findViewById(R.id.main_action_button).performClick();
        confirm();
        JSONObject session = (JSONObject) app.server.table("gsSessions").get("gs-0-0");
        assertTrue(app.server.log + Part7.texts(details), StartedApp.await(() -> session.optJSONObject("booked").has("gsmember"), 10000));
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "|Booked|"), 5000));
    }
}
