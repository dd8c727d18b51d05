/*
 * Adds one pushed comment to the comment panel on the UI thread, unless it is the current user's
 * own comment and is already in the list. It builds a CommentItem the same way the initial comment
 * load does and appends it to the panel's shared reactions list. It then refreshes the adapter and
 * scrolls to the new comment only when the reader is already near the bottom.
 */
package com.albelix.videoPlayer;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazonaws.amplify.generated.graphql.DidAddItemCommentSubscription;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DateHelper;

import app.session.AppSession;

import java.util.Iterator;

public final class AddCommentTask implements Runnable {
    public final AddCommentSubscriptionCallback callback;
    public final DidAddItemCommentSubscription.DidAddItemComment comment;

    public AddCommentTask(AddCommentSubscriptionCallback addCommentSubscriptionCallback, DidAddItemCommentSubscription.DidAddItemComment didAddItemComment) {
        this.callback = addCommentSubscriptionCallback;
        this.comment = didAddItemComment;
    }

    @Override
    public final void run() {
        // Only comments whose userId matches the current member id are checked for duplicates.
        // Comments from anyone else are always added.
        boolean isDuplicate;
        CommentPanel commentPanel = this.callback.holder;
        // Own comments may already be in the list
        if (AppSession.getInstance().getCurrentUser().getMemberId().equalsIgnoreCase(this.comment.userId)) {
            Iterator<CommentItem> it = this.callback.holder.reactions.iterator();
            isDuplicate = false;
            // The loop keeps scanning after a match and only records whether any existing id
            // equals the new one, ignoring case. Items with a null id never match.
            while (it.hasNext()) {
                String existingId = it.next().id;
                if (existingId != null && existingId.equalsIgnoreCase(this.comment.id)) {
                    isDuplicate = true;
                }
            }
        } else {
            isDuplicate = false;
        }
        if (!isDuplicate) {
            CommentItem commentItem = new CommentItem();
            // Pushed comments come from the server, so the item is not marked pending.
            commentItem.pending = false;
            String text = this.comment.content;
            String authorId = this.comment.userId;
            commentItem.text = text;
            String createdAt = this.comment.createdAt;
            if (createdAt != null) {
                commentItem.timestamp = DateHelper.parseUtcTimestamp(createdAt);
            }
            commentItem.id = this.comment.id;
            commentItem.userName = this.comment.userName;
            // A comment whose author is the current user shows the localized self label in place
            // of its user name.
            if (authorId.equalsIgnoreCase(AppSession.getInstance().getCurrentUser().getMfUserId())) {
                commentItem.userName = App.instance.getString(R.string.COMMENT_STREAM_SELF_USERNAME);
            }
            commentPanel.reactions.add(commentItem);
            commentPanel.commentAdapter.notifyDataSetChanged();
            // Example: after the add there are 10 items, so size - 2 is 8. The list follows the
            // new comment if the last visible position is 8 or more, that is, if the reader was
            // viewing the previous last item.
            boolean nearBottom = ((LinearLayoutManager) commentPanel.commentList.getLayoutManager()).findLastVisibleItemPosition() >= commentPanel.reactions.size() - 2;
            // With fewer than three items the list always scrolls to the newest comment, whatever
            // is visible.
            if (commentPanel.reactions.size() < 3 || nearBottom) {
                commentPanel.commentList.scrollToPosition(commentPanel.reactions.size() - 1);
            }
            // The list now has at least one comment, so the empty-state label is hidden.
            commentPanel.timerLabel.setVisibility(View.GONE);
        }
    }
}
