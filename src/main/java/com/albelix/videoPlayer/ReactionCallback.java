/*
 * Apollo callback for the reaction-count mutation that posts each outcome to the activity's UI
 * thread: a response goes to ReactionCountUpdateRunnable, and failures go to MFActionRunnable with
 * codes 25 and 26.
 */
package com.albelix.videoPlayer;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;

import com.albelix.mfClass.MFActionRunnable;


public final class ReactionCallback extends GraphQLCall.Callback {
    public final CommentPanel owner;
    /**
     * Reaction whose key ReactionCountUpdateRunnable records as the value of its success or
     * failure event.
     */
    public final Reaction reaction;

    public ReactionCallback(CommentPanel owner, Reaction reaction) {
        this.owner = owner;
        this.reaction = reaction;
    }

    @Override
    public final void onFailure(ApolloException error) {
        owner.activity.runOnUiThread(new MFActionRunnable(25, this, error));
    }

    @Override
    public final void onHttpError(ApolloHttpException errorResponse) {
        // An error response is first passed to onFailure, so both the 25 and the 26 runnables are posted
        // for it.
        onFailure(errorResponse);

        owner.activity.runOnUiThread(new MFActionRunnable(26, this, errorResponse));
    }

    @Override
    public final void onResponse(Response response) {
        // Error checks on the response are left to the runnable.
        owner.activity.runOnUiThread(new ReactionCountUpdateRunnable(this, response));
    }
}
