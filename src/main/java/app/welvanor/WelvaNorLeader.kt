package app.welvanor

import com.google.gson.annotations.SerializedName

/**
 * Leader attached to a trial slot.
 */
data class WelvaNorLeader(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null
)
