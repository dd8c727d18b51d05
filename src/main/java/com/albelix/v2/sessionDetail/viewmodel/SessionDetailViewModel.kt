/*
 * Base view model for a session detail screen. It keeps the screen state in one StateFlow seeded
 * from the session, sends one-off events through a SharedFlow, and keeps the loader, alert,
 * licence message and refresh flags in separate StateFlows. applyBookAndCartState rewrites the
 * button fields of that state from the booking and basket states. The date properties format the
 * session date in the module's timezone with the device locale. The header icons depend on the
 * session's flags and the module, and subclasses must supply loadPrice.
 */
package com.albelix.v2.sessionDetail.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.module.SessionModule
import com.albelix.utils.PermissionResponse
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import com.albelix.v2.sessions.model.SessionListItemPresentable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class SessionDetailViewModel(
    session: SessionListItemPresentable,
    module: Module?
) : ViewModel(), SessionDetailActions {

    /**
     * Single source of screen state. Every update replaces the whole value through copy, so
     * collectors of ui see one emission per change.
     */
    val _ui = MutableStateFlow(
        SessionDetailsUiState(session = session, module = module, scheduleButtons = session.scheduleButtons)
    )
    override val ui: StateFlow<SessionDetailsUiState> = _ui

    /**
     * Built with the defaults of no replay and no buffer, so an event emitted while nothing
     * collects is not kept for later collectors.
     */
    val _events = MutableSharedFlow<SessionDetailState>()
    override val events: SharedFlow<SessionDetailState> = _events.asSharedFlow()

    val _showLoader = MutableStateFlow(false)
    override val showLoader: StateFlow<Boolean> = _showLoader.asStateFlow()

    val _scheduleButtonAlert = MutableStateFlow<ShowScheduleButtonAlert?>(null)
    override val scheduleButtonAlert: StateFlow<ShowScheduleButtonAlert?> =
        _scheduleButtonAlert.asStateFlow()

    val _licenseUserMessage = MutableStateFlow<Pair<String, String>?>(null)
    override val licenseUserMessage: StateFlow<Pair<String, String>?> =
        _licenseUserMessage.asStateFlow()

    val _shouldRefreshSessionsOnBack = MutableStateFlow(false)
    override val shouldRefreshSessionsOnBack: StateFlow<Boolean> =
        _shouldRefreshSessionsOnBack.asStateFlow()
    /**
     * Sets the cart and book buttons together. Any basket action other than NONE shows the cart
     * button, and NONE or FULL hides the book button. For example, CANCELLABLE with REMOVE shows
     * both buttons, labelled Cancel and Remove from basket.
     */
    fun applyBookAndCartState(bookable: SessionBookingState, cart: SessionChangeAction) {
        val isInCart = cart != SessionChangeAction.NONE
        val cartLabel = when (cart) {
            SessionChangeAction.ADD -> "Add to basket"
            SessionChangeAction.REMOVE -> "Remove from basket"
            else -> ""
        }
        val isBookable = bookable !in listOf(SessionBookingState.NONE, SessionBookingState.FULL)
        val bookLabel = when (bookable) {
            SessionBookingState.BOOKABLE -> "Book now"
            SessionBookingState.CANCELLABLE -> "Cancel"
            else -> ""
        }

        _ui.value = _ui.value.copy(
            bookableStatus = bookable,
            cartAction = cart,
            showCartButton = isInCart,
            cartButtonText = cartLabel,
            showBookButton = isBookable,
            bookButtonText = bookLabel
        )
    }

    /**
     * Delegates to the default implementation in SessionDetailActions.
     */
    override fun onPaymentFlowResult(payload: PaymentFlowResultPayload) {
        super.onPaymentFlowResult(payload)
    }

    override fun clearLicenseUserMessage() {
    }

    override fun requestLicenseCheck(
        activity: Activity,
        licence: String,
        contextId: String?
    ) {
        super.requestLicenseCheck(activity, licence, contextId)
    }

    override fun onScheduleButtonClicked(button: MFEventScheduleButtons) {
       super.onScheduleButtonClicked(button)
    }

    override fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {
        super.onConfirmScheduleButtonAction(button)
    }

    override fun clearScheduleButtonAlert() {
    }

    override fun processGrantAction(activity: Activity, grantAction: PermissionResponse) {
        super.processGrantAction(activity, grantAction)
    }
    open fun reloadSessionDetailAfterActionFailure() {}

    /**
     * Each concrete subclass decides how the price for a slot is loaded, and the slot reference
     * may be null.
     */
    override abstract fun loadPrice(slotReference: String?)

    override fun sendDetailOpenEvent() {}

    /**
     * Builds a new formatter on each call and sets it to the module timezone. Day and month
     * numbers follow the module's zone, while day and month names follow the device locale.
     */
    fun formatDate(pattern: String, date: Date): String {

        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        formatter.timeZone = tz()
        return formatter.format(date)
    }

    fun sessionDate(): Date {
        return _ui.value.session.date
    }
    /**
     * Kept as a property because tz and the icon properties read it after construction.
     */
    val module: Module? = module

    // Falls back to Europe/London when the module has no usable timezone
    fun tz(): TimeZone {
        val defaultTimeZone = TimeZone.getTimeZone("Europe/London")
        val timeZone = module?.timezone?.let { TimeZone.getTimeZone(it) }
        return timeZone ?: defaultTimeZone
    }

    override val formattedDay: String
        get() = formatDate("d", sessionDate())
    override val formattedDayOfWeek: String
        get() = formatDate("EEE", sessionDate())
    override val formattedMonth: String
        get() = formatDate("MMM", sessionDate())
    /**
     * Returns the session's startTime string unchanged, with no timezone formatting.
     */
    override val formattedTime: String
        get() {
            val sessionDetails = _ui.value.session
            return sessionDetails.startTime
        }

    /**
     * Derived from formattedDay, so it follows the module timezone. 11, 12 and 13 fall to th: 22
     * gives nd, while 12 gives th. Returns an empty string if the day does not parse.
     */
    override val daySuffix: String
        get() {
            val day = formattedDay.toIntOrNull() ?: return ""
            return when (day) {
                1, 21, 31 -> "st"
                2, 22 -> "nd"
                3, 23 -> "rd"
                else -> "th"
            }
        }

    /**
     * Prefers the session's own image. Otherwise it uses the module banner, or null when the
     * module is not a SessionModule.
     */
    override val bannerImageUrl: String?
        get() {
            val sessionUrl = _ui.value.session.imageUrl?.toString()
            if (sessionUrl != null) return sessionUrl
            return (module as? SessionModule)?.bannerImageUrl
        }

    override val showCartIcon: Boolean
        get() = (module as? SessionModule)?.isShowBasket ?: false

    /**
     * A null isShowFavourite counts as false, and the icon never shows without a module.
     */
    override val showFavoriteIcon: Boolean
        get() = _ui.value.session.isShowFavourite ==true && module != null

    override val showShareIcon: Boolean
        get() = _ui.value.session.isShowShare ?: false

        /**
         * Puts daySuffix in as a quoted literal, so the 3rd gives the pattern d'rd' and prints 3rd
         * between the weekday and month names.
         */
        override val accessibilityDateLabel: String
        get() {
            val accessibilityFormatter = SimpleDateFormat("EEEE d'$daySuffix' MMMM", Locale.getDefault())
            accessibilityFormatter.timeZone = tz()
            return accessibilityFormatter.format(sessionDate())
        }

}
