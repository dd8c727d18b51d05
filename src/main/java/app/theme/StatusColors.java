/*
 * Builds the four status colour categories, alert, info, success and warning, each as a
 * StatusColorCategory of dark, light and lighter shades resolved from colour resources of a
 * DarkTheme or LightTheme. The dark constructor uses the resource names ending in _dm. Getters
 * hand out the same category objects on every call, and the variant switch returns the same field
 * for either theme.
 */
package app.theme;

import com.albelix.lambethcouncil.R;

public final class StatusColors implements StatusPalette {

    public final StatusColorCategory alertColors;
    public final StatusColorCategory infoColors;
    public final StatusColorCategory successColors;
    public final StatusColorCategory warningColors;

    /**
     * 0 for DarkTheme, 1 for LightTheme; set once and read only by the getters' switches.
     */
    public final int variant;

    /**
     * Resolves twelve colours, three per category, in dark, light, lighter order to match the
     * StatusColorCategory constructor.
     */
    public StatusColors(DarkTheme t) {
        variant = 0;
        alertColors = new StatusColorCategory(
                DarkTheme.resolveColor(t, R.color.colors_status_alert_dark_dm),
                DarkTheme.resolveColor(t, R.color.colors_status_alert_light_dm),
                DarkTheme.resolveColor(t, R.color.colors_status_alert_lighter_dm)
        );
        infoColors = new StatusColorCategory(
                DarkTheme.resolveColor(t, R.color.colors_status_info_dark_dm),
                DarkTheme.resolveColor(t, R.color.colors_status_info_light_dm),
                DarkTheme.resolveColor(t, R.color.colors_status_info_lighter_dm)
        );
        successColors = new StatusColorCategory(
                DarkTheme.resolveColor(t, R.color.colors_status_success_dark_dm),
                DarkTheme.resolveColor(t, R.color.colors_status_success_light_dm),
                DarkTheme.resolveColor(t, R.color.colors_status_success_lighter_dm)
        );
        warningColors = new StatusColorCategory(
                DarkTheme.resolveColor(t, R.color.colors_status_warning_dark_dm),
                DarkTheme.resolveColor(t, R.color.colors_status_warning_light_dm),
                DarkTheme.resolveColor(t, R.color.colors_status_warning_lighter_dm)
        );
    }

    /**
     * Same twelve lookups as the dark constructor, against the light-theme resources.
     */
    public StatusColors(LightTheme t) {
        variant = 1;
        alertColors = new StatusColorCategory(
                LightTheme.resolveColor(t, R.color.colors_status_alert_dark),
                LightTheme.resolveColor(t, R.color.colors_status_alert_light),
                LightTheme.resolveColor(t, R.color.colors_status_alert_lighter)
        );
        infoColors = new StatusColorCategory(
                LightTheme.resolveColor(t, R.color.colors_status_info_dark),
                LightTheme.resolveColor(t, R.color.colors_status_info_light),
                LightTheme.resolveColor(t, R.color.colors_status_info_lighter)
        );
        successColors = new StatusColorCategory(
                LightTheme.resolveColor(t, R.color.colors_status_success_dark),
                LightTheme.resolveColor(t, R.color.colors_status_success_light),
                LightTheme.resolveColor(t, R.color.colors_status_success_lighter)
        );
        warningColors = new StatusColorCategory(
                LightTheme.resolveColor(t, R.color.colors_status_warning_dark),
                LightTheme.resolveColor(t, R.color.colors_status_warning_light),
                LightTheme.resolveColor(t, R.color.colors_status_warning_lighter)
        );
    }

    /**
     * Returns the single alert category built at construction, so callers share one instance.
     */
    @Override
    public StatusColorCategory getAlert() {
        switch (variant) {
            case 0: return alertColors;
            case 1:
            default: return alertColors;
        }
    }

    /**
     * Info shades, resolved from the status info dark, light and lighter resources.
     */
    @Override
    public StatusColorCategory getInfo() {
        switch (variant) {
            case 0: return infoColors;
            case 1:
            default: return infoColors;
        }
    }

    /**
     * Success shades; StatusColorCategory.getBackground gives its lighter shade and getContent its
     * dark one.
     */
    @Override
    public StatusColorCategory getSuccess() {
        switch (variant) {
            case 0: return successColors;
            case 1:
            default: return successColors;
        }
    }

    /**
     * Warning shades, built the same way as the other three categories.
     */
    @Override
    public StatusColorCategory getWarning() {
        switch (variant) {
            case 0: return warningColors;
            case 1:
            default: return warningColors;
        }
    }
}
