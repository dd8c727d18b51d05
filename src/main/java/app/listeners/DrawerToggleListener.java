/*
 * Fills the owner's drawer list with a location filter when the navigation drawer starts to
 * settle. The filter has a show-all entry first, then every site or location. Selection flags are
 * normalised so that a full selection becomes show-all, and the adapter is stored on the owner.
 */
package app.listeners;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.booking.callbacks.ActivityListFragment;
import app.legend.ui.LocationFilterAdapter;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.gsActivity.entity.ActivityEntity;

import java.util.ArrayList;

/**
 * The drawer toggle (the action bar's arrow). On drawer state changes, it builds a location filter
 * adapter once. Mode 0 expects a LegendActivityListActivity owner and any other mode expects an
 * ActivityListFragment.
 */
public final class DrawerToggleListener extends ActionBarDrawerToggle {
    public final int mode;
    public final Object owner;

    public DrawerToggleListener(Object obj, FragmentActivity activity, DrawerLayout drawerLayout, int i) {
        // One string resource serves as both the open and the close accessibility description.
        super(activity, drawerLayout, R.string.preferences_test_title, R.string.preferences_test_title);
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onDrawerStateChanged(int i) {
        // The super call runs first, so the toggle's own drawer-state handling still happens
        // before the filter logic.
        super.onDrawerStateChanged(i);
        switch (this.mode) {
            case 0:
                LegendActivityListActivity legendActivityListActivity = (LegendActivityListActivity) this.owner;
                // State 2 is DrawerLayout.STATE_SETTLING; the filter is built only when schedule
                // items are loaded, at least one site exists and no adapter is stored yet.
                if (i == 2 && legendActivityListActivity.scheduleItems != null && legendActivityListActivity.siteFilters.size() > 0 && legendActivityListActivity.activeFilter == null) {
                    ArrayList<? extends LegendActivitySection> arrayList = legendActivityListActivity.siteFilters;
                    LocationFilterAdapter adapter = new LocationFilterAdapter(legendActivityListActivity, R.layout.gs_activity_location_filter_cell, 0);
                    adapter.selectedSite = null;
                    adapter.context = legendActivityListActivity;
                    adapter.items = new ArrayList();
                    adapter.items.add(adapter.getShowAllSite());
                    // addAll adds the same section objects, so the canShow changes below also
                    // change the activity's siteFilters.
                    adapter.items.addAll(arrayList);
                    // anyShown becomes true if at least one site is shown; allShown stays true
                    // only if every site is.
                    boolean anyShown = false;
                    boolean allShown = true;
                    for (LegendActivitySection legendActivitySection : arrayList) {
                        if (legendActivitySection.canShow) {
                            anyShown = true;
                        } else {
                            allShown = false;
                        }
                    }
                    // Worked cases: with A shown and B hidden, show-all is turned off and A stays
                    // shown. With A and B both shown, show-all is turned on and both are hidden.
                    // With both hidden, show-all keeps its current value.
                    if (anyShown) {
                        adapter.getShowAllSite().canShow = false;
                    }
                    // This runs after the anyShown branch and overrides it, so a full selection
                    // collapses into the single show-all entry.
                    if (allShown) {
                        adapter.getShowAllSite().canShow = true;
                        for (LegendActivitySection legendActivitySection2 : arrayList) {
                            legendActivitySection2.canShow = false;
                        }
                    }
                    // Storing the adapter makes the activeFilter null check fail on later drawer
                    // moves.
                    legendActivityListActivity.activeFilter = adapter;
                    legendActivityListActivity.drawerList.setAdapter(adapter);
                    return;
                }
                return;
            default:
                ActivityListFragment activityListFragment = (ActivityListFragment) this.owner;
                // The same conditions as mode 0, applied to the fragment's items, locations and
                // filter fields.
                if (i == 2 && activityListFragment.items != null && activityListFragment.locations.size() > 0 && activityListFragment.filter == null) {
                    // The fragment's host activity is the adapter context; this branch passes 1
                    // instead of 0 to the adapter constructor and uses getShowAllEntry.
                    FragmentActivity activity = activityListFragment.getActivity();
                    ArrayList<ActivityEntity> arrayList2 = activityListFragment.locations;
                    LocationFilterAdapter adapter2 = new LocationFilterAdapter(activity, R.layout.gs_activity_location_filter_cell, 1);
                    adapter2.selectedSite = null;
                    adapter2.context = activity;
                    adapter2.items = new ArrayList();
                    adapter2.items.add(adapter2.getShowAllEntry());
                    adapter2.items.addAll(arrayList2);
                    boolean anyShown2 = false;
                    boolean allShown2 = true;
                    // The same any/all flag rules as the site loop, applied to ActivityEntity
                    // objects shared with the fragment's locations list.
                    for (ActivityEntity activityEntity : arrayList2) {
                        if (activityEntity.canShow) {
                            anyShown2 = true;
                        } else {
                            allShown2 = false;
                        }
                    }
                    if (anyShown2) {
                        adapter2.getShowAllEntry().canShow = false;
                    }
                    if (allShown2) {
                        adapter2.getShowAllEntry().canShow = true;
                        for (ActivityEntity activityEntity2 : arrayList2) {
                            activityEntity2.canShow = false;
                        }
                    }
                    activityListFragment.filter = adapter2;
                    activityListFragment.drawerList.setAdapter(adapter2);
                    return;
                }
                return;
        }
    }
}
