/*
 * Row holder with one text view, which the constructor leaves unset for binding code to assign.
 */
package app.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SingleTextHolder
        extends ViewHolder {
    public TextView textView;

    public SingleTextHolder(View
                     itemView) {
        super(itemView);
    }
}
