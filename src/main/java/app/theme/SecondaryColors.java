/*
 * Resolves the secondary palette's alert, success and info tints from colour resources of a
 * DarkTheme or LightTheme, using the _dm resource set for dark, and keeps them in final fields.
 * The getters read those fields directly; the variant switch returns the same field for either
 * theme.
 */
package app.theme;

import com.albelix.lambethcouncil.R;

public final class SecondaryColors implements SecondaryPalette {

    public final int infoTint02;
    public final int alertTint02;
    public final int alertTint01;
    public final int successTint01;
    public final int successTint02;
    public final int alert;
    public final int success;

    /**
     * 0 when built from DarkTheme, 1 from LightTheme; no getter's result depends on it.
     */
    public final int variant;

    /**
     * Reads the dark-mode resources, whose names end in _dm, through DarkTheme.resolveColor with
     * this theme.
     */
    public SecondaryColors(DarkTheme t) {
        variant = 0;
        DarkTheme.resolveColor(t, R.color.colors_secondary_info_dm);
        DarkTheme.resolveColor(t, R.color.colors_secondary_info_tint01_dm);
        infoTint02 = DarkTheme.resolveColor(t, R.color.colors_secondary_info_tint02_dm);
        alert = DarkTheme.resolveColor(t, R.color.colors_secondary_alert_dm);
        alertTint01 = DarkTheme.resolveColor(t, R.color.colors_secondary_alert_tint01_dm);
        alertTint02 = DarkTheme.resolveColor(t, R.color.colors_secondary_alert_tint02_dm);
        success = DarkTheme.resolveColor(t, R.color.colors_secondary_success_dm);
        successTint01 = DarkTheme.resolveColor(t, R.color.colors_secondary_success_tint01_dm);
        successTint02 = DarkTheme.resolveColor(t, R.color.colors_secondary_success_tint02_dm);
    }

    /**
     * Reads the same resource set without the _dm suffix through LightTheme.resolveColor.
     */
    public SecondaryColors(LightTheme t) {
        variant = 1;
        LightTheme.resolveColor(t, R.color.colors_secondary_info);
        LightTheme.resolveColor(t, R.color.colors_secondary_info_tint01);
        infoTint02 = LightTheme.resolveColor(t, R.color.colors_secondary_info_tint02);
        alert = LightTheme.resolveColor(t, R.color.colors_secondary_alert);
        alertTint01 = LightTheme.resolveColor(t, R.color.colors_secondary_alert_tint01);
        alertTint02 = LightTheme.resolveColor(t, R.color.colors_secondary_alert_tint02);
        success = LightTheme.resolveColor(t, R.color.colors_secondary_success);
        successTint01 = LightTheme.resolveColor(t, R.color.colors_secondary_success_tint01);
        successTint02 = LightTheme.resolveColor(t, R.color.colors_secondary_success_tint02);
    }

    /**
     * Info tint 02; SecondaryPalette has no plain info getter, so this is the only info colour it
     * exposes.
     */
    @Override
    public int getInfoTint02() {
        switch (variant) {
            case 0: return infoTint02;
            case 1:
            default: return infoTint02;
        }
    }

    /**
     * Alert tint 02, the shade alertTint() returns for my-bookings alert badges.
     */
    @Override
    public int getAlertTint02() {
        switch (variant) {
            case 0: return alertTint02;
            case 1:
            default: return alertTint02;
        }
    }

    @Override
    public int getAlertTint01() {
        switch (variant) {
            case 0: return alertTint01;
            case 1:
            default: return alertTint01;
        }
    }

    @Override
    public int getSuccessTint01() {
        switch (variant) {
            case 0: return successTint01;
            case 1:
            default: return successTint01;
        }
    }

    @Override
    public int getSuccessTint02() {
        switch (variant) {
            case 0: return successTint02;
            case 1:
            default: return successTint02;
        }
    }

    /**
     * The alert base colour; SecondaryPalette.alertTint maps to getAlertTint02, not to this.
     */
    @Override
    public int getAlert() {
        switch (variant) {
            case 0: return alert;
            case 1:
            default: return alert;
        }
    }

    /**
     * The success base colour; successBackground and successTint both map to getSuccessTint02
     * instead.
     */
    @Override
    public int getSuccess() {
        switch (variant) {
            case 0: return success;
            case 1:
            default: return success;
        }
    }
}
