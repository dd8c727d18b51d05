package app.inapp;

import app.enums.EntryList;
import app.enums.EntryListFactory;

/**
 * Constant order defines ordinals used by InAppActionTypeSwitchMap and by the entry list.
 */
public enum InAppActionType {
    IN_APP_CUSTOM,
    IN_APP_BANNER,
    IN_APP_UNKNOWN,
    CUSTOM_ACTION;

    /**
     * Built once from values() so getEntries returns the same list on every call.
     */
    private static final EntryList $ENTRIES = EntryListFactory.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
