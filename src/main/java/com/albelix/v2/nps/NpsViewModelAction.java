/*
 * A Function0 that routes to an NpsViewModel by the variant fixed at construction. Variant 0
 * passes a new NpsViewModelCoroutine for the view model, together with its viewModelScope, to
 * BuildersKt.b; any other variant sends ActionClicked to handleEvent.
 */
package com.albelix.v2.nps;

import androidx.lifecycle.ViewModelKt;

import com.albelix.v2.nps.vm.ActionClicked;
import com.albelix.v2.nps.vm.NpsViewModel;
import com.albelix.v2.nps.vm.NpsViewModelCoroutine;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

public final class NpsViewModelAction implements Function0 {
    public final int variant;
    public final NpsViewModel viewModel;

    public NpsViewModelAction(NpsViewModel npsViewModel, int i) {
        this.variant = i;
        this.viewModel = npsViewModel;
    }

    @Override
    public final Object invoke() {
        // Only 0 is special; 1 or any other value takes the default branch.
        switch (this.variant) {
            case 0:
                NpsViewModel npsViewModel = this.viewModel;
                // A fresh coroutine object is built on each invoke, so repeated calls never share
                // one.
                BuildersKt.b(ViewModelKt.getViewModelScope(npsViewModel), null, null, new NpsViewModelCoroutine(npsViewModel, null), 3);
                return Unit.INSTANCE;
            default:
                this.viewModel.handleEvent(ActionClicked.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
