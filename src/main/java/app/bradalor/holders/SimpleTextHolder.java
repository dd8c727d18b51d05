/*
 * Row holder with a single label TextView; the constructor only stores the item view, so callers
 * assign label.
 */
package app.bradalor.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SimpleTextHolder extends ViewHolder {

    public TextView label;

    public SimpleTextHolder(View interest) {
        super(interest);
    }
}
