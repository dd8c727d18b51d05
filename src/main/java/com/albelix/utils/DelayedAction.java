package com.albelix.utils;

/**
 * Runs on the screen's UI thread after the video player's comment query failed: kind 1 (the
 * query failed) hides the progress and shows the error message; kind 2 (an HTTP error, posted
 * after kind 1) only hides the progress, the message being shown already.
 */
public final class DelayedAction implements Runnable {
    public final BaseActivity activity;
    public final int kind;

    public DelayedAction(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.hideProgress();
        if (kind == 1) {
            ActivityUtils.showErrorMessage(activity);
        }
    }
}
