/*
 * Robolectric tests of the location finder, opened through its module's deep-link intent inside a
 * TabActivity and run against the app's test server. finderAt grants the location permissions,
 * feeds the finder a fixed GPS fix and waits until three clubs have loaded. StandInMap stands in
 * for the Play services map with dynamic proxies, so each test can call onMapReady itself and
 * count the markers the finder adds. The tests cover range filtering of markers and the list, the
 * denied-permission message, saving and unsaving a favourite from a marker's details, and details
 * for a location without a position.
 */
package com.albelix.locationFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.locationfinder.LocationFavouritesFragment;
import app.locationfinder.LocationFinderFragment;
import app.locations.ui.LocationFavouriteViewHolder;
import support.StartedApp;

/** Location finder: the map of the locations in range, a location's details, favourites. */
@RunWith(RobolectricTestRunner.class)
public class LocationMapJobsTest {

    /**
     * The map that MapView hands to its OnMapReadyCallback once Play services have drawn it (they
     * don't run here): a GoogleMap over a delegate that keeps the markers added, each with its tag.
     */
    static final class StandInMap {
        /**
         * Holds each MarkerOptions passed to addMarker and is emptied on clear, so its size is the
         * number of markers the finder currently shows.
         */
        final List<MarkerOptions> markers = new ArrayList<>();
        final GoogleMap map;

