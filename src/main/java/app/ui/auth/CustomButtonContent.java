/*
 * Holds every argument of one MFACustomButtonKt.MFACustomButton_EoZNMKA call so it can be made
 * again later. The constructor stores the text, click action, colors, elevation choice,
 * interaction source and text style, and invoke receives the Composer, adjusts the stored changed
 * mask and repeats the call with the same values, returning Unit.
 */
package app.ui.auth;

import androidx.compose.foundation.interaction.p_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.lambdas.TextStyleConfig;

import kotlin.Unit;

public final class CustomButtonContent implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final kotlin.jvm.functions.Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final long backgroundColor;
    public final long contentColor;
    public final long borderColor;
    public final boolean elevated;
    public final p_2 interactionSource;
    public final TextStyleConfig textStyle;
    /**
     * Bit mask from the first call, adjusted on each invoke; flags goes back unchanged as the last
     * argument.
     */
    public final int changed;
    public final int flags;

    public CustomButtonContent(String text, kotlin.jvm.functions.Function0 onClick, Modifier modifier, boolean enabled, long backgroundColor, long contentColor, long borderColor, boolean elevated, p_2 interactionSource, TextStyleConfig textStyle, int changed, int flags) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.elevated = elevated;
        this.interactionSource = interactionSource;
        this.textStyle = textStyle;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        final Composer composable = (Composer) object;
        ((Integer) object2).intValue();
        // Setting the low bit first means a stored mask of 4 (0b100) is passed to
        // updateChangedFlags as 5 (0b101).
        int newChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MFACustomButtonKt.MFACustomButton_EoZNMKA(this.text, this.onClick, this.modifier, this.enabled, this.backgroundColor, this.contentColor, this.borderColor, this.elevated, this.interactionSource, this.textStyle, composable, newChanged, this.flags);
        return Unit.INSTANCE;
    }
}
