/*
 * Handles the result of the comment list request for the comment panel and moves each outcome onto
 * the activity's UI thread. A response goes to CommentsLoadedTask, which rebuilds the list. A
 * failure posts a DelayedAction with code 1.
 */
package com.albelix.videoPlayer;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;

import com.albelix.utils.DelayedAction;

public final class CommentSubscriptionListener extends GraphQLCall.Callback {
    public final CommentPanel holder;

    public CommentSubscriptionListener(CommentPanel commentPanel) {
        this.holder = commentPanel;
    }

    @Override
    public final void onFailure(ApolloException apiError) {
        this.holder.activity.runOnUiThread(new com.albelix.utils.DelayedAction(this.holder.activity, 1));

    }

    @Override
    public final void onResponse(Response apiResponse) {
        VideoPlayerActivity videoPlayerActivity = this.holder.activity;
        // If the panel has no activity, the response is dropped and nothing is posted.
        if (videoPlayerActivity != null) {
            videoPlayerActivity.runOnUiThread(new CommentsLoadedTask(this, videoPlayerActivity, apiResponse));
        }
    }

    @Override
    public final void onHttpError(ApolloHttpException apiErrorResponse) {
        // Because onFailure runs first, an HTTP error posts two DelayedActions: code 1 and then
        // code 2.
        onFailure(apiErrorResponse);
        VideoPlayerActivity videoPlayerActivity = this.holder.activity;
        videoPlayerActivity.runOnUiThread(new DelayedAction(videoPlayerActivity, 2));
    }
}
