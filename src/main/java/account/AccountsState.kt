package account

import app.accounts.UserAccountInfo

/**
 * Immutable screen state for the accounts list; errorTitle and errorDescription are null when no
 * error is shown.
 */
data class AccountsState(
    val loading: Boolean,
    val rows: List<ListRow>,
    val profile: UserAccountInfo?,
    val showLogoutButton: Boolean,
    val showUnifiedLoginButton: Boolean,
    val showDeleteButton: Boolean,
    val errorTitle: String?,
    val errorDescription: String?,
    val canRetry: Boolean)
