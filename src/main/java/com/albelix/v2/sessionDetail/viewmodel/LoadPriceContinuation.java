/*
 * Holds resume state for the view model's loadPrice. invokeSuspend stores the result, sets the
 * sign bit of label and re-enters loadPrice through the static access$loadPrice accessor, with
 * this object as the continuation.
 */
package com.albelix.v2.sessionDetail.viewmodel;

public final class LoadPriceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final SessionDetailsViewModel this$0;
    int label;
    Object result;

    public LoadPriceContinuation(SessionDetailsViewModel sessionDetailsViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = sessionDetailsViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SessionDetailsViewModel.access$loadPrice(this.this$0, this);
    }
}
