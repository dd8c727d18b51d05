/*
 * Adapter base that owns a SwipeItemManager tracking which positions are open: through
 * openPosition in single mode, or through a position set in multiple mode. deselect clears one
 * position and then redraws the whole list.
 */
package app.selection;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import app.booking.BookingType;
import app.swipe.SwipeItemManager;

import java.util.HashSet;

public abstract class SelectionHolder extends Adapter {

    public final SwipeItemManager selection;

    public SelectionHolder() {
        SwipeItemManager manager = new SwipeItemManager(0);
        manager.values = BookingType.Single;
        // -1 means no position is open
        manager.openPosition = -1;
        manager.positions = new HashSet<>();
        manager.holders = new HashSet<>();
        // The adapter stores itself as the tag so that deselect can notify it.
        manager.tag = this;
        selection = manager;
    }

    public final void deselect(int position) {
        SwipeItemManager selection = this.selection;
        // In multiple mode the position is removed from the set, and absent positions are ignored;
        // in single mode openPosition resets to -1 only if it equals the given position.
        if ((BookingType) selection.values == BookingType.Multiple) {
            ((HashSet) selection.positions).remove(position);
        } else if (selection.openPosition == position) {
            selection.openPosition = -1;
        }
        Adapter adapter = (SelectionHolder) selection.tag;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
