/*
 * Four booking states for a session; getEntries returns a list built once from values() when the
 * class loads.
 */
package com.albelix.v2.sessionDetail.viewmodel;

public enum SessionBookingState {
    NONE,
    BOOKABLE,
    CANCELLABLE,
    FULL;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
