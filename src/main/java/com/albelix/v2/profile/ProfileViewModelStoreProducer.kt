/*
 * Hands ProfileActivity's own ViewModelStore to view model lookups.
 */
package com.albelix.v2.profile

import androidx.lifecycle.ViewModelStore

class ProfileViewModelStoreProducer(
    private val activity: ProfileActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
