/*
 * Books appointments through the Compose screens against the server that SignedInTest prepares,
 * clicking and reading nodes through Screens' compose helpers and checking the server's
 * appointmentBookings table. physiotherapySlots builds the appointment screen from module 56's
 * stored JSON with filters that preselect one service over one day, and todayAt makes the label a
 * slot card shows so a slot can be clicked by its text. Tests run at a 360 by 740 dp screen and
 * cover a booking, opening a type from the tile, a service outage and a slot taken before
 * confirmation.
 */
package com.albelix.v2.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Screens.composeClick;
import static support.Screens.composeShows;
import static support.Screens.composeTexts;

import android.app.Activity;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.SignedInTest;
import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/**
 * Booking an appointment from the home screen's Appointments tile (types, slot, confirm), against
 * the stand-in; then what the booking rests on: a server error and a slot taken meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AppointmentJobsTest extends SignedInTest {
    /**
     * The Appointments module's screen when its filters preselect Physiotherapy over one day: the
     * graph opens on that type's slots of today (09:00, 10:00, 11:00).
     */
    private Activity physiotherapySlots() throws Exception {
        // The filters go in as a JSON string value rather than a nested object; only this copy is
        // changed, the server's module record stays as it was.
        JSONObject json = new JSONObject(app.server.table("modules").get("56").toString()).put("filters",
                "{\"numberOfDays\":1,\"isServiceFilterApplied\":true,\"appointmentsFilters\":{\"serviceFilters\":{\"id\":\"1\",\"name\":\"Physiotherapy\"}}}");
        Activity screen = Robolectric.buildActivity(AppointmentActivity.class,
                DeepLinkIntentFactory.buildModuleIntent(app.context, Module.getModule(json))).setup().get();
        // Waits until both the first and last of the day's slots are shown before returning.
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("09:00") && composeTexts(screen).contains("11:00"), 10000));
        return screen;
    }

    /** What a slot's card shows: today's date and the time. */
    private static String todayAt(String time) {
        // Abbreviated weekday, day and month in the default locale, a comma and a space, then the
        // time; as it uses today's date, it matches only slots listed for today.
        return java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("EEE d MMM, ", java.util.Locale.getDefault())) + time;
    }

    @Test
    public void theTileListsTheTypesAndBookingASlotBooksItAndTheRefreshedListNoLongerShowsIt() throws Exception {
        Activity types = Screens.openModule(app, "56");
        assertTrue(composeTexts(types), StartedApp.await(() -> composeTexts(types).contains("Physiotherapy|") && composeTexts(types).contains("Personal training|"), 10000));

        Activity screen = physiotherapySlots();
        assertTrue(composeClick(screen, todayAt("09:00")));
        assertTrue(composeTexts(screen), composeShows(screen, "|Book|"));
        assertTrue(composeClick(screen, "Book"));

        // Exactly one booking must appear; the request log is the failure message.
        assertTrue(app.server.log.toString(), StartedApp.await(() -> app.server.table("appointmentBookings").size() == 1, 10000));
        JSONObject booking = new JSONObject(app.server.table("appointmentBookings").values().iterator().next().toString());
        assertEquals("1", booking.getString("typeId"));
        assertEquals(SignedInMember.MEMBER_ID, booking.getString("memberId"));
        // The start time is stored date-time style, so the 09:00 slot shows as T09:00.
        assertTrue(booking.getString("startTime").contains("T09:00"));
        // The slot lists are loaded again, without the booked slot.
        assertTrue(composeTexts(screen), StartedApp.await(() -> !composeTexts(screen).contains("09:00") && composeTexts(screen).contains("10:00"), 10000));
    }

    /** From the home screen's Appointments tile, a type opens its slots under its name as it was. */
    @Test
    public void aTypeOpensItsSlotsUnderItsName() throws Exception {
        Activity types = Screens.pressTile(Screens.home(app, "Appointments"), "Appointments");
        assertTrue(composeTexts(types), composeShows(types, "Personal training|"));
        assertTrue(composeClick(types, "Personal training"));
        assertTrue(composeTexts(types), StartedApp.await(() -> composeTexts(types).contains("10:00"), 10000));
        assertTrue(composeTexts(types), composeTexts(types).contains("|Personal training|"));
    }

    @Test
    public void aServerErrorShowsTheErrorInsteadOfTheTypes() throws Exception {
        // An entry keyed by method and path makes the server fail that request.
        app.server.table("outages").put("GET /sl/appointments/services", "down");
        Activity screen = Screens.openModule(app, "56");
        String message = app.context.getString(R.string.default_unknown_error_message);
        assertTrue(composeTexts(screen), composeShows(screen, message));
        assertTrue(composeTexts(screen), !composeTexts(screen).contains("Physiotherapy"));
    }

    @Test
    public void aSlotTakenMeanwhileIsNotBookedAndTheMemberIsTold() throws Exception {
        Activity screen = physiotherapySlots();
        assertTrue(composeClick(screen, todayAt("09:00")));
        assertTrue(composeShows(screen, "|Book|"));
        // Someone else books the same slot before the member confirms.
        String slotId = "1-" + java.time.LocalDate.now() + "-9";
        app.server.table("appointmentBookings").put(slotId, new JSONObject().put("slotId", slotId).put("memberId", "other").toString());
        assertTrue(composeClick(screen, "Book"));

        String title = app.context.getString(R.string.appointment_schedule_booking_failed_title);
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains(title)
                && composeTexts(screen).contains("This slot has just been booked by someone else."), 10000));
        // The earlier booking is kept; the member's request did not overwrite it.
        assertEquals("other", new JSONObject(app.server.table("appointmentBookings").get(slotId).toString()).getString("memberId"));
    }
}
