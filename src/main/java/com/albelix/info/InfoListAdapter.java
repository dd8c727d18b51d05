/*
 * Feeds the info list from one mixed list of section headers and articles. getItemViewType maps
 * each entry to HEADER_VIEW_TYPE or layoutId, and onCreateViewHolder picks the layout from that
 * type. Binding sets the title and loads an image through Glide, tied to the activity held in
 * context. Tapping an article stores its position in selectedIndex and starts InfoDetailActivity
 * with the module and the article parceled. context must be set before any bind or tap.
 */
package com.albelix.info;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albelix.lambethcouncil.R;
import com.albelix.module.InfoModule;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Articles of the info list, each section header followed by its articles; the articles' cells
 * follow layoutId, the view type of the chosen LayoutType.
 */
public final class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.InfoViewHolder> {
    /**
     * -1 cannot collide with the LayoutType ids 0, 1 and 2.
     */
    public static final int HEADER_VIEW_TYPE = -1;

    public ArrayList<Info> items = new ArrayList<>();
    /**
     * Stays -1 until an article is tapped.
     */
    public int selectedIndex = -1;
    /**
     * Should hold a LayoutType id; any other value falls back to the list cell in
     * onCreateViewHolder.
     */
    public int layoutId;
    public InfoListViewActivity context;
    public Object event;

    @Override
    public int getItemCount() {
        // A null list reports zero items, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Info info = items.get(position);
        // Boolean.TRUE.equals treats a null isHeader as an article.
        return Boolean.TRUE.equals(info.getIsHeader()) ? HEADER_VIEW_TYPE : layoutId;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == HEADER_VIEW_TYPE) {
            layout = R.layout.info_header_item;
        } else if (viewType == LayoutType.GRID_VIEW.id) {
            layout = R.layout.news_info_grid_item;
        } else if (viewType == LayoutType.CARD_VIEW.id) {
            layout = R.layout.news_info_card_item;
        } else {
            layout = R.layout.news_info_list_item;
        }
        return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        Info info = items.get(position);
        holder.info = info;
        holder.titleView.setText(info.getTitle());
        // imageView is null when the inflated layout has no R.id.image view.
        if (holder.imageView != null) {
            // The thumbnail is preferred; the full image is the fallback.
            String image = info.getThumbImageUrl() != null ? info.getThumbImageUrl() : info.getImageUrl();
            // Glide is not started for a finishing or destroyed activity.
            if (image != null && !context.isFinishing() && !context.isDestroyed()) {
                Glide.with(context).load(Uri.parse(image)).into(holder.imageView);
            } else {
                // Clearing cancels any earlier load on this recycled view, so an old article's
                // image cannot arrive late.
                if (!context.isFinishing() && !context.isDestroyed()) {
                    Glide.with(context).clear(holder.imageView);
                }
                // Runs even when Glide is skipped, so the view never keeps a stale picture.
                holder.imageView.setImageDrawable(null);
            }
        }
    }

    /**
     * One article or section header; tapping an article opens it.
     */
    public final class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final ImageView imageView;
        public Info info;

        public InfoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // info is null before the first bind; taps on headers are ignored.
            if (info == null || Boolean.TRUE.equals(info.getIsHeader())) {
                return;
            }
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the item is being
            // removed.
            selectedIndex = getAdapterPosition();
            Intent intent = new Intent(context, InfoDetailActivity.class);
            // InfoDetailActivity must read the module under this literal key and the article under
            // Info.PARCEL_KEY.
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(InfoModule.class, context.getModule()));
            intent.putExtra(Info.PARCEL_KEY, Parcels.wrap(Info.class, info));
            context.startActivity(intent);
        }
    }
}
