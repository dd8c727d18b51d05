/*
 * Holds the state of a suspended refreshSessions call; on resume it records the delivered result,
 * flags the label and re-enters refreshSessions with itself as the continuation.
 */
package com.albelix.v2.sessions.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Suspend state for SessionsViewModel.refreshSessions. */
public final class SessionsLoadContinuation extends ContinuationImpl {
    boolean Z$0;
    int label;
    Object result;
    final SessionsViewModel this$0;

    public SessionsLoadContinuation(SessionsViewModel sessionsViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = sessionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call, so refreshSessions can reuse this
        // object rather than create a new one.
        this.label |= 0x80000000;
        return SessionsViewModel.refreshSessions(this.this$0, false, this);
    }
}
