/*
 * Keeps the suspended state of CartActionRepositoryImpl.fetchPaymentStatus_gIAlu_s between
 * resumptions: one saved slot, the step label and the last delivered value.
 */
package com.albelix.v2.cart.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPaymentStatusContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CartActionRepositoryImpl this$0;

    public FetchPaymentStatusContinuation(CartActionRepositoryImpl owner, Continuation completion) {
        super(completion);
        this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit of label changes here; the step number in its lower bits is kept for
        // the re-entered call.
        label |= 0x80000000;
        Object outcome = this$0.fetchPaymentStatus_gIAlu_s(null, this);
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return new Result(outcome);
    }
}
