/*
 * Fills a RecyclerView with Event rows, each showing its name and image, using one of four layouts
 * chosen by a single adapter-wide viewType. The owner sets items, module, viewType and activity
 * directly as public fields and calls refreshItems after it replaces items. Each view holder keeps
 * a reference back to this adapter, so it can reach activity for image loading and module when the
 * row is clicked.
 */
package com.albelix.eventTypeList;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albelix.lambethcouncil.R;
import com.albelix.info.LayoutType;
import com.albelix.module.EventTypeModule;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EventTypeListAdapter extends Adapter {
    public ArrayList items;
    public EventTypeModule module;

    /**
     * Every row uses this same layout, because getItemViewType returns it for every position. Any
     * value that does not match the list, grid or card id falls through to the overlay layout.
     */
    public int viewType;
    public EventTypeListActivity activity;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LayoutType.LIST_VIEW.id) {
            return new EventTypeViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.news_info_list_item, parent, false));
        } else if (viewType == LayoutType.GRID_VIEW.id) {
            return new EventTypeViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.news_info_grid_item, parent, false));
        } else if (viewType == LayoutType.CARD_VIEW.id) {
            return new EventTypeViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.news_info_card_item, parent, false));
        } else {
            // The overlay layout is the only one whose title colour is changed in code, here
            // forced to white.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_info_card_overlay_item, parent, false);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            titleView.setTextColor(Color.WHITE);
            return new EventTypeViewHolder(this, view);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return this.viewType;
    }

    /**
     * Ids are just positions, so they do not stay with an item when the list changes.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // If the lookup or the cast fails, for example because the position is past the end or the
        // element is not an Event, item stays null. holder.event is then set to null, and the next
        // try fails on item.getName() and is caught, so the row keeps whatever text and image it
        // showed before.
        Event item = null;
        try {
            item = (Event) this.items.get(position);
        } catch (Exception e) {
        }

        EventTypeViewHolder h = (EventTypeViewHolder) holder;
        h.event = item;

        try {
            h.titleView.setText(item.getName());
            String urlString = item.getImage();
            Uri uri = Uri.parse(urlString);
            // Glide is bound to the adapter's activity, so image loads follow that activity's
            // lifecycle.
            Glide.with(h.adapter.activity).load(uri).into(h.imageView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public final int getItemCount() {
        // A null items list counts as zero rows instead of crashing.
        try {
            return items.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /** Redraws the list after its items were replaced. */
    public final void refreshItems() {
        notifyDataSetChanged();
    }
}
