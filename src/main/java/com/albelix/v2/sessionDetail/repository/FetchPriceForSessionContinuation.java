/*
 * Resume state for fetchPriceForSession on the price repository; invokeSuspend records the result,
 * sets the sign bit of label and calls the method again with a null map and itself as
 * continuation.
 */
package com.albelix.v2.sessionDetail.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import qm.v_2;

// Suspend state for fetchPriceForSession.
public final class FetchPriceForSessionContinuation extends vm.d_2 {
    /**
     * The int slot and the five object slots are left untouched by invokeSuspend.
     */
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final SessionPriceRepositoryImpl repository;

    public FetchPriceForSessionContinuation(final SessionPriceRepositoryImpl repository, final um.d_2 continuation) {
        this.repository = repository;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object priceForSession = this.repository.fetchPriceForSession_gIAlu_s(null, this);
        if (priceForSession == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return priceForSession;
        }
        // A value other than the suspension marker is wrapped in a new v_2 before returning.
        return new v_2(priceForSession);
    }
}
