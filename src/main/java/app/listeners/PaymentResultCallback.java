package app.listeners;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.PaymentSuccessTask;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * Flash message and request callback for LegendPaymentActivity.
 * <p>
 * When the flash message is shown, hides the progress and reloads the schedule item.
 */
public final class PaymentResultCallback implements FlashMessageListener, RequestListener {

    public final LegendPaymentActivity activity;

    public PaymentResultCallback(LegendPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(FlashMessage message) {
        // hide progress if possible
        try {
            // Failures while hiding the progress are ignored so the reload below still runs.
            activity.hideProgress();
        } catch (Exception e) {
        }
        // Passes true to the loader to reload the schedule item after the flash message.
        activity.scheduleItemLoader.load(true);
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        // Tag 17 selects the error handler that CallbackRunnable runs for this callback.
        activity.runOnUiThread(new CallbackRunnable(this,apiException,apiRequest,17));

    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object data) {
        // Success goes through PaymentSuccessTask on the UI thread.
        activity.runOnUiThread(new PaymentSuccessTask(this, apiRequest));
    }
}
