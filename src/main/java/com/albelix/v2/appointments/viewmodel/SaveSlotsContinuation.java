/*
 * Holds a suspended saveSlots call on AppointmentsViewModel, with three object slots kept across
 * the pause. When resumed, it stores the value, sets the top bit of label, and calls saveSlots
 * with three nulls and itself.
 */
package com.albelix.v2.appointments.viewmodel;

import vm.d_2;

public final class SaveSlotsContinuation extends d_2 {
    int label;
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    Object result;
    final AppointmentsViewModel viewModel;
    public SaveSlotsContinuation(AppointmentsViewModel $receiver, d_2 $completion) {
        super($completion);
        this.viewModel = $receiver;
    }
    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        label |= 0x80000000;
        Object outcome = this.viewModel.saveSlots(null, null, null, this);
        return outcome;
    }
}
