package com.albelix.legend;

import events.Dispatchable;

/**
 * Restarts the payment flow from loading the saved cards.
 */
public final class PaymentCardsListener implements Dispatchable {

    public final LegendPaymentActivity activity;

    public PaymentCardsListener(LegendPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatch() {
        this.activity.currentStep = LegendPaymentActivity.PaymentStep.GetPaymentCards;
        this.activity.runCurrentStep();
    }
}
