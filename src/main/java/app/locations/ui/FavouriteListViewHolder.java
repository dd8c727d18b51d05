/*
 * Row holder for a saved location; its four view fields start null and are filled by
 * LocationListAdapter.onCreateViewHolder right after construction.
 */
package app.locations.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class FavouriteListViewHolder extends ViewHolder {

    public TextView title;

    public TextView description;

    public LinearLayout container;

    public ImageButton trashButton;

    public FavouriteListViewHolder(View itemView) {
        super(itemView);
    }
}
