/*
 * Resolves one tint and five shade colours from a DarkTheme's _dm resources or a LightTheme's
 * plain ones into final fields, which the TintAndShadePalette getters return. The variant switch
 * in each getter returns the same field for both themes.
 */
package app.theme;

import com.albelix.lambethcouncil.R;

public final class TintAndShadeColors implements TintAndShadePalette {

    public final int tint01;
    public final int shade02;
    public final int shade01;
    public final int shade04;
    public final int shade03;
    public final int shade05;

    /**
     * 0 for DarkTheme, 1 for LightTheme; assigned once per constructor.
     */
    public final int variant;

    /**
     * Looks up each resource through DarkTheme.resolveColor; each shade field takes the resource
     * of the same number, shade01 from shade01 and so on.
     */
    public TintAndShadeColors(DarkTheme t) {
        variant = 0;
        tint01 = DarkTheme.resolveColor(t, R.color.colors_tint_and_shade_tint01_dm);
        DarkTheme.resolveColor(t, R.color.colors_tint_and_shade_tint02_dm);
        shade01 = DarkTheme.resolveColor(t, R.color.colors_tint_and_shade_shade01_dm);
        shade02 = DarkTheme.resolveColor(t, R.color.colors_tint_and_shade_shade02_dm);
        shade03 = DarkTheme.resolveColor(t, R.color.colors_tint_and_shade_shade03_dm);
        shade04 = DarkTheme.resolveColor(t, R.color.colors_tint_and_shade_shade04_dm);
        shade05 = DarkTheme.resolveColor(t, R.color.colors_tint_and_shade_shade05_dm);
    }

    /**
     * Mirror of the dark constructor using LightTheme.resolveColor and the unsuffixed resource
     * names.
     */
    public TintAndShadeColors(LightTheme t) {
        variant = 1;
        tint01 = LightTheme.resolveColor(t, R.color.colors_tint_and_shade_tint01);
        LightTheme.resolveColor(t, R.color.colors_tint_and_shade_tint02);
        shade01 = LightTheme.resolveColor(t, R.color.colors_tint_and_shade_shade01);
        shade02 = LightTheme.resolveColor(t, R.color.colors_tint_and_shade_shade02);
        shade03 = LightTheme.resolveColor(t, R.color.colors_tint_and_shade_shade03);
        shade04 = LightTheme.resolveColor(t, R.color.colors_tint_and_shade_shade04);
        shade05 = LightTheme.resolveColor(t, R.color.colors_tint_and_shade_shade05);
    }

    /**
     * Getters are declared out of numeric order; each maps to the field of the same number.
     */
    @Override
    public int getShade02() {
        switch (variant) {
            case 0: return shade02;
            case 1:
            default: return shade02;
        }
    }

    @Override
    public int getShade01() {
        switch (variant) {
            case 0: return shade01;
            case 1:
            default: return shade01;
        }
    }

    @Override
    public int getShade04() {
        switch (variant) {
            case 0: return shade04;
            case 1:
            default: return shade04;
        }
    }

    @Override
    public int getShade03() {
        switch (variant) {
            case 0: return shade03;
            case 1:
            default: return shade03;
        }
    }

    /**
     * Tint 01 is the only tint field this class stores.
     */
    @Override
    public int getTint01() {
        switch (variant) {
            case 0: return tint01;
            case 1:
            default: return tint01;
        }
    }

    /**
     * Shade 05 as resolved at construction for this theme.
     */
    @Override
    public int getShade05() {
        switch (variant) {
            case 0: return shade05;
            case 1:
            default: return shade05;
        }
    }
}
