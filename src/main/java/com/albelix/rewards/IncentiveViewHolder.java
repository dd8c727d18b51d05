package com.albelix.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.albelix.lambethcouncil.R;

import app.legend.ui.MultiTypeAdapter;

/**
 * One incentive row of the incentives screen: its image, name, description, how often it is
 * granted, and the points it gives. MultiTypeAdapter (view type 3) fills the views.
 */
public final class IncentiveViewHolder extends ViewHolder {

    public final MultiTypeAdapter adapter;
    public final TextView pointView;
    public final TextView nameView;
    public final TextView descriptionView;
    public final TextView frequencyView;
    public final ImageView imageView;

    public IncentiveViewHolder(MultiTypeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        pointView = itemView.findViewById(R.id.incentive_point);
        nameView = itemView.findViewById(R.id.incentive_name);
        descriptionView = itemView.findViewById(R.id.incentive_description);
        frequencyView = itemView.findViewById(R.id.incentive_frequency);
        imageView = itemView.findViewById(R.id.incentive_image);
    }
}
