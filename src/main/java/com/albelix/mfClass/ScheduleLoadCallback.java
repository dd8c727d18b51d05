/*
 * Serves the schedule list as both its swipe-to-refresh listener and its API callback. A refresh
 * starts a new load, and load results and errors are handed to the UI thread when the fragment
 * still has an activity.
 */
package com.albelix.mfClass;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import api.ScheduleListResponse;

public final class ScheduleLoadCallback implements OnRefreshListener, ApiCallback
{
    public final ScheduleListFragment screen;

    public ScheduleLoadCallback(ScheduleListFragment screen)
    {
        this.screen = screen;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response)
    {
        final ScheduleListResponse result;
        ScheduleListFragment fragment;
        result = (ScheduleListResponse) response;
        fragment = screen;
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new ScheduleListLoadRunnable(this, result, request));

        // Set on the callback thread even when no activity exists and nothing is posted, so it can
        // be true before the list is updated.
        fragment.dataLoaded = true;
    }

    @Override
    public void onError(MfaApiRequest request, ApiException exception)
    {
        androidx.fragment.app.Fragment fragment;

        fragment = screen;
        // A detached fragment drops the error without showing it.
        if (fragment.getActivity() == null)
            return;

        fragment.getActivity().runOnUiThread(new MFAnimationHolder(this, request, exception, 13));
    }

    @Override
    public void onRefresh()
    {
        ScheduleListFragment fragment;

        fragment = screen;
        // The swipe spinner stops at once; the reload runs without it.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadSchedules(Boolean.TRUE);
    }
}
