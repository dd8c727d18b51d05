/*
 * Binds a list of GSScheduleItem favourites to rows and leaves the clicks to two listener classes
 * that are handed this adapter: a ClickDispatcher that gets the row's item, and an
 * ItemClickListener of kind 4 on the bin button. The fields are public and set from outside, and a
 * null items list shows no rows. The bin's tag carries the row's position, since its listener is
 * built from only the adapter and the kind.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.welveTra.modal.GSScheduleItem;

import java.util.ArrayList;

import app.booking.callbacks.ItemClickListener;
import app.listeners.ClickDispatcher;

/**
 * The GS favourite activities list: a row per favourite (title, site, activity type) that opens
 * it, with a bin button that removes it (ItemClickListener kind 4).
 */
public final class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouriteHolder> {
    public FragmentActivity activity;
    public Context context;
    /**
     * onBindViewHolder casts every entry to GSScheduleItem, so any other element type throws
     * ClassCastException when its row binds.
     */
    public ArrayList items;
    public Module module;
    public Fragment fragment;
    public Object listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public FavouriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.bl_activity_favourites_list_view_cell, parent, false);
        return new FavouriteHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouriteHolder holder, int position) {
        GSScheduleItem item = (GSScheduleItem) items.get(position);
        holder.title.setText(item.getTitle());
        // A missing site or type shows an empty text, so a recycled row never keeps the previous
        // row's values.
        holder.location.setText(item.getSite() == null ? "" : item.getSite().name);
        holder.activityType.setText(item.getType() == null ? "" : item.getType().name);
        holder.itemView.setOnClickListener(new ClickDispatcher(ClickDispatcher.SELECT_GS_FAVOURITE, this, item));
        // The tag is the position at bind time, so after items change the adapter must be notified
        // for the tags to match the list again.
        holder.trash.setTag(position);
        holder.trash.setOnClickListener(new ItemClickListener(this, 4));
    }

    public static final class FavouriteHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView location;
        public final TextView activityType;
        public final View trash;

        public FavouriteHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            location = view.findViewById(R.id.location);
            activityType = view.findViewById(R.id.activity_type);
            trash = view.findViewById(R.id.trash);
        }
    }
}
