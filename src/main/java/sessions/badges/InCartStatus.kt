/*
 * In-cart status variant with a label, themed with warning colours when resolved.
 */
package sessions.badges

data class InCartStatus(val label: String) : SessionStatus() {
    override fun toString() = "InCart(label=$label)"
}
