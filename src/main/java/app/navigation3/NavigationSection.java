/*
 * Lists the app's navigation sections, ending with NONE; getEntries returns a Kotlin EnumEntries
 * list built once from values().
 */
package app.navigation3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NavigationSection {
    CLUB,
    LOCATIONS,
    PREFERENCES,
    MY_CLUBS,
    ACCOUNT,
    HEALTH,
    MESSAGES,
    NOTIFICATION,
    HEALTH_APP,
    SCANNER,
    DEVELOPER_SETTINGS,
    STAFF_LOGIN,
    LANGUAGE,
    WEB_VIEW,
    VERSION,
    NONE;

    private static final EnumEntries<NavigationSection> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NavigationSection> getEntries() {
        return $ENTRIES;
    }
}
