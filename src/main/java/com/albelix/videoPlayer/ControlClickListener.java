/*
 * Click listener shared by several player controls, with the control's role set by the action code
 * given at construction. Each code calls into VideoPlayerActivity to handle casting, open the
 * comments, start playback, or toggle comment visibility and lay the screen out again.
 */
package com.albelix.videoPlayer;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayerActivity activity;

    public ControlClickListener(VideoPlayerActivity videoPlayerActivity, int action) {
        this.action = action;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Codes above 5 and negative codes take the default branch, which does the same as code 5.
        switch (this.action) {
            // Actions 0 and 1 both ask before disconnecting a connected cast, else offer the devices.
            case 0:
                this.activity.onCastButtonClick();
                return;
            case 1:
                this.activity.onCastButtonClick();
                return;
            // Actions 2 and 3 both open the comments.
            case 2:
                this.activity.showComments();
                return;
            case 3:
                this.activity.showComments();
                return;
            case 4:
                this.activity.startPlayback();
                return;
            case 5:
                // The visibility flag is flipped first, and then the layout is rebuilt for the
                // current orientation.
                this.activity.commentsVisible = !this.activity.commentsVisible;
                this.activity.updateLayoutForOrientation();
                return;
            default:
                this.activity.commentsVisible = !this.activity.commentsVisible;
                this.activity.updateLayoutForOrientation();
                return;
        }
    }
}
