/*
 * Two button looks, Filled and Outlined; getEntries returns an entry list built once from
 * values().
 */
package app.ui.auth;

public enum ButtonStyle {
    Filled,
    Outlined;

    private static final kotlin.enums.EnumEntries<ButtonStyle> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ButtonStyle> getEntries() {
        return $ENTRIES;
    }
}
