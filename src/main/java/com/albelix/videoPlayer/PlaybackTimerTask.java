/*
 * Runnable whose kind picks one of three jobs. Kind 0 tears down the comment panel's subscriptions
 * and re-lays out the player. Kind 1 reports player status every 10 seconds, and any other value
 * refreshes the message view every second. Kinds other than 0 re-post themselves on their handler,
 * so they repeat until they are removed from it.
 */
package com.albelix.videoPlayer;

import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;

public final class PlaybackTimerTask implements Runnable {
    public final int kind;
    public final VideoPlayerActivity activity;

    public PlaybackTimerTask(VideoPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.commentsVisible = false;
                if (null != activity.commentPanel) {
                    AppSyncSubscriptionCall s = activity.commentPanel.commentSubscription;
                    if (null != s) {
                        // Each field is nulled right after cancel so a later pass cannot cancel it
                        // twice, and the panel itself is dropped before the layout update.
                        s.cancel();
                        activity.commentPanel.commentSubscription = null;
                    }
                    s = activity.commentPanel.reactionSubscription;
                    if (null != s) {
                        s.cancel();
                        activity.commentPanel.reactionSubscription = null;
                    }
                    activity.commentPanel = null;
                }
                activity.updateLayoutForOrientation();
                return;
            case 1:
                activity.reportPlayerStatus();
                activity.uiHandler.postDelayed(this, 10000);
                return;
            default:
                // called after every second
                activity.updateMessageView();

                activity.delayHandler.postDelayed(this, 1000);
                return;
        }
    }
}
