/*
 * List row wrapping a display identity, reporting row type 6.
 */
package account

import app.accounts.DisplayIdentity

data class MasterIdentity(val profile: DisplayIdentity): ListRow() {
    override fun getRowType(): Int {
        return 6
    }
}
