/*
 * Serves the buttons of a location dialog. Mode 0 opens the system location-source settings, and
 * any other mode carries on by reloading linked members in the fragment.
 */
package app.locationfinder;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class LocationDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LocationFragment locationFinder;
    public LocationDialogClickListener(LocationFragment locationFinder, int mode) {
        this.mode = mode;
        this.locationFinder = locationFinder;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(mode==0){
            // Starts the settings screen through the hosting activity, so the fragment must still
            // be attached; otherwise getActivity returns null.
            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ((LocationFragment) locationFinder).getActivity().startActivity(settingsIntent);
        }else{
            ((LocationFragment) locationFinder).loadLinkedMembers();
        }
    }
}
