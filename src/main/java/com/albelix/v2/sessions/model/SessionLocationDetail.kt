/*
 * Pairs a location id with its name as one value.
 */
package com.albelix.v2.sessions.model

data class SessionLocationDetail(
    val locationId: String,
    val locationName: String
)
