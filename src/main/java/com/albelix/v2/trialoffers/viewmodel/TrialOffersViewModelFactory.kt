/*
 * Builds the trial offers view model for the lifecycle provider and wraps the given module in a
 * new repository for each instance it creates.
 */
package com.albelix.v2.trialoffers.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.module.Module
import com.albelix.v2.trialoffers.repository.TrialOffersApiRepository

class TrialOffersViewModelFactory(
    private val module: Module
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Rejects any requested class that the trial offers view model cannot be assigned to.
        if (!modelClass.isAssignableFrom(TrialOffersViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
        }
        val repo = TrialOffersApiRepository(module)
        return TrialOffersViewModel(repo) as T
    }
}
