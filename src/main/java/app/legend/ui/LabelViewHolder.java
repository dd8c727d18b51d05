/*
 * Holds a label and a value text view; the constructor assigns neither, so both stay null until
 * set.
 */
package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class LabelViewHolder extends ViewHolder {
    public TextView labelText;
    public TextView valueText;

    public LabelViewHolder(View v) {
        super(v);
    }
}
