package app.listeners;

import android.content.res.TypedArray;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.accounts.DisplayBlock;
import app.sso.ActivityHolder;
import app.compat.CompatActivity;
import app.compat.CompatDelegate;
import app.compat.ToggleDelegateProvider;
import app.drawer.DrawerCallback;
import app.graphics.ArrowDrawable;
import app.booking.callbacks.ActivityListFragment;
import app.legend.ui.LocationFilterAdapter;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.gsActivity.entity.ActivityEntity;

import java.util.ArrayList;

/**
 * Drives the drawer-toggle arrow. On drawer state changes, it builds a location filter adapter
 * once. Mode 0 expects a LegendActivityListActivity owner and any other mode expects an
 * ActivityListFragment.
 */
public final class DrawerToggleListener implements DrawerCallback {
    public final int mode;
    public final Object owner;
    public final ActivityHolder actionBarHelper;
    public final int openDescRes;
    public final int closedDescRes;
    public final ArrowDrawable arrowDrawable;

    public DrawerToggleListener(Object obj, FragmentActivity activity, DrawerLayout drawerLayout, int i) {
        this.mode = i;
        this.owner = obj;
        // Hosts that provide a toggle delegate get holder kind 23, which wraps the delegate. Plain
        // activities get kind 22, which wraps the activity.
        if (activity instanceof ToggleDelegateProvider) {
            CompatDelegate delegate = (CompatDelegate) ((CompatActivity) (ToggleDelegateProvider) activity).getToggleDelegate();
            this.actionBarHelper = new ActivityHolder(delegate, 23);
        } else {
            this.actionBarHelper = new ActivityHolder(activity, 22);
        }
        // The open and closed descriptions use the same string resource, so the accessibility text
        // does not change between states.
        this.openDescRes = R.string.preferences_test_title;
        this.closedDescRes = R.string.preferences_test_title;
        this.arrowDrawable = new ArrowDrawable(this.actionBarHelper.getContext());
        ActivityHolder holder = this.actionBarHelper;
        switch (holder.kind) {
            case 22:
                // The home-as-up drawable is read and then discarded. Only the recycle of the
                // attribute array is kept.
                TypedArray obtainStyledAttributes = holder.getContext()
                        .obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator},
                        android.R.attr.actionBarStyle, 0);
                obtainStyledAttributes.getDrawable(0);
                obtainStyledAttributes.recycle();
                break;
            default:
                DisplayBlock displayBlock = DisplayBlock.obtain(((CompatDelegate) holder.target).getThemedContext(), null, new int[]{R.attr.homeAsUpIndicator});
                displayBlock.getDrawable(0);
                displayBlock.recycle();
                break;
        }
    }

    /**
     * Progress 1 mirrors the arrow vertically and progress 0 removes the mirroring. Values in
     * between keep the current mirror state, so the arrow direction follows whichever end was last
     * reached. The drawable is redrawn only when something changes.
     */
    public final void applyArrowProgress(float f) {
        ArrowDrawable drawable = this.arrowDrawable;
        if (f == 1.0f) {
            if (!drawable.verticalMirror) {
                drawable.verticalMirror = true;
                drawable.invalidateSelf();
            }
        } else if (f == 0.0f && drawable.verticalMirror) {
            drawable.verticalMirror = false;
            drawable.invalidateSelf();
        }
        if (drawable.progress != f) {
            drawable.progress = f;
            drawable.invalidateSelf();
        }
    }

    @Override
    public final void onDrawerSlide(float f) {
        // Slide offsets are clamped to the range 0 to 1. For example, 1.2 becomes 1 and -0.1
        // becomes 0.
        applyArrowProgress(Math.min(1.0f, Math.max(0.0f, f)));
    }

    @Override
    public final void onDrawerOpened(View view) {
        applyArrowProgress(1.0f);
        // Once the drawer is open, the toggle's description changes to the action that would close
        // it.
        this.actionBarHelper.setDescription(this.closedDescRes);
    }

    @Override
    public final void onDrawerClosed(View view) {
        applyArrowProgress(0.0f);
        this.actionBarHelper.setDescription(this.openDescRes);
    }

    @Override
    public final void onDrawerStateChanged(int i) {
        switch (this.mode) {
            case 0:
                LegendActivityListActivity legendActivityListActivity = (LegendActivityListActivity) this.owner;
                // State 2 is DrawerLayout.STATE_SETTLING. The filter is built only once, and only
                // after items have loaded, there is at least one location, and no filter exists
                // yet.
                if (i == 2 && legendActivityListActivity.items != null && legendActivityListActivity.locationFilters.size() > 0 && legendActivityListActivity.activeFilter == null) {
                    ArrayList<LegendActivitySection> arrayList = legendActivityListActivity.locationFilters;
                    LocationFilterAdapter adapter = new LocationFilterAdapter(legendActivityListActivity, R.layout.gs_activity_location_filter_cell, 0);
                    adapter.selectedSite = null;
                    adapter.context = legendActivityListActivity;
                    adapter.items = new ArrayList();
                    // The "all" entry always sits at position 0, ahead of the real sections.
                    adapter.items.add(adapter.getAllSection());
                    adapter.items.addAll(arrayList);
                    boolean anyShown = false;
                    boolean allShown = true;
                    for (LegendActivitySection legendActivitySection : arrayList) {
                        if (legendActivitySection.canShow) {
                            anyShown = true;
                        } else {
                            allShown = false;
                        }
                    }
                    // If any single section is shown, "all" is cleared. If every section is shown,
                    // the selection collapses to "all" alone. For example, [shown, hidden] leaves
                    // "all" off, while [shown, shown] sets "all" on and clears both sections.
                    if (anyShown) {
                        adapter.getAllSection().canShow = false;
                    }
                    if (allShown) {
                        adapter.getAllSection().canShow = true;
                        for (LegendActivitySection legendActivitySection2 : arrayList) {
                            legendActivitySection2.canShow = false;
                        }
                    }
                    // Storing the adapter is what stops later drawer states from rebuilding it.
                    legendActivityListActivity.activeFilter = adapter;
                    legendActivityListActivity.drawerList.setAdapter(adapter);
                    return;
                }
                return;
            default:
                ActivityListFragment activityListFragment = (ActivityListFragment) this.owner;
                // This applies the same build-once rule as mode 0, to the fragment's entities.
                if (i == 2 && activityListFragment.items != null && activityListFragment.locations.size() > 0 && activityListFragment.filter == null) {
                    FragmentActivity activity = activityListFragment.getActivity();
                    ArrayList<ActivityEntity> arrayList2 = activityListFragment.locations;
                    LocationFilterAdapter adapter2 = new LocationFilterAdapter(activity, R.layout.gs_activity_location_filter_cell, 1);
                    adapter2.selectedSite = null;
                    adapter2.context = activity;
                    adapter2.items = new ArrayList();
                    adapter2.items.add(adapter2.getAllLocation());
                    adapter2.items.addAll(arrayList2);
                    boolean anyShown2 = false;
                    boolean allShown2 = true;
                    for (ActivityEntity activityEntity : arrayList2) {
                        if (activityEntity.canShow) {
                            anyShown2 = true;
                        } else {
                            allShown2 = false;
                        }
                    }
                    // The selection rule matches mode 0: any shown entity clears "all", and all
                    // entities shown collapses the selection to "all" alone.
                    if (anyShown2) {
                        adapter2.getAllLocation().canShow = false;
                    }
                    if (allShown2) {
                        adapter2.getAllLocation().canShow = true;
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
