package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.cart.repository.CartCountRepository
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload
import com.albelix.v2.sessions.actions.ScheduleActionBase
import com.albelix.v2.sessions.actions.ScheduleButtonActionHandler
import com.albelix.v2.sessions.repository.SessionRepository2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The class sessions of a booking module with their cart: the schedule buttons of a session run
 * through a ScheduleButtonActionHandler, and the cart count is kept for the toolbar badge.
 */
class SessionsViewModel2(
    val repository: SessionRepository2,
    val launchOptions: Map<String, Any>,
    val cartCountRepository: CartCountRepository
) : ViewModel() {

    private val mutableShowLoader = MutableStateFlow(false)
    val showLoader: StateFlow<Boolean> = mutableShowLoader.asStateFlow()

    private val mutableLicenseUserMessage = MutableStateFlow<Pair<String, String>?>(null)
    val licenseUserMessage: StateFlow<Pair<String, String>?> = mutableLicenseUserMessage.asStateFlow()

    private val mutableActionEvents = MutableSharedFlow<ScheduleActionBase>(extraBufferCapacity = 8)
    val actionEvents: SharedFlow<ScheduleActionBase> = mutableActionEvents.asSharedFlow()

    /** Null until a cart count is fetched successfully. */
    private val mutableCartItemCount = MutableStateFlow<Int?>(null)
    val cartItemCount: StateFlow<Int?> = mutableCartItemCount.asStateFlow()

    /** The session whose button runs, for the requests of its chain. */
    var selectedActionEventId: String = ""
    var selectedActionProgramId: String? = null

    val actionProcessor = ScheduleButtonActionHandler(
        scope = viewModelScope,
        executeApiRequest = { button -> runScheduleButtonAction(button) },
        resolvePaymentStatus = { payload -> resolvePaymentStatus(payload) },
        emitEvent = { event -> mutableActionEvents.emit(event) },
        onActionChainCompleted = { refreshCartCount(selectedActionProgramId ?: "") },
        onActionFailed = { mutableShowLoader.value = false },
        onPaymentCancelled = { mutableShowLoader.value = false }
    )

    private suspend fun runScheduleButtonAction(button: MFEventScheduleButtons) {
        mutableShowLoader.value = true
        val result = repository.executeScheduleButtonAction(button, selectedActionProgramId)
        mutableShowLoader.value = false
        result
            .onSuccess { actionProcessor.completeCurrentAction() }
            .onFailure { actionProcessor.clearProcessing() }
    }

    private suspend fun resolvePaymentStatus(payload: PaymentFlowResultPayload) {
        val result = repository.fetchPaymentStatus(
            PaymentStatusRequestPayload(
                selectedActionEventId,
                payload.url,
                payload.expression,
                payload.ssoTemplate,
                payload.paymentMeta,
                payload.type
            )
        )
        result
            .onSuccess { actionProcessor.completeCurrentAction() }
            .onFailure { actionProcessor.cancelProcessing() }
    }

    /**
     * Only a successful fetch updates the count; a failure leaves the previous value.
     */
    fun refreshCartCount(programId: String) {
        viewModelScope.launch {
            cartCountRepository.fetchCartCount(programId)
                .onSuccess { count -> mutableCartItemCount.value = count as Int? }
        }
    }

    companion object {
        // The loader, action processor and licence message, for CallbackAdapter's licence
        // callbacks.
        fun showLoaderOf(viewModel: SessionsViewModel2) = viewModel.mutableShowLoader

        fun actionProcessorOf(viewModel: SessionsViewModel2) = viewModel.actionProcessor

        fun licenseUserMessageOf(viewModel: SessionsViewModel2) = viewModel.mutableLicenseUserMessage
    }
}
