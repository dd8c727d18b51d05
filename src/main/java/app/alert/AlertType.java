/*
 * Defines three alert kinds, each mapped to an icon, an icon tint and a full MfaAlertStyle drawn
 * from the current theme. DefaultIcon is a restartable composable that draws the kind's icon at
 * size 36 with its tint. primaryButtonStyle and secondaryButtonStyle rebuild the style on each
 * call and copy its button colors into an AlertButtonStyle. Each per-kind switch throws if a
 * constant has no branch.
 */
package app.alert;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.a4_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.g1_2;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.theme.ThemeManager;
import app.theme.ThemePalette;

import lang.NoWhenBranchMatchedException;
import kotlin.Unit;

public enum AlertType {
    Success,
    Error,
    Warning;

    /**
     * Built once from values() when the class is initialized, so getEntries returns the same
     * object every time.
     */
    private static final enums.EnumEntries $ENTRIES = enums.EnumEntriesKt.enumEntries(values());

    public static enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final ImageVector iconImageVector(
            androidx.compose.runtime.Composer $composer, int $changed) {
        ImageVector vector;
        switch (this) {
            case Success:
                vector = vectors.CheckCircleKt.getCheckCircle(icons.IconSet.INSTANCE);
                break;
            case Error:
                vector = vectors.ErrorOutlineKt.getErrorOutline(icons.IconSet.INSTANCE);
                break;
            case Warning:
                vector = vectors.WarningAmberKt.getWarningAmber(icons.IconSet.INSTANCE);
                break;
            default:
                throw new NoWhenBranchMatchedException(0);
        }
        return vector;
    }

    /**
     * Success and Error read the secondary palette, and Warning reads the status palette's warning
     * color, each converted by g1_2.a.
     */
    public final long iconTint_WaAFU9c(androidx.compose.runtime.Composer $composer, int $changed) {
        ThemePalette theme = ThemeManager.getTheme();
        long tint;
        switch (this) {
            case Success:
                tint = g1_2.a(theme.getSecondary().getSuccess());
                break;
            case Error:
                tint = g1_2.a(theme.getSecondary().getAlert());
                break;
            case Warning:
                tint = g1_2.a(theme.getStatus().getWarning().color);
                break;
            default:
                throw new NoWhenBranchMatchedException(0);
        }
        return tint;
    }

