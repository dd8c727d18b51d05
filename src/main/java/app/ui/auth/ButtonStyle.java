package app.ui.auth;

public enum ButtonStyle {
    Filled,
    Outlined;

    /**
     * Built once from values(), so the list follows declaration order.
     */
    private static final enums.EnumEntries<ButtonStyle> $ENTRIES = enums.EnumEntriesKt.enumEntries(values());

    public static enums.EnumEntries<ButtonStyle> getEntries() {
        return $ENTRIES;
    }
}
