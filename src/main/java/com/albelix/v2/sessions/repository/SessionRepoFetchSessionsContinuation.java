/*
 * Resumption hook for SessionRepositoryImpl.fetchSessions. Unlike the Result-returning hooks, it
 * hands back whatever fetchSessions returns, with no suspension check and no Result wrapping.
 */
package com.albelix.v2.sessions.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionRepoFetchSessionsContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final SessionRepositoryImpl this$0;

    public SessionRepoFetchSessionsContinuation(SessionRepositoryImpl that, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = that;
    }

    @Override
    public final Object invokeSuspend(Object out) {
        this.result = out;
        // Sets the sign bit of label to mark the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSessions(null, null, this);
    }
}
