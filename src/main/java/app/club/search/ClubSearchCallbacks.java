package app.club.search;

import com.albelix.clubsearch.ClubSearchActivity;

import java.util.ArrayList;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

import app.dispatch.DeferredCallback;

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
        // The spinner stops and the error shows in the flash message; pulling down searches again.
        activity.runOnUiThread(() -> {
            activity.swipeContainer.setRefreshing(false);
            activity.flashMessage.setTitleText(error.getErrorTitle());
            activity.flashMessage.setSubTitleText(error.getDescription());
            activity.flashMessage.hideReTryButton();
            activity.flashMessage.show();
        });
    }

    @Override
    public void onRefresh() {
        // Pulling down runs the search again.
        ClubSearchActivity.performSearch(activity);
    }

    @Override
    public void onSuccess(ApiRequest request, Object data) {
        // Success data is assumed to be an ArrayList; any other type throws ClassCastException
        // here.
        ArrayList list = (ArrayList) data;
        // Code 7 selects the club search success handler inside DeferredCallback.
        DeferredCallback task = new DeferredCallback(this, list, request, 7);
        activity.runOnUiThread(task);
    }
}
