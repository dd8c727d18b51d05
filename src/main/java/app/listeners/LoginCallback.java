/*
 * Receives the results of login-screen API calls and posts a follow-up Runnable to the activity's
 * UI thread, so that work runs there whichever thread delivered the result. It implements two
 * callback interfaces, with overloads told apart by MfaApiRequest versus ApiRequest. For plain
 * requests, mode 3 goes to LoginSyncTask and any other mode to ScheduleRefreshTask, with 0 passed
 * on success and 1 on error. The activity and user are kept so those tasks can read them.
 */
package app.listeners;

import app.actions.DispatchRunnable;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import users.ExternalUser;
import com.albelix.legend.LegendLoginActivity;

public final class LoginCallback implements ApiCallback, RequestListener {
	/**
	 * The user is stored in the field named callback, which is where LoginSyncTask reads it.
	 */
	public LoginCallback(LegendLoginActivity activity, ExternalUser user, int i) {
		mode = i;

		this.activity = activity;
		this.callback = user;
	}

	// Selects which request this callback answers for
	public final int mode;

	public final LegendLoginActivity activity;
	public final ExternalUser callback;

	@Override
	public void onSuccess(MfaApiRequest apiRequest, Object jObject) {
		// Only modes 0 and 1 have their own branches here, and every other mode takes the default.
		switch (mode) {
			case 0: {
				this.activity.runOnUiThread(new CallbackRunnable(this, jObject, apiRequest, 8));
				return;
			}
			case 1: {
				activity.runOnUiThread(new DispatchRunnable(10, this, apiRequest));

				return;
			}
			default: {
				this.activity.runOnUiThread(new DispatchRunnable(11, this, apiRequest));

				return;
			}
		}
	}

	@Override
	public void onSuccess(ApiRequest apiRequest1, Object jObject) {
		switch (mode) {
			case 3: {
				// LoginSyncTask in mode 0 sends the provider sync request, while the error path
				// below uses mode 1 to cancel the login.
				this.activity.runOnUiThread(new LoginSyncTask(this, 0));
				return;
			}
			default: {
				this.activity.runOnUiThread(new ScheduleRefreshTask(this, 0));
			}
		}
	}

	@Override
	public void onError(ApiRequest apiRequest, ApiException exception) {
		switch (mode) {
			case 3: {
				this.activity.runOnUiThread(new LoginSyncTask(this, 1));
				return;
			}
			default: {
				this.activity.runOnUiThread(new ScheduleRefreshTask(this, 1));
			}
		}
	}

	@Override
	public void onError(MfaApiRequest apiRequest, ApiException exception) {
		switch (mode) {
			case 0: {
				this.activity.runOnUiThread(new CallbackRunnable(this, exception, apiRequest, 9));

				return;
			}
			case 1: {
				this.activity.runOnUiThread(new CallbackRunnable(this, exception, apiRequest, 10));

				return;
			}
		}

		// Every mode other than 0 and 1 reaches this line.
		activity.runOnUiThread(new CallbackRunnable(this, exception, apiRequest, 11));
	}
}
