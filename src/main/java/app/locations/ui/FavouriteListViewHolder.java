package app.locations.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.BaseViewHolder;

/**
 * Holder whose views are assigned by the adapter after construction, so fields stay null until
 * then.
 */
public final class FavouriteListViewHolder extends BaseViewHolder {

    public TextView title;

    public TextView description;

    public LinearLayout container;

    public ImageButton trashButton;

    public FavouriteListViewHolder(View itemView) {
        super(itemView);
    }
}
