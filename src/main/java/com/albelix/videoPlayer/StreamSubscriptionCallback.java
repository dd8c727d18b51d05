/*
 * Receives pushed updates for the current stream. Each non-null update is handed to a
 * StreamUpdateTask on the activity's UI thread, and that task updates the player and the stream
 * status.
 */
package com.albelix.videoPlayer;

import android.util.Log;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import com.amazonaws.amplify.generated.graphql.OnUpdateStreamSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;

import java.util.Objects;

public final class StreamSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    public final VideoPlayerActivity activity;

    public StreamSubscriptionCallback(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onFailure(ApolloException apiError) {
        // Errors are logged, but a failed subscription leaves the screen as it
        // was.
        Log.e("StreamSubscriptionCallback", Objects.toString(apiError), apiError);
    }

    @Override
    public final void onResponse(Response apiResponse) {
        // The response data is cast to this subscription's Data type. A null onUpdateStream is
        // skipped, so nothing is posted.
        OnUpdateStreamSubscription.OnUpdateStream streamUpdate = ((OnUpdateStreamSubscription.Data) apiResponse.data).onUpdateStream;

        if (streamUpdate != null) {
            this.activity.runOnUiThread(new StreamUpdateTask(this, streamUpdate));
        }
    }
}
