/*
 * Receives pushed reaction updates for the comment panel and forwards the remaining ones to the UI
 * thread as a ReactionMatchTask. An update is dropped when its payload is null or when its ackId
 * equals DeviceIdentity.lastUserId, ignoring case.
 */
package com.albelix.videoPlayer;

import android.util.Log;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import com.amazonaws.amplify.generated.graphql.DidReactionUpdatedSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.myfitapplib.App;

import app.device.DeviceIdentity;

import java.util.Objects;

public final class ReactionSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    public final CommentPanel holder;

    public ReactionSubscriptionCallback(CommentPanel commentPanel) {
        this.holder = commentPanel;
    }

    @Override
    public final void onFailure(ApolloException apiError) {
        // Subscription errors are logged and otherwise ignored.
        Log.e("ReactionSubscription", "Reaction subscription failed: " + Objects.toString(apiError), apiError);
    }

    @Override
    public final void onResponse(Response apiResponse) {
        // The response data is cast to this subscription's Data type.
        DidReactionUpdatedSubscription.DidReactionUpdated didReactionUpdated = ((DidReactionUpdatedSubscription.Data) apiResponse.data).didReactionUpdated;
        // A DeviceIdentity is created here, before its static lastUserId field is read in the
        // check below.
        new DeviceIdentity(App.instance);

        // Reactions sent from this device are ignored
        if (didReactionUpdated != null && !didReactionUpdated.ackId.equalsIgnoreCase(DeviceIdentity.lastUserId.toString())) {
            this.holder.activity.runOnUiThread(new ReactionMatchTask(this, didReactionUpdated));
        }
    }
}
