/*
 * Gson model for one button's title and colors, with fontSize kept as a string defaulting to "20".
 */
package com.albelix.mfClass.spotbooking

import com.google.gson.annotations.SerializedName

data class SpotButtonData(
    val title: String,
    @SerializedName("backgroundColor") val backgroundColor: String,
    @SerializedName("foregroundColor") val foregroundColor: String,
    @SerializedName("fontSize") val fontSize: String? = "20"
)
