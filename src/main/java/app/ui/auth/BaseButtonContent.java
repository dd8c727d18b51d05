/*
 * Holds every argument of one BaseButtonKt.BaseButton_mPpS6o4 call so it can be made again later.
 * The constructor stores the values, and invoke receives the Composer from Compose, adjusts the
 * stored changed mask and repeats the call with the same arguments, returning Unit.
 */
package app.ui.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.d1_2;

import app.ui.lambdas.TextStyleConfig;

import kotlin.Unit;

import androidx.compose.ui.text.TextStyle;

public final class BaseButtonContent implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final kotlin.jvm.functions.Function0 onClick;
    public final Modifier modifier;
    public final ButtonStyle style;
    public final boolean enabled;
    public final long contentColor;
    public final d1_2 shape;
    public final TextStyle border;
    public final float elevation;
    public final TextStyleConfig textStyle;
    /**
     * Bit mask from the first call; invoke derives the mask it passes on from this, while flags is
     * passed through unchanged.
     */
    public final int changed;
    public final int flags;

    public BaseButtonContent(String text, kotlin.jvm.functions.Function0 onClick, Modifier modifier, ButtonStyle style, boolean enabled, long contentColor, d1_2 shape, TextStyle border, float elevation, TextStyleConfig textStyle, int changed, int flags) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.style = style;
        this.enabled = enabled;
        this.contentColor = contentColor;
        this.shape = shape;
        this.border = border;
        this.elevation = elevation;
        this.textStyle = textStyle;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        final Composer composable = (Composer) object;
        ((Integer) object2).intValue();
        // The low bit is forced on before updateChangedFlags, so a stored mask of 6 (0b110) goes
        // in as 7 (0b111).
        int newChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BaseButtonKt.BaseButton_mPpS6o4(this.text, this.onClick, this.modifier, this.style, this.enabled, this.contentColor, this.shape, this.border, this.elevation, this.textStyle, composable, newChanged, this.flags);
        return Unit.INSTANCE;
    }
}
