package com.albelix.v2.sessionDetail.viewmodel;

public enum SessionChangeAction {
    ADD,
    REMOVE,
    NONE;

    /**
     * Entries list built once from values(), so getEntries does not allocate on each call.
     */
    private static final wm.EnumEntries $ENTRIES = wm.EnumEntriesKt.enumEntries(values());

    public static wm.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
