/*
 * Declares what the session detail screen reads and calls: state flows to observe, preformatted
 * date strings, icon and button visibility, and user actions.
 */
package com.albelix.v2.sessionDetail.viewmodel

import android.app.Activity
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.PermissionResponse
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SessionDetailActions {

    /**
     * State streams the screen observes.
     */
    val ui: StateFlow<SessionDetailsUiState>
    /**
     * One-off events arrive through a SharedFlow, unlike ui, which always holds a current value.
     */
    val events: SharedFlow<SessionDetailState>

    val showLoader: StateFlow<Boolean>
    val shouldRefreshSessionsOnBack: StateFlow<Boolean>
    /**
     * These two values are nullable, so an observer must handle having no alert or message.
     */
    val scheduleButtonAlert: StateFlow<ShowScheduleButtonAlert?>
    val licenseUserMessage: StateFlow<Pair<String, String>?>

    val bannerImageUrl: String?
    val formattedDay: String
    val formattedDayOfWeek: String
    val formattedMonth: String
    val formattedTime: String
    val daySuffix: String
    val accessibilityDateLabel: String

    /**
     * Plain values rather than flows, so the screen reads them once and does not observe changes.
     */
    val showBCButtons: Boolean

    /**
     * slotReference is nullable; each implementation decides what a null reference means.
     */
    fun loadPrice(slotReference: String?)
    fun sendDetailOpenEvent()

    val showFavoriteIcon: Boolean
    val showShareIcon: Boolean
    val showCartIcon: Boolean

    fun refreshAfterCartChanged()

    /**
     * These five actions default to doing nothing, so an implementation that handles no payments,
     * schedule buttons, permissions or licenses need not override them.
     */
    fun onPaymentFlowResult(payload: PaymentFlowResultPayload) {}

    fun onScheduleButtonClicked(button: MFEventScheduleButtons) {}

    fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {}

    fun processGrantAction(activity: Activity, grantAction: PermissionResponse) {}

    fun requestLicenseCheck(
        activity: Activity,
        licence: String,
        packageId: String?
    ) {}

    /**
     * Unlike the actions above, the clear methods have no default and must be implemented.
     */
    fun clearLicenseUserMessage()
    fun clearScheduleButtonAlert()
}
