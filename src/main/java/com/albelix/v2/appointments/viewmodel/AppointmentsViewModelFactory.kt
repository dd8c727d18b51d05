/*
 * Gives the ViewModel provider an AppointmentsViewModel built from a fixed module and detail args,
 * and throws for any other requested class.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import appointmentmodel.AppointmentDetailArgs
import com.albelix.module.Module

/**
 * Builds the AppointmentsViewModel of one appointment.
 */
class AppointmentsViewModelFactory(
    private val module: Module,
    private val args: AppointmentDetailArgs
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast below is safe only because of this check.
        if (modelClass.isAssignableFrom(AppointmentsViewModel::class.java)) {
            return AppointmentsViewModel(module, args) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
