package com.albelix.v2.sessions.ui

import com.albelix.mfClass.model.MFPaymentTemplate
import com.albelix.v2.sessions.actions.ShowScheduleButtonAlert
import com.albelix.v2.sessions.model.SessionListItemPresentable

/** What the sessions screen (SessionsScreenKt.kt) hands to its view model's handleAction. */
sealed class SessionsAction {
    data class PaymentCompleted(val isSuccess: Boolean) : SessionsAction()
    data class UpdateLoader(val show: Boolean) : SessionsAction()
    object RefreshResourceAction : SessionsAction()
    data class UpdateRefreshResource(val updatedID: Int?, val forceRefresh: Boolean, val isDayCacheCleared: Boolean) : SessionsAction()
    data class UpdateTextQuery(val query: String) : SessionsAction()
    object PerformSearchAction : SessionsAction()
    data class UpdateSelectedIndex(val index: Int) : SessionsAction()
    object OnSearchActivate : SessionsAction()
    object OnResetSearchActivate : SessionsAction()
    data class CancelTheBooking(val alert: ShowScheduleButtonAlert) : SessionsAction()
    object DismissAlert : SessionsAction()
}

/** The sessions view model's one-off messages to its screen. */
sealed class SessionsEvent {
    data class BookNowConfirmationEvent(
        val isBooked: Boolean,
        val isPaid: Boolean,
        val scheduledClass: ScheduledClass,
        val message: String
    ) : SessionsEvent()
    data class ShowMessageEvent(val message: String) : SessionsEvent()
    object PaymentSuccessEvent : SessionsEvent()
}

/** What the top bar's date picker reports. */
sealed class DatePickerEvent {
    data class DateSelected(val updatedIndex: Int) : DatePickerEvent()
    object SearchClicked : DatePickerEvent()
    object ResetSearchActivate : DatePickerEvent()
    object PermissionDenied : DatePickerEvent()
}

enum class MFAppointmentType { CLASS, MULTIFIELD_CLASS }

/** A class whose booking the screen confirms. */
interface ScheduledClass {
    val appointmentType: MFAppointmentType?
    val paymentRequestTextTemplate: String?
    val parsedPaymentConfiguration: PaymentConfiguration?
    fun payRequired(): Boolean
    fun getSessionBookingDetails(): SessionListItemPresentable
}

/** A class's payment template and the values that fill its message's {placeholders}. */
class PaymentConfiguration(val template: MFPaymentTemplate, val dynamicPlaceholdersValues: Map<String, String>)

object MFConstants {
    /** The payment screen's result extra: whether the class's payment went through. */
    const val IS_MF_CLASS_PAYMENT_SUCCESS = "isMFClassPaymentSuccess"
}
