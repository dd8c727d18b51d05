/*
 * Routes one untyped payload from the sessions views to the view model, and the integer kind fixed
 * at construction decides how that payload is read. Kinds 0 and 1 both take an Int day id and pass
 * it to selectDay. Kind 2 turns an ActivityResult's intent extras into a PaymentFlowResultPayload.
 * Kind 3, and any other kind, takes a String key for refreshCartCount.
 */
package com.albelix.v2.sessions.ui

import androidx.activity.result.ActivityResult
import android.app.Activity
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.viewmodel.SessionsViewModel2
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions

/**
 * Callback handed to the sessions views; [kind] selects which action runs.
 */
class SessionsCallback(
    private val viewModel: SessionsViewModelActions,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * payload is cast without checking, so a payload of the wrong type for kind throws
     * ClassCastException.
     */
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                val id = payload as Int
                viewModel.selectDay(id)
            }
            1 -> {
                val id = payload as Int
                viewModel.selectDay(id)
            }
            2 -> {
                val result = payload as ActivityResult
                val intent = result.data
                // The type extra wins when it is present. Without it, a cancelled result becomes
                // "CANCEL" and any other result code gives null, so a cancelled result with no
                // intent at all still yields "CANCEL".
                val type = intent?.getStringExtra("type")
                    ?: if (result.resultCode == Activity.RESULT_CANCELED) "CANCEL" else null
                viewModel.onPaymentFlowResult(
                    PaymentFlowResultPayload(
                        type,
                        intent?.getStringExtra("url"),
                        intent?.getStringExtra("expr"),
                        intent?.getStringExtra("ssoTemplate"),
                        intent?.getStringExtra("paymentMeta")
                    )
                )
            }
            // Only a SessionsViewModel2 gets the refresh, so for any other view model type this
            // branch does nothing after the cast.
            3 -> {
                val key = payload as String
                (viewModel as? SessionsViewModel2)?.refreshCartCount(key)
            }
            else -> {
                val key = payload as String
                (viewModel as? SessionsViewModel2)?.refreshCartCount(key)
            }
        }
    }
}
