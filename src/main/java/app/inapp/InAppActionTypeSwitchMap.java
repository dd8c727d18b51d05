/*
 * Maps InAppActionType ordinals to switch case numbers 1 to 4; for example, CUSTOM_ACTION with
 * ordinal 3 puts 1 in slot 3. The array is sized to all constants, so IN_APP_SHOW_MPMESSAGE and
 * IN_APP_SHOW_IMAGE keep 0, as does any constant whose lookup throws NoSuchFieldError.
 */
package app.inapp;

public abstract class InAppActionTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[InAppActionType.values().length];
        try {
            iArr[InAppActionType.CUSTOM_ACTION.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[InAppActionType.IN_APP_CUSTOM.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[InAppActionType.IN_APP_BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[InAppActionType.IN_APP_UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
