package app.splash;

/**
 * Continues the splash start-up on the UI thread once an MFA request of the splash has answered:
 * result 0 for a success, 1 for a failure; the next pass of continueStartup retries what is still
 * missing.
 */
public final class SplashUiTask implements Runnable {
    public final SplashFlashListener listener;
    public final int result;

    public SplashUiTask(SplashFlashListener listener, int result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.activity.continueStartup();
    }
}
