/*
 * Function2 that draws BookingsPullToRefresh from the list, palette, loading flags and callbacks
 * captured at construction, passing on the Composer it is called with.
 */
package com.albelix.v2.mybookings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.theme.ThemePalette;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

public final class MyBookingsScreenComposable implements Function2 {
    public final boolean isLoading;
    public final boolean isRefreshing;
    public final Function0 onAction;
    public final Function0 onCartClick;
    public final Function1 onItemClick;
    public final boolean showBanner;
    public final ThemePalette state;
    public final List items;

    /**
     * The final int is accepted but not stored. The booleans map in order to isLoading,
     * isRefreshing and, after the first callback, showBanner.
     */
    public MyBookingsScreenComposable(List list, ThemePalette themePalette, boolean z, boolean z2, Function0 callback, boolean z3, Function0 callback2, Function1 function1, int i) {
        this.items = list;
        this.state = themePalette;
        this.isLoading = z;
        this.isRefreshing = z2;
        this.onAction = callback;
        this.showBanner = z3;
        this.onCartClick = callback2;
        this.onItemClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags are always 1 run through updateChangedFlags, whatever value the caller
        // supplied.
        MyBookingsScreenKt.BookingsPullToRefresh(this.items, this.state, this.isLoading, this.isRefreshing, this.onAction, this.showBanner, this.onCartClick, this.onItemClick, it, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
