/*
 * Runs a schedule button's API request and turns its outcome into handler events. On success, a
 * pending payment or an error field ends the step early. Otherwise, feedback is chosen, the action
 * is marked completed and the next action is processed. On failure, it emits a grant request, a
 * forced logout or an error alert, and the last two are followed by resetAndNotify.
 */
package com.albelix.v2.sessions.actions

import app.alert.AlertType
import com.albelix.lambethcouncil.R
import com.albelix.mfClass.model.EventScheduleAction
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.myfitapplib.App
import kotlinx.coroutines.delay

private suspend fun ScheduleButtonActionHandler.handleButtonAction(
    button: MFEventScheduleButtons,
    action: EventScheduleAction
) {
    executeApiRequest(button)
        .onSuccess { response ->
            if (response.pendingPayment != null) {
                action.completed = true
                clearProcessing()
                return@onSuccess
            }

            if (response.error != null) {
                emitEvent(OpenPaymentFlow(response))
                return@onSuccess
            }

            val successMessage = response.message.orEmpty()
            // Only the first matching branch runs: when both showOkButton and showSuccessAnimation
            // are set, just the info message is shown and no delay happens.
            when {
                button.showOkButton -> {
                    val title = response.title.orEmpty()
                    if (title.isNotBlank() || successMessage.isNotBlank()) {
                        emitEvent(
                            ShowInfoMessage(
                                title.ifBlank { "Success" },
                                successMessage,
                                AlertType.Success,
                                reloadOnConfirm = false
                            )
                        )
                    }
                }
                button.showSuccessAnimation -> {
                    emitEvent(DismissAction)
                    // Waits two seconds before the action is marked completed and the next one
                    // runs.
                    delay(2000)
                }
                button.clientSuccessAction == MFEventScheduleButtons.SuccessActionType.ShowToast &&
                    successMessage.isNotBlank() -> emitEvent(ShowSuccessToast(successMessage))
            }
            action.completed = true
            processNextAction()
        }
        .onFailure { error ->
            val scheduleError = error as? ScheduleActionException
            val grant = scheduleError?.grantAction
            if (grant?.url != null) {
                emitEvent(RequestProcessGrantAction(grant))
                return
            }

            if (scheduleError?.requiresForceLogout == true) {
                emitEvent(RequestForceLogout(scheduleError.title, scheduleError.description))
                resetAndNotify()
                return
            }

            // Falls back to localized resource strings. The description prefers the exception's
            // own message before the generic failure text.
            val message = scheduleError?.title ?: App.getInstance().getString(R.string.mf_common_error_title)
            val description = scheduleError?.description ?: error.message
            ?: App.getInstance().getString(R.string.mf_failed_to_execute_action)
            emitEvent(
                ShowInfoMessage(
                    message,
                    description,
                    AlertType.Error,
                    reloadOnConfirm = true
                )
            )

            resetAndNotify()
        }
}
