/*
 * Draws one row of a lazy profile list. Compose calls invoke with the row scope, the row index,
 * the Composer and a changed mask. It builds a dirty mask from those, skips the row when neither
 * scope nor index changed, and otherwise looks up the item at the index and draws it with
 * ProfileCard_Denoh9s. The list, enabled flag, row-click function and four colours are shared by
 * every row, and each row keeps a remembered ProfileItemClick.
 */
package app.login.profile;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function1;

import model.Item;

import kotlin.Unit;

public final class ProfileItemContent implements Function4 {
    public final List $items;
    public final boolean $enabled;
    public final Function1 $onItemClick;
    public final long $color1;
    public final long $color2;
    public final long $color3;
    public final long $color4;

    public ProfileItemContent(List list, boolean z, Function1 function1, long j, long j2, long j3, long j4) {
        this.$items = list;
        this.$enabled = z;
        this.$onItemClick = function1;
        this.$color1 = j;
        this.$color2 = j2;
        this.$color3 = j3;
        this.$color4 = j4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int dirty;
        LazyItemScope items = (LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Number) obj4).intValue();
        // When the caller left the scope bits (6) empty, the scope is compared here: 4 means
        // changed, 2 means unchanged; the index gets the same treatment with 48, using 32 and 16.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(items) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        Composer composerImpl = composer;
        // When nothing relevant changed, composition is skipped instead of rebuilding the card.
        if (!composerImpl.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // Reached when dirty & 147 equals 146, e.g. dirty = 2 | 16 | 128 = 146 with scope and
            // index unchanged; a changed index instead gives 2 | 32 | 128 = 162, masked to 130,
            // and the row runs.
            composerImpl.skipToGroupEnd();
        } else {
            // The index must lie within $items, or get throws.
            Item item = (Item) this.$items.get(index);
            composerImpl.startReplaceGroup(991164237);
            // Plain | rather than || keeps every changed call running, so each one records its
            // value in the composition.
            boolean invalid = composerImpl.changed(this.$enabled) | composerImpl.changed(this.$onItemClick) | composerImpl.changedInstance(item);
            // The first composition returns Composer.Companion.getEmpty(), which the next check
            // treats as no handler yet.
            Object onClick = composerImpl.rememberedValue();
            // Recreate the click handler only when its inputs changed
            if (invalid || onClick == Composer.Companion.getEmpty()) {
                onClick = new ProfileItemClick(this.$enabled, this.$onItemClick, item);
                composerImpl.updateRememberedValue(onClick);
            }
            ProfileScreensKt.ProfileCard_Denoh9s(item, (Function0) onClick, this.$color1, this.$color2, this.$color3, this.$color4, this.$enabled, composerImpl, 0, 0);
            // Closes the group opened above; the open and close must stay paired.
            composerImpl.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
