/*
 * One class serves eight small tinted pieces of UI, chosen by $r8$classId, and each one uses the
 * same long $tint. Ids 0, 2, 4 and 5 redraw a composable from another screen with the tint: a
 * status dot, a dashed divider, a live dot and a colour swatch. Ids 1, 6 and the default branch
 * draw the trash, back and close icons at sizes 20, 18 and 16. Id 3 draws a fixed text line in the
 * manrope_medium_file font. The icon and text branches first call S and return after U() when it
 * is false.
 */
package com.albelix.v2.appointments.ui.subviews;

import androidx.compose.material3.nd_2;
import androidx.compose.material3.u5_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.b0_2;
import androidx.compose.runtime.y_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.a0_2;
import androidx.compose.ui.text.font.h0_2;

import com.albelix.v2.cart.ui.CartScreenKt;
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendChartKt;
import com.albelix.v2.sessionDetail.subviews.SessionDetailViewsKt;

import f2.e0_2;

import kotlin.Unit;

import t1.u1_2;

import app.theme.TypefaceProvider;

public final class IconAndTextLambda implements en.e {
    /**
     * Selects the branch in invoke; any value other than 0 to 6 falls through to the default close
     * icon.
     */
    public final int $r8$classId;
    public final long $tint;
    /**
     * Takes the id first; the other constructor takes the tint first and needs an extra unused int
     * so that the two signatures differ.
     */
    public IconAndTextLambda(int $r8$classId, long $tint) {
        this.$r8$classId = $r8$classId;
        this.$tint = $tint;
    }
    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        // Each case casts p0 to its own composer type and reads p1 as an int, but only the icon
        // and text branches use that int.
        switch (this.$r8$classId) {
            case 0: {
                Composer it = (Composer)p0;
                ((java.lang.Integer)p1).intValue();
                // RecomposeScopeImplKt.updateChangedFlags(1) passes a forced recomposition with no other changed bits.
                ExpandableScheduleStatusCardKt.drawStatusDot(this.$tint, it, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 1: {
                y_2 composer = (y_2)p0;
                int flags = ((java.lang.Integer)p1).intValue();
                // This is false only when the low two bits are exactly 2. For example, flags 2
                // gives false, while flags 0 or 3 gives true. That result and bit 0 are passed to
                // S.
                boolean changed = (flags & 3) != 2;
                if (!composer.S(flags & 1, changed)) {
                    // When S returns false, the branch calls U() and draws nothing.
                    composer.U();
                    return Unit.INSTANCE;
                }
                int traceState = b0_2.a;
                // Draws the trash icon at size 20 in $tint, with the fixed text "Remove" as its
                // content description.
                u5_2.Icon_ww6aTOc_3(r1.f_2.painterResource(com.albelix.lambethcouncil.R.drawable.trash, composer, 6), "Remove", androidx.compose.foundation.layout.g_2.size_3ABfNKs(Modifier.Companion, (float)20), this.$tint, composer, 432, 0);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer it = (Composer)p0;
                ((java.lang.Integer)p1).intValue();
                // Like case 0, passes the tint with only the lowest changed bit set.
                CartScreenKt.dashedDivider(this.$tint, it, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 3: {
                y_2 composer = (y_2)p0;
                int flags = ((java.lang.Integer)p1).intValue();
                boolean changed = (flags & 3) != 2;
                if (!composer.S(flags & 1, changed)) {
                    composer.U();
                    return Unit.INSTANCE;
                }
                int traceState = b0_2.a;
                // Touches TypefaceProvider.INSTANCE and discards the result; the font family below
                // is built directly from the resource.
                TypefaceProvider.INSTANCE.getClass();
                FontFamily manrope = a0_2.FontFamily(h0_2.a(com.albelix.lambethcouncil.R.font.manrope_medium_file));
                // Both 12 and 16 go through e0_2.d and become the text style's size and line
                // height.
                long fontSize = e0_2.d(12);
                FontWeight medium = FontWeight.Companion.getMedium();
                long lineHeight = e0_2.d(16);
                u1_2 textStyle = new u1_2(0L, fontSize, medium, manrope, 0L, 0, 0, lineHeight, 16646105);
                // Draws a fixed sample address in $tint using the style above; most other
                // parameters are left null, zero or false.
                nd_2.Text_Nvy7gAk("me@mail.com", null, this.$tint, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 131066);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer it = (Composer)p0;
                ((java.lang.Integer)p1).intValue();
                // Same pattern as cases 0 and 2, applied to the occupancy chart's live dot.
                OccupancyTrendChartKt.LiveDot(this.$tint, it, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer it = (Composer)p0;
                ((java.lang.Integer)p1).intValue();
                // Same pattern, applied to the session detail colour swatch.
                SessionDetailViewsKt.ColorSwatch(this.$tint, it, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 6: {
                y_2 composer = (y_2)p0;
                int flags = ((java.lang.Integer)p1).intValue();
                boolean changed = (flags & 3) != 2;
                if (!composer.S(flags & 1, changed)) {
                    composer.U();
                    return Unit.INSTANCE;
                }
                int traceState = b0_2.a;
                // Draws the back icon at size 18, with its content description taken from the back
                // string resource.
                u5_2.Icon_ww6aTOc_3(r1.f_2.painterResource(com.albelix.lambethcouncil.R.drawable.mfa_ui_back, composer, 6), r1.i_2.stringResource(com.albelix.lambethcouncil.R.string.back, composer, 6), androidx.compose.foundation.layout.g_2.size_3ABfNKs(Modifier.Companion, (float)18), this.$tint, composer, 384, 0);
                return Unit.INSTANCE;
            }
            default: {
                y_2 composer = (y_2)p0;
                int flags = ((java.lang.Integer)p1).intValue();
                boolean changed = (flags & 3) != 2;
                if (!composer.S(flags & 1, changed)) {
                    composer.U();
                    return Unit.INSTANCE;
                }
                int traceState = b0_2.a;
                // Reached for id 7 or any other unmatched id; draws the close icon at size 16,
                // labelled by the dismiss string resource.
                u5_2.Icon_ww6aTOc_3(r1.f_2.painterResource(com.albelix.lambethcouncil.R.drawable.ic_v2_close, composer, 6), r1.i_2.stringResource(com.albelix.lambethcouncil.R.string.dismiss, composer, 6), androidx.compose.foundation.layout.g_2.size_3ABfNKs(Modifier.Companion, (float)16), this.$tint, composer, 384, 0);
                return Unit.INSTANCE;
            }
        }
    }
    // The middle argument is ignored; it only sets this overload apart
    public IconAndTextLambda(long $tint, int overloadMarker, int $r8$classId) {
        this.$r8$classId = $r8$classId;
        this.$tint = $tint;
    }
}
