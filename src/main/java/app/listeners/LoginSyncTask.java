/*
 * Runs on the UI thread as the follow-up to a LoginCallback. In mode 0 it builds and sends an API
 * request. The request carries the stored user's member id and username when a user matches the
 * module's provider id, the provider id when a module is set, and always the source type. It then
 * records a flag in shared preferences. Any other mode cancels the login on the activity.
 */
package app.listeners;

import android.content.SharedPreferences;

import users.ExternalUser;
import api.ApiRequest;
import app.session.AppSession;
import mf.UserStore;
import com.albelix.legend.LegendLoginActivity;

public final class LoginSyncTask implements Runnable {
	public LoginSyncTask(LoginCallback callback, int i) {
		mode = i;
		owner = callback;
	}

	// 0 syncs the provider user id, anything else cancels the login
	public final int mode;

	public final LoginCallback owner;

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				LegendLoginActivity activity = this.owner.activity;
				ExternalUser user = this.owner.callback;
				// The new request reports to a LoginCallback in mode 4, which for plain requests
				// hands off to ScheduleRefreshTask on both success and error.
				ApiRequest request = new ApiRequest(new LoginCallback(activity, user, 4), 13, (byte) 0);
				ExternalUser userByProviderId;
				// With no module or no provider id, no stored user is looked up, so externalId and
				// username are left out of the request.
				if (activity.getModule() != null && activity.getModule().getProviderIdAsString() != null) {
					userByProviderId = UserStore.getUserByProviderId(activity.getModule().getProviderIdAsString());
				} else {
					userByProviderId = null;
				}

				if(userByProviderId != null) {
					request.putStringParam("externalId", userByProviderId.getMemberId());
					// The username is sent only when a stored user matched the provider id.
					request.putStringParam("username", userByProviderId.getUserName());
				}

				if (activity.getModule() != null) {
					request.putIntParam(activity.getModule().getIdentityProviderId(), "providerId");
				}
				request.putObjectParam(activity.getSourceInfo().getSourceType(), "sourceType");
				request.execute();
				// The flag is written once execute returns, without checking the request's
				// outcome.
				SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
				editor.putBoolean("SyncZensaLinIdStatus", true);
				editor.apply();
				return;
			}
			default: {
				this.owner.activity.cancelLogin();
				return;
			}
		}
	}
}
