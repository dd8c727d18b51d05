/*
 * Bridges flash-message display and API request results back to a cart list activity. A shown
 * flash message reloads the data and then hides the message. Request outcomes are wrapped in
 * CallbackRunnable objects and posted to the activity's UI thread, so callers may report from any
 * thread.
 */
package app.listeners;

import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

public final class CartActionCallbacks implements FlashMessageListener, RequestListener{
    public final LegendCartListActivity activity;

    public CartActionCallbacks(final LegendCartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(FlashMessage flashMessage) {
        // A failed reload is swallowed so that the hide below still runs.
        try {
            activity.reloadData();
        }
        catch (Exception ignore) {
            // ignore
        }
        this.activity.flashMessage.hide(true);
    }

    @Override
    public void onError(final ApiRequest apiRequest, final ApiException ex) {
        this.activity.runOnUiThread(new CallbackRunnable(this, ex, apiRequest, 1));
    }

    @Override
    public void onSuccess(final ApiRequest apiRequest, final Object o) {
        // The result must be a LegendPaymentModel, or this cast throws before anything is posted.
        this.activity.runOnUiThread(new CallbackRunnable(this, (LegendPaymentModel)o, apiRequest, 0));
    }
}
