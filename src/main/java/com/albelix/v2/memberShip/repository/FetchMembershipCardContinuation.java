/*
 * Holds the suspended state of fetchMembershipCard_yxL6bBk between resumptions. The int and object
 * slots, together with label, record where the fetch stopped. When resumed, invokeSuspend calls
 * the fetch again with this continuation so it can carry on from that point. A finished value is
 * wrapped in kotlin.Result.
 */
package com.albelix.v2.memberShip.repository;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchMembershipCardContinuation extends ContinuationImpl {
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final MembershipCardSource source;

    public FetchMembershipCardContinuation(MembershipCardSource source, Continuation $completion) {
        super($completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // Marks the continuation as resumed so the fetch picks up its saved state
        this.label |= 0x80000000;
        // The null and zero arguments are placeholders, because the fetch takes its real inputs
        // from this continuation's saved state.
        Object cardResult = this.source.fetchMembershipCard_yxL6bBk(null, 0, null, null, this);
        if (cardResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return cardResult;
        }
        return boxResult(cardResult);
    }

    private static Object boxResult(Object value) {
        try {
            // Result's box-impl is found by reflection, and any reflective failure is rethrown as
            // IllegalStateException.
            return Result.class.getMethod("box-impl", Object.class).invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
