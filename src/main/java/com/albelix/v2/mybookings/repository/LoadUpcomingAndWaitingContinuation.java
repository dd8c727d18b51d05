/*
 * Continuation for BookingsRepositoryImpl.loadUpcomingAndWaiting_gIAlu_s. invokeSuspend saves the
 * resumed value in result, then calls that method again with a null module and this continuation.
 * It returns COROUTINE_SUSPENDED unchanged and wraps any other value in v_2.
 */
package com.albelix.v2.mybookings.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import qm.v_2;

public final class LoadUpcomingAndWaitingContinuation extends vm.d_2 {
    Object savedObject;
    int label;
    Object result;
    final BookingsRepositoryImpl this$0;

    public LoadUpcomingAndWaitingContinuation(BookingsRepositoryImpl bookingsRepository, um.d_2 continuation) {
        super(continuation);
        this.this$0 = bookingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE turns on only the sign bit and keeps the lower bits of
        // label.
        this.label |= Integer.MIN_VALUE;
        Object loadUpcomingAndWaiting = this.this$0.loadUpcomingAndWaiting_gIAlu_s(null, this);
        return loadUpcomingAndWaiting == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? loadUpcomingAndWaiting : new v_2(loadUpcomingAndWaiting);
    }
}
