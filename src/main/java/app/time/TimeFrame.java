/*
 * Names three time frames (historical, current and predicted) and caches its entries once in
 * declaration order.
 */
package app.time;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TimeFrame {
    HISTORICAL,
    CURRENT,
    PREDICTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
