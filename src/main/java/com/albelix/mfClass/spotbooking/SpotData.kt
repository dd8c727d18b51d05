/*
 * Gson model of a spot grid. Its dimensions and style arrive as strings, spot types come in a map
 * keyed by type name, and placed spots come as a sparse matrix. Computed properties parse the
 * numbers and fall back to 0. buildSpotElements expands the matrix into a dense row-major list,
 * with placeholders in unlisted cells.
 */
package com.albelix.mfClass.spotbooking

import com.google.gson.annotations.SerializedName

// ── JSON Data Models ──────────────────────────────────────────────────────────

data class SpotData(
    val id: String? = null,
    val eventId: String? = null,
    val title: String? = null,
    val rows: String,
    val columns: String,
    val buttons: List<SpotButtonData> = emptyList(),
    @SerializedName("type") val types: Map<String, SpotType> = emptyMap(),
    val style: SpotStyle,
    val matrix: List<SpotMatrix> = emptyList(),
    val viewOnly: Boolean? = null,
    val selectedSpot: String? = null
) {
    val noOfRows: Int get() = rows.toIntOrNull() ?: 0
    val noOfColumns: Int get() = columns.toIntOrNull() ?: 0
    /**
     * For example, rows "3" and columns "4" give 12, while an unparsable value gives 0 and an
     * empty grid.
     */
    val totalCount: Int get() = noOfRows * noOfColumns
    val itemWidth: Double get() = style.width.toDoubleOrNull() ?: 0.0
    val itemHeight: Double get() = style.height.toDoubleOrNull() ?: 0.0
    val itemPadding: Double get() = style.padding?.toDoubleOrNull() ?: 0.0

    /** Fill every cell with an empty SpotElement then overwrite from matrix */
    fun buildSpotElements(): List<SpotElement> {
        val totalElements = totalCount
        val list = MutableList(totalElements) { SpotElement.Companion.empty() }
        matrix.forEach { sp ->
            val st = types[sp.type]
            // An unknown type name gives a null type, but the element still carries its matrix
            // entry.
            val element = SpotElement(st, sp)
            val row = sp.row.toIntOrNull() ?: 0
            val col = sp.column.toIntOrNull() ?: 0
            // Row-major index, so row 1, column 2 in a 4-column grid lands at 6.
            val idx = row * noOfColumns + col
            // Out-of-range indices are dropped, and a later entry for the same cell overwrites an
            // earlier one.
            if (idx in 0 until totalElements) list[idx] = element
        }
        return list
    }
}
