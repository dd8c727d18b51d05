/*
 * Continuation object for ReservationsFetcher.fetchReservations_0E7RQCE. On resume, invokeSuspend
 * stores the result, sets the top bit of label and calls fetchReservations_0E7RQCE again with null
 * arguments and itself. A COROUTINE_SUSPENDED return passes through as is, and any other value is
 * wrapped in v_2.
 */
package com.albelix.v2.mybookings.data;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import qm.v_2;

public final class FetchReservationsContinuation extends vm.d_2 {
    int savedInt;
    Object savedObject0;
    Object savedObject1;
    int label;
    Object result;
    final ReservationsFetcher this$0;

    public FetchReservationsContinuation(ReservationsFetcher reservationsFetcher, um.d_2 continuation) {
        super(continuation);
        this.this$0 = reservationsFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchReservations = this.this$0.fetchReservations_0E7RQCE(null, null, this);
        return fetchReservations == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? fetchReservations : new v_2(fetchReservations);
    }
}
