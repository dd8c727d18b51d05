/*
 * Holds the views of one reward tile and opens that reward's detail screen on tap.
 * RewardsAdapter's binding sets reward and fills the title, eligibility, progress and image.
 * onClick wraps that reward and the activity's module with Parceler and starts
 * RewardDetailActivity for a result with request code 151, which the starting activity receives in
 * onActivityResult.
 */
package com.albelix.rewards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.RewardsModule;
import com.albelix.rewards.model.Reward;

import org.parceler.Parcels;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RewardGridViewHolder extends ViewHolder implements View.OnClickListener {
    public final RewardsAdapter adapter;
    public final TextView eligibilityView;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    /**
     * Replaced on every bind, and null when the adapter could not fetch the item; onClick sends
     * whatever it holds.
     */
    public Reward reward;
    public final TextView titleView;

    public RewardGridViewHolder(RewardsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.imageView = (ImageView) itemView.findViewById(R.id.image);
        this.eligibilityView = (TextView) itemView.findViewById(R.id.elgibilty);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        // SRC_IN tints the bar's drawable with the colour while keeping its shape; this runs once
        // per holder because holders are reused.
        this.progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#1EC25E"), PorterDuff.Mode.SRC_IN);
        itemView.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), RewardDetailActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(RewardsModule.class, this.adapter.activity.getModule()));
        intent.putExtra("Rewards_PARCEL_KEY", Parcels.wrap(Reward.class, this.reward));
        ((Activity) v.getContext()).startActivityForResult(intent, 151);
    }
}
