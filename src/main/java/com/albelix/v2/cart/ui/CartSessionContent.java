/*
 * Draws a details header from four strings and a duration, calling
 * CartScreenKt.SessionDetailsHeader when variant is 0 and MyBookingsScreenKt.BookingDetailsHeader
 * for any other variant, with the same arguments.
 */
package com.albelix.v2.cart.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.albelix.v2.mybookings.ui.MyBookingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CartSessionContent implements Function2 {
    public final int variant;
    public final String text1;
    public final String text2;
    public final String text3;
    public final String text4;
    /**
     * Handed unchanged to whichever header is drawn, alongside the four strings.
     */
    public final long durationMillis;

    public CartSessionContent(String text1, String text2, String text3, String text4, long durationMillis,
            int changedFlags, int variant) {
        this.variant = variant;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.durationMillis = durationMillis;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.variant) {
            case 0:
                {
                    // A first argument that is not a Composer fails the cast.
                    Composer composer = (Composer) o;
                    // The flags passed to the header are derived from the constant 1, not from the
                    // caller's second argument.
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    CartScreenKt.SessionDetailsHeader(text1, text2, text3, text4, durationMillis, composer,
                            updatedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    MyBookingsScreenKt.BookingDetailsHeader(text1, text2, text3, text4, durationMillis, composer,
                            updatedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
