/*
 * UI-thread task for a mode-1 LoginCallback. On success (mode 0) it sends the member id, provider
 * id, username and source type with a mode-2 callback, then sets "SyncZensaLinIdStatus" so
 * BLBaseActivity.onCreate stops sending the sync. Any other mode cancels the login.
 */
package app.zensalin;

import android.content.SharedPreferences;

import mf.UserStore;
import api.ApiRequest;
import app.session.AppSession;
import users.ExternalUser;

import com.albelix.blClass.BLLoginActivity;

public final class SyncUserIdTask
        implements Runnable
{
    public final int mode;

    public SyncUserIdTask(LoginCallback parent, int mode)
    {
        this.mode = mode;
        this.owner = parent;
    }
    public final LoginCallback owner;
@Override
public final void run()
{
    switch (mode)
    {
        case 0:
            LoginCallback owner = this.owner;
            final BLLoginActivity activity = owner.activity;
            final ExternalUser user = owner.user;

            ApiRequest  api_request = new ApiRequest(new LoginCallback(activity, user, 2), 13, (byte) 0);
        ExternalUser fUser = null;
        // Looks the user up again from the store rather than using owner.user, so fields are
        // skipped when none is stored.
        if ( activity.getModule() != null &&  activity.getModule().getProviderIdAsString() != null)
        {
            fUser = UserStore.getUserByProviderId( activity.getModule().getProviderIdAsString());
        } else {
            fUser = null;
        }
        if (fUser != null)
        {
            api_request.putStringParam("externalId", fUser.getMemberId());
        }

        if (activity.getModule() != null) {
            api_request.putObjectParam( activity.getModule().getIdentityProviderId(), "providerId");
        }
        if (fUser != null) {
            api_request.putStringParam("username", fUser.getUserName());
        }

        api_request.putObjectParam(activity.getSourceInfo().getSourceType(), "sourceType");
        api_request.execute();

        // The flag is set as soon as the request starts, whatever its response.
        SharedPreferences.Editor pref_editor = AppSession.getInstance().getEditor();
        pref_editor.putBoolean("SyncZensaLinIdStatus", true);
        pref_editor.apply();
            break;
        default:
            this.owner.activity.cancelLogin();
            break;
    }
}
}
