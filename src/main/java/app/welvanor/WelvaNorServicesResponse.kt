package app.welvanor

import com.google.gson.annotations.SerializedName

/**
 * Envelope for the trial-services list endpoint. The items come under `types`, not `result`.
 */
data class WelvaNorServicesResponse(
    @SerializedName("meta")
    val meta: com.google.gson.JsonObject? = null,
    @SerializedName("types")
    val types: List<WelvaNorServiceItem>? = null
) {
    /**
     * A missing `types` array gives an empty list, so callers never handle null and can iterate
     * directly.
     */
    fun servicesOrEmpty(): List<WelvaNorServiceItem> = types.orEmpty()
}