        StandInMap() {
            // Installs proxy delegates into both static factories, so the camera updates and
            // marker icons the finder builds resolve without Play services.
            CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, null));
            BitmapDescriptorFactory.zza(delegate(com.google.android.gms.internal.maps.zzi.class, null));
            // The handler picks out clear, addMarker and getUiSettings by method name; any other
            // call returns null here and so gets delegate's type default.
            map = new GoogleMap(delegate(IGoogleMapDelegate.class, (name, args) -> {
                if (name.equals("clear")) {
                    markers.clear();
                } else if (name.equals("addMarker")) {
                    markers.add((MarkerOptions) args[0]);
                    // A one-element array lets the lambda below store the tag, and each added
                    // marker gets its own array, so tags never pass between markers.
                    Object[] tag = {null};
                    // The finder's setTag and getTag calls on the returned Marker arrive at this
                    // per-marker delegate.
                    return delegate(com.google.android.gms.internal.maps.zzah.class, (n, a) -> {
                        if (n.equals("zzz")) tag[0] = a[0]; // setTag
                        return n.equals("zzi") ? tag[0] : null; // getTag
                    });
                } else if (name.equals("getUiSettings")) {
                    // A settings proxy rather than null, so calls made on getUiSettings() reach a
                    // delegate that answers with defaults.
                    return delegate(com.google.android.gms.maps.internal.IUiSettingsDelegate.class, null);
                }
                return null;
            }));
        }

        /**
         * Receives each proxied method's name and arguments; returning null passes the call on to
         * the default answers in delegate.
         */
        interface Call {
            Object on(String name, Object[] args);
        }

        /** A delegate answering each call through the handler, else with a plain default. */
        static <T> T delegate(Class<T> type, Call handler) {
            // Builds a JDK dynamic proxy that implements only the given interface and sends every
            // call through this invocation handler.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
                Object answer = handler == null ? null : handler.on(m.getName(), args);
                // getTag is exempt from the defaults below, so an untagged marker gives null
                // rather than an object wrapping the method's name.
                if (answer != null || m.getName().equals("zzi")) return answer;
                Class<?> r = m.getReturnType();
                // A proxy that returns null for a primitive return type throws
                // NullPointerException, so each primitive gets false or zero instead.
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                if (r == float.class) return 0f;
                if (r == double.class) return 0d;
                if (r == long.class) return 0L;
                // Callers that unwrap an IObjectWrapper get a non-null object, here the method's
                // name.
                if (r == com.google.android.gms.dynamic.IObjectWrapper.class) return ObjectWrapper.wrap(m.getName());
                // Identity equality and identity hash keep proxies usable as keys and in lists.
                if (m.getName().equals("equals")) return p == args[0];
                if (m.getName().equals("hashCode")) return System.identityHashCode(p);
                return null;
            }));
        }
    }

    /** The location finder as its module opens it. */
    private static LocationFinderFragment open(StartedApp app, TabActivity[] tabs) throws Exception {
        // Builds the module from JSON with id and type 27; its intent opens the finder as one of
        // the tab pages.
        Module module = Module.getModule(new JSONObject().put("id", 27).put("type", 27).put("name", "Find a centre"));
        // setup() takes the TabActivity through create, start and resume, so its pages exist
        // before they are searched.
        tabs[0] = Robolectric.buildActivity(TabActivity.class, DeepLinkIntentFactory.buildModuleIntent(app.context, module)).setup().get();
        // A condition that never holds makes await run its full 300 ms, which gives posted work
        // time to run.
        StartedApp.await(() -> false, 300);
        // Returns the first page that is a LocationFinderFragment, or null when no page is one.
        for (Object page : tabs[0].items) if (page instanceof LocationFinderFragment) return (LocationFinderFragment) page;
        return null;
    }

    /** The location finder as its module opens it, told the device's position. */
    private static LocationFinderFragment finderAt(StartedApp app, TabActivity[] tabs) throws Exception {
        // Granted before opening, so the finder gets the permissions when it checks for them.
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationFinderFragment finder = open(app, tabs);
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(51.4886);
        fix.setLongitude(-0.1106);
        // The fix is handed straight to the finder's listener, not through a location provider.
        finder.onLocationChanged(fix);
        LocationFinderFragment found = finder;
        // The server log is the failure message, so a timeout shows which requests were made.
        assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> found.clubs != null && found.clubs.size() == 3, 10000));
        return finder;
    }

    /** The map shows a marker at each location within the chosen range; a shorter range drops the farther ones. */
    @Test
    public void theMapMarksTheLocationsInTheChosenRange() throws Exception {
        try (StartedApp app = new StartedApp()) {
            TabActivity[] tabs = new TabActivity[1];
            LocationFinderFragment finder = finderAt(app, tabs);
            StandInMap map = new StandInMap();
            finder.onMapReady(map.map);
            // With no range chosen yet, each of the three clubs gets a marker, and the first is
            // expected at the fix's latitude.
            assertEquals(3, map.markers.size());
            assertEquals(51.4886, map.markers.get(0).getPosition().latitude, 1e-6);

            ((Spinner) tabs[0].findViewById(R.id.spinner_nav)).setSelection(0); // 5 km
            // A new range re-filters and redraws the map asynchronously, so the count is polled
            // until it reaches two.
            StartedApp.await(() -> map.markers.size() == 2, 5000);
            assertEquals(2, map.markers.size());
            // The filtered clubs agree with the markers: both drop to two.
            assertEquals(2, finder.filteredClubs.size());

            support.Screens.touch(tabs[0].findViewById(R.id.menu_witch)); // the bar's switch: the list instead of the map
            // The list view shows the same two filtered clubs as the map.
            assertEquals(android.view.View.VISIBLE, finder.recyclerView.getVisibility());
            assertEquals(2, finder.recyclerView.getAdapter().getItemCount());
        }
    }

    /** Refused the device's location, the finder says it needs it. */
    @Test
    public void withoutTheLocationPermissionTheFinderSaysSo() throws Exception {
        try (StartedApp app = new StartedApp()) {
            TabActivity[] tabs = new TabActivity[1];
            LocationFinderFragment finder = open(app, tabs);
            // Request code 1524 with both results at -1, the value of
            // PackageManager.PERMISSION_DENIED.
            tabs[0].onRequestPermissionsResult(1524, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {-1, -1});
            assertEquals(tabs[0].getString(R.string.location_permission_denied_title), finder.flashMessage.titleView.getText().toString());
            // With the permission refused, the map is hidden rather than left empty.
            assertEquals(android.view.View.GONE, finder.mapView.getVisibility());
        }
    }

    /**
     * A marker's info window opens the location's details; saving it there puts it in the
     * favourites tab, saving again takes it out.
     */
    @Test
    public void aMarkersDetailsSaveTheLocationToTheFavourites() throws Exception {
        try (StartedApp app = new StartedApp()) {
            TabActivity[] tabs = new TabActivity[1];
            LocationFinderFragment finder = finderAt(app, tabs);
            GoogleMap map = new StandInMap().map;
            finder.onMapReady(map);
            Marker brixton = map.addMarker(new MarkerOptions());
            brixton.setTag("2");
            finder.onMarkerClick(brixton);
            assertEquals("Brixton Recreation Centre", ((TextView) finder.infoWindow.findViewById(R.id.title)).getText().toString());

            finder.infoWindow.performClick();
            // Waits up to 5 s for the activity the info window starts.
            LocationDetailView details = (LocationDetailView) StartedApp.next(tabs[0], 5000);
            assertEquals("Brixton Recreation Centre", ((TextView) details.findViewById(R.id.location_title)).getText().toString());
            RecyclerView rows = details.recyclerView;
            // Without a measure and layout pass the RecyclerView binds no rows, and
            // findViewHolderForAdapterPosition returns null.
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 4000);
            assertEquals(5, rows.getAdapter().getItemCount()); // the location, then address, phone, website and email
            LocationFavouriteViewHolder location = (LocationFavouriteViewHolder) rows.findViewHolderForAdapterPosition(0);
            location.saveButton.performClick();
            assertEquals(details.getString(R.string.saved), location.saveTitle.getText().toString());

            LocationFavouritesFragment favourites = null;
            // The favourites fragment lives in the TabActivity's fragment manager; the last match
            // wins.
            for (androidx.fragment.app.Fragment f : tabs[0].getSupportFragmentManager().getFragments()) {
                if (f instanceof LocationFavouritesFragment) favourites = (LocationFavouritesFragment) f;
            }
            // Back on the finder, its Saved tab tapped.
            support.Screens.tap(tabs[0], " \n" + tabs[0].getString(R.string.location_tab_favourites));
            assertEquals(1, favourites.adapter.getItemCount());
            assertEquals("Brixton Recreation Centre", ((Location) favourites.adapter.items.get(0)).getName());

            // A second tap unsaves the location; tapping Search and then the favourites tab shows
            // the favourites afresh.
            location.saveButton.performClick();
            support.Screens.tap(tabs[0], " \n" + tabs[0].getString(R.string.Search));
            support.Screens.tap(tabs[0], " \n" + tabs[0].getString(R.string.location_tab_favourites));
            assertEquals(0, favourites.adapter.getItemCount());
            assertEquals(details.getString(R.string.location_favorites_nodata_title), favourites.flashMessage.titleView.getText().toString());
        }
    }

    /** The details of a location that the server gives no position: its name shows, and the map marks nothing. */
    @Test
    public void theDetailsOfALocationWithoutAPositionShowNoMarker() throws Exception {
        try (StartedApp app = new StartedApp()) {
            // The JSON has no latitude or longitude, so the location has no position to mark.
            Location location = new Location(new JSONObject().put("locationId", 9).put("name", "Outdoor gym"));
            // The location travels as a Parceler parcel under the key the details screen reads.
            LocationDetailView details = Robolectric.buildActivity(LocationDetailView.class, new android.content.Intent(app.context, LocationDetailView.class)
                    .putExtra("LOCATION_FINDER_PARCEL_KEY", org.parceler.Parcels.wrap(location))).setup().get();
            assertEquals("Outdoor gym", ((TextView) details.findViewById(R.id.location_title)).getText().toString());
            StandInMap map = new StandInMap();
            details.onMapReady(map.map);
            // With no position, onMapReady adds no marker.
            assertEquals(0, map.markers.size());
        }
    }
}
