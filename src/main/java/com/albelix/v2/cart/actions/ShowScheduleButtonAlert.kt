/*
 * Alert shown before a button's chain starts; confirming the alert starts the chain.
 */
package com.albelix.v2.cart.actions

import com.albelix.mfClass.model.MFEventScheduleButtons

data class ShowScheduleButtonAlert(
    val button: MFEventScheduleButtons,
    val title: String?,
    val message: String?
) : CartAction()
