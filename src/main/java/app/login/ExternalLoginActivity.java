/*
 * Base for screens that need the member logged in to an external provider. resolveLogin finds
 * providerId (from the module, the stored external user, or else by fetching the account), loads
 * provider settings when no module is set, and then re-authenticates a stored user, hands it to
 * the subclass, or opens the login screen for the module type. Subclasses decide through
 * isReauthRequired whether a stored user must log in again, and get the accepted user in
 * onUserFound. The email-code screen returns with request code 112 to onActivityResult, which
 * prompts again on failure or resolves again once a user is stored.
 */
package app.login;

import api.ApiRequest;
import app.session.AppSession;

import android.content.Intent;

import app.legend.AnalyticsContext;
import app.legend.LegendAuthRequest;

import com.albelix.accessControl.ProfileLoadedCallback;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.module.BLModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.v2.login.ui.MagicLineLoginActivity;

import org.parceler.Parcels;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.FlashMessage;

import app.sso.ActivityHolder;
import app.sso.ProviderSettingsRequest;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import mf.UserStore;
import users.ExternalUser;
import app.http.HttpRequest;

public abstract class ExternalLoginActivity extends BaseActivity {

    /**
     * Filled lazily by resolveLogin; once set, later calls skip the lookups.
     */
    public String providerId;
    /**
     * While null, resolveLogin fetches provider settings instead of continuing.
     */
    public Module module;
    public FlashMessage flashMessage;

    /**
     * Cleared by ExternalLoginCallback when a provider login fails.
     */
    public Boolean loginInProgress = false;

    /**
     * true sends the stored user through loginWithProvider instead of onUserFound.
     */
    public abstract boolean isReauthRequired(ExternalUser externalUser);

    /**
     * Called by resolveLogin with the stored user when no new login is needed.
     */
    public abstract void onUserFound(ExternalUser externalUser);

    /**
     * Returns null for any other module type, and for a null module.
     */
    public final BLModule getBlModule() {
        if (module instanceof BLModule) {
            return (BLModule) module;
        }
        return null;
    }

    @Override
    public final AnalyticsEvent createAnalyticsEvent() {
        AnalyticsEvent request = new AnalyticsEvent();
        request.setModule(getModule());
        request.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        request.putSourceInfo(getSourceInfo());
        ExternalUser externalUser = UserStore.getFirstExternalUserForCurrentAccount();
        if (externalUser != null) {
            request.putHeadParam(externalUser.getMemberId(), "externalIdentityId");
        }
        return request;
    }

    /**
     * With a context, adds an authType header set to null and, if tokenExpiry is present, that
     * many seconds turned into a UTC timestamp; e.g. tokenExpiry 60 becomes 60000 ms after the
     * epoch.
     */
    public final AnalyticsEvent createAuthRequest(AnalyticsContext context) {
        AnalyticsEvent request = createAnalyticsEvent();
        if (context != null) {
            request.putHeadParam(null, "authType");
            if (context.tokenExpiry != null) {
                Date date = new Date(context.tokenExpiry * 1000L);
                request.putHeadParam(DateHelper.formatUtcNoMillis(date), "tokenExpiry");
            }
        }
        return request;
    }

