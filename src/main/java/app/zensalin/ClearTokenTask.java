/*
 * Runs on the UI thread for LoginCallback's default mode. Mode 0 (success) registers the user's
 * push token before cancelling the login screen. Any other mode only cancels.
 */
package app.zensalin;

import app.account2.AccountApiRequest;

public final class ClearTokenTask
        implements Runnable
{
    public final int mode;

    public ClearTokenTask(LoginCallback parent, int mode)
    {
        this.mode = mode;
        this.owner = parent;
    }
    public final LoginCallback owner;

@Override
public final void run() {
    switch (mode)
    {

        default:
            this.owner.activity.cancelLogin();
            break;
        case 0:
            AccountApiRequest.registerPushToken(this.owner.user.getToken());
            this.owner.activity.cancelLogin();
            break;
    }
}
}
