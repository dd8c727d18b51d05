/*
 * Holds resume state for BCSessionDetailViewModel.loadSessionDetail, with slots for one int, three
 * references and one boolean that are kept across a suspension. On resume it stores the result,
 * sets the sign bit of label and calls loadSessionDetail(false, this).
 */
package com.albelix.v2.sessionDetail.viewmodel;

public final class LoadSessionDetailContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final BCSessionDetailViewModel this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    boolean Z$0;
    int label;
    Object result;

    public LoadSessionDetailContinuation(BCSessionDetailViewModel bCSessionDetailViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = bCSessionDetailViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadSessionDetail(false, this);
    }
}
