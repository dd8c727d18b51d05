/*
 * Handles a dialog button click by sending a request against the credit-note payment of the
 * activity's current cart. Both branches first show progress. They then build an AnalyticsContext
 * with the same orders/{cartId}/payments/creditnote URL, no body and the module's provider id, and
 * execute it. They differ only in the method code and in the listener that gets the reply. Kind 0
 * sends method code 1 with a CartRequestCallbacks of kind 0. Any other kind sends method code 3
 * with a CallbackAdapter of kind 7.
 */
package app.listeners;

import android.content.DialogInterface;

import com.albelix.legend.LegendCartListActivity;

import app.cart2.CallbackAdapter;
import app.legend.AnalyticsContext;
import app.session.AppSession;

public final class CreditNoteClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LegendCartListActivity activity;

    public CreditNoteClickListener( final LegendCartListActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The button index n is never read; only kind decides the branch.
        final int kind = this.kind;
        final LegendCartListActivity activity = this.activity;

        switch (kind) {
            case 0: {
                activity.showProgress();
                final AppSession instance = AppSession.getInstance();
                final String baseUrl = instance.getBaseUrl();
                // activity.cart must be non-null here, or this throws after the progress indicator
                // is already showing.
                final String cartId = activity.cart.id;
                final CartRequestCallbacks cartRequestCallbacks = new CartRequestCallbacks(activity, 0);
                final AnalyticsContext applyRequest = new AnalyticsContext(null, cartRequestCallbacks);
                applyRequest.url = String.valueOf(baseUrl) + "/orders/" + cartId + "/payments/creditnote";
                applyRequest.body = null;
                applyRequest.method = 1;
                applyRequest.providerId = activity.getModule().getProviderIdAsString();
                applyRequest.execute();
                return;
            }
            default: {
                activity.showProgress();
                final AppSession session = AppSession.getInstance();
                final String baseUrl2 = session.getBaseUrl();
                final String id = activity.cart.id;
                final CallbackAdapter callbackAdapter = new CallbackAdapter(activity, 7);
                final AnalyticsContext removeRequest = new AnalyticsContext(null, callbackAdapter);
                removeRequest.url = baseUrl2 + "/orders/" + id + "/payments/creditnote";
                removeRequest.body = null;
                removeRequest.method = 3;
                removeRequest.providerId = activity.getModule().getProviderIdAsString();
                removeRequest.execute();
                return;
            }
        }
    }
}
