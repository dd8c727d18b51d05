/*
 * Continuation for BookingsRepositoryImpl.loadPast_gIAlu_s. invokeSuspend saves the resumed value
 * in result, sets the top bit of label, then re-enters loadPast_gIAlu_s with a null module and
 * itself. It returns COROUTINE_SUSPENDED as is and wraps anything else in v_2.
 */
package com.albelix.v2.mybookings.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import qm.v_2;

public final class LoadPastContinuation extends vm.d_2 {
    Object savedObject;
    int label;
    Object result;
    final BookingsRepositoryImpl this$0;

    public LoadPastContinuation(BookingsRepositoryImpl bookingsRepository, um.d_2 continuation) {
        super(continuation);
        this.this$0 = bookingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object loadPast = this.this$0.loadPast_gIAlu_s(null, this);
        return loadPast == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? loadPast : new v_2(loadPast);
    }
}
