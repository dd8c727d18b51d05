/*
 * Keeps the state of PageIndexCollector.emit across a suspension: four object slots and one int
 * slot hold its locals, and label records where to resume.
 */
package com.albelix.v2.mybookings.ui;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspension state of {@link PageIndexCollector#emit}. */
public final class SessionsEmitContinuation extends ContinuationImpl {
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    Object spilledObject3;
    int label;
    int spilledInt;
    Object result;
    final PageIndexCollector collector;

    public SessionsEmitContinuation(PageIndexCollector pageIndexCollector, Continuation continuation) {
        super(continuation);
        this.collector = pageIndexCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
