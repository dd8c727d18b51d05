/*
 * Gson-mapped trial service type whose display name is never null.
 */
package app.welvanor

import com.google.gson.annotations.SerializedName

/**
 * One trial service type.
 */
data class WelvaNorServiceItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null
) {
    /**
     * A null or whitespace-only name, such as "  ", becomes an empty string.
     */
    val displayName: String get() = name?.takeIf { it.isNotBlank() }.orEmpty()
}
