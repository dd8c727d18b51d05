/*
 * Creates a TrialOffersSlotsViewModel with a TrialOffersApiRepository built from the module, and
 * throws for any requested class the view model cannot satisfy.
 */
package com.albelix.v2.trialoffers.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.module.Module
import com.albelix.v2.trialoffers.repository.TrialOffersApiRepository

class TrialOffersSlotsViewModelFactory(
    private val module: Module
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of TrialOffersSlotsViewModel.
        if (!modelClass.isAssignableFrom(TrialOffersSlotsViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // The cast holds because the check above ensures T is TrialOffersSlotsViewModel or one of
        // its supertypes.
        @Suppress("UNCHECKED_CAST")
        return TrialOffersSlotsViewModel(TrialOffersApiRepository(module)) as T
    }
}
