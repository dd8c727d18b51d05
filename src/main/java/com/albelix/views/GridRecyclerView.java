/*
 * Tells a grid layout animation where each cell sits, so cells inside this RecyclerView can
 * animate in row and column order. When an adapter is set and the layout manager is a
 * GridLayoutManager, each child's row and column are worked out from its index, the child count
 * and the span count. Otherwise the stock ViewGroup behaviour is used.
 */
package com.albelix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose layout animation (android:layoutAnimation with a gridLayoutAnimation)
 * runs cell by cell when it has a GridLayoutManager.
 */
public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager layoutManager = getLayoutManager();
        if (getAdapter() != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            // The parameters object is created once per child's layout params and reused on later
            // layout passes.
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Ceiling division: 7 children in 3 columns give (7 + 2) / 3 = 3 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;
            // Positions are counted back from the last child, so the last row is the full one and
            // any short row is the first. With count 7 and 3 columns, index 6 gets row 2, column
            // 2; index 0 gets row 0, column 2; index 1 gets row 1, column 0.
            int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
