/*
 * Binds News items to one of three cell layouts. getItemViewType returns layoutId for every row,
 * and onCreateViewHolder maps the grid and card ids to their layouts and any other id to the list
 * layout. Each bind sets the title and either loads the image with Glide or clears it. A tap
 * starts NewsDetailActivity with the module parcel and the article id. The activity field must be
 * set before binding, since the image code and the tap both use it.
 */
package com.albelix.news;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albelix.info.LayoutType;
import com.albelix.lambethcouncil.R;
import com.albelix.module.NewsModule;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * News articles in the cell layout of the chosen LayoutType (layoutId); tapping one opens it.
 */
public final class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsViewHolder> {
    /**
     * A raw list whose elements are cast to News on bind; any other element type fails there with
     * a ClassCastException.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * A change shows only after a full rebind, as applyLayout does with notifyDataSetChanged.
     */
    public int layoutId;
    public NewsListViewActivity activity;

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return layoutId;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == LayoutType.GRID_VIEW.id) {
            layout = R.layout.news_info_grid_item;
        } else if (viewType == LayoutType.CARD_VIEW.id) {
            layout = R.layout.news_info_card_item;
        } else {
            layout = R.layout.news_info_list_item;
        }
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        News news = (News) items.get(position);
        holder.news = news;
        holder.titleView.setText(news.getTitle());
        // The image loads only when the cell has an image view, the item has a url and the
        // activity is neither finishing nor destroyed.
        if (holder.imageView != null && news.getImageUrl() != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity).load(Uri.parse(news.getImageUrl())).into(holder.imageView);
        } else if (holder.imageView != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Glide.with(activity).clear(holder.imageView);
            }
            holder.imageView.setImageDrawable(null);
        }
    }

    public final class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final ImageView imageView;
        public News news;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder tapped before its first bind has no item and does nothing.
            if (news == null) {
                return;
            }
            // The article is fetched by its id on the detail screen.
            Intent intent = new Intent(activity, NewsDetailActivity.class);
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(NewsModule.class, activity.getModule()));
            // String.valueOf turns the id into text, which is how the detail screen reads it with
            // getStringExtra.
            intent.putExtra("detail_view_article_id", String.valueOf(news.getId()));
            activity.startActivity(intent);
        }
    }
}
