/*
 * Changed status variant with a label, resolved to the theme's warning colours.
 */
package sessions.badges

data class ChangedStatus(val label: String): SessionStatus() {
    override fun toString() = "Changed(label=$label)"
}
