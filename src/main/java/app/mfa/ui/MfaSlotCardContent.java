/*
 * Stores the fifteen arguments of one MFASlotCard_k4siFu8 call, so Compose can call it again for
 * recomposition. The first twelve are passed back in order: card data, two click callbacks, the
 * display number, the two gap values, the modifier, the bottom row content and four colours.
 * invoke reads the Composer from its first argument and unboxes the second, then ignores it. Three
 * integers follow the Composer. The first is the stored $$changed with bit 0 set, run through
 * updateChangedFlags. The second is $$default, also run through updateChangedFlags. The last is
 * $$changed1 as stored.
 */
package app.mfa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class MfaSlotCardContent implements en.e {
    public final MFASlotCardData $cardContent;
    public final en.a_2 $onSlotClick;
    public final en.a_2 $onClick;
    public final int $displayNumber;
    public final int $gapMm;
    public final int $gapCm;
    public final Modifier $modifier;
    public final en.e $bottomRow;
    public final long $backgroundColor;
    public final long $numberTextColor;
    public final long $primaryTextColor;
    public final long $secondaryTextColor;
    /**
     * Gets bit 0 set and is normalized before it becomes the first flags argument.
     */
    public final int $$changed;
    /**
     * Normalized by updateChangedFlags and passed as the second flags argument.
     */
    public final int $$default;
    /**
     * Passed unchanged as the last argument.
     */
    public final int $$changed1;

    public MfaSlotCardContent(MFASlotCardData cardContent, en.a_2 onSlotClick, en.a_2 onClick, int displayNumber, int gapMm, int gapCm, Modifier modifier, en.e bottomRow, long backgroundColor, long numberTextColor, long primaryTextColor, long secondaryTextColor, int changed, int defaults, int changed1) {
        this.$cardContent = cardContent;
        this.$onSlotClick = onSlotClick;
        this.$onClick = onClick;
        this.$displayNumber = displayNumber;
        this.$gapMm = gapMm;
        this.$gapCm = gapCm;
        this.$modifier = modifier;
        this.$bottomRow = bottomRow;
        this.$backgroundColor = backgroundColor;
        this.$numberTextColor = numberTextColor;
        this.$primaryTextColor = primaryTextColor;
        this.$secondaryTextColor = secondaryTextColor;
        this.$$changed = changed;
        this.$$default = defaults;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int $changed$iv = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // Unlike $$changed, this value gets no bit set before it is normalized.
        int $changed1$iv = RecomposeScopeImplKt.updateChangedFlags(this.$$default);
        SlotCardComposables.MFASlotCard_k4siFu8(this.$cardContent, this.$onSlotClick, this.$onClick, this.$displayNumber, this.$gapMm, this.$gapCm, this.$modifier, this.$bottomRow, this.$backgroundColor, this.$numberTextColor, this.$primaryTextColor, this.$secondaryTextColor, $composer, $changed$iv, $changed1$iv, this.$$changed1);
        return Unit.INSTANCE;
    }
}
