/*
 * Repository operations in suspend style. Each takes a Continuation last and returns Object, which
 * the continuation classes compare against the coroutine suspended marker before wrapping it in a
 * Result.
 */
package com.albelix.v2.sessions.repository;

import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface SessionRepositoryContract {

    Object executeScheduleButtonAction_0E7RQCE(MFEventScheduleButtons scheduleButton, String slotReference, Continuation continuation);

    Object fetchClassSessions_gIAlu_s(Map<String, ? extends Object> filters, Continuation continuation);

    Object fetchPaymentStatus_gIAlu_s(PaymentStatusRequestPayload request, Continuation continuation);
}
