/*
 * Runnable that continues the host's flow: mode 0 registers the push token from host.callback and
 * then calls proceed on the host's activity, while any other mode only calls proceed.
 */
package app.listeners;

import app.account2.AccountApiRequest;

public final class ScheduleRefreshTask implements Runnable {
    public final int mode;

    public final LoginCallback host;

    public ScheduleRefreshTask(LoginCallback callback, int i) {
        this.mode = i;
        this.host = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LoginCallback host = this.host;
                // Registration is started before proceed is called.
                AccountApiRequest.registerPushToken(host.callback.getToken());
                host.activity.proceed();
                return;
            default:
                this.host.activity.proceed();
                return;
        }
    }
}
