/*
 * Sends an activity result or a schedule button click back to the session detail view model, so
 * one Function1 type can serve as either callback. Payment results are reduced to a
 * PaymentFlowResultPayload of string extras first.
 */
package com.albelix.v2.sessionDetail

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailActions
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload

// kind 0 handles a payment flow result, any other kind a schedule button click
class SessionDetailResultHandler(
    val viewModel: SessionDetailActions,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // With kind 0 the value must be an ActivityResult; with any other kind it must be
                // MFEventScheduleButtons, or the cast fails.
                val result = value as ActivityResult
                val intent = result.data
                // A type extra, when present, always wins. Without one, a cancelled result becomes
                // CANCEL. For example, RESULT_OK with no extras gives a null type.
                val type = when {
                    intent?.getStringExtra("type") != null -> intent.getStringExtra("type")
                    result.resultCode == Activity.RESULT_CANCELED -> "CANCEL"   // user pressed back / cancel
                    else -> null
                }
                viewModel.onPaymentFlowResult(
                    PaymentFlowResultPayload(
                        type        = type,
                        url         = intent?.getStringExtra("url"),
                        expression  = intent?.getStringExtra("expr"),
                        ssoTemplate = intent?.getStringExtra("ssoTemplate"),
                        paymentMeta = intent?.getStringExtra("paymentMeta")
                    )
                )
            }
            else -> {
                val buttons = value as MFEventScheduleButtons
                viewModel.onScheduleButtonClicked(buttons)
            }
        }
    }
}
