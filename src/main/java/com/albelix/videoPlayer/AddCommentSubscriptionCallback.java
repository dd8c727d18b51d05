/*
 * Receives pushed new-comment events for the comment panel and passes each non-null comment to the
 * UI thread. onResponse only unwraps the payload and posts an AddCommentTask through the panel's
 * activity, and that task makes all the list and view changes.
 */
package com.albelix.videoPlayer;

import android.util.Log;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import com.amazonaws.amplify.generated.graphql.DidAddItemCommentSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;

import java.util.Objects;

public final class AddCommentSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    public final CommentPanel holder;

    public AddCommentSubscriptionCallback(CommentPanel commentPanel) {
        this.holder = commentPanel;
    }

    @Override
    public final void onFailure(ApolloException apiError) {
        // Errors are logged; a failed subscription adds nothing.
        Log.e("AddCommentSubscription", "Comment subscription failed: " + Objects.toString(apiError), apiError);
    }

    @Override
    public final void onResponse(Response apiResponse) {
        // The response data is cast to this subscription's Data type. A null didAddItemComment
        // means there is nothing to add, so nothing is posted.
        DidAddItemCommentSubscription.DidAddItemComment didAddItemComment = ((DidAddItemCommentSubscription.Data) apiResponse.data).didAddItemComment;

        if (didAddItemComment != null) {
            this.holder.activity.runOnUiThread(new AddCommentTask(this, didAddItemComment));
        }
    }
}
