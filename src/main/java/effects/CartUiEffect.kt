/*
 * A closed set of one-shot events for the cart screen, so a when over CartUiEffect can be
 * exhaustive. LoadingEvent and MyBookingsEvent carry no data and are single objects. The data
 * classes compare by value, so two events with equal fields are equal.
 */
package effects

import com.albelix.utils.PermissionResponse

import payment.PaymentFlowResponse

/**
 * One-shot effects the cart screen acts on: dialogs, snackbars, navigation and the payment flow.
 */
sealed class CartUiEffect {
    /**
     * contextId is the only nullable field among these events.
     */
    data class FetchEvent(val licence: String, val contextId: String?) : CartUiEffect()
    data class UrlEvent(val url: String, val isLicenceCheck: Boolean) : CartUiEffect()
    data class SuccessEvent(val title: String, val message: String) : CartUiEffect()
    data class ErrorEvent(val title: String, val message: String) : CartUiEffect()
    data class SnackbarEvent(val message: String) : CartUiEffect()
    object LoadingEvent : CartUiEffect()
    data class LaunchPaymentEvent(val response: PaymentFlowResponse) : CartUiEffect()
    data class PaymentProceedPromptEvent(val response: PaymentFlowResponse) : CartUiEffect()
    data class SessionDetailEvent(val encodedItemId: String) : CartUiEffect()
    data class ResponseEvent(val title: String, val message: String) : CartUiEffect()
    data class PaymentEvent(val grantAction: PermissionResponse) : CartUiEffect()
    object MyBookingsEvent : CartUiEffect()
}
