package com.albelix.videoPlayer;

import com.amazonaws.amplify.generated.graphql.DidReactionUpdatedSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.myfitapplib.App;

import app.device.DeviceIdentity;

import java.util.Objects;

/**
 * Reaction subscription; forwards updates from other users to the UI thread.
 */
public final class ReactionSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    public final CommentPanel holder;

    public ReactionSubscriptionCallback(CommentPanel commentPanel) {
        this.holder = commentPanel;
    }

    @Override
    public final void a(y6.b_2 apiError) {
        // Subscription errors are only turned into a string and otherwise ignored.
        Objects.toString(apiError);
    }

    @Override
    public final void b(t6.m_2 apiResponse) {
        DidReactionUpdatedSubscription.DidReactionUpdated didReactionUpdated = ((DidReactionUpdatedSubscription.Data) apiResponse.b).a;
        // Created before DeviceIdentity.lastUserId is read on the next lines.
        new DeviceIdentity(App.instance);

        // Reactions sent from this device are ignored
        if (didReactionUpdated != null && !didReactionUpdated.f.equalsIgnoreCase(DeviceIdentity.lastUserId.toString())) {
            this.holder.activity.runOnUiThread(new ReactionMatchTask(this, didReactionUpdated));
        }
    }
}
