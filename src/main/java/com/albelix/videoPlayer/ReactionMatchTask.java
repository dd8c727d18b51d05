/*
 * Plays the heart animation for a reaction pushed by the subscription, on the UI thread. It
 * searches the panel's Reaction list for an entry whose key equals the update's key, ignoring
 * case, and calls emitHeart on it. A key with no match does nothing.
 */
package com.albelix.videoPlayer;

import com.amazonaws.amplify.generated.graphql.DidReactionUpdatedSubscription;

import java.util.Iterator;

public final class ReactionMatchTask implements Runnable {
    public final ReactionSubscriptionCallback callback;
    public final DidReactionUpdatedSubscription.DidReactionUpdated reactionUpdate;

    public ReactionMatchTask(ReactionSubscriptionCallback reactionSubscriptionCallback, DidReactionUpdatedSubscription.DidReactionUpdated didReactionUpdated) {
        this.callback = reactionSubscriptionCallback;
        this.reactionUpdate = didReactionUpdated;
    }

    @Override
    public final void run() {
        Iterator<Reaction> it = this.callback.holder.comments.iterator();
        while (it.hasNext()) {
            Reaction next = it.next();
            // Only the first matching reaction is emitted, because the loop returns right after
            // the call.
            if (next.key.equalsIgnoreCase(this.reactionUpdate.key)) {
                this.reactionUpdate.count.intValue();
                this.callback.holder.emitHeart(next);
                return;
            }
        }
    }
}
