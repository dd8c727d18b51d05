package com.albelix.v2.sessions.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Suspend state for SessionsViewModel.getSessions. */
public final class GetSessionsContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    boolean Z$0;
    boolean Z$1;
    int label;
    Object result;
    final SessionsViewModel this$0;

    public GetSessionsContinuation(SessionsViewModel sessionsViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = sessionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resumed, so getSessions reuses it instead of
        // wrapping it in a new continuation.
        this.label |= 0x80000000;
        // The false arguments are placeholders; the real values are restored from the Z$ fields
        // saved at suspension.
        return this.this$0.getSessions(false, false, this);
    }
}
