/*
 * Login screen for BL modules. performLogin posts the entered username and password, together with
 * the module's API key and identity provider id, to the module base URL, and loginCallback handles
 * the answer. addUserParams sends a separate request carrying the stored user's member id and
 * username, the provider id and the source type, answered by a LoginCallback. completeLogin stores
 * the user under the module's provider and closes the screen with result 5. startLogin opens this
 * screen for result with request code 112.
 */
package com.albelix.blClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.zensalin.LoginCallback;
import app.sso.ActivityHolder;
import api.ApiRequest;

import com.albelix.module.BLModule;
import com.albelix.module.Module;
import com.albelix.utils.SourceInfo;

import org.parceler.Parcels;
import login.BaseLoginActivity;
import mf.UserStore;
import app.animation.AwsCredentialsProvider;
import users.ExternalUser;
import app.http.HttpRequest;

public class BLLoginActivity extends BaseLoginActivity {
    public final AwsCredentialsProvider loginCallback = new AwsCredentialsProvider(this, 23);

    @Override
    public final void performLogin() {
        // The request goes to the module's base URL, and its answer goes to loginCallback.
        HttpRequest httpRequest = new HttpRequest(((BLModule) getModule()).getBaseUrl(), this.loginCallback, 0);
        httpRequest.method = 1;
        httpRequest.userName = this.username;
        httpRequest.password = this.password;
        httpRequest.addParam("apikey", ((BLModule) getModule()).getApiKey());
        httpRequest.identityProviderId = String.valueOf(getModule().getIdentityProviderId());
        httpRequest.execute();
    }

    public static void addUserParams(final BLLoginActivity activity, final ExternalUser user) {
        ApiRequest request = new ApiRequest(new LoginCallback(activity, user, 1), 10, (byte) 0);

        // The stored user for this module's provider supplies externalId and username. If there is
        // no such user both are left out, and providerId is left out when there is no module.
        ExternalUser locUser = null;
        if (activity.getModule() != null && activity.getModule().getProviderIdAsString() != null)
            locUser = UserStore.getUserByProviderId(activity.getModule().getProviderIdAsString());
        if (locUser != null) { request.putStringParam("externalId", locUser.getMemberId()); }
        if (activity.getModule() != null) { request.putIntParam(activity.getModule().getIdentityProviderId(), "providerId"); }
        if (locUser != null) { request.putStringParam("username", locUser.getUserName()); }

        // sourceType is always added, so getSourceInfo() must not return null here.
        request.putObjectParam(activity.getSourceInfo().getSourceType(), "sourceType");
        request.execute();
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        ActivityHolder params = new ActivityHolder();
        // loginConfig is assigned before super.onCreate, so it is in place while the base class's
        // onCreate runs.
        params.data = getModule().getLoginSettings();
        this.loginConfig = params;
        super.onCreate(savedInstance);
    }

    /**
     * The member is logged in: the user is stored under this module's provider (where the BL
     * screens look it up) and the screen closes with result 5, which makes the caller reload.
     */
    public static void completeLogin(BLLoginActivity activity, ExternalUser user) {
        activity.hideProgress();
        if (user != null) {
            // With a null user nothing is stored, but the screen still returns result 5, so
            // callers still reload.
            UserStore.save(user.withProviderId(activity.getModule().getProviderIdAsString()));
        }
        activity.setResult(5, new android.content.Intent());
        activity.finish();
    }

    public final void showAlert(String title, String message, com.albelix.splash.DeepLinkInfo deepLinkInfo) {
        // Showing a dialog on an activity that is finishing can fail with a window token error, so
        // the alert is skipped in that case.
        if (isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void startLogin(Activity activity, Module module, SourceInfo sourceInfo) {
        Intent intent = new Intent(activity, BLLoginActivity.class);
        // The module is wrapped as a BLModule, and performLogin casts getModule() to BLModule, so
        // only BL modules should be passed here.
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BLModule.class, module));
        intent.putExtra("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, sourceInfo));
        // BLMyBookingsViewActivity checks for request code 112 to react to the login result.
        activity.startActivityForResult(intent, 112);
    }
}
