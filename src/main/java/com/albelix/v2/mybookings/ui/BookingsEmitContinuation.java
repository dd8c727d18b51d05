/*
 * Holds the paused state of NearZeroFilterCollector.emit: the spilled fields keep that method's
 * local values while it is suspended, and invokeSuspend hands this same object back to emit when
 * it resumes.
 */
package com.albelix.v2.mybookings.ui;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspension state of {@link NearZeroFilterCollector#emit}. */
public final class BookingsEmitContinuation extends ContinuationImpl {
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    Object spilledObject3;
    int label;
    int spilledInt;
    Object result;
    final NearZeroFilterCollector collector;

    public BookingsEmitContinuation(NearZeroFilterCollector nearZeroFilterCollector, Continuation continuation) {
        super(continuation);
        this.collector = nearZeroFilterCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, and the low bits keep the step
        // number.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
