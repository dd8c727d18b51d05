/*
 * Renders one of four small pieces of label content from a stored text and colour, picked by an
 * integer fixed at construction. Index 0 delegates to IconImage, 1 draws a 20-square close icon, 2
 * draws styled text, and any other value draws a padded label in medium weight. Cases 1 and onward
 * derive a changed flag from the low two bits of the int argument and emit content only when S
 * returns true, calling U otherwise.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.h0_2;

import app.theme.TypefaceProvider;

import com.albelix.lambethcouncil.R;

import f2.e0_2;

import kotlin.Unit;

import t1.u1_2;

public final class TextLabelContent implements en.e {
    // Selects which composable body invoke() renders.
    public final int Parent;
    public final String text;
    public final long color;

    /**
     * Always selects case 0 whatever i is, so this overload can only produce the IconImage form.
     */
    public TextLabelContent(int i, String text, long color) {
        this.Parent = 0;
        this.text = text;
        this.color = color;
    }

    /**
     * Uses i as the case index, and the byte only tells this overload apart from the other; any i
     * outside 0 to 2 selects the padded label.
     */
    public TextLabelContent(long color, byte ignored, String text, int i) {
        this.Parent = i;
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.Parent;
        boolean changed = false;
        switch (i) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                SpotBookingComposablesKt.IconImage(text, color, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                // changed is true unless the low two bits equal 2; for example an argument of 2
                // gives false, while 0, 1 and 3 give true.
                if ((((Number) p2).intValue() & 3) != 2) {
                    changed = true;
                }
                ComposerImpl iconComposer = (ComposerImpl) ((Composer) p1);
                // S receives the lowest bit of the argument together with changed; when it returns
                // false, only U runs and the icon call is skipped.
                if (iconComposer.S(1 & ((Integer) p2).intValue(), changed)) {
                    int traceFlag = b0_2.a;
                    ImageVector closeIcon = o0.b_2.getClose(m0.d_2.INSTANCE.getDefault());
                    Modifier modifier = SizeKt.size_3ABfNKs(Modifier.Companion, 20);
                    // The text becomes the icon's content description and the colour becomes its
                    // tint; 384 is the flag value handed to Icon.
                    IconKt.Icon_ww6aTOc(closeIcon, text, modifier, color, iconComposer, 384, 0);
                } else {
                    iconComposer.U();
                }
                return Unit.INSTANCE;
            case 2:
                if ((((Number) p2).intValue() & 3) != 2) {
                    changed = true;
                }
                ComposerImpl textComposer = (ComposerImpl) ((Composer) p1);
                if (textComposer.S(1 & ((Integer) p2).intValue(), changed)) {
                    int traceFlag = b0_2.a;
                    TypefaceProvider.INSTANCE.getClass();
                    // The font family is rebuilt from a single font resource on every pass through
                    // this branch; TypefaceProvider is touched only through getClass.
                    FontFamily fontFamily = FontFamilyKt.FontFamily(h0_2.a(R.font.manrope_medium_file));
                    long fontSize = e0_2.d(12);
                    long lineHeight = e0_2.d(16);
                    u1_2 textStyle = new u1_2(0L, fontSize, null, fontFamily, 0L, 0, 0, lineHeight, 16646109);
                    TextKt.Text_Nvy7gAk(text, null, color, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, textComposer, 0, 0, 131066);
                } else {
                    textComposer.U();
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) p2).intValue() & 3) != 2) {
                    changed = true;
                }
                ComposerImpl labelComposer = (ComposerImpl) ((Composer) p1);
                if (labelComposer.S(1 & ((Integer) p2).intValue(), changed)) {
                    int traceFlag = b0_2.a;
                    TypefaceProvider.INSTANCE.getClass();
                    FontFamily fontFamily = FontFamilyKt.FontFamily(h0_2.a(R.font.manrope_medium_file));
                    long fontSize = e0_2.d(12);
                    FontWeight medium = FontWeight.Companion.getMedium();
                    // Unlike case 2, this style adds medium weight, leaves the line height at 0L
                    // and uses a different final int.
                    u1_2 textStyle = new u1_2(0L, fontSize, medium, fontFamily, 0L, 0, 0, 0L, 16777177);
                    c2.y_2.Companion.getClass();
                    // Padding of 12 horizontally and 6 vertically, together with the alignment
                    // object, is what case 2 does not apply.
                    Modifier modifier = PaddingKt.padding_VpY3zN4(Modifier.Companion, 12, 6);
                    c2.y_2 textAlign = new c2.y_2(3);
                    TextKt.Text_Nvy7gAk(text, modifier, color, null, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, textStyle, labelComposer, 48, 0, 130040);
                } else {
                    labelComposer.U();
                }
                return Unit.INSTANCE;
        }
    }
}
