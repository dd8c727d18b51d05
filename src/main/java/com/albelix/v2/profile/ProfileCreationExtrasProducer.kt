/*
 * Supplies view model creation extras for ProfileActivity, using the activity's default extras
 * whenever no custom producer is set.
 */
package com.albelix.v2.profile

import androidx.lifecycle.viewmodel.CreationExtras

class ProfileCreationExtrasProducer(
    private val activity: ProfileActivity
) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
