/*
 * Restarts the MFANavigationBar_cE_mTA8 composable. It holds every argument of one call and
 * repeats that call with the composer passed to invoke. Fields go back in their constructor order,
 * so the String held in $items comes first and the List held in $enabled comes seventh.
 */
package app.mfa.navigation;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.w_2;
import androidx.compose.ui.d0_2;
import androidx.compose.ui.graphics.d1_2;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigationBarContent implements Function2 {
        public final int $changed;
        public final int $changed1;
        public final int $changed2;
        public final d1_2 $config;
        public final List $enabled;
        public final String $items;
        public final d0_2 $modifier;
        public final boolean $shape;
        public final boolean $title;
        public final Function0 $visible;

        public NavigationBarContent(String str, Function0 callback, d0_2 modifier, boolean z, boolean z2, d1_2 roundedCornerShape, List list, int i, int i2, int i3) {
            $items = str;
            $visible = callback;
            $modifier = modifier;
            $shape = z;
            $title = z2;
            $config = roundedCornerShape;
            $enabled = list;
            $changed = i;
            $changed1 = i2;
            $changed2 = i3;
        }

        @Override
        public final Object invoke(Object o, Object o1) {
            w_2 composer = (w_2) o;
            ((Integer) o1).intValue();
            // Here $changed1 is the word that gets bit 0 before updateChangedFlags, so 4 becomes
            // 5. $changed sits before the composer as an ordinary argument, and $changed2 passes
            // through unchanged.
            int changed = RecomposeScopeImplKt.updateChangedFlags($changed1 | 1);
            MfaNavigationBarKt.MFANavigationBar_cE_mTA8($items, $visible, $modifier, $shape, $title, $config, $enabled, $changed, composer, changed, $changed2);
            return Unit.INSTANCE;
        }
    }
