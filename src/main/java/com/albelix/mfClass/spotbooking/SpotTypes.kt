package com.albelix.mfClass.spotbooking

/**
 * The look of one kind of spot ("AVAILABLE", "BOOKED", "SELECTED", ...); sizes are numbers
 * given as strings, as the spot JSON has them.
 */
data class SpotType(
    val bgColor: String? = null,
    val foregroundColor: String? = null,
    val borderColor: String? = null,
    val border: String? = null,
    val cornerRadius: String? = null,
    val icon: String? = null,
    val selectable: Boolean? = null
)

/**
 * The size of a spot cell and the gap around it, in dp, and the label font size.
 */
data class SpotStyle(
    val width: String,
    val height: String,
    val padding: String? = null,
    val fontSize: String? = null
)

/**
 * One spot placed on the grid at row and column, of a type named in the spot data's types.
 */
data class SpotMatrix(
    val id: String? = null,
    val label: String? = null,
    val type: String? = null,
    val row: String,
    val column: String
)
