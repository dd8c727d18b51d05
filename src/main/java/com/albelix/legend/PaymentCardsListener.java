/*
 * Pull-to-refresh handler for the payment screen: each refresh sets the payment step to
 * GetPaymentCards and runs that step again.
 */
package com.albelix.legend;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class PaymentCardsListener implements OnRefreshListener {

    public final LegendPaymentActivity activity;

    public PaymentCardsListener(LegendPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.currentStep = LegendPaymentActivity.PaymentStep.GetPaymentCards;
        this.activity.runCurrentStep();
    }
}
