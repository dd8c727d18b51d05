/*
 * Connects a schedule API request and a pull-to-refresh gesture to LegendActivityListActivity. A
 * refresh calls the activity's static fetchSchedule. Request outcomes are wrapped in a
 * LegendEventReporter and run on the activity's UI thread.
 */
package app.listeners;

import app.actions.LegendEventReporter;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.legend.ActivityData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import com.albelix.legend.LegendActivityListActivity;

public final class ActivityListCallbacks implements RequestListener, OnRefreshListener {
    public final LegendActivityListActivity activity;

    public ActivityListCallbacks(LegendActivityListActivity legendActivityListActivity) {
        this.activity = legendActivityListActivity;
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        // The error goes over with mode 4, the exception passed before the request.
        this.activity.runOnUiThread(new LegendEventReporter(this, apiException, apiRequest, 4));
    }

    @Override
    public void onRefresh() {
        LegendActivityListActivity.fetchSchedule(this.activity);
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object obj) {
        // The result must be an ActivityData or the cast throws ClassCastException; it goes over
        // with mode 3.
        this.activity.runOnUiThread(new LegendEventReporter(this, (ActivityData) obj, apiRequest, 3));
    }
}
