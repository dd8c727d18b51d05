/*
 * Posts the outcome of a request about one cart item to the cart list activity's UI thread. kind
 * picks the handler. Kind 0 uses error code 28 and success code 6, and kind 1 uses 29 and 7. Every
 * other kind uses a CallbackRunnable with code 2 on error and a DispatchRunnable with code 8 on
 * success. Each runnable receives this instance, whose public fields expose the activity and the
 * cart item.
 */
package app.listeners;

import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.LegendCartItem;

import app.actions.DispatchRunnable;
import app.actions.LegendEventReporter;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

public final class LegendCartCallbacks implements RequestListener{
    public final int kind;
    public final LegendCartItem cartItem;
    public final LegendCartListActivity activity;

    public LegendCartCallbacks(final LegendCartListActivity activity,  final LegendCartItem cartItem, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.cartItem = cartItem;
    }

    @Override
    public final void onError(final ApiRequest apiRequest, final ApiException ex) {
        switch (this.kind) {
            case 0: {
                this.activity.runOnUiThread(new LegendEventReporter(this, ex, apiRequest, 28));
                return;
            }
            case 1: {
                this.activity.runOnUiThread(new LegendEventReporter(this, ex, apiRequest, 29));
                return;
            }
            default: {
                this.activity.runOnUiThread(new CallbackRunnable(this, ex, apiRequest, 2));
                return;
            }
        }
    }

    @Override
    public final void onSuccess(final ApiRequest apiRequest,final Object o) {
        switch (this.kind) {
            default: {
                // Default sits first in the switch but only matches kinds other than 0 and 1; case
                // order does not change matching in Java.
                this.activity.runOnUiThread(new DispatchRunnable(8, this, apiRequest));
                return;
            }
            case 1: {
                this.activity.runOnUiThread(new DispatchRunnable(7, this, apiRequest));
                return;
            }
            case 0: {
                this.activity.runOnUiThread(new DispatchRunnable(6, this, apiRequest));
                return;
            }
        }
    }
}
