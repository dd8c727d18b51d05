/*
 * Maps QrMode ordinals to switch case numbers: NUMERIC 1, ALPHANUMERIC 2, BYTE 3 and KANJI 4. Any
 * other constant, or one whose lookup throws NoSuchFieldError, keeps the default 0.
 */
package app.qr.mode;

import app.qr.format.QrMode;

public abstract class QrModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[QrMode.values().length];
        try {
            iArr[QrMode.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[QrMode.ALPHANUMERIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[QrMode.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[QrMode.KANJI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
