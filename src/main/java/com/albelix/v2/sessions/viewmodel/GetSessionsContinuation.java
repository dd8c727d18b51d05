package com.albelix.v2.sessions.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Suspend state for SessionsViewModel.getSessions. */
public final class GetSessionsContinuation extends ContinuationImpl {
    int spilledInt;
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    boolean spilledBoolean0;
    boolean spilledBoolean1;
    int label;
    Object result;
    final SessionsViewModel viewModel;

    public GetSessionsContinuation(SessionsViewModel sessionsViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = sessionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resumed, so getSessions reuses it instead of
        // wrapping it in a new continuation.
        this.label |= 0x80000000;
        // The false arguments are placeholders; the real values are restored from the
        // spilledBoolean fields saved at suspension.
        return this.viewModel.getSessions(false, false, this);
    }
}
