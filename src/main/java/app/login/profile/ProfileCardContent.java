/*
 * Holds the arguments of one ProfileCard_Denoh9s call, so the Compose runtime can run it again
 * when the card's scope recomposes. invoke takes the Composer and an int that it ignores, then
 * forwards the stored item, click handler, four colours, enabled flag and both masks.
 */
package app.login.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import model.Item;

import kotlin.Unit;

public final class ProfileCardContent implements Function2 {
    public final long $color1;
    public final long $color2;
    public final long $color3;
    public final long $color4;
    public final boolean $enabled;
    public final int $$changed;
    public final int $$default;
    public final Item $item;
    public final Function0 $onClick;

    public ProfileCardContent(Item item, Function0 callback, long j, long j2, long j3, long j4, boolean z, int i, int i2) {
        this.$item = item;
        this.$onClick = callback;
        this.$color1 = j;
        this.$color2 = j2;
        this.$color3 = j3;
        this.$color4 = j4;
        this.$enabled = z;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The stored changed mask gets its lowest bit set before updateChangedFlags, and $$default
        // is forwarded exactly as captured.
        ProfileScreensKt.ProfileCard_Denoh9s(this.$item, this.$onClick, this.$color1, this.$color2, this.$color3, this.$color4, this.$enabled, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
