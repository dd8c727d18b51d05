/*
 * Unpaid status variant carrying a label, resolved to warning colours with no border.
 */
package sessions.badges

data class UnpaidStatus(val label: String): SessionStatus() {
    override fun toString() = "Unpaid(label=$label)"
}
