/*
 * Signs a member in to a Legend booking provider and links that identity to their app account. The
 * username and password path sends a LegendLoginRequest whose response goes to loginHandler; a
 * token returned by another screen under request code 2 instead builds an ExternalUser, records a
 * login success and calls syncExternalIdentity. Each request reports back through a LoginCallback
 * tagged with a mode number. Leaving through Up or Back while the intent carries
 * LICENCE_CHECK_ACTION publishes false to AppSession's licenceCheck.
 */
package com.albelix.legend;

import android.text.InputType;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import app.account2.AccountApiRequest;
import app.auth2.MfaApiRequest;
import app.cart2.CallbackAdapter;
import app.legend.LegendLoginRequest;
import app.listeners.LoginCallback;
import api.ApiRequest;
import app.session.AppSession;
import app.sso.ActivityHolder;
import com.albelix.lambethcouncil.R;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.SourceInfo;

import club.Club;
import org.parceler.Parcels;
import login.BaseLoginActivity;
import membership.PartnerProfileRequest;
import mf.UserStore;
import users.ExternalUser;

import org.json.JSONException;
import org.json.JSONObject;

public class LegendLoginActivity extends BaseLoginActivity {

    /**
     * Receives the LegendLoginRequest response in CallbackAdapter mode 10.
     */
    public final CallbackAdapter loginHandler = new CallbackAdapter(this, 10);

