/*
 * A Function2 taking a Composer and an int. It captures every argument of
 * CartToolbarBadgeKt.CartToolbarBadgeIcon so that the same call can be repeated later with a fresh
 * Composer. The int argument is unboxed and discarded. Only the changed flags are recomputed on
 * each call, and the defaults mask is passed unchanged.
 */
package com.albelix.v2.sessions.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CartToolbarBadgeIconComposable implements Function2 {
    public final int $badgeCount;
    public final Function0 $onClick;
    public final Painter $icon;
    public final Modifier $modifier;
    public final int $tint;
    public final boolean $shouldShowBadge;
    public final int $$changed;
    public final int $$default;

    public CartToolbarBadgeIconComposable(int badgeCount, Function0 onClick, Painter icon, Modifier modifier, int tint, boolean shouldShowBadge, int changed, int defaults) {
        this.$badgeCount = badgeCount;
        this.$onClick = onClick;
        this.$icon = icon;
        this.$modifier = modifier;
        this.$tint = tint;
        this.$shouldShowBadge = shouldShowBadge;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object c, Object i) {
        Composer composer = (Composer) c;
        ((Integer) i).intValue();
        // Bit 0 is ORed into the stored changed flags before updateChangedFlags normalizes them.
        // For example, stored flags 6 go in as 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CartToolbarBadgeKt.CartToolbarBadgeIcon(this.$badgeCount, this.$onClick, this.$icon, this.$modifier, this.$tint, this.$shouldShowBadge, composer, changed, this.$$default);
        return Unit.INSTANCE;
    }
}
