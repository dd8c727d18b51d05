/*
 * Shows the locations held by LocationFragment either as markers on a Google map or as a
 * RecyclerView list, and a menu item toggles between the two. The MapView is forwarded the
 * fragment's create, resume, pause, save, low-memory and destroy callbacks, and the map is drawn
 * on only after onMapReady sets mapController and mapReady. onRefreshFailed rebuilds the markers
 * and filteredClubs from clubs, keeping those within the distance of the current tab, and fits the
 * camera to them. loadLinkedMembers maps fetchState either to a flashMessage error or to that
 * rebuild. Tapping a marker highlights it and slides in a custom info window, and hideInfoWindow
 * resets selectedMarker, selectedLocation and that window together.
 */
package app.locationfinder;

import app.actions.ClickDispatcher;
import app.api.ApiException;
import app.legend.ui.MultiTypeAdapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.TabActivity;
import com.albelix.mfClass.CallbackRouter;
import com.albelix.myfitapplib.App;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

public class LocationFinderFragment extends LocationFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * Starting value of viewMode, so the map is the first view shown.
     */
    public static final int INITIAL_MODE = 0;
    /**
     * Assigned only in onMapReady and null until the asynchronous map load finishes;
     * onRefreshFailed waits on mapReady before using it.
     */
    public GoogleMap mapController;
    public MapView mapView;
    /**
     * Custom panel over the map, hidden by translating it down by the
     * location_finder_info_window_height dimension and shown by translating it back to 0.
     */
    public LinearLayout infoWindow;
    public FlashMessage flashMessage;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * Marker currently drawn with the blue icon; its tag is compared with other tags to detect a
     * second tap on the same location and to carry the selection across a marker rebuild.
     */
    public Marker selectedMarker = null;
    /**
     * True while infoWindow is slid in, so the slide-up animation runs once even when several
     * markers are tapped in turn.
     */
    public boolean infoWindowShown = false;
    /**
     * Reused holder for resolving the selectableItemBackground theme attribute in onViewCreated.
     */
    public final TypedValue typedValue = new TypedValue();

    /**
     * Set at the end of onMapReady; until then onRefreshFailed does nothing, because drawing
     * markers needs mapController.
     */
    public boolean mapReady = false;

    /**
     * Icon for unselected markers, built on first need and then shared by every marker;
     * hideInfoWindow restores a marker's icon only once it exists.
     */
    public BitmapDescriptor defaultMarkerIcon = null;

    /**
     * 0 means the map is visible and 1 means the list is visible; onOptionsItemSelected and onRefreshFailed read this
     * to decide which view to show.
     */
    public int viewMode = INITIAL_MODE;


    /**
     * The MapView must receive its host's lifecycle steps, so destruction is passed on after the
     * fragment's own.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Handles only menu_witch, and toggles the view only while filteredClubs holds at least one
     * location. The item counts as handled even when nothing changes, and any other item returns
     * false.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;
        int id = item.getItemId();
        if (id == com.albelix.lambethcouncil.R.id.menu_witch) {
            if (filteredClubs != null && filteredClubs.size() != 0) {
                if (viewMode == 1) {
                    mapView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    viewMode = 0;
                } else {
                    // The list shows just the locations in range, so the adapter is pointed at
                    // filteredClubs before the list becomes visible.
                    adapter.items = filteredClubs;
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.GONE);
                    viewMode = 1;
                }
                searchView.clearFocus();
                // Rebuilds the menu so onPrepareOptionsMenu swaps the toggle icon for the new
                // mode.
                getActivity().invalidateOptionsMenu();
                searchView.clearFocus();
            }
            result = true;

        } else {

            result = false;
        }

        return result;
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Marks navigation index 0 and gives the toggle the icon of the view it would switch to: the
     * location icon while the list is shown and the list icon while the map is shown.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {

        BaseActivity parent = (BaseActivity) getActivity();
        parent.setNavigationIndex(0);
        Drawable icLocation;

        if (recyclerView.getVisibility() == View.VISIBLE) {
            icLocation = getActivity().getDrawable(com.albelix.lambethcouncil.R.drawable.ic_location_on);

        } else {
            icLocation = getActivity().getDrawable(com.albelix.lambethcouncil.R.drawable.ic_list_view);

        }
        menu.findItem(com.albelix.lambethcouncil.R.id.menu_witch).setIcon(icLocation);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumes the map view
        mapView.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // saves the map state; before the map is created MapView keeps the state it was given
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // Lets the MapView release memory when the system asks the fragment to.
        mapView.onLowMemory();
    }

    /**
     * Turns on options-menu callbacks so the map/list toggle appears, then inflates the layout
     * without attaching it; the views are looked up in onViewCreated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        return inflater.inflate(com.albelix.lambethcouncil.R.layout.location_finder_map_view, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup mapContainer = view.findViewById(com.albelix.lambethcouncil.R.id.map_container);
        int color = AppCapabilities.getInstance().getThemeColor();
        // Fills the area behind the map with the app's theme colour.
        mapContainer.setBackgroundColor(color);

        mapView = view.findViewById(com.albelix.lambethcouncil.R.id.mapview);


        recyclerView = view.findViewById(com.albelix.lambethcouncil.R.id.recycler_view);
        adapter = new MultiTypeAdapter(6);
        adapter.host = getActivity();
        // The adapter starts on the full clubs list; the toggle and onRefreshFailed later swap in
        // filteredClubs.
        adapter.items = clubs;
        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        try {
            // A BadParcelableException while handing the saved state to the MapView is caught and
            // ignored, so view setup still completes.
            mapView.onCreate(savedInstanceState);
        } catch (BadParcelableException ex) {
        }

        if (mapController == null) {
            try {
                // Loading is asynchronous and the map arrives in onMapReady; an exception from the
                // request is printed rather than thrown.
                mapView.getMapAsync(this);

        } catch (Exception e) {
            e.printStackTrace();
         }
        }

        mapView.getMapAsync(this);

        infoWindow = view.findViewById(com.albelix.lambethcouncil.R.id.info_window);

        // Gives the info window's wrapper the theme's selectable background so a tap shows
        // feedback; the tap itself goes through ClickDispatcher with code 19.
        getActivity().getTheme().resolveAttribute(com.albelix.lambethcouncil.R.attr.selectableItemBackground, typedValue, true);
        infoWindow.findViewById(com.albelix.lambethcouncil.R.id.info_window_wrapper).setBackgroundResource(typedValue.resourceId);
        infoWindow.setOnClickListener(new ClickDispatcher(this, 19));

        Resources resources = App.instance.getResources();
        float dimension = resources.getDimension(com.albelix.lambethcouncil.R.dimen.location_finder_info_window_height);

        // Pushes the info window down by its own height over 10 ms so it starts in its hidden
        // position; onMarkerSelected animates it back to 0.
        ObjectAnimator mover = ObjectAnimator.ofFloat(infoWindow, "translationY", 0, dimension);
        mover.setDuration(10);
        mover.start();

        flashMessage = view.findViewById(com.albelix.lambethcouncil.R.id.flash_message);
    }

    /**
     * Redraws the UI for the current fetchState. The two failure states, the location error and
     * the empty-range state hide map and list behind flashMessage, while DID_FETCHED_CLUBS and
     * DID_UPDATE_CLUBS redraw through onRefreshFailed. A NullPointerException raised anywhere in
     * the switch is caught and ignored.
     */
    @Override
    public final void loadLinkedMembers() {

        try {
            switch (fetchState) {
                case LOCATION_PERMISSION_DENIED:

                    progressView.setVisibility(View.INVISIBLE);
                    flashMessage.setTitleText(getResources().getString(com.albelix.lambethcouncil.R.string.location_permission_denied_title));
                    flashMessage.setSubTitleText(getResources().getString(com.albelix.lambethcouncil.R.string.location_permission_denied_message));
                    flashMessage.show();
                    mapView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    break;
                case DID_FAILED_FETCHING_CLUBS:

                    hideInfoWindow(true);
                    progressView.setVisibility(View.INVISIBLE);
                    // pendingFetch carries the error details; when it is null this state only
                    // hides the info window and the progress view.
                    ApiException exception = pendingFetch;
                    if (exception != null) {
                        flashMessage.setTitleText(exception.getErrorTitle());
                        flashMessage.setSubTitleText(exception.getDescription());

                        // show retry button if retry makes sense for the error code

                        if (exception.getCode() != 1005) {
                            // Reached for every error code except 1005; the button's tap is routed
                            // through CallbackRouter with code 25.
                            flashMessage.setReTryButtonText(getResources().getString(com.albelix.lambethcouncil.R.string.re_try));
                            flashMessage.setOnButtonClickListener(new CallbackRouter(this, 25));
                        }

                        flashMessage.show();
                        mapView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    break;
                case DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR:

                    hideInfoWindow(true);
                    progressView.setVisibility(View.INVISIBLE);
                    flashMessage.setTitleText(getResources().getString(com.albelix.lambethcouncil.R.string.unable_to_fetch_location_title));
                    flashMessage.setSubTitleText(getResources().getString(com.albelix.lambethcouncil.R.string.unable_to_fetch_location_message));
                    flashMessage.show();
                    mapView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    break;
                // This case rebuilds the markers and the list for the updated locations.
                case DID_UPDATE_CLUBS:
                    onRefreshFailed();
                    break;
                case NO_LOCATION_IN_SELECTED_RANGE:
                    // The selection lies outside the new range, so it is cleared at once without
                    // animation.
                    hideInfoWindow(false);
                    mapView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    flashMessage.setTitleText(getResources().getString(com.albelix.lambethcouncil.R.string.no_locations_in_selected_range_error_title));
                    flashMessage.setSubTitleText(getResources().getString(com.albelix.lambethcouncil.R.string.no_locations_in_selected_range_error_message));
                    flashMessage.clearRetryText();
                    flashMessage.show();
                    // With filteredClubs empty, the map/list toggle in onOptionsItemSelected does
                    // nothing until locations come back in range.
                    filteredClubs = new ArrayList<>();
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        adapter.items = filteredClubs;
                        adapter.notifyDataSetChanged();
                    } else {
                        // remove all markers from the map
                        mapController.clear();
                    }
                    break;

                case DID_FETCHED_CLUBS:
                    // The map is revealed only when at least one location exists; onRefreshFailed
                    // then shows the map or the list according to viewMode.
                    if (clubs.size() > 0) {
                        mapView.setVisibility(View.VISIBLE);

                    }
                    // The spinner and any earlier error message are removed before the markers are
                    // redrawn.
                    progressView.setVisibility(View.INVISIBLE);
                    flashMessage.hide(true);

                    onRefreshFailed();

                    break;
            }
        } catch (NullPointerException e) {

        }



    }

    /**
     * Keeps the map, turns on the my-location layer only when fine or coarse location permission
     * is granted, and installs the marker-tap and map-tap handlers. It then marks the map ready
     * and draws the markers for locations that loaded before the map did.
     */
    @Override
    public final void onMapReady(GoogleMap map) {
        mapController = map;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // setMyLocationEnabled requires a location permission, hence the check above.
            mapController.setMyLocationEnabled(true);
        } else {

            mapController.setMyLocationEnabled(false);
        }


        // enable the my-location button of the map's UI settings
        mapController.getUiSettings().setMyLocationButtonEnabled(true);
        mapController.setOnMarkerClickListener(this);

        // a tap on the map itself closes the info window
        mapController.setOnMapClickListener(latLng -> hideInfoWindow(true));

        // the map shows no info window of its own: the fragment slides in its own one
        mapController.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // An empty View stands in for the map's default info bubble, so the only info
                // window drawn is the fragment's own panel.
                return new View(getActivity());
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        mapReady = true;
        onRefreshFailed();
    }


    @Override
    public final boolean onMarkerClick(Marker marker) {
        onMarkerSelected(marker);
        // The click is consumed, so the map neither centres on the marker nor opens its window.
        return true;
    }

    /**
     * Highlights the tapped marker in blue, puts the previous one back to the default icon, and
     * finds the Location whose id matches the tag. That location fills the info window, becomes
     * selectedLocation and gets the camera centred on it. Tapping the marker that is already
     * selected closes the window instead and leaves selectedMarker null.
     */
    public final void onMarkerSelected(Marker marker) {


        marker.setIcon(BitmapDescriptorFactory.fromResource(com.albelix.lambethcouncil.R.drawable.ic_location_blue));

        if (selectedMarker != null) {

            if (defaultMarkerIcon == null) {
                defaultMarkerIcon = BitmapDescriptorFactory.fromResource(com.albelix.lambethcouncil.R.drawable.ic_location);
            }
            selectedMarker.setIcon(defaultMarkerIcon);


            // Equal tags mean the same location was tapped twice; the blue icon set above has just
            // been reverted by the previous line, so the marker ends up unselected.
            if (selectedMarker.getTag().equals(marker.getTag())) {
                hideInfoWindow(true);
                return;



            }
        }

        selectedMarker = marker;

        // Searches every club, not only filteredClubs; a tag with no matching id leaves the
        // window's previous title and address in place.
        for (Object item : clubs) {
            Location club = (Location) item;


            // Marker tags are location ids written as decimal text, so each location id is compared
            // as a string.
            if (Integer.toString(club.getLocationId()).equals(marker.getTag())) {

                TextView infoWindowTitle = infoWindow.findViewById(com.albelix.lambethcouncil.R.id.title);
                infoWindowTitle.setText(club.getName());
                TextView infoWindowAddress = infoWindow.findViewById(com.albelix.lambethcouncil.R.id.address);
                infoWindowAddress.setText(club.getFullAddressWithDistance());
                selectedLocation = club;
                LatLng latLng = new LatLng(club.getLat(), club.getLng());
                // camera update centred on the selected location, animated there
                CameraUpdate updateCam = CameraUpdateFactory.newLatLng(latLng);
                mapController.animateCamera(updateCam);
            }


        }

        // The window slides up from its full height to 0 only when it is hidden, so moving between
        // markers just replaces its text.
        if (infoWindowShown == false) {
            infoWindow.setVisibility(View.VISIBLE);
            Resources resources = App.instance.getResources();
            float dimension = resources.getDimension(com.albelix.lambethcouncil.R.dimen.location_finder_info_window_height);
            ObjectAnimator mover = ObjectAnimator.ofFloat(infoWindow, "translationY", dimension, 0);
            mover.start();
            infoWindowShown = true;
        }
    }

    /**
     * Redraws everything for the current tab's distance and does nothing until clubs exist and the
     * map is ready. Each location with both coordinates and a distance of at most
     * distanceValues[tabIndex] gets a marker tagged with its id, joins filteredClubs and widens a
     * bounding box. The kept ones are then shown on the map or in the list per viewMode, and the
     * camera fits them. If none qualify, the first tab whose distance is beyond the nearest
     * location is selected in the spinner instead.
     */
    @Override
    public final void onRefreshFailed() {
        if (clubs != null && mapReady) {
            progressView.setVisibility(View.GONE);
            int[] distanceValues;
            Resources resources = getResources();
            distanceValues = resources.getIntArray(com.albelix.lambethcouncil.R.array.distance_values);

            // tabIndex indexes the distance_values resource array, so it must stay within that
            // array's length.
            int distanceMax = distanceValues[tabIndex];

            // A selected location beyond the new maximum is dropped without animation before the
            // markers are rebuilt.
            if (selectedLocation != null && selectedLocation.getDistance() > distanceMax) {
                hideInfoWindow(false);




            }
            // remove all markers before adding the filtered ones, so each refresh rebuilds the full
            // marker set from scratch
            mapController.clear();
            filteredClubs = new ArrayList<>();


            boolean markerKept = false;
            boolean anyMarkers = false;

            // The latitude bounds start at the infinities so the first point sets both. Longitude
            // uses NaN to mean no point yet, because its range may wrap across the antimeridian.
            double minLat = Double.POSITIVE_INFINITY, maxLat = Double.NEGATIVE_INFINITY;
            double minLng = Double.NaN, maxLng = Double.NaN;

            for (Object item : clubs) {
            Location club = (Location) item;

                // A location missing either coordinate is never drawn or listed, but it still
                // counts toward searchRadius below.
                if (club.getLat() != null && club.getLng() != null && distanceMax >= club.getDistance()) {
                    LatLng coordinates = new LatLng(club.getLat(), club.getLng());

                    MarkerOptions options = new MarkerOptions();
                    options.visible(true);
                    options.position(coordinates);
                    Marker marker = mapController.addMarker(options);
                    // The tag is the id as decimal text, the same text onMarkerSelected builds
                    // with Integer.toString when matching a tapped marker.
                    marker.setTag(Long.toString(club.getLocationId()));
                    // clear() removed the old selected marker, so a new marker with the same tag
                    // inherits the blue icon and becomes selectedMarker.
                    if (selectedMarker != null && selectedMarker.getTag().equals(Long.toString(club.getLocationId()))) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(com.albelix.lambethcouncil.R.drawable.ic_location_blue));
                        selectedMarker = marker;
                        markerKept = true;

                    } else {
                        if (defaultMarkerIcon == null) {
                            defaultMarkerIcon = BitmapDescriptorFactory.fromResource(com.albelix.lambethcouncil.R.drawable.ic_location);
                        }
                        marker.setIcon(defaultMarkerIcon);

                    }

                    filteredClubs.add(club);
                    anyMarkers = true;

                    {
                        minLat = Math.min(minLat, coordinates.latitude);
                        maxLat = Math.max(maxLat, coordinates.latitude);

                        if (Double.isNaN(minLng)) {
                            minLng = coordinates.longitude;
                            maxLng = coordinates.longitude;
                        } else {
                            // When minLng > maxLng the range wraps and covers minLng to 180 plus
                            // -180 to maxLng. A point outside the current range moves whichever
                            // edge needs the shorter angular step to reach it.
                            if ( minLng <= maxLng ?
                                    !(minLng <= coordinates.longitude && coordinates.longitude <= maxLng) :
                                    !(minLng <= coordinates.longitude || coordinates.longitude <= maxLng)) {
                                // Assume shorter way to fix bounds is to move a bounds limit to the new point
                                double extend1 = ((minLng - coordinates.longitude) + 360) % 360;
                                double extend2 = ((coordinates.longitude - maxLng) + 360) % 360;
                                // For example, with range 170..175 and point -178, extend1 = (170
                                // + 178 + 360) % 360 = 348 and extend2 = (-178 - 175 + 360) % 360
                                // = 7. maxLng becomes -178 and the range now wraps as 170..-178.
                                if (extend1 < extend2)
                                    minLng = coordinates.longitude;
                                else
                                    maxLng = coordinates.longitude;
                            }
                        }
                    }

                }
                // searchRadius is lowered to the smallest distance over every club, in range or
                // not, and is never raised here.
                if (searchRadius > club.getDistance()) {
                    searchRadius = club.getDistance();

                }

            }

            // With nothing in range, the first distance above searchRadius picks the tab. For
            // example, values 1, 5, 10 with nearest 3 give tab 1; if no value exceeds it, tabIndex
            // stays unchanged.
            if (filteredClubs.size() == 0) {
                int i = 0;
                for (int num : distanceValues) {

                    if (num > searchRadius) {
                        tabIndex = i;
                        break;
                    }

                    i++;
                }

                // The host must be a TabActivity holding spinner_nav; after this return the
                // markers stay cleared and the map and list visibility is unchanged.
                TabActivity parent = (TabActivity) getActivity();
                Spinner spinner = parent.findViewById(com.albelix.lambethcouncil.R.id.spinner_nav);
                spinner.setSelection(tabIndex, false);

                return;
            }

            if (!markerKept) {
                // this may occur if the selected point goes out of bound during filtering
                hideInfoWindow(false);

            }

            // Hides any error message before the active view is revealed.
            flashMessage.hide(false);
            if (viewMode == 1) {


                recyclerView.setVisibility(View.VISIBLE);
            } else {
                mapView.setVisibility(View.VISIBLE);

            }

            if (anyMarkers) {
                {
                    if (Double.isNaN(minLng)) {
                        throw new IllegalArgumentException("no included points");
                    }
                    // The southwest corner takes minLng and the northeast corner takes maxLng;
                    // when minLng > maxLng the bounds cross the antimeridian, which LatLngBounds
                    // accepts.
                    LatLngBounds autoBounds = new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));

                    // camera update fitting all included markers, with 50 px of padding around the
                    // bounds
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(autoBounds, 50);
                    // After a range change the camera animates there, and otherwise it moves at
                    // once. The flag is cleared afterwards so that only the first refresh after a
                    // change animates.
                    if (permissionRequested) {
                        mapController.animateCamera(cameraUpdate);

                    } else {
                        mapController.moveCamera(cameraUpdate);

                    }
                    permissionRequested = false;
                }
            }
            // In list mode the adapter is switched to the newly built filteredClubs so the list
            // matches the markers.
            if (viewMode == 1) {
                adapter.items = filteredClubs;
                adapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Clears the selection and slides the info window down by its height; with uiUpdate false the
     * slide is instant. It returns at once when neither a marker nor a location is selected, so
     * repeated calls do not rerun the animation.
     */
    public final void hideInfoWindow(boolean uiUpdate) {

        if (selectedMarker == null && selectedLocation == null) {
            return;
        }

        // The icon can only be restored once defaultMarkerIcon exists. An IllegalArgumentException
        // from setIcon is ignored so that the selection is still cleared.
        if (selectedMarker != null && defaultMarkerIcon != null) {

            try {
                selectedMarker.setIcon(defaultMarkerIcon);

            } catch (IllegalArgumentException e) {
            }
        }

        selectedMarker = null;
        selectedLocation = null;


        infoWindowShown = false;

        Resources resources = App.instance.getResources();
        float dimension = resources.getDimension(com.albelix.lambethcouncil.R.dimen.location_finder_info_window_height);
        ObjectAnimator mover = ObjectAnimator.ofFloat(infoWindow, "translationY", 0, dimension);

        if (uiUpdate == false) {
            mover.setDuration(0);
        }

        mover.start();
    }
}
