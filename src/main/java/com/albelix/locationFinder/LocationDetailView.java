/*
 * Shows the details of one Location: a titled header, a list of its contact details, and a fixed
 * map with a marker. launch wraps the Location with Parceler under a key, and onCreate unwraps it
 * under the same key. onCreate builds the list through ScheduleAdapter mode 2 and forwards
 * lifecycle calls to the MapView, as MapView requires. When the map arrives asynchronously,
 * onMapReady stores it and places the marker. Going back sends a local "LOCATION_DETAIL" broadcast
 * before the screen finishes.
 */
package com.albelix.locationFinder;


import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.ui.ScheduleAdapter;

import app.locations.ui.CellItem;
import app.locations.ui.CellType;




import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;






import org.parceler.Parcels;


import java.util.ArrayList;

public class LocationDetailView extends BaseActivity implements OnMapReadyCallback {
    public RecyclerView recyclerView;
    public ScheduleAdapter adapter;
    public Location location;
    public GoogleMap googleMap;
    public MapView mapView;


    /**
     * Starts the screen with request code 6. The extra key must match the one read in onCreate.
     */
    public static void launch(FragmentActivity context, Location location) {
        Intent intent = new Intent(context, LocationDetailView.class);
        intent.putExtra("LOCATION_FINDER_PARCEL_KEY", Parcels.wrap(location));
        context.startActivityForResult(intent, 6);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_finder_detail_view);
        ActivityUtils.configureActionBar(this, Boolean.TRUE);
        recyclerView = findViewById(R.id.recycler_view);
        // Precondition: the intent carries this extra, as launch provides. getExtras is
        // dereferenced without a check.
        location = (Location) Parcels.unwrap(getIntent().getExtras().getParcelable("LOCATION_FINDER_PARCEL_KEY"));
        TextView title = findViewById(R.id.location_title);
        title.setTextColor(AppCapabilities.getInstance().getTextColor());
        title.setBackgroundColor(AppCapabilities.getInstance().getThemeColor());
        title.setText(location.getName());
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // The toolbar gets a blank title. The name is shown by the location_title view set above.
        collapsingToolbarLayout.setTitle(" ");
        collapsingToolbarLayout.setBackgroundColor(this.getColor(R.color.white));
        collapsingToolbarLayout.setContentScrimColor(AppCapabilities.getInstance().getThemeColor());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mapView = findViewById(R.id.mapview);
        // The MapView must receive onCreate with the saved state before the map is requested.
        // getMapAsync later calls onMapReady on this activity.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        // Mode 2 of the shared adapter lists a location: the header row binds the location (its
        // host), then one row per contact detail (its items), drawn over the theme's selectable
        // background (kept in its selectedPosition field in this mode).
        ScheduleAdapter scheduleAdapter = new ScheduleAdapter(2);
        TypedValue typedValue = new TypedValue();
        // The adapter holds this same list, so cells added below are the rows it shows.
        ArrayList cells = new ArrayList<>();
        scheduleAdapter.items = cells;
        getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        scheduleAdapter.selectedPosition = typedValue.resourceId;
        scheduleAdapter.host = location;
        // One cell per available contact detail
        if (location.getFullAddressWithPostCode() != null) {
            cells.add(new CellItem(CellType.CELL_NAVIGATION, 2131231118, location.getFullAddressWithPostCode()));
        }
        if (location.getPhone() != null && location.getPhone().length() > 2) {
            cells.add(new CellItem(CellType.CELL_CALL, 2131231357, location.getPhone()));
        }
        if (location.getWebsiteUrl() != null && location.getWebsiteUrl().length() > 2) {
            cells.add(new CellItem(CellType.CELL_WEBSITE, 2131231145, location.getWebsiteUrl()));
        }
        if (location.getEmail() != null && location.getEmail().length() > 2) {
            cells.add(new CellItem(CellType.CELL_EMAIL, 2131231121, location.getEmail()));
        }
        adapter = scheduleAdapter;
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        // googleMap stays null until onMapReady runs, so this repeats the getMapAsync request. Any
        // exception is printed, not rethrown.
        setUpMapIfNeeded(null);
    }

    @Override
    public final void onResume() {
        // The MapView is resumed here, but it is never paused, stopped or given saved state in
        // this class.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, and onPrepareOptionsMenu clears any items, so no
        // action items are shown.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.activity_favourites) {
            return true;
        } else if (id == android.R.id.home) {
            // Home goes through onBackPressed so the broadcast is sent. The call then still falls
            // through to super.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // The broadcast has no extras and goes only to receivers registered with this app's
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("LOCATION_DETAIL"));
        finish();
    }


    public void setUpMapIfNeeded(View view) {
        if (googleMap == null) {
            try {
                mapView.getMapAsync(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the activity's own teardown.
        mapView.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Once stored, setUpMapIfNeeded stops requesting the map.
        this.googleMap = googleMap;
        // Builds the marker and camera target from lat and lng; without either there is no place
        // to show, so the map is left as it is.
        if (location.getLat() == null || location.getLng() == null) {
            return;
        }
        LatLng myLocation = new LatLng(location.getLat(), location.getLng());
        // The map only shows the place: scrolling and zooming by gesture are switched off.
        UiSettings uiSettings = this.googleMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings = this.googleMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(false);
        MarkerOptions markerSettings = new MarkerOptions();
        markerSettings.visible(true);
        markerSettings.title("");
        markerSettings.position(myLocation);
        googleMap.addMarker(markerSettings);
        // Returning true consumes marker taps, so the map's default tap handling does not run.
        googleMap.setOnMarkerClickListener(marker -> true);
        // Move the camera to the location at zoom level 15
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(myLocation, 15.0F);
        googleMap.moveCamera(cameraUpdate);
    }
}
