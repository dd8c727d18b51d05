/*
 * Adds an 8 dp gap under every list item except the last.
 */
package com.albelix.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a small gap below each list item but the last.
 */
public final class ListItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // NO_POSITION children and the last item get no gap. At density 2, the gap is 16 px.
        if (adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1) {
            outRect.bottom = (int) (8 * view.getResources().getDisplayMetrics().density);
        }
    }
}
