/*
 * Holds appointment filter settings: a day count and an optional preselected service.
 */
package com.albelix.v2.appointments.ui

import model.AppointmentType

public data class AppointmentFiltersConfig(
    public val numberOfDays: Int = 1,
    public val preselectedService: AppointmentType? = null
) {
}
