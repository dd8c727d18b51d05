/*
 * Holds the suspended state of a CompletionFilterCollector.emit call. The I$0 and L$ fields and
 * label keep values and the resume point between suspensions, and this$0 ties that state to its
 * collector.
 */
package com.albelix.mfaui.animation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FlowCollectContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final CompletionFilterCollector this$0;

    public FlowCollectContinuation(CompletionFilterCollector completionFilterCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = completionFilterCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then re-enters emit with a null value and this same object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
