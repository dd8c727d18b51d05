package com.albelix.v2.appointments

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.albelix.module.Module
import com.albelix.utils.ActivityEventType
import com.albelix.utils.BaseActivity
import com.albelix.v2.appointments.ui.AppointmentNavGraph
import org.parceler.Parcels

/**
 * The screen of an appointments module: its navigation graph (appointment types, then the slots
 * of the chosen type, where a slot is booked). Leaving the graph's first screen finishes it.
 */
class AppointmentActivity : BaseActivity() {

    private lateinit var module: Module

    /** The module from the intent, unwrapped once; null while the extra is missing. */
    override fun getModule(): Module? {
        if (!::module.isInitialized) {
            module = Parcels.unwrap<Module>(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")) ?: return null
        }
        return module
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        eventType = ActivityEventType.MODULE_OPEN
        super.onCreate(savedInstanceState)
        val module = getModule() ?: return finish()
        setContent { AppointmentNavGraph(rememberNavController(), module) { finish() } }
    }
}
