/*
 * Runs a schedule button's action chain one step at a time. A click or confirmation calls
 * createActions and stores the button, then processNextAction reads button.nextAction, records it
 * as processingAction and dispatches on its type. Link and pass-through steps are marked completed
 * and the method recurses. CHECK_LICENSE with a licence and GRANT_PROCESS start outside work and
 * stop there, leaving the step pending until completeCurrentAction or onPaymentFlowResult resumes
 * it. Callbacks run in coroutines launched on scope, while the state fields change synchronously
 * in the caller.
 */
package com.albelix.v2.sessions.actions

import android.net.Uri

import com.albelix.mfClass.model.EventScheduleAction
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.mfClass.model.MFEventScheduleButtons.EventActionTypes
import com.albelix.utils.ActivityUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScheduleButtonActionHandler(
    private val scope: CoroutineScope,
    private val executeApiRequest: suspend (MFEventScheduleButtons) -> Unit,
    private val resolvePaymentStatus: suspend (PaymentFlowResultPayload) -> Unit,
    private val emitEvent: suspend (ScheduleActionBase) -> Unit,
    private val onActionChainCompleted: (AdvanceScheduleResponse?) -> Unit,
    private val onActionFailed: (String?) -> Unit,
    private val onPaymentCancelled: (String?) -> Unit
) {
    /**
     * Button whose chain is running; while null, processNextAction returns at once.
     */
    private var processingButton: MFEventScheduleButtons? = null
    /**
     * Step waiting on an outside result, so that a resume call can mark it completed.
     */
    private var processingAction: EventScheduleAction? = null

    /**
     * Starts the chain without the alert-text check done in onScheduleButtonClicked; createActions
     * must run before nextAction is read.
     */
    fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {
        button.createActions()
        processingButton = button
        processNextAction()
    }

    /**
     * Emits a link event outside any chain and leaves the processing state unchanged.
     */
    fun onLicenseGrantAction(url: String) {
        scope.launch {
            emitEvent(OpenAppLink(url, false))
        }
    }

    /**
     * "cancel" matches in any letter case, but the success type must match exactly. Any other type
     * goes to resolvePaymentStatus and leaves the chain paused.
     */
    fun onPaymentFlowResult(payload: PaymentFlowResultPayload) {
        when {
            payload.type.equals("CANCEL", ignoreCase = true) -> {
                cancelProcessing()
            }
            payload.type == "EXERP_PAYMENT_SUCCESS" -> {
                // With no pending step this is a no-op, and processNextAction then returns if no
                // button is stored.
                processingAction?.completed = true
                processNextAction()
            }
            else -> {
                scope.launch {
                    resolvePaymentStatus(payload)
                }
            }
        }
    }

    /**
     * Clears state first, then reports failure with a null message.
     */
    private fun resetAndNotify() {
        clearProcessing()
        scope.launch {
            onActionFailed(null)
        }
    }

    fun onScheduleButtonClicked(button: MFEventScheduleButtons) {
        // One non-blank field is enough: a null title with message "x" still shows the alert, and
        // the chain does not start here.
        if (!button.alertTitle.isNullOrBlank() || !button.alertMessage.isNullOrBlank()) {
            scope.launch {
                emitEvent(ShowScheduleButtonAlert(button, button.alertTitle, button.alertMessage))
            }
            return
        }

        button.createActions()
        processingButton = button
        processNextAction()
    }

    fun processNextAction() {
        val button = processingButton ?: return
        val nextAction = button.nextAction

        // Chain finished: completion is reported with null, and state is cleared without waiting
        // for the callback.
        if (nextAction == null) {
            scope.launch {
                onActionChainCompleted(null)
            }
            clearProcessing()
            return
        }

        this.processingAction = nextAction
        when (nextAction.type) {
            // With a licence the step stays pending; otherwise it is skipped.
            EventActionTypes.CHECK_LICENSE -> {
                val eligibility = button.eligibility
                val licence = eligibility?.licence

                if (eligibility != null && !licence.isNullOrBlank()) {
                    scope.launch {
                        emitEvent(RequestLicenseCheck(licence, eligibility.contextId))
                    }
                } else {
                    nextAction.completed = true
                    processNextAction()
                }
            }
            // The step stays pending; nothing resumes the chain from here.
            EventActionTypes.GRANT_PROCESS -> {
                scope.launch {
                    executeApiRequest(button)
                }
            }
            // The step is completed whether or not the link passes the check, so an invalid link
            // is skipped silently.
            EventActionTypes.APP_LINK -> {
                val link = button.linkUrl
                if (!link.isNullOrBlank() && ActivityUtils.isAppLink(link)) {
                    scope.launch {
                        emitEvent(OpenAppLink(link, false))
                    }
                }
                nextAction.completed = true
                processNextAction()
            }
            // Valid web links are sent as OpenAppLink too.
            EventActionTypes.WEB_LINK -> {
                val link = button.linkUrl
                if (!link.isNullOrBlank() && ActivityUtils.isWebLink(link)) {
                    scope.launch {
                        emitEvent(OpenAppLink(link, false))
                    }
                }
                nextAction.completed = true
                processNextAction()
            }
            EventActionTypes.ROOT_NAV -> {
                // A checkout navigation button ends the chain through onActionChainCompleted and
                // clears state here, so completion is reported once.
                if (button.successActionType == MFEventScheduleButtons.SuccessActionType.NAVIGATION.value &&
                    button.title == MFEventScheduleButtons.ButtonTitle.CHECKOUT.value) {
                    scope.launch {
                        onActionChainCompleted(null)
                    }
                    clearProcessing()
                    return
                } else {
                    // In this branch, only app links are opened.
                    val link = button.linkUrl
                    if (!link.isNullOrBlank() && ActivityUtils.isAppLink(link)) {
                        scope.launch {
                            emitEvent(OpenAppLink(button.linkUrl, false))
                        }
                    }
                }
                nextAction.completed = true
                processNextAction()
            }
            EventActionTypes.GROUP_BOOKING,
            EventActionTypes.VIEW_TICKET,
            EventActionTypes.REVIEW_EVENT -> {
                nextAction.completed = true
                processNextAction()
            }
            // Kinds this screen has no step for pass straight through as well.
            else -> {
                nextAction.completed = true
                processNextAction()
            }
        }
    }

    /**
     * Clears state, then reports the cancellation with a null message.
     */
    fun cancelProcessing() {
        clearProcessing()
        scope.launch {
            onPaymentCancelled(null)
        }
    }

    /**
     * Resume point for steps that were left pending, such as CHECK_LICENSE or GRANT_PROCESS.
     */
    fun completeCurrentAction() {
        processingAction?.completed = true
        processNextAction()
    }

    /**
     * After this, processNextAction does nothing until a new button is stored.
     */
    fun clearProcessing() {
        processingButton = null
        processingAction = null
    }

    /**
     * Any scheme is enough: "mailto:x" gives true, while "abc" has no scheme and gives false
     * unless it matches an app or web link.
     */
    private fun isNavigableLink(link: String?): Boolean {
        if (link.isNullOrBlank()) {
            return false
        }
        return ActivityUtils.isAppLink(link) ||
            ActivityUtils.isWebLink(link) ||
            !Uri.parse(link).scheme.isNullOrBlank()
    }
}
