/*
 * Lists the seven days from Monday to Sunday and caches them once as an ordered entries list, so
 * getEntries avoids the array copy that values() makes on each call.
 */
package app.time;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
