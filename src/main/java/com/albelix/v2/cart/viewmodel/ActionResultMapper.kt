/*
 * Turns a payment flow result payload into a Result. A success wraps a PaymentStatusOutcome that
 * asks for a reload, and any other type wraps a ScheduleActionException. Titles and messages come
 * from the optional PaymentOption.
 */
package com.albelix.v2.cart.viewmodel

import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.ScheduleActionException
import nj.PaymentOption

/**
 * Maps an action result payload and its option texts to a success or failure [Result].
 */
class ActionResultMapper {
    operator fun invoke(
        payload: PaymentFlowResultPayload,
        option: PaymentOption?
    ): Result<Any?> {
        // Uppercasing lets a lowercase or mixed-case type still match the SUCCESS value.
        val type = payload.type?.uppercase()
        return if (type == MFScheduleItem.ResultType.SUCCESS.value) {
            Result.success(
                PaymentStatusOutcome(
                    title = option?.successTitle,
                    message = option?.successMessage,
                    reload = true,
                    appLink = null,
                )
            )
        } else {
            // Any other type fails, and with a null option the failure title and message are null.
            Result.failure(
                ScheduleActionException(
                    option?.failureTitle,
                    option?.failureMessage,
                    null,
                    false,
                    null,
                )
            )
        }
    }
}
