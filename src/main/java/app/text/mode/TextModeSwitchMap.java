/*
 * Maps TextMode ordinals to case numbers in the order listed here, not declaration order: DIGIT,
 * ordinal 3, gets 5, and PUNCT, ordinal 4, gets 4. BINARY, and any constant whose lookup throws
 * NoSuchFieldError, keep 0.
 */
package app.text.mode;

public abstract class TextModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[TextMode.values().length];
        try {
            iArr[TextMode.UPPER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[TextMode.LOWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[TextMode.MIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[TextMode.PUNCT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[TextMode.DIGIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
