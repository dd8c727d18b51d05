/*
 * Developer settings screen backed by the MYFITAPP_PREFS store. onCreatePreferences inflates the
 * screen, registers the fragment as that store's change listener, and wires summaries and
 * listeners onto its entries; onDestroy unregisters it. onSharedPreferenceChanged reacts to two
 * keys. A new server URL clears tokens, stored data and cached clients and backdates the config
 * sync time. A new custom URL is copied into the server URL key, so one change can lead into the
 * other branch through this same listener.
 */
package settings;

import app.dispatch2.AgreementsCallback;
import app.auth2.CredentialsService;
import app.auth2.LogoutSession;
import app.session.AppSession;
import app.booking2.CallbackHandler;
import app.animation.AwsCredentialsProvider;
import listeners.UserIdClickListener;
import users.ExternalUser;
import mf.UserStore;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.config.repository.ClubRepository;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.BaseActivity;

import java.util.concurrent.TimeUnit;

public class DeveloperSettingsFragment
        extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Set in onCreatePreferences and null before it runs.
     */
    public PreferenceScreen screen;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Any failure, such as an activity that is not a BaseActivity or has no action bar, is
        // swallowed and the title is left as it was.
        try {
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(com.albelix.lambethcouncil.R.string.SET_DEVELOPER_SETTINGS));
        }
        catch (Exception exc) {
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Without this call onCreateOptionsMenu is not invoked and the title is never set.
        setHasOptionsMenu(true);
        // The screen's preferences live in "MYFITAPP_PREFS", where the app reads them; the name is
        // set before the screen is inflated so its values are read from that store.
        getPreferenceManager().setSharedPreferencesName("MYFITAPP_PREFS");
        addPreferencesFromResource(com.albelix.lambethcouncil.R.xml.developer_screen);
        // This listener must be unregistered in onDestroy. Otherwise the store keeps calling back
        // into a destroyed fragment.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        screen = getPreferenceScreen();

        // findPreference returns null for a key missing from developer_screen. Apart from
        // crash_test, these lookups are used unchecked, so each key must exist.
        final Preference prefAdminConsole = screen.findPreference("admin_console");
        prefAdminConsole.setOnPreferenceClickListener(new AdminConsoleClickListener(this));

        final Preference appInstallationIdEditText = screen.findPreference("app_installation_id");
        appInstallationIdEditText.setSummary(AppSession.getInstallationId());
        appInstallationIdEditText.setOnPreferenceClickListener(new AgreementsCallback(this, 21));

        // The cast throws ClassCastException if app_id_edit is not an EditTextPreference in the
        // XML.
        final Preference pref = (EditTextPreference) screen.findPreference("app_id_edit");
        pref.setSummary(AppSession.getAppId());
        pref.setOnPreferenceChangeListener(new AwsCredentialsProvider(pref, 7));

        ExternalUser mfUserForCurrentAccount = UserStore.getMFUserForCurrentAccount();
        // With no user for the current account, this placeholder text is both shown and passed to
        // the click listener.
        String memberId = mfUserForCurrentAccount != null ? mfUserForCurrentAccount.getMemberId() : " -- ";
        final Preference prefUserId = screen.findPreference("user_id");
        prefUserId.setSummary(memberId);
        prefUserId.setOnPreferenceClickListener(new UserIdClickListener(22, this, memberId));

        // A missing crash_test entry makes the next line throw, and the catch lets the rest of the
        // screen still be set up.
        try {
            final Preference prefCrashTest = screen.findPreference("crash_test");
            prefCrashTest.setOnPreferenceClickListener(new LogoutSession(20));
        }
        catch (NullPointerException ex) {
        }

        SwitchPreference prefDarkTheme = (SwitchPreference) screen.findPreference("dark_theme_enabled");
        // The switch state comes from AppSession rather than from this preference's stored value.
        final boolean darkThemeEnabled = AppSession.getInstance().isDarkThemeEnabled();
        prefDarkTheme.setChecked(darkThemeEnabled);
        prefDarkTheme.setOnPreferenceChangeListener(new CallbackHandler(this, 9));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(
            android.content.SharedPreferences sharedPreferences, String key)
    {
        if (key.equals("settings_server_url")) {
            // Index 2 of server_urls is the fallback when no server URL is stored, so the array
            // needs at least three entries.
            String prodUrl = getResources().getStringArray(com.albelix.lambethcouncil.R.array.server_urls)[2];
            String serverUrl = sharedPreferences.getString("settings_server_url", prodUrl);
            String customUrl = sharedPreferences.getString("custom_url", Preferences.getDefaultUrl(App.instance));
            // custom_url survives only when it equals the chosen server URL; removing it notifies
            // this listener again under custom_url.
            if (!customUrl.equals(serverUrl)) {
                final android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("custom_url");
                editor.apply();
            }
            AppSession.setAccessToken(null);
            final String clientId = AppSession.getPublicToken();
            android.content.SharedPreferences.Editor editor2 = App.instance.getSharedPreferences("com.myfitapp.config", android.content.Context.MODE_PRIVATE).edit();
            // The public token is stored under a key suffixed with the client id when there is
            // one; putting null removes that key.
            if(clientId != null) {
                editor2.putString("SL_PUBLIC_TOKEN" + clientId, null);
            }
            else {
                editor2.putString("SL_PUBLIC_TOKEN", null);
            }
            editor2.apply();
            AppSession.setConfigDirty(true);
            LogoutSession.getInstance().logout();
            try {
                // Each wait is capped at 10 seconds and blocks the calling thread. A timeout or
                // failure of one deletion does not skip the others.
                ClubRepository.getInstance().deleteAllAsync().get(10000L, TimeUnit.MILLISECONDS);
            } catch (Exception ignored) {}
            try {
                AppUserRepository.getInstance().deleteAllAsync().get(10000L, TimeUnit.MILLISECONDS);
            } catch (Exception ignored) {}
            try {
                CredentialsService.removeCredentialsAsync().get(10000L, TimeUnit.MILLISECONDS);
            } catch (Exception ignored) {}
            // Caches are cleared before both references are dropped, so neither AppSession nor the
            // holder keeps the old client.
            if (AppSyncClientHolder.cachedClient != null) {
                AppSyncClientHolder.cachedClient.clearCaches();
                AppSession.getInstance().appSyncClient = null;
                AppSyncClientHolder.cachedClient = null;
            }
            App.instance.apiClient = null;
            App.instance.networkClient = null;
            // Set the last config sync time 100 seconds into the past
            android.content.SharedPreferences.Editor editor3 = AppSession.getInstance().edit();
            // The value is in seconds: at a clock of 5,000,000 ms it stores 5,000 minus 100, which
            // is 4,900.
            editor3.putLong("lastConfigSync", System.currentTimeMillis() / 1000L - 100L);
            editor3.apply();
        }
        if (key.equals("custom_url")) {
            final String customUrl = sharedPreferences.getString("custom_url", Preferences.getDefaultUrl(App.instance));
            String serverUrl;
            // A null or empty custom URL falls back to the app_url string.
            if ((serverUrl = customUrl) == null || serverUrl.length() == 0) {
                serverUrl = getString(com.albelix.lambethcouncil.R.string.app_url);
            }

            final SharedPreferences.Editor edit = sharedPreferences.edit();
            // If this changes the stored value, the store calls back here with settings_server_url
            // and the full reset above runs.
            edit.putString("settings_server_url", serverUrl);
            edit.apply();

            getPreferenceScreen().findPreference("custom_url").setSummary(serverUrl);
            getPreferenceScreen().notifyDependencyChange(true);
        }
    }
}
