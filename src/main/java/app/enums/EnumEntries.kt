/*
 * Wraps an enum entries array, given directly or from a provider lambda, in EnumEntryList.
 */
package app.enums

fun <E: Enum<E>> enumEntries(entriesProvider: () -> Array<E>): EnumEntries<E> =
    EnumEntryList(
        entries = entriesProvider(),
    )

fun <E: Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntryList(entries)
