/*
 * Hosts the bookings UI in Compose. onCreate unwraps an optional Module from the launching intent
 * and stores it for getModule. It then turns on edge-to-edge drawing with light system bars and
 * shows either MyBookingsScreen or openSessionDetail, depending on whether a module arrived. The
 * shared MyBookingsViewModel is built lazily from the same intent extras plus a deep-link event id
 * and type, so it is created when the composition first reads it.
 */
package com.albelix.v2.mybookings.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.albelix.module.MFBookingModule
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.mybookings.repository.BookingsRepositoryImpl
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelFactory
import org.parceler.Parcels

class MyBookingsActivity : BaseActivity() {

    /**
     * Stays null until onCreate unwraps the intent extra, so getModule returns null if it is
     * called earlier.
     */
    private var intentModule: Module? = null
    override fun getModule(): Module? = intentModule
    
    /**
     * The factory casts the unwrapped module with as?, so a module that is not an MFBookingModule
     * reaches the view model as null while intentModule still holds it.
     */
    private val myBookingsViewModel: MyBookingsViewModel by viewModels {
        MyBookingsViewModelFactory(
            repository = BookingsRepositoryImpl(applicationContext),
            bookingModule = intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")
                ?.let { parcel -> Parcels.unwrap<Module>(parcel) } as? MFBookingModule,
            eventIdFromDeepLink = intent.getStringExtra("schedule_record_attendance_event_id"),
            deepLinkType = intent.getStringExtra("schedule_deeplink_type")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentMod = intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")
            ?.let { Parcels.unwrap<Module>(it) }
        intentModule = intentMod

        // Content now draws behind the status and navigation bars, so insets are left to the
        // composables.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
        
        setContent {
            val module = intentModule
            if (module == null) {
                MyBookingsScreen({ finish() }, myBookingsViewModel)
            } else {
                openSessionDetail(
                    module = module,
                    myBookingsViewModel = myBookingsViewModel
                )
            }
        }
    }
}
