/*
 * Starts loading a module's appointment types as soon as it is built and publishes the outcome in
 * one state flow plus a separate loading flag. The factory in this file is the only way shown to
 * pass the module in.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.ApiException
import app.appointments.api.AppointmentServicesRequest
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import com.albelix.module.Module
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiState
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The appointment types (services) of an appointments module: one ApiState that moves from
 * IdleState to LoadingState, then to ApiStateSuccess (an AppointmentTypesResponse) or ApiError.
 */
class AppointmentTypesViewModel(private val module: Module) : ViewModel() {

    private val _apiState = MutableStateFlow<ApiState>(IdleState)
    val apiState: StateFlow<ApiState> = _apiState
    /**
     * The same flow under a second name, so collectors of either one see every change.
     */
    val appointmentTypes: StateFlow<ApiState> = _apiState

    /**
     * Set together with LoadingState and cleared in both callbacks, so it is true exactly while a
     * request is pending.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * No call is needed to start the first load; each later call to fetchAppointmentTypes starts
     * another request.
     */
    init {
        fetchAppointmentTypes()
    }

    fun fetchAppointmentTypes() {
        _apiState.value = LoadingState
        _isLoading.value = true
        AppointmentServicesRequest(module.id, module.identityProviderId, null, object : ApiCallback {
            override fun onSuccess(request: MfaApiRequest, response: Any?) {
                // The response is stored uncast; readers must cast the data themselves.
                _apiState.value = ApiStateSuccess(response)
                _isLoading.value = false
            }

            override fun onError(request: MfaApiRequest, ex: ApiException) {
                // Only the error's description is kept, wrapped in a plain Exception.
                _apiState.value = ApiError(Exception(ex.description))
                _isLoading.value = false
            }
        }).execute()
    }
}

/** Builds the AppointmentTypesViewModel of one module. */
class AppointmentTypesViewModelFactory(private val module: Module) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that AppointmentTypesViewModel cannot be assigned to fails here rather than
        // returning a wrong type.
        if (!modelClass.isAssignableFrom(AppointmentTypesViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
        }
        return AppointmentTypesViewModel(module) as T
    }
}
