/*
 * Composable content for one menu item: given the ContextMenuColors, it resolves the label by
 * invoking labelBlock with the composer and rejects a blank label. It then forwards the label,
 * enabled state, colors, modifier, icon content and click callback to
 * PartyBookingFragment.ContextMenuItem, or calls U when S returns false.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.Modifier;

import errors.ErrorHelpers;

import kotlin.text.StringsKt;

import kotlin.Unit;

public final class LabelledMenuItem implements kotlin.jvm.functions.Function3 {
    public final boolean enabled;
    public final kotlin.jvm.functions.Function3 iconContent;
    public final kotlin.jvm.functions.Function2 labelBlock;
    public final kotlin.jvm.functions.Function0 onClick;
    public final Modifier modifier;

    /**
     * Constructor order is label, modifier, enabled, icon content, onClick, which differs from the
     * field order.
     */
    public LabelledMenuItem(kotlin.jvm.functions.Function2 suspendFunction2, Modifier modifier, boolean z, kotlin.jvm.functions.Function3 composableContent, kotlin.jvm.functions.Function0 callback) {
        this.labelBlock = suspendFunction2;
        this.enabled = z;
        this.modifier = modifier;
        this.iconContent = composableContent;
        this.onClick = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
        Composer composer = (Composer) obj2;
        int flags = ((Number) obj3).intValue();
        if ((flags & 6) == 0) {
            flags |= composer.changed(contextMenuColors) ? 4 : 2;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.S(flags & 1, (flags & 19) != 18)) {
            int i = b0_2.a;
            String str = (String) this.labelBlock.invoke(composerImpl, 0);
            // Empty and whitespace-only labels both count as blank and go to
            // throwIllegalStateException with this message.
            if (StringsKt.isBlank(str)) {
                ErrorHelpers.throwIllegalStateException("Label must not be blank");
            }
            // (flags << 6) & 896 moves the colors' state bits into the slot for the third
            // parameter, e.g. flags 4 becomes 256 and flags 2 becomes 128.
            PartyBookingFragment.ContextMenuItem(str, this.enabled, contextMenuColors, this.modifier, this.iconContent, this.onClick, composerImpl, (flags << 6) & 896, 0);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }
}
