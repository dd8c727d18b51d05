/*
 * Applies a fetched cart to the payment screen and moves the payment flow on. The cart is stored,
 * the step is set to GetPaymentCards and run, and the options menu is rebuilt. A fetch-cart
 * success event is then recorded with URL, duration and status 200.
 */
package com.albelix.legend;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiRequest;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import app.listeners.PaymentCallbackHandler;
import app.legend.AnalyticsContext;

public final class FetchCartSuccessTask implements Runnable {
    public final PaymentCallbackHandler holder;
    public final LegendPaymentModel cart;
    public final ApiRequest request;

    public FetchCartSuccessTask(PaymentCallbackHandler activity, LegendPaymentModel cart, ApiRequest request) {
        this.holder = activity;
        this.cart = cart;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendPaymentActivity activity = this.holder.activity;
        // The cart is stored before the step runs and before invalidateOptionsMenu, so both run
        // against the new cart value.
        activity.cart = cart;
        activity.currentStep = LegendPaymentActivity.PaymentStep.GetPaymentCards;
        activity.runCurrentStep();
        activity.invalidateOptionsMenu();
        AnalyticsEventRecorder recorder = activity.createEventRecorder((AnalyticsContext) request);
        AppHelpers.putEventType(AnalyticsEventType.LEGEND_FETCH_CART_SUCCESS, recorder, "eventType",
                "sourceId", null);
        recorder.putRequestParam(request.url, "url");
        recorder.putRequestParam(request.responseTime, "duration");
        recorder.putRequestParam(request.url, "url");
        AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
