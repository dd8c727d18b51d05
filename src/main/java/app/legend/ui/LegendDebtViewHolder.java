/*
 * Holds the description and price views of one debt row; SectionedScheduleAdapter fills both after
 * inflating.
 */
package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class LegendDebtViewHolder extends ViewHolder
{
    /**
     * Not final and null on construction, because the views are assigned after the holder is
     * created.
     */
    public TextView descView;
    public TextView priceView;
    public LegendDebtViewHolder(View itemView) {
        super(itemView);
    }
}
