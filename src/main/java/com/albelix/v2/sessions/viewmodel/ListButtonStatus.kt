/*
 * Pairs a button label with the SessionCategory that sets its style.
 */
package com.albelix.v2.sessions.viewmodel

data class ListButtonStatus(
    val label: String,
    val scheduleButtonStyle: SessionCategory
)
