package app.booking.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.gsActivity.GSActivityTabActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.Part7;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.payment.web.PaymentJsBridge;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;
import support.StartedTest;

/**
 * The GS Activities tile's tabs: the activities (Discover), the member's favourites and bookings.
 * The tabs, an activity's details and its slot pickers get their intents (and the details the
 * pickers' results) through a Parcel, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTabsJobsTest extends StartedTest {
    /** The Activities tile's screen and its page of the class (the pager has made it). */
    private <T extends Fragment> T page(GSActivityTabActivity tabs, Class<T> type) {
        ActivityTabHost host = (ActivityTabHost) tabs.getSupportFragmentManager().findFragmentById(R.id.default_content_fragment);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private Activity home;

    /** The home screen, reached from the splash once. */
    private Activity home() {
        if (home == null) home = Screens.home(app, "Activities");
        return home;
    }

    /** The Gym sessions tile's first session of the day in the days strip (0 today: badminton), its details opened. */
    private Activity badmintonDetails(int day) {
        GSActivityScheduleList list = (GSActivityScheduleList) Screens.pressTile(home(), "Gym sessions");
        assertTrue(Part7.texts(list), StartedApp.await(() -> Part7.shows(list, "Badminton"), 10000));
        if (day > 0) {
            RecyclerView strip = list.findViewById(R.id.monthScrollView);
            strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            strip.layout(0, 0, 1080, 200);
            View dayView = strip.getLayoutManager().findViewByPosition(day);
            Screens.tap(dayView, Screens.texts(dayView).split("\\|")[0]);
            assertTrue(Part7.texts(list), StartedApp.await(() -> list.dayOffset == day && Part7.shows(list, "Badminton"), 10000));
        }
        Part7.tap(list.recyclerView, 0);
        Activity details = StartedApp.next(list, 5000);
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "Badminton"), 10000));
        return details;
    }

    /** The Activities tile's screen with the tab of the title chosen. */
    private GSActivityTabActivity tab(int title) {
        Screens.press(Screens.tile(home(), "Activities"));
        GSActivityTabActivity tabs = (GSActivityTabActivity) Screens.nextThroughParcel(home(), 10000);
        Screens.tap(tabs, " \n" + tabs.getString(title));
        return tabs;
    }

    @Test
    public void aSessionMadeAFavouriteIsListedOnTheFavouritesTab() {
        badmintonDetails(0).findViewById(R.id.favourites_button).performClick();
        String shown = Screens.texts(page(tab(R.string.gs_tab_favourites), FavouritesFragment.class).getView());
        assertTrue(shown, shown.contains("Badminton|Lambeth Leisure Centre|Racket sports|"));
    }

    /** The details' Book pressed and its dialog confirmed. */
    private static void confirmBook(Activity details) {
        details.findViewById(R.id.main_action_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The details' Book, confirmed, asks for the log-in; logged in, Book confirmed again books. */
    private static void bookAfterLogIn(Activity details) {
        confirmBook(details);
        Part7.logIn(details, R.id.username, R.id.password, R.id.login_button, "gsmember", "password");
        StartedApp.await(() -> false, 1000);
        confirmBook(details);
    }

    /**
     * The details' Book, confirmed, opens the GS log-in, whose fields and button are touched where
     * drawn: a wrong password is refused with the message; the right one logs in, and Book
     * confirmed again books.
     */
    private static void bookAfterLogInByTouch(Activity details) {
        confirmBook(details);
        Activity login = StartedApp.next(details, 5000);
        type(login, R.id.username, "gsmember");
        type(login, R.id.password, "wrong");
        assertTrue(((EditText) login.findViewById(R.id.password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        Screens.touch(login.findViewById(R.id.login_button));
        assertTrue(Part7.texts(login), StartedApp.await(() -> Part7.shows(login, "|Log in failed|"), 10000) && !login.isFinishing());
        type(login, R.id.password, "password");
        Screens.touch(login.findViewById(R.id.login_button));
        assertTrue(Part7.texts(login), StartedApp.await(login::isFinishing, 10000));
        Shadows.shadowOf(details).receiveResult(login.getIntent(), Shadows.shadowOf(login).getResultCode(), Shadows.shadowOf(login).getResultIntent());
        StartedApp.await(() -> false, 1000);
        confirmBook(details);
    }

    /** The log-in field touched where it is drawn, so that it takes the focus, and the text typed in it. */
    private static void type(Activity login, int field, String text) {
        EditText view = login.findViewById(field);
        Screens.touch(view);
        assertTrue(view.isFocused());
        view.setText(text);
    }

    /**
     * Sessions booked for the member and for a linked member of our own: the details show the
     * linked member's booking, My bookings lists the member's, All bookings both.
     */
    @Test
    public void sessionsBookedAreListedOnTheMyBookingsTabAndAllBookingsForLinkedMembers() throws Exception {
        ((JSONArray) app.server.table("gsLinkedMembers").get("gsmember")).put(new JSONObject().put("linkedID", 1003).put("linkedName", "Alex Walker"));
        GSActivityScheduleList.linkedMemberId = null;
        Activity details = badmintonDetails(1); // tomorrow's, still to come
        bookAfterLogIn(details);
        JSONObject session = (JSONObject) app.server.table("gsSessions").get("gs-1-0");
        assertTrue(app.server.log.toString(), StartedApp.await(() -> session.optJSONObject("booked").has("gsmember"), 10000));

        details.findViewById(R.id.floating_action_button_toggle).performClick();
        StartedApp.await(() -> false, 500);
        Part7.tap(((app.welvetra.schedule.BottomSheetFragment) ((androidx.fragment.app.FragmentActivity) details).getSupportFragmentManager()
                .findFragmentByTag("BottomSheetFragment")).recyclerView, 1); // the account holder first, then Alex Walker
        assertTrue(Part7.texts(details), StartedApp.await(() -> "1003".equals(GSActivityScheduleList.linkedMemberId) && Part7.shows(details, "|Book|"), 10000));
        confirmBook(details);
        assertTrue(Part7.texts(details), StartedApp.await(() -> session.optJSONObject("booked").has("1003") && Part7.shows(details, "|Booked|"), 10000));

        BookingsController bookings = page(tab(R.string.gs_tab_my_bookings), BookingsController.class);
        assertTrue(Screens.texts(bookings.getView()), StartedApp.await(() -> bookings.adapter.getItemCount() == 1
                && Screens.texts(bookings.getView()).contains("Badminton|Lambeth Leisure Centre|"), 10000));
        bookings.title.performClick(); // All bookings
        assertTrue(Screens.texts(bookings.getView()), StartedApp.await(() -> bookings.adapter.getItemCount() == 2, 10000));
    }

    /** The book-for sheet open when the screen turns: the details come back with the sheet listing the members again. */
    @Test
    public void theBookForSheetListsTheMembersAgainAfterTheScreenTurns() throws Exception {
        ((JSONArray) app.server.table("gsLinkedMembers").get("gsmember")).put(new JSONObject().put("linkedID", 1003).put("linkedName", "Alex Walker"));
        Activity details = badmintonDetails(1);
        confirmBook(details);
        Part7.logIn(details, R.id.username, R.id.password, R.id.login_button, "gsmember", "password");
        StartedApp.await(() -> false, 1000);
        details.findViewById(R.id.floating_action_button_toggle).performClick();
        StartedApp.await(() -> false, 500);
        org.robolectric.android.controller.ActivityController<?> screen = org.robolectric.util.ReflectionHelpers.getField(Shadows.shadowOf(details), "controller");
        androidx.fragment.app.FragmentActivity turned = (androidx.fragment.app.FragmentActivity) screen.recreate().get();
        StartedApp.await(() -> false, 500);
        String sheet = Screens.texts(((app.welvetra.schedule.BottomSheetFragment) turned.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).recyclerView);
        assertTrue(sheet, sheet.contains("Alex Walker"));
    }

    /**
     * Tomorrow's session booked, a slot of our own activity after it (not yet paid) and a paid one
     * of ours a week before that: My bookings lists the session, then the slot at its slot's time,
     * with their statuses, and the past slot under past; the session's row opens a session's
     * details, the past slot's its slot's, Booked on its wall at its price in pounds.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void slotBookingsAreListedAtTheirSlotsTimesAndOpenTheirDetails() throws Exception {
        bookAfterLogIn(badmintonDetails(1));
        assertTrue(app.server.log.toString(), StartedApp.await(() -> ((JSONObject) app.server.table("gsSessions").get("gs-1-0")).optJSONObject("booked").has("gsmember"), 10000));
        GSActivityScheduleDetails details = climbingDetails("bookableItems", new JSONArray()
                .put(new JSONObject().put("id", "wall-1").put("name", "Wall 1")).put(new JSONObject().put("id", "wall-2").put("name", "Wall 2")));
        pickWall1Slot(details, R.string.select_bookable_item, 30, "Available");
        confirmBook(details);
        assertTrue(StartedApp.next(details, 10000) instanceof GSActivityPayment); // left unpaid
        Map<String, Object> booked = app.server.table("gsActivityBookings");
        JSONObject booking = new JSONObject(booked.values().iterator().next().toString());
        long start = booking.getJSONObject("slot").getLong("startTime"), past = start - 7 * 24 * 3600;
        booked.put("climbing|wall-1|" + past, booking.put("paid", true).put("bookingRef", 9999)
                .put("slot", booking.getJSONObject("slot").put("startTime", past).put("endTime", past + 3600)));

        GSActivityTabActivity tabs = tab(R.string.gs_tab_my_bookings);
        BookingsController bookings = page(tabs, BookingsController.class);
        java.text.DateFormat format = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT);
        assertTrue(Screens.texts(bookings.getView()), StartedApp.await(() -> bookings.adapter.getItemCount() == 2 && Screens.texts(bookings.getView())
                .matches("(?s).*\\|Badminton\\|.*\\|Booked\\|.*Climbing\\|Lambeth Leisure Centre\\|" + java.util.regex.Pattern.quote(format.format(new java.util.Date(start * 1000)))
                        + "\\|.*\\|Awaiting payment\\|"), 10000));
        Part7.tap(bookings.recyclerView, 0);
        Activity session = Screens.nextThroughParcel(tabs, 5000);
        assertTrue(Part7.texts(session), StartedApp.await(() -> Part7.shows(session, "|Badminton session|") && Part7.shows(session, "|Booked|"), 10000));
        bookings.tabs.getTabAt(1).select();
        assertTrue(Screens.texts(bookings.getView()), StartedApp.await(() -> bookings.adapter.getItemCount() == 1 && Screens.texts(bookings.getView())
                .contains("Climbing|Lambeth Leisure Centre|" + format.format(new java.util.Date(past * 1000)) + "|")
                && Screens.texts(bookings.getView()).contains("|Booked|"), 10000));
        Part7.tap(bookings.recyclerView, 0);
        Activity opened = Screens.nextThroughParcel(tabs, 5000);
        assertTrue(Part7.texts(opened), StartedApp.await(() -> Part7.shows(opened, "|Booked|") && Part7.shows(opened, "|Wall 1|")
                && Part7.shows(opened, "|£4.00|"), 10000));
    }

    /** Our own activity Climbing (a copy of Squash with the key's value), listed first on the Discover tab: its details. */
    private GSActivityScheduleDetails climbingDetails(String key, Object value) throws Exception {
        app.server.table("gsActivities").put("climbing", new JSONObject(app.server.table("gsActivities").get("squash").toString())
                .put("id", "climbing").put("activityId", "climbing").put("title", "Climbing").put("description", "Climbing by the hour").put(key, value));
        GSActivityTabActivity tabs = tab(R.string.gs_tab_discover);
        ActivityListFragment discover = page(tabs, ActivityListFragment.class);
        assertTrue(StartedApp.await(() -> discover.items != null, 10000));
        ExpandableListView list = discover.listView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.texts(list), Screens.texts(list).contains("Climbing|Squash|Tennis|"));
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        GSActivityScheduleDetails details = (GSActivityScheduleDetails) Screens.nextThroughParcel(tabs, 5000);
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "Climbing by the hour"), 10000));
        return details;
    }

    @Test
    public void aSlotChosenInTheActivitysPickerIsBookedAndATakenOneRefused() throws Exception {
        // An activity of our own with two walls: its details ask which wall, then its slots.
        GSActivityScheduleDetails details = climbingDetails("bookableItems", new JSONArray()
                .put(new JSONObject().put("id", "wall-1").put("name", "Wall 1")).put(new JSONObject().put("id", "wall-2").put("name", "Wall 2")));
        pickWall1Slot(details, R.string.select_bookable_item, 30, "Available");
        bookAfterLogIn(details);
        Map<String, Object> booked = app.server.table("gsActivityBookings");
        assertTrue(app.server.log.toString(), StartedApp.await(() -> booked.keySet().toString().matches("\\[climbing\\|wall-1\\|\\d+\\]"), 10000));

        // The same slot again, now taken: the server's refusal is shown.
        pickWall1Slot(details, R.string.gs_pick_another_slot, 30, "Booked");
        confirmBook(details);
        assertTrue(Screens.dialogShows("Someone has just booked this slot."));
        assertEquals(1, booked.size());
    }

    /**
     * Two slots of our own activity booked and paid on the payment page (its form sent, then its
     * script's call): each one's details read Booked without Book; a free slot still offers Book.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void paidSlotsReadBookedWithoutBookAndAFreeOneOffersBook() throws Exception {
        home = Screens.firstStart(app, "Activities");
        JSONArray walls = new JSONArray().put(new JSONObject().put("id", "wall-1").put("name", "Wall 1")).put(new JSONObject().put("id", "wall-2").put("name", "Wall 2"));
        for (int index : new int[] {30, 31}) {
            GSActivityScheduleDetails details = climbingDetails("bookableItems", walls);
            pickWall1Slot(details, R.string.select_bookable_item, index, "Available");
            if (index == 30) bookAfterLogInByTouch(details);
            else confirmBook(details);
            GSActivityPayment payment = (GSActivityPayment) StartedApp.next(details, 10000);
            assertTrue(Part7.texts(payment), Part7.shows(payment, "Payment|Refresh|"));
            SignedInMember.post(app, "/payment/pay", "bookingRef=" + Uri.parse(payment.paymentUrl).getQueryParameter("bookingRef") + "&member=gsmember");
            ((PaymentJsBridge) Shadows.shadowOf(payment.webView).getJavascriptInterface("NativeBridge")).gsPaymentSuccess("Payment complete", "Your booking is paid.");
            Shadows.shadowOf(details).receiveResult(payment.getIntent(), Shadows.shadowOf(payment).getResultCode(), Shadows.shadowOf(payment).getResultIntent());
            assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "|Booked|") && !Part7.shows(details, "|Book|"), 10000));
        }
        GSActivityScheduleDetails details = climbingDetails("bookableItems", walls);
        pickWall1Slot(details, R.string.select_bookable_item, 32, "Available");
        assertTrue(Part7.texts(details), Part7.shows(details, "|Book|"));
    }

    /**
     * A single-day activity (no multi-day view): its picker offers the days up to the last
     * bookable one, a week; the day after tomorrow chosen, its slots, once loaded, are no longer
     * greyed and its first slot is the one booked.
     */
    @Test
    public void theSingleDayPickerBooksASlotOfTheDayChosen() throws Exception {
        GSActivityScheduleDetails details = climbingDetails("allowMultiDayView", false);
        Screens.tap(details, details.getString(R.string.select_bookable_item));
        SingleDaySlotPickerActivity picker = (SingleDaySlotPickerActivity) Screens.nextThroughParcel(details, 5000);
        android.widget.LinearLayout days = picker.findViewById(R.id.days);
        assertTrue(Part7.texts(picker), StartedApp.await(() -> days.getChildCount() == 7 && picker.singleDayView.getChildCount() == 12, 10000));
        long day = 24L * 3600, chosen = System.currentTimeMillis() / 1000 / day * day + 2 * day;
        Screens.tap(days, Screens.texts(days.getChildAt(2)).split("\\|")[0]);
        String date = new java.text.SimpleDateFormat("EEE d MMM", java.util.Locale.getDefault()).format(new java.util.Date(chosen * 1000));
        assertTrue(Part7.texts(picker), StartedApp.await(() -> Screens.texts(picker.singleDayView).startsWith(date + ", 08:00"), 10000));
        assertEquals(1f, picker.singleDayView.getAlpha(), 0f);
        picker.singleDayView.getChildAt(0).performClick();
        Shadows.shadowOf(details).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Screens.throughParcel(Shadows.shadowOf(picker).getResultIntent()));
        bookAfterLogIn(details);
        Map<String, Object> booked = app.server.table("gsActivityBookings");
        assertTrue(app.server.log.toString(), StartedApp.await(() -> booked.containsKey("climbing|squash-1|" + (chosen + 8 * 3600)), 10000));
    }

    /**
     * Logged out, the slot picker's bar reads the activity's title with Log in; pressed where
     * drawn, it leads to the GS log-in, and the picker opened again, logged in, has no Log in.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theSlotPickersLogInInTheBarLogsTheMemberIn() throws Exception {
        GSActivityScheduleDetails details = climbingDetails("allowMultiDayView", false);
        Screens.tap(details, details.getString(R.string.select_bookable_item));
        Activity picker = Screens.nextThroughParcel(details, 5000);
        assertTrue(Part7.texts(picker), StartedApp.await(() -> Part7.shows(picker, "|Climbing|Log in|"), 10000));
        Screens.touch(picker.getWindow().getDecorView(), "Log in");
        Shadows.shadowOf(details).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        Part7.logIn(details, R.id.username, R.id.password, R.id.login_button, "gsmember", "password");
        Screens.tap(details, details.getString(R.string.select_bookable_item));
        Activity again = Screens.nextThroughParcel(details, 5000);
        assertTrue(Part7.texts(again), StartedApp.await(() -> Part7.shows(again, "|Climbing|"), 10000) && !Part7.shows(again, "Log in"));
    }

    /**
     * From a first start (the club's colours: teal on light teal), the single-day picker's days are
     * readable, each in a text colour unlike its background, and the day tapped last is the one marked.
     */
    @Test
    public void theSingleDayPickersDaysAreReadableAndTheChosenOneMarked() throws Exception {
        home = Screens.firstStart(app, "Activities");
        GSActivityScheduleDetails details = climbingDetails("allowMultiDayView", false);
        Screens.tap(details, details.getString(R.string.select_bookable_item));
        SingleDaySlotPickerActivity picker = (SingleDaySlotPickerActivity) StartedApp.next(details, 5000);
        android.widget.LinearLayout days = picker.findViewById(R.id.days);
        for (int chosen : new int[] {2, 1}) {
            assertTrue(Part7.texts(picker), StartedApp.await(() -> days.getChildCount() == 7 && !picker.fetchRequested, 10000));
            Screens.tap(days, Screens.texts(days.getChildAt(chosen)).split("\\|")[0]);
            assertTrue(StartedApp.await(() -> !picker.fetchRequested && picker.singleDayView.getChildCount() == 12, 10000));
            int marked = ((android.graphics.drawable.ColorDrawable) days.getChildAt(chosen).getBackground()).getColor();
            for (int i = 0; i < days.getChildCount(); i++) {
                TextView day = (TextView) days.getChildAt(i);
                int background = ((android.graphics.drawable.ColorDrawable) day.getBackground()).getColor();
                assertTrue(i + " of " + chosen, day.getCurrentTextColor() != background && (i == chosen) == (background == marked));
            }
        }
    }

    /**
     * An activity's add-ons (the stand-in's Equipment hire, £2.00, and a Guest of our own, £4.00)
     * after a slot is chosen, logged in: on a phone screen "Add more items" opens the dialog, whose
     * pluses add one hire and two guests to the total shown; a third guest is more people than the
     * slot's four places and refused. OK keeps them, and Book books the slot with them: the
     * stand-in's booking and its payment page carry the total.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void addOnsChosenInTheAddOnDialogAreBookedAndChargedOnThePaymentPage() throws Exception {
        GSActivityScheduleDetails details = addOnDialog();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView total = dialog.findViewById(R.id.actual_price);
        assertEquals("£4.00", total.getText().toString()); // the member's own slot
        View hire = (View) Screens.find(dialog, "Equipment hire").getParent(), guest = (View) Screens.find(dialog, "Guest").getParent();
        Screens.touch(hire.findViewById(R.id.plus));
        assertEquals(Screens.texts(dialog), "£6.00", total.getText().toString());
        for (int i = 0; i < 3; i++) Screens.touch(guest.findViewById(R.id.plus));
        Screens.touch(dialog, details.getString(R.string.ok));
        assertEquals(details.getString(R.string.gs_party_booking_slots_exceeded), ShadowToast.getTextOfLatestToast());
        Screens.touch(guest.findViewById(R.id.minus));
        assertEquals(Screens.texts(dialog), "2|£14.00", ((TextView) guest.findViewById(R.id.count)).getText() + "|" + total.getText());
        Screens.touch(dialog, details.getString(R.string.ok));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        confirmBook(details);
        GSActivityPayment payment = (GSActivityPayment) StartedApp.next(details, 10000);
        JSONObject booking = (JSONObject) app.server.table("gsActivityBookings").values().iterator().next();
        assertEquals(14.0, booking.getDouble("price"), 0);
        String page = new String(new java.net.URL(payment.paymentUrl).openStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("Pay £14.00 for booking " + booking.getInt("bookingRef")));
    }

    /**
     * The add-on dialog's first row is the member, who reads 1: its minus takes them out, so the
     * total drops by the slot's £4.00, and its plus brings them back. Without them, with one hire
     * and two guests, the details no longer list the member and total what the stand-in's booking
     * charges; the next slot, booked at once, books the member at the slot's price.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theMemberTakenOutInTheAddOnDialogIsLeftOutOfTheBookingAndItsPrice() throws Exception {
        GSActivityScheduleDetails details = addOnDialog();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView total = dialog.findViewById(R.id.actual_price);
        View me = ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildAt(0), hire = (View) Screens.find(dialog, "Equipment hire").getParent(), guest = (View) Screens.find(dialog, "Guest").getParent();
        TextView count = me.findViewById(R.id.count);
        assertEquals("1|£4.00", count.getText() + "|" + total.getText());
        Screens.touch(me.findViewById(R.id.minus));
        assertEquals("0|£0.00", count.getText() + "|" + total.getText());
        Screens.touch(me.findViewById(R.id.plus));
        assertEquals("1|£4.00", count.getText() + "|" + total.getText());
        Screens.touch(me.findViewById(R.id.minus));
        for (View row : new View[] {hire, guest, guest}) Screens.touch(row.findViewById(R.id.plus));
        assertEquals(Screens.texts(dialog), "0|£10.00", count.getText() + "|" + total.getText());
        Screens.touch(dialog, details.getString(R.string.ok));
        assertTrue(Part7.texts(details), Part7.shows(details, "|Total|£10.00|") && !Part7.shows(details, "|gsmember|"));
        confirmBook(details);
        StartedApp.next(details, 10000);
        Map<String, Object> booked = app.server.table("gsActivityBookings");
        JSONObject booking = (JSONObject) booked.values().iterator().next();
        assertEquals(10.0, booking.getDouble("price"), 0);
        pickWall1Slot(details, R.string.gs_pick_another_slot, 31, "Available");
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "|gsmember|£4.00|Total|£4.00|"), 10000));
        confirmBook(details);
        assertTrue(app.server.log.toString(), StartedApp.await(() -> booked.size() == 2, 10000));
        for (Object other : booked.values()) if (other != booking) assertEquals(4.0, ((JSONObject) other).getDouble("price"), 0);
    }

    /**
     * Climbing (the stand-in's squash with its Equipment hire, £2.00, and a Guest of our own,
     * £4.00) with Wall 1's slot (£4.00) chosen, the member logged in when Book asks, and the
     * details' "Add more items" touched: the details, under their add-on dialog.
     */
    private GSActivityScheduleDetails addOnDialog() throws Exception {
        GSActivityScheduleList.linkedMemberId = null; // booking for the member, not a linked one
        ((JSONObject) app.server.table("gsActivities").get("squash")).getJSONArray("addonOptions").put(new JSONObject().put("id", "guest").put("name", "Guest").put("cost", 4.0));
        GSActivityScheduleDetails details = climbingDetails("bookableItems", new JSONArray()
                .put(new JSONObject().put("id", "wall-1").put("name", "Wall 1")).put(new JSONObject().put("id", "wall-2").put("name", "Wall 2")));
        pickWall1Slot(details, R.string.select_bookable_item, 30, "Available");
        confirmBook(details); // asks for the log-in
        Part7.logIn(details, R.id.username, R.id.password, R.id.login_button, "gsmember", "password");
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "|gsmember|£4.00|"), 10000)); // priced for the member
        Screens.touch(details.getWindow().getDecorView(), details.getString(R.string.gs_add_more_items));
        assertTrue(Screens.dialogShows("Equipment hire"));
        return details;
    }

    /** Wall 1 chosen with the details' button of the text, and its slot of the week at the index (shown with the availability) tapped. */
    private void pickWall1Slot(GSActivityScheduleDetails details, int button, int index, String availability) {
        Screens.tap(details, details.getString(button));
        assertTrue(Screens.dialogShows("Wall 2"));
        ListView walls = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        walls.performItemClick(Screens.find(walls, "Wall 1"), 0, 0);
        SlotPickerActivity picker = (SlotPickerActivity) Screens.nextThroughParcel(details, 5000);
        // Wall 1's slots of the week: twelve hours a day over seven days.
        assertTrue(Part7.texts(picker), StartedApp.await(() -> picker.slotPicker.getChildCount() == 84, 10000));
        TextView slot = (TextView) picker.slotPicker.getChildAt(index);
        assertTrue(Part7.texts(picker), slot.getText().toString().endsWith(availability));
        slot.performClick();
        Shadows.shadowOf(details).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Screens.throughParcel(Shadows.shadowOf(picker).getResultIntent()));
        assertTrue(Part7.texts(details), StartedApp.await(() -> Part7.shows(details, "Wall 1|Pick another slot|"), 10000));
    }
}
