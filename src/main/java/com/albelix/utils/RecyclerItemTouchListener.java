/*
 * Turns taps on RecyclerView rows into ItemClickListener calls with the row's adapter position and
 * view, watching touches without consuming them.
 */
package com.albelix.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    public final ItemClickListener listener;
    public final GestureDetector gestureDetector;

    public RecyclerItemTouchListener(BaseActivity context, ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Hit-tests children from last to first so the topmost drawn row wins where rows overlap,
     * adding each child's translation so a row in mid-animation is matched where it is drawn.
     * Returns false, so the list keeps scrolling and handling events as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        View child = null;
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View candidate = recyclerView.getChildAt(i);
            float tX = candidate.getTranslationX();
            float tY = candidate.getTranslationY();
            if (x >= (candidate.getLeft() + tX) && x <= (candidate.getRight() + tX) &&
                    y >= (candidate.getTop() + tY) && y <= (candidate.getBottom() + tY)) {
                child = candidate;
                break;
            }
        }
        // The gesture detector sees an event only when it lands on a row; the position can be
        // RecyclerView.NO_POSITION for a row not bound to the adapter.
        if (child != null && gestureDetector.onTouchEvent(event)) {
            int position = recyclerView.getChildAdapterPosition(child);
            listener.onItemClick(position, child);
        }
        return false;
    }
}