    /**
     * The module is wrapped as a LegendModule, and request code 112 routes the outcome to the
     * parent's onActivityResult.
     */
    public static void launch(Activity parent, Module module, SourceInfo sourceInfo, boolean showMigrationAlert) {
        Intent i = new Intent(parent, LegendLoginActivity.class);
        i.putExtra("Module_PARCEL_KEY", Parcels.wrap(LegendModule.class, module));
        i.putExtra("showMigrationAlert", showMigrationAlert);
        i.putExtra("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, sourceInfo));
        parent.startActivityForResult(i, 112);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // loginConfig is assigned before super.onCreate, so it is already set while the base class
        // creates the screen.
        ActivityHolder ah = new ActivityHolder();
        ah.data = getModule().getLoginSettings();
        loginConfig = ah;
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The migration alert is shown at most once: the preference is stored true right after it,
        // and onActivityResult stores it too after a token log-in.
        if (extras != null && extras.getBoolean("showMigrationAlert")) {

            boolean hasPrompted = androidx.compose.runtime.AppHelpers.getBooleanPreference("LegendOldLoginUserMigrationStatus", false);
            if (!hasPrompted) {
                String title = getString(R.string.legend_force_logout_for_migration_title);
                String msg = getString(R.string.legend_force_logout_for_migration_message);
                showAlert(title, msg, null);
                SharedPreferences.Editor editor = AppSession.getInstance().getPreferencesEditor();
                editor.putBoolean("LegendOldLoginUserMigrationStatus", true);
                editor.apply();
            }
        }

        EditText usernameField = null;
        try {
            usernameField = findViewById(R.id.gs_login_username);
        } catch (Exception ignored) {
        }

        // Switches the username field to an email keyboard and hint.
        usernameField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        usernameField.setHint(getString(R.string.email_address_hint));
    }

    @Override
    public final void performLogin() {
        // Credentials are set both as request fields and as string params, with login type 1 and
        // the module's provider id.
        LegendLoginRequest request = new LegendLoginRequest(AppSession.getInstance().getAuthClient(), loginHandler);
        request.loginType = 1;
        request.userName = username;
        request.password = password;
        request.putStringParam("username", username);
        request.putStringParam("password", password);
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    public final void loadLegendProfile(final ExternalUser user) {
        // The response goes to LoginCallback mode 1 with the given user.
        MfaApiRequest request = new PartnerProfileRequest(
                getModule().getProviderIdAsString(), AppSession.getInstance().getClubId(), new LoginCallback(this, user, 1)
        );
        // A null user still sends the request, just without credentials; provider id, club id as a
        // string and synProfile true are always included.
        if (user != null) {
            request.putBodyParam("username", user.getUserName());
            request.putBodyParam("password", user.getPassword());
        }
        request.putBodyParam("providerId", getModule().getProviderIdAsString());
        request.putBodyParam("clubId", String.valueOf(AppSession.getInstance().getClubId()));
        request.putBodyParam("synProfile", true);
        request.execute();
    }

    public final void syncExternalIdentity(ExternalUser user) {
        // A null user sends nothing. The request authenticates with the user's token, and the
        // response goes to LoginCallback mode 0.
        if (user != null) {
            LoginCallback callback = new LoginCallback(this, user, 0);
            String token = user.getToken();
            AccountApiRequest request = new AccountApiRequest(token, callback);
            ExternalUser mfu = UserStore.getMFUserForCurrentAccount();
            // The app account's member id is included only when a user is stored for the current
            // account.
            if (mfu != null) {
                request.putBodyParam("id", mfu.getMemberId());
            }
            try {
                JSONObject ei = new JSONObject();
                ei.put("id", user.getMemberId());
                Module m = getModule();
                // The module's provider id is only tested for null; the value sent is the user's
                // own provider id.
                if (m != null && m.getProviderIdAsString() != null) {
                    ei.put("providerId", user.getProviderId());
                }
                ei.put("type", 1);
                ei.put("providerType", "LEGEND");
                request.putBodyParam("externalIdentity", ei);
            } catch (JSONException ignored) {

            }
            try {
                JSONObject profile = new JSONObject();
                profile.put("username", user.getUserName());
                request.putBodyParam("profile", profile);
            } catch (JSONException ignored) {

            }
            request.execute();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 with RESULT_OK carries an AuthToken and a Code; the Code is stored as the user's
        // password, and nothing happens unless both are present.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String tokenResponse = data.getStringExtra("AuthToken");
            String sessionId = data.getStringExtra("Code");
            if (tokenResponse != null && sessionId != null) {
                String providerId = getModule().getProviderIdAsString();
                if (providerId == null) {
                    // A missing provider id becomes an empty string, so the ExternalUser is still
                    // built.
                    providerId = "";
                }
                Club club = AppSession.getInstance().getClub();
                String clubId = null;
                if (club != null && club.getAccountId() != null) {
                    clubId = club.getAccountId();
                }
                ExternalUser user = new ExternalUser(providerId)
                        .withToken(tokenResponse)
                        .withAccountId(clubId)
                        .withProviderType("legend")
                        .withPassword(sessionId);
                try {
                    // The token is decoded into JSON and merged into the user; if decoding or
                    // parsing fails, the user keeps only the values set by the builder.
                    String content = AppUtils.decode(tokenResponse);
                    JSONObject model = new JSONObject(content);
                    user = UserStore.readFromLegendApiModel(user, model);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences.Editor editor = AppSession.getInstance().getPreferencesEditor();
                // A token log-in also counts as migrated, so the migration alert is not shown
                // afterwards.
                editor.putBoolean("LegendOldLoginUserMigrationStatus", true);
                editor.apply();
                showLoading();
                syncExternalIdentity(user);
                AnalyticsEventRecorder acc = getAnalyticsRecorder();
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.LEGEND_LOGIN_SUCCESS, acc, "eventType", "sourceId",
                        null);
                // The member id is recorded as the external identity id, next to the username
                // field's value.
                acc.putHeadParam(user.getMemberId(), "externalIdentityId");
                acc.putHeadParam(username, "username");
                androidx.compose.runtime.AppHelpers.putRequestParams(acc, "success", Boolean.TRUE, 200, "httpStatus");
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            Intent intent = this.getIntent();
            boolean isLicenceCheck = intent.getBooleanExtra("LICENCE_CHECK_ACTION", false);
            if (isLicenceCheck) {
                // Tells a waiting licence check that the log-in was abandoned before the screen
                // closes.
                AppSession.getInstance().licenceCheck.onNext(false);
            }

            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public final void onBackPressed() {
        // super runs first and closes the screen; the licence check is told afterwards.
        super.onBackPressed();
        Intent intent = this.getIntent();
        boolean isLicenceCheck = intent.getBooleanExtra("LICENCE_CHECK_ACTION", false);
        if (isLicenceCheck) {
            AppSession.getInstance().licenceCheck.onNext(false);
        }

    }


    /**
     * The member's Legend profile was synced with their app account: the log-in is reported to the
     * app's back end next (sendExternalLogin), which ends the log-in.
     */
    public static void onProfileSynced(LegendLoginActivity activity, ExternalUser user) {
        sendExternalLogin(activity, user);
    }

    /**
     * The log-in is complete: the screen that asked for it is told so (result 5) and this screen
     * closes.
     */
    public final void proceed() {
        cancelLogin();
    }

    public static void sendExternalLogin(LegendLoginActivity activity, ExternalUser externalUser) {
        // mfu is null when the module or provider id is missing; the member id and username are
        // then left out.
        ApiRequest request = new ApiRequest(new LoginCallback(activity, externalUser, 3), 10, (byte) 0);
        ExternalUser mfu = null;
        if (activity.getModule() != null && activity.getModule().getProviderIdAsString() != null) {
            mfu = UserStore.getUserByProviderId(activity.getModule().getProviderIdAsString());
        }
        if (mfu != null) {
            request.putStringParam("externalId", mfu.getMemberId());
        }
        if (activity.getModule() != null) {
            // The identity provider id is sent as providerId, a different value from the provider
            // id used to look up mfu.
            request.putIntParam(activity.getModule().getIdentityProviderId(), "providerId");
        }
        if (mfu != null) {
            request.putStringParam("username", mfu.getUserName());
        }
        // The source type comes from the activity's SourceInfo, so getSourceInfo must not return
        // null here.
        request.putObjectParam(activity.getSourceInfo().getSourceType(), "sourceType");
        request.execute();
    }
}
