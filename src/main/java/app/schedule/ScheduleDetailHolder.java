/*
 * Row holder exposing five text views for a schedule detail row; the constructor sets none of
 * them, so binding code must.
 */
package app.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ScheduleDetailHolder
        extends ViewHolder {

    public TextView nameView;

    public TextView dateView;

    public TextView timeView;

    public TextView statusView;

    public TextView countView;

    public ScheduleDetailHolder(View
                     itemView) {
        super(itemView);
    }
}
