package com.albelix.legend;

import app.api.ApiException;

import com.albelix.legend.modal.LegendPaymentModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * A sheet over the Legend details screen that puts things in the member's basket (their debts):
 * it keeps the basket, the queued steps and the debt being added. Its host (Fragment.getHost())
 * is that screen.
 */
public abstract class LegendCartHost extends BottomSheetDialogFragment {
    public LegendPaymentModel cart = null;
    public final ArrayList<LegendActivityScheduleDetails.ScheduleAction2> pendingActions = new ArrayList<>();
    public String debtIdentifier;

    public abstract void handleNotLoggedIn();

    public abstract void removeProgressWheel();

    public abstract void showErrorDialog(ApiException exception);
}
