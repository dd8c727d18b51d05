/*
 * Full status variant carrying a label, themed with alert colours by StatusLabelResolver.
 */
package sessions.badges

data class FullStatus(val label: String): SessionStatus() {
    override fun toString() = "Full(label=$label)"
}
