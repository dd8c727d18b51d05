/*
 * Lists six in-app action kinds. Declaration order fixes each ordinal, and getEntries returns an
 * entries list built once from values() in that order.
 */
package app.inapp;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InAppActionType {
    IN_APP_CUSTOM,
    IN_APP_BANNER,
    IN_APP_UNKNOWN,
    CUSTOM_ACTION,
    IN_APP_SHOW_MPMESSAGE,
    IN_APP_SHOW_IMAGE;

    private static final EnumEntries<InAppActionType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<InAppActionType> getEntries() {
        return $ENTRIES;
    }
}
