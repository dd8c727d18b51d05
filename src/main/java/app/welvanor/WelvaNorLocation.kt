package app.welvanor

import com.google.gson.annotations.SerializedName

/** Trial-slot location. */
data class WelvaNorLocation(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null
)
