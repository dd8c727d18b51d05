/*
 * Posts the results of LegendPaymentActivity's API requests to its UI thread as CallbackRunnable
 * objects, with a tag chosen by kind and outcome. Kind 0 expects an ArrayList on success and uses
 * tags 14 and 15; any other kind expects a String and uses 18 and 19.
 */
package app.listeners;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import com.albelix.legend.LegendPaymentActivity;

import java.util.ArrayList;

/**
 * RequestListener used by LegendPaymentActivity; the {@code kind} tag selects
 * the handler, and each result is passed on to the UI thread.
 */
public final class PaymentUpdateCallback implements RequestListener {

    public final int kind;
    public final LegendPaymentActivity activity;

    public PaymentUpdateCallback(LegendPaymentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiRequest apiRequest, Object data) {
        switch (kind) {
            case 0:
                // A result that is not a list throws ClassCastException before anything is posted.
                activity.runOnUiThread(
                    new CallbackRunnable(this, (ArrayList) data, apiRequest, 14));
                return;
            default:
                activity.runOnUiThread(
                    new CallbackRunnable(this, (String) data, apiRequest, 18));
        }
    }

    @Override
    public final void onError(ApiRequest apiRequest, ApiException apiException) {
        switch (kind) {
            case 0:
                activity.runOnUiThread(
                    new CallbackRunnable(this, apiException, apiRequest, 15));
                return;
            default:
                activity.runOnUiThread(
                    new CallbackRunnable(this, apiException, apiRequest, 19));
        }
    }
}
