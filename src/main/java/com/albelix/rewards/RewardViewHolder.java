/*
 * Holds the title, subtitle, description, image and eligibility views of one reward row. They are
 * looked up once per inflated row, so binding code can fill them without calling findViewById
 * again. The whole row is registered with this holder as its click listener, and onClick does
 * nothing.
 */
package com.albelix.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;

import app.legend.ui.MultiTypeAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RewardViewHolder
        extends ViewHolder implements View.OnClickListener {

    /**
     * The adapter that created this holder, kept so row code can reach it.
     */
    public final MultiTypeAdapter adapter;

    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView descView;
    public final ImageView imageView;
    public final TextView eligibilityView;

    public RewardViewHolder(MultiTypeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        subTitleView = itemView.findViewById(R.id.sub_title);
        descView = itemView.findViewById(R.id.desc);
        imageView = itemView.findViewById(R.id.image);
        eligibilityView = itemView.findViewById(R.id.elgibilty);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

    }

}
