/*
 * Refreshes the top-up credits screen: a pull to refresh calls fetchProfile. A flash message shown
 * through this listener first hides the activity's current flash message, then fetches the profile
 * again.
 */
package app.welvetra.schedule;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.albelix.welveTra.GSTopUpCreditsActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class TopUpCallbacks implements OnRefreshListener, FlashMessageListener {
    public final GSTopUpCreditsActivity activity;

    public TopUpCallbacks(GSTopUpCreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(FlashMessage flashMessage) {
        GSTopUpCreditsActivity activity = this.activity;
        activity.flashMessage.hide(true);
        activity.fetchProfile();
    }

    @Override
    public void onRefresh() {
        activity.fetchProfile();
    }
}
