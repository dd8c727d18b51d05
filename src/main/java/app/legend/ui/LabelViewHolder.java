package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import app.recycler.BaseViewHolder;

/**
 * Label/value row holder; both text views are assigned by the caller.
 */
public final class LabelViewHolder extends BaseViewHolder {
    public TextView labelText;
    public TextView valueText;

    public LabelViewHolder(View v) {
        super(v);
    }
}
