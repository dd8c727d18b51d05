/*
 * Holds the arguments of one ProfileList call, so Compose can run it again when the list's scope
 * recomposes. invoke forwards the stored list, row-click function, four colours and enabled flag
 * along with the given Composer.
 */
package app.login.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

/**
 * Recomposition lambda for ProfileList. It takes no changed mask, so it always passes RecomposeScopeImplKt.updateChangedFlags(1).
 */
public final class ProfileListContent implements Function2 {
    public final long $color1;
    public final long $color2;
    public final long $color3;
    public final long $color4;
    public final boolean $enabled;
    public final Function1 $onItemClick;
    public final List $items;

    /**
     * The trailing int is accepted but not stored, so no captured mask exists for invoke to
     * forward.
     */
    public ProfileListContent(List list, Function1 function1, long j, long j2, long j3, long j4, boolean z, int i) {
        this.$items = list;
        this.$onItemClick = function1;
        this.$color1 = j;
        this.$color2 = j2;
        this.$color3 = j3;
        this.$color4 = j4;
        this.$enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        ProfileScreensKt.ProfileList(this.$items, this.$onItemClick, this.$color1, this.$color2, this.$color3, this.$color4, this.$enabled, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
