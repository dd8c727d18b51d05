/*
 * Joins a spot's type, which holds styling and selectability, with its matrix entry, which holds
 * the id and label. Each property has a fallback: white background, black text and border, empty
 * strings, zero sizes, and not selectable.
 */
package com.albelix.mfClass.spotbooking

data class SpotElement(val spotType: SpotType?,
                 val matrix: SpotMatrix?) {

    val label: String get() = matrix?.label ?: ""
    val spotId: String get() = matrix?.id ?: ""
    val bgColorHex: String get() = spotType?.bgColor ?: "#FFFFFF"
    val foregroundColorHex: String get() = spotType?.foregroundColor ?: "#000000"
    val iconUrl: String get() = spotType?.icon ?: ""
    val selectable: Boolean get() = spotType?.selectable ?: false
    /**
     * A blank icon counts as absent even though iconUrl still returns it.
     */
    val hasIcon: Boolean get() = !spotType?.icon.isNullOrBlank()
    val borderColorHex: String get() = spotType?.borderColor ?: "#000000"
    val borderWidth: Float get() = (spotType?.border ?: "0").toFloatOrNull() ?: 0f
    val cornerRadius: Float get() = (spotType?.cornerRadius ?: "0").toFloatOrNull() ?: 0f
    /**
     * Only an element with both parts null, like the placeholder from empty(), counts as empty.
     */
    val isEmpty: Boolean get() = spotType == null && matrix == null

    companion object {
        fun empty() = SpotElement(null, null)
    }
}