    public final void DefaultIcon(
            Modifier modifier,
            androidx.compose.runtime.Composer $composer,
            int $changed,
            int $changed1) {
        androidx.compose.runtime.Composer $composer2 = $composer.startRestartGroup(-1839241394);
        // Bit 1 of $changed1 means the caller left modifier out, so Modifier.Companion is used in
        // its place.
        int trueChanged = $changed1 & 1;
        int flags;
        // When modifier is defaulted, its slot is marked 6 and no change check runs. Otherwise, if
        // the caller left bits 0x6 empty, composer.changed(modifier) records 4 for changed or 2
        // for unchanged.
        if (trueChanged != 0) {
            flags = $changed | 6;
        } else if (($changed & 6) == 0) {
            flags = $changed | ($composer2.changed(modifier) ? 4 : 2);
        } else {
            flags = $changed;
        }
        // The receiver's slot is bits 0x30. When the caller left it empty, it gets 32 or 16 from
        // the composer's check on ordinal().
        if (($changed & 0x30) == 0) {
            flags |= ((ComposerImpl) $composer2).f(ordinal())
                    ? 32
                    : 16;
        }
        // Mask 0x13 covers bit 1 and the low bit of each slot pair. Only the value 18 (2 + 16,
        // with bit 1 clear) makes dirty false. For example, flags 18 gives false, and flags 20
        // (modifier changed) gives true.
        boolean dirty = ((flags & 0x13) != 18);
        // Modifier actually used, captured by the restart lambda
        Modifier iconModifier;
        // iconModifier is assigned exactly once on each path, which lets the restart lambda
        // capture it.
        if (((ComposerImpl) $composer2).S(flags & 1, dirty)) {
            if (trueChanged != 0) {
                iconModifier = Modifier.Companion;
            } else {
                iconModifier = modifier;
            }
            // flags >> 3 & 0xe moves the receiver slot into the first-slot position the callees
            // read, so flags 32 becomes 4.
            ImageVector vector = iconImageVector(
                    $composer2, flags >> 3 & 0xe);
            long tint = iconTint_WaAFU9c(
                    $composer2, flags >> 3 & 0xe);
            IconKt.Icon_ww6aTOc(
                    vector,
                    null,
                    SizeKt.size_3ABfNKs(iconModifier, 36),
                    tint,
                    $composer2,
                    0x30,
                    0);
        } else {
            ((ComposerImpl) $composer2).U();
            // On the skip path the passed modifier is kept as is. Because $changed1 is replayed
            // too, a defaulted modifier is still replaced on restart.
            iconModifier = modifier;
        }
        ScopeUpdateScope scope = ((ComposerImpl) $composer2).endRestartGroup();
        if (scope != null) {
            // The replay ORs 1 into $changed before a4_2.a and passes $changed1 unchanged.
            scope.updateScope((_composer, _changed) -> {
                DefaultIcon(
                        iconModifier,
                        (androidx.compose.runtime.Composer) _composer,
                        a4_2.a($changed | 1),
                        $changed1);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Each branch opens a group with its own key via a0 and closes it with t(false) before break.
     * In between, it gets the style from AlertStyleDefaults, with zeros as placeholders for the
     * defaulted fields.
     */
    public final MfaAlertStyle style(
            androidx.compose.runtime.Composer $composer, int $changed) {
        ThemePalette theme = ThemeManager.getTheme();
        MfaAlertStyle style;
        switch (this) {
            case Success: {
                ComposerImpl c = (ComposerImpl) $composer;
                c.a0(-1435898618);
                Color successPrimaryValue = new Color(g1_2.a(theme.getSecondary().getSuccess()));
                long textColor = util.ThemeColors.buttonTextColor(theme);
                Color secondaryBoxed = new Color(g1_2.a(theme.getSecondary().getSuccessVariant()));
                // Mask 831 defaults everything except both primary button values and the extra
                // color. So the success color becomes the primary background, the theme button
                // text color becomes its text, and the success variant becomes the extra color.
                style = AlertStyleDefaults.INSTANCE.style_eMJc_6o(
                        0, 0, 0, 0, 0, 0,
                        successPrimaryValue, textColor,
                        0, 0, secondaryBoxed,
                        c, 0, 48, 831);
                c.t(false);
                break;
            }
            case Error: {
                ComposerImpl w = (ComposerImpl) $composer;
                w.a0(-1435888363);
                long errorColor = g1_2.a(theme.getSecondary().getAlert());
                long tintColor = util.ThemeColors.alertButtonTextColor(theme);
                Color alertBoxed = new Color(g1_2.a(theme.getSecondary().getAlertVariant()));
                // Mask 319 also leaves 0x200 clear, so tintColor becomes the secondary text. The
                // primary background stays null, errorColor becomes the primary text, and the
                // alert variant becomes the extra color.
                style = AlertStyleDefaults.INSTANCE.style_eMJc_6o(
                        0, 0, 0, 0, 0, 0, null, errorColor,
                        0, tintColor, alertBoxed, w, 1572864,
                        48, 319);
                w.t(false);
                break;
            }
            case Warning: {
                ComposerImpl z = (ComposerImpl) $composer;
                z.a0(-1435876632);
                Color warningPrimaryValue = new Color(g1_2.a(theme.getStatus().getWarning().color));
                long warningText = util.ThemeColors.buttonTextColor(theme);
                Color secondaryBoxed = new Color(g1_2.a(theme.getStatus().getWarning().variant));
                // Uses the same mask as Success, with the warning color and its variant in the
                // same positions.
                style = AlertStyleDefaults.INSTANCE.style_eMJc_6o(
                        0, 0, 0, 0, 0, 0,
                        warningPrimaryValue, warningText,
                        0, 0, secondaryBoxed,
                        z, 0, 48, 831);
                z.t(false);
                break;
            }
            default:
                // Throws the value returned by a helper that receives the composer and the group
                // key.
                throw composeutil.GroupExceptions.noWhenBranch((ComposerImpl) $composer, -1435899593, false);
        }
        return style;
    }

    public final AlertButtonStyle primaryButtonStyle(
            androidx.compose.runtime.Composer $composer, int $changed) {
        // Only the receiver's slot bits 0xe are passed on, and the full style is rebuilt on every
        // call.
        MfaAlertStyle style = style(
                $composer, $changed & 0xe);
        long foreground = style.primaryButtonTextColor;
        Color background = style.getPrimaryButtonBackgroundColor_QN2ZGVo();
        long value;
        // A null background falls back to Color.h. Error always takes this path because its style
        // keeps the primary background null.
        if (background != null) {
            value = background.a;
        } else {
            value = Color.h;
        }
        long finalValue = value;
        AlertButtonStyle buttonStyle =
                new AlertButtonStyle(foreground, finalValue);
        return buttonStyle;
    }

    public final AlertButtonStyle secondaryButtonStyle(
            androidx.compose.runtime.Composer $composer, int $changed) {
        MfaAlertStyle style = style(
                $composer, $changed & 0xe);
        // Both colors are plain longs, so no null check is needed. With masks 831 and 319 the
        // background always comes from the bit 0x100 default.
        AlertButtonStyle buttonStyle =
                new AlertButtonStyle(
                        style.secondaryButtonTextColor,
                        style.secondaryButtonBackgroundColor);
        return buttonStyle;
    }
}
