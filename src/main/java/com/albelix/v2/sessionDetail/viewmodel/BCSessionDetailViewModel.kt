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
import com.albelix.v2.sessions.actions.ScheduleButtonActionEvent
import com.albelix.v2.sessions.actions.ScheduleButtonActionHandler
import com.albelix.v2.sessions.model.SessionListItemPresentable
import kotlinx.coroutines.launch

class BCSessionDetailViewModel(
    private val repository: SessionDetailApi,
    session: SessionListItemPresentable,
    module: Module?,
    private val onCartCountShouldRefresh: (String?) -> Unit = {},
    private val skipInitialDetailFetch: Boolean = false
) : SessionDetailViewModel(session, module) {
    override val showBCButtons = true
    override val showShareIcon = false
    override val showFavoriteIcon = false
    val buttonActionProcessor = ScheduleButtonActionHandler(
        scope = viewModelScope,
        loadScheduleButtons = { loadSessionDetail() },
        collectPaymentStatus = { markSessionsListReloadOnBack() },
        onActionEmitted = { event -> handleProcessorEvent(event) },
        refreshCartCountWithLoader = { loadSessionDetail(showLoading = true) },
        refreshCartStatusAndCount = { refreshAfterCartChanged() },
        refreshCartCountOnly = { reloadSessionDetailAfterActionFailure() }
    )
    private var statusMessage: String? = null

    init {
        // The initial state drops any price carried in from the list item, since loadPrice is a
        // no-op here and price is never filled in.
        _ui.value = _ui.value.copy(price = null, showBCButtons = true)
        updateButtonState()
        // The initial fetch is skipped when the caller asks for it, when a status message is
        // already set, or when neither the slot reference nor the id is usable.
        if (shouldFetchClassDetailOnOpen()) {
            viewModelScope.launch {
                loadSessionDetail(showLoading = true)
            }
        }
    }

    // The slot reference takes precedence; the session id is the fallback, and a blank value in
    // either counts as absent.
    private fun detailInstanceId(): String? =
        _ui.value.session.slotReference?.takeIf { it.isNotBlank() }
            ?: _ui.value.session.id.takeIf { it.isNotBlank() }

    private fun shouldFetchClassDetailOnOpen(): Boolean {
        if (skipInitialDetailFetch) return false
        if (statusMessage != null) return false
        return detailInstanceId() != null
    }

    // Forwards events from the button action processor to the schedule alert or the UI effect stream.
    private suspend fun handleProcessorEvent(event: ScheduleButtonActionEvent) {
        when (event) {
            is ScheduleButtonActionEvent.ShowConfirmation -> {
                _scheduleButtonAlert.value = ScheduleButtonAlert(event.button, event.title, event.message)
            }
            is ScheduleButtonActionEvent.RequestLicenseCheck ->
                _events.emit(SessionDetailUiEffect.RequestLicenseCheck(event.licence, event.contextId))
            is ScheduleButtonActionEvent.OpenAppLink ->
                _events.emit(SessionDetailUiEffect.OpenAppLink(event.url, event.reloadOnConfirm))
            is ScheduleButtonActionEvent.ShowInfoMessage ->
                _events.emit(
                    SessionDetailUiEffect.ShowInfoMessage(
                        event.title,
                        event.message,
                        event.type,
                        event.reloadOnConfirm
                    )
                )
            is ScheduleButtonActionEvent.ShowToast ->
                _events.emit(SessionDetailUiEffect.ShowToast(event.message))
            ScheduleButtonActionEvent.CartCheckout ->
                _events.emit(SessionDetailUiEffect.CartCheckoutEvent)
            is ScheduleButtonActionEvent.StartPaymentFlow ->
                _events.emit(SessionDetailUiEffect.StartPaymentFlow(event.response))
            is ScheduleButtonActionEvent.ShowAlert ->
                _events.emit(SessionDetailUiEffect.ShowAlert(event.title, event.message))
            is ScheduleButtonActionEvent.ProcessGrantAction ->
                _events.emit(SessionDetailUiEffect.ProcessGrantAction(event.grantAction))
            ScheduleButtonActionEvent.LoginRequired ->
                _events.emit(SessionDetailUiEffect.OpenLogin)
        }
    }

    private suspend fun loadSessionDetail(showLoading: Boolean = true) {
        // Without a non-blank slot reference or session id there is nothing to fetch, so the call
        // returns before touching the loader or emitting any error.
        val instanceId = detailInstanceId() ?: return
        if (showLoading) _showLoader.value = true

        repository.fetchSessionDetail(instanceId)
            .onSuccess { session ->
                statusMessage = session.message?.takeIf { it.isNotBlank() }

                // Price stays null and the BC buttons stay shown even after a fresh fetch; the
                // schedule buttons are replaced wholesale by the ones on the fetched session.
                _ui.value = _ui.value.copy(
                    session = session,
                    price = null,
                    showBCButtons = true,
                    scheduleButtons = session.scheduleButtons
                )
                updateButtonState()
                // The loader is only turned off when this call turned it on, so a silent reload
                // never hides a loader owned by another action.
                if (showLoading) _showLoader.value = false
            }
            .onFailure { throwable ->
                if (showLoading) _showLoader.value = false
                // A failure with no exception message still shows an error dialog, using this
                // fixed text.
                val message = throwable.message ?: "Failed to reload session detail"
                _events.emit(
                    SessionDetailUiEffect.ShowInfoMessage(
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

    override fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {
        // The confirmation alert is cleared before the action runs, so the dialog does not linger
        // while the processor works.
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
        _showLoader.value = true
        AuthRequestManager.getInstance().execute(
            activity,
            grantAction
        ) { success ->
            _showLoader.value = false
            if (success) {
                // A granted action marks the list for reload on back, then refreshes the detail
                // and cart count; a refused one only reloads the detail and count.
                markSessionsListReloadOnBack()
                refreshAfterCartChanged()
            } else {
                reloadSessionDetailAfterActionFailure()
            }
        }
    }

    override fun onPaymentFlowResult(payload: PaymentFlowResultPayload) {
        buttonActionProcessor.onPaymentFlowResult(payload)
    }

    override fun refreshAfterCartChanged() {
        viewModelScope.launch {
            loadSessionDetail(showLoading = false)
            // This runs after loadSessionDetail has finished, including on failure, so the button
            // state is reapplied either way.
            updateButtonState()
            // The cart count callback fires even when the detail reload failed, and receives null
            // when there is no module.
            onCartCountShouldRefresh(module?.id)
        }
    }

    override fun requestLicenseCheck(activity: Activity, licence: String, contextId: String?) {
        _showLoader.value = true

        AuthRequestManager.getInstance().start(
            activity,
            licence,
            contextId,
            null
        ) { response ->
            _showLoader.value = false
            // A null response clears any previous licence message instead of keeping it.
            _licenseUserMessage.value = response?.userMessage
        }
    }

    override fun reloadSessionDetailAfterActionFailure() {
        viewModelScope.launch {
            loadSessionDetail(showLoading = false)
            onCartCountShouldRefresh(module?.id)
        }
    }

    // This view model never reports its own booking or change state; both are always NONE.
    fun updateButtonState() {
        applyBookAndCartState(
            bookingState = SessionBookingState.NONE,
            changeAction = SessionChangeAction.NONE
        )
    }

    override fun loadPrice(price: String?) {
        // No-op
    }
}
