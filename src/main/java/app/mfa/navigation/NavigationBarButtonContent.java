/*
 * Restarts the MFANavigationBarButton_au3_HiA composable. It holds every argument of one call and
 * repeats that call with the composer passed to invoke. Each field goes back in the position of
 * the constructor parameter it came from.
 */
package app.mfa.navigation;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.w_2;
import androidx.compose.ui.d0_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigationBarButtonContent implements Function2 {
        public final int $changed;
        public final int $changed1;
        public final String $contentDescription;
        public final boolean $enabled;
        public final float $elevation;
        public final androidx.compose.ui.graphics.painter.e $icon;
        public final String $label;
        public final d0_2 $modifier;
        public final Function0 $visible;

        public NavigationBarButtonContent(Function0 callback, androidx.compose.ui.graphics.painter.e eVar, String str, d0_2 modifier, boolean z, String str2, float f, int i, int i2) {
            $visible = callback;
            $icon = eVar;
            $label = str;
            $modifier = modifier;
            $enabled = z;
            $contentDescription = str2;
            $elevation = f;
            $changed = i;
            $changed1 = i2;
        }

        @Override
        public final Object invoke(Object o, Object o1) {
            w_2 composer = (w_2) o;
            ((Integer) o1).intValue();
            // Only $changed gets bit 0 set before updateChangedFlags, so 6 becomes 7; $changed1
            // passes through unchanged, and the Integer argument is only unboxed.
            int changed = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
            MfaNavigationBarButtonKt.MFANavigationBarButton_au3_HiA($visible, $icon, $label, $modifier, $enabled, $contentDescription, $elevation, composer, changed, $changed1);
            return Unit.INSTANCE;
        }
    }
