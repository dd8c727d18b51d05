/*
 * Drives the booking module's cart view model against the test server that StartedApp runs, with a
 * member signed in first in each test. addToCart posts the request a session's add button sends
 * and blocks until its callback answers. cart() then builds a new view model whose load reads that
 * server cart, so items are added before it is created. serverCartSize and the cartPayments and
 * mfClasses tables show what the view model's actions left on the server.
 */
package com.albelix.v2.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.v2.cart.repository.CartActionRepositoryImpl;
import com.albelix.v2.cart.viewmodel.CartViewModel;
import com.albelix.v2.cart.viewmodel.CartViewModelFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.cart.CartItemModel;
import kotlin.Unit;
import payment.PaymentFlowResponse;
import support.SignedInMember;
import support.StartedApp;

/** Cart jobs: add a class to the cart, view it, remove an item, pay through the web payment. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /** The cart as the booking module's screens make it: the MF cart repository, through the factory. */
    static CartViewModel cart() throws Exception {
        Module module = Module.getModule(new JSONObject("{'id':50,'type':10,'name':'Classes'}"));
        // The three trailing callbacks are Kotlin function types called from Java, so each lambda
        // returns Unit.INSTANCE; the first receives a count that these tests ignore.
        return new CartViewModelFactory(new CartActionRepositoryImpl(), module, null,
                count -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE).create(CartViewModel.class);
    }

    /** What a session's add-to-cart button sends (its url, method and body), answered. */
    static Object addToCart(String eventId) throws Exception {
        // A one-element array lets the anonymous callback store its answer, since a captured local
        // must be effectively final; null means no answer yet.
        Object[] answer = new Object[1];
        new PaymentFlowResponse("/cart/items", "POST", new JSONObject().put("eventId", eventId).toString(), new ApiCallback() {
            @Override
            public void onSuccess(MfaApiRequest request, Object result) {
                // On success the slot holds the result and on failure the ApiException, so callers
                // tell them apart by type, as the duplicate-add test does with a cast.
                answer[0] = result;
            }

            @Override
            public void onError(MfaApiRequest request, ApiException error) {
                answer[0] = error;
            }
        }).execute();
        // If neither callback runs within 10000 ms the test fails here instead of returning null.
        assertTrue(StartedApp.await(() -> answer[0] != null, 10000));
        return answer[0];
    }

    static int serverCartSize(StartedApp app) throws Exception {
        Object cart = app.server.table("mfCart").get(SignedInMember.MEMBER_ID);
        // A member with no cart entry counts as 0; otherwise the entry's text is parsed as JSON
        // and its items array counted.
        return cart == null ? 0 : new JSONObject(cart.toString()).getJSONArray("items").length();
    }

    @Test
    public void aClassAddedToTheCartShowsInTheCartWithItsTotal() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            assertTrue(addToCart("mf-1-0") instanceof PaymentFlowResponse);
            CartViewModel cart = cart();
            // The view model loads the cart asynchronously, so its items are awaited rather than
            // read at once.
            assertTrue(StartedApp.await(() -> cart.getItems().getValue().size() == 1, 10000));
            CartItemModel item = cart.getItems().getValue().get(0);
            assertEquals("Yoga", item.getTitle());
            assertEquals("\u00a35.50", cart.getTotalFormatted().getValue());
            assertEquals("CHECKOUT", cart.getPayButtonLabel().getValue());
        }
    }

    @Test
    public void removingAnItemTakesItOutOfTheCart() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            addToCart("mf-1-0");
            addToCart("mf-2-1");
            CartViewModel cart = cart();
            assertTrue(StartedApp.await(() -> cart.getItems().getValue().size() == 2, 10000));

            // Removes the first item, the Yoga class mf-1-0, so only Spin must remain, both in the
            // view model and in the server cart.
            cart.onRemoveClicked(cart.getItems().getValue().get(0));
            assertTrue(StartedApp.await(() -> cart.getItems().getValue().size() == 1, 10000));
            assertEquals("Spin", cart.getItems().getValue().get(0).getTitle());
            assertEquals(1, serverCartSize(app));
        }
    }

    /** Check out opens the web payment; once the member pays there, the classes are booked and the cart is empty. */
    @Test
    public void payingTheCartBooksItsClasses() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            addToCart("mf-1-0");
            CartViewModel cart = cart();
            assertTrue(StartedApp.await(() -> cart.getItems().getValue().size() == 1, 10000));

            cart.onCheckoutClicked();
            // The cartPayments table is read only after the processing flag, reached from Java
            // through the companion, shows that checkout has started.
            assertTrue(StartedApp.await(() -> CartViewModel.Companion.actionProcessorOf(cart).getProcessing(), 10000));
            JSONObject payment = null;
            // The loop keeps the last entry; one checkout leaves one, and its key is copied in as
            // id for the pay path.
            for (Object p : app.server.table("cartPayments").entrySet()) {
                java.util.Map.Entry<?, ?> e = (java.util.Map.Entry<?, ?>) p;
                payment = new JSONObject(e.getValue().toString()).put("id", e.getKey());
            }
            // 550 matches the £5.50 total, counted in hundredths of a pound.
            assertEquals(550, payment.getInt("amount"));

            // The member pays on the payment page (its form), then the payment screen hands back its result.
            SignedInMember.post(app, "/cart/pay/" + payment.getString("id"), "");
            // The payment is posted before this SUCCESS result is handed over, so the view model's
            // handling of success finds it already made.
            cart.onPaymentActivityResult(new Intent().putExtra("type", "SUCCESS"));

            // Waits for the empty list and the end of loading together.
            assertTrue(StartedApp.await(() -> cart.getItems().getValue().isEmpty() && !cart.isLoading().getValue(), 10000));
            // The class entry is stored as a JSONObject, so it is cast rather than parsed; its
            // booked array holds member ids.
            JSONArray booked = ((JSONObject) app.server.table("mfClasses").get("mf-1-0")).getJSONArray("booked");
            assertEquals(SignedInMember.MEMBER_ID, booked.getString(0));
            assertEquals(0, serverCartSize(app));
        }
    }

    @Test
    public void aClassAlreadyInTheCartIsNotAddedTwice() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            addToCart("mf-1-0");
            Object second = addToCart("mf-1-0");
            // The second add fails with HTTP 409 Conflict, and the server cart still holds one
            // item.
            assertEquals(Integer.valueOf(409), ((ApiException) second).getHttpStatusCode());
            assertEquals(1, serverCartSize(app));
        }
    }

    @Test
    public void aCartThatCannotBeLoadedShowsTheLoadError() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            // Points this preference at a /gone path of the test server, so the cart load fails;
            // commit writes synchronously, before the view model is built.
            app.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                    .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", app.server.url() + "/gone").commit();
            CartViewModel cart = cart();
            assertTrue(StartedApp.await(() -> cart.getLoadError().getValue() != null, 10000));
            // The error shown is the cart_load_error string resource, and the item list stays
            // empty.
            assertEquals(app.context.getString(R.string.cart_load_error), cart.getLoadError().getValue());
            assertTrue(cart.getItems().getValue().isEmpty());
        }
    }
}
