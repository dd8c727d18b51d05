/*
 * Backs a session detail screen whose schedule buttons are run by a ScheduleButtonActionHandler,
 * which this class feeds with the repository calls and event routing it needs. A click goes to the
 * handler, which calls back into runScheduleButtonAction or resolvePaymentStatus; these toggle the
 * shared loader, then either move the chain on or end it and emit an alert or event. When a chain
 * completes, fails or a payment is cancelled, the session detail is refetched without a loader and
 * the cart count callback receives the module id. Each successful fetch replaces the session and
 * buttons in _ui and keeps any non-blank server message in statusMessage.
 */
package com.albelix.v2.sessionDetail.viewmodel

import app.alert.AlertType
import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.utils.AuthRequestManager
import com.albelix.utils.PermissionResponse
import com.albelix.v2.sessionDetail.repository.SessionDetailApi
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.info.CallbackAdapter
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.actions.ScheduleActionBase
import com.albelix.v2.sessions.actions.ScheduleActionException
import com.albelix.v2.sessions.actions.ScheduleButtonActionHandler
import com.albelix.v2.sessions.model.SessionListItemPresentable
import kotlinx.coroutines.launch

/**
 * When skipInitialDetailFetch is true no detail request is made on open; onCartCountShouldRefresh
 * receives the module id as a string, or null when there is no module.
 */
