/*
 * Three kinds of change to a session; getEntries returns entries built once from values().
 */
package com.albelix.v2.sessionDetail.viewmodel;

public enum SessionChangeAction {
    ADD,
    REMOVE,
    NONE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
