/*
 * Renders one part of a club option for Compose. It is invoked with a composer and an int of
 * flags, and draws either the capitalized title text or a 22-unit icon for the option's type,
 * chosen by the variant fixed at construction. Both paths read the same ClubItem and return Unit.
 */
package com.albelix.mfmodules.presentation.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.h0_2;

import com.albelix.lambethcouncil.R;
import com.albelix.v2.utility.BookingSheet;

import kotlin.jvm.functions.Function2;

import units.TextUnitKt;

import app.mfa.navigation.ComposeUtils;
import app.theme.TypefaceProvider;

import clubs.ClubItem;

import kotlin.Unit;

import res.ColorResources_androidKt;
import res.PainterResources_androidKt;

public final class ClubItemContent implements Function2 {
    /**
     * Source of both the title text and the type value used to pick the icon.
     */
    public final ClubItem clubItem;
    /**
     * 0 selects the title. Every other value, negative ones included, selects the icon.
     */
    public final int variant;



    @Override
    public final Object invoke(Object p0, Object p1) {

        switch (this.variant) {
            case 0:
                return titleContent(p0, p1);
            default:
                return iconContent(p0, p1);
        }

    }

    public ClubItemContent(ClubItem clubItem, int variant) {
        this.variant = variant;
        this.clubItem = clubItem;
    }

    // Title text of the club option, capitalized.
    private Object titleContent(Object p0, Object p1)
    {
        ComposerImpl composer = (ComposerImpl) p0;
        int flags = (Integer) p1;

        boolean shouldCompose = true;
        // shouldCompose is cleared only when the two low flag bits are exactly 2 (binary 10). For
        // example, flags 0 or 3 keep it true.
        if ((flags & 3) == 2) {
            shouldCompose = false;
        }

        if (composer.S(flags & 1, shouldCompose)) {

            int runtimeFlag = b0_2.a;
            String title = clubItem.getTitle();
            // A null title skips capitalization and falls through to the branch below that draws
            // no text.
            if (title != null) {
                title = BookingSheet.toCapitalized(title);
            }
            // This is checked again after capitalization, so a null from either getTitle or
            // toCapitalized leaves the slot empty. Each branch passes its own key to a0 before the
            // shared t(false).
            if (title == null) {
                composer.a0(-1932064572);
            } else {
                composer.a0(-1932064571);
                long fontSize = TextUnitKt.d(14);
                long colorResource = ColorResources_androidKt.colorResource(R.color.colors_tint_and_shade_shade05, composer, 6);
                TypefaceProvider.INSTANCE.getClass();
                // The text is drawn in the shade05 tint colour with the Manrope semibold font
                // family. Every other styling argument stays at its default.
                TextKt.Text_Nvy7gAk(title, null, colorResource, null, fontSize, null, null, FontFamilyKt.FontFamily(h0_2.a(R.font.manrope_semibold_file)), 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 261994);
            }

            composer.t(false);

        } else
            composer.U();

        return Unit.INSTANCE;

    }

    // Icon matching the club option type.
    private Object iconContent(Object p0, Object p1)
    {
        Painter painterResource;
        ComposerImpl composer = (ComposerImpl) p0;
        int flags = (Integer) p1;

        boolean shouldCompose = true;
        if ((flags & 3) == 2) {
            shouldCompose = false;
        }
        if (composer.S(flags & 1, shouldCompose)) {

            int runtimeFlag = b0_2.a;
            // Each handled type opens its own a0 key and closes it with t(false) right after
            // loading its drawable: ALL_CLUB uses the location icon and SELECTED_CLUB uses the
            // plain heart.
            switch (clubItem.getValue()){
                case ALL_CLUB:
                    composer.a0( -725161117);
                     painterResource = PainterResources_androidKt.painterResource(R.drawable.ic_location, composer, 6);
                    composer.t(false);
                    break;
                case SELECTED_CLUB:
                    composer.a0(-725158490);
                     painterResource = PainterResources_androidKt.painterResource(R.drawable.ic_heart_plain, composer, 6);
                    composer.t(false);
                    break;

                default:
                    // Any club type other than ALL_CLUB and SELECTED_CLUB ends here by throwing
                    // whatever ComposeUtils.writeFlags returns, so a new type needs its own case
                    // above.
                    throw ComposeUtils.writeFlags(composer, -725162607, false);
            }

            // A null content description gives the icon no accessibility label of its own.
            String str= null;

            Modifier modifier = SizeKt.size_3ABfNKs(Modifier.Companion, 22);

            Color.Companion.getClass();
            IconKt.Icon_ww6aTOc_3(painterResource, str, modifier, Color.i, composer, 3504, 0);

        }
        else
            composer.U();

        return Unit.INSTANCE;

    }
}
