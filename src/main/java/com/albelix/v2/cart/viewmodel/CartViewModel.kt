/*
 * Holds the cart screen's state as StateFlows and sends one-shot UI effects, loading the cart from
 * CartActionRepository and routing button clicks, payment results and alert choices through a
 * CartActionProcessor. The processor gets callbacks that run a button's repository request under
 * the overlay, map payment results, turn each CartAction into state or an effect in _handleEffect,
 * and reload the cart without the spinner. Loads are numbered so that only the newest answer is
 * applied. After a processor-driven refresh, countAfterLoad makes the host's count callback wait
 * until that reload lands. The program id sent with every request comes from the session id, then
 * the booking module, then the module's filters JSON.
 */
package com.albelix.v2.cart.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.CartItemModel
import com.albelix.lambethcouncil.R
import com.albelix.module.MFBookingModule
import com.albelix.module.Module
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.mfClass.model.MFPaymentTemplateResult
import com.albelix.myfitapplib.App
import com.albelix.utils.AuthRequestManager
import com.albelix.utils.PermissionResponse
import com.albelix.info.CallbackAdapter
import com.albelix.v2.cart.actions.CartAction
import com.albelix.v2.cart.actions.CartActionProcessor
import com.albelix.v2.cart.actions.OpenAppLink
import com.albelix.v2.cart.actions.OpenPaymentFlow
import com.albelix.v2.cart.actions.RequestForceLogout
import com.albelix.v2.cart.actions.RequestLicenseCheck
import com.albelix.v2.cart.actions.RequestProcessGrantAction
import com.albelix.v2.cart.actions.ShowCartActionError
import com.albelix.v2.cart.actions.ShowInfoMessage
import com.albelix.v2.cart.actions.ShowScheduleButtonAlert
import com.albelix.v2.cart.actions.ShowSuccessToast
import com.albelix.v2.cart.repository.CartActionRepository
import com.albelix.v2.cart.repository.CartLoadResult
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import effects.CartUiEffect
import nj.PaymentOption
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.parceler.Parcels

/**
 * The three function parameters are host callbacks: one takes the current item count, one reports
 * changed session data, and one is called by resumeCartHost.
 */
