/*
 * Holds the resume state for the repository's executeScheduleButtonAction suspend call: on
 * resumption it stores the result, marks label, and calls that method again with null arguments
 * and this object as continuation.
 */
package com.albelix.v2.sessionDetail.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import qm.v_2;

// Suspend state for executeScheduleButtonAction.
public final class ExecuteScheduleButtonActionContinuation extends vm.d_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final SessionDetailRepositoryImpl repository;

    public ExecuteScheduleButtonActionContinuation(final SessionDetailRepositoryImpl repository, final um.d_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit keeps the low bits, e.g. label 1 becomes -2147483647, so the step
        // number is recovered by clearing that bit.
        this.label |= Integer.MIN_VALUE;
        final Object scheduleButtonAction = this.repository.executeScheduleButtonAction_0E7RQCE(null, null, this);
        if (scheduleButtonAction == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return scheduleButtonAction;
        }
        return new v_2(scheduleButtonAction);
    }
}
