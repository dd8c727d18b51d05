package app.ui.challenge

/**
 * The tabs of the challenges screen, in the order the tab bar shows them.
 */
enum class ChallengeTab {
    UPCOMING,
    IN_PROGRESS,
    COMPLETED
}
