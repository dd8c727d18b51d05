/*
 * Turns each AppointmentEvent collected from a flow into a side effect. Licence checks and grant
 * actions go to the view model together with the Activity. Deep links open through a BaseActivity,
 * and back events call onBack. A booking request shows the dialog unless the loaded booking is
 * already booked. Events that need an Activity are dropped while it is null.
 */
package com.albelix.v2.appointments.ui

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.BaseActivity
import com.albelix.utils.SourceInfo
import com.albelix.v2.appointments.viewmodel.AppointmentEvent
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel
import com.albelix.v2.appointments.viewmodel.BackRequested
import com.albelix.v2.appointments.viewmodel.BookingRequested
import com.albelix.v2.appointments.viewmodel.DeepLinkRequest
import com.albelix.v2.appointments.viewmodel.GrantActionRequest
import com.albelix.v2.appointments.viewmodel.LicenceRequest
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.FlowCollector
import app.appointment.model.AppointmentBooking
import booking.ScheduleStatus
import appointmentmodels.toAppointmentBookingStatus

internal class AppointmentEventHandler(
    private val activity: Activity?,
    private val onBack: () -> Unit,
    private val viewModel: AppointmentsViewModel,
    private val valueState: State<UiState>,
    private val dialogVisible: MutableState<Boolean>
) : FlowCollector<AppointmentEvent> {
    override suspend fun emit(value: AppointmentEvent) {
        when (value) {
            is LicenceRequest -> {
                activity?.let { viewModel.requestLicenseCheck(it,value.licence,value.contextId) }
            }
            is DeepLinkRequest -> {
                activity?.let {
                    val url = DeepLinkInfo(value.url)
                    url.isLicenceCheck = value.isLicenceCheck
                    // source type: 8 for a licence-check deep link, 10 otherwise
                    val sippetId = if(value.isLicenceCheck) 8 else 10
                    // A deep link is opened only when the Activity is a BaseActivity; any other
                    // Activity type ignores the event.
                    if (it is BaseActivity) {
                        it.openDeepLink(url, SourceInfo(sippetId,value.url))
                    }

                }
            }
            BackRequested ->{
                onBack()
            }
            is GrantActionRequest -> {
                activity?.let {
                    viewModel.processGrantAction(it,value.grantAction)
                }
            }
            BookingRequested -> {
                // isBooked is false when the state is not ApiStateSuccess, when the data or
                // reservation is null, or when the status is anything but BOOKED; success data of
                // a type other than AppointmentBooking makes the cast throw.
                val isBooked = ((valueState.value as? ApiStateSuccess)?.data as AppointmentBooking?)
                    ?.reservation?.toAppointmentBookingStatus() == ScheduleStatus.BOOKED
                // The dialog therefore opens in every case except a confirmed booking, and this
                // handler only ever sets it to true.
                if(isBooked.not())
                    dialogVisible.value = true
            }
        }
    }
}
