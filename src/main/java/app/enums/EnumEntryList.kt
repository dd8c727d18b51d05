/*
 * Exposes an enum entries array as a read-only list whose membership and position checks use the
 * element's ordinal instead of scanning.
 */
package app.enums

import java.io.Serializable

/**
 * Read-only list over an enum's entries; lookups go through the entry ordinal.
 */
class EnumEntryList<E: Enum<E>> (
    private val entries: Array<E>,
) :
    AbstractList<E>(),
    EnumEntries<E>,
    Serializable {
    override val size get() = entries.size
    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }
    override fun contains(element: E) = entries.getOrNull(element.ordinal) === element
    override fun indexOf(element: E): Int {
        val i = element.ordinal
        // Returns the ordinal only if the array holds that exact entry at that position, else -1;
        // for [A, B, C], indexOf(C) checks entries[2] and returns 2.
        return i.takeIf { entries.getOrNull(i) === element } ?: -1
    }
    override fun lastIndexOf(element: E) = indexOf(element)
}
