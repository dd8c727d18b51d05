package com.albelix.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.albelix.IAP.IapWebviewController;
import com.albelix.v2.memberShip.ui.MFAMembershipActivity;
import com.albelix.v2.utility.IdleState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/** Membership card and in-app purchase jobs, each behind its check. */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobsTest {

    /**
     * The home's Membership card tile opens the card, which is fetched only after the log-in
     * licence check; the stand-in's licence server refuses, so the member is told its reason, no
     * card is asked for and the card stops loading.
     */
    @Test
    public void membershipCardStaysBehindTheLicenceCheck() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            // The card's loading indicator asks for a frame on every frame: frames come as the clock moves.
            ShadowChoreographer.setPaused(true);
            Activity card = Screens.pressTile(Screens.home(app, "Membership card"), "Membership card");
            assertTrue(card instanceof MFAMembershipActivity);
            assertTrue(Screens.dialogShows("Not licensed|Your membership does not include this feature.|"));
            Screens.tapInDialog("OK");
            StartedApp.await(() -> false, 1000);
            assertFalse(app.server.log.stream().anyMatch(r -> r.contains("partner/profile")));
            assertEquals(IdleState.INSTANCE, ((MFAMembershipActivity) card).getViewModel().getState().getValue());
        }
    }

    /**
     * A purchase from the paywall opens a subscription for the product, then goes to the store;
     * the store is not had here (billing answers unpaid), so the subscription is never confirmed.
     */
    @Test
    public void anInAppPurchaseStaysUnpaidWithoutTheStore() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            Intent intent = new Intent(app.context, IapWebviewController.class).putExtra("url", app.server.url() + "/paywall");
            IapWebviewController paywall = Robolectric.buildActivity(IapWebviewController.class, intent).setup().get();
            paywall.nativeBridge.purchaseProduct("{\"methodId\":\"m-1\",\"productId\":\"gold.monthly\"}");
            assertTrue(StartedApp.await(() -> !app.server.table("subscriptions").isEmpty(), 10000));
            JSONObject subscription = new JSONObject(app.server.table("subscriptions").values().iterator().next().toString());
            assertEquals("gold.monthly", subscription.getString("productId"));
            assertEquals(SignedInMember.MEMBER_ID, subscription.getString("userId"));

            StartedApp.await(() -> false, 2000);
            assertEquals("pending", new JSONObject(app.server.table("subscriptions").get(subscription.getString("id")).toString()).getString("status"));
            assertFalse(app.server.log.stream().anyMatch(r -> r.endsWith("/transaction")));
        }
    }
}
