/*
 * Declares three session detail operations as suspend-style methods that take a continuation and
 * return an Object.
 */
package com.albelix.v2.sessionDetail.repository;

import com.albelix.mfClass.model.MFEventScheduleButtons;

import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload;

public abstract interface SessionDetailApi {
    /**
     * As a suspend-style method, the returned Object may be the coroutine suspension marker rather
     * than a result.
     */
    public abstract Object executeScheduleButtonAction_0E7RQCE(final MFEventScheduleButtons mfEventScheduleButtons, final String s, final um.d_2 continuation);
    public abstract Object fetchPaymentStatus_gIAlu_s(final PaymentStatusRequestPayload paymentStatusRequestPayload, final um.d_2 continuation);
    public abstract Object fetchSessionDetail_gIAlu_s(final String s, final um.d_2 continuation);
}
