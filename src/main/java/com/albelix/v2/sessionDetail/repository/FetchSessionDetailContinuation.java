/*
 * Resume state for fetchSessionDetail: each resumption stores the result, sets the sign bit of
 * label and re-enters the repository method with a null string and this continuation.
 */
package com.albelix.v2.sessionDetail.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import qm.v_2;

// Suspend state for fetchSessionDetail.
public final class FetchSessionDetailContinuation extends vm.d_2 {
    Object L$0;
    int label;
    Object result;
    final SessionDetailRepositoryImpl repository;

    public FetchSessionDetailContinuation(final SessionDetailRepositoryImpl repository, final um.d_2 continuation) {
        this.repository = repository;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object sessionDetail = this.repository.fetchSessionDetail_gIAlu_s(null, this);
        // If the call suspends again its marker goes straight back to the caller; otherwise the
        // result is wrapped in a new v_2.
        if (sessionDetail == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return sessionDetail;
        }
        return new v_2(sessionDetail);
    }
}
