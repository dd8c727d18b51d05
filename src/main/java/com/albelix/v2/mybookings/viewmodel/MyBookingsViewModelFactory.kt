/*
 * Builds MyBookingsViewModel from the repository, booking module and deep-link values it was
 * given, so the view model can be created with constructor arguments through ViewModelProvider.
 */
package com.albelix.v2.mybookings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.module.MFBookingModule
import com.albelix.v2.mybookings.repository.BookingsRepository

class MyBookingsViewModelFactory(
    private val repository: BookingsRepository,
    private val bookingModule: MFBookingModule?,
    private val eventIdFromDeepLink: String?,
    private val deepLinkType: String?
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast is reached only after isAssignableFrom has confirmed that the requested
     * class accepts MyBookingsViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MyBookingsViewModel::class.java)) {
            return MyBookingsViewModel(
                repository = repository,
                bookingModule = bookingModule,
                eventIdFromDeepLink = eventIdFromDeepLink,
                deepLinkType = deepLinkType
            ) as T
        }

        // Any other ViewModel class requested through this factory fails here.
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
