package app.bl;

import com.albelix.blClass.BLFavouriteList;

import java.util.ArrayList;

/**
 * Shows a freshly loaded list on its screen, on the UI thread. Kind 4: the BL favourites; a null
 * list empties them.
 */
public final class ListUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object list;

    public ListUpdateTask(int kind, Object target, Object list) {
        this.kind = kind;
        this.target = target;
        this.list = list;
    }

    @Override
    public void run() {
        BLFavouriteList activity = (BLFavouriteList) target;
        activity.favourites.clear();
        if (list != null) {
            activity.favourites.addAll((ArrayList) list);
        }
        activity.adapter.items = activity.favourites;
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyState();
    }
}
