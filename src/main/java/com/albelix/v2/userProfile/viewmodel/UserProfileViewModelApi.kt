/*
 * The profile view model's outputs: row actions as a shared flow, and the accounts state as a
 * state flow.
 */
package com.albelix.v2.userProfile.viewmodel

import account.AccountsState
import account.RowAction
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface UserProfileViewModelApi {
    val events: SharedFlow<RowAction>

    val ui: StateFlow<AccountsState>
}