    public final void resolveLogin() {
        if (this.providerId == null) {
            this.providerId = getModule().getProviderIdAsString();
        }

        if (this.providerId == null && UserStore.getFirstExternalUserForCurrentAccount() != null) {
            this.providerId = UserStore.getFirstExternalUserForCurrentAccount().getProviderId();
        }

        // Without any provider id, the account is fetched from the server's AccountPub endpoint
        // and ActivityLoginCallback gets the reply; with no account id either, nothing happens.
        if (this.providerId == null) {
            String accountId = AppSession.getAccountId();
            if (accountId != null) {
                ApiRequest request = new ApiRequest(new ActivityLoginCallback(this), 8, '\0');
                new ArrayList<>();
                new JSONObject();
                request.url = androidx.compose.runtime.AppHelpers.concat(Preferences.getServerUrl(App.instance), "/proxy/AccountPub/account/", accountId);
                request.execute();
            }
            return;
        }

        if (getModule() != null && getModule().getProviderIdAsString() != null && getModule().getProviderIdAsString() != null) {
            this.module = this.getModule();
        }

        // Provider settings load in the background with ActivityHolder mode 6 as the callback, and
        // this call goes no further.
        if (this.module == null) {
            showProgress();
            if (this.providerId != null) {
                new ProviderSettingsRequest(this.providerId, new ActivityHolder(this, 6)).execute();
            }
            return;
        }

        // A user stored for this provider is re-authenticated or handed to the subclass; only
        // without one is a login screen opened.
        ExternalUser user = UserStore.getUserByProviderId(providerId);
        if (user != null) {
            if (isReauthRequired(user)) {
                showProgress();
                loginWithProvider(user, null);
                return;
            }
            onUserFound(user);
            return;
        }

        if (this.module instanceof BLModule) {
            BLLoginActivity.startLogin(this, getBlModule(), getSourceInfo());
            return;
        } else if (this.module instanceof LegendModule) {
            ExternalUser externalUserLegend = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
            boolean flag = false;
            if (externalUserLegend != null) {
                if (externalUserLegend.getPassword() == null && !androidx.compose.runtime.AppHelpers.getBooleanPreference("LegendOldLoginUserMigrationStatus", false)) {
                    AppUtils.clearCache(this.providerId, null);
                    UserStore.removeUserByProvider(this.providerId);
                    flag = true;
                }
            }
            LegendLoginActivity.launch(this, this.module instanceof LegendModule ? (LegendModule) this.module : null, this.getSourceInfo(), flag);
            return;
        } else {
            // Any other provider: the member logs in by email and a one-time code.
            Intent intent = new Intent(this, MagicLineLoginActivity.class);
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, this.module));
            // Request code 112 brings the result back to onActivityResult.
            startActivityForResult(intent, 112);
        }
    }

    public final void showError(String title, String subTitle) {
        // The view is looked up on each call, so flashMessage is set even if nothing set it
        // earlier; a null title or subtitle keeps the current text.
        flashMessage = findViewById(R.id.flash_message);
        if (title != null) {
            flashMessage.setTitleText(title);
        }
        if (subTitle != null) {
            flashMessage.setSubTitleText(subTitle);
        }
        flashMessage.clearRetryText();
        flashMessage.show();
    }

    /**
     * Only legend with a LegendModule and bl with a BLModule are handled, any other pairing shows
     * the profile error. Both report to ExternalLoginCallback: legend through the two-argument
     * constructor, bl through the one taking the user.
     */
    public final void loginWithProvider(ExternalUser user, ProfileLoadedCallback profileLoadedCallback) {

        if (user.getProviderType().equalsIgnoreCase("legend") && this.module instanceof LegendModule) {
            String legendUrl = AppSession.getState().getLegendUrl();
            LegendAuthRequest request = new LegendAuthRequest(legendUrl, new ExternalLoginCallback(this, profileLoadedCallback));
            request.method = 0;
            Module module = this.module;
            if (module instanceof LegendModule) {
                module = (LegendModule) module;
            } else {
                module = null;
            }
            request.providerId = module.getProviderIdAsString();
            request.execute();
        } else if (user.getProviderType().equalsIgnoreCase("bl") && getBlModule() != null) {
            String baseUrl = getBlModule().getBaseUrl();
            HttpRequest request = new HttpRequest(baseUrl, new ExternalLoginCallback(this, user, profileLoadedCallback), 1);
            request.url = baseUrl + "/auth";
            request.method = 1;
            // Credentials come from the user stored for the BL module's provider id, not from the
            // user argument.
            request.userName = getBlModule() != null ? UserStore.getUserByProviderId(getBlModule().getProviderIdAsString()).getUserName() : null;
            request.password = getBlModule() != null ? UserStore.getUserByProviderId(getBlModule().getProviderIdAsString()).getPassword() : null;
            request.identityProviderId = getBlModule().getProviderIdAsString();
            request.addHeader("apikey", getBlModule().getApiKey());
            request.execute();
        } else {
            showError(this.getString(R.string.mf_particle_member_profile_error_title), this.getString(R.string.mf_particle_member_profile_error_description));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 5 counts as success: the message is hidden, and resolveLogin runs again only
        // if a user is now stored for providerId. Any other result shows a login prompt whose
        // button retries through ActivityLoginCallback.
        if (requestCode == 112 || requestCode == 112) {
            if (resultCode != 5) {
                flashMessage.setTitleText(getString(R.string.access_control_login_title));
                flashMessage.setSubTitleText(getString(R.string.access_control_login_message));
                flashMessage.setReTryButtonText(getString(R.string.login));
                flashMessage.setOnButtonClickListener(new ActivityLoginCallback(this));
                flashMessage.show();
            } else {
                flashMessage.hide(true);
                if (UserStore.getUserByProviderId(this.providerId) != null) {
                    resolveLogin();
                }
            }
        }
    }
}
