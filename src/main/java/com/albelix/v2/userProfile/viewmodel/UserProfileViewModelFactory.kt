/*
 * Creates UserProfileViewModel around one shared AccountRepository for ViewModelProvider. Asking
 * for a class that is neither UserProfileViewModel nor one of its supertypes throws
 * IllegalArgumentException.
 */
package com.albelix.v2.userProfile.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.AccountRepository

class UserProfileViewModelFactory(private val repo: AccountRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UserProfileViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return UserProfileViewModel(repo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
