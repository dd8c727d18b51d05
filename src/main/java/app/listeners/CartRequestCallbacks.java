/*
 * Routes cart request results to the cart list activity's UI thread, and reloads the cart on a
 * swipe-to-refresh gesture. kind picks the runnable. Kind 0 uses LegendEventReporter code 26 on
 * error and DispatchRunnable code 4 on success. Every other kind uses CallbackRunnable code 3 and
 * DispatchRunnable code 9.
 */
package app.listeners;

import com.albelix.legend.LegendCartListActivity;

import app.actions.DispatchRunnable;
import app.actions.LegendEventReporter;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class CartRequestCallbacks implements RequestListener,  OnRefreshListener {
    public final int kind;
    public final LegendCartListActivity activity;

    /**
     * kind is fixed at construction, so one instance always routes its results the same way.
     */
    public CartRequestCallbacks(final LegendCartListActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onError(final ApiRequest apiRequest, final ApiException ex) {
        switch (this.kind) {
            default: {
                this.activity.runOnUiThread(new CallbackRunnable(this, ex, apiRequest, 3));
                return;
            }
            case 0: {
                this.activity.runOnUiThread(new LegendEventReporter(this, ex, apiRequest, 26));
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh ignores kind; every instance reloads the whole cart.
        this.activity.loadCart();
    }

    @Override
    public void onSuccess(final ApiRequest apiRequest, final Object o) {
        switch (this.kind) {
            case 0: {
                this.activity.runOnUiThread(new DispatchRunnable(4, this, apiRequest));
                return;
            }
            default: {
                this.activity.runOnUiThread(new DispatchRunnable(9, this, apiRequest));
                return;
            }
        }
    }
}
