/*
 * Re-invokes MFASnackbarToast with the ten values and two flag words captured at construction, so
 * Compose can repeat the same call with a fresh Composer. The integer argument of invoke is
 * unboxed and dropped.
 */
package com.albelix.mfaui.snackbar_toast;

import androidx.compose.material3.vb_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.text.TextStyle;

public final class SnackbarToastContent2 implements Function2 {
    public final vb_2 $colors;
    public final int $iconRes;
    public final long $color;
    public final long $contentColor;
    public final TextStyle $textStyle;
    public final int $partialPctFilled;
    public final int $maxLines;
    public final int $lines;
    public final String $message;
    public final boolean $dismissible;
    public final int $$changed;
    public final int $$default;

    /**
     * Argument order must match the call in invoke. iconRes, partialPctFilled, maxLines and lines
     * are all ints, and color and contentColor are both longs, so a swap still compiles and passes
     * the wrong values.
     */
    public SnackbarToastContent2(vb_2 colors, int iconRes, long color, long contentColor, TextStyle textStyle, int partialPctFilled, int maxLines, int lines, String message, boolean dismissible, int changed, int defaults) {
        this.$colors = colors;
        this.$iconRes = iconRes;
        this.$color = color;
        this.$contentColor = contentColor;
        this.$textStyle = textStyle;
        this.$partialPctFilled = partialPctFilled;
        this.$maxLines = maxLines;
        this.$lines = lines;
        this.$message = message;
        this.$dismissible = dismissible;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is ORed into the changed flags before updateChangedFlags, and $$default goes
        // through as stored. A null second argument to invoke throws NullPointerException on
        // unboxing.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SnackbarToastKt.MFASnackbarToast_QbvVL9M(this.$colors, this.$iconRes, this.$color, this.$contentColor, this.$textStyle, this.$partialPctFilled, this.$maxLines, this.$lines, this.$message, this.$dismissible, composer, updatedChanged, this.$$default);
        return Unit.INSTANCE;
    }
}
