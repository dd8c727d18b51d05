/*
 * Shows a 22-unit check icon labelled "Selected" when the flag given at construction is true, and
 * draws nothing otherwise. It is invoked as a composable lambda with a composer and an int of
 * flags.
 */
package com.albelix.mfmodules.presentation.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;

import com.albelix.lambethcouncil.R;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import res.PainterResources_androidKt;

public final class SelectedCheckIcon implements Function2 {
    public final boolean selected;

    public SelectedCheckIcon(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object p0, Object p1) 
    {
        ComposerImpl composableLambdaImpl = (ComposerImpl) p0;
        int flags = (Integer) p1;
        boolean shouldCompose = true;
        // shouldCompose is cleared only when the two low flag bits are exactly 2. That value and
        // flags & 1 are passed to S.
        if ((flags & 3) == 2) {
            shouldCompose = false;
        }
        if (composableLambdaImpl.S(flags & 1, shouldCompose)) {

            int runtimeFlag = b0_2.a;
            // Both branches open an a0 key and close it with t(false), so the call sequence stays
            // balanced whether or not the icon appears.
            if (this.selected) {
                composableLambdaImpl.a0(1883859108);

                Painter painterResource2 = PainterResources_androidKt.painterResource(R.drawable.ic_outlined_check_back_border, composableLambdaImpl, 6);
                Modifier.Companion companion = Modifier.Companion;

                Modifier modifier = SizeKt.size_3ABfNKs(companion, 22);

                Color.Companion.getClass();
                // "Selected" is the content description, giving screen readers text for the check
                // mark.
                IconKt.Icon_ww6aTOc_3(painterResource2, "Selected", modifier, Color.i, composableLambdaImpl, 3504, 0);

                composableLambdaImpl.t(false);
            } else {
                composableLambdaImpl.a0(1878115211);

                composableLambdaImpl.t(false);
            }

        }
        else
            composableLambdaImpl.U();

        return Unit.INSTANCE;
    }
}
