/*
 * Handles a click on the admin console entry. It builds a developer settings URL from the default
 * server URL, with the club id, app id and last user id as query parameters. It opens that URL in
 * a web view module titled with the SET_ADMIN_CONSOLE string and starts the module's intent from
 * the owning fragment.
 */
package settings;

import app.device.DeviceIdentity;
import app.session.AppSession;

import androidx.preference.Preference;

import com.albelix.lambethcouncil.R;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.DeepLinkIntentFactory;


public final class AdminConsoleClickListener implements Preference.OnPreferenceClickListener {
    public final DeveloperSettingsFragment fragment;

    public AdminConsoleClickListener(DeveloperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String appId = AppSession.getAppId();
        new DeviceIdentity(App.instance);
        DeveloperSettingsFragment fragment = this.fragment;
        // DeviceIdentity.lastUserId must be non-null here, since toString is called on it
        // directly.
        String result = Preferences.getDefaultUrl(fragment.getActivity()) + "/appPub/showDevSettings?clubid=" + AppSession.getInstance().getClubId() + "&appid=" + appId + "&uid=" + DeviceIdentity.lastUserId.toString();
        WebModule webModule = new WebModule(com.albelix.module.Module.ModuleType.WEB_VIEW);
        webModule.setWebViewUrl(result);
        webModule.setName(fragment.getResources().getString(R.string.SET_ADMIN_CONSOLE));
        fragment.startActivity(DeepLinkIntentFactory.buildModuleIntent(fragment.getActivity(), webModule));
        return true;
    }
}
