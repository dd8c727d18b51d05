/*
 * Row holder whose public title view stays null until the adapter assigns it.
 */
package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TextViewHolder extends ViewHolder
{
    public TextView titleView;

    public TextViewHolder(final View view) {
        super(view);
    }
}
