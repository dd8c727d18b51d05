package app.booking.callbacks;

import androidx.fragment.app.Fragment;

import app.requests.ActivityRequest;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

import app.result.ApiResultTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ActivityLoadCallback implements RequestListener, SwipeRefreshLayout.OnRefreshListener
{
    public final ActivityListFragment host;

    public ActivityLoadCallback(ActivityListFragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onSuccess(ApiRequest request, Object response)
    {
        ActivityRequest result = (ActivityRequest) response;
        Fragment fragment = this.host;
        // When getActivity() returns null the result is dropped. Otherwise it is posted to the UI thread,
        // with code 24 marking success.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ApiResultTask(this, result, request, 24));
        }
    }

    @Override
    public void onError(ApiRequest request, ApiException exception)
    {
        Fragment fragment = this.host;
        if (fragment.getActivity() != null) {
            // Code 25 marks the error path. A null getActivity() drops the exception silently.
            fragment.getActivity().runOnUiThread(new ApiResultTask(this, exception, request, 25));
        }
    }

    @Override
    public void onRefresh()
    {
        host.loadActivities();
    }
}
