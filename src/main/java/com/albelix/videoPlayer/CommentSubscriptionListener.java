package com.albelix.videoPlayer;

import com.albelix.utils.DelayedAction;

/**
 * Comment query listener; results and errors are moved onto the activity's UI thread.
 */
public final class CommentSubscriptionListener extends s6.a_2 {
    public final CommentPanel holder;

    public CommentSubscriptionListener(CommentPanel commentPanel) {
        this.holder = commentPanel;
    }

    @Override
    public final void a(y6.b_2 apiError) {
        this.holder.activity.runOnUiThread(new com.albelix.utils.DelayedAction(this.holder.activity, 1));

    }

    @Override
    public final void c(t6.m_2 apiResponse) {
        VideoPlayerActivity videoPlayerActivity = this.holder.activity;
        // Without an activity the result is dropped, since there is no UI thread to post to.
        if (videoPlayerActivity != null) {
            videoPlayerActivity.runOnUiThread(new CommentsLoadedTask(this, videoPlayerActivity, apiResponse));
        }
    }

    @Override
    public final void b(y6.d_2 apiErrorResponse) {
        // An error response first runs the general error path, then posts a second delayed action
        // with code 2.
        a(apiErrorResponse);
        VideoPlayerActivity videoPlayerActivity = this.holder.activity;
        videoPlayerActivity.runOnUiThread(new DelayedAction(videoPlayerActivity, 2));
    }
}
