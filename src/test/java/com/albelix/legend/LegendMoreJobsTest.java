package com.albelix.legend;

import static org.junit.Assert.assertTrue;
import static support.Screens.shows;
import static support.Screens.texts;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import support.SignedInTest;
import support.Screens;
import support.StartedApp;

/** The Legend screens that a link of the Legend module opens (mfa://module/61/...), and what they lead to. */
@RunWith(RobolectricTestRunner.class)
public class LegendMoreJobsTest extends SignedInTest {
    @Test
    public void activityListShowsTheActivitiesByType() throws Exception {
        LegendActivityListActivity list = (LegendActivityListActivity) Screens.openLink(app, "mfa://module/61/activities");
        assertTrue(texts(list) + app.server.log, shows(list, "Fitness|Racket sports|Swimming|"));
        list.expandableList.expandGroup(2);
        assertTrue(texts(list), shows(list, "Swimming|Swim|"));
    }

    /** The slot picker of the first activity (Gym), as a row of the activity list opens it. */
    private LegendSlotPickerActivity slotPicker() {
        LegendActivityListActivity list = (LegendActivityListActivity) Screens.openLink(app, "mfa://module/61/activities");
        assertTrue(texts(list), shows(list, "Fitness"));
        list.expandableList.expandGroup(0);
        StartedApp.await(() -> list.expandableList.getChildCount() > 1, 2000);
        list.expandableList.performItemClick(list.expandableList.getChildAt(1), 1, 0);
        Activity picker = StartedApp.next(list, 10000);
        assertTrue(String.valueOf(picker), picker instanceof LegendSlotPickerActivity);
        return (LegendSlotPickerActivity) picker;
    }

    @Test
    public void slotPickerShowsTomorrowsSlotsAndASlotOpensItsDetails() throws Exception {
        LegendSlotPickerActivity picker = slotPicker();
        // Tomorrow's page (today's slots may all have started): four hourly slots, each with its places.
        RecyclerView[] slots = new RecyclerView[1];
        picker.viewPager.setCurrentItem(1);
        boolean ok = StartedApp.await(() -> (slots[0] = slotList(picker.viewPager)) != null, 10000);
        assertTrue(texts(picker), ok);
        assertTrue(texts(slots[0]), texts(slots[0]).contains("|4 / 4|"));
        slots[0].getChildAt(0).performClick();
        Activity details = StartedApp.next(picker, 10000);
        assertTrue(String.valueOf(details), details instanceof LegendActivityScheduleDetails);
        assertTrue(texts(details), shows(details, "Gym"));
    }

    /** The page's list of slots that shows four slots, or null. */
    private static RecyclerView slotList(View v) {
        if (v instanceof RecyclerView && v.getId() == R.id.recycle_view_scheduler && ((RecyclerView) v).getChildCount() == 4) return (RecyclerView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = slotList(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void favouriteFromTheSlotPickerIsListed() throws Exception {
        LegendSlotPickerActivity picker = slotPicker();
        Shadows.shadowOf(picker).clickMenuItem(R.id.menu_fav);
        Activity list = Screens.openLink(app, "mfa://module/61/favourites");
        assertTrue(list.getClass().getName(), list instanceof LegendFavouritesListActivity);
        assertTrue(texts(list), shows(list, "Gym|Clapham Leisure Centre|"));
        // A favourite activity opens its slot picker again.
        Screens.tap(list, "Gym");
        Activity again = StartedApp.next(list, 10000);
        assertTrue(String.valueOf(again), again instanceof LegendSlotPickerActivity);
    }

    @Test
    public void myBookingsListTheContactsReservations() throws Exception {
        // Booked earlier (the server's state): tomorrow's Gym.
        JSONObject gym = new JSONObject(app.server.table("legendActivities").get("lg-1").toString());
        app.server.table("legendReservations").put("legendmember", new JSONArray().put(new JSONObject()
                .put("reservationStatus", "Booked").put("potentialAction", new JSONArray().put("ShowCancelBooking"))
                .put("reservationFor", gym.put("identifier", "res-1").put("sessionId", "lg-1"))));
        LegendActivityScheduleList schedule = (LegendActivityScheduleList) Screens.openModule(app, "61");
        Shadows.shadowOf(schedule).clickMenuItem(R.id.login);
        LegendLoginActivity login = (LegendLoginActivity) StartedApp.next(schedule, 10000);
        ((EditText) login.findViewById(R.id.gs_login_username)).setText("legendmember");
        ((EditText) login.findViewById(R.id.gs_login_password)).setText("password");
        login.findViewById(R.id.gs_login_btn_login).performClick();
        assertTrue(StartedApp.await(login::isFinishing, 10000));
        Activity list = Screens.openLink(app, "mfa://module/61/my-bookings");
        assertTrue(list.getClass().getName(), list instanceof MyBookingsListViewActivity);
        assertTrue(texts(list) + app.server.log, shows(list, "Gym"));
    }
}
