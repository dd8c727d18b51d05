/*
 * Two-value category enum whose entries list is built once from values() and then returned
 * unchanged.
 */
package com.albelix.v2.sessions.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionCategory {
    Primary,
    Secondary;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
