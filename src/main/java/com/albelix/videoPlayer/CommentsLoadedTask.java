/*
 * Rebuilds the comment panel's list from a comment list query response, on the UI thread. It hides
 * the progress indicator and stops with an error message if the response has any errors. Otherwise
 * it refills the panel's shared reactions list with new CommentItems, sorts them and points the
 * adapter at that list. It then shows or hides the empty-state label.
 */
package com.albelix.videoPlayer;

import android.view.View;
import com.apollographql.apollo.api.Response;

import com.amazonaws.amplify.generated.graphql.ListAllItemCommentsQuery;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;

import app.listeners.SortComparator;
import app.session.AppSession;

import java.util.Collections;
import java.util.Iterator;

public final class CommentsLoadedTask implements Runnable {
    public final CommentSubscriptionListener listener;
    public final BaseActivity activity;
    public final Response response;

    public CommentsLoadedTask(CommentSubscriptionListener commentSubscriptionListener, VideoPlayerActivity videoPlayerActivity, Response apiResponse) {
        this.listener = commentSubscriptionListener;
        this.activity = videoPlayerActivity;
        this.response = apiResponse;
    }

    @Override
    public final void run() {
        // The progress indicator is hidden and the panel flag is set before the error check, so
        // both happen even when the response has errors.
        this.activity.hideProgress();
        this.listener.holder.isPlaying = true;
        Response apiResponse = this.response;
        // Any error, even alongside data, shows a generic error message and leaves the current
        // list unchanged.
        if (apiResponse.errors.size() >= 1) {
            AppUtils.showErrorMessage(this.activity);
            return;
        }
        this.listener.holder.timerLabel.setVisibility(View.GONE);
        CommentPanel commentPanel = this.listener.holder;
        // The list is cleared and refilled in place, so comments that AddCommentTask later appends
        // to this same list also reach the adapter.
        commentPanel.reactions.clear();
        Iterator<ListAllItemCommentsQuery.ListAllItemComment> it = ((ListAllItemCommentsQuery.Data) apiResponse.data).listAllItemComments.iterator();
        while (it.hasNext()) {
            ListAllItemCommentsQuery.ListAllItemComment next = it.next();
            CommentItem commentItem = new CommentItem();
            // Comments loaded from the server are never pending.
            commentItem.pending = false;
            String text = next.content;
            String authorId = next.userId;
            commentItem.text = text;
            String createdAt = next.createdAt;
            if (createdAt != null) {
                commentItem.timestamp = DateHelper.parseUtcTimestamp(createdAt);
            }
            commentItem.id = next.id;
            commentItem.userName = next.userName;
            // Here the author is matched against the current member id to decide whether to show
            // the self label.
            if (authorId.equalsIgnoreCase(AppSession.getInstance().getCurrentUser().getMemberId())) {
                commentItem.userName = App.instance.getString(R.string.COMMENT_STREAM_SELF_USERNAME);
            }
            commentPanel.reactions.add(commentItem);
        }
        // The list is sorted once, after every item has been added, so the order the server
        // returns does not matter.
        Collections.sort(commentPanel.reactions, new SortComparator(17));
        CommentAdapter commentAdapter = commentPanel.commentAdapter;
        // The adapter gets the panel's own list object, not a copy, so it sees later changes to
        // that list.
        commentAdapter.comments = commentPanel.reactions;
        commentAdapter.notifyDataSetChanged();
        // If there are comments, the empty-state label is hidden. If there are none, the label
        // shows only when the panel is not muted.
        if (commentPanel.reactions.size() != 0) {
            commentPanel.timerLabel.setVisibility(View.GONE);
            return;
        }
        if (!commentPanel.isMuted) {
            commentPanel.timerLabel.setVisibility(View.VISIBLE);
        }
        else {
            commentPanel.timerLabel.setVisibility(View.GONE);
        }
    }
}
