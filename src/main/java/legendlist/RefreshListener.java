package legendlist;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.legend.ActivityData;
import app.legend.ui.LocationFilterAdapter;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.modal.LegendActivitySection;

import java.util.ArrayList;

/**
 * The Legend activity list's pull to refresh and the answer of its schedule request: the list is
 * loaded again; the answer fills the list and the site filter of the drawer ("all locations"
 * chosen), an error is shown in the flash message.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, RequestListener {
    public final LegendActivityListActivity activity;

    public RefreshListener(LegendActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshPending = true;
        LegendActivityListActivity.fetchSchedule(activity);
    }

    @Override
    public void onSuccess(ApiRequest request, Object result) {
        final ActivityData data = (ActivityData) result;
        activity.runOnUiThread(() -> {
            activity.swipeRefresh.setRefreshing(false);
            activity.flashMessage.hide(false);
            activity.scheduleItems = data.items;
            activity.locationFilters.clear();
            activity.locationFilters.addAll(data.locationFilters);
            LocationFilterAdapter filter = new LocationFilterAdapter(activity, R.layout.gs_activity_location_filter_cell, 0);
            filter.context = activity;
            filter.getShowAllSite().canShow = true;
            ArrayList<LegendActivitySection> entries = new ArrayList<>();
            entries.add(filter.getShowAllSite());
            for (LegendActivitySection site : activity.locationFilters) {
                site.canShow = false;
                entries.add(site);
            }
            filter.items = entries;
            activity.activeFilter = filter;
            activity.siteFilters = new ArrayList<>();
            activity.siteFilters.add(filter);
            activity.drawerList.setAdapter(filter);
            LegendActivityListActivity.populateList(activity);
            activity.invalidateOptionsMenu();
        });
    }

    @Override
    public void onError(ApiRequest request, final ApiException error) {
        activity.runOnUiThread(() -> {
            activity.swipeRefresh.setRefreshing(false);
            activity.flashMessage.setTitleText(error.getErrorTitle());
            activity.flashMessage.setSubTitleText(error.getDescription());
            activity.flashMessage.show();
        });
    }
}
