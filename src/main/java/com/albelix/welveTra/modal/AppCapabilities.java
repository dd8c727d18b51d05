/*
 * Keeps club capabilities and theme colours in one shared-preferences file behind a single lazily
 * made instance. The two-argument constructor writes a JSON object's keys into the file and makes
 * itself the instance; getInstance otherwise opens the file as it stands. Colour getters parse
 * stored strings and fall back along chains ending at the theme colour, white or fixed values,
 * while flag getters read booleans with their own defaults. The static and preference accessors
 * are aliases for the same instance and file.
 */
package com.albelix.welveTra.modal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.albelix.myfitapplib.App;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * What the club's setup allows and how its screens are coloured. The home layout response hands
 * in the GS API capabilities (kind 0, booleans such as "SUPPORT_PARTY_BOOKING_CAPABILITY") and
 * the theme colours (kind 1, "#RRGGBB" strings such as "themeColor"); both are kept in shared
 * preferences, so they last until the next home layout load replaces them.
 */
public class AppCapabilities {
    /**
     * Every instance opens this same private file, so a new instance sees whatever earlier ones
     * stored.
     */
    public static final String PREFERENCES_NAME = "APP_CAPABILITIES";

    /**
     * Replaced by each JSON constructor call, so getInstance returns the most recently parsed set.
     */
    private static AppCapabilities instance;

    public final SharedPreferences preferences;

    private AppCapabilities() {
        // Needs App.instance to exist, so no instance can be made before the application object is
        // set up.
        preferences = App.instance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores every key of json: as booleans for kind 0, as strings for kind 1.
     */
    public AppCapabilities(JSONObject json, int kind) {
        this();
        SharedPreferences.Editor editor = preferences.edit();
        if (json != null) {
            Iterator<String> keys = json.keys();
            // Keys absent from json keep their stored values, since the editor only puts and never
            // clears; a null json writes nothing but the object still becomes the instance.
            while (keys.hasNext()) {
                String key = keys.next();
                // Any kind other than 0 takes the string branch, where a missing value is stored
                // as empty and color later treats it as unset.
                if (kind == 0) {
                    editor.putBoolean(key, json.optBoolean(key, false));
                } else {
                    editor.putString(key, json.optString(key, ""));
                }
            }
        }
        // apply updates the in-memory values at once and writes to disk in the background, so
        // reads right after this see the new values.
        editor.apply();
        instance = this;
    }

    /**
     * Synchronized so two first calls cannot each create a separate instance.
     */
    public static synchronized AppCapabilities getInstance() {
        if (instance == null) {
            instance = new AppCapabilities();
        }
        return instance;
    }

    /**
     * This and the following static accessors through colors all return the same object as
     * getInstance.
     */
    public static AppCapabilities sharedInstance() {
        return getInstance();
    }

    public static AppCapabilities getStyle() {
        return getInstance();
    }

    public static AppCapabilities getTheme() {
        return getInstance();
    }

    public static AppCapabilities getThemeConfig() {
        return getInstance();
    }

    public static AppCapabilities colors() {
        return getInstance();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences preferences() {
        return preferences;
    }

    public SharedPreferences getCapabilities() {
        return preferences;
    }

    public SharedPreferences getFlags() {
        return preferences;
    }

    public SharedPreferences getSettings() {
        return preferences;
    }

    /**
     * The stored colour under key, or fallback when it is missing, empty or not a colour.
     */
    public int color(String key, int fallback) {
        String value = preferences.getString(key, null);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; text like "abc" throws
            // and yields the fallback.
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public int getThemeColor() {
        return color("themeColor", Color.parseColor("#00796B"));
    }

    public int getThemeColorValue() {
        return getThemeColor();
    }

    public int getPrimaryColor() {
        return color("primaryColor", getThemeColor());
    }

    public int getSecondaryColor() {
        return color("secondaryColor", getThemeColor());
    }

    public int getAccentColor() {
        return color("accentColor", getThemeColor());
    }

    public int getTintColor() {
        return color("tintColor", getThemeColor());
    }

    public int getIconColor() {
        return color("iconColor", getThemeColor());
    }

    public int getIconTintColor() {
        // Falls back to iconColor, which itself falls back to the theme colour, so one stored
        // themeColor tints icons when neither icon key is set.
        return color("iconTintColor", getIconColor());
    }

    public int getHeaderColor() {
        return color("headerColor", getThemeColor());
    }

    public int getBackgroundColor() {
        return color("backgroundColor", getThemeColor());
    }

    public int getTextColor() {
        return color("textColor", Color.WHITE);
    }

    public int getThemeTextColor() {
        return color("themeTextColor", getTextColor());
    }

    public int getPrimaryTextColor() {
        return color("primaryTextColor", Color.parseColor("#212121"));
    }

    public int getTabTextColor() {
        return color("tabTextColor", getTextColor());
    }

    public int getItemColor() {
        return color("itemColor", getTextColor());
    }

    public int getHintColor() {
        return color("hintColor", Color.LTGRAY);
    }

    public int getErrorColor() {
        return color("errorColor", Color.parseColor("#C62828"));
    }

    public int getToolbarBackgroundColor() {
        return color("toolbarBackgroundColor", getThemeColor());
    }

    public int getToolbarItemColor() {
        return color("toolbarItemColor", getTextColor());
    }

    public int primary() {
        return getPrimaryColor();
    }

    public int onPrimary() {
        return getTextColor();
    }

    /**
     * The navigation bar colour the club set, or null for the default.
     */
    public Integer getNavBarColor() {
        // contains separates an unset key, giving null, from a set one; a stored value that is
        // empty or not a colour gives the theme colour rather than null.
        return preferences.contains("navBarColor") ? color("navBarColor", getThemeColor()) : null;
    }

    public int getDefaultNavBarColor() {
        return getThemeColor();
    }

    public boolean usesSessionIds() {
        return preferences.getBoolean("USES_SESSION_IDS", false);
    }

    public boolean supportsSingleClassApi() {
        return preferences.getBoolean("SUPPORT_SINGLE_CLASS_API", false);
    }

    public boolean supportsLinkedMembers() {
        return preferences.getBoolean("SUPPORT_LINKED_MEMBERS", false);
    }

    public boolean hasLinkedMembers() {
        return supportsLinkedMembers();
    }

    public boolean isLoginRequired() {
        return preferences.getBoolean("LOGIN_REQUIRED", false);
    }

    public boolean isBookingEnabled() {
        // Unlike the other flags this defaults to true, so booking stays on when the stored
        // capabilities never mention it.
        return preferences.getBoolean("BOOKING_ENABLED", true);
    }
}
