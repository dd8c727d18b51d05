/*
 * Holds a suspended loadSlots call on AppointmentsViewModel, with one int and one object kept
 * across the pause. invokeSuspend records the resume value, sets label's top bit, and calls
 * loadSlots again with itself.
 */
package com.albelix.v2.appointments.viewmodel;

import vm.d_2;

public final class LoadSlotsContinuation extends d_2 {
    int label;
    int spilledInt;
    Object spilledObject0;
    Object result;
    final AppointmentsViewModel viewModel;
    public LoadSlotsContinuation(AppointmentsViewModel $receiver, d_2 $completion) {
        super($completion);
        this.viewModel = $receiver;
    }
    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        label |= 0x80000000;
        Object outcome = this.viewModel.loadSlots(this);
        return outcome;
    }
}
