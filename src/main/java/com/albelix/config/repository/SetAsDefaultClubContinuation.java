/*
 * Keeps the state of a suspended ClubRepository.setAsDefaultClub call. On resume, invokeSuspend
 * stores the incoming value in result and sets the sign bit of label. It then re-enters
 * setAsDefaultClub with a null first argument and this object as the continuation.
 */
package com.albelix.config.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetAsDefaultClubContinuation extends ContinuationImpl {
    Object savedArg0;

    Object savedArg1;
    Object result;
    int label;

    final ClubRepository repository;

    public SetAsDefaultClubContinuation(ClubRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return repository.setAsDefaultClub(null, this);
    }
}
