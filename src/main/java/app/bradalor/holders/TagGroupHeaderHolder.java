/*
 * Holds the views of a tag group header: a container, a chip group, a title and a "view all"
 * label. It registers no listeners, so filling the views and handling taps is left to the adapter
 * that binds it.
 */
package app.bradalor.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.albelix.lambethcouncil.R;

import app.legend.ui.MultiTypeListAdapter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TagGroupHeaderHolder extends ViewHolder {

    public final LinearLayout container;
    public final ChipGroup chips;
    public final TextView title;
    public final TextView viewAll;

    public final MultiTypeListAdapter host;

    public TagGroupHeaderHolder(MultiTypeListAdapter host, View container) {
        super(container);
        this.host = host;

        // The parameter shadows this field, so the field refers to the inner R.id.container view,
        // not the root passed in.
        this.container = container.findViewById(R.id.container);
        chips = container.findViewById(R.id.chipGroup);
        title = container.findViewById(R.id.title);
        viewAll = container.findViewById(R.id.view_all);

    }
}
