/*
 * Deletes the signed-in member's account through the repository using the memberId and providerId.
 * On success it launches the deleted-account follow-up in viewModelScope; failures emit
 * LogoutFailed.
 */
package com.albelix.v2.userProfile.viewmodel

import account.LogoutFailed
import androidx.lifecycle.viewModelScope
import app.account.AccountRepositoryImpl
import app.account.ApiErrorException
import app.session.AppSession
import kotlinx.coroutines.launch

internal suspend fun UserProfileViewModel.deleteAccountCoroutine() {
    // Exits before loading is shown when there is no current user or memberId.
    val currentUser = AppSession.getInstance().getCurrentUser() ?: return
    val memberId = currentUser.memberId ?: return

    setLoading(true)

    try {
        val accountRepository = repo
        accountRepository.deleteAccount(memberId, currentUser.providerId)
        setLoading(false)
        viewModelScope.launch { deleteAccountSuspendAction(isAccountDeleted = true) }

    } catch (e: Exception) {
        // On failure loading is cleared and the request's error is shown; the member stays logged in.
        setLoading(false)
        val error = (e as? ApiErrorException)?.apiError
        // Without an ApiErrorException the title is "Error" and the message is the exception text,
        // or empty.
        mutableEvents.tryEmit(LogoutFailed(error?.errorTitle ?: "Error", error?.description ?: e.message.orEmpty()))
    }
}
