package app.welvanor

import com.google.gson.annotations.SerializedName

/** Envelope for the trial-hours (slots) list endpoint. `{ "meta", "result": [...] }`. */
data class WelvaNorSlotsResponse(
    @SerializedName("meta")
    val meta: com.google.gson.JsonObject? = null,
    @SerializedName("result")
    val result: List<WelvaNorSlotItem>? = null
) {
    /**
     * A missing `result` array gives an empty list rather than null.
     */
    fun slotsOrEmpty(): List<WelvaNorSlotItem> = result.orEmpty()
}
