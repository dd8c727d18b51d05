package model

import org.json.JSONArray
import org.json.JSONObject

/**
 * One member profile found for an email address by the one-time-code log in (several members
 * may share one address); the keys are those of the server's profile list.
 */
data class Item(
    val id: Long? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val customerNumber: String? = null,
    val studioId: Long? = null
) {
    /** First and last name, leaving out the ones not known. */
    val displayName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    fun toJson(): JSONObject = JSONObject()
        .putOpt("id", id).putOpt("firstName", firstName).putOpt("lastName", lastName)
        .putOpt("email", email).putOpt("customerNumber", customerNumber).putOpt("studioId", studioId)

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): Item = Item(
            if (json.isNull("id")) null else json.optLong("id"),
            json.optString("firstName").takeIf { !json.isNull("firstName") },
            json.optString("lastName").takeIf { !json.isNull("lastName") },
            json.optString("email").takeIf { !json.isNull("email") },
            json.optString("customerNumber").takeIf { !json.isNull("customerNumber") },
            if (json.isNull("studioId")) null else json.optLong("studioId")
        )

        @JvmStatic
        fun fromJsonArray(array: JSONArray): List<Item> =
            (0 until array.length()).mapNotNull { array.optJSONObject(it)?.let(::fromJson) }

        @JvmStatic
        fun toJsonArray(items: List<Item>): JSONArray = JSONArray().apply { items.forEach { put(it.toJson()) } }
    }
}
