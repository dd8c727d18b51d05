/*
 * List row wrapping an account summary, reporting row type 1.
 */
package account

import app.accounts.AccountSummary

data class Account(val account: AccountSummary): ListRow() {
    override fun getRowType(): Int {
        return 1
    }
}
