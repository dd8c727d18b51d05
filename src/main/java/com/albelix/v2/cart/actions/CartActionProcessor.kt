/*
 * Runs a button's chain of schedule actions one step at a time. beginActionChain builds the
 * actions, and processNextAction reads button.nextAction, marks plain steps completed and calls
 * itself again until no step remains. A step that needs the screen (licence check, grant, payment
 * flow) sets processing, emits a CartAction through emitEvent and stops. The host then continues
 * the chain through completeCurrentAction, resumeAfterDeferredUiHandoff or onPaymentFlowResult.
 * processingButton and processingAction hold the running chain and are cleared when it ends,
 * succeeds, is cancelled or fails.
 */
package com.albelix.v2.cart.actions

import android.content.Context
import com.albelix.mfClass.model.EventScheduleAction
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.ActivityUtils
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.lambethcouncil.R
import com.albelix.mfClass.model.EventScheduleButtonEligibility
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.ScheduleActionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import payment.PaymentFlowResponse
import nj.PaymentOption

class CartActionProcessor(
    private val applicationContext: Context,
    private val scope: CoroutineScope,
    private val executeApiRequest: suspend (MFEventScheduleButtons) -> Result<Any?>,
    private val resolvePaymentStatus: suspend (PaymentFlowResultPayload, PaymentOption?) -> Result<Any?>,
    private val emitEvent: suspend (CartAction) -> Unit,
    private val onActionChainCompleted: suspend () -> Unit,
    private val reloadCartAfterPayment: suspend () -> Unit,
    private val refreshCartCountOnly: suspend () -> Unit,
    private val onSessionsCacheInvalidated: suspend () -> Unit
) {
    /**
     * The step the chain is paused on; completeCurrentAction marks it done. It is null when no
     * chain is running.
     */
    private var processingAction: EventScheduleAction? = null
    /**
     * The button whose chain is running. processNextAction returns at once while this is null, so
     * resume calls that arrive after the state is cleared do nothing.
     */
    private var processingButton: MFEventScheduleButtons? = null
    /**
     * True while the chain waits on the screen (a licence check, a grant or a payment flow).
     */
    var processing: Boolean = false

    /**
     * The chain state is dropped at once, before the cart reload that runs in the coroutine.
     */
    fun restartProcessing() {
        clearProcessingState()
        scope.launch { restartCoroutine() }
    }

    fun onScheduleButtonClicked(button: MFEventScheduleButtons) {
        // A button with a non-blank alert title or message only shows the alert. The chain starts
        // once the host calls onConfirmScheduleButtonAction, which skips this check.
        if (!button.alertTitle.isNullOrBlank() || !button.alertMessage.isNullOrBlank()) {
            scope.launch {
                emitEvent(ShowScheduleButtonAlert(button, button.alertTitle, button.alertMessage))
            }
            return
        }
        beginActionChain(button)
    }

    fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {
        beginActionChain(button)
    }

    fun processNextAction() {
        val button = processingButton ?: return
        // The recursive calls below move forward only because nextAction changes after the current
        // step is marked completed.
        val nextAction = button.nextAction
        if (nextAction == null) {
            // The state is cleared right after the completion callback is launched, without
            // waiting for it to finish.
            scope.launch { onActionChainCompleted() }
            clearProcessingState()
            return
        }

        processingAction = nextAction
        when (nextAction.type) {
            MFEventScheduleButtons.ActionType.LICENSE_CHECK -> {
                val eligibility = button.eligibility
                val licence = eligibility?.licence
                // With no eligibility, or a null or blank licence, the check counts as passed.
                // Otherwise the chain pauses until the host resumes it.
                if (eligibility == null || licence.isNullOrBlank()) {
                    nextAction.completed = true
                    processNextAction()
                } else {
                    scope.launch { runLicenseCheck(licence, eligibility) }
                }
            }
            MFEventScheduleButtons.ActionType.PROCESS_ACTION -> {
                // The chain continues from runProcessAction once the request returns, not from
                // here.
                scope.launch { runProcessAction(button, nextAction) }
            }
            MFEventScheduleButtons.ActionType.CUSTOM_FIELDS -> {
                nextAction.completed = true
                processNextAction()
            }
            MFEventScheduleButtons.ActionType.POPUP_LINK,
            MFEventScheduleButtons.ActionType.appLink -> {
                val url = button.linkUrl
                // The link opens only for a non-blank URL that passes isValidUrl. The step counts
                // as done either way, so a bad link never stops the chain.
                if (!url.isNullOrBlank() && ActivityUtils.isValidUrl(url)) {
                    scope.launch { openLink(url) }
                }
                nextAction.completed = true
                processNextAction()
            }
            MFEventScheduleButtons.ActionType.SUCCESS -> {
                // Both branches end the chain. NAVIGATION completes the chain and closes the cart;
                // any other value shows a toast.
                if (button.successActionType == MFEventScheduleButtons.SuccessActionType.NAVIGATION.value) {
                    nextAction.completed = true
                    scope.launch { navigateAfterSuccess() }
                    clearProcessingState()
                } else {
                    scope.launch { showSuccessToast() }
                    nextAction.completed = true
                    clearProcessingState()
                }
            }
            MFEventScheduleButtons.ActionType.MF_SCHEDULE_ACTION,
            MFEventScheduleButtons.ActionType.READING_LIST,
            MFEventScheduleButtons.ActionType.SHARE -> {
                nextAction.completed = true
                processNextAction()
            }
            // Kinds the cart has no step for pass straight through as well.
            else -> {
                nextAction.completed = true
                processNextAction()
            }
        }
    }

    /**
     * With no chain running this does nothing: processingAction is null and processNextAction
     * returns early.
     */
    fun completeCurrentAction() {
        processingAction?.completed = true
        processNextAction()
    }

    fun onPaymentFlowResult(payload: PaymentFlowResultPayload, paymentOption: PaymentOption?) {
        // A type equal to "CANCEL" in any letter case drops the chain and reloads the cart. Any
        // other type goes to resolvePaymentStatus.
        if (payload.type.equals("CANCEL", ignoreCase = true)) {
            scope.launch { emitCancelled() }
            clearProcessingState()
            return
        }

        scope.launch { resolvePaymentFlow(payload, paymentOption) }
    }

    fun clearProcessing() {
        clearProcessingState()
    }

    fun onLicenseGrantAction(url: String) {
        scope.launch { handleLicenseGrant(url) }
    }

    private fun beginActionChain(button: MFEventScheduleButtons) {
        // Starting a chain replaces any chain already held in processingButton.
        button.createActions()
        processingButton = button
        processNextAction()
    }

    /**
     * Continues the chain that waited on the screen, once the host is back in front.
     */
    fun resumeAfterDeferredUiHandoff() {
        completeCurrentAction()
    }

    private suspend fun restartCoroutine() {
        reloadCartAfterPayment()
    }

    private suspend fun runLicenseCheck(licence: String, eligibility: EventScheduleButtonEligibility) {
        processing = true
        emitEvent(RequestLicenseCheck(licence, eligibility.contextId))
    }

    /**
     * Runs the button's request. A response that needs payment hands the chain to the payment
     * flow; any other success counts the step as done.
     */
    private suspend fun runProcessAction(button: MFEventScheduleButtons, action: EventScheduleAction) {
        // A success that carries a payment template pauses the chain for the payment flow. Any
        // other success refreshes the cart count and the sessions cache, then moves to the next
        // step.
        executeApiRequest(button)
            .onSuccess { response ->
                val flow = response as? PaymentFlowResponse
                // A response that is not a PaymentFlowResponse casts to null and is treated as a
                // plain success.
                if (flow?.paymentTemplate != null) {
                    processing = true
                    emitEvent(OpenPaymentFlow(flow))
                    return@onSuccess
                }
                refreshCartCountOnly()
                onSessionsCacheInvalidated()
                action.completed = true
                processNextAction()
            }
            .onFailure { error -> onActionError(error) }
    }

    private suspend fun onActionError(error: Throwable) {
        // A grant URL takes priority. It pauses the chain without clearing state, so the chain can
        // be resumed later. Every other failure ends the chain and reloads the cart.
        val actionError = error as? ScheduleActionException
        val grant = actionError?.grantAction
        if (grant?.url != null) {
            processing = true
            emitEvent(RequestProcessGrantAction(grant))
            return
        }
        if (actionError?.requiresForceLogout == true) {
            emitEvent(RequestForceLogout(actionError.title, actionError.description))
        } else {
            emitEvent(
                ShowCartActionError(
                    actionError?.title ?: applicationContext.getString(R.string.mf_common_error_title),
                    actionError?.description ?: error.message ?: applicationContext.getString(R.string.mf_failed_to_execute_action)
                )
            )
        }
        clearProcessingState()
        reloadCartAfterPayment()
    }

    private suspend fun openLink(url: String) {
        emitEvent(OpenAppLink(url, false))
    }

    private suspend fun navigateAfterSuccess() {
        onActionChainCompleted()
        emitEvent(CartAction.CloseCart)
    }

    private suspend fun showSuccessToast() {
        emitEvent(ShowSuccessToast(applicationContext.getString(R.string.mf_cart_action_success)))
        onActionChainCompleted()
    }

    private suspend fun emitCancelled() {
        reloadCartAfterPayment()
    }

    private suspend fun resolvePaymentFlow(payload: PaymentFlowResultPayload, paymentOption: PaymentOption?) {
        resolvePaymentStatus(payload, paymentOption)
            .onSuccess { outcome ->
                val status = outcome as? PaymentStatusOutcome
                emitEvent(CartAction.HandlePaymentResult)
                if (status != null && (!status.title.isNullOrBlank() || !status.message.isNullOrBlank())) {
                    // Null parts become empty strings. For example, title "Paid" with a null
                    // message gives ("Paid", "", true).
                    emitEvent(ShowInfoMessage(status.title ?: "", status.message ?: "", true))
                }
                // processing is cleared before completeCurrentAction marks the paused
                // PROCESS_ACTION step done and continues the chain.
                processing = false
                completeCurrentAction()
            }
            .onFailure { error -> onActionError(error) }
    }

    private suspend fun handleLicenseGrant(url: String) {
        emitEvent(OpenAppLink(url, true))
    }

    private fun clearProcessingState() {
        processing = false
        processingAction = null
        processingButton = null
    }
}
