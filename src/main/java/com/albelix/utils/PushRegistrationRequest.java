/*
 * Builds an authenticated request to the push registration endpoint under the configured base URL.
 * The constructor fills every parameter from the locale, the session, the device identity, the
 * club lists, the saved push scope and the push setting. When the response has a true success
 * flag, the returned installation id is stored in the session preferences and the listener gets
 * onSuccess. A false flag or unreadable JSON becomes error code 1005 and goes through the error
 * path. With a null listener, the outcome is dropped.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiException;
import app.api.AuthenticatedRequest;
import app.api.RequestListener;
import app.device.DeviceIdentity;
import app.session.AppSession;
import app.session.ClubService;

public final class PushRegistrationRequest extends AuthenticatedRequest
{
    /**
     * Assigned only from a successful response and left at 0 otherwise.
     */
    public int appInstallationId;

    public PushRegistrationRequest(RequestListener listener)
    {
        super(listener);
        this.url = Preferences.getBaseUrl(App.instance)
                .concat("/proxy/push/register.php");
        this.authRequired = true;

        this.putStringParam("loc", Locale.getDefault().toString());
        this.putStringParam("task", "registerAndroid");
        this.putStringParam("appid", AppSession.getUserId());
        this.putStringParam("appname", App.instance.getAppLabel());
        this.putStringParam("appver", App.instance.getVersionName());
        // the constructor fills the shared unique id
        new DeviceIdentity(App.instance);
        // The same unique id is sent as both id and uid.
        this.putStringParam("id", DeviceIdentity.uniqueId.toString());
        this.putStringParam("uid", DeviceIdentity.uniqueId.toString());
        this.putStringParam("devname",  "");
        this.putStringParam("devmodel", Build.MODEL);
        this.putStringParam("devver", Build.VERSION.RELEASE);

        this.putStringParam("gcmSupported", "true");

        // If reading the club ids throws, clubsonlist is sent as an empty string instead of
        // failing the constructor.
        String allClubIds = "";
        try{
            allClubIds = ClubService.getAllIdsAsString();
        }catch (Exception ex){

        }
        this.putStringParam("clubsonlist", allClubIds);
        int defaultClubId = AppSession.getInstance().getDefaultClubId();
        // A default club id of -1 is sent as an empty string, and any other id as its digits, for
        // example 42 as "42".
        String defaultClubString = "";
        if(defaultClubId!=-1)
            defaultClubString = Integer.toString(defaultClubId);

        this.putStringParam("defclub", defaultClubString);
        SharedPreferences settings = App.instance.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE);
        // The scope defaults to defaultClubOnly when nothing is saved. Any stored value other than
        // the two handled sends neither pushscope nor clubssubscribed.
        String push_restriction = settings.getString("settings_push_scope", "defaultClubOnly");
        if(push_restriction.equals("defaultClubOnly")){
            this.putStringParam("pushscope", "defaultClubOnly");
            this.putStringParam("clubssubscribed", defaultClubString);
        }else if(push_restriction.equals("allClubs")){
            this.putStringParam("pushscope", "allClubs");
            this.putStringParam("clubssubscribed", allClubIds);
        }


        this.putStringParam("devtoken", MFFcmMessagingService.getPushRegistrationId());

        // Badge is disabled and pushsupported is yes in both branches; only alert and sound follow
        // the push setting.
        if (AppUtils.isPushEnabled()) {
            this.putStringParam("pushalert", "enabled");
            this.putStringParam("pushbadge", "disabled");
            this.putStringParam("pushsound", "enabled");
            this.putStringParam("pushsupported", "yes");
        } else {
            this.putStringParam("pushalert", "disabled");
            this.putStringParam("pushbadge", "disabled");
            this.putStringParam("pushsound", "disabled");
            this.putStringParam("pushsupported", "yes");
        }

    }

    @Override
    public final void handleErrorResponse(ApiException error) {
        if(this.listener != null) this.listener.onError(this, error);
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {

        boolean success = false;
        try {
            success = response.getBoolean("success");
            // The id is saved as a string under SHARED_PREFERENCE_APP_INSTALLATION_ID, and commit
            // is called after the put.
            if(success == true) {
                this.appInstallationId = response.getInt("appInstallationId");
                AppSession session = AppSession.getInstance();
                session.getEditor().putString("SHARED_PREFERENCE_APP_INSTALLATION_ID", Integer.toString(appInstallationId));
                session.getEditor().commit();

            }
        }
        catch(JSONException e) {
            // Also reached when success is true but appInstallationId is missing. getInt throws
            // before assigning, so the field keeps its old value and the response counts as a
            // failure.
            success = false;
        }

        // The listener receives this request as both arguments.
        if(success == true && this.listener != null) {
            listener.onSuccess(this, this); // call specific class onSuccess
        }
        else if(this.listener != null) {
            // The failure is recorded on the request's own error object and then passed to
            // handleErrorResponse.
            this.getError().setCode(1005);
            this.getError().setErrorTitleRes(R.string.default_unknown_error_title);
            this.getError().setDescriptionRes(R.string.default_unknown_error_message);

            this.handleErrorResponse(this.getError());
        }
    }
}
