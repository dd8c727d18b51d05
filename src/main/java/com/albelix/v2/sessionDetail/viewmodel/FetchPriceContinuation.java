/*
 * Holds resume state for SessionDetailsViewModel.fetchPrice. When resumed, it records the result,
 * flags label and calls fetchPrice again, with itself as the continuation and null as the other
 * argument.
 */
package com.albelix.v2.sessionDetail.viewmodel;

public final class FetchPriceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final SessionDetailsViewModel this$0;
    Object L$0;
    int label;
    Object result;

    public FetchPriceContinuation(SessionDetailsViewModel sessionDetailsViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = sessionDetailsViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the stored step in the low bits while marking this call as a
        // resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchPrice(null, this);
    }
}
