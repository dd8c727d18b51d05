/*
 * No-argument callback that starts view model work. Kind 0 passes a new LoadAppointmentsAction and
 * any other kind a new RefreshAppointmentsAction, each to a kotlinx.coroutines helper along with
 * the view model's viewModelScope. The callback itself returns Unit right after that call.
 */
package com.albelix.v2.appointments.ui;

import androidx.lifecycle.ViewModelKt;

import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel;
import com.albelix.v2.appointments.viewmodel.LoadAppointmentsAction;
import com.albelix.v2.appointments.viewmodel.RefreshAppointmentsAction;

import kotlin.Unit;

public final class ViewModelLaunchAction implements en.a_2 {

    public final int kind;
    /**
     * The same view model is both the source of the scope and the target passed into each action
     * object.
     */
    public final AppointmentsViewModel viewModel;

    public ViewModelLaunchAction(AppointmentsViewModel appointmentsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = appointmentsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppointmentsViewModel appointmentsViewModel = this.viewModel;
                // A fresh action object is created on every call, with null as its second
                // constructor argument. viewModelScope is cancelled when the view model is
                // cleared.
                kotlinx.coroutines.i_2.b(ViewModelKt.getViewModelScope(appointmentsViewModel), null, null,
                        new LoadAppointmentsAction(appointmentsViewModel, null), 3);
                return Unit.INSTANCE;
            default:
                AppointmentsViewModel appointmentsViewModel2 = this.viewModel;
                // Same call shape as kind 0, with the refresh action in its place.
                kotlinx.coroutines.i_2.b(ViewModelKt.getViewModelScope(appointmentsViewModel2), null, null,
                        new RefreshAppointmentsAction(appointmentsViewModel2, null), 3);
                return Unit.INSTANCE;
        }
    }
}
