package app.booking.callbacks;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import p.n2_2;

public final class ActivityListener implements n2_2, FlashMessageListener {
    public final ActivityListFragment host;

    public ActivityListener(ActivityListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void a() {
        host.expanded = false;
    }

    /**
     * Hides the message, shows the spinner, then reloads the activity list.
     */
    @Override
    public void show(FlashMessage message) {
        ActivityListFragment fragment = this.host;
        fragment.flashMessage.hide(true);
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadActivities();
    }
}
