/*
 * Gives each ButtonStyle ordinal a 1-based case number, Filled 1 and Outlined 2, with each store
 * guarded so a missing constant leaves 0.
 */
package app.ui.auth;

public abstract class ButtonStyleMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ButtonStyle.values().length];
        try {
            mapping[ButtonStyle.Filled.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ButtonStyle.Outlined.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
