/*
 * A no-argument callback that runs one action on the sessions view model, chosen by the index
 * given at construction. Indexes 0 to 5 each map to one fixed call: dismiss message, clear the
 * schedule button alert, clear the license message, clear the search, refresh, or report a
 * cancelled payment. Any other index, including negatives, falls to the cart count branch. Every
 * branch returns Unit.
 */
package com.albelix.v2.sessions.ui;

import com.albelix.v2.sessions.actions.PaymentFlowResultPayload;
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelActionFunction implements Function0 {
    public final int switching_field;
    public final SessionsViewModelActions viewModel;

    public ViewModelActionFunction(SessionsViewModelActions sessionsViewModelActions, int i) {
        this.switching_field = i;
        this.viewModel = sessionsViewModelActions;
    }

    @Override
    public final Object invoke() {
        switch (switching_field) {
            case 0:
                viewModel.dismissMessage();
                return Unit.INSTANCE;
            case 1:
                viewModel.clearScheduleButtonAlert();
                return Unit.INSTANCE;
            case 2:
                viewModel.clearLicenseUserMessage();
                return Unit.INSTANCE;
            case 3:
                // An empty string clears the search query.
                viewModel.setSearchQuery("");
                return Unit.INSTANCE;
            case 4:
                viewModel.refresh();
                return Unit.INSTANCE;
            case 5:
                {
                    // Reports the payment flow as cancelled with the literal CANCEL and all four
                    // other fields null.
                    PaymentFlowResultPayload payload = new PaymentFlowResultPayload("CANCEL", null, null, null, null);
                    viewModel.onPaymentFlowResult(payload);
                    return Unit.INSTANCE;
                }
            default:
                {
                    SessionsViewModelActions actions = viewModel;
                    // The cart count is refreshed only when the view model asks for it, and the
                    // view model's own program id hint is passed back to it.
                    if (actions.shouldRefreshCartCount()) {
                        actions.refreshCartCount(actions.cartCountProgramIdHint());
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
