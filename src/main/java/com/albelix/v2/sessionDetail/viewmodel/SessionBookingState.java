package com.albelix.v2.sessionDetail.viewmodel;

/**
 * Booking availability shown to the user. NONE means no booking state applies.
 */
public enum SessionBookingState {
    NONE,
    BOOKABLE,
    CANCELLABLE,
    FULL;

    private static final wm.EnumEntries $ENTRIES = wm.EnumEntriesKt.enumEntries(values());

    public static wm.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
