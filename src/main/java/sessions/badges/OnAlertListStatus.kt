/*
 * On-alert-list status variant with a label, resolved to the theme's warning colours.
 */
package sessions.badges

data class OnAlertListStatus(val label: String): SessionStatus() {
    override fun toString() = "OnAlertList(label=$label)"
}
