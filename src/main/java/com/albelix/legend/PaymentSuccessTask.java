/*
 * Handles a successful payment. It sets the shared refresh flag, hides the wheel and marks the
 * payment activity's result as OK. With exactly one cart item it moves to the GetSession step;
 * otherwise it reloads the cart. It then records a payment success event with the card id, cart
 * id, rounded total, item count and request details.
 */
package com.albelix.legend;

import android.app.Activity;
import android.content.Intent;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiRequest;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.DefaultFlags;
import app.listeners.PaymentResultCallback;
import app.legend.AnalyticsContext;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class PaymentSuccessTask implements Runnable {
    public final PaymentResultCallback holder;
    public final ApiRequest request;

    public PaymentSuccessTask(PaymentResultCallback activity, ApiRequest request) {
        this.holder = activity;
        this.request = request;
    }

    @Override
    public final void run() {
        boolean bool = true;
        // The flag is set on the shared DefaultFlags.DEFAULT instance, so any code that reads
        // needsRefresh sees it.
        DefaultFlags.DEFAULT.needsRefresh = bool;
        LegendPaymentActivity activity = holder.activity;
        activity.hideProgressWheel();
        Intent intent = new Intent();
        // setResult only fixes what the caller receives when the activity finishes; it does not
        // close the screen.
        activity.setResult(Activity.RESULT_OK, intent);
        if (activity.cart.items.size() == 1) {
            activity.currentStep = LegendPaymentActivity.PaymentStep.GetSession;
            activity.runCurrentStep();
        } else {
            activity.reloadCart();
        }
        AnalyticsEventRecorder recorder = activity.createEventRecorder((AnalyticsContext) this.request);
        AnalyticsEventType eventType = AnalyticsEventType.LEGEND_PAYMENT_SUCCESS;
        recorder.putHeadParam(eventType.getValue(), "eventType");
        recorder.putHeadParam(activity.selectedCard.id, "cardId");
        LegendPaymentModel model = activity.cart;
        if (model != null) {
            recorder.putHeadParam(model.id, "sourceId");
            // The total is formatted to at most four decimals with US symbols, so the dot
            // separator parses back through Double.valueOf; for example, 12.34567 becomes
            // "12.3457" and then 12.3457.
            DecimalFormat format = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
            String roundedTotal = format.format(activity.cart.getTotal());
            recorder.putHeadParam(Double.valueOf(roundedTotal), "price");
            int size = activity.cart.items.size();
            recorder.putHeadParam(size, "cartItemsCount");


        }
        recorder.putRequestParam(request.url, "url");
        recorder.putRequestParam(request.responseTime, "duration");
        recorder.putRequestParam(request.url, "url");
        AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");

    }
}
