/*
 * Registers a local broadcast receiver for slot refresh broadcasts while a DisposableEffect is
 * active, and unregisters it on dispose. Kind 0 listens for appointment slot refreshes and any
 * other kind for trial offer slot refreshes. Each case passes its own kind number to the receiver.
 */
package com.albelix.v2.appointments.ui

import android.content.Context
import android.content.IntentFilter
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import com.albelix.module.Module

class BroadcastRefreshEffect(
    val context: Context,
    val navController: NavHostController,
    val module: Module,
    val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            0 -> {
                val receiver = AppointmentRefreshReceiver(navController, module, 0)
                LocalBroadcastManager.getInstance(context).registerReceiver(
                    receiver,
                    IntentFilter("ACTION_APPOINTMENT_SLOTS_REFRESH")
                )
                // Unregistering in onDispose stops the receiver from outliving the composition
                // together with the navController and module it holds.
                scope.onDispose { LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver) }
            }

            else -> {
                val receiver = AppointmentRefreshReceiver(navController, module, 1)
                LocalBroadcastManager.getInstance(context).registerReceiver(
                    receiver,
                    IntentFilter("ACTION_TRIAL_OFFER_SLOTS_REFRESH")
                )
                scope.onDispose { LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver) }
            }
        }
    }
}
