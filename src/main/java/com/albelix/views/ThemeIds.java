package com.albelix.views;

/**
 * Names the app's stored theme id (SHARED_PREFERENCE_THEME_IDS) for the developer-token request,
 * which signs the member id with it: the id in decimal.
 */
public final class ThemeIds {
    private ThemeIds() {
    }

    public static String nameFor(int themeIds) {
        return String.valueOf(themeIds);
    }
}
