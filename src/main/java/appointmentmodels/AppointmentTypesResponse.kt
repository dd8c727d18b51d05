package appointmentmodels

import model.AppointmentType

/**
 * The appointment types (services) of an appointments module, as the API answers the types list:
 * {"types": [{"id", "displayName"}, ...]}. Parsed with Gson, so the list may be missing.
 */
data class AppointmentTypesResponse(
    val types: List<AppointmentType>? = null,
) {
    /** The types, or an empty list when the answer had none. */
    fun typesOrEmpty(): List<AppointmentType> = types.orEmpty()
}
