/*
 * Draws a full-width dashed horizontal line as a Compose composable. MFADivider_rH6VFVk builds a
 * change mask in $dirty with one slot per parameter and fills in defaults for the parameters
 * flagged in defaultFlags. It then draws through a Canvas whose draw callback is a remembered
 * DividerDrawer. When the group ends, it registers an MFADividerRenderer so the same call can be
 * replayed with the stored values.
 */
package app.compose.divider;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.PathEffect;
import androidx.compose.ui.graphics.ColorKt;

import app.theme.ThemeManager;
import app.theme.ThemePalette;
import app.util.StringUtils;

import kotlin.jvm.functions.Function1;

public abstract class MFADividerComponent {
    /**
     * defaultFlags bits 1, 2, 4, 8, 16 and 32 mark modifier, color, dashLength, gapLength, height
     * and strokeWidth as not supplied. In $dirty each parameter has its own slot, with masks 6,
     * 48, 384, 3072, 24576 and 196608; a defaulted slot gets both of its bits.
     */
    public static final void MFADivider_rH6VFVk(Modifier modifier, long color, float dashLength, float gapLength, float height, float strokeWidth, Composer $composer, int $changed, int defaultFlags) {
        Composer $composer2 = $composer.startRestartGroup(-1731669524);
        int modifierDefault = defaultFlags & 1;
        int $dirty;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty = $changed | 6;
            modifier2 = modifier;
        } else if (($changed & 6) == 0) {
            modifier2 = modifier;
            $dirty = ($composer2.changed(modifier) ? 4 : 2) | $changed;
        } else {
            modifier2 = modifier;
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            int colorChanged;
            if ((defaultFlags & 2) == 0 && ((ComposerImpl) $composer2).g(color)) {
                colorChanged = 32;
            } else {
                colorChanged = 16;
            }
            $dirty |= colorChanged;
        }
        int dashDefault = defaultFlags & 4;
        if (dashDefault != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= ((ComposerImpl) $composer2).e(dashLength) ? 256 : 128;
        }
        int gapDefault = defaultFlags & 8;
        if (gapDefault != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= ((ComposerImpl) $composer2).e(gapLength) ? 2048 : 1024;
        }
        int heightDefault = defaultFlags & 16;
        if (heightDefault != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= ((ComposerImpl) $composer2).e(height) ? 16384 : 8192;
        }
        int strokeDefault = defaultFlags & 32;
        if (strokeDefault != 0) {
            $dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            $dirty |= ((ComposerImpl) $composer2).e(strokeWidth) ? 131072 : 65536;
        }
        // False only when bit 0 is clear and every slot holds its lower value (2, 16, 128, 1024,
        // 8192, 65536) or a default. For example, with every parameter defaulted and bit 0 of
        // $changed clear, the masked value is 74898.
        boolean shouldExecute = (74899 & $dirty) != 74898;
        ComposerImpl composerImpl = (ComposerImpl) $composer2;
        if (composerImpl.S($dirty & 1, shouldExecute)) {
            composerImpl.X();
            if (($changed & 1) != 0 && !composerImpl.E()) {
                composerImpl.U();
                if ((defaultFlags & 2) != 0) {
                    $dirty &= ~112;
                }
            } else {
                // Defaults are resolved only in this branch; the branch above keeps the values
                // passed in.
                if (modifierDefault != 0) {
                    modifier2 = Modifier.Companion;
                }
                if ((defaultFlags & 2) != 0) {
                    // Dark mode takes the divider color from StringUtils and light mode takes the
                    // palette's tint-and-shade color. The color slot, mask 112, is then cleared in
                    // $dirty.
                    int stable = b0_2.a;
                    // Default color comes from the current theme
                    ThemePalette theme = ThemeManager.getTheme();
                    if (ThemeManager.darkMode) {
                        color = StringUtils.dividerColor(theme);
                    } else {
                        color = ColorKt.Color(theme.getTintAndShade().getColor());
                    }
                    $dirty &= ~112;
                }
                // Defaults give a dash of 6, a gap of 8, height 1 and stroke width 1.
                if (dashDefault != 0) {
                    dashLength = 6.0F;
                }
                if (gapDefault != 0) {
                    gapLength = 8.0F;
                }
                if (heightDefault != 0) {
                    height = 1;
                }
                if (strokeDefault != 0) {
                    strokeWidth = 1;
                }
            }
            composerImpl.u();
            int stable = b0_2.a;
            // The interval array alternates on and off lengths starting at phase 0, so the
            // defaults repeat 6 drawn, then 8 empty.
            PathEffect pathEffect = PathEffect.Companion.dashPathEffect(new float[]{dashLength, gapLength}, 0.0F);
            Modifier modifier3 = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(modifier2, 1.0F), height);
            // A new DividerDrawer is built when the stroke slot reads 131072, when the color check
            // passes, when the path effect instance differs, or when nothing is remembered yet;
            // otherwise the remembered one is reused.
            boolean shouldUpdateDrawer = (($dirty & 458752) == 131072)
                    | ((($dirty & 112) ^ 48) > 32 && composerImpl.g(color) || ($dirty & 48) == 32)
                    | composerImpl.changedInstance(pathEffect);
            Object drawer = composerImpl.rememberedValue();
            if (shouldUpdateDrawer || drawer == Composer.Companion.getEmpty()) {
                drawer = new DividerDrawer(color, strokeWidth, pathEffect);
                composerImpl.updateRememberedValue(drawer);
            }
            CanvasKt.Canvas(modifier3, (Function1) drawer, composerImpl, 0);
        } else {
            composerImpl.U();
        }
        // The replay lambda receives the values as they stand after default resolution, plus the
        // original $changed and defaultFlags.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MFADividerRenderer(modifier2, color, dashLength, gapLength, height, strokeWidth, $changed, defaultFlags));
        }
    }
}
