package com.albelix.mfClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Screens.composeClick;
import static support.Screens.composeShows;
import static support.Screens.composeTexts;
import static support.Screens.dialogShows;
import static support.Screens.shows;
import static support.Screens.tap;
import static support.Screens.tapInDialog;
import static support.Screens.texts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.schedule.SingleTextHolder;
import app.session.AppSession;

import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;


import support.SignedInTest;
import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/** The MF class jobs, each from the screen that the home screen's Classes tile opens. */
@RunWith(RobolectricTestRunner.class)
public class MFClassJobsTest extends SignedInTest {
    /** The schedule, on tomorrow's page (chosen in the day strip), whose classes are at fixed hours. */
    private Activity scheduleList() throws Exception {
        MFActivityScheduleList list = (MFActivityScheduleList) Screens.openModule(app, "51");
        ((SingleTextHolder) list.monthScrollView.findViewHolderForAdapterPosition(1)).textView.performClick();
        assertEquals(1, list.viewPager.getCurrentItem());
        assertTrue(texts(list) + app.server.log, StartedApp.await(() -> texts(tomorrow(list)).contains("Yoga"), 10000));
        return list;
    }

    /** The page of tomorrow's classes. */
    private static View tomorrow(MFActivityScheduleList list) {
        return ((Fragment) list.pagerAdapter.instantiateItem(list.viewPager, 1)).getView();
    }

