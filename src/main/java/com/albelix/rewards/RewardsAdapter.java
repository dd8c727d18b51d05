/*
 * Feeds a RecyclerView that shows either the reward catalogue as tiles or the point history as
 * rows, chosen by viewMode. viewMode is returned as every position's view type, so within one mode
 * all holders share one class. getItemCount and onBindViewHolder pick their list from the same
 * field. Binding first clears each view and then fills it inside a try, so a bad item leaves a
 * blank row rather than data left over from the holder's last use.
 */
package com.albelix.rewards;

import android.graphics.Color;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.rewards.model.Reward;
import com.albelix.utils.DateHelper;

import androidx.compose.runtime.AppHelpers;

import java.util.ArrayList;

import loyalty.RewardHistoryItem;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RewardsAdapter extends Adapter {
    public RewardsActivity activity;
    public ArrayList<RewardHistoryItem> pointHistory;
    public ArrayList<Reward> rewards;
    /**
     * 0 selects rewards and grid tiles; any other value selects pointHistory.
     */
    public int viewMode;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        return (long) position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return this.viewMode;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        try {
            // A null list throws here and counts as empty: with viewMode 0 and rewards still null,
            // the result is 0.
            return this.viewMode == 0 ? this.rewards.size() : this.pointHistory.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewMode.LIST_VIEW.id) {
            return new PointHistoryViewHolder(this, AppHelpers.inflate(parent, R.layout.reward_point_history_item, parent, false));
        }
        if (viewType == ViewMode.GRID_VIEW.id) {
            return new RewardGridViewHolder(this, AppHelpers.inflate(parent, R.layout.reward_grid_item, parent, false));
        }
        // Any other view type still gets a grid tile, with its title text set to white.
        View view = AppHelpers.inflate(parent, R.layout.reward_grid_item, parent, false);
        ((TextView) view.findViewById(R.id.title)).setTextColor(Color.WHITE);
        return new RewardGridViewHolder(this, view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ViewHolder holder, int position) {
        RewardHistoryItem item;
        Reward reward;
        // The branch follows viewMode, and the casts below assume the holder was created for that
        // same mode.
        if (this.viewMode == 0) {
            try {
                // An index out of range or a null list gives a null reward; the first call on it
                // in the try below then throws, leaving the cleared tile.
                reward = this.rewards.get(position);
            } catch (Exception e) {
                reward = null;
            }
            RewardGridViewHolder viewHolder = (RewardGridViewHolder) holder;
            TextView statusTextView = viewHolder.eligibilityView;
            viewHolder.reward = reward;
            // Any failure, such as a bad colour string or null field, stops binding at that point,
            // leaving later views cleared.
            viewHolder.titleView.setText("");
            statusTextView.setText("");
            viewHolder.progressBar.setProgress(0);
            // Cancels any image request still attached to this recycled holder, so a late load
            // from its previous row cannot land in it.
            Glide.with(viewHolder.adapter.activity).clear(viewHolder.imageView);
            try {
                viewHolder.titleView.setText(reward.getName());
                statusTextView.setText(reward.eligibilty());
                // Color.parseColor throws on an unparseable string, which skips the progress and
                // image for this tile.
                statusTextView.setTextColor(Color.parseColor(reward.textColor()));
                viewHolder.progressBar.setProgress(reward.progressValue());
                Uri imageUri = Uri.parse(reward.getImageUrl());
                Glide.with(viewHolder.adapter.activity).load(imageUri).into(viewHolder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                item = this.pointHistory.get(position);
            } catch (Exception e) {
                item = null;
            }
            PointHistoryViewHolder viewHolder = (PointHistoryViewHolder) holder;
            TextView statusTextView = viewHolder.eligibilityView;
            viewHolder.titleView.setText("");
            viewHolder.subTitleView.setText("");
            viewHolder.descriptionView.setText("");
            statusTextView.setText("");
            Glide.with(viewHolder.adapter.activity).clear(viewHolder.imageView);
            try {
                viewHolder.titleView.setText(item.title);
                // item.date is parsed as a UTC timestamp, and its epoch milliseconds are formatted
                // using the app-wide context.
                viewHolder.subTitleView.setText(DateUtils.formatDateTime(App.instance, DateHelper.parseUtcTimestamp(item.date).getTime(), 21));
                viewHolder.descriptionView.setText(item.description);
                // For example, an outcome with action CREDIT and value 50 shows "+50" in the
                // credit colour.
                statusTextView.setText(item.outcome.point());
                statusTextView.setTextColor(Color.parseColor(item.outcome.pointTextColor()));
                Uri imageUri = Uri.parse(item.imageUrl);
                Glide.with(viewHolder.adapter.activity).load(imageUri).into(viewHolder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
