/*
 * Row holder for CommentAdapter: it looks up the name, message, date and bubble views once and
 * keeps its adapter, whose showOwnComments flag picks the bubble background here and again in
 * onBindViewHolder.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CommentViewHolder extends ViewHolder implements View.OnClickListener {

    public final TextView messageView;
    public final TextView nameView;
    public final TextView dateView;
    public final LinearLayout commentBackground;
    public final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        nameView = view.findViewById(R.id.name);
        messageView = view.findViewById(R.id.message_body);
        dateView = view.findViewById(R.id.date);
        commentBackground = view.findViewById(R.id.comment_bg);
        // Sets the starting background before any binding happens.
        if(adapter.showOwnComments) {
            commentBackground.setBackgroundResource(R.drawable.comment_transparent);
        } else {
            commentBackground.setBackgroundResource(R.drawable.their_comment);

        }
    }

    @Override
    public void onClick(View view) {

    }
}
