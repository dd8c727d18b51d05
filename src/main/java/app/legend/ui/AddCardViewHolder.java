package app.legend.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.albelix.lambethcouncil.R;

/**
 * The "add a new card" row of the Legend card list; its wrapper carries the placeholder card.
 */
public final class AddCardViewHolder extends ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final View wrapper;

    public AddCardViewHolder(MultiTypeListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View found = view.findViewById(R.id.wrapper_view);
        this.wrapper = found != null ? found : view;
    }
}
