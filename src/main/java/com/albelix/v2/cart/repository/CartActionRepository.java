/*
 * Declares the cart actions a repository must offer as Kotlin suspend functions seen from Java:
 * each takes a Continuation last and returns either its value or the suspension marker.
 */
package com.albelix.v2.cart.repository;

import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload;

import kotlin.coroutines.Continuation;

public interface CartActionRepository {
    Object executeScheduleButtonAction_0E7RQCE(MFEventScheduleButtons button, String key, Continuation completion);

    Object fetchPaymentStatus_gIAlu_s(PaymentStatusRequestPayload request, Continuation completion);

    Object loadCart_gIAlu_s(String key, Continuation completion);
}
