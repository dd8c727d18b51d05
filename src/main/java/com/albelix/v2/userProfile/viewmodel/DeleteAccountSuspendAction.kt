/*
 * Runs a logout from the profile screen and passes its result to logout on the view model's scope,
 * together with the account's provider type.
 */
package com.albelix.v2.userProfile.viewmodel

import androidx.lifecycle.viewModelScope
import com.albelix.utils.ActivityUtils
import kotlinx.coroutines.launch
import mf.UserStore

internal suspend fun UserProfileViewModel.deleteAccountSuspendAction(isAccountDeleted: Boolean) {
    if (mutableUi.value.loading) return
    setLoading(true)
    // With no external user linked, "mf" falls through to the plain manual-logout analytics event.
    val providerType = UserStore.getFirstExternalUserForCurrentAccount()?.providerType ?: "mf"
    ActivityUtils.performLogout(null) { status, error ->
        viewModelScope.launch {
            logout(status, isAccountDeleted, error, providerType)
        }
    }
}
