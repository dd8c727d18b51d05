/*
 * Resumption hook for SessionRepositoryImpl.executeScheduleButtonAction_0E7RQCE. It keeps two
 * object slots, records the resumed value, and re-enters with null button and slot reference.
 */
package com.albelix.v2.sessions.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionRepoScheduleButtonContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final SessionRepositoryImpl this$0;

    public SessionRepoScheduleButtonContinuation(SessionRepositoryImpl that, Continuation continuation) {
        super(continuation);
        this.this$0 = that;
    }

    @Override
    public final Object invokeSuspend(Object out) {
        this.result = out;
        // Sets the sign bit of label to mark the re-entry as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;

        Object r = this.this$0.executeScheduleButtonAction_0E7RQCE(null, null, this);
        // A suspended marker passes straight back; any other value is wrapped in a kotlin.Result.
        if (r == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return r;

        return new Result(r);
    }
}
