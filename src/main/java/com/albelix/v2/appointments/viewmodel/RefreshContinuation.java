/*
 * Resumes AppointmentsViewModel.refresh: invokeSuspend saves the incoming value in result, sets
 * the top bit of label (0x80000000), and calls refresh with this object.
 */
package com.albelix.v2.appointments.viewmodel;

import vm.d_2;

public final class RefreshContinuation extends d_2 {
    int label;
    Object result;
    final AppointmentsViewModel viewModel;
    public RefreshContinuation(AppointmentsViewModel $receiver, d_2 $completion) {
        super($completion);
        this.viewModel = $receiver;
    }
    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        label |= 0x80000000;
        Object outcome = this.viewModel.refresh(this);
        return outcome;
    }
}
