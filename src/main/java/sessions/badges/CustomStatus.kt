/*
 * Free-form label status, which StatusLabelResolver gives transparent colours unless a style is
 * passed.
 */
package sessions.badges

data class CustomStatus(val label: String): SessionStatus() {
    override fun toString() = "Custom(label=$label)"
}
