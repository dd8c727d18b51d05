/*
 * Click callback that passes a selected slot index to AppointmentSlotViewModel.selectSlot. Every
 * kind takes the same path.
 */
package com.albelix.v2.appointments.ui;

import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel;

import kotlin.Unit;

public final class SlotSelectionHandler implements kotlin.jvm.functions.Function1 {

    public final AppointmentSlotViewModel viewModel;
    public final int kind;

    public SlotSelectionHandler(AppointmentSlotViewModel appointmentSlotViewModel, int kind) {
        this.kind = kind;
        this.viewModel = appointmentSlotViewModel;
    }

    @Override
    public final Object invoke(Object indexArg) {
        // The argument has to be an Integer. A null throws on unboxing and any other type fails
        // the cast, so selectSlot is not reached in either case.
        Integer index = (Integer) indexArg;
        switch (this.kind) {
            case 0:
                this.viewModel.selectSlot(index.intValue());
                return Unit.INSTANCE;
            default:
                this.viewModel.selectSlot(index.intValue());
                return Unit.INSTANCE;
        }
    }
}
