package app.welvanor

import com.google.gson.annotations.SerializedName

/** Trial-slot reservation state. */
data class WelvaNorReservation(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("requestId")
    val requestId: String? = null
)
