package app.club.search;

import com.albelix.clubsearch.ClubSearchActivity;

import java.util.ArrayList;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

import app.dispatch.DeferredCallback;
import app.dispatch.TaskRunnable;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * Receives club search responses on a background thread and forwards each to the activity's UI
 * thread.
 */
public final class ClubSearchCallbacks implements OnRefreshListener, RequestListener {
    public final ClubSearchActivity activity;

    public ClubSearchCallbacks(ClubSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiRequest request, ApiException error) {
        // Code 18 selects which handler DeferredCallback runs; it must match the one expecting the
        // error payload.
        DeferredCallback callback = new DeferredCallback(18, this, error);
        activity.runOnUiThread(callback);
    }

    @Override
    public void onRefresh() {
        // Refreshes the activity's view of the search.
        ClubSearchActivity.refresh(activity);
    }

    @Override
    public void onSuccess(ApiRequest request, Object data) {
        // Success data is assumed to be an ArrayList; any other type throws ClassCastException
        // here.
        ArrayList list = (ArrayList) data;
        // Code 7 selects the success handler inside TaskRunnable.
        TaskRunnable task = new TaskRunnable(this, list, request, 7);
        activity.runOnUiThread(task);
    }
}
