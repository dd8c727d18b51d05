package com.albelix.v2.trialoffers.ui;

import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModel2;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * One class serves several call sites, picked by variant; both branches forward the selected index
 * (a day id) to the view model.
 */
public final class WelvaNorSelectionHandler implements Function1 {
    public final int variant;
    public final TrialOffersViewModel2 viewModel;

    public WelvaNorSelectionHandler(TrialOffersViewModel2 trialOffersViewModel, int i) {
        this.variant = i;
        this.viewModel = trialOffersViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an Integer; anything else throws ClassCastException on unboxing.
        int intValue = (Integer) obj;
        switch (this.variant) {
            case 0:
                this.viewModel.selectDay(intValue);
                return Unit.INSTANCE;
            default:
                this.viewModel.selectDay(intValue);
                return Unit.INSTANCE;
        }
    }
}
