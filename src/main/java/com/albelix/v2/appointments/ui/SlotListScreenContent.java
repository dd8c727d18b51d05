/*
 * Restartable wrapper that calls a slot list screen again with the captured view model, item,
 * selected index and two callbacks: kind 0 calls the appointment slot list, any other kind the
 * trial offers slot list. Both targets take the same argument order, so every field passes through
 * unchanged except the changed flags. Those are rebuilt from changedBits with bit 0 set, while
 * otherBits is forwarded as it is.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.ViewModel;

import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel;
import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModel;
import com.albelix.v2.trialoffers.ui.TrialOffersSlotListKt;

import model.AppointmentType;
import app.welvanor.WelvaNorServiceItem;

import kotlin.Unit;

/**
 * Kind 0 expects an AppointmentSlotViewModel with an AppointmentType, and any other kind a
 * TrialOffersSlotsViewModel with a WelvaNorServiceItem. A mismatched pair throws ClassCastException
 * when invoked.
 */
public final class SlotListScreenContent implements en.e {

    public final ViewModel viewModel;
    /**
     * Typed as Object because, depending on kind, it holds either an AppointmentType or a
     * WelvaNorServiceItem.
     */
    public final Object item;
    /**
     * Passed straight to the screen; this class performs no range check on it.
     */
    public final int selectedIndex;
    public final en.a_2 onSlotClick;
    public final kotlin.jvm.functions.Function1 onSlotSelected;
    public final int changedBits;
    /**
     * Second mask after the changed flags, forwarded as given with no bit added.
     */
    public final int otherBits;
    public final int kind;

    public SlotListScreenContent(ViewModel viewModel, Object item, int selectedIndex, en.a_2 onSlotClick, kotlin.jvm.functions.Function1 onSlotSelected, int changedBits, int otherBits, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.item = item;
        this.selectedIndex = selectedIndex;
        this.onSlotClick = onSlotClick;
        this.onSlotSelected = onSlotSelected;
        this.changedBits = changedBits;
        this.otherBits = otherBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Adding bit 0 turns changedBits 8 into 9 before the update. The incoming flag
                // argument plays no part.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                AppointmentSlotListScreenKt.AppointmentSlotListScreen((AppointmentSlotViewModel) this.viewModel, (AppointmentType) this.item, this.selectedIndex, this.onSlotClick, this.onSlotSelected, composer, updatedFlags, this.otherBits);
                return Unit.INSTANCE;
            default:
                // Same rebuild for the trial offers branch, where both casts must match that
                // screen's types.
                int trialFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                TrialOffersSlotListKt.TrialOffersSlotList((TrialOffersSlotsViewModel) this.viewModel, (WelvaNorServiceItem) this.item, this.selectedIndex, this.onSlotClick, this.onSlotSelected, composer, trialFlags, this.otherBits);
                return Unit.INSTANCE;
        }
    }
}
