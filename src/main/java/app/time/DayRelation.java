/*
 * Classifies a day as before, on or after today, with its entries cached once in declaration
 * order.
 */
package app.time;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DayRelation {
    BEFORE_TODAY,
    TODAY,
    AFTER_TODAY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
