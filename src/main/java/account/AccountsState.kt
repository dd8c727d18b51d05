/*
 * Immutable accounts screen state: loading flag, rows, profile, button visibility flags, and an
 * optional error with a retry flag.
 */
package account

import app.accounts.UserAccountInfo

data class AccountsState(
    val loading: Boolean = false,
    val rows: List<ListRow> = emptyList(),
    val profile: UserAccountInfo? = null,
    val showLogoutButton: Boolean = false,
    val showUnifiedLoginButton: Boolean = false,
    val showDeleteButton: Boolean = false,
    val errorTitle: String? = null,
    val errorDescription: String? = null,
    val canRetry: Boolean = false)
