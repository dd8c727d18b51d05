package com.albelix.v2.mybookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Screens.composeClick;
import static support.Screens.composeShows;
import static support.Screens.composeTexts;

import android.app.Activity;
import android.content.Intent;

import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.v2.sessions.ui.SessionsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.SlotItem;
import com.albelix.lambethcouncil.R;
import com.albelix.welveTra.modal.GSScheduleItem;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import app.session.AppSession;
import support.SignedInTest;
import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/**
 * My bookings, as the sessions tile reaches it (the cart opens it once paid), against the stand-in's
 * MF classes and the member's bookings there; then the GS slot picker.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsJobsTest extends SignedInTest {
    /** Books (or cancels) a class of the stand-in for the signed-in member, as the class screens' buttons do. */
    private void request(String classId, String action) throws Exception {
        SignedInMember.post(app, "/sl/schedule/classes/" + classId + "/" + action, "{}");
    }

    /**
     * The sessions tile's screen, where the member pays the class put in the cart: the top bar's
     * basket, CHECKOUT, the web payment; once paid the cart opens my bookings.
     */
    private ActivityController<SessionsActivity> myBookingsAfterPaying(String classId) throws Exception {
        SignedInMember.post(app, "/sl/cart/items", new JSONObject().put("eventId", classId).toString());
        Module module = Module.getModule(new JSONObject(app.server.table("modules").get("54").toString()));
        ActivityController<SessionsActivity> controller = Robolectric.buildActivity(SessionsActivity.class,
                DeepLinkIntentFactory.buildModuleIntent(app.context, module)).setup();
        Activity screen = controller.get();
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeClick(screen, "Basket"), 10000));
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("CHECKOUT|") && composeClick(screen, "CHECKOUT"), 10000));
        ShadowActivity.IntentForResult[] payment = new ShadowActivity.IntentForResult[1];
        assertTrue(StartedApp.await(() -> (payment[0] = Shadows.shadowOf(screen).getNextStartedActivityForResult()) != null, 10000));
        SignedInMember.post(app, "/cart/pay/" + app.server.table("cartPayments").keySet().iterator().next(), "");
        Shadows.shadowOf(screen).receiveResult(payment[0].intent, Activity.RESULT_OK, new Intent().putExtra("type", "SUCCESS"));
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("My bookings|") && composeTexts(screen).contains("Upcoming|"), 10000));
        return controller;
    }

    /** Whether the member is still booked on the stand-in's class. */
    private boolean booked(String classId) throws Exception {
        return new JSONObject(app.server.table("mfClasses").get(classId).toString()).getJSONArray("booked").toString()
                .contains(SignedInMember.MEMBER_ID);
    }

    @Test
    public void myBookingsListsTheMembersUpcomingBookings() throws Exception {
        request("mf-2-2", "book");
        Activity screen = myBookingsAfterPaying("mf-1-0").get();
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("Yoga") && composeTexts(screen).contains("Aqua Fit"), 10000));
        // Each card: where, and the status badge; classes the member did not book are not listed.
        String shown = composeTexts(screen);
        assertTrue(shown, shown.contains("Studio 1|Lambeth Leisure Centre|") && shown.contains("Booked|"));
        assertFalse(shown, shown.contains("Spin"));
    }

    @Test
    public void aBookingsCardOpensItsSessionWhereItIsCancelled() throws Exception {
        request("mf-2-2", "book");
        Activity screen = myBookingsAfterPaying("mf-1-0").get();
        assertTrue(composeTexts(screen), composeShows(screen, "Yoga"));
        assertTrue(composeTexts(screen), composeClick(screen, "Yoga"));
        assertTrue(composeTexts(screen), composeShows(screen, "CANCEL|"));
        assertTrue(composeClick(screen, "CANCEL"));
        // The class's own confirmation, then the cancel request.
        assertTrue(composeTexts(screen), composeShows(screen, "Cancel this booking?|"));
        assertTrue(composeClick(screen, "Yes"));
        assertTrue(composeTexts(screen), StartedApp.await(() -> { try { return !booked("mf-1-0"); } catch (Exception e) { throw new IllegalStateException(e); } }, 10000));
        // Back on my bookings the list is loaded again, without the cancelled class.
        ((androidx.activity.ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("Aqua Fit") && !composeTexts(screen).contains("Yoga"), 10000));
    }

    /** Tomorrow's 09:00 Physiotherapy, booked for the member, opened from its card in my bookings. */
    private Activity appointmentDetail() throws Exception {
        SignedInMember.post(app, "/sl/appointments/1/slots/1-" + java.time.LocalDate.now().plusDays(1) + "-9/book", "{}");
        Activity screen = myBookingsAfterPaying("mf-1-0").get();
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeClick(screen, "Physiotherapy"), 10000));
        // The appointment's detail: its time, and the button that cancels it after asking.
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("09:00 - 09:45|") && composeTexts(screen).contains("Cancel|"), 10000));
        assertTrue(composeClick(screen, "Cancel"));
        assertTrue(composeTexts(screen), composeShows(screen, app.context.getString(R.string.mf_cancel_msgtitle_areyousure)));
        return screen;
    }

    @Test
    public void anAppointmentsCardOpensItsDetailWhereItIsCancelled() throws Exception {
        Activity screen = appointmentDetail();
        assertTrue(composeClick(screen, "Yes"));
        assertTrue(app.server.log.toString(), StartedApp.await(() -> app.server.table("appointmentBookings").isEmpty(), 10000));
    }

    @Test
    public void aCancellingTheServerRefusesShowsWhy() throws Exception {
        Activity screen = appointmentDetail();
        // The booking went meanwhile (cancelled elsewhere).
        app.server.table("appointmentBookings").clear();
        assertTrue(composeClick(screen, "Yes"));
        String title = app.context.getString(R.string.appointment_schedule_request_failed_title);
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains(title + "|") && composeTexts(screen).contains("no such booking"), 10000));
    }

    @Test
    public void aBookingCancelledElsewhereIsGoneWhenTheScreenComesBack() throws Exception {
        request("mf-2-2", "book");
        ActivityController<SessionsActivity> controller = myBookingsAfterPaying("mf-1-0");
        Activity screen = controller.get();
        assertTrue(composeTexts(screen), composeShows(screen, "Yoga"));
        // The class's detail cancels it; back on my bookings the list is loaded again.
        request("mf-1-0", "cancel");
        controller.pause().resume();
        assertTrue(composeTexts(screen), StartedApp.await(() -> !composeTexts(screen).contains("Yoga") && composeTexts(screen).contains("Aqua Fit"), 10000));
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsTheBookingsOnceTheServerAnswers() throws Exception {
        app.server.table("outages").put("GET /sl/schedule/bookings", "down for the test");
        Activity screen = myBookingsAfterPaying("mf-1-0").get();
        String empty = app.context.getString(R.string.v2_my_bookings_empty_title);
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains(empty + "|") && composeTexts(screen).contains("Retry|"), 10000));
        assertFalse(composeTexts(screen), composeTexts(screen).contains("Yoga"));
        // The screen loads the bookings twice (opened, then after the payment): both failures are
        // let in before the server answers again, so that a late one does not follow Retry's answer.
        StartedApp.await(() -> false, 1000);
        app.server.table("outages").remove("GET /sl/schedule/bookings");
        assertTrue(composeClick(screen, "Retry"));
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("Yoga") && !composeTexts(screen).contains("Retry|"), 10000));
    }

    /** The GS slot picker, opened as the session details open it (SlotPickerActivity.launch), with no member logged in. */
    private SlotPickerActivity slotPicker() throws Exception {
        // What the home screen's load leaves for the GS back end: its address and key.
        AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_GS_API", app.server.url())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-app-key").commit();
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        // The GS back end's tennis activity, as the details hold it.
        GSScheduleItem item = new GSScheduleItem(new JSONObject(app.server.table("gsActivities").get("tennis").toString()));
        // The Activities tile's module.
        Module module = Module.getModule(new JSONObject(app.server.table("modules").get("72").toString()));
        SlotPickerActivity.launch(details, module, null, item, new SlotItem());
        Intent intent = Shadows.shadowOf(details).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SlotPickerActivity.class, intent).setup().get();
    }

    @Test
    public void theSlotPickersLogInItemSendsTheMemberToLogIn() throws Exception {
        SlotPickerActivity picker = slotPicker();
        // Result 7 tells the details screen to open the log-in.
        assertTrue(Shadows.shadowOf(picker).clickMenuItem(R.id.login));
        assertEquals(7, Shadows.shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aLogInLeftUnfinishedOffersTheLogInAgainFromAMessage() throws Exception {
        SlotPickerActivity picker = slotPicker();
        picker.onActivityResult(111, 0, null);
        Screens.tap(picker, picker.getString(R.string.gs_activity_login_title));
        Intent login = Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(GSLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
