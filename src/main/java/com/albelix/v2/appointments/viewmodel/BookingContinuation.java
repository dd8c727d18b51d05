/*
 * Holds the state of a suspended bookSlot call on AppointmentSlotViewModel: a label, five spilled
 * object slots and the last result. When resumed, invokeSuspend stores the incoming value, sets
 * the top bit of label, and calls bookSlot again with three nulls and itself.
 */
package com.albelix.v2.appointments.viewmodel;

import vm.d_2;

public final class BookingContinuation extends d_2 {
    int label;
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    Object spilledObject3;
    Object spilledObject4;
    Object result;
    final AppointmentSlotViewModel viewModel;
    public BookingContinuation(AppointmentSlotViewModel $receiver, d_2 $completion) {
        super($completion);
        this.viewModel = $receiver;
    }
    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        label |= 0x80000000;
        Object outcome = this.viewModel.bookSlot(null, null, null, this);
        return outcome;
    }
}
