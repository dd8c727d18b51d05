/*
 * Apollo callback for the add-comment mutation that moves every outcome onto the activity's UI
 * thread: a response goes to AddCommentRunnable, and failures go to MFActionRunnable with codes 27
 * and 28.
 */
package com.albelix.videoPlayer;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;

import com.albelix.mfClass.MFActionRunnable;


public final class CommentCallback extends GraphQLCall.Callback {
    public final CommentPanel owner;
    public final CommentItem comment;
    /**
     * Id that AddCommentRunnable uses to find the pending entry when the response has errors or
     * gives no itemId.
     */
    public final String itemId;

    public CommentCallback(CommentPanel owner, CommentItem comment, String itemId) {
        this.owner = owner;
        this.comment = comment;
        this.itemId = itemId;
    }

    @Override
    public final void onFailure(ApolloException error) {
        owner.activity.runOnUiThread(new MFActionRunnable(27, this, error));
    }

    @Override
    public final void onHttpError(ApolloHttpException errorResponse) {
        // An error response is first passed to onFailure, so both the 27 and the 28 runnables are posted
        // for it.
        onFailure(errorResponse);

        owner.activity.runOnUiThread(new MFActionRunnable(28, this, errorResponse));
    }

    @Override
    public final void onResponse(Response response) {
        // The response is handed over as is; error checks happen in AddCommentRunnable.
        owner.activity.runOnUiThread(new AddCommentRunnable(this, response));
    }
}
