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

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.config.repository.ClubRepository;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.BaseActivity;

import java.util.concurrent.TimeUnit;

import preference.PreferenceFragment;
import preference.PreferenceInflater;
import preference.PreferenceManager;

public class DeveloperSettingsFragment
        extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public PreferenceScreen screen;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            ((BaseActivity) g()).getSupportActionBar().setTitle(getString(com.albelix.lambethcouncil.R.string.SET_DEVELOPER_SETTINGS));
        }
        catch (Exception exc) {
        }
    }

    @Override
    public final void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        V();
        PreferenceManager manager = this.preferenceManager;
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = R();
        PreferenceScreen currentScreen = this.preferenceManager.preferenceScreen;

        // Inflate developer_screen with commits deferred, then apply the pending edits once
        manager.deferCommit = true;
        PreferenceInflater inflater = new PreferenceInflater(context, manager);
        XmlResourceParser parser = context.getResources().getXml(com.albelix.lambethcouncil.R.xml.developer_screen);
        PreferenceGroup inflated;
        try {
            inflated = inflater.inflate(parser, currentScreen);
        } finally {
            // The parser is closed even when inflation throws, so the XML resource is never
            // leaked.
            parser.close();
        }
        PreferenceScreen inflatedScreen = (PreferenceScreen) inflated;
        inflatedScreen.l(manager);
        SharedPreferences.Editor pendingEditor = manager.editor;
        if (pendingEditor != null) {
            pendingEditor.apply();
        }
        manager.deferCommit = false;

        // Swap in the inflated screen and post a rebind once the fragment is initialized
        PreferenceManager screenManager = this.preferenceManager;
        PreferenceGroup previousScreen = screenManager.preferenceScreen;
        // Swapping in the same screen again would do nothing, so no rebind is posted in that case.
        if (inflatedScreen != previousScreen) {
            if (previousScreen != null) {
                previousScreen.o();
            }
            screenManager.preferenceScreen = inflatedScreen;
            hasPreferences = true;
            if (initialized) {
                Handler handler = this.handler;
                // Only one rebind message is queued at a time, so repeated swaps before it is
                // handled collapse into a single rebind.
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }

        PreferenceManager prefsManager = this.preferenceManager;
        prefsManager.sharedPreferencesName = "MYFITAPP_PREFS";
        // The cached preferences are cleared so the next getSharedPreferences call opens
        // "MYFITAPP_PREFS" rather than a store cached under the old name.
        prefsManager.cachedPreferences = null;
        // This listener must be unregistered in B(). Otherwise the store keeps calling back into a
        // destroyed fragment.
        prefsManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        screen = this.preferenceManager.preferenceScreen;

        final Preference prefAdminConsole = screen.B("admin_console");
        prefAdminConsole.q = new AdminConsoleClickListener(this);

        final Preference appInstallationIdEditText = screen.B("app_installation_id");
        appInstallationIdEditText.y(AppSession.getInstallationId());
        appInstallationIdEditText.q = new AgreementsCallback(this, 21);

        final Preference pref = (EditTextPreference) screen.B("app_id_edit");
        pref.y(AppSession.getAppId());
        pref.p = new AwsCredentialsProvider(pref, 7);

        ExternalUser mfUserForCurrentAccount = UserStore.getMFUserForCurrentAccount();
        // " -- " is shown, and passed to the click listener, when no account user exists.
        String memberId = mfUserForCurrentAccount != null ? mfUserForCurrentAccount.getMemberId() : " -- ";
        final Preference prefUserId = screen.B("user_id");
        prefUserId.y(memberId);
        prefUserId.q = new UserIdClickListener(22, this, memberId);

        // The crash_test entry may be absent from the inflated screen. A null lookup is tolerated
        // here, but not for the other keys.
        try {
            final Preference prefCrashTest = screen.B("crash_test");
            prefCrashTest.q = new LogoutSession(20);
        }
        catch (NullPointerException ex) {
        }

        SwitchPreference pref2 = (SwitchPreference) screen.B("dark_theme_enabled");
        final boolean otherPreferenceValue = AppSession.getInstance().isDarkThemeEnabled();
        pref2.B(otherPreferenceValue);
        pref2.p = new CallbackHandler(this, 9);
    }

    @Override
    public final void B() {
        preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        R = true;
    }

    @Override
    public final void onSharedPreferenceChanged(
            android.content.SharedPreferences sharedPreferences, String key)
    {
        if (key.equals("settings_server_url")) {
            // Index 2 of server_urls is the fallback when no server URL is stored. The array must
            // hold at least three entries.
            String prodUrl = getResources().getStringArray(com.albelix.lambethcouncil.R.array.server_urls)[2];
            String pref = sharedPreferences.getString("settings_server_url", prodUrl);
            String pref2 = sharedPreferences.getString("custom_url", Preferences.getDefaultUrl(App.instance));
            // A custom URL that no longer matches the chosen server is dropped.
            if (!pref2.equals(pref)) {
                final android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("custom_url");
                editor.apply();
            }
            AppSession.setAccessToken(null);
            final String clientId = AppSession.getPublicToken();
            android.content.SharedPreferences.Editor editor2 = App.instance.getSharedPreferences("com.myfitapp.config", 0).edit();
            if(clientId != null) {
                // The public token is stored under a key suffixed with the client id when one
                // exists, so the matching key is cleared.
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
                // failure skips the remaining deletions silently.
                ClubRepository.getInstance().deleteAllAsync().get(10000L, TimeUnit.MILLISECONDS);
                AppUserRepository.getInstance().deleteAllAsync().get(10000L, TimeUnit.MILLISECONDS);
                CredentialsService.removeCredentialsAsync().get(10000L, TimeUnit.MILLISECONDS);
            } catch (Exception ignored) {}
            if (AppSyncClientHolder.client != null) {
                AppSyncClientHolder.client.clearCache();
                AppSession.getInstance().appSyncClient = null;
                AppSyncClientHolder.client = null;
            }
            // Network clients are dropped so they are rebuilt against the new server URL.
            App.instance.apiClient = null;
            App.instance.networkClient = null;
            // Set the last config sync time 100 seconds into the past
            android.content.SharedPreferences.Editor editor3 = AppSession.getInstance().edit();
            // The sync time is in seconds. For example, now = 1,000,000 stores 999,900.
            editor3.putLong("lastConfigSync", System.currentTimeMillis() / 1000L - 100L);
            editor3.apply();
        }
        if (key.equals("custom_url")) {
            final String customUrl = sharedPreferences.getString("custom_url", Preferences.getDefaultUrl(App.instance));
            String serverUrl;
            // An empty or missing custom URL falls back to the app_url resource.
            if ((serverUrl = customUrl) == null || serverUrl.length() == 0) {
                serverUrl = getString(com.albelix.lambethcouncil.R.string.app_url);
            }

            final SharedPreferences.Editor edit = sharedPreferences.edit();
            // Writing settings_server_url here calls this listener again with that key, which runs
            // the full reset branch above.
            edit.putString("settings_server_url", serverUrl);
            edit.apply();

            preferenceManager.preferenceScreen.B("custom_url").y(serverUrl);
            preferenceManager.preferenceScreen.j(true);
        }
    }
}
