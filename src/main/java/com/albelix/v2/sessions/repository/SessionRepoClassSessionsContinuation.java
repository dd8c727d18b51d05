/*
 * Resumption hook for SessionRepositoryImpl.fetchClassSessions_gIAlu_s. It holds one int and five
 * object slots plus label. It records the resumed value and re-enters the method with a null
 * filter map.
 */
package com.albelix.v2.sessions.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionRepoClassSessionsContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final SessionRepositoryImpl this$0;

    public SessionRepoClassSessionsContinuation(SessionRepositoryImpl that, Continuation continuation) {
        super(continuation);
        this.this$0 = that;
    }

    @Override
    public final Object invokeSuspend(Object out) {
        this.result = out;
        // Sets the sign bit of label to mark the re-entry as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;

        Object r = this.this$0.fetchClassSessions_gIAlu_s(null, this);
        // A suspended marker passes straight back; any other value is wrapped in a kotlin.Result.
        if (r == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return r;

        return new Result(r);
    }
}
