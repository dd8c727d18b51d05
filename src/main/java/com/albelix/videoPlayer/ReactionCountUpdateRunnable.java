/*
 * Runs on the UI thread with the result of a reaction-count mutation posted by
 * ReactionCallback.onResponse. It looks for the returned key among the panel's comments list,
 * compared case-insensitively. It builds a success event for any error-free response and a failure
 * event when there were errors or no listed reaction matched, each carrying the reaction's key.
 */
package com.albelix.videoPlayer;

import com.apollographql.apollo.api.Response;

import com.amazonaws.amplify.generated.graphql.UpdateReactionCountMutation;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

import helpers.EventHelpers;

public final class ReactionCountUpdateRunnable implements Runnable {
    public final ReactionCallback owner;
    public final Response response;

    public ReactionCountUpdateRunnable(ReactionCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        ReactionCallback callback = this.owner;
        Reaction reaction = callback.reaction;
        CommentPanel panel = callback.owner;
        Response response = this.response;

        // Set only when the updated reaction matches one of the listed reactions
        boolean found = false;
        if (!response.hasErrors()) {
            UpdateReactionCountMutation.Data data = (UpdateReactionCountMutation.Data) response.data;
            UpdateReactionCountMutation.UpdateReactionCount result = data.updateReactionCount;
            // A null result leaves found false, so the failure event is built as well.
            if (result != null) {
                for (Reaction r : panel.comments) {
                    if (r.key.equalsIgnoreCase(result.key)) {
                        // getClass throws NullPointerException when count is null, before found is
                        // set.
                        result.count.getClass();
                        found = true;
                        break;
                    }
                }
            }
            AnalyticsEventRecorder recorder = panel.activity.createEventBuilder();
            recorder.putHeadParam(AnalyticsEventType.MF_COMMENT_STREAM_SUCCESS.getValue(), "eventType");
            recorder.putHeadParam(panel.currentText, "sourceId");
            recorder.putDetailParam("type", "reaction");
            EventHelpers.putDetail(recorder, "value", reaction.key);
        }

        // For an error-free response with no match, both the success and the failure event are
        // built.
        if (!found) {
            AnalyticsEventRecorder recorder = panel.activity.createEventBuilder();
            recorder.putHeadParam(AnalyticsEventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
            recorder.putHeadParam(panel.currentText, "sourceId");
            recorder.putDetailParam("type", "reaction");
            EventHelpers.putDetail(recorder, "value", reaction.key);
        }
    }
}
