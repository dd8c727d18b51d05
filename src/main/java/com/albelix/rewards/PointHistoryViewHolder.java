/*
 * Caches the child views of one point-history row so RewardsAdapter can fill the title, date
 * sub-title, description, points text and image on each bind without searching the layout again.
 * The lookups run once, in the constructor. The holder also registers itself as the row's click
 * listener, and its click handler takes no action.
 */
package com.albelix.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PointHistoryViewHolder extends ViewHolder implements View.OnClickListener {
    public final RewardsAdapter adapter;
    public final TextView descriptionView;
    public final TextView eligibilityView;
    public final ImageView imageView;
    public final TextView subTitleView;
    public final TextView titleView;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }

    public PointHistoryViewHolder(RewardsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.subTitleView = (TextView) itemView.findViewById(R.id.sub_title);
        this.descriptionView = (TextView) itemView.findViewById(R.id.desc);
        this.imageView = (ImageView) itemView.findViewById(R.id.image);
        // Shows the signed point change, coloured by the adapter's binding code.
        this.eligibilityView = (TextView) itemView.findViewById(R.id.elgibilty);
        itemView.setOnClickListener(this);
    }
}
