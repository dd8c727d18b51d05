/*
 * Passes spinner selections to a target chosen by kind. For kind 0 the target is a TabActivity,
 * and a newly chosen distance index is pushed to every LocationFragment it holds. Each fragment
 * that has locations then either shows the out-of-range message or redraws through
 * onRefreshFailed. Every other kind ignores selections.
 */
package app.locationfinder;

import android.view.View;
import android.widget.AdapterView;



import com.albelix.lambethcouncil.R;
import com.albelix.locationFinder.TabActivity;

import java.util.ArrayList;

/**
 * Selection listener chosen by kind: 0 is the distance spinner on a TabActivity.
 */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Selects the behaviour in both callbacks; only 0 acts on a selection.
     */
    public final int kind;
    /**
     * Cast according to kind; for 0 it must be a TabActivity.
     */
    public final Object target;

    public SelectionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void onNothingSelectedForDistance(AdapterView adapterView) {
    }

    private final void onNothingSelectedForPreference(AdapterView adapterView) {
    }

    private final void onNothingSelectedForPopup(AdapterView adapterView) {
    }

    private final void onNothingSelectedForSearch(AdapterView adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                TabActivity tabActivity = (TabActivity) this.target;
                // Reselecting the current position is ignored, so a repeated event does not
                // refresh every fragment.
                if (tabActivity.selectedPosition != i) {
                    tabActivity.selectedPosition = i;
                    int size = tabActivity.items.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        // Every entry in items must be a LocationFragment; each gets the new
                        // tabIndex even without clubs, so it filters by it once they load.
                        LocationFragment locationFragment = (LocationFragment) tabActivity.items.get(i2);
                        locationFragment.tabIndex = i;
                        ArrayList arrayList = locationFragment.clubs;
                        if (arrayList != null && arrayList.size() != 0) {
                            int intValue = locationFragment.getResources().getIntArray(R.array.distance_values)[i];
                            // Makes the next onRefreshFailed animate the camera instead of
                            // jumping.
                            locationFragment.permissionRequested = true;
                            final double searchRadius = locationFragment.searchRadius;
                            // onRefreshFailed lowers searchRadius to the nearest location's
                            // distance. Unless it equals 50000.0, a chosen distance below it means
                            // nothing can be in range, so the fragment goes straight to the
                            // empty-range state. For example, nearest 8 with chosen 5 shows the
                            // message, while chosen 10 redraws.
                            if (searchRadius != 50000.0 && intValue < searchRadius) {
                                locationFragment.fetchState = LocationFragment.FetchState.NO_LOCATION_IN_SELECTED_RANGE;
                                locationFragment.loadLinkedMembers();
                            } else {
                                locationFragment.onRefreshFailed();
                            }
                        }
                    }
                    break;
                }
                break;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
