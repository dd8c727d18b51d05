/*
 * RecyclerView adapter showing each element of comments as a row with name, text and formatted
 * date through CommentViewHolder. Every row has view type 0 and the their_comment layout, and
 * showOwnComments picks which bubble background is applied.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CommentAdapter extends Adapter {
    /**
     * Raw list whose elements are cast to CommentItem when bound; a null list counts as zero rows.
     */
    public ArrayList comments;
    public boolean showOwnComments;

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as id, so an id belongs to a position rather than to a comment.
        return position;
    }

    @Override
    public int getItemCount() {
        try {
            return comments.size();
        }catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CommentItem commentItem = null;

        // If the element is missing or not a CommentItem, commentItem stays null, the reads below
        // throw into the catch, and the row keeps its earlier content.
        try {
            commentItem = (CommentItem) comments.get(position);
        } catch (Exception e) {}

        CommentViewHolder commentHolder = (CommentViewHolder) holder;

        LinearLayout bubble = commentHolder.commentBackground;
        try {
            commentHolder.nameView.setText(commentItem.userName);
            commentHolder.messageView.setText(commentItem.text);
            // A null timestamp clears the date text instead of formatting it.
            commentHolder.dateView.setText(commentItem.timestamp != null ? AppUtils.formatDate(commentItem.timestamp) : null);
            if(commentHolder.adapter.showOwnComments) {
                bubble.setBackgroundResource(R.drawable.comment_transparent);
            } else {
                bubble.setBackgroundResource(R.drawable.their_comment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(showOwnComments) {
            View v = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.their_comment, parent, false);
            return new CommentViewHolder(this, v);
        } else {
            View v = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.their_comment, parent, false);
            return new CommentViewHolder(this, v);
        }
    }
}
