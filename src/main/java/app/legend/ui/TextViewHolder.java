package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Holder for a single-text row; titleView stays null until the creator assigns it.
 */
public final class TextViewHolder extends BaseViewHolder
{
    public TextView titleView;

    public TextViewHolder(final View view) {
        super(view);
    }
}
