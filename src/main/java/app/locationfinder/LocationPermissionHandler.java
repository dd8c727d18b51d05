/*
 * Runs after a location permission check. If permission is granted, it syncs the profile and
 * connects the fragment's apiClient. Otherwise it records the denied state and reloads linked
 * members.
 */
package app.locationfinder;

import com.albelix.utils.Refreshable;

public final class LocationPermissionHandler implements Refreshable {
    public final LocationFragment locationFinder;

    public LocationPermissionHandler(LocationFragment locationFinder) {
        this.locationFinder = locationFinder;
    }
    @Override
    public void refresh() {
        LocationFragment fragment=locationFinder;
        boolean hasPermission = LocationFragment.hasLocationPermission(fragment.getActivity());
        if(hasPermission){
            ((LocationFragment) fragment).syncProfile();
            ((LocationFragment) fragment).apiClient.connect();
        }else{
            ((LocationFragment) fragment).fetchState = LocationFragment.FetchState.LOCATION_PERMISSION_DENIED;
            ((LocationFragment) fragment).loadLinkedMembers();
        }
    }
}
