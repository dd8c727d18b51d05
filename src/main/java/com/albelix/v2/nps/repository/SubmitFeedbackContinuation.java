/*
 * Holds the state of a suspended NpsRepository.submitNPSFeedback_gIAlu_s call between steps. On
 * resume it records the value, marks the label and calls back in with itself. If that call
 * suspends again, the suspension marker is passed up unchanged; otherwise the returned value is
 * boxed in a Result.
 */
package com.albelix.v2.nps.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import qm.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitFeedbackContinuation extends ContinuationImpl {
    int savedInt;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    Object result;
    final NpsRepository repository;

    public SubmitFeedbackContinuation(NpsRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        Object objSubmitNPSFeedback = this.repository.submitNPSFeedback_gIAlu_s(null, this);
        // The identity check against COROUTINE_SUSPENDED keeps the marker unwrapped, so the caller
        // still sees the suspension.
        return objSubmitNPSFeedback == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objSubmitNPSFeedback : new Result(objSubmitNPSFeedback);
    }
}
