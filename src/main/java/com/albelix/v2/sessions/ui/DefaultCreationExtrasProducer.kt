/*
 * Returns the activity's default ViewModel creation extras, because the optional producer field is
 * fixed at null and never replaced.
 */
package com.albelix.v2.sessions.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtrasProducer(
    activity: SessionsActivity
) : () -> CreationExtras {
    /**
     * Being a val set to null, this makes invoke always take the activity fallback.
     */
    private val extrasProducer: (() -> CreationExtras)? = null
    private val activity: ComponentActivity = activity

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
