package com.albelix.v2.sessionDetail.viewmodel

import android.app.Activity
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.PermissionResponse
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload
import kotlinx.coroutines.flow.c8_2
import kotlinx.coroutines.flow.k7

interface SessionDetailActions {

    /**
     * State streams the screen observes; c8_2 and k7 are used as declared.
     */
    val ui: c8_2<SessionDetailsUiState>
    val events: k7

    val showLoader: c8_2<Boolean>
    val shouldRefreshSessionsOnBack: c8_2<Boolean>
    val scheduleButtonAlert: c8_2<MFEventScheduleButtons?>
    val licenseUserMessage: c8_2<String?>

    /**
     * Preformatted display strings, so views do no date formatting.
     */
    val bannerImageUrl: String
    val formattedDay: String
    val formattedDayOfWeek: String
    val formattedMonth: String
    val formattedTime: String
    val daySuffix: String
    val accessibilityDateLabel: String

    val showBCButtons: Boolean

    fun loadPrice(slotReference: String?)
    fun sendDetailOpenEvent()

    val showFavoriteIcon: Boolean
    val showShareIcon: Boolean
    val showCartIcon: Boolean

    fun refreshAfterCartChanged()

    /**
     * Defaults are no-ops, so implementations without payment, schedule or licence support can
     * skip these.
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
     * Clearing lets the same message or alert be shown again later.
     */
    fun clearLicenseUserMessage()
    fun clearScheduleButtonAlert()
}
