/*
 * Returns the given activity's ViewModelStore as a no-argument function, reading it on each call.
 */
package com.albelix.v2.sessions.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    activity: SessionsActivity
) : () -> ViewModelStore {
    private val activity: ComponentActivity = activity

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
