package app.ui.challenge

/**
 * Click action of one tab of the challenge tab bar: reports the tab at index to onTabSelected.
 */
class TabSelectAction(
    private val index: Int,
    private val onTabSelected: (ChallengeTab) -> Unit
) : () -> Unit {
    override fun invoke() {
        onTabSelected(ChallengeTab.entries[index])
    }
}
