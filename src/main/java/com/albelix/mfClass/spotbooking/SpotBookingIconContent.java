/*
 * Draws one of several clickable icon controls inside a Compose composition, with the kind of
 * control fixed by variant and the same onClick handed to it. invoke receives the Composer and a
 * changed-flag integer from Compose and tests the low two bits of that integer before it draws
 * anything. Variant 0 draws an IconButton with SpotBookingComposables content, and variant 1 draws
 * one with LoginUiComposables content. Variants 2 to 5 draw an MFABackButton, and any other value
 * draws a circular IconButton with ParticipantComposables content.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.foundation.z_2;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.d1_2;

import com.albelix.v2.login.ui.LoginUiComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.auth.MFABackButtonKt;
import participants.ParticipantComposables;
import shapes.ShapeTokens;

public final class SpotBookingIconContent implements Function2 {
    /**
     * Fixed at construction; the values 2, 3, 4 and 5 all give the same output.
     */
    public final int variant;
    /**
     * Passed unchanged to whichever button is drawn, so it runs when that button is clicked.
     */
    public final Function0 onClick;

    public SpotBookingIconContent(int variant, Function0 onClick) {
        this.variant = variant;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        boolean z = false;
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException if the flag argument is null, and the casts throw
        // ClassCastException if the Composer is not a ComposerImpl.
        int intValue = (Integer) obj2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        switch (i) {
            case 0:
                // The test gets bit 0 of the flags and whether the low two bits differ from 2.
                // Flags of 2 give false and flags of 3 give true; when the test is false, the else
                // branch draws no button.
                if (composerImpl.S(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    int i2 = b0_2.a;
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, SpotBookingComposables.INSTANCE.getLambda$1307219219$app_release(), composerImpl, 1572864, 62);
                    break;
                } else {
                    composerImpl.U();
                    break;
                }
            case 1:
                if (composerImpl.S(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    int i3 = b0_2.a;
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, LoginUiComposables.INSTANCE.getLambda$1342919797$app_release(), composerImpl, 1572864, 62);
                    break;
                } else {
                    composerImpl.U();
                    break;
                }
            // Cases 2 to 5 build the same modifier and call MFABackButton with the same arguments.
            case 2:
                if (composerImpl.S(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    int i4 = b0_2.a;
                    Modifier modifier = PaddingKt.d(Modifier.Companion, 12, 0.0f, 0.0f, 0.0f, 14);
                    MFABackButtonKt.MFABackButton(this.onClick, modifier, false, composerImpl, 48, 4);
                    break;
                } else {
                    composerImpl.U();
                    break;
                }
            case 3:
                if (composerImpl.S(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    int i5 = b0_2.a;
                    Modifier modifier2 = PaddingKt.d(Modifier.Companion, 12, 0.0f, 0.0f, 0.0f, 14);
                    MFABackButtonKt.MFABackButton(this.onClick, modifier2, false, composerImpl, 48, 4);
                    break;
                } else {
                    composerImpl.U();
                    break;
                }
            case 4:
                if (composerImpl.S(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    int i6 = b0_2.a;
                    Modifier modifier3 = PaddingKt.d(Modifier.Companion, 12, 0.0f, 0.0f, 0.0f, 14);
                    MFABackButtonKt.MFABackButton(this.onClick, modifier3, false, composerImpl, 48, 4);
                    break;
                } else {
                    composerImpl.U();
                    break;
                }
            case 5:
                if (composerImpl.S(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    int i7 = b0_2.a;
                    Modifier modifier4 = PaddingKt.d(Modifier.Companion, 12, 0.0f, 0.0f, 0.0f, 14);
                    MFABackButtonKt.MFABackButton(this.onClick, modifier4, false, composerImpl, 48, 4);
                    break;
                } else {
                    composerImpl.U();
                    break;
                }
            default:
                if (composerImpl.S(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    int i8 = b0_2.a;
                    // The default button gets 16 dp of padding, a 40 dp size and a circle clip, in
                    // that order. Because of that order, the clip applies to the sized area inside
                    // the padding.
                    Modifier clippedModifier = ClipKt.clip(SizeKt.size_3ABfNKs(PaddingKt.padding_3ABfNKs(Modifier.Companion, 16), 40), ShapeTokens.getCircleShape());
                    d1_2.Companion.getClass();
                    Modifier backgroundModifier = z_2.a(clippedModifier, d1_2.a(0.8f, d1_2.b));
                    // Unlike cases 0 and 1, this call passes a modifier instead of null, so the
                    // background and circle shape reach the button.
                    IconButtonKt.IconButton(this.onClick, backgroundModifier, false, null, null, null, ParticipantComposables.INSTANCE.getLambda$_1821353613$app_release(), composerImpl, 1572864, 60);
                    break;
                } else {
                    composerImpl.U();
                    break;
                }
        }
        // Each branch returns Unit, whether or not it drew a button.
        return Unit.INSTANCE;
    }
}
