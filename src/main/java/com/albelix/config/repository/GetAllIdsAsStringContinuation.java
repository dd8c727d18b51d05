/*
 * Keeps the state of a suspended ClubRepository.getAllIdsAsString call. On resume, invokeSuspend
 * stores the incoming value in result and sets the sign bit of label. It then calls
 * getAllIdsAsString again with this same object, so the call carries on from this saved state.
 */
package com.albelix.config.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetAllIdsAsStringContinuation extends ContinuationImpl {
    Object result;
    int label;
    final ClubRepository repository;


    public GetAllIdsAsStringContinuation(ClubRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return repository.getAllIdsAsString(this);
    }
}
