/*
 * Applies one pushed stream update to the video player activity's stream, on the UI thread. It
 * rebinds the stream when the URL changes and stores the viewer count. It reloads the video source
 * when the status changes to LIVE, then records the status and refreshes the live banner.
 */
package com.albelix.videoPlayer;

import com.amazonaws.amplify.generated.graphql.OnUpdateStreamSubscription;

public final class StreamUpdateTask implements Runnable {
    public final StreamSubscriptionCallback callback;
    public final OnUpdateStreamSubscription.OnUpdateStream streamUpdate;

    public StreamUpdateTask(StreamSubscriptionCallback streamSubscriptionCallback, OnUpdateStreamSubscription.OnUpdateStream streamUpdate) {
        this.callback = streamSubscriptionCallback;
        this.streamUpdate = streamUpdate;
    }

    @Override
    public final void run() {
        // The stream is rebound only when the pushed URL is present and differs from the current
        // one. Repeated updates with the same URL therefore do not rebind.
        if (this.streamUpdate.url != null && !this.streamUpdate.url.equals(this.callback.activity.stream.getVideoUrl())) {
            this.callback.activity.stream.setVideoUrl(this.streamUpdate.url);
            VideoPlayerActivity.bindStream(this.callback.activity, this.callback.activity.stream);
        }

        if (this.streamUpdate.viewersCount != null) {
            this.callback.activity.stream.setViewersCount(this.streamUpdate.viewersCount);
        } else {
            // An update without a viewer count sets the status to NONE. If the same update also
            // carries a status, that status is applied afterwards and replaces NONE.
            VideoPlayerActivity.updateStatus(this.callback.activity, StreamState.NONE);
        }

        // This compares against the stream's stored status before updateStatus runs below.
        // Example: stored WAIT with pushed LIVE reloads the source, while stored LIVE with pushed
        // LIVE does not. An unknown status string makes valueOf throw IllegalArgumentException.
        if (this.streamUpdate.status != null && StreamState.valueOf(this.streamUpdate.status) != this.callback.activity.stream.getStatus() &&
                StreamState.valueOf(this.streamUpdate.status) == StreamState.LIVE) {
            this.callback.activity.setVideoSource();
        }
        if (this.streamUpdate.status != null) {
            VideoPlayerActivity.updateStatus(this.callback.activity, StreamState.valueOf(this.streamUpdate.status));
        }

        this.callback.activity.updateLiveBanner();
    }
}
