/*
 * Turns a no-argument call into one of three actions on the session detail view model, chosen by
 * the index fixed at construction; each call runs its action once and returns Unit, so one class
 * can serve as several separate callbacks.
 */
package com.albelix.v2.sessionDetail;

import com.albelix.v2.sessionDetail.viewmodel.SessionDetailActions;

import com.albelix.v2.sessions.actions.PaymentFlowResultPayload;

import kotlin.Unit;

// Forwards one of several view model actions, selected by index.
public final class SessionDetailCallbacks implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final SessionDetailActions viewModel;

    public SessionDetailCallbacks(final SessionDetailActions viewModel, final int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                // A cancelled payment is reported as a payload whose only set value is CANCEL; the
                // other four fields stay null.
                PaymentFlowResultPayload cancel = new PaymentFlowResultPayload("CANCEL", null, null, null, null);
                this.viewModel.onPaymentFlowResult(cancel);
                return Unit.INSTANCE;
            }
            case 1: {
                this.viewModel.clearScheduleButtonAlert();
                return Unit.INSTANCE;
            }
            // Any index other than 0 or 1, negatives included, clears the license message.
            default: {
                this.viewModel.clearLicenseUserMessage();
                return Unit.INSTANCE;
            }
        }
    }
}
