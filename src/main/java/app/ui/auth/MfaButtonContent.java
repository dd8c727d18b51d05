/*
 * Holds the arguments of one MFA button call so it can be made again, with kind choosing which
 * button the call goes to. invoke receives the Composer, adjusts the stored changed mask and calls
 * MFAPrimaryButtonKt.MFAPrimaryButton when kind is 0, or MFASecondaryButtonKt.MFASecondaryButton
 * otherwise, with the same text, action, modifier, enabled state, interaction source and text
 * style.
 */
package app.ui.auth;

import androidx.compose.foundation.interaction.p_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.lambdas.TextStyleConfig;

import kotlin.Unit;

public final class MfaButtonContent implements kotlin.jvm.functions.Function2 {
    /**
     * Only 0 selects the primary button; every other value, negative ones included, selects the
     * secondary one.
     */
    public final int kind;
    public final String text;
    public final kotlin.jvm.functions.Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final p_2 interactionSource;
    public final TextStyleConfig textStyle;
    public final int changed;
    public final int flags;

    /**
     * kind comes last among the parameters but is stored first; the other values are forwarded in
     * the same order to whichever button invoke picks.
     */
    public MfaButtonContent(String text, kotlin.jvm.functions.Function0 onClick, Modifier modifier, boolean enabled, p_2 interactionSource, TextStyleConfig textStyle, int changed, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.textStyle = textStyle;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (kind) {
            case 0: {
                Composer composable = (Composer) object;
                ((Integer) object2).intValue();
                // The low bit is set before updateChangedFlags, so a stored mask of 2 goes in as
                // 3.
                int newChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MFAPrimaryButtonKt.MFAPrimaryButton(this.text, this.onClick, this.modifier, this.enabled, this.interactionSource, this.textStyle, composable, newChanged, this.flags);
                return Unit.INSTANCE;
            }
            // Reached for every kind other than 0, with the same mask handling as the primary
            // case.
            default:
                Composer composable = (Composer) object;
                ((Integer) object2).intValue();
                int newChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MFASecondaryButtonKt.MFASecondaryButton(this.text, this.onClick, this.modifier, this.enabled, this.interactionSource, this.textStyle, composable, newChanged, this.flags);
                return Unit.INSTANCE;
        }
    }
}
