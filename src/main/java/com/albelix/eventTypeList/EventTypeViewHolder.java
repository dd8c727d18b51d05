/*
 * Holds one row's title and image views together with the Event last bound to it. A tap anywhere
 * on the row opens EventTypeDetailActivity, carrying the adapter's module and this event wrapped
 * with Parceler. The adapter sets event on every bind, so a click uses the row's current item,
 * which is null if that bind failed.
 */
package com.albelix.eventTypeList;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.EventTypeModule;

import org.parceler.Parcels;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EventTypeViewHolder extends ViewHolder implements View.OnClickListener {
    public final ImageView imageView;
    public final TextView titleView;
    public final EventTypeListAdapter adapter;
    public Event event;

    public EventTypeViewHolder(EventTypeListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.titleView = (TextView) v.findViewById(R.id.title);
        this.imageView = (ImageView) v.findViewById(R.id.image);
        // The whole row view is the click target, not just the title or the image.
        v.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(v.getContext(), EventTypeDetailActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(EventTypeModule.class, this.adapter.module));
        // The Event is sent under the key News_PARCEL_KEY, as the key stands.
        intent.putExtra("News_PARCEL_KEY", Parcels.wrap(Event.class, this.event));
        v.getContext().startActivity(intent);
    }
}
