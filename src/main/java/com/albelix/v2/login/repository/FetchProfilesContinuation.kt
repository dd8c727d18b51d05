/*
 * Suspends until a LoginSettingsRequest for the module's provider ID completes, returning whatever
 * value CartCallback resumes the coroutine with.
 */
package com.albelix.v2.login.repository

import app.login2.LoginSettingsRequest
import com.albelix.v2.cart.repository.CartCallback
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun LoginRepository.fetchProfiles(): Any? = suspendCancellableCoroutine { cont ->
    val providerId = getModule()?.providerIdAsString ?: ""
    LoginSettingsRequest(providerId, CartCallback(cont, 1)).execute()
}
