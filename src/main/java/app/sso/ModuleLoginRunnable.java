/*
 * Starts login for a module once the SSO web view is ready, choosing the path by the module's
 * concrete type and by the pending action's useStoredCredentials flag. The target module first
 * takes the id and type of the web view's current module. With stored credentials, it looks up the
 * saved ExternalUser and fires a background login request directly. Without them, it opens the
 * module's interactive login screen, first discarding saved login data where the branch calls for
 * it. A module of any other type only gets the progress hide and the id and type copy.
 */
package app.sso;

import android.content.Intent;

import androidx.compose.runtime.AppHelpers;

import app.elvezo.StoredLoginRequest;
import app.http.HttpRequest;
import app.legend.LegendLoginRequest;
import users.ExternalUser;
import org.parceler.Parcels;
import app.session.AppSession;
import mf.UserStore;
import account.DeleteAccountAction;
import app.ui.binding.ViewBindingHolder;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.esWeb.ElveZoActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.module.BLModule;
import com.albelix.module.ESWebModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.AppUtils;

public final class ModuleLoginRunnable implements Runnable {

    public final DeleteAccountAction pending;
    public final Module module;

    public ModuleLoginRunnable(DeleteAccountAction pending, Module module) {
        this.pending = pending;
        this.module = module;
    }

    @Override
    public final void run() {
        DeleteAccountAction pending = this.pending;
        boolean useStoredCredentials = pending.useStoredCredentials;
        String providerId = (String) pending.providerId;
        SSOActivityWebView webView = (SSOActivityWebView) pending.webView;
        webView.hideProgress();
        Long id = webView.getModule().getId();
        Module module = this.module;
        // Id and type are copied before the instanceof checks, so every branch, and any activity
        // it launches, sees the module under the web view's module identity.
        module.setId(id);
        module.setType(webView.getModule().getType());

        if (module instanceof BLModule) {
            if (!useStoredCredentials) {
                BLLoginActivity.startLogin(webView, module, webView.getSourceInfo());
                return;
            }
            BLModule blModule = (BLModule) module;
            // If no stored user exists, no request is sent at all, and this path does nothing
            // beyond hiding progress.
            ExternalUser user = UserStore.getUserByProviderId(webView.providerId);
            if (user != null) {
                // The credentials go in request fields and the module's API key goes in an apikey
                // header. The response is handled by a ViewBindingHolder that holds the web view
                // and the user.
                HttpRequest request = new HttpRequest(blModule.getBaseUrl(), new ViewBindingHolder(5, webView, user), 0);
                request.method = 1;
                request.userName = user.getUserName();
                request.password = user.getPassword();
                request.identityProviderId = blModule.getProviderIdAsString();
                request.addHeader("apikey", blModule.getApiKey());
                request.execute();
            }
        } else if (module instanceof LegendModule) {
            if (useStoredCredentials) {
                LegendModule legendModule = (LegendModule) module;
                // Client id and secret come from shared preferences and are added even when they
                // are null. Unlike the BL path, this request is executed whether or not a stored
                // user exists; without one, it carries no username or password.
                LegendLoginRequest request = new LegendLoginRequest(AppSession.getInstance().getLegendLoginUrl(), webView.settingsResultListener);
                request.addParam("client_id", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_LEGEND_CLIENT_KEY", null));
                request.addParam("client_secret", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_LEGEND_SECRET_KEY", null));
                ExternalUser user = UserStore.getUserByProviderId(webView.providerId);
                if (user != null) {
                    request.addParam("username", user.getUserName());
                    request.addParam("password", user.getPassword());
                }
                request.providerId = webView.providerId;
                request.execute();
            } else {
                // This lookup and the removal below use the pending action's provider id, while
                // the stored-credential paths use the web view's providerId.
                ExternalUser user = UserStore.getUserByProviderId(providerId);
                boolean migrationRequired;
                // Users stored without a password by the old login must sign in again once
                if (user != null && user.getPassword() == null && !AppHelpers.getBooleanPreference("LegendOldLoginUserMigrationStatus", false)) {
                    AppUtils.setProviderToken(providerId, null);
                    UserStore.removeUserByProvider(providerId);
                    migrationRequired = true;
                } else {
                    migrationRequired = false;
                }
                // migrationRequired tells the login screen whether the stored user was just
                // dropped.
                LegendLoginActivity.launch(webView, module, webView.getSourceInfo(), migrationRequired);
            }
        } else if (module instanceof ESWebModule) {
            if (useStoredCredentials) {
                ESWebModule esWebModule = (ESWebModule) module;
                ExternalUser user = UserStore.getUserByProviderId(webView.providerId);
                if (user != null) {
                    String authUrl = ((ESWebModule) webView.getModule()).getAuthUrl();
                    StoredLoginRequest request = new StoredLoginRequest(webView.webViewClient);
                    request.urlTemplate = authUrl;
                    request.userName = user.getUserName();
                    request.password = user.getPassword();
                    request.providerId = webView.getModule().getProviderIdAsString();
                    request.execute();
                }
            } else {
                // Only when the web view's module has a provider id is that token cleared and the
                // user for the pending provider id removed. The ES screen then starts without
                // saved credentials.
                if (webView.getModule().getProviderIdAsString() != null) {
                    AppUtils.setProviderToken(webView.getModule().getProviderIdAsString(), null);
                    UserStore.removeUserByProvider(providerId);
                }
                Intent intent = new Intent(webView, ElveZoActivity.class);
                // The module is wrapped with Parceler as an ESWebModule, which is valid because
                // this branch is reached only after the instanceof test above.
                intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(ESWebModule.class, module));
                // 112 is the request code for the ES login result
                webView.startActivityForResult(intent, 112);
            }
        }
    }

}
