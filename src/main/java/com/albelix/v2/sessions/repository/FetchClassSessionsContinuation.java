/*
 * Resumption hook for SessionRepository.fetchClassSessions_gIAlu_s. It stores the value it is
 * resumed with and calls that method again with itself as the continuation and a null filter map.
 */
package com.albelix.v2.sessions.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchClassSessionsContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final SessionRepository this$0;

    public FetchClassSessionsContinuation(SessionRepository sessionRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label to mark the re-entry as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;

        Object r = this.this$0.fetchClassSessions_gIAlu_s(null, this);
        // A suspended marker is returned as is; any other value is wrapped in a kotlin.Result.
        if (r == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return r;

        return new Result(r);
    }
}
