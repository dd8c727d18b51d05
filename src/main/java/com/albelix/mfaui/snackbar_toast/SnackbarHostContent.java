/*
 * Re-invokes MFASnackbarHost with the thirteen values and three flag words captured at
 * construction, so Compose can repeat the same call with a fresh Composer. invoke uses only the
 * Composer argument; the integer it receives is unboxed and dropped.
 */
package com.albelix.mfaui.snackbar_toast;

import androidx.compose.material3.hc_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SnackbarHostContent implements Function2 {
    public final hc_2 $colors;
    public final int $maxLines;
    public final long $color;
    public final long $contentColor;
    public final long $fontSize;
    public final Modifier $modifier;
    public final int $iconRes;
    public final int $partialPctFilled;
    public final int $lines;
    public final int $textAlign;
    public final String $message;
    public final boolean $dismissible;
    public final long $duration;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * Parameters are stored, and later passed, in the same order as the call below. Several share
     * a type (four longs, five ints), so swapping two of them at a call site still compiles and
     * silently passes the wrong values.
     */
    public SnackbarHostContent(hc_2 colors, int maxLines, long color, long contentColor, long fontSize, Modifier modifier, int iconRes, int partialPctFilled, int lines, int textAlign, String message, boolean dismissible, long duration, int changed, int changed1, int defaults) {
        this.$colors = colors;
        this.$maxLines = maxLines;
        this.$color = color;
        this.$contentColor = contentColor;
        this.$fontSize = fontSize;
        this.$modifier = modifier;
        this.$iconRes = iconRes;
        this.$partialPctFilled = partialPctFilled;
        this.$lines = lines;
        this.$textAlign = textAlign;
        this.$message = message;
        this.$dismissible = dismissible;
        this.$duration = duration;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first flag word gets bit 0 ORed in before updateChangedFlags.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The second flag word goes through updateChangedFlags with no extra bit, and $$default is
        // passed as stored.
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        SnackbarHostKt.MFASnackbarHost_kXwM9vE(this.$colors, this.$maxLines, this.$color, this.$contentColor, this.$fontSize, this.$modifier, this.$iconRes, this.$partialPctFilled, this.$lines, this.$textAlign, this.$message, this.$dismissible, this.$duration, composer, updatedChanged, updatedChanged1, this.$$default);
        return Unit.INSTANCE;
    }
}
