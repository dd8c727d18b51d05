/*
 * Resume state for the repository's fetchPaymentStatus call: invokeSuspend saves the result, sets
 * the sign bit of label and re-enters that method with a null request and itself as continuation.
 */
package com.albelix.v2.sessionDetail.repository;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import qm.v_2;

// Suspend state for fetchPaymentStatus.
public final class FetchPaymentStatusContinuation extends vm.d_2 {
    Object L$0;
    int label;
    Object result;
    final SessionDetailRepositoryImpl repository;

    public FetchPaymentStatusContinuation(final SessionDetailRepositoryImpl repository, final um.d_2 continuation) {
        this.repository = repository;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object paymentStatus = this.repository.fetchPaymentStatus_gIAlu_s(null, this);
        // A suspension marker is returned as is so the caller suspends too; any other value is
        // wrapped in a new v_2.
        if (paymentStatus == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return paymentStatus;
        }
        return new v_2(paymentStatus);
    }
}
