/*
 * Keeps the suspended state of CartRepositoryImpl.fetchCartCount_gIAlu_s between resumptions: one
 * saved slot, the step label and the last delivered value.
 */
package com.albelix.v2.cart.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchCartCountContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CartRepositoryImpl this$0;

    public FetchCartCountContinuation(CartRepositoryImpl owner, Continuation completion) {
        super(completion);
        this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        Object outcome = this$0.fetchCartCount_gIAlu_s(null, this);
        // The suspension marker goes back unboxed so callers can tell suspension apart; any
        // finished outcome is wrapped in kotlin.Result.
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return new Result(outcome);
    }
}
