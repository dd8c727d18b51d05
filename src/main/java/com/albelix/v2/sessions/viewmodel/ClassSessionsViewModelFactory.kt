/*
 * Builds SessionsViewModel2 for a ViewModelProvider from the held repository and launch options,
 * plus a new CartRepositoryImpl on each call; any other class throws IllegalArgumentException.
 */
package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.v2.cart.repository.CartRepositoryImpl
import com.albelix.v2.sessions.repository.SessionRepositoryContract

class SessionsViewModelFactory(
    private val repository: SessionRepositoryContract,
    private val launchOptions: Map<String, Any>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches ViewModel itself or any supertype of SessionsViewModel2.
        if (modelClass.isAssignableFrom(SessionsViewModel2::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SessionsViewModel2(repository, launchOptions, CartRepositoryImpl()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
