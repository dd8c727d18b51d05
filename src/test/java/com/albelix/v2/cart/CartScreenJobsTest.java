package com.albelix.v2.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import com.albelix.myfitapplib.SSOActivityWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/**
 * The cart screen as the member reaches it: the sessions tile, a session's details, the details'
 * basket icon; there the member sees the cart, removes an item and pays through the web payment.
 */
@RunWith(RobolectricTestRunner.class)
public class CartScreenJobsTest {

    /** Whether reading the screen first runs its pending measure and layout (the cart's list needs it). */
    private static boolean layOut;

    /** The sessions module's tile, today's Yoga from its card, then the basket icon of its details. */
    private static Activity openCart(StartedApp app) throws Exception {
        layOut = false;
        Activity screen = Screens.openModule(app, "54");
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|Yoga|"), 10000));
        assertTrue(click(screen, "Yoga", false));
        assertTrue(texts(screen), StartedApp.await(() -> click(screen, "Basket", true), 10000));
        layOut = true;
        assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|Cart|"), 10000));
        return screen;
    }

    @Test
    public void theCartShowsWhatWasAddedWithItsPriceAndCheckout() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            CartJobsTest.addToCart("mf-1-0");
            CartJobsTest.addToCart("mf-2-1");
            Activity screen = openCart(app);
            assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|CHECKOUT|"), 10000));
            String shown = texts(screen);
            assertTrue(shown, shown.contains("|Yoga|") && shown.contains("|Spin|") && shown.contains("|\u00a35.50|"));
        }
    }

    @Test
    public void removingAnItemOnTheCartScreenEmptiesTheCart() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            CartJobsTest.addToCart("mf-1-0");
            Activity screen = openCart(app);
            assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|CHECKOUT|"), 10000));
            // The card's one control without a text: its remove cross.
            assertTrue(texts(screen), clickUntitledIn(screen, "Yoga"));
            assertTrue(StartedApp.await(() -> app.server.table("mfCart").get(SignedInMember.MEMBER_ID).toString().contains("\"items\":[]"), 10000));
            assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|Browse classes|"), 10000));
        }
    }

    @Test
    public void checkingOutOnTheCartScreenPaysOnTheWebPaymentAndBooksTheClass() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            CartJobsTest.addToCart("mf-1-0");
            Activity screen = openCart(app);
            assertTrue(texts(screen), StartedApp.await(() -> click(screen, "CHECKOUT", false), 10000));
            // The payment screen opens with the stand-in's payment template.
            ShadowActivity shadow = Shadows.shadowOf(screen);
            ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
            assertTrue(StartedApp.await(() -> (opened[0] = shadow.getNextStartedActivityForResult()) != null, 10000));
            assertEquals(SSOActivityWebView.class.getName(), opened[0].intent.getComponent().getClassName());
            assertTrue(opened[0].intent.getBooleanExtra("isFromPayment", false));

            String payment = app.server.table("cartPayments").keySet().iterator().next();
            HttpURLConnection form = (HttpURLConnection) new URL(app.server.url() + "/cart/pay/" + payment).openConnection();
            form.setRequestMethod("POST");
            form.setDoOutput(true);
            try (OutputStream out = form.getOutputStream()) {
                out.write(new byte[0]);
            }
            assertEquals(200, form.getResponseCode());
            shadow.receiveResult(opened[0].intent, Activity.RESULT_OK, new Intent().putExtra("type", "SUCCESS"));

            assertTrue(StartedApp.await(() -> app.server.table("mfCart").get(SignedInMember.MEMBER_ID) == null, 10000));
            JSONObject yoga = (JSONObject) app.server.table("mfClasses").get("mf-1-0");
            assertEquals(SignedInMember.MEMBER_ID, yoga.getJSONArray("booked").getString(0));
            // Once paid, the checkout's chain ends in the member's bookings, the paid class among them.
            assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|My bookings|") && texts(screen).contains("|Yoga|"), 10000));
        }
    }

    /** A cart that cannot be read shows the load error with Retry; once the server answers, Retry shows the cart. */
    @Test
    public void aCartThatCannotBeReadShowsTheErrorAndRetryLoadsIt() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            CartJobsTest.addToCart("mf-1-0");
            app.server.table("outages").put("GET /sl/cart", "down for maintenance");
            Activity screen = openCart(app);
            String error = app.context.getString(com.albelix.lambethcouncil.R.string.cart_load_error);
            assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|" + error + "|"), 10000));
            assertTrue(texts(screen), texts(screen).contains("|Retry|") && !texts(screen).contains("|CHECKOUT|"));

            app.server.table("outages").remove("GET /sl/cart");
            assertTrue(click(screen, "Retry", false));
            assertTrue(texts(screen), StartedApp.await(() -> texts(screen).contains("|CHECKOUT|"), 10000));
        }
    }

    /** The texts that the activity's Compose views show, each after a '|'. */
    static String texts(Activity activity) {
        StringBuilder b = new StringBuilder("|");
        for (SemanticsNode root : roots(activity.getWindow().getDecorView(), new ArrayList<>())) collect(root, b, false);
        return b.toString();
    }

    private static List<SemanticsNode> roots(View v, List<SemanticsNode> found) {
        if (v instanceof ViewRootForTest) {
            // As Compose's own test rule does: the pending measure and layout first (Robolectric
            // draws nothing, and a lazy list composes its rows only when measured).
            if (layOut) ((ViewRootForTest) v).measureAndLayoutForTest();
            found.add(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) roots(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** Texts (and, when asked, content descriptions) of the node and what is under it. */
    private static void collect(SemanticsNode node, StringBuilder b, boolean descriptions) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) for (AnnotatedString t : text) b.append(t.getText()).append('|');
        List<String> described = descriptions
                ? SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription()) : null;
        if (described != null) for (String d : described) b.append(d).append('|');
        for (SemanticsNode child : node.getChildren()) collect(child, b, descriptions);
    }

    @SuppressWarnings("unchecked")
    private static Function0<Boolean> onClick(SemanticsNode node) {
        AccessibilityAction<Function0<Boolean>> action = (AccessibilityAction<Function0<Boolean>>)
                SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        return action == null ? null : action.getAction();
    }

    /** Clicks the innermost clickable node that shows the text (or has it as its description). */
    static boolean click(Activity activity, String text, boolean description) {
        for (SemanticsNode root : roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (click(root, text, description)) return true;
        }
        return false;
    }

    private static boolean click(SemanticsNode node, String text, boolean description) {
        for (SemanticsNode child : node.getChildren()) if (click(child, text, description)) return true;
        StringBuilder b = new StringBuilder("|");
        collect(node, b, description);
        if (onClick(node) == null || !b.toString().contains("|" + text + "|")) return false;
        onClick(node).invoke();
        return true;
    }

    /** Clicks the clickable node without any text inside the innermost clickable node showing the text. */
    private static boolean clickUntitledIn(Activity activity, String text) {
        for (SemanticsNode root : roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            SemanticsNode card = innermostClickable(root, text);
            if (card == null) continue;
            SemanticsNode control = untitledClickable(card);
            assertNotNull(control);
            onClick(control).invoke();
            return true;
        }
        return false;
    }

    private static SemanticsNode innermostClickable(SemanticsNode node, String text) {
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = innermostClickable(child, text);
            if (found != null) return found;
        }
        StringBuilder b = new StringBuilder("|");
        collect(node, b, false);
        return onClick(node) != null && b.toString().contains("|" + text + "|") ? node : null;
    }

    private static SemanticsNode untitledClickable(SemanticsNode node) {
        for (SemanticsNode child : node.getChildren()) {
            StringBuilder b = new StringBuilder();
            collect(child, b, false);
            if (onClick(child) != null && b.length() == 0) return child;
            SemanticsNode found = untitledClickable(child);
            if (found != null) return found;
        }
        return null;
    }
}
