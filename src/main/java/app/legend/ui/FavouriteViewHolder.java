package app.legend.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * A favourite activity row (Legend and BL lists): its name, place, the tappable body and the
 * trash button revealed by swiping.
 */
public final class FavouriteViewHolder extends ViewHolder {
    public TextView titleView;
    public TextView locationView;
    public LinearLayout itemContainer;
    public ImageButton trashButton;

    public FavouriteViewHolder(View view) {
        super(view);
    }
}
