/*
 * Booked status variant carrying a label, themed with success colours when resolved.
 */
package sessions.badges

data class BookedStatus(val label: String): SessionStatus() {
    override fun toString() = "Booked(label=$label)"
}
