/*
 * Base RecyclerView holder with no-op bindItem and bindLocation hooks, so each subclass overrides
 * only the one it uses.
 */
package app.locations.ui;

import android.view.View;

import com.albelix.locationFinder.Location;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public abstract class CellViewHolder extends ViewHolder {
    public final View rootView;
    /**
     * Set by subclasses in bindItem; null until then.
     */
    public CellItem item;

    public CellViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public void bindItem(CellItem item) {

    }

    public void bindLocation(Location location) {

    }

}
