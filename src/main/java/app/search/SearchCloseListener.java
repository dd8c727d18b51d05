package app.search;

import androidx.appcompat.widget.SearchView;

/**
 * Told when a list's search view is closed, to show the unfiltered list again.
 */
public interface SearchCloseListener extends SearchView.OnCloseListener {
    void onSearchClosed();

    /** Runs onSearchClosed and lets the search view clear and collapse as usual. */
    @Override
    default boolean onClose() {
        onSearchClosed();
        return false;
    }
}
