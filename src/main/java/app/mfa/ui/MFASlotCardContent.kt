/*
 * Holds the preformatted text and flags for one slot card; the nullable fields are optional.
 */
package app.mfa.ui

data class MFASlotCardContent(
    val formattedStartTime: String,
    val durationMinutes: String?,
    val title: String,
    val locationName: String?,
    val leaderName: String?,
    val bookButtonLabel: String,
    val showBookButton: Boolean,
    val bookButtonEnabled: Boolean,
    val statusLabel: String?
)
