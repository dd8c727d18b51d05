/*
 * Keeps the suspended state of CartActionRepositoryImpl.loadCart_gIAlu_s between resumptions: one
 * saved slot, the step label and the last delivered value.
 */
package com.albelix.v2.cart.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCartContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CartActionRepositoryImpl this$0;

    public LoadCartContinuation(CartActionRepositoryImpl owner, Continuation completion) {
        super(completion);
        this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // The key argument is null on re-entry, so the key is not available from this call's
        // arguments; a finished outcome is then boxed in kotlin.Result.
        Object outcome = this$0.loadCart_gIAlu_s(null, this);
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return new Result(outcome);
    }
}
