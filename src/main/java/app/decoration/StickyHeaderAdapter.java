package app.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Supplies the headers drawn by the sticky header decoration (the sticky-headers library's
 * StickyRecyclerHeadersDecoration).
 */
public interface StickyHeaderAdapter extends StickyRecyclerHeadersAdapter<ViewHolder> {
    int getItemCount();

    /**
     * Items whose ids are equal share one header.
     */
    long getHeaderId(int i);

    void onBindHeaderViewHolder(ViewHolder baseViewHolder, int i);

    ViewHolder onCreateHeaderViewHolder(ViewGroup parent);
}
