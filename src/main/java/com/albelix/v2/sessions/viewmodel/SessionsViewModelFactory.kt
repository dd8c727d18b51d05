/*
 * Builds SessionsViewModel for a ViewModelProvider from the held repository and launch options,
 * and throws IllegalArgumentException for any other class.
 */
package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.v2.sessions.repository.SessionRepositoryContract

class ClassSessionsViewModelFactory(
    private val repository: SessionRepositoryContract,
    private val launchOptions: Map<String, Any>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts ViewModel or any other supertype of SessionsViewModel.
        if (modelClass.isAssignableFrom(SessionsViewModel::class.java)) {
            return SessionsViewModel(repository, launchOptions) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
