/*
 * Refreshes the appointment or trial offer slot list on the navigation back stack when a matching
 * local broadcast arrives. Kind 0 handles appointment slots and any other kind handles trial
 * offers. The receiver finds the entry with the slot route and asks ViewModelProvider for that
 * entry's view model, so it acts on the same instance the screen already uses.
 */
package com.albelix.v2.appointments.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.albelix.module.Module
import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentSlotsViewModelFactory
import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModel
import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModelFactory

class AppointmentRefreshReceiver(
    private val navController: NavHostController,
    private val module: Module,
    private val kind: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (kind == 0) {
            if (intent?.action != "ACTION_APPOINTMENT_SLOTS_REFRESH") return
            // findLast picks the topmost matching entry. If no such entry is on the stack, the
            // broadcast is ignored.
            val entry = navController.currentBackStack.value.findLast { it.destination.route == "appointment_slots/{appointmentType}" } ?: return
            // The factory is only used if the entry has no view model of this class yet.
            ViewModelProvider(entry, AppointmentSlotsViewModelFactory(module))[AppointmentSlotViewModel::class.java].refresh()
        } else {
            if (intent?.action != "ACTION_TRIAL_OFFER_SLOTS_REFRESH") return
            val entry = navController.currentBackStack.value.findLast { it.destination.route == "trial_offer_slots/{service}" } ?: return
            ViewModelProvider(entry, TrialOffersSlotsViewModelFactory(module))[TrialOffersSlotsViewModel::class.java].reloadLastRange()
        }
    }
}
