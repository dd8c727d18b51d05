package com.albelix.v2.trialoffers.ui

import app.welvanor.WelvaNorServiceItem
import com.albelix.module.Module
import org.json.JSONObject

/**
 * Parses Module.filters JSON into TrialOffersFiltersConfig.
 * Expected keys: numberOfDays (Number or String), trialOffersFilters / trialoffersFilters.
 * When isServiceFilterApplied and service filter present → use that id, skip list and go to slots.
 */
fun parseFilters(json: String): TrialOffersFiltersConfig {
    val root = JSONObject(json)
    val numberOfDays = when {
        // Non-numeric strings and other JSON types fall back to 7 days.
        root.has("numberOfDays") -> when (val v = root.get("numberOfDays")) {
            is Number -> v.toInt()
            is String -> v.toIntOrNull() ?: 7
            else -> 7
        }
        else -> 7
    }.coerceIn(1, 366)

    val isServiceFilterApplied = root.optBoolean("isServiceFilterApplied", false)

    // Both key spellings are accepted; the camel-case one wins when both exist.
    val filtersBlock = root.optJSONObject("trialOffersFilters") ?: root.optJSONObject("trialoffersFilters")
    if (filtersBlock == null) {
        return TrialOffersFiltersConfig(numberOfDays = numberOfDays)
    }

    val servicefilters = filtersBlock.optJSONObject("servicefilters") ?: filtersBlock.optJSONObject("serviceFilters")
    // Blank or whitespace-only ids count as absent, so no preselection happens.
    val serviceId = servicefilters?.optString("id", "")?.trim()?.takeIf { it.isNotEmpty() }
    val serviceName = servicefilters?.optString("name", "")?.trim()?.takeIf { it.isNotEmpty() }

    // A preselected service needs both the applied flag and a non-blank id; the name may be null.
    val preselectedService = if (isServiceFilterApplied && serviceId != null) {
        WelvaNorServiceItem(serviceId, serviceName)
    } else null

    return TrialOffersFiltersConfig(
        numberOfDays = numberOfDays,
        preselectedService = preselectedService
    )
}

/**
 * Parse trialoffers filters from Module.filters JSON.
 * Returns config with defaults if filters is null or invalid.
 */
fun Module.parseTrialOffersFiltersConfig(): TrialOffersFiltersConfig {
    val json = filters ?: return TrialOffersFiltersConfig()
    // Malformed JSON yields full defaults, discarding even a valid numberOfDays.
    return runCatching { parseFilters(json) }.getOrElse { TrialOffersFiltersConfig() }
}
