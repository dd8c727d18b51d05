package com.albelix.v2.nps.vm

/**
 * The survey screen's state. selectedScore is null until a score is tapped; a score of 6 or less
 * asks for a comment before the answer can be sent.
 */
data class NpsUiState(
    val isLoading: Boolean = true,
    val isEligible: Boolean = false,
    val eligibilityMessage: String? = null,
    val loadError: String? = null,
    val selectedScore: Int? = null,
    val comment: String = "",
    val isAnonymous: Boolean = false,
    val isSubmitting: Boolean = false,
    val isSubmitted: Boolean = false,
    val submitError: String? = null,
) {
    val commentRequired: Boolean get() = selectedScore != null && selectedScore <= COMMENT_REQUIRED_UP_TO

    val canSubmit: Boolean
        get() = selectedScore != null && !isSubmitting && (!commentRequired || comment.isNotBlank()) &&
            comment.length <= MAX_COMMENT_LENGTH

    companion object {
        const val COMMENT_REQUIRED_UP_TO = 6
        const val MAX_COMMENT_LENGTH = 500
    }
}
