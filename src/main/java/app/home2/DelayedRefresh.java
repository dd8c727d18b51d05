/*
 * Runnable that HomeFragment posts one second after it resumes or pauses to reload the home
 * screen. It clears pending flags kept on the shared AppSession singleton, so each flag triggers
 * its menu redraw or home reload only once.
 */
package app.home2;

import app.session.AppSession;

public final class DelayedRefresh implements Runnable {

    public final int mode;
    public final HomeFragment home;

    public DelayedRefresh(HomeFragment home, int mode) {
        this.mode = mode;
        this.home = home;
    }

	@Override
	public final void run() {
        // Mode 0 reloads only when a home refresh is pending; other modes redraw the menu if needed and always reload.
        switch (this.mode) {
            case 0:
                if (AppSession.getInstance().homeRefreshPending) {
                    // The flag is reset before reloading, so a later run reloads again only if
                    // something sets the flag anew.
                    AppSession.getInstance().homeRefreshPending = Boolean.FALSE;
                    HomeFragment.loadHomeScreen(this.home);
                }
                return;
            default:
                if (AppSession.getInstance().menuRefreshPending) {
                    AppSession.getInstance().menuRefreshPending = Boolean.FALSE;
                    AppSession.getInstance().drawMenu();
                }
                HomeFragment.loadHomeScreen(this.home);
                return;
        }
	}
}
