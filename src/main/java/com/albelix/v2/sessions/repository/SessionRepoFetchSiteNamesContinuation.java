/*
 * Resumption hook for SessionRepositoryImpl.fetchSiteNames. It returns that method's value
 * directly, with no suspension check or Result wrapping.
 */
package com.albelix.v2.sessions.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionRepoFetchSiteNamesContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final SessionRepositoryImpl this$0;

    public SessionRepoFetchSiteNamesContinuation(SessionRepositoryImpl that, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = that;
    }

    @Override
    public final Object invokeSuspend(Object out) {
        this.result = out;
        // Sets the sign bit of label to mark the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSiteNames(null, this);
    }
}
