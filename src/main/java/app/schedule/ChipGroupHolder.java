/*
 * Holds one chip-group section row. The constructor looks up the container, chip group, title and
 * view-all views once from the item view, so binding code reuses them instead of searching each
 * time. It also keeps the list adapter it is given as callback.
 */
package app.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.legend.ui.MultiTypeListAdapter;

import com.google.android.material.chip.ChipGroup;
import com.albelix.lambethcouncil.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ChipGroupHolder extends ViewHolder {
    public final MultiTypeListAdapter callback;
    public final LinearLayout container;
    public final ChipGroup chipGroup;
    public final TextView titleView;
    public final TextView viewAllView;

    public ChipGroupHolder(final MultiTypeListAdapter callback, final View itemView) {
        super(itemView);
        this.callback = callback;
        this.container = (LinearLayout)itemView.findViewById(R.id.container);
        this.chipGroup = (ChipGroup)itemView.findViewById(R.id.chipGroup);
        this.titleView = (TextView)itemView.findViewById(R.id.title);
        this.viewAllView = (TextView)itemView.findViewById(R.id.view_all);
    }
}
