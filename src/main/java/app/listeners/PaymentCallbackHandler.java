/*
 * Receives the results of LegendPaymentActivity's API requests and posts a matching runnable
 * through runOnUiThread, so the follow-up work runs on the main thread. Kind 0 expects a
 * LegendScheduleItem, kind 1 a LegendPaymentModel, and any other kind a ScheduleUpdate. The data
 * is cast before posting, so a result of the wrong type throws ClassCastException in the callback.
 */
package app.listeners;

import app.actions.ActionRunnable;
import app.actions.DispatchRunnable;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.legend.ScheduleUpdate;
import com.albelix.legend.FetchCartSuccessTask;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.legend.modal.LegendScheduleItem;

/**
 * RequestListener used by LegendPaymentActivity; the {@code kind} tag selects
 * the handler, and each result is passed on to the UI thread.
 */
public final class PaymentCallbackHandler implements RequestListener {

    public final int kind;
    public final LegendPaymentActivity activity;

    public PaymentCallbackHandler(LegendPaymentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(ApiRequest apiRequest, Object data) {
        switch (kind) {
            case 0:
                // The schedule item goes to DispatchRunnable tag 13 along with this handler.
                activity.runOnUiThread(new DispatchRunnable(13, this, (LegendScheduleItem) data));
                return;
            case 1:
                FetchCartSuccessTask runnable = new FetchCartSuccessTask(this, (LegendPaymentModel) data, apiRequest);
                activity.runOnUiThread(runnable);
                return;
            default:

                activity.runOnUiThread(
                        new LegendPaymentRunnable(this,
                                                  (ScheduleUpdate) data,
                                                  apiRequest));
                return;
        }
    }

    @Override
    public final void onError(ApiRequest apiRequest, ApiException apiException) {
        // Kind 0 posts ActionRunnable tag 6 with only this handler and no exception. Kind 1 and
        // all other kinds post CallbackRunnable tags 13 and 16, which carry the exception and the
        // request.
        switch (kind) {
            case 0:
                activity.runOnUiThread(new ActionRunnable(this, 6));
                return;
            case 1:
                activity.runOnUiThread(
                        new CallbackRunnable(this, apiException, apiRequest, 13));
                return;
            default:

                activity.runOnUiThread(
                        new CallbackRunnable(this, apiException, apiRequest, 16));
                return;
        }
    }
}
