/*
 * Message shown for a payment outcome; the processor always sets resumeScheduleButtonAction to
 * true.
 */
package com.albelix.v2.cart.actions

data class ShowInfoMessage(
    val title: String,
    val message: String,
    val resumeScheduleButtonAction: Boolean
) : CartAction()