class CartViewModel(
    private val repository: CartActionRepository,
    private val module: Module,
    private val sessionProgramId: String?,
    private val onRefreshCartCount: (Int) -> Unit,
    private val onSessionsDataChanged: () -> Unit,
    private val onCartHostResume: () -> Unit,
) : ViewModel(), CartViewModelContract {

    var needsRefresh: Boolean = false

    /**
     * Starts true because init begins a load with the spinner straight away.
     */
    private val _isLoading = MutableStateFlow(true)
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Cleared when each load starts, and set to a localised message only when the newest load
     * fails.
     */
    private val _loadError = MutableStateFlow<String?>(null)
    override val loadError: StateFlow<String?> = _loadError.asStateFlow()

    private val _items = MutableStateFlow<List<CartItemModel>>(emptyList())
    override val items: StateFlow<List<CartItemModel>> = _items.asStateFlow()

    /**
     * Holds the repository's formatted total or one computed in applyCartState, and is emptied
     * when a load fails.
     */
    private val _totalFormatted = MutableStateFlow("")
    override val totalFormatted: StateFlow<String> = _totalFormatted.asStateFlow()

    private val _payButtonLabel = MutableStateFlow("")
    override val payButtonLabel: StateFlow<String> = _payButtonLabel.asStateFlow()

    /**
     * Set true while a button's repository request runs or an AuthRequestManager call is under
     * way; CallbackAdapter reaches the same flow through showLoaderOf.
     */
    private val _actionOverlayVisible = MutableStateFlow(false)
    override val actionOverlayVisible: StateFlow<Boolean> = _actionOverlayVisible.asStateFlow()

    /**
     * Keeps the pending alert until confirmScheduleButtonAlert or dismissScheduleButtonAlert
     * clears it.
     */
    private val _scheduleButtonAlert = MutableStateFlow<ShowScheduleButtonAlert?>(null)
    override val scheduleButtonAlert: StateFlow<ShowScheduleButtonAlert?> = _scheduleButtonAlert.asStateFlow()

    /** One-shot effects for the UI. */
    private val _uiEffects = MutableSharedFlow<CartUiEffect>(
        extraBufferCapacity = 8
    )
    /**
     * With no replay, an effect emitted while nothing collects is lost; the extra buffer of 8 lets
     * emit return at once while a collector is slow.
     */
    override val uiEffects: SharedFlow<CartUiEffect> = _uiEffects.asSharedFlow()

    /**
     * Written from outside through licenseUserMessageOf and cleared by clearLicenseUserMessage.
     */
    private val _licenseUserMessage = MutableStateFlow<Pair<String, String>?>(null)
    override val licenseUserMessage: StateFlow<Pair<String, String>?> = _licenseUserMessage.asStateFlow()

    private val _loginRequired = MutableStateFlow<String?>(null)
    override val loginRequired: StateFlow<String?> = _loginRequired.asStateFlow()

    /**
     * Buttons from the last applied load, emptied on failure; onCheckoutClicked picks from them.
     */
    private var payButtons: List<MFEventScheduleButtons> = emptyList()

    /**
     * The overlay covers the screen while a button's request runs. The last callbacks reload
     * without the spinner so the list does not flash after a processor-driven refresh.
     */
    private val cartProcessor = CartActionProcessor(
        App.instance.applicationContext,
        viewModelScope,
        { button ->
            _actionOverlayVisible.value = true
            // A program id that cannot be resolved is sent as an empty string.
            val result = repository.executeScheduleButtonAction(button, _resolveProgramId() ?: "")
            _actionOverlayVisible.value = false
            // The request's result goes back to the processor as this callback's value.
            result
        },
        { payload, option -> ActionResultMapper()(payload, option) },
        { action -> _handleEffect(action) },
        {
            // Set before the reload so that loadCart reports the new item count once it has
            // applied that reload's items.
            countAfterLoad = true
            onSessionsDataChanged()
            loadCart(showLoading = false)
        },
        { loadCart(showLoading = false) },
        { onRefreshCartCount(_items.value.size) },
        { onSessionsDataChanged() },
    )

    companion object {

        // The overlay flag, action processor and licence message, for CallbackAdapter's licence
        // callbacks.
        fun showLoaderOf(viewModel: CartViewModel) = viewModel._actionOverlayVisible

        fun actionProcessorOf(viewModel: CartViewModel) = viewModel.cartProcessor

        fun licenseUserMessageOf(viewModel: CartViewModel) = viewModel._licenseUserMessage

        // Prefers the button whose title matches the CHECKOUT value and otherwise takes the first
        // one, so it returns null only for an empty list; for [Book, Checkout] it picks Checkout,
        // and for [Book] it picks Book.
        fun findCheckoutButton(buttons: List<MFEventScheduleButtons>): MFEventScheduleButtons? =
            buttons.find { it.title == MFEventScheduleButtons.ButtonType.CHECKOUT.value }
                ?: buttons.firstOrNull()
    }

    /** How many loads were started: only the latest one's answer is shown. */
    private var loads = 0

    /** Set by the processor's refresh so the host gets the count once the reload has applied. */
    private var countAfterLoad = false

    init {
        // The first load shows the spinner, matching _isLoading's initial true.
        loadCart(showLoading = true)
    }

    /**
     * Drive the processor after the host Activity returns from a payment flow.
     */
    override fun onPaymentActivityResult(data: Intent?) {
        // A result with no Intent, such as a cancelled flow, does nothing.
        data ?: return
        // The template stays null if the extra is missing or unwrapping throws, and the option
        // then carries null titles and messages.
        var template: MFPaymentTemplateResult? = null
        try {
            val raw = data.getParcelableExtra<Parcelable>("matchedExpression")
            template = Parcels.unwrap<MFPaymentTemplateResult>(raw)
        } catch (_: Exception) { }

        onPaymentFlowResult(
            payload = PaymentFlowResultPayload(
                expression = data.getStringExtra("expr"),
                type = data.getStringExtra("type"),
                url = data.getStringExtra("url"),
                paymentMeta = data.getStringExtra("paymentMeta"),
                ssoTemplate = data.getStringExtra("ssoTemplate")
            ),
            option = PaymentOption(
                successTitle = template?.successTitle,
                successMessage = template?.successMessage,
                failureTitle = template?.failureTitle,
                failureMessage = template?.failureMessage
            )
        )
    }

    fun onCheckoutClicked() {
        // A cart with no pay buttons ignores the click.
        val checkoutButton = findCheckoutButton(payButtons) ?: return
        cartProcessor.onScheduleButtonClicked(checkoutButton)
    }

    /**
     * Continue an action chain that was paused for the UI.
     * See [CartActionProcessor.resumeAfterDeferredUiHandoff].
     */
    fun resumeIfPending() {
        // The flag is cleared before resuming; when it is already false there is nothing to resume
        // and the call does nothing.
        if (cartProcessor.processing) {
            cartProcessor.processing = false
            cartProcessor.resumeAfterDeferredUiHandoff()
        }
    }

    fun clearLicenseUserMessage() {
        _licenseUserMessage.value = null
    }

    override fun onPaymentFlowResult(payload: PaymentFlowResultPayload, option: PaymentOption?) {
        cartProcessor.onPaymentFlowResult(payload, option)
    }

    override fun onRemoveClicked(item: CartItemModel) {
        // Items without a remove action ignore the click.
        val removeButton = item.removeAction ?: return
        cartProcessor.onScheduleButtonClicked(removeButton)
    }

    override fun onSessionDetailClick(item: CartItemModel) {
        if (item.detailNavigationAvailable && !item.detailNavigationItemId.isNullOrBlank()) {
            viewModelScope.launch {
                // The id is URL-encoded as UTF-8 before it goes into the effect; for example, "a
                // b" becomes "a+b".
                val encodedId = URLEncoder.encode(item.detailNavigationItemId!!, StandardCharsets.UTF_8.name())
                _uiEffects.emit(CartUiEffect.SessionDetailEvent(encodedId))
            }
        }
    }

    fun loadCart(showLoading: Boolean) {
        // Example: init starts load 1 and a resume starts load 2; if load 1 answers after load 2
        // has started, 1 != 2 and its result is dropped.
        val load = ++loads
        viewModelScope.launch {
            if (showLoading) _isLoading.value = true
            // Clears any earlier error even when the spinner stays hidden.
            _loadError.value = null

            val result = repository.loadCart(_resolveProgramId() ?: "")
            // An older load that answers after a newer one started (the first resume's beside
            // init's, one from before a removal) would put back the cart as it was.
            if (load == loads) result.fold(
                onSuccess = { state ->
                    applyCartState(state as CartLoadResult)
                    if (countAfterLoad) {
                        // Reset only when a successful load is applied, so after a failure the
                        // next successful load still reports the count.
                        countAfterLoad = false
                        onRefreshCartCount(_items.value.size)
                    }
                },
                onFailure = {
                    _loadError.value = App.instance.getString(R.string.cart_load_error)
                    _items.value = emptyList()
                    _totalFormatted.value = ""
                    payButtons = emptyList()
                }
            )
            // Runs whether or not this load's result was applied, so the spinner clears on failure
            // too.
            if (showLoading) _isLoading.value = false
        }
    }

    // Falls back to a total computed from item prices when the cart has no formatted total.
    private fun applyCartState(state: CartLoadResult) {
        _items.value = state.items
        // Example: with a blank total and items priced "£5.00" and "£7.50" (priceAmount 5.0 and
        // 7.5), the sum is 12.5 and the total reads "£12.50"; if no price starts with "£" it reads
        // "R 12.50". Items with a null priceAmount add nothing.
        val total = state.formattedTotal?.takeIf { it.isNotBlank() }
            ?: if (state.items.isEmpty()) {
                ""
            } else {
                val sum = state.items.mapNotNull { it.priceAmount }.sum()
                // String.format uses the default locale, so the decimal separator follows the
                // device.
                if (state.items.any { it.price.startsWith("\u00a3") }) {
                    String.format("\u00a3%.2f", sum)
                } else {
                    String.format("R %.2f", sum)
                }
            }
        _totalFormatted.value = total
        payButtons = state.payButtons
        // The button's own name wins; without one the label becomes "Pay £12.50" for a total of
        // "£12.50", or plain "Pay" when the total is blank.
        val label = findCheckoutButton(state.payButtons)?.buttonName?.trim()?.toString() ?: ""
        _payButtonLabel.value = if (label.isNotEmpty()) {
            label
        } else if (total.isNotBlank()) {
            "Pay $total"
        } else {
            "Pay"
        }
    }

    /**
     * Tries, in order, a non-blank session program id, a non-blank booking module program id, and
     * then the "program" key of the module's filters JSON.
     */
    private fun _resolveProgramId(): String? {
        sessionProgramId?.takeIf { it.isNotBlank() }?.let { return it }
        (module as? MFBookingModule)?.programId?.takeIf { it.isNotBlank() }?.let { return it }
        val filters = module.filters ?: return null
        try {
            // optString yields an empty string for a missing key, which falls through to null;
            // filters that are not valid JSON throw and are caught.
            val program = JSONObject(filters).optString("program")
            if (program.isNotBlank()) return program
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Maps an action from the processor to UI state or a one-shot UI effect.
     */
    private suspend fun _handleEffect(action: CartAction) {
        // Each branch either sets alert state or emits one effect; no branch calls back into the
        // processor.
        when (action) {
            is ShowScheduleButtonAlert -> {
                _scheduleButtonAlert.value = action
            }
            is RequestLicenseCheck -> {
                _uiEffects.emit(CartUiEffect.FetchEvent(action.licence, action.contextId))
            }
            is OpenAppLink -> {
                _uiEffects.emit(CartUiEffect.UrlEvent(action.url, action.fromLicenseCheck))
            }
            is ShowInfoMessage -> {
                // A resuming info message becomes a snackbar with the message only, and any other
                // info message becomes a success event with its title.
                if (action.resumeScheduleButtonAction) {
                    _uiEffects.emit(
                        CartUiEffect.SnackbarEvent(
                            message = action.message
                        )
                    )
                } else {
                    _uiEffects.emit(
                        CartUiEffect.SuccessEvent(
                            title = action.title,
                            message = action.message
                        )
                    )
                }
            }
            is ShowCartActionError -> {
                _uiEffects.emit(
                    CartUiEffect.ErrorEvent(
                        title = action.title,
                        message = action.message
                    )
                )
            }
            is ShowSuccessToast -> {
                _uiEffects.emit(
                    CartUiEffect.SnackbarEvent(
                        message = action.message
                    )
                )
            }
            CartAction.CloseCart -> {
                _uiEffects.emit(CartUiEffect.MyBookingsEvent)
            }
            is OpenPaymentFlow -> {
                val paymentResponse = action.response
                // A response without a payment template emits nothing.
                val template = paymentResponse.paymentTemplate ?: return
                // With no proceed button text, payment launches at once; otherwise the UI first
                // shows a prompt to proceed.
                if (template.proceedButton?.trim().isNullOrBlank()) {
                    _uiEffects.emit(CartUiEffect.LaunchPaymentEvent(paymentResponse))
                } else {
                    _uiEffects.emit(CartUiEffect.PaymentProceedPromptEvent(paymentResponse))
                }
            }
            is RequestForceLogout -> {
                // Blank or missing logout texts fall back to the app's string resources.
                val logoutTitle = action.title
                    ?.takeIf { it.isNotBlank() }
                    ?: App.instance.getString(R.string.es_logout_info_title)
                val logoutMessage = action.message
                    ?.takeIf { it.isNotBlank() }
                    ?: App.instance.getString(R.string.mf_force_logged_out_message)
                _uiEffects.emit(
                    CartUiEffect.ResponseEvent(
                        title = logoutTitle,
                        message = logoutMessage
                    )
                )
            }
            is RequestProcessGrantAction -> {
                _uiEffects.emit(CartUiEffect.PaymentEvent(action.grantAction))
            }
            CartAction.HandlePaymentResult -> {
                _uiEffects.emit(CartUiEffect.LoadingEvent)
            }
        }
    }

    fun confirmScheduleButtonAlert() {
        // The alert is cleared before the processor continues, so it is not shown again while the
        // action runs.
        val pending = _scheduleButtonAlert.value ?: return
        _scheduleButtonAlert.value = null
        cartProcessor.onConfirmScheduleButtonAction(pending.button)
    }

    fun dismissScheduleButtonAlert() {
        _scheduleButtonAlert.value = null
        // Dismissing reloads the cart with the spinner so the list matches the server.
        loadCart(showLoading = true)
    }

    override fun processGrantAction(activity: Activity, grantAction: PermissionResponse) {
        // The overlay stays up until CallbackAdapter, which holds this view model, handles the
        // result.
        _actionOverlayVisible.value = true
        AuthRequestManager.getInstance().execute(activity, grantAction, CallbackAdapter(this, 14))
    }

    override fun requestLicenseCheck(activity: Activity, licence: String, contextId: String?) {
        // The overlay is raised before the licence check starts, and CallbackAdapter's licence
        // callbacks use it.
        _actionOverlayVisible.value = true
        AuthRequestManager
            .getInstance()
            .start(activity, licence, contextId, null, CallbackAdapter(this, 14))
    }

    fun resumeCartHost() {
        onCartHostResume()
    }
}
