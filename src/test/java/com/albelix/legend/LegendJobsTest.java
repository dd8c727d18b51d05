package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Screens.shows;
import static support.Screens.tap;
import static support.Screens.tapInDialog;
import static support.Screens.texts;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;

import com.albelix.myfitapplib.ActivityWebView;

import mf.UserStore;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import support.SignedInTest;
import support.Screens;
import support.StartedApp;

/** The Legend jobs, each from the schedule that the home screen's Legend tile opens, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class LegendJobsTest extends SignedInTest {
    private LegendActivityScheduleList scheduleList() throws Exception {
        return scheduleList(Screens.home(app, "Legend"));
    }

    private LegendActivityScheduleList scheduleList(Activity home) throws Exception {
        Screens.press(Screens.tile(home, "Legend"));
        Activity list = Screens.nextThroughParcel(home, 10000);
        assertTrue(String.valueOf(list), list instanceof LegendActivityScheduleList);
        assertTrue(texts(list), shows(list, "Clapham Leisure Centre"));
        return (LegendActivityScheduleList) list;
    }

    /** The log-in screen that the Log in of the schedule list's bar opens, filled in and sent. */
    private LegendLoginActivity logIn(Activity list, String user, String password) {
        assertTrue(texts(list), shows(list, "|Log in|"));
        tap(list, "Log in");
        LegendLoginActivity login = (LegendLoginActivity) Screens.nextThroughParcel(list, 10000);
        ((EditText) login.findViewById(R.id.gs_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.gs_login_password)).setText(password);
        login.findViewById(R.id.gs_login_btn_login).performClick();
        return login;
    }

    /** The schedule list, back from the log-in screen with the member logged in to Legend. */
    private LegendActivityScheduleList loggedInList() throws Exception {
        return loggedInList(scheduleList());
    }

    private LegendActivityScheduleList loggedInList(LegendActivityScheduleList list) throws Exception {
        LegendLoginActivity login = logIn(list, "legendmember", "password");
        assertTrue(StartedApp.await(login::isFinishing, 10000));
        ShadowActivity shadow = Shadows.shadowOf(list);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
                Shadows.shadowOf(login).getResultCode(), Shadows.shadowOf(login).getResultIntent());
        return list;
    }

    /** Today's Gym session put in the cart from its details, with the member logged in to Legend. */
    private Activity gymInTheCart() throws Exception {
        return inTheCart(1, "Gym at Clapham Leisure Centre");
    }

    /** The schedule list that the last session put in the cart came from, and the session's details. */
    private LegendActivityScheduleList list;
    private Activity details;

    /** The session of the schedule's row put in the cart from its details, with the member logged in to Legend. */
    private Activity inTheCart(int row, String description) throws Exception {
        list = loggedInList();
        return inTheCartFromTheList(row, description);
    }

    /** The session's details opened from the schedule's row, and its Book confirmed. */
    private void book(int row, String description) {
        assertTrue(shows(list, "Gym"));
        list.pageLoadListener.onItemClick(row, list.scheduleRecyclerView);
        details = Screens.nextThroughParcel(list, 10000);
        assertTrue(details instanceof LegendActivityScheduleDetails);
        assertTrue(texts(details), shows(details, description));
        // Book is tapped once the member's bookings and debts have loaded (the progress wheel covers it till then).
        assertTrue(StartedApp.await(((LegendActivityScheduleDetails) details).pendingActions::isEmpty, 10000));
        tap(details, "Book");
        tapInDialog("Book");
    }

    /** The session of the schedule's row put in the cart from its details, the cart opened. */
    private Activity inTheCartFromTheList(int row, String description) {
        book(row, description);
        Activity cart = Screens.nextThroughParcel(details, 10000);
        assertTrue(cart instanceof LegendCartListActivity);
        return cart;
    }

    private int guestLookups() {
        synchronized (app.server.log) {
            return java.util.Collections.frequency(app.server.log, "GET /contacts/current/guests");
        }
    }

    /**
     * From a first start, today's ticketed Tennis session, whose offers are an adult and a guest
     * ticket, booked for the member and a guest: the attendee screen lists them; a guest counted
     * on the guest ticket's row, its Continue asks the member to acknowledge the guests first
     * (cancelling looks the guests up again and keeps the screen), then the adult and the guest go
     * into the order, which is paid by card; back on the details the session reads Booked. Each
     * screen gets its intent (and each result) through a Parcel, as on a device.
     */
    @Test
    public void aGuestChosenOnTheAttendeeScreenGoesIntoTheOrder() throws Exception {
        list = loggedInList(scheduleList(Screens.firstStart(app, "Legend")));
        list.pageLoadListener.onItemClick(2, list.scheduleRecyclerView);
        details = Screens.nextThroughParcel(list, 10000);
        assertTrue(texts(details), shows(details, "Tennis at Brockwell Lido"));
        tap(details, "Book");
        LegendAttendeeSelectionActivity attendees = (LegendAttendeeSelectionActivity) Screens.nextThroughParcel(details, 10000);
        assertTrue(StartedApp.await(() -> attendees.pendingRequests.isEmpty(), 10000));
        RecyclerView offers = attendees.findViewById(R.id.recycler_view);
        com.albelix.welveTra.Part7.tap(offers, 0); // the adult ticket is the member's own: nothing to count
        assertNull(attendees.getSupportFragmentManager().findFragmentByTag("guests"));
        assertTrue(texts(attendees), texts(attendees).contains("Adult|£6.50|") && texts(attendees).contains("Guest|£6.50|Continue|"));
        com.albelix.welveTra.Part7.tap(offers, 1);
        assertTrue(StartedApp.await(() -> attendees.getSupportFragmentManager().findFragmentByTag("guests") != null, 10000));
        android.view.View sheet = attendees.getSupportFragmentManager().findFragmentByTag("guests").getView();
        StartedApp.await(() -> sheet.findViewById(R.id.plus_button) != null, 5000);
        sheet.findViewById(R.id.plus_button).performClick();
        sheet.findViewById(R.id.apply_button).performClick();

        attendees.findViewById(R.id.continue_button).performClick();
        assertTrue(Screens.dialogShows("Booking with guests"));
        int guestLookups = guestLookups();
        tapInDialog("Cancel");
        assertTrue(StartedApp.await(() -> guestLookups() > guestLookups, 10000));
        assertFalse(attendees.isFinishing());
        assertTrue(StartedApp.await(() -> attendees.pendingRequests.isEmpty(), 10000));
        attendees.findViewById(R.id.continue_button).performClick();
        tapInDialog("Continue");
        assertTrue(StartedApp.await(attendees::isFinishing, 10000));
        Shadows.shadowOf(details).receiveResult(attendees.getIntent(), Shadows.shadowOf(attendees).getResultCode(),
                Screens.throughParcel(Shadows.shadowOf(attendees).getResultIntent()));
        Activity cart = Screens.nextThroughParcel(details, 10000);
        assertTrue(String.valueOf(cart), cart instanceof LegendCartListActivity);
        String order = app.server.table("legendOrders").get("legendmember").toString();
        assertEquals(order, 2, order.split("\"name\"").length - 1);
        assertTrue(order, order.contains("\"name\":\"Adult\"") && order.contains("\"totalPaymentDue\":13"));
        assertTrue(texts(cart), shows(cart, "Pay ( £13.00 )"));
        cart.findViewById(R.id.pay_button).performClick();
        Activity payment = Screens.nextThroughParcel(cart, 10000);
        assertTrue(texts(payment), shows(payment, "Visa"));
        // Paying for more than one item reloads the (new, empty) order on the payment screen; Back hands the payment on.
        payment.findViewById(R.id.pay_button).performClick();
        assertTrue(reservations(), StartedApp.await(() -> reservations().contains("Booked") && Shadows.shadowOf(payment).getResultIntent() != null, 10000));
        payment.onBackPressed();
        paid(payment, cart);
        assertTrue(texts(details), StartedApp.await(() -> texts(details).contains("|Booked|"), 10000));
    }

    /**
     * From a first start, today's 10 sessions (seven Pilates of ours beside the stand-in's three),
     * then tomorrow chosen on the day strip by a touch where it is drawn: tomorrow's sessions. A
     * search that matches none reads "No classes found".
     */
    @Test
    public void scheduleListShowsTheDaysSessions() throws Exception {
        Map<String, Object> sessions = app.server.table("legendActivities");
        for (int i = 0; i < 7; i++) {
            sessions.put("lg-pilates-" + i, new JSONObject(sessions.get("lg-1-1").toString()).put("identifier", "lg-pilates-" + i).put("name", "Pilates"));
        }
        LegendActivityScheduleList list = scheduleList(Screens.firstStart(app, "Legend"));
        assertTrue(texts(list), texts(list).contains("Swim") && StartedApp.await(() -> list.filteredItems.size() == 10, 10000));
        RecyclerView strip = list.findViewById(R.id.monthScrollView);
        assertTrue(StartedApp.await(() -> strip.getChildCount() > 1, 10000));
        Screens.touch(strip.getChildAt(1));
        assertTrue(StartedApp.await(() -> list.filteredItems.size() == 3 && list.filteredItems.stream().noneMatch(s -> "Pilates".equals(s.getTitle())), 10000));
        list.searchListener.onQueryTextChange("no such class");
        Screens.touch(list.getWindow().getDecorView(), "No classes found"); // drawn where the list was
    }

    /**
     * The day strip reads in the club's colours (the home's theme: teal on light teal): each of today
     * (chosen) and tomorrow in a text colour unlike its background, today's background apart.
     */
    @Test
    public void theDayStripReadsInTheClubsColours() throws Exception {
        RecyclerView strip = scheduleList().findViewById(R.id.monthScrollView);
        assertTrue(StartedApp.await(() -> strip.getChildCount() > 1, 10000));
        int[] backgrounds = new int[2];
        for (int i = 0; i < 2; i++) {
            android.widget.TextView day = strip.getChildAt(i).findViewById(R.id.dateLabel);
            backgrounds[i] = ((android.graphics.drawable.ColorDrawable) day.getBackground()).getColor();
            assertTrue(day.getText() + " " + Integer.toHexString(backgrounds[i]), day.getCurrentTextColor() != backgrounds[i]);
        }
        assertTrue(backgrounds[0] != backgrounds[1]);
    }

    /**
     * With the sessions answered after the bar is built (the stand-in's answer delayed), the bar
     * shows Search once they come; its search button touched and "box" typed, today's Boxercise
     * session alone is listed.
     */
    @Test
    public void theBarOffersSearchWhenTheSessionsComeLateAndItFilters() throws Exception {
        Map<String, Object> activities = app.server.table("legendActivities");
        activities.put("lg-box", new JSONObject(activities.get("lg-1-1").toString()).put("identifier", "lg-box").put("name", "Boxercise"));
        app.server.table("delays").put("POST /sessions", 700);
        LegendActivityScheduleList list = scheduleList();
        assertTrue(texts(list), StartedApp.await(() -> texts(list.scheduleRecyclerView).contains("Boxercise"), 10000));
        Screens.touch(list.searchView.findViewById(R.id.search_button));
        list.searchView.setQuery("box", false);
        assertTrue(texts(list), StartedApp.await(() -> texts(list.scheduleRecyclerView).contains("Boxercise")
                && !texts(list.scheduleRecyclerView).contains("Swim"), 10000));
    }

    /** Logged in through the schedule's bar, the bar offers the cart instead of the log-in. */
    @Test
    public void theScheduleBarOffersTheLogInThenTheCart() throws Exception {
        LegendActivityScheduleList list = loggedInList();
        assertTrue(texts(list), StartedApp.await(() -> texts(list).contains("|Cart|") && !texts(list).contains("|Log in|"), 10000));
    }

    /** Paid by card on the payment screen, the session's details read Booked at once, without a second Book. */
    @Test
    public void theDetailsReadBookedRightAfterPaying() throws Exception {
        pay(gymInTheCart());
        assertTrue(texts(details), StartedApp.await(() -> texts(details).contains("|Booked|") && !texts(details).contains("|Book|"), 10000));
    }

    /** On a phone that writes decimal commas (German), the £5.50 cart paid by card: the details read Booked. */
    @Test
    public void aPhoneWritingDecimalCommasPaysTheCart() throws Exception {
        Activity cart = gymInTheCart();
        assertTrue(texts(cart), shows(cart, "Pay ( £5.50 )"));
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            pay(cart);
            assertTrue(texts(details), StartedApp.await(() -> texts(details).contains("|Booked|"), 10000));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** The cart of one session (£5.50) paid by card on the payment screen (its Pay pressed where drawn) and closed, back on the session's details. */
    private void pay(Activity cart) {
        assertTrue(texts(cart), shows(cart, "Pay ( £5.50 )"));
        Screens.touch(cart.findViewById(R.id.pay_button));
        Activity payment = Screens.nextThroughParcel(cart, 10000);
        assertTrue(texts(payment), shows(payment, "Visa"));
        payment.findViewById(R.id.pay_button).performClick();
        tapInDialog("OK");
        paid(payment, cart);
    }

    /** The payment screen closing: its result handed to the cart, which closes, and the cart's to the details, each through a Parcel. */
    private void paid(Activity payment, Activity cart) {
        assertTrue(StartedApp.await(payment::isFinishing, 10000));
        Shadows.shadowOf(cart).receiveResult(payment.getIntent(), Shadows.shadowOf(payment).getResultCode(), Screens.throughParcel(Shadows.shadowOf(payment).getResultIntent()));
        assertTrue(StartedApp.await(cart::isFinishing, 10000));
        Shadows.shadowOf(details).receiveResult(cart.getIntent(), Shadows.shadowOf(cart).getResultCode(), Screens.throughParcel(Shadows.shadowOf(cart).getResultIntent()));
    }

    /** The member's Legend reservations that the server holds. */
    private String reservations() {
        return String.valueOf(app.server.table("legendReservations").get("legendmember"));
    }

    /**
     * From a first start, our own Yoga class of today with no places left and no waiting list reads
     * Full in the schedule; its Book is refused, nothing is put in the order and the cart stays
     * closed. Gym, booked and paid, takes one of its places.
     */
    @Test
    public void aFullClassIsRefusedAndABookingPaidTakesAPlace() throws Exception {
        Map<String, Object> sessions = app.server.table("legendActivities");
        String end = ((JSONObject) sessions.get("lg-2-1")).getString("endDate"); // after Tennis, today's last
        sessions.put("lg-yoga", new JSONObject(sessions.get("lg-1-1").toString()).put("identifier", "lg-yoga").put("name", "Yoga")
                .put("activity", new JSONObject().put("identifier", "lg-yoga").put("name", "Yoga"))
                .put("description", "Yoga at Clapham Leisure Centre").put("remainingAttendeeCapacity", 0)
                .put("startDate", end).put("endDate", end.replace(":00:00Z", ":45:00Z")));
        list = loggedInList(scheduleList(Screens.firstStart(app, "Legend")));
        RecyclerView rows = list.scheduleRecyclerView;
        assertTrue(texts(rows), StartedApp.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 4000);
            return texts(rows).contains("|Full|Yoga|");
        }, 10000));
        book(3, "Yoga at Clapham Leisure Centre");
        assertTrue(Screens.dialogShows("There are no places left."));
        String order = String.valueOf(app.server.table("legendOrders").get("legendmember"));
        assertTrue(order, order.contains("\"orderedItem\":[]"));
        assertNull(Shadows.shadowOf(details).getNextStartedActivity());

        pay(inTheCartFromTheList(1, "Gym at Clapham Leisure Centre"));
        assertTrue(reservations(), reservations().contains("\"identifier\":\"lg-1-1\"") && !reservations().contains("lg-yoga"));
        assertEquals(19, ((JSONObject) sessions.get("lg-1-1")).getInt("remainingAttendeeCapacity"));
    }

    /**
     * From a first start, Swim (free) and Gym booked and paid; Gym's Cancel booking gives its place
     * back, its details read Book again, and back on the schedule only Swim's row reads Booked.
     */
    @Test
    public void aCancelledBookingReadsBookAgain() throws Exception {
        list = loggedInList(scheduleList(Screens.firstStart(app, "Legend")));
        Activity swim = inTheCartFromTheList(0, "Swim at Brockwell Lido");
        assertTrue(texts(swim), shows(swim, "£0.00"));
        swim.findViewById(R.id.pay_button).performClick();
        tapInDialog("OK");
        pay(inTheCartFromTheList(1, "Gym at Clapham Leisure Centre"));
        assertTrue(reservations(), reservations().contains("\"identifier\":\"lg-0-1\"") && reservations().contains("\"identifier\":\"lg-1-1\""));
        Activity gym = details;
        assertTrue(texts(gym), StartedApp.await(() -> texts(gym).contains("|Booked|") && texts(gym).contains(gym.getString(R.string.legend_cancel_booking)), 10000));
        tap(gym, gym.getString(R.string.legend_cancel_booking));
        assertTrue(texts(gym), StartedApp.await(() -> Screens.find(gym.getWindow().getDecorView(), "Book") != null && !texts(gym).contains("Booked"), 10000));
        assertFalse(reservations(), reservations().contains("lg-1-1"));
        assertEquals(20, ((JSONObject) app.server.table("legendActivities").get("lg-1-1")).getInt("remainingAttendeeCapacity"));
        gym.finish();
        Shadows.shadowOf(list).receiveResult(gym.getIntent(), Activity.RESULT_CANCELED, null);
        RecyclerView rows = list.scheduleRecyclerView;
        assertTrue(texts(rows), StartedApp.await(() -> texts(rows.getChildAt(0)).contains("Booked")
                && texts(rows.getChildAt(1)).contains("Gym") && !texts(rows.getChildAt(1)).contains("Booked"), 10000));
    }

    /** The details of Gym, booked before the app opened (the stand-in's reservation of it), opened from its Booked row. */
    private Activity bookedGymDetails() throws Exception {
        JSONObject gym = (JSONObject) app.server.table("legendActivities").get("lg-1-1");
        app.server.table("legendReservations").put("legendmember", new JSONArray().put(new JSONObject().put("identifier", "res-before")
                .put("reservationStatus", "Booked").put("potentialAction", new JSONArray().put("ShowCancelBooking"))
                .put("reservationFor", new JSONObject(gym.toString())).put("places", 1)));
        com.albelix.utils.DefaultFlags.DEFAULT.needsRefresh = false; // as in a new process
        list = loggedInList();
        RecyclerView rows = list.scheduleRecyclerView;
        assertTrue(texts(rows), StartedApp.await(() -> rows.getChildCount() > 1 && texts(rows.getChildAt(1)).contains("Booked"), 10000));
        list.pageLoadListener.onItemClick(1, rows);
        Activity opened = Screens.nextThroughParcel(list, 10000);
        assertTrue(texts(opened), StartedApp.await(() -> texts(opened).contains(opened.getString(R.string.legend_cancel_booking)), 10000));
        return opened;
    }

    /** Gym's details, booked before: the session reloaded through the shared callback, whose answer (the session alone) holds no reservation, still reads Booked. */
    @Test
    public void aSessionReloadedWithoutItsReservationStillReadsBooked() throws Exception {
        Activity opened = bookedGymDetails();
        JSONObject gym = (JSONObject) app.server.table("legendActivities").get("lg-1-1");
        new app.lambdas.ActivityContext(9, null, opened).onSuccess((app.api.ApiRequest) null, new com.albelix.legend.modal.LegendScheduleItem(gym));
        assertTrue(texts(opened), StartedApp.await(() -> texts(opened).contains("|Booked|"), 10000));
    }

    /**
     * Today's ticketed Tennis session: its attendee screen, its booking dialog showing (the
     * attendees matched to the offers), turned: the dialog comes back with the session's name.
     */
    @Test
    public void theBookingDialogComesBackWhenTheAttendeeScreenTurns() throws Exception {
        list = loggedInList();
        list.pageLoadListener.onItemClick(2, list.scheduleRecyclerView);
        details = Screens.nextThroughParcel(list, 10000);
        assertTrue(texts(details), shows(details, "Tennis at Brockwell Lido"));
        tap(details, "Book");
        LegendAttendeeSelectionActivity attendees = (LegendAttendeeSelectionActivity) Screens.nextThroughParcel(details, 10000);
        assertTrue(StartedApp.await(() -> attendees.pendingRequests.isEmpty(), 10000));
        new app.listeners.AttendeeSelectionClickListener(attendees, 0).onClick(attendees.findViewById(R.id.continue_button));
        assertTrue(Screens.dialogShows("Tennis"));
        org.robolectric.android.controller.ActivityController<?> screen = org.robolectric.util.ReflectionHelpers.getField(Shadows.shadowOf(attendees), "controller");
        LegendAttendeeSelectionActivity turned = (LegendAttendeeSelectionActivity) screen.recreate().get();
        StartedApp.await(() -> false, 500);
        android.app.Dialog dialog = ((LegendBookingDialog) turned.getSupportFragmentManager().findFragmentByTag("LegendBookingDialog")).getDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()), dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("Tennis"));
    }

    /**
     * Gym booked before the app opened (the stand-in's reservation of it): its Cancel booking, then
     * Back, and the schedule's row no longer reads Booked.
     */
    @Test
    public void aBookingCancelledFromItsDetailsLeavesTheScheduleRow() throws Exception {
        Activity opened = bookedGymDetails();
        RecyclerView rows = list.scheduleRecyclerView;
        tap(opened, opened.getString(R.string.legend_cancel_booking));
        assertTrue(texts(opened), StartedApp.await(() -> Screens.find(opened.getWindow().getDecorView(), "Book") != null, 10000));
        opened.finish();
        Shadows.shadowOf(list).receiveResult(opened.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(texts(rows), StartedApp.await(() -> texts(rows.getChildAt(1)).contains("Gym") && !texts(rows.getChildAt(1)).contains("Booked"), 10000));
    }

    /** The payment screen of today's Gym, the member holding a second stored card (Mastercard) beside the stand-in's Visa. */
    private LegendPaymentActivity paymentWithTwoCards() throws Exception {
        ((JSONArray) app.server.table("legendCards").get("legendmember"))
                .put(new JSONObject().put("identifier", "card-2").put("name", "Mastercard").put("number", "5555"));
        Activity cart = gymInTheCart();
        assertTrue(texts(cart), shows(cart, "Pay ( £5.50 )"));
        Screens.touch(cart.findViewById(R.id.pay_button));
        LegendPaymentActivity payment = (LegendPaymentActivity) Screens.nextThroughParcel(cart, 10000);
        assertTrue(texts(payment), shows(payment, "Visa") && shows(payment, "Mastercard"));
        return payment;
    }

    /**
     * Of two stored cards, the second chosen by a touch on its row and paid with: with the first
     * then no longer stored, the stand-in takes the payment, so it got the second card's id.
     */
    @Test
    public void theSecondCardChosenByTouchIsPaidWith() throws Exception {
        LegendPaymentActivity payment = paymentWithTwoCards();
        RecyclerView cards = payment.findViewById(R.id.recycler_view);
        Screens.touch(cards.getChildAt(1).findViewById(R.id.card_layout));
        assertTrue(StartedApp.await(() -> ((android.widget.RadioButton) cards.getChildAt(1).findViewById(R.id.select_button)).isChecked()
                && !((android.widget.RadioButton) cards.getChildAt(0).findViewById(R.id.select_button)).isChecked(), 10000));
        ((JSONArray) app.server.table("legendCards").get("legendmember")).remove(0);
        Screens.touch(payment.findViewById(R.id.pay_button));
        assertTrue(Screens.dialogShows(payment.getString(R.string.legend_place_payment_success_title)));
        assertTrue(reservations(), reservations().contains("\"identifier\":\"lg-1-1\""));
    }

    /** The first card's bin touched: the stand-in no longer stores it, the list shows the other alone, and nothing is paid. */
    @Test
    public void aCardsBinRemovesIt() throws Exception {
        LegendPaymentActivity payment = paymentWithTwoCards();
        RecyclerView cards = payment.findViewById(R.id.recycler_view);
        Screens.touch(cards.getChildAt(0).findViewById(R.id.trash));
        assertTrue(texts(cards), StartedApp.await(() -> !texts(cards).contains("Visa") && texts(cards).contains("Mastercard"), 10000));
        assertEquals("card-2", ((JSONArray) app.server.table("legendCards").get("legendmember")).getJSONObject(0).getString("identifier"));
        assertEquals(1, ((JSONArray) app.server.table("legendCards").get("legendmember")).length());
        assertFalse(app.server.log.toString(), app.server.log.toString().contains("/payments/"));
        assertNull(app.server.table("legendReservations").get("legendmember"));
    }

    /**
     * A member with no stored card pays for today's Gym on the payment web page: the payment
     * screen offers the add-card row, Pay with no row chosen opens the page, whose Pay returns to
     * the app with the page's message; after its OK the payment screen closes, the session's details
     * read Booked, and the stand-in holds the reservation and the order paid.
     */
    @Test
    public void aMemberWithNoStoredCardPaysOnTheWebPage() throws Exception {
        app.server.table("legendCards").put("legendmember", new JSONArray());
        Activity cart = gymInTheCart();
        assertTrue(texts(cart), StartedApp.await(() -> shows(cart, "Pay ( £5.50 )"), 10000));
        Screens.touch(cart.findViewById(R.id.pay_button));
        LegendPaymentActivity payment = (LegendPaymentActivity) Screens.nextThroughParcel(cart, 10000);
        assertTrue(texts(payment), StartedApp.await(() -> shows(payment, "No saved card") && shows(payment, "Pay with a new card"), 10000));
        String order = payment.cart.id;
        payOnTheWebPage(payment, "pay", "You are booked. Thank you for your payment.");
        paid(payment, cart);
        assertTrue(texts(details), StartedApp.await(() -> texts(details).contains("|Booked|"), 10000));
        assertTrue(reservations(), reservations().contains("\"identifier\":\"lg-1-1\""));
        assertEquals("Paid", ((JSONObject) app.server.table("legendWebPayments").get(order)).getString("status"));
    }

    /**
     * The payment page's link back to the app with a message but no status: the app takes the link
     * itself, shows the message, and its OK closes it without a crash.
     */
    @Test
    public void aPaymentLinkWithoutAStatusShowsItsMessage() throws Exception {
        app.server.table("legendCards").put("legendmember", new JSONArray());
        Activity cart = gymInTheCart();
        assertTrue(texts(cart), StartedApp.await(() -> shows(cart, "Pay ( £5.50 )"), 10000));
        Screens.touch(cart.findViewById(R.id.pay_button));
        LegendPaymentActivity payment = (LegendPaymentActivity) Screens.nextThroughParcel(cart, 10000);
        assertTrue(texts(payment), StartedApp.await(() -> shows(payment, "Pay with a new card"), 10000));
        Screens.touch(payment.findViewById(R.id.pay_button));
        ActivityWebView page = (ActivityWebView) Screens.nextThroughParcel(payment, 10000);
        assertTrue(Shadows.shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
                "mfa://payment/" + payment.cart.sourceId + "?message=Please+try+again."));
        assertTrue(Screens.dialogShows("Please try again."));
        tapInDialog("OK");
        assertTrue(StartedApp.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 10000));
    }

    /**
     * Of two stored cards, the first chosen by a touch, then the add-card row (the card's row then
     * no longer chosen), which pays on the payment web page; cancelled there, the page's message
     * shows and nothing is booked or handed on as paid.
     */
    @Test
    public void theAddCardRowChosenPaysOnTheWebPageAndACancelBooksNothing() throws Exception {
        LegendPaymentActivity payment = paymentWithTwoCards();
        RecyclerView cards = payment.findViewById(R.id.recycler_view);
        android.widget.RadioButton visa = cards.getChildAt(0).findViewById(R.id.select_button);
        Screens.touch(cards.getChildAt(0).findViewById(R.id.card_layout));
        assertTrue(StartedApp.await(visa::isChecked, 10000));
        android.widget.RadioButton newCard = (android.widget.RadioButton) Screens.find(cards, "Pay with a new card");
        Screens.touch(newCard);
        assertTrue(StartedApp.await(() -> newCard.isChecked() && !visa.isChecked(), 10000));
        payOnTheWebPage(payment, "cancel", "No payment was taken and nothing was booked.");
        assertFalse(app.server.log.toString(), app.server.log.toString().contains("/payments/card"));
        assertNull(app.server.table("legendReservations").get("legendmember"));
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(payment).getResultCode());
    }

    /**
     * The payment screen's Pay touched: the payment web page opens, its form is sent with the action
     * (no page runs under Robolectric) and its link back to the app followed; the page's message,
     * shown by the app, is closed with OK and the page's result handed to the payment screen.
     */
    private void payOnTheWebPage(LegendPaymentActivity payment, String action, String message) throws Exception {
        Screens.touch(payment.findViewById(R.id.pay_button));
        ActivityWebView page = (ActivityWebView) Screens.nextThroughParcel(payment, 10000);
        java.net.HttpURLConnection form = (java.net.HttpURLConnection) new java.net.URL(page.webViewUrl).openConnection();
        form.setDoOutput(true);
        form.getOutputStream().write(("action=" + action).getBytes());
        String answer = new String(form.getInputStream().readAllBytes(), "UTF-8");
        Shadows.shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, answer.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1"));
        assertTrue(Screens.dialogShows(message));
        tapInDialog("OK");
        assertTrue(StartedApp.await(page::isFinishing, 10000));
        Shadows.shadowOf(payment).receiveResult(page.getIntent(), Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
    }

    @Test
    public void logInStoresTheLegendUser() throws Exception {
        LegendLoginActivity login = logIn(scheduleList(), "legendmember", "password");
        assertTrue(StartedApp.await(() -> UserStore.getUserByProviderId("61") != null, 10000));
        assertEquals("legendmember", UserStore.getUserByProviderId("61").getUserName());
        assertTrue(StartedApp.await(login::isFinishing, 10000));
    }

    @Test
    public void logInRefusesAnEmptyUserNameAndAWrongPassword() throws Exception {
        LegendActivityScheduleList list = scheduleList();
        LegendLoginActivity login = logIn(list, " ", "password");
        assertFalse(app.server.log.contains("POST /"));
        ((EditText) login.findViewById(R.id.gs_login_username)).setText("legendmember");
        ((EditText) login.findViewById(R.id.gs_login_password)).setText("wrong");
        login.findViewById(R.id.gs_login_btn_login).performClick();
        assertTrue(StartedApp.await(() -> app.server.log.contains("POST /"), 10000));
        assertTrue(Screens.dialogShows(login.getString(R.string.legend_login_invalid_credentials_title)));
        assertNull(UserStore.getUserByProviderId("61"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void bookingASessionPutsItInTheCart() throws Exception {
        Activity cart = gymInTheCart();
        assertTrue(texts(cart), shows(cart, "£5.50"));
        assertEquals("Cart", String.valueOf(((LegendCartListActivity) cart).getSupportActionBar().getTitle()));
        assertTrue(app.server.table("legendOrders").get("legendmember").toString().contains("\"activityId\":\"lg-1-1\""));
    }

    @Test
    public void checkoutWithCreditPaysByCardOnThePaymentScreen() throws Exception {
        app.server.table("legendCredits").put("legendmember", new JSONArray().put(new JSONObject()
                .put("identifier", "credit-1").put("amount", 2.0)));
        Activity cart = gymInTheCart();
        assertTrue(shows(cart, "£5.50"));
        // The member's credit note put towards the order: the rest is paid by card.
        tap(cart, cart.getString(R.string.legend_apply_credit_button_text));
        tapInDialog(cart.getString(R.string.YES));
        tapInDialog(cart.getString(R.string.ok));
        assertTrue(texts(cart), shows(cart, "Pay ( £3.50 )"));
        cart.findViewById(R.id.pay_button).performClick();
        Activity payment = Screens.nextThroughParcel(cart, 10000);
        assertTrue(payment.getClass().getName(), payment instanceof LegendPaymentActivity);
        assertTrue(texts(payment), shows(payment, "Visa"));
        // The order paid for (placing it makes a new active order, which the screen may load next).
        String order = ((LegendPaymentActivity) payment).cart.id;
        payment.findViewById(R.id.pay_button).performClick();
        assertTrue(app.server.log.toString(), StartedApp.await(() -> String.valueOf(app.server.table("legendReservations")
                .get("legendmember")).contains("\"identifier\":\"lg-1-1\""), 10000));
        assertTrue(app.server.log.contains("POST /orders/" + order + "/payments/card"));
        assertTrue(Screens.dialogShows(payment.getString(R.string.legend_place_payment_success_title)));
        tapInDialog("OK");
        assertTrue(StartedApp.await(payment::isFinishing, 10000));
        // Opened again from the schedule, the paid session shows as booked, with its cancel button.
        list.pageLoadListener.onItemClick(1, list.scheduleRecyclerView.getChildAt(1));
        Activity again = Screens.nextThroughParcel(list, 10000);
        assertTrue(texts(again), StartedApp.await(() -> texts(again).contains("|Booked|") && texts(again).contains(again.getString(R.string.legend_cancel_booking)), 10000));
    }

    /** A free session (today's Swim) shows in the cart, and its checkout places the order with nothing to pay. */
    @Test
    public void checkoutPlacesTheOrderOfAFreeSessionAndBooksIt() throws Exception {
        Activity cart = inTheCart(0, "Swim at Brockwell Lido");
        assertTrue(texts(cart), shows(cart, "Swim") && shows(cart, "£0.00"));
        cart.findViewById(R.id.pay_button).performClick();
        tapInDialog("OK");
        assertTrue(app.server.table("legendReservations").get("legendmember").toString().contains("\"identifier\":\"lg-0-1\""));
    }
}