    /** The details of tomorrow's class, opened from its row in the schedule list. */
    private Activity classDetails(String title) throws Exception {
        MFActivityScheduleList list = (MFActivityScheduleList) scheduleList();
        View page = tomorrow(list);
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 4000);
        tap(page, title);
        Activity detail = StartedApp.next(list, 10000);
        assertTrue(detail instanceof MFActivityScheduleDetail);
        return detail;
    }

    /** Who the server has booked on the class that the details show. */
    private String bookedOn(Activity detail) throws Exception {
        String id = ((MFActivityScheduleDetail) detail).scheduleId;
        return ((JSONObject) app.server.table("mfClasses").get(id)).getJSONArray("booked").toString();
    }

    @Test
    public void myBookingsListTheMembersBookedClasses() throws Exception {
        // Put in the cart earlier: tomorrow's Aqua Fit. Once paid, the cart's CHECKOUT chain opens my bookings.
        SignedInMember.post(app, "/sl/cart/items", "{\"eventId\":\"mf-1-2\"}");
        MFActivityScheduleList list = (MFActivityScheduleList) scheduleList();
        tap(list, list.getString(com.albelix.lambethcouncil.R.string.menu_cart));
        Activity cart = StartedApp.next(list, 10000);
        assertTrue(texts(cart), StartedApp.await(() -> shows(cart, "CHECKOUT"), 10000));
        tap(cart, "CHECKOUT");
        ShadowActivity.IntentForResult[] payment = new ShadowActivity.IntentForResult[1];
        // The payment screen (request 44); it is also listed among the started screens, before my bookings.
        assertTrue(StartedApp.await(() -> (payment[0] = Shadows.shadowOf(cart).getNextStartedActivityForResult()) != null && payment[0].requestCode == 44, 10000));
        while (Shadows.shadowOf(cart).getNextStartedActivity() != null) ;
        // The member pays on the page's form (no page runs under Robolectric), whose link then loads the paid URL.
        ActivityWebView page = Robolectric.buildActivity(SSOActivityWebView.class, payment[0].intent).setup().get();
        String paid = app.server.table("cartPayments").keySet().iterator().next();
        SignedInMember.post(app, "/cart/pay/" + paid, "");
        Shadows.shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, app.server.url() + "/cart/paid/" + paid);
        assertTrue(page.isFinishing());
        Shadows.shadowOf(cart).receiveResult(payment[0].intent, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
        assertTrue(dialogShows("You are booked on your classes."));
        tapInDialog("Ok");
        Activity bookings = StartedApp.next(cart, 10000);
        assertTrue(bookings instanceof MFBookingsListViewActivity);
        // The cart and my bookings were started with the module: my bookings is titled with its name.
        assertEquals("Classes", String.valueOf(((MFBookingsListViewActivity) bookings).getSupportActionBar().getTitle()));
        assertTrue(texts(bookings), StartedApp.await(() -> shows(bookings, "Aqua Fit"), 10000));
        assertFalse(texts(bookings).contains("Yoga"));
    }

    /** My bookings' Past tab, with no past booking, reads its empty message, not tomorrow's class, and pulled to refresh stops its spinner; Upcoming lists it again; a past booking shows under Past only; Back leaves the screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void myBookingsPastTabListsOnlyPastBookings() throws Exception {
        SignedInMember.post(app, "/sl/schedule/classes/mf-1-0/book", "");
        com.albelix.module.Module module = com.albelix.module.Module.getModule(new JSONObject(app.server.table("modules").get("51").toString()));
        Activity bookings = Robolectric.buildActivity(MFBookingsListViewActivity.class, com.albelix.utils.DeepLinkIntentFactory
                .buildModuleIntent(app.context, module).setClass(app.context, MFBookingsListViewActivity.class)).setup().get();
        assertTrue(texts(bookings), StartedApp.await(() -> shows(bookings, "Yoga"), 10000));
        View window = bookings.getWindow().getDecorView();
        Screens.touch(window, "Past");
        assertTrue(texts(bookings), StartedApp.await(() -> shows(bookings, "Your past bookings will show here."), 10000));
        assertFalse(texts(bookings).contains("Yoga"));
        // Pulled to refresh, the empty answer stops the spinner.
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = ((MFBookingsListViewActivity) bookings).swipeRefresh;
        int asked = app.server.log.size();
        Screens.pullToRefresh(swipe);
        assertTrue(swipe.isRefreshing());
        assertTrue(app.server.log.toString(), StartedApp.await(() -> app.server.log.size() > asked && !swipe.isRefreshing(), 10000));
        Screens.touch(window, "Upcoming");
        assertTrue(texts(bookings), StartedApp.await(() -> shows(bookings, "Yoga"), 10000));

        // Yesterday's Aqua Fit, which the member was booked on.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        app.server.table("mfClasses").put("mf-past", new JSONObject(app.server.table("mfClasses").get("mf-1-2").toString())
                .put("id", "mf-past").put("timeSlotId", "mf-past").put("startTime", iso.format(new java.util.Date(yesterday)))
                .put("endTime", iso.format(new java.util.Date(yesterday + 45 * 60 * 1000))).put("booked", new org.json.JSONArray().put(SignedInMember.MEMBER_ID)));
        Screens.touch(window, "Past");
        assertTrue(texts(bookings), StartedApp.await(() -> shows(bookings, "Aqua Fit"), 10000));
        assertFalse(texts(bookings).contains("Yoga"));
        Screens.touch(window, "Upcoming");
        assertTrue(texts(bookings), StartedApp.await(() -> shows(bookings, "Yoga"), 10000));
        assertFalse(texts(bookings).contains("Aqua Fit"));
        // Not opened after a payment, Back leaves it.
        bookings.onBackPressed();
        assertTrue(bookings.isFinishing());
    }

    /** A booking whose server badge names its fill but no text colour shows the badge in my bookings. */
    @Test
    public void myBookingsShowAServerBadgeWithoutATextColour() throws Exception {
        SignedInMember.post(app, "/sl/schedule/classes/mf-1-0/book", "");
        ((JSONObject) app.server.table("mfClasses").get("mf-1-0")).put("reservation", new JSONObject().put("isBadgeConfigFromServer", true)
                .put("sessionStatus", new JSONObject().put("label", "Confirmed").put("style", new JSONObject().put("bgColor", "1E5AA8"))));
        com.albelix.module.Module module = com.albelix.module.Module.getModule(new JSONObject(app.server.table("modules").get("51").toString()));
        Activity bookings = Robolectric.buildActivity(MFBookingsListViewActivity.class, com.albelix.utils.DeepLinkIntentFactory
                .buildModuleIntent(app.context, module).setClass(app.context, MFBookingsListViewActivity.class)).setup().get();
        assertTrue(texts(bookings), StartedApp.await(() -> shows(bookings, "Yoga") && shows(bookings, "Confirmed"), 10000));
    }

    /** The web page's login script gets the stored password as typed, quotes and backslash too; with none stored, the name still goes in. */
    @Test
    public void theLoginScriptCarriesTheStoredPasswordAsTyped() throws Exception {
        // The start registers the installation, whose id the script is also given.
        Screens.home(app, "Website");
        assertTrue(StartedApp.await(() -> AppSession.getInstallationId() != null, 10000));
        com.albelix.module.Module module = com.albelix.module.Module.getModule(new JSONObject(app.server.table("modules").get("37").toString()));
        SSOActivityWebView page = Robolectric.buildActivity(SSOActivityWebView.class, com.albelix.utils.DeepLinkIntentFactory
                .buildModuleIntent(app.context, module).setClass(app.context, SSOActivityWebView.class)).setup().get();
        String password = "it's \"my\" pass\\word";
        mf.UserStore.save(new users.ExternalUser("5", "m-1").withUserName("alex@example.org").withPassword(password));
        page.providerId = "5";
        page.injectJsTemplate = "logIn('##USERNAME##', '##PASSWORD##');";
        Shadows.shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, page.webViewUrl);
        String script = Shadows.shadowOf(page.webView).getLastLoadedUrl();
        org.json.JSONArray typed = new org.json.JSONArray(script.replaceAll("(?s).*logIn\\((.*)\\);.*", "[$1]"));
        assertEquals(script, "alex@example.org", typed.getString(0));
        assertEquals(script, password, typed.getString(1));

        mf.UserStore.save(new users.ExternalUser("5", "m-1").withUserName("alex@example.org"));
        page.injected = false;
        page.injectJsTemplate = "logIn('##USERNAME##', '##PASSWORD##');";
        Shadows.shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, page.webViewUrl);
        assertTrue(Shadows.shadowOf(page.webView).getLastLoadedUrl().contains("logIn('alex@example.org', '');"));
    }

    @Test
    public void cartListOpensFromTheScheduleList() throws Exception {
        SignedInMember.post(app, "/sl/cart/items", "{\"eventId\":\"mf-1-2\"}");
        MFActivityScheduleList list = (MFActivityScheduleList) scheduleList();
        tap(list, list.getString(com.albelix.lambethcouncil.R.string.menu_cart));
        Activity cart = StartedApp.next(list, 10000);
        assertTrue(cart instanceof MFCartListActivity);
        assertTrue(texts(cart), shows(cart, "Aqua Fit") && shows(cart, "CHECKOUT"));
    }

    /** A payment that fails at a pattern of the template with no texts of its own reads the default error. */
    @Test
    public void aFailedPaymentWithoutTemplateTextsShowsTheDefaultError() throws Exception {
        SignedInMember.post(app, "/sl/cart/items", "{\"eventId\":\"mf-1-2\"}");
        MFActivityScheduleList list = (MFActivityScheduleList) scheduleList();
        tap(list, list.getString(com.albelix.lambethcouncil.R.string.menu_cart));
        MFCartListActivity cart = (MFCartListActivity) StartedApp.next(list, 10000);
        // What the payment web view hands back when the page reaches the failure pattern.
        com.albelix.mfClass.model.MFPaymentTemplateResult failed = new com.albelix.mfClass.model.MFPaymentTemplateResult(
                new JSONObject().put("regex", "/cart/failed/").put("type", "FAILURE"));
        cart.onActivityResult(44, Activity.RESULT_OK, new Intent().putExtra("type", "FAILURE")
                .putExtra("matchedExpression", org.parceler.Parcels.wrap(com.albelix.mfClass.model.MFPaymentTemplateResult.class, failed)));
        assertTrue(dialogShows("Something went wrong"));
    }

    /** From the Classes tile, the cart's remove cross takes the class out of the member's cart. */
    @Test
    public void theCartsRemoveCrossRemovesTheClass() throws Exception {
        Activity home = Screens.home(app, "Classes");
        // The member's own user of the club's account (acc-1), as their log-in leaves it.
        mf.UserStore.save(new users.ExternalUser("mf-acc-1", SignedInMember.MEMBER_ID).withProviderType("mf").withAccountId("acc-1"));
        SignedInMember.post(app, "/sl/cart/items", "{\"eventId\":\"mf-1-2\"}");
        Activity list = Screens.pressTile(home, "Classes");
        tap(list, list.getString(com.albelix.lambethcouncil.R.string.menu_cart));
        Activity cart = StartedApp.next(list, 10000);
        assertTrue(texts(cart), shows(cart, "Aqua Fit"));
        cart.findViewById(com.albelix.lambethcouncil.R.id.remove_button).performClick();
        assertTrue(app.server.log.toString(), StartedApp.await(() -> !texts(cart).contains("Aqua Fit"), 10000));
        assertEquals("Aqua Fit is removed from your cart.|", texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()));
        assertFalse(app.server.table("mfCart").get(SignedInMember.MEMBER_ID).toString().contains("mf-1-2"));
    }

    /** The Event types tile lists the class categories, each row with its picture. */
    @Test
    public void theEventTypesTileListsTheTypesWithTheirPictures() throws Exception {
        Activity types = Screens.pressTile(Screens.home(app, "Event types"), "Event types");
        androidx.recyclerview.widget.RecyclerView list = types.findViewById(com.albelix.lambethcouncil.R.id.recycler_view);
        assertTrue(StartedApp.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        }, 10000));
        assertTrue(texts(types), shows(types, "Mind and body|Cycling|Swimming|"));
        android.widget.ImageView picture = list.getChildAt(0).findViewById(com.albelix.lambethcouncil.R.id.image);
        assertTrue(StartedApp.await(() -> picture.getDrawable() != null, 10000));
    }

    /** An event type's See schedule lists that type's events only, asked for at its own address. */
    @Test
    public void anEventTypesScheduleListsItsOwnEvents() throws Exception {
        // A second cycling class of our own, tomorrow, beside the stand-in's Spin.
        app.server.table("mfClasses").put("ride", new JSONObject(app.server.table("mfClasses").get("mf-1-1").toString())
                .put("id", "ride").put("timeSlotId", "ride").put("title", "Hill ride"));
        Activity types = Screens.pressTile(Screens.home(app, "Event types"), "Event types");
        assertTrue(texts(types), shows(types, "Cycling|"));
        tap(types, "Cycling");
        Activity detail = StartedApp.next(types, 10000);
        assertTrue(texts(detail), shows(detail, detail.getString(com.albelix.lambethcouncil.R.string.mf_times_button_title)));
        detail.findViewById(com.albelix.lambethcouncil.R.id.seeScheduleButton).performClick();
        MFActivityScheduleList list = (MFActivityScheduleList) StartedApp.next(detail, 10000);
        ((SingleTextHolder) list.monthScrollView.findViewHolderForAdapterPosition(1)).textView.performClick();
        View page = tomorrow(list);
        assertTrue(texts(list) + app.server.log, StartedApp.await(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 8000);
            return texts(page).contains("Hill ride");
        }, 10000));
        assertTrue(texts(page), texts(page).contains("Spin") && !texts(page).contains("Yoga"));
        assertTrue(app.server.log.toString(), app.server.log.contains("POST /sl/eventTypes/Cycling/events")
                && !app.server.log.contains("POST /sl/schedule/classes"));
    }

    @Test
    public void scheduleListShowsTheDaysClasses() throws Exception {
        scheduleList();
    }

    @Test
    public void classDetailsShowTheClassAndItsButton() throws Exception {
        Activity detail = classDetails("Yoga");
        assertTrue(texts(detail), shows(detail, "Yoga class") && shows(detail, "Lambeth Leisure Centre, Studio 1") && shows(detail, "BOOK"));
    }

    /** The class details' bar reads the class's name, which the screen sets over its module's. */
    @Test
    public void classDetailsBarReadsTheClassName() throws Exception {
        MFActivityScheduleDetail detail = (MFActivityScheduleDetail) classDetails("Yoga");
        assertTrue(StartedApp.await(() -> "Yoga".contentEquals(detail.getSupportActionBar().getTitle()), 10000));
    }

    /** The texts of all the page's rows, the page laid out tall enough for each (then again as the window lays it out). */
    private static String rows(View page) {
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 8000);
        String rows = texts(page);
        page.requestLayout();
        return rows;
    }

    /** The list's filter button opens the filter sheet: a class chosen and Apply touched leave its rows only; Clear all brings the others back. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void theFilterNarrowsTheListAndClearAllRestoresIt() throws Exception {
        MFActivityScheduleList list = (MFActivityScheduleList) scheduleList();
        View page = tomorrow(list);
        ScheduleListFragment fragment = (ScheduleListFragment) list.pagerAdapter.instantiateItem(list.viewPager, 1);
        Screens.touch(page.findViewById(com.albelix.lambethcouncil.R.id.clubready_filter_img));
        assertTrue(dialogShows("Spin"));
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.touch(sheet, "Yoga");
        Screens.touch(sheet.findViewById(com.albelix.lambethcouncil.R.id.filter_apply_button));
        assertTrue(rows(page), StartedApp.await(() -> rows(page).contains("Yoga") && !rows(page).contains("Spin"), 10000));
        // The button opens the sheet again a second after it last did.
        assertTrue(StartedApp.await(() -> !fragment.filterShown, 5000));
        Screens.touch(page.findViewById(com.albelix.lambethcouncil.R.id.clubready_filter_img));
        assertTrue(dialogShows("Clear all"));
        Screens.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Clear all");
        assertTrue(rows(page), StartedApp.await(() -> rows(page).contains("Spin") && rows(page).contains("Aqua Fit"), 10000));
    }

    @Test
    public void bookAndCancelAClass() throws Exception {
        Activity detail = classDetails("Yoga");
        assertTrue(shows(detail, "BOOK"));
        tap(detail, "BOOK");
        tapInDialog("Yes");
        assertTrue(dialogShows("You are booked on Yoga."));
        tapInDialog("OK");
        assertTrue(texts(detail), shows(detail, "CANCEL"));
        assertEquals("[\"" + SignedInMember.MEMBER_ID + "\"]", bookedOn(detail));
        tap(detail, "CANCEL");
        tapInDialog("Yes");
        assertTrue(dialogShows("Your booking of Yoga is cancelled."));
        tapInDialog("OK");
        assertTrue(shows(detail, "BOOK"));
        assertEquals("[]", bookedOn(detail));
    }

    /** The details of a class as a schedule row opens them (its module and the class's id). */
    private Activity details(MFActivityScheduleList list, String classId) {
        Intent intent = new Intent(list, MFActivityScheduleDetail.class).putExtra("detail_view_article_id", classId);
        list.addModuleExtras(intent);
        return Robolectric.buildActivity(MFActivityScheduleDetail.class, intent).setup().get();
    }

    @Test
    public void spotBookingBooksThePickedSpot() throws Exception {
        // Tomorrow's Spin is booked by spot.
        Activity detail = classDetails("Spin");
        assertTrue(shows(detail, "BOOK"));
        tap(detail, "BOOK");
        tapInDialog("Yes");
        Intent[] started = new Intent[1];
        assertTrue(StartedApp.await(() -> {
            ShadowActivity.IntentForResult next = Shadows.shadowOf(detail).getNextStartedActivityForResult();
            if (next != null && next.requestCode == 66) started[0] = next.intent;
            return started[0] != null;
        }, 10000));
        Intent spotView = started[0];
        assertEquals(SpotBookingActivity.class.getName(), spotView.getComponent().getClassName());
        assertTrue(spotView.getStringExtra(SpotBookingActivity.EXTRA_SPOT_DATA).contains("\"id\":\"A2\""));
        // The member picks spot A2 on the spot view and presses its Book button; the view hands the spot back.
        Activity spots = Robolectric.buildActivity(SpotBookingActivity.class, spotView).setup().get();
        assertTrue(composeTexts(spots), composeShows(spots, "Book this spot|"));
        assertTrue(composeClick(spots, "A2"));
        StartedApp.await(() -> false, 300); // the screen recomposes with A2 chosen, which enables Book
        assertTrue(composeClick(spots, "Book this spot"));
        assertTrue(StartedApp.await(spots::isFinishing, 10000));
        ShadowActivity shadow = Shadows.shadowOf(spots);
        Shadows.shadowOf(detail).receiveResult(spotView, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(dialogShows("You are booked on Spin."));
        tapInDialog("OK");
        assertTrue(texts(detail), shows(detail, "CANCEL"));
        JSONObject spin = (JSONObject) app.server.table("mfClasses").get("mf-1-1");
        assertEquals(SignedInMember.MEMBER_ID, spin.getJSONObject("spots").getString("A2"));
    }

    @Test
    public void detailsOfAClassThatIsGoneShowTheError() throws Exception {
        Activity detail = details((MFActivityScheduleList) scheduleList(), "mf-9-9");
        assertTrue(texts(detail), shows(detail, "no such class"));
        assertFalse(texts(detail).contains("BOOK"));
    }
}
