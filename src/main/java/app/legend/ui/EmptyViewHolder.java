/*
 * Wraps the given view as a RecyclerView holder with no fields or view lookups.
 */
package app.legend.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EmptyViewHolder extends ViewHolder {

    public EmptyViewHolder(View view) {
        super(view);
    }
}
