/*
 * Holds the state of a suspended NpsRepository.fetchSurveyEligibility_IoAF18A call between steps.
 * On resume it records the value, marks the label and calls back in with itself. If that call
 * suspends again, the suspension marker is returned as is; any other value is wrapped in a Result.
 */
package com.albelix.v2.nps.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import qm.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SurveyEligibilityContinuation extends ContinuationImpl {
    int savedInt;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    Object result;
    final NpsRepository repository;

    public SurveyEligibilityContinuation(NpsRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        Object objFetchSurveyEligibility = this.repository.fetchSurveyEligibility_IoAF18A(this);
        // Comparing by identity with COROUTINE_SUSPENDED stops the marker from being boxed, which
        // would hide the suspension from the caller.
        return objFetchSurveyEligibility == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objFetchSurveyEligibility : new Result(objFetchSurveyEligibility);
    }
}
