/*
 * Holds the account-list screen state as a StateFlow of AccountsState and emits one-off row
 * actions on a SharedFlow. The profile and account-delete setup are kept in fields, and
 * refreshUiState turns them into rows and button flags. Public entry points only launch suspend
 * extensions on viewModelScope, where loading, deletion and logout run. Setters let callers inject
 * the module, token and profile.
 */
package com.albelix.v2.userProfile.viewmodel

import account.Account
import account.ActionButtonsRow
import account.MasterIdentity
import account.ShowDeleteConfirmation
import account.Type2Row
import account.Type3Row
import account.ListRow as AccountsRowItem
import account.RowAction as AccountsEvent
import account.AccountsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository
import app.account.AccountRepositoryImpl
import app.accounts.DisplayIdentity
import app.accounts.UserAccountInfo
import app.session.AppSession
import com.albelix.module.Module
import app.config.AccountDeleteSetup
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UserProfileViewModel(internal val repo: AccountRepository) : ViewModel(), UserProfileViewModelApi {


    /**
     * Any failure, including a null account id, leaves accountDeleteSetup unchanged, so deletion
     * stays disabled if the setup never loaded.
     */
    internal suspend fun loadAccountDeleteSetup() {
        try {
            val accountId = AppSession.getAccountId()
            accountDeleteSetup = repo.getAccountDeleteSetup(accountId!!)
        } catch (e: Exception) {
            // Defaults are already set — plugin won't be shown if this fails
        }
    }

    internal val mutableUi = MutableStateFlow(AccountsState())
    override val ui: StateFlow<AccountsState> = mutableUi.asStateFlow()

    /**
     * Events are not replayed: with no collector they are dropped, and once eight are pending for
     * a slow collector tryEmit returns false and the event is lost.
     */
    internal val mutableEvents = MutableSharedFlow<AccountsEvent>(extraBufferCapacity = 8)
    override val events: SharedFlow<AccountsEvent> = mutableEvents.asSharedFlow()

    internal var module: Module?=null
    internal var token = ""
    private var accountDeleteSetup: AccountDeleteSetup? = null

    internal var profile : UserAccountInfo? = null

    /**
     * Once set, later refreshes of an empty profile build the Type3Row list instead of starting
     * another sync.
     */
    var hasLoadedItems = false

    internal fun refreshUiState() {
        val profile = profile ?: return

        val hasAccounts = !profile.accounts.isNullOrEmpty()
        val hasMaster = profile.masterIdentity != null
        // A missing setup counts as disabled, and deletion is offered only when something is
        // linked.
        val pluginEnabled = accountDeleteSetup?.accountDeletionEnabled == true && (hasAccounts || hasMaster)

        // Example with no accounts and no master, deletion enabled in config: the first call
        // launches syncAccount and shows no rows, and a later call shows Type3Row, plus Type2Row
        // if the stored flag is on.
        val rows: List<AccountsRowItem> = when {
            // State 3 — no accounts linked, deletion enabled
            !hasAccounts && !hasMaster && !hasLoadedItems && AppSession.getConfig().isAccountDeletionEnabled -> {
                viewModelScope.launch {
                    syncAccount()
                }
                hasLoadedItems = true
                emptyList()
            }

            // State 1 & 2 — accounts present or master linked or loaded
            else -> {
                ArrayList<AccountsRowItem>().apply {
                    // Linked accounts
                    profile.accounts?.forEach { account ->
                        add(Account(account))
                    }

                    // No accounts and no master identity linked
                    if (!hasAccounts && !hasMaster) {
                        add(Type3Row.INSTANCE)
                    }


                    // Master identity section
                    if (hasMaster && !hasAccounts) {
                        val identity = profile.masterIdentity!!
                        add(
                            MasterIdentity(
                                DisplayIdentity().apply {
                                    initials = identity.initials
                                    primary = identity.primary
                                    secondary = identity.secondary
                                }
                            )
                        )
                    } else if (!hasMaster && androidx.compose.runtime.AppHelpers.getBooleanPreference("SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY",false)) {
                        // Type2Row needs no master and the stored flag on, whether or not accounts
                        // exist.
                        add(Type2Row.INSTANCE)
                    }

                    if (hasAccounts || hasMaster) {
                        add(
                            ActionButtonsRow(
                                true,  // always show logout when accounts exist
                                pluginEnabled
                            )
                        )
                    }

                    hasLoadedItems = true
                }

            }
        }

        // Every rebuild clears the error and retry state while keeping the current loading flag.
        val newState = mutableUi.value.copy(
            rows = rows,
            profile = profile,
            showLogoutButton = hasAccounts || hasMaster,
            showUnifiedLoginButton = !hasAccounts && !hasMaster && AppSession.getConfig().isAccountDeletionEnabled,
            showDeleteButton = accountDeleteSetup?.accountDeletionEnabled == true,
            errorTitle = null,
            errorDescription = null,
            canRetry = false
        )

        if (newState != mutableUi.value) {
            mutableUi.value = newState
        }
    }

    internal fun setLoading(value: Boolean) {
        mutableUi.value = mutableUi.value.copy(loading = value)
    }

    /**
     * The current rows stay visible, and canRetry lasts until the next refreshUiState resets it.
     */
    internal fun showError(title: String?, message: String?) {
        mutableUi.value = mutableUi.value.copy(errorTitle = title, errorDescription = message, canRetry = true)
    }

    @JvmName("assignModule")
    internal fun setModule(value: Module?) {
        module = value
    }

    @JvmName("assignToken")
    internal fun setToken(value: String) {
        token = value
    }

    @JvmName("assignProfile")
    internal fun setProfile(value: UserAccountInfo?) {
        profile = value
    }

    /** Loads the delete setup, then the profile (InitProfileCoroutine). */
    fun initProfile() {
        viewModelScope.launch {
            initProfileCoroutine()
        }
    }

    /** Logs out; isAccountDeleted tells which confirmation follows (DeleteAccountSuspendAction). */
    fun deleteAccount(isAccountDeleted: Boolean) {
        viewModelScope.launch {
            deleteAccountSuspendAction(isAccountDeleted)
        }
    }

    /** Deletes the account on the server, then logs out (DeleteAccountCoroutine). */
    fun checkDeleteAccount() {
        viewModelScope.launch {
            deleteAccountCoroutine()
        }
    }

    /**
     * Calls syncAccount directly, whatever hasLoadedItems holds.
     */
    fun reloadProfile() {
        viewModelScope.launch {
            syncAccount()
        }
    }


    fun showAccountDeleteDialog() {
        // No dialog is shown until the setup has loaded.
        val setup = accountDeleteSetup ?: return

        // Fallback order is the default message, then the one for the app language, then "en"; if none
        // exists no dialog is shown.
        val title = setup.defaultDeleteConfirmationMessage ?: run {
            val lang = AppSession.getConfig().getLanguage()
            val titles = setup.deleteConfirmationMessage ?: return
            (titles[lang] ?: titles["en"]) as String? ?: return
        }
        // A missing body or button title becomes an empty string instead of blocking the dialog.
        val body = setup.acknowledgementMessage ?: ""
        val actionTitle = setup.deleteButtonTitle ?: ""

        mutableEvents.tryEmit(ShowDeleteConfirmation(title, body, actionTitle))
    }




}
