/*
 * Holds the arguments of one ProfileHeader call, so Compose can run it again on recomposition.
 * invoke ignores its int argument and forwards the stored modifier, title, subtitle, two colours
 * and the changed mask.
 */
package app.login.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ProfileHeaderContent implements Function2 {
    public final long $color1;
    public final long $color2;
    public final int $$changed;
    public final Modifier $modifier;
    public final String $subtitle;
    public final String $title;

    public ProfileHeaderContent(Modifier modifier, String str, String str2, long j, long j2, int i) {
        this.$modifier = modifier;
        this.$title = str;
        this.$subtitle = str2;
        this.$color1 = j;
        this.$color2 = j2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Only the stored mask, with its lowest bit set, goes through updateChangedFlags; the
        // runtime's own int argument is not used.
        ProfileScreensKt.ProfileHeader(this.$modifier, this.$title, this.$subtitle, this.$color1, this.$color2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
