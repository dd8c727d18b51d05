/*
 * Drives loading for the activity list fragment: a swipe refresh calls loadActivities(), and the
 * request's success or error is wrapped in an ApiResultTask and posted to the activity's UI
 * thread. onUiResult then handles code 24 or 25 there, clearing the pending-load flag and spinner
 * before filling the list, the location filter and the empty-state message, or showing the error
 * with a retry that restarts the same load.
 */
package app.booking.callbacks;

import androidx.fragment.app.Fragment;

import com.albelix.gsActivity.entity.SiteEntity;
import com.albelix.lambethcouncil.R;

import java.util.ArrayList;

import app.legend.ui.LocationFilterAdapter;

import app.requests.ActivityRequest;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

import app.result.ApiResultTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ActivityLoadCallback implements RequestListener, SwipeRefreshLayout.OnRefreshListener, ApiResultTask.Step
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

    /**
     * On the UI thread: 24 shows the loaded activities (and the drawer's location filter, "all
     * locations" first and chosen), 25 the error with a retry button.
     */
    @Override
    public void onUiResult(int kind, Object data, Object request)
    {
        ActivityListFragment fragment = this.host;
        // Cleared before the view check, so a result that arrives after the view is gone still
        // ends the pending load.
        fragment.loadRequested = false;
        // Null-checked because this also runs when the fragment's widgets may no longer exist.
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
        // Without a view there are no widgets to fill, so the result is dropped once the flags are
        // reset.
        if (fragment.getView() == null) {
            return;
        }
        if (kind == 24) {
            ActivityRequest result = (ActivityRequest) data;
            // The result's fields are copied onto the fragment before the filter and list are
            // rebuilt from them.
            fragment.items = result.items;
            fragment.locations = result.locations;
            fragment.globalInfo = result.globalInfo;

            LocationFilterAdapter filter = new LocationFilterAdapter(fragment.getActivity(), R.layout.gs_activity_location_filter_cell, 1);
            filter.context = fragment.getActivity();
            // A new list on each load, so locations from an earlier load never pile up in the
            // drawer.
            filter.items = new ArrayList();
            SiteEntity all = filter.getShowAllEntry();
            all.selected = true;
            filter.items.add(all);
            // With three locations the drawer shows four rows: the selected entry at index 0, then
            // the three sites in the order the result gives.
            filter.items.addAll(result.locations);
            fragment.filter = filter;
            fragment.drawerList.setAdapter(filter);

            // An empty result shows a message with its retry text cleared; a non-empty one hides
            // any message still showing.
            if (result.items.isEmpty()) {
                fragment.flashMessage.setTitleText(fragment.getString(R.string.gs_no_activity_found_title));
                fragment.flashMessage.setSubTitleText(fragment.getString(R.string.gs_no_activity_found_summary));
                fragment.flashMessage.clearRetryText();
                fragment.flashMessage.show();
            } else {
                fragment.flashMessage.hide(false);
            }
            ActivityListFragment.refreshList(fragment);
            // A module that expands all its groups shows every activity at once.
            if (fragment.isExpandAll()) {
                for (int i = 0; i < fragment.adapter.getGroupCount(); i++) fragment.listView.expandGroup(i);
            }
            fragment.updateBookingsButton();
            // Makes the activity rebuild its options menu after the load.
            fragment.requireActivity().invalidateOptionsMenu();
        } else {
            ApiException error = (ApiException) data;
            fragment.flashMessage.setTitleText(error.getErrorTitle());
            fragment.flashMessage.setSubTitleText(error.getDescription());
            fragment.flashMessage.setReTryButtonText(fragment.getString(R.string.re_try));
            // The retry hides the message, shows the spinner and calls loadActivities() again, the
            // same path as a swipe refresh.
            fragment.flashMessage.setOnButtonClickListener(message -> {
                message.hide(true);
                fragment.refreshLayout.setRefreshing(true);
                fragment.loadActivities();
            });
            fragment.flashMessage.show();
        }
    }
}
