package com.albelix.v2.trialoffers.ui;

import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * One class serves several call sites, picked by variant; both branches forward the selected index
 * (a day id) to the view model.
 */
public final class WelvaNorSelectionHandler implements Function1 {
    public final int variant;
    public final TrialOffersSlotsViewModel viewModel;

    public WelvaNorSelectionHandler(TrialOffersSlotsViewModel trialOffersViewModel, int variant) {
        this.variant = variant;
        this.viewModel = trialOffersViewModel;
    }

    @Override
    public final Object invoke(Object dayIdArg) {
        // The argument must be an Integer; anything else throws ClassCastException on unboxing.
        int dayId = (Integer) dayIdArg;
        switch (this.variant) {
            case 0:
                this.viewModel.selectDay(dayId);
                return Unit.INSTANCE;
            default:
                this.viewModel.selectDay(dayId);
                return Unit.INSTANCE;
        }
    }
}
