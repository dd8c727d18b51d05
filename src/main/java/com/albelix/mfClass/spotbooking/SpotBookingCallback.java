/*
 * Adapts a SpotBookingViewModel into a no-argument Kotlin function, so a click can trigger one of
 * two view-model actions, with the action fixed by variant at construction.
 */
package com.albelix.mfClass.spotbooking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpotBookingCallback implements Function0<Unit> {
    public final int variant;
    public final SpotBookingViewModel viewModel;

    public SpotBookingCallback(SpotBookingViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Only 0 selects the primary action; every other value, negative ones included, falls
        // through to the secondary action.
        switch (this.variant) {
            case 0:
                this.viewModel.handlePrimaryAction();
                return Unit.INSTANCE;
            default:
                this.viewModel.handleSecondaryAction();
                return Unit.INSTANCE;
        }
    }
}
