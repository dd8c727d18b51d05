/*
 * Shows the staff log-in screen on top of BaseLoginActivity. onCreate starts a request for the
 * account's log-in configuration before the base setup runs. performLogin sends the entered
 * username and password as an account API request. buildLoginConfig turns loginSettings into a
 * JSON config, replacing each blank field with a string resource. It then stores the result in
 * loginConfig and binds the views again.
 */
package com.albelix.trainer;

import android.os.Bundle;

import app.account2.AccountApiRequest;
import app.login.TaggedDispatcher;
import api.ApiRequest;
import app.session.AppSession;
import app.sso.ActivityHolder;

import com.albelix.lambethcouncil.R;
import com.albelix.module.LoginSettings;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import login.BaseLoginActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainerLoginActivity extends BaseLoginActivity {

    /**
     * buildLoginConfig reads its texts from this field. The constructor makes it non-null at
     * first.
     */
    public LoginSettings loginSettings;

    public TrainerLoginActivity() {
        this.loginSettings = new LoginSettings();
    }

    @Override
    public final void performLogin() {
        // The request body is the same as in CockpitWebViewActivity's API path: username,
        // password, and an optional accountId, with the password also set as entityId.
        AccountApiRequest request = new AccountApiRequest(new ActivityHolder(this, 7));

        String email = this.username;
        String pass = this.password;

        request.entityId = pass;
        request.putBodyParam("username", email);
        request.putBodyParam("password", pass);

        String accountId = AppSession.getCurrentAccountId();
        if (accountId != null) {
            request.putBodyParam("accountId", accountId);
        }

        request.execute();
        showProgress();
    }

    /**
     * settingsLoaded must not be null, because the first test unboxes it.
     */
    public final void buildLoginConfig(Boolean settingsLoaded){

        JSONObject obj = new JSONObject();
        if (settingsLoaded && loginSettings != null) {
            try {
                // Each text falls back to a string resource when it is null or empty. For example,
                // a loginText of "" is replaced by mf_staff_login_page_title.
                if (loginSettings.getLoginText() != null && !loginSettings.getLoginText().isEmpty()) {
                    obj.put("loginText", loginSettings.getLoginText());
                }else{
                    obj.put("loginText", getString(R.string.mf_staff_login_page_title));
                }
                if (loginSettings.getUserNameLabel() != null && !loginSettings.getUserNameLabel().isEmpty()) {
                    obj.put("userNameLabel", loginSettings.getUserNameLabel());
                }else{
                    obj.put("userNameLabel", getString(R.string.bl_username_hint));
                }
                if (loginSettings.getPasswordLabel() != null && !loginSettings.getPasswordLabel().isEmpty()) {
                    obj.put("passwordLabel", loginSettings.getPasswordLabel());
                }else{
                    obj.put("passwordLabel", getString(R.string.bl_password_hint));
                }
                if (loginSettings.getLoginButtonText() != null && !loginSettings.getLoginButtonText().isEmpty()) {
                    obj.put("loginButtonText", loginSettings.getLoginButtonText());
                }else{
                    obj.put("loginButtonText", getString(R.string.gs_activity_login_title));
                }

                // Both branches add an empty buttons array, so the config never lists any log-in
                // buttons.
                obj.put("buttons",new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            // Without loaded settings, only the title and the empty buttons are set. The username,
            // password and button labels are left out of the JSON.
            try {
                obj.put("loginText", getString(R.string.mf_staff_login_page_title));
                obj.put("buttons",new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ActivityHolder config = new ActivityHolder();
            // The JSON is wrapped as a LoginSettings inside an ActivityHolder, which becomes the
            // config the base class reads.
            config.data = new LoginSettings(obj);

        loginConfig = config;

        // bindViews runs after loginConfig is assigned, so the views pick up the new texts.
        bindViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base flag is set before super.onCreate runs.
        settingsLoaded = true;
        String accountId = AppSession.getCurrentAccountId();
        if (accountId != null) {
            // The request asks for the server URL followed by /proxy/staffLogin/config/ and the
            // account ID. For example, server URL S and account 42 give
            // S/proxy/staffLogin/config/42.
            ApiRequest apiRequest = new ApiRequest(new TaggedDispatcher(this,1),6, '\0');
            apiRequest.url = androidx.compose.runtime.AppHelpers.concat(Preferences.getServerUrl(App.instance), "/proxy/staffLogin/config/",accountId);
            apiRequest.execute();
            showProgress();
        }

        // The request starts before the base onCreate. Without a current account, no config is
        // fetched.
        super.onCreate(savedInstanceState);
        // Opened from the menu with no module: the log-in's analytics read an empty one.
        if (getModule() == null) setModule(new com.albelix.module.Module());
        getToolbar().setTitle(getString(R.string.profile_staff_login));
    }
}
