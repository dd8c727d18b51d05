package app.legend.ui;

import android.view.View;

import app.recycler.BaseViewHolder;

/**
 * Holder for a row with no bound content.
 */
public final class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View view) {
        super(view);
    }
}
