/*
 * Available status variant carrying a label, themed with success colours by StatusLabelResolver.
 */
package sessions.badges

data class AvailableStatus(val label: String): SessionStatus() {
    override fun toString() = "Available(label=$label)"
}
