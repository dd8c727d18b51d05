package app.splash;

import com.albelix.splash.SplashActivity;

import app.util2.TaggedHolder;

/**
 * Moves the splash start-up on after a step's request has answered: result 0 for a success, 1 for
 * a failure. The next pass of continueStartup decides what comes next either way.
 */
public final class SplashStep implements Runnable {
    public final TaggedHolder holder;
    public final int result;

    public SplashStep(TaggedHolder holder, int result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public void run() {
        ((SplashActivity) holder.secondary).continueStartup();
    }
}