class BCSessionDetailViewModel(
    private val repository: SessionDetailApi,
    session: SessionListItemPresentable,
    module: Module?,
    private val onCartCountShouldRefresh: (String?) -> Unit = {},
    private val skipInitialDetailFetch: Boolean = false
) : SessionDetailViewModel(session, module) {
    // Fixed overrides: this variant always shows the BC buttons and hides the share and favourite
    // icons.
    override val showBCButtons = true
    override val showShareIcon = false
    override val showFavoriteIcon = false
    // Declared before the init block, so it exists before any fetch starts; every callback routes
    // back into this class and runs in viewModelScope.
    val buttonActionProcessor = ScheduleButtonActionHandler(
        scope = viewModelScope,
        executeApiRequest = { button -> runScheduleButtonAction(button) },
        resolvePaymentStatus = { payload -> resolvePaymentStatus(payload) },
        emitEvent = { event -> handleProcessorEvent(event) },
        onActionChainCompleted = { refreshAfterCartChanged() },
        onActionFailed = { reloadSessionDetailAfterActionFailure() },
        onPaymentCancelled = { reloadSessionDetailAfterActionFailure() }
    )
    // Set only by loadSessionDetail: the fetched session's message when it is not blank, otherwise
    // null.
    private var statusMessage: String? = null

    init {
        // Prices are cleared on open and again on every fetch, since loadPrice does nothing in
        // this class.
        _ui.value = _ui.value.copy(prices = null)
        updateButtonState()
        if (shouldFetchClassDetailOnOpen()) {
            viewModelScope.launch {
                loadSessionDetail(showLoading = true)
            }
        }
    }

    // Prefers a non-blank slotReference over the id. Example: slotReference "" and id "42" gives
    // "42"; both blank gives null, which stops any fetch.
    private fun detailInstanceId(): String? =
        _ui.value.session.slotReference?.takeIf { it.isNotBlank() }
            ?: _ui.value.session.id.takeIf { it.isNotBlank() }

    private fun shouldFetchClassDetailOnOpen(): Boolean {
        if (skipInitialDetailFetch) return false
        if (statusMessage != null) return false
        return detailInstanceId() != null
    }

    // Forwards events from the button action processor to the schedule alert or the UI effect stream.
    suspend fun handleProcessorEvent(event: ScheduleActionBase) {
        // Each handler event is mapped to this view model's own event class of the same name. An
        // alert replaces the current _scheduleButtonAlert value, while all other events are
        // emitted to _events.
        when (event) {
            is com.albelix.v2.sessions.actions.ShowScheduleButtonAlert -> {
                _scheduleButtonAlert.value = ShowScheduleButtonAlert(event.button, event.title, event.message)
            }
            is com.albelix.v2.sessions.actions.RequestLicenseCheck ->
                _events.emit(RequestLicenseCheck(event.licence, event.contextId))
            is com.albelix.v2.sessions.actions.OpenAppLink ->
                _events.emit(OpenAppLink(event.url, event.fromLicenseCheck))
            is com.albelix.v2.sessions.actions.ShowInfoMessage ->
                _events.emit(
                    ShowInfoMessage(
                        event.title,
                        event.message,
                        event.type,
                        event.reloadOnConfirm
                    )
                )
            is com.albelix.v2.sessions.actions.ShowSuccessToast ->
                _events.emit(ShowSuccessToast(event.message))
            is com.albelix.v2.sessions.actions.OpenPaymentFlow ->
                _events.emit(OpenPaymentFlow(event.response))
            is com.albelix.v2.sessions.actions.RequestForceLogout ->
                _events.emit(RequestForceLogout(event.title, event.message))
            is com.albelix.v2.sessions.actions.RequestProcessGrantAction ->
                _events.emit(RequestProcessGrantAction(event.grantAction))
        }
    }

    // Runs the button's request; a success moves the chain on, a failure is shown and ends it.
    private suspend fun runScheduleButtonAction(button: MFEventScheduleButtons) {
        _showLoader.value = true
        // A missing programId is sent as an empty string.
        val result = repository.executeScheduleButtonAction(button, _ui.value.session.programId ?: "")
        // The loader is turned off before the result is inspected, so it clears on success and on
        // failure.
        _showLoader.value = false
        result
            .onSuccess {
                // The list is flagged for reload before the chain moves on, so the flag is set
                // even if later actions fail.
                markSessionsListReloadOnBack()
                buttonActionProcessor.completeCurrentAction()
            }
            .onFailure { error ->
                val actionError = error as? ScheduleActionException
                val grant = actionError?.grantAction
                // Order matters: a grant with a url wins over force logout, and anything else
                // becomes an error alert. Example: a plain exception with message "timeout" shows
                // title "Error" and message "timeout".
                when {
                    grant?.url != null -> handleProcessorEvent(com.albelix.v2.sessions.actions.RequestProcessGrantAction(grant))
                    actionError?.requiresForceLogout == true ->
                        handleProcessorEvent(com.albelix.v2.sessions.actions.RequestForceLogout(actionError.title, actionError.description))
                    else -> _events.emit(
                        ShowInfoMessage(
                            title = actionError?.title ?: "Error",
                            message = actionError?.description ?: error.message ?: "Failed to execute action",
                            type = AlertType.Error,
                            reloadOnConfirm = false
                        )
                    )
                }
                // The processing state is cleared before reloading, so the refetched buttons can
                // be clicked again.
                buttonActionProcessor.clearProcessing()
                reloadSessionDetailAfterActionFailure()
            }
    }

    // Asks the server for the outcome of a payment flow; a failure ends the chain.
    private suspend fun resolvePaymentStatus(payload: PaymentFlowResultPayload) {
        _showLoader.value = true
        // The request pairs the current session id with the fields returned by the payment flow.
        val result = repository.fetchPaymentStatus(
            PaymentStatusRequestPayload(
                _ui.value.session.id,
                payload.url,
                payload.expression,
                payload.ssoTemplate,
                payload.paymentMeta,
                payload.type
            )
        )
        _showLoader.value = false
        result
            .onSuccess { outcome ->
                val status = outcome as? PaymentStatusOutcome
                // An alert is shown only if the title or message has text. Example: title null and
                // message "Paid" shows a success alert with an empty title, "Paid", and the
                // outcome's reload flag.
                if (status != null && (!status.title.isNullOrBlank() || !status.message.isNullOrBlank())) {
                    _events.emit(ShowInfoMessage(status.title ?: "", status.message ?: "", AlertType.Success, status.reload))
                }
                markSessionsListReloadOnBack()
                buttonActionProcessor.completeCurrentAction()
            }
            .onFailure { buttonActionProcessor.cancelProcessing() }
    }

    private suspend fun loadSessionDetail(showLoading: Boolean = true) {
        // Without an id the method returns before touching the loader.
        val instanceId = detailInstanceId() ?: return
        if (showLoading) _showLoader.value = true

        repository.fetchSessionDetail(instanceId)
            .onSuccess { detail ->
                val session = detail as SessionListItemPresentable
                // A blank message is stored as null.
                statusMessage = session.message?.takeIf { it.isNotBlank() }

                // Replacing the session also replaces the button list with the one from the
                // server.
                _ui.value = _ui.value.copy(
                    session = session,
                    prices = null,
                    scheduleButtons = session.scheduleButtons
                )
                // Booking and cart state are reapplied after each new session is stored.
                updateButtonState()
                if (showLoading) _showLoader.value = false
            }
            .onFailure { throwable ->
                if (showLoading) _showLoader.value = false
                // The throwable's message is shown when present; otherwise a fixed fallback text
                // is used.
                val message = throwable.message ?: "Failed to reload session detail"
                _events.emit(
                    ShowInfoMessage(
                        title = "Error",
                        message = message,
                        type = AlertType.Error,
                        reloadOnConfirm = false
                    )
                )
            }
    }

    private fun markSessionsListReloadOnBack() {
        _shouldRefreshSessionsOnBack.value = true
    }

    override fun onScheduleButtonClicked(button: MFEventScheduleButtons) {
        buttonActionProcessor.onScheduleButtonClicked(button)
    }

    // The confirmation alert is dismissed before the handler resumes the action.
    override fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {
        _scheduleButtonAlert.value = null
        buttonActionProcessor.onConfirmScheduleButtonAction(button)
    }

    override fun clearLicenseUserMessage() {
        _licenseUserMessage.value = null
    }

    override fun clearScheduleButtonAlert() {
        _scheduleButtonAlert.value = null
    }

    override fun processGrantAction(activity: Activity, grantAction: PermissionResponse) {
        // The adapter reports back through the licence callbacks: loading, a grant url, a user
        // message, or resuming the chain.
        _showLoader.value = true
        AuthRequestManager.getInstance().execute(activity, grantAction, CallbackAdapter(this, 16))
    }

    override fun onPaymentFlowResult(payload: PaymentFlowResultPayload) {
        buttonActionProcessor.onPaymentFlowResult(payload)
    }

    // loadSessionDetail suspends until the fetch finishes, so the button state and cart refresh
    // follow the new data; updateButtonState here also runs when the fetch failed or had no id.
    override fun refreshAfterCartChanged() {
        viewModelScope.launch {
            loadSessionDetail(showLoading = false)
            updateButtonState()
            onCartCountShouldRefresh(module?.id?.toString())
        }
    }

    override fun requestLicenseCheck(activity: Activity, licence: String, contextId: String?) {
        // The loader is shown before handing off; the adapter reports loading, grant urls,
        // messages or resuming the chain back to this view model.
        _showLoader.value = true
        AuthRequestManager.getInstance().start(activity, licence, contextId, null, CallbackAdapter(this, 16))
    }

    // Same refetch as refreshAfterCartChanged but without the extra button state update.
    override fun reloadSessionDetailAfterActionFailure() {
        viewModelScope.launch {
            loadSessionDetail(showLoading = false)
            onCartCountShouldRefresh(module?.id?.toString())
        }
    }

    fun updateButtonState() {
        // Both states are always NONE, whatever the session holds, so booking and cart controls
        // are never set active here.
        applyBookAndCartState(
            bookable = SessionBookingState.NONE,
            cart = SessionChangeAction.NONE
        )
    }

    override fun loadPrice(slotReference: String?) {
        // No-op
    }
}
