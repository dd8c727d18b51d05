/*
 * No-argument callback that drives an AppointmentSlotViewModel: kind 0 calls confirm(), and every
 * other kind calls close().
 */
package com.albelix.v2.appointments.ui;

import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel;

import kotlin.Unit;

public final class ViewModelActionHandler implements en.a_2 {

    public final AppointmentSlotViewModel viewModel;
    /**
     * Only 0 is distinct; 1 and any other value both reach close().
     */
    public final int kind;

    public ViewModelActionHandler(AppointmentSlotViewModel appointmentSlotViewModel, int kind) {
        this.kind = kind;
        this.viewModel = appointmentSlotViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.confirm();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.close();
                return Unit.INSTANCE;
            default:
                this.viewModel.close();
                return Unit.INSTANCE;
        }
    }
}
