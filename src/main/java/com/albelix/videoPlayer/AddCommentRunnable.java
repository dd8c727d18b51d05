/*
 * Runs on the UI thread with the result of an add-comment mutation posted by
 * CommentCallback.onResponse, and settles the optimistic entry in the panel's reactions list. When
 * the response has no errors and carries an itemId, it clears pending on the entry whose id
 * matches the server id and builds a success event. Otherwise it clears pending on the entry
 * matching callback.itemId and builds a failure event. In every case panel.timerLabel is hidden at
 * the end.
 */
package com.albelix.videoPlayer;

import com.apollographql.apollo.api.Response;

import android.view.View;

import com.amazonaws.amplify.generated.graphql.AddItemCommentMutation;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

import helpers.EventHelpers;

public final class AddCommentRunnable implements Runnable {
    public final CommentCallback owner;
    public final Response response;

    public AddCommentRunnable(CommentCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        CommentCallback callback = this.owner;
        CommentItem comment = callback.comment;
        CommentPanel panel = callback.owner;
        Response response = this.response;

        boolean found = false;
        if (!response.hasErrors()) {
            AddItemCommentMutation.Data data = (AddItemCommentMutation.Data) response.data;
            AddItemCommentMutation.AddItemComment comm = data.addItemComment;
            if (comm.itemId != null) {
                // Clear the pending flag of the comment confirmed by the server
                for (CommentItem c : panel.reactions) {
                    if (c.id != null
                            && c.id.equalsIgnoreCase(comm.id)
                            && c.pending) {
                        c.pending = false;
                        panel.commentAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // Set whenever the server returned an itemId, even if no listed entry matched, so
                // the fallback search below is skipped.
                found = true;
            }
            AnalyticsEventRecorder recorder = panel.activity.createEventBuilder();
            recorder.putHeadParam(AnalyticsEventType.MF_COMMENT_STREAM_SUCCESS.getValue(), "eventType");
            recorder.putHeadParam(panel.currentText, "sourceId");
            recorder.putDetailParam("type", "message");
            EventHelpers.putDetail(recorder, "value", comment.text);
        }
        // Reached on an error response or when itemId is null; in the second case both a success
        // and a failure event are built for the same response.
        if (!found) {
            // Only the first pending entry whose id matches callback.itemId, compared
            // case-insensitively, is cleared.
            for (Object c : panel.reactions) {
                if (((CommentItem) c).id != null
                        && ((CommentItem) c).id.equalsIgnoreCase(callback.itemId)
                        && ((CommentItem) c).pending) {
                    ((CommentItem) c).pending = false;
                    panel.commentAdapter.notifyDataSetChanged();
                    break;
                }
            }
            AnalyticsEventRecorder recorder = panel.activity.createEventBuilder();
            recorder.putHeadParam(AnalyticsEventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
            recorder.putHeadParam(panel.currentText, "sourceId");
            recorder.putDetailParam("type", "message");
            EventHelpers.putDetail(recorder, "value", comment.text);
        }
        panel.timerLabel.setVisibility(View.GONE);
    }
}
