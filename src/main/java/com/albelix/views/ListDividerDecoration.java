/*
 * Reserves one pixel under every item and paints a light grey line in that space.
 */
package com.albelix.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a one-pixel grey line under each list item.
 */
public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public ListDividerDecoration() {
        paint.setColor(0xFFDDDDDD);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This pixel of room keeps the line from being drawn over the next item.
        outRect.bottom = 1;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line spans the list's width inside its left and right padding, from the child's
            // bottom edge to one pixel below it.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}
