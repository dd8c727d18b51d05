package app.decoration;

import androidx.recyclerview.widget.RecyclerView;

import support.BaseViewHolder;

/**
 * Supplies the headers drawn by the sticky header decoration.
 */
public interface StickyHeaderAdapter {
    int getItemCount();

    /**
     * Items whose ids are equal share one header.
     */
    long getHeaderId(int i);

    void onBindHeaderViewHolder(BaseViewHolder baseViewHolder, int i);

    BaseViewHolder onCreateHeaderViewHolder(RecyclerView recyclerView);
}
