/*
 * Holds the views of one row in the conversation list. They are looked up once by id when the
 * holder is created, so binding can set them without searching the row again.
 */
package com.albelix.personalComm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;

import app.legend.ui.MultiTypeListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ConversationViewHolder extends ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final TextView countView;
    public final TextView descriptionView;
    public final ImageView imageView;
    public final ImageView muteImageView;
    public final LinearLayout outerView;
    public final TextView timeView;
    public final TextView titleView;

    public ConversationViewHolder(MultiTypeListAdapter multiTypeListAdapter, View view) {
        super(view);
        this.adapter = multiTypeListAdapter;
        // The clickable item layout is kept only long enough to attach its listener. The outer
        // view is held in its own field.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.mf_conversation_list_item);
        this.titleView = (TextView) view.findViewById(R.id.mf_conversation_list_item_title);
        this.descriptionView = (TextView) view.findViewById(R.id.mf_conversation_list_item_Desc);
        this.timeView = (TextView) view.findViewById(R.id.mf_conversation_list_item_time);
        this.outerView = (LinearLayout) view.findViewById(R.id.mf_conversation_list_item_outer_view);
        this.countView = (TextView) view.findViewById(R.id.mf_conversation_list_item_count);
        this.imageView = (ImageView) view.findViewById(R.id.mf_conversation_list_item_image);
        this.muteImageView = (ImageView) view.findViewById(R.id.mf_conversation_list_item_mute_image);
        // The adapter's extra must be the ConversationListFragment, which then handles row clicks.
        // Any other object makes this cast throw as soon as the holder is built.
        linearLayout.setOnClickListener((ConversationListFragment) multiTypeListAdapter.extra);
    }
}
