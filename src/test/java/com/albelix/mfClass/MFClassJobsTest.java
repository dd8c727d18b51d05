package com.albelix.mfClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Screens.shows;
import static support.Screens.tap;
import static support.Screens.tapInDialog;
import static support.Screens.texts;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/** The MF class jobs, each from the screen that the home screen's Classes tile opens. */
@RunWith(RobolectricTestRunner.class)
public class MFClassJobsTest {
    private StartedApp app;

    @Before
    public void start() {
        app = new StartedApp();
        SignedInMember.signIn(app);
    }

    @After
    public void stop() {
        app.close();
    }

    private Activity scheduleList() throws Exception {
        Activity list = Screens.openModule(app, "51");
        assertTrue(list instanceof MFActivityScheduleList);
        assertTrue(texts(list), shows(list, "Aqua Fit"));
        return list;
    }

    /** The details of today's Aqua Fit class, opened from the schedule list. */
    private Activity aquaFitDetails() throws Exception {
        Activity list = scheduleList();
        tap(list, "Aqua Fit");
        Activity detail = StartedApp.next(list, 10000);
        assertTrue(detail instanceof MFActivityScheduleDetail);
        return detail;
    }

    /** Who the server has booked on today's Aqua Fit class. */
    private String bookedOnAquaFit() throws Exception {
        return ((JSONObject) app.server.table("mfClasses").get("mf-0-2")).getJSONArray("booked").toString();
    }

    @Test
    public void myBookingsListTheMembersBookedClasses() throws Exception {
        // Booked earlier (the server's state): today's Aqua Fit.
        JSONObject aquaFit = (JSONObject) app.server.table("mfClasses").get("mf-0-2");
        aquaFit.getJSONArray("booked").put(SignedInMember.MEMBER_ID);
        MFActivityScheduleList list = (MFActivityScheduleList) scheduleList();
        Intent intent = new Intent(list, MFBookingsListViewActivity.class);
        list.addModuleExtras(intent);
        Activity bookings = Robolectric.buildActivity(MFBookingsListViewActivity.class, intent).setup().get();
        assertTrue(texts(bookings), shows(bookings, "Aqua Fit"));
        assertFalse(texts(bookings).contains("Yoga"));
    }

    @Test
    public void cartListOpensFromTheScheduleList() throws Exception {
        MFActivityScheduleList list = (MFActivityScheduleList) scheduleList();
        list.openCart();
        Activity cart = StartedApp.next(list, 10000);
        assertTrue(cart instanceof MFCartListActivity);
        assertTrue(texts(cart), shows(cart, "Your cart is empty"));
    }

    @Test
    public void scheduleListShowsTheDaysClasses() throws Exception {
        scheduleList();
    }

    @Test
    public void classDetailsShowTheClassAndItsButton() throws Exception {
        Activity detail = aquaFitDetails();
        assertTrue(texts(detail), shows(detail, "Aqua Fit class") && shows(detail, "Lambeth Leisure Centre, Pool") && shows(detail, "BOOK"));
    }

    @Test
    public void bookAndCancelAClass() throws Exception {
        Activity detail = aquaFitDetails();
        assertTrue(shows(detail, "BOOK"));
        tap(detail, "BOOK");
        tapInDialog("Yes");
        StartedApp.await(() -> false, 3000);
        System.out.println("MFBOOK " + texts(detail) + app.server.log + bookedOnAquaFit() + texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(shows(detail, "CANCEL"));
        assertEquals("[\"" + SignedInMember.MEMBER_ID + "\"]", bookedOnAquaFit());
        tap(detail, "CANCEL");
        tapInDialog("Yes");
        assertTrue(shows(detail, "BOOK"));
        assertEquals("[]", bookedOnAquaFit());
    }
}
