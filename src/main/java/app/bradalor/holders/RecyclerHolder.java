/*
 * Holds a nested RecyclerView and a bottom border view for one section row of a schedule list. The
 * views are looked up once in the constructor. section is a public field that the binding code
 * sets for the row; the holder keeps its adapter as context.
 */
package app.bradalor.holders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;

import app.legend.ui.ScheduleAdapter;
import app.media.StripSection;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RecyclerHolder extends ViewHolder {

    public final ScheduleAdapter context;
    public final LinearLayout bottomBorder;
    public final RecyclerView recycler;
    public StripSection section;

    public RecyclerHolder(ScheduleAdapter adapter, View itemView) {
        super(itemView);
        this.context = adapter;
        this.recycler = (RecyclerView) itemView.findViewById(R.id.recycle_view);
        this.bottomBorder = (LinearLayout) itemView.findViewById(R.id.bottom_border);
    }
}
