/*
 * Runs the cart screen through the UI the member uses, on Robolectric with a signed-in member.
 * openCart goes from the module with id 54 to the Yoga session's details and presses its Basket
 * icon, checking for the Cart title. Items are therefore added with CartJobsTest.addToCart before
 * it is called. The tests then press the screen's controls, including CHECKOUT, whose payment
 * screen result is delivered through Robolectric's shadow activity. They check both the texts
 * shown and the server's mfCart, cartPayments and mfClasses tables.
 */
package com.albelix.v2.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static support.Screens.composeClick;
import static support.Screens.composeClickable;
import static support.Screens.composeShows;
import static support.Screens.composeTexts;

import android.app.Activity;
import android.content.Intent;

import androidx.compose.ui.semantics.SemanticsNode;

import com.albelix.myfitapplib.SSOActivityWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/**
 * The cart screen as the member reaches it: the sessions tile, a session's details, the details'
 * basket icon; there the member sees the cart, removes an item and pays through the web payment.
 */
@RunWith(RobolectricTestRunner.class)
public class CartScreenJobsTest {

    /** The sessions module's tile, today's Yoga from its card, then the basket icon of its details. */
    private static Activity openCart(StartedApp app) throws Exception {
        Activity screen = Screens.openModule(app, "54");
        // composeTexts is the failure message; texts are joined by bars, so a word wrapped in bars
        // matches a whole text, not part of a longer one.
        assertTrue(composeTexts(screen), composeShows(screen, "|Yoga|"));
        assertTrue(composeClick(screen, "Yoga"));
        // The Basket icon may not be there yet, so the click itself is retried until it succeeds
        // or 10000 ms pass.
        assertTrue(composeTexts(screen), StartedApp.await(() -> composeClick(screen, "Basket"), 10000));
        assertTrue(composeTexts(screen), composeShows(screen, "|Cart|"));
        return screen;
    }

    @Test
    public void theCartShowsWhatWasAddedWithItsPriceAndCheckout() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            CartJobsTest.addToCart("mf-1-0");
            CartJobsTest.addToCart("mf-2-1");
            Activity screen = openCart(app);
            assertTrue(composeTexts(screen), composeShows(screen, "|CHECKOUT|"));
            String shown = composeTexts(screen);
            // Both classes added before the screen opened are listed, and a £5.50 price is shown.
            assertTrue(shown, shown.contains("|Yoga|") && shown.contains("|Spin|") && shown.contains("|\u00a35.50|"));
        }
    }

    @Test
    public void removingAnItemOnTheCartScreenEmptiesTheCart() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            CartJobsTest.addToCart("mf-1-0");
            Activity screen = openCart(app);
            assertTrue(composeTexts(screen), composeShows(screen, "|CHECKOUT|"));
            // The card's one control without a text: its remove cross.
            SemanticsNode card = composeClickable(screen, "Yoga");
            assertNotNull(composeTexts(screen), card);
            // A null text asks for the card's clickable child without a text, the remove cross;
            // clicking it must succeed.
            assertTrue(composeClick(composeClickable(card, null)));
            // Removal leaves the member's server cart entry with an empty items array, whereas
            // payment removes the entry itself.
            assertTrue(StartedApp.await(() -> app.server.table("mfCart").get(SignedInMember.MEMBER_ID).toString().contains("\"items\":[]"), 10000));
            // With nothing left, the screen shows its empty state with Browse classes.
            assertTrue(composeTexts(screen), composeShows(screen, "|Browse classes|"));
        }
    }

    @Test
    public void checkingOutOnTheCartScreenPaysOnTheWebPaymentAndBooksTheClass() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            CartJobsTest.addToCart("mf-1-0");
            Activity screen = openCart(app);
            assertTrue(composeTexts(screen), StartedApp.await(() -> composeClick(screen, "CHECKOUT"), 10000));
            // The payment screen opens with the stand-in's payment template.
            ShadowActivity shadow = Shadows.shadowOf(screen);
            ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
            // The assignment inside the lambda keeps the intent, since
            // getNextStartedActivityForResult hands each started intent out only once.
            assertTrue(StartedApp.await(() -> (opened[0] = shadow.getNextStartedActivityForResult()) != null, 10000));
            assertEquals(SSOActivityWebView.class.getName(), opened[0].intent.getComponent().getClassName());
            // The payment screen is SSOActivityWebView, started with isFromPayment set.
            assertTrue(opened[0].intent.getBooleanExtra("isFromPayment", false));

            // One checkout creates one payment, so the first key is its id.
            String payment = app.server.table("cartPayments").keySet().iterator().next();
            SignedInMember.post(app, "/cart/pay/" + payment, "");
            // Delivers RESULT_OK with type SUCCESS as the payment screen would, after the payment
            // is already made on the server.
            shadow.receiveResult(opened[0].intent, Activity.RESULT_OK, new Intent().putExtra("type", "SUCCESS"));

            // After payment the member's entry is gone from mfCart, not merely emptied.
            assertTrue(StartedApp.await(() -> app.server.table("mfCart").get(SignedInMember.MEMBER_ID) == null, 10000));
            JSONObject yoga = (JSONObject) app.server.table("mfClasses").get("mf-1-0");
            assertEquals(SignedInMember.MEMBER_ID, yoga.getJSONArray("booked").getString(0));
            // Once paid, the checkout's chain ends in the member's bookings, the paid class among them.
            assertTrue(composeTexts(screen), StartedApp.await(() -> composeTexts(screen).contains("|My bookings|") && composeTexts(screen).contains("|Yoga|"), 10000));
        }
    }

    /** A cart that cannot be read shows the load error with Retry; once the server answers, Retry shows the cart. */
    @Test
    public void aCartThatCannotBeReadShowsTheErrorAndRetryLoadsIt() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            CartJobsTest.addToCart("mf-1-0");
            // An outages entry makes the named request fail; set after the add and before the
            // screen opens, it fails the cart's first load.
            app.server.table("outages").put("GET /sl/cart", "down for maintenance");
            Activity screen = openCart(app);
            String error = app.context.getString(com.albelix.lambethcouncil.R.string.cart_load_error);
            assertTrue(composeTexts(screen), composeShows(screen, "|" + error + "|"));
            // While the error shows, Retry is offered and CHECKOUT is not.
            assertTrue(composeTexts(screen), composeTexts(screen).contains("|Retry|") && !composeTexts(screen).contains("|CHECKOUT|"));

            app.server.table("outages").remove("GET /sl/cart");
            assertTrue(composeClick(screen, "Retry"));
            // With the outage removed, Retry loads the cart and CHECKOUT appears again.
            assertTrue(composeTexts(screen), composeShows(screen, "|CHECKOUT|"));
        }
    }
}
