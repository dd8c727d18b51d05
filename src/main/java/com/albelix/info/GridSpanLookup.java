package com.albelix.info;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Section headers of the article list take the whole row; articles take one column each.
 */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final InfoListViewActivity activity;
    public final GridLayoutManager layoutManager;

    public GridSpanLookup(InfoListViewActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getItemViewType(position) == InfoListAdapter.HEADER_VIEW_TYPE ? layoutManager.getSpanCount() : 1;
    }
}
