package com.albelix.legend;

import android.app.Activity;

import app.api.ApiException;

import com.albelix.legend.modal.LegendPaymentModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * A sheet over the Legend details screen that puts things in the member's basket (their debts):
 * it keeps the basket, the queued steps and the debt being added.
 */
public abstract class LegendCartHost extends BottomSheetDialogFragment {
    public LegendPaymentModel cart = null;
    public final ArrayList<LegendActivityScheduleDetails.ScheduleAction2> pendingActions = new ArrayList<>();
    public String debtIdentifier;

    /**
     * The screen the sheet is shown over.
     */
    public abstract Activity getHost();

    public abstract void handleNotLoggedIn();

    public abstract void removeProgressWheel();

    public abstract void showErrorDialog(ApiException exception);
}
