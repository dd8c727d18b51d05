/*
 * Loads the current member's profile into the view model. When a linked external user exists, it
 * first fetches provider settings and a provider token. Loading is set on entry and cleared in
 * finally. The token is used only for the profile request and is cleared after success. Errors go
 * to showError, while cancellation is rethrown.
 */
package com.albelix.v2.userProfile.viewmodel

import app.account.AccountRepositoryImpl
import app.account.ApiErrorException
import app.session.AppSession
import mf.UserStore
import com.albelix.module.BLModule
import com.albelix.module.GSActivityModule
import com.albelix.module.LegendModule
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun UserProfileViewModel.syncAccount() {
    setLoading(true)
    val currentUser = AppSession.getInstance().getCurrentUser()
    if (currentUser == null) {
        setLoading(false)
        return
    }
    val externalUser = UserStore.getFirstExternalUserForCurrentAccount()
    try {
        val accountRepository = repo

        // Provider settings are fetched only while module is null, so later syncs reuse them.
        if (externalUser != null && module === null) {
            setModule(accountRepository.getAccountProviderSettings(provider = externalUser.providerId))
        }

        val mToken = externalUser?.providerType.orEmpty()

        // Linked external providers need their own token before the profile can be loaded
        if (mToken.isNotEmpty() && token.isEmpty()) {
            // Unknown provider types give an empty token, which reaches getUserProfile as null.
            val tToken = when (mToken) {
                "legend" -> accountRepository.fetchLegendToken(module as LegendModule, externalUser!!)
                "bl" -> accountRepository.fetchBLToken(module as BLModule, externalUser!!)
                "gs" -> accountRepository.fetchGSToken(module as GSActivityModule, externalUser!!)
                "ES" -> "token"
                else -> ""
            }
            setToken(tToken)
        }

        // A missing memberId returns here; finally still clears loading.
        val memberId = currentUser.memberId ?: return

        val result = accountRepository.getUserProfile(
            memberId = memberId,
            token = token.takeIf { it.isNotEmpty() },
            type = externalUser?.let { UserStore.getProviderName(it) },
        )

        setProfile(result)
        setToken("")
        refreshUiState()
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not reported as a UI error.
        throw e
    } catch (e: Exception) {
        val apiException = e as? ApiErrorException
        val title = apiException?.apiError?.errorTitle ?: "Error"
        val message = apiException?.apiError?.description ?: e.message ?: "Unknown error"

        showError(title, message)
    } finally {
        setLoading(false)
    }
}
