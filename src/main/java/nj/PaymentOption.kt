package nj

/**
 * The texts a payment flow shows when it ends: on success and on failure.
 */
data class PaymentOption(
    val successTitle: String? = null,
    val successMessage: String? = null,
    val failureTitle: String? = null,
    val failureMessage: String? = null
)
