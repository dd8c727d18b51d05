/*
 * Receives login results and moves each one to the activity's UI thread. Plain ApiRequest results
 * go to SyncUserIdTask when mode is 1 and to ClearTokenTask otherwise, with 0 for success and 1
 * for error. MFA results go to ResultDispatchTask with 9 for success and 10 for error. The
 * overload is chosen by the request's static type.
 */
package app.zensalin;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import users.ExternalUser;

import com.albelix.blClass.BLLoginActivity;

public final class LoginCallback implements ApiCallback, RequestListener
{

    /**
     * SyncUserIdTask creates a mode-2 callback, so its sync response ends up in ClearTokenTask.
     */
    public final int mode;
    public final BLLoginActivity activity;
    public final ExternalUser user;

    public LoginCallback(BLLoginActivity activity, ExternalUser user, int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error)
    {
        activity.runOnUiThread(new ResultDispatchTask(this , error , request , 10));
    }


    @Override
    public void onError(ApiRequest request, ApiException error) {
        switch (mode)
        {
            default:
                activity.runOnUiThread(new ClearTokenTask(this, 1));
                break;
            case 1:
                this.activity.runOnUiThread(new SyncUserIdTask(this, 1));
                break;
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Object result) {
        switch (this.mode)
        {
            default:
                this.activity.runOnUiThread(new ClearTokenTask(this, 0));
                break;
            case 1:
                this.activity.runOnUiThread(new SyncUserIdTask(this, 0));
                break;
        }
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object result)
    {
        activity.runOnUiThread(new ResultDispatchTask(this , result , request , 9));
    }
}
