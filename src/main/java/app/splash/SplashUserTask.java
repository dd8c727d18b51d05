package app.splash;

/**
 * Continues the splash start-up on the UI thread once the anonymous user's creation has answered:
 * result 0 for a success, 1 for a failure; the next pass of continueStartup decides what follows.
 */
public final class SplashUserTask implements Runnable {
    public final SplashMigrationListener listener;
    public final int result;

    public SplashUserTask(SplashMigrationListener listener, int result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.activity.continueStartup();
    }
}
