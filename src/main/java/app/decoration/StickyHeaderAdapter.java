package app.decoration;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Supplies the headers drawn by the sticky header decoration.
 */
public interface StickyHeaderAdapter {
    int getItemCount();

    /**
     * Items whose ids are equal share one header.
     */
    long getHeaderId(int i);

    void onBindHeaderViewHolder(ViewHolder baseViewHolder, int i);

    ViewHolder onCreateHeaderViewHolder(RecyclerView recyclerView);
}
