package app.schedule;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Holder with one text view, assigned by the binder.
 */
public final class SingleTextHolder
        extends BaseViewHolder {
    public TextView textView;

    public SingleTextHolder(View
                     itemView) {
        super(itemView);
    }
}
