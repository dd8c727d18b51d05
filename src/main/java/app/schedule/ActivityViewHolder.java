/*
 * Row holder for a recycler list; the constructor leaves all four view fields null, so binding
 * code must assign them before use.
 */
package app.schedule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ActivityViewHolder extends ViewHolder {
    public TextView subtitleView;
    public TextView titleView;
    public ImageButton actionButton;
    public LinearLayout detailsLayout;

    public ActivityViewHolder(View
                                      itemView) {
        super(itemView);
    }
}
