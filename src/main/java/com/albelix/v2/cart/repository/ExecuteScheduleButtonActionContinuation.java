/*
 * Keeps the suspended state of CartActionRepositoryImpl.executeScheduleButtonAction_0E7RQCE
 * between resumptions: two saved object slots, the step label and the value the last resumption
 * delivered.
 */
package com.albelix.v2.cart.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteScheduleButtonActionContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CartActionRepositoryImpl this$0;

    public ExecuteScheduleButtonActionContinuation(CartActionRepositoryImpl owner, Continuation completion) {
        super(completion);
        this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Both arguments are null, so the re-entered call can get what it needs only from this
        // object's fields, not from its parameters.
        Object outcome = this$0.executeScheduleButtonAction_0E7RQCE(null, null, this);
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return new Result(outcome);
    }
}
