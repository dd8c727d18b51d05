/*
 * Settings screen backed by the "MYFITAPP_PREFS" file, plus static helpers that work out server
 * URLs. The URL getters read a URL saved under "settings_server_url". When none is saved, they
 * fall back to the server_urls array entry picked by the default_myfitapp_env index. getDefaultUrl
 * always ignores the saved value, and getFrontdeskUrl maps the server to a frontdesk endpoint. The
 * activity wires up a logout entry and shows the app version.
 */
package com.albelix.myfitapplib;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import app.sso.LogoutClickListener;

import com.albelix.lambethcouncil.R;

public class Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Read by App.onCreate into a local during startup.
     */
    public static final int prefsVersion = 0;
    public android.preference.PreferenceScreen screen;

    /**
     * The env string must be a decimal index into server_urls, for example "1" picks the second
     * entry. A non-numeric value throws NumberFormatException and an out-of-range one throws
     * ArrayIndexOutOfBoundsException. The fallback is used only when no URL is saved.
     */
    public static String getServerUrl(ContextWrapper wrapper) {
        int env = Integer.parseInt(App.currentContext().getString(R.string.default_myfitapp_env));
        SharedPreferences prefs = wrapper.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE);
        String server_url = prefs.getString("settings_server_url", wrapper.getResources().getStringArray(R.array.server_urls)[env]);
        return server_url;
    }

    /**
     * The proxy, API, content, image and login services all live under the one server URL.
     */
    public static String getBaseUrl(ContextWrapper wrapper) {
        return getServerUrl(wrapper);
    }

    public static String getApiBaseUrl(ContextWrapper wrapper) {
        return getServerUrl(wrapper);
    }

    public static String getApiUrl(ContextWrapper wrapper) {
        return getServerUrl(wrapper);
    }

    public static String getContentBaseUrl(ContextWrapper wrapper) {
        return getServerUrl(wrapper);
    }

    public static String getImageBaseUrl(ContextWrapper wrapper) {
        return getServerUrl(wrapper);
    }

    public static String getLoginServerUrl(ContextWrapper wrapper) {
        return getServerUrl(wrapper);
    }

    /**
     * The build's server, ignoring any URL saved in settings.
     */
    public static String getDefaultUrl(ContextWrapper wrapper) {
        int env = Integer.parseInt(App.currentContext().getString(R.string.default_myfitapp_env));
        return wrapper.getResources().getStringArray(R.array.server_urls)[env];
    }

    /**
     * The app key's environment is the server's: a QA server ("qa" in its URL) takes the quality
     * key, any other the production key.
     */
    public static String getAppKey(ContextWrapper wrapper) {
        return getServerUrl(wrapper);
    }


    /**
     * Resolves the server the same way as getServerUrl, then tests qa1 to qa6 in order as
     * substrings, and the first match wins. A URL containing "qa12" therefore maps to qa1. Any URL
     * without a tag, including the production one, gets the default frontdesk endpoint.
     */
    public static String getFrontdeskUrl(App app) {

        int env = Integer.parseInt(App.currentContext().getString(R.string.default_myfitapp_env));
        SharedPreferences prefs = app.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE);
        String server_url = prefs.getString("settings_server_url", app.getResources().getStringArray(R.array.server_urls)[env]);

        if (server_url.contains("qa1"))
            return "https://qa1-frontdesk.service.example/api/v1";
        else if (server_url.contains("qa2"))
            return "https://qa2-frontdesk.service.example/api/v1";
        else if (server_url.contains("qa3"))
            return "https://qa3-frontdesk.service.example/api/v1";
        else if (server_url.contains("qa4"))
            return "https://qa4-frontdesk.service.example/api/v1";
        else if (server_url.contains("qa5"))
            return "https://qa5-frontdesk.service.example/api/v1";
        else if (server_url.contains("qa6"))
            return "https://qa6-frontdesk.service.example/api/v1";
        else
            return "https://frontdesk.service.example/api/v1";

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before addPreferencesFromResource, so the screen reads and writes the same
        // file that the static getters read.
        getPreferenceManager().setSharedPreferencesName("MYFITAPP_PREFS");
        addPreferencesFromResource(R.xml.preferences_screen);
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        screen = getPreferenceScreen();
        PreferenceCategory general = (PreferenceCategory) screen.findPreference("account_settings_group");
        android.preference.Preference logoutButton = screen.findPreference("settings_ez_booking_logout");
        android.preference.Preference gsLogout = screen.findPreference("settings_gs_booking_logout");
        // findPreference returns null when the key is not in the screen XML, so these keys must
        // stay defined there.
        gsLogout.setOnPreferenceClickListener(new LogoutClickListener(Preferences.this));
        android.preference.Preference pushGroup = screen.findPreference("settings_push_group");

        android.preference.Preference version = screen.findPreference("about_version");
        // Shows an empty summary when the version name cannot be read.
        version.setSummary(App.instance.getVersionName());
    }

    @Override
    public final void onDestroy() {
        // Removes the listener added in onCreate, so the shared preferences no longer hold this
        // activity after it is destroyed.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
