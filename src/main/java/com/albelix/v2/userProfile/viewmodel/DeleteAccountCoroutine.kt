package com.albelix.v2.userProfile.viewmodel

import androidx.lifecycle.viewModelScope
import app.account.AccountRepositoryImpl
import app.session.AppSession
import kotlinx.coroutines.launch

internal suspend fun UserProfileViewModel.deleteAccountCoroutine() {
    // Returns with no loading state and no event when there is no user or member id.
    val currentUser = AppSession.getInstance().getCurrentUser() ?: return
    val memberId = currentUser.memberId ?: return

    setLoading(true)

    try {
        val accountRepository = repo
        accountRepository.deleteAccount(memberId, currentUser.providerId)
        setLoading(false)
        // The result is passed in a new coroutine, so this function does not wait for it to
        // finish.
        viewModelScope.launch { deleteAccountSuspendAction(isAccountDeleted = true) }

    } catch (e: Exception) {
        // On failure loading is cleared, but no error is shown and no result is sent.
        setLoading(false)
    }
}
