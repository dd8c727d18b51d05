package com.albelix.v2.mybookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.v2.sessions.ui.SessionsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import kotlin.jvm.functions.Function0;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.SlotItem;
import com.albelix.lambethcouncil.R;
import com.albelix.welveTra.modal.GSScheduleItem;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import app.session.AppSession;
import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/**
 * My bookings, as the sessions tile reaches it (the cart opens it once paid), against the stand-in's
 * MF classes and the member's bookings there; then the GS slot picker.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsJobsTest {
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

    /** Posts the body to the stand-in for the signed-in member, as the app's requests do. */
    private void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("userid", SignedInMember.MEMBER_ID);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes());
        assertEquals(200, c.getResponseCode());
    }

    /** Books (or cancels) a class of the stand-in for the signed-in member, as the class screens' buttons do. */
    private void request(String classId, String action) throws Exception {
        post("/sl/schedule/classes/" + classId + "/" + action, "{}");
    }

    /**
     * The sessions tile's screen, where the member pays the class put in the cart: the top bar's
     * basket, CHECKOUT, the web payment; once paid the cart opens my bookings.
     */
    private ActivityController<SessionsActivity> myBookingsAfterPaying(String classId) throws Exception {
        post("/sl/cart/items", new JSONObject().put("eventId", classId).toString());
        Module module = Module.getModule(new JSONObject(app.server.table("modules").get("54").toString()));
        ActivityController<SessionsActivity> controller = Robolectric.buildActivity(SessionsActivity.class,
                DeepLinkIntentFactory.buildModuleIntent(app.context, module)).setup();
        Activity screen = controller.get();
        assertTrue(texts(screen), StartedApp.await(() -> !texts(screen).isEmpty() && Screens.composeClick(screen, "Basket"), 10000));
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("CHECKOUT|") && Screens.composeClick(screen, "CHECKOUT"), 10000));
        ShadowActivity.IntentForResult[] payment = new ShadowActivity.IntentForResult[1];
        assertTrue(StartedApp.await(() -> (payment[0] = Shadows.shadowOf(screen).getNextStartedActivityForResult()) != null, 10000));
        post("/cart/pay/" + app.server.table("cartPayments").keySet().iterator().next(), "");
        Shadows.shadowOf(screen).receiveResult(payment[0].intent, Activity.RESULT_OK, new Intent().putExtra("type", "SUCCESS"));
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("My bookings|") && texts(screen).contains("Upcoming|"), 10000));
        return controller;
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

    /** Clicks the innermost clickable Compose node whose texts start with the text. */
    private static boolean click(Activity activity, String text) {
        return click(activity.getWindow().getDecorView(), text);
    }

    private static boolean click(View v, String text) {
        if (v instanceof ViewRootForTest && click(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean click(SemanticsNode node, String text) {
        for (SemanticsNode child : node.getChildren()) if (click(child, text)) return true;
        AccessibilityAction<Function0<Boolean>> onClick = (AccessibilityAction<Function0<Boolean>>)
                SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        StringBuilder b = new StringBuilder();
        collect(node, b);
        if (onClick == null || !b.toString().startsWith(text + "|")) return false;
        onClick.getAction().invoke();
        return true;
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
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Yoga") && texts(screen).contains("Aqua Fit"), 10000));
        // Each card: where, and the status badge; classes the member did not book are not listed.
        String shown = texts(screen);
        assertTrue(shown, shown.contains("Studio 1|Lambeth Leisure Centre|") && shown.contains("Booked|"));
        assertFalse(shown, shown.contains("Spin"));
    }

    @Test
    public void aBookingsCardOpensItsSessionWhereItIsCancelled() throws Exception {
        request("mf-2-2", "book");
        Activity screen = myBookingsAfterPaying("mf-1-0").get();
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Yoga"), 10000));
        assertTrue(texts(screen), click(screen, "Yoga"));
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("CANCEL|"), 10000));
        assertTrue(click(screen, "CANCEL"));
        // The class's own confirmation, then the cancel request.
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Cancel this booking?|"), 10000));
        assertTrue(click(screen, "Yes"));
        assertTrue(texts(screen), StartedApp.await(() -> { try { return !booked("mf-1-0"); } catch (Exception e) { throw new IllegalStateException(e); } }, 10000));
        // Back on my bookings the list is loaded again, without the cancelled class.
        ((androidx.activity.ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Aqua Fit") && !texts(screen).contains("Yoga"), 10000));
    }

    @Test
    public void aBookingCancelledElsewhereIsGoneWhenTheScreenComesBack() throws Exception {
        request("mf-2-2", "book");
        ActivityController<SessionsActivity> controller = myBookingsAfterPaying("mf-1-0");
        Activity screen = controller.get();
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Yoga"), 10000));
        // The class's detail cancels it; back on my bookings the list is loaded again.
        request("mf-1-0", "cancel");
        controller.pause().resume();
        assertTrue(texts(screen), StartedApp.await(() -> !texts(screen).contains("Yoga") && texts(screen).contains("Aqua Fit"), 10000));
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsTheBookingsOnceTheServerAnswers() throws Exception {
        app.server.table("outages").put("GET /sl/schedule/bookings", "down for the test");
        Activity screen = myBookingsAfterPaying("mf-1-0").get();
        String empty = app.context.getString(R.string.v2_my_bookings_empty_title);
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains(empty + "|") && texts(screen).contains("Retry|"), 10000));
        assertFalse(texts(screen), texts(screen).contains("Yoga"));
        app.server.table("outages").remove("GET /sl/schedule/bookings");
        assertTrue(click(screen, "Retry"));
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("Yoga") && !texts(screen).contains("Retry|"), 10000));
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
