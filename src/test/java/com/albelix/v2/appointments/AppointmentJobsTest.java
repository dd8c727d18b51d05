package com.albelix.v2.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.jvm.functions.Function0;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/**
 * Booking an appointment from the home screen's Appointments tile (types, slot, confirm), against
 * the stand-in; then what the booking rests on: a server error and a slot taken meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {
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

    /** The texts that the activity's Compose views show, each followed by '|'. */
    private static String texts(Activity activity) {
        StringBuilder b = new StringBuilder();
        collect(activity.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // As the Compose test rule does: lay out what changed since the last frame before reading.
        if (v instanceof ViewRootForTest) ((ViewRootForTest) v).measureAndLayoutForTest();
        if (v instanceof ViewRootForTest) collect(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), b);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    private static void collect(SemanticsNode node, StringBuilder b) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) for (AnnotatedString t : text) b.append(t.getText()).append('|');
        for (SemanticsNode child : node.getChildren()) collect(child, b);
    }

    /** Clicks the innermost clickable Compose node whose texts contain the text. */
    private static boolean click(Activity activity, String text) {
        return click(activity.getWindow().getDecorView(), text);
    }

    private static boolean click(View v, String text) {
        if (v instanceof ViewRootForTest && click(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean click(SemanticsNode node, String text) {
        for (SemanticsNode child : node.getChildren()) if (click(child, text)) return true;
        AccessibilityAction<Function0<Boolean>> onClick = (AccessibilityAction<Function0<Boolean>>)
                SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        StringBuilder b = new StringBuilder();
        collect(node, b);
        if (onClick == null || !b.toString().contains(text)) return false;
        onClick.getAction().invoke();
        return true;
    }

    /**
     * The Appointments module's screen when its filters preselect Physiotherapy over one day: the
     * graph opens on that type's slots of today (09:00, 10:00, 11:00).
     */
    private Activity physiotherapySlots() throws Exception {
        JSONObject json = new JSONObject(app.server.table("modules").get("56").toString()).put("filters",
                "{\"numberOfDays\":1,\"isServiceFilterApplied\":true,\"appointmentsFilters\":{\"serviceFilters\":{\"id\":\"1\",\"name\":\"Physiotherapy\"}}}");
        Activity screen = Robolectric.buildActivity(AppointmentActivity.class,
                DeepLinkIntentFactory.buildModuleIntent(app.context, Module.getModule(json))).setup().get();
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("09:00") && texts(screen).contains("11:00"), 10000));
        return screen;
    }

    @Test
    public void theTileListsTheTypesAndBookingASlotBooksItAndTheRefreshedListNoLongerShowsIt() throws Exception {
        Activity types = Screens.openModule(app, "56");
        assertTrue(texts(types), StartedApp.await(() -> texts(types).contains("Physiotherapy|") && texts(types).contains("Personal training|"), 10000));

        Activity screen = physiotherapySlots();
        assertTrue(click(screen, "09:00"));
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Book|"), 10000));
        assertTrue(click(screen, "Book|"));

        assertTrue(app.server.log.toString(), StartedApp.await(() -> app.server.table("appointmentBookings").size() == 1, 10000));
        JSONObject booking = new JSONObject(app.server.table("appointmentBookings").values().iterator().next().toString());
        assertEquals("1", booking.getString("typeId"));
        assertEquals(SignedInMember.MEMBER_ID, booking.getString("memberId"));
        assertTrue(booking.getString("startTime").contains("T09:00"));
        // The slot lists are loaded again, without the booked slot.
        assertTrue(texts(screen), StartedApp.await(() -> !texts(screen).contains("09:00") && texts(screen).contains("10:00"), 10000));
    }

    @Test
    public void aServerErrorShowsTheErrorInsteadOfTheTypes() throws Exception {
        app.server.table("outages").put("GET /sl/appointments/services", "down");
        Activity screen = Screens.openModule(app, "56");
        String message = app.context.getString(R.string.default_unknown_error_message);
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains(message), 10000));
        assertTrue(texts(screen), !texts(screen).contains("Physiotherapy"));
    }

    @Test
    public void aSlotTakenMeanwhileIsNotBookedAndTheMemberIsTold() throws Exception {
        Activity screen = physiotherapySlots();
        assertTrue(click(screen, "09:00"));
        assertTrue(StartedApp.await(() -> texts(screen).contains("Book|"), 10000));
        // Someone else books the same slot before the member confirms.
        String slotId = "1-" + java.time.LocalDate.now() + "-9";
        app.server.table("appointmentBookings").put(slotId, new JSONObject().put("slotId", slotId).put("memberId", "other").toString());
        assertTrue(click(screen, "Book|"));

        String title = app.context.getString(R.string.appointment_schedule_booking_failed_title);
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains(title)
                && texts(screen).contains("This slot has just been booked by someone else."), 10000));
        assertEquals("other", new JSONObject(app.server.table("appointmentBookings").get(slotId).toString()).getString("memberId"));
    }
}
