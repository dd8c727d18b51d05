package com.albelix.v2.trialoffers.ui

import app.welvanor.WelvaNorServiceItem

/**
 * Parsed trialoffers module config from module filters JSON
 * (numberOfDays + trialoffersFilters).
 */
data class TrialOffersFiltersConfig(
    val numberOfDays: Int = 7,
    val preselectedService: WelvaNorServiceItem? = null
)
