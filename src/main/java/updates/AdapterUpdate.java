package updates;

import app.adapter.StartupCallback;
import app.legend.ui.FavouriteListAdapter;

import com.albelix.blClass.BLFavouriteList;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

/**
 * Removes row position from the BL favourites list once its delete has finished. Mode 0 only
 * hands over to the UI thread as mode 1, which does the removal.
 */
public final class AdapterUpdate implements Runnable {
    public final FavouriteListAdapter adapter;
    public final int position;
    public final int mode;

    public AdapterUpdate(FavouriteListAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            ThreadUtils.runOnUiThread(new AdapterUpdate(adapter, position, 1));
            return;
        }
        try {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.items.size() - position);
            adapter.notifyDataSetChanged();
            StartupCallback callback = (StartupCallback) adapter.selected;
            if (callback != null) {
                ((BLFavouriteList) callback.source).updateEmptyState();
            }
        } catch (IndexOutOfBoundsException | NullPointerException ignored) {
        }
    }
}
