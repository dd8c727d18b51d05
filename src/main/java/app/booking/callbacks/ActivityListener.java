/*
 * Relays two events to the activity list fragment: closing the search view clears its expanded
 * flag, and the flash message callback hides the message, shows the spinner and reloads the
 * activities.
 */
package app.booking.callbacks;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import androidx.appcompat.widget.SearchView;

public final class ActivityListener implements SearchView.OnCloseListener, FlashMessageListener {
    public final ActivityListFragment host;

    public ActivityListener(ActivityListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public boolean onClose() {
        host.expanded = false;
        // Returning false lets the SearchView carry out its default close behaviour as well.
        return false;
    }

    @Override
    public void show(FlashMessage message) {
        ActivityListFragment fragment = this.host;
        fragment.flashMessage.hide(true);
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadActivities();
    }
}
