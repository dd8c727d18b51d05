/*
 * Finds the device location with a GoogleApiClient and the fused location API, then asks the
 * backend for the nearest clubs. onCreate either requests permission and installs
 * LocationPermissionHandler, or calls syncProfile to build the client and the LocationRequest.
 * onStart connects the client. onConnected then chooses between live updates, the cached fix and
 * an alert, and every fix goes through requestNearestClubs. fetchState records progress. onStop,
 * onDestroyView, onLowMemory and onDestroy each try to remove updates and disconnect. Subclasses
 * hook in through onRefreshFailed and loadLinkedMembers.
 */
package app.locationfinder

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.LinearLayout
import android.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import api.ApiRequest
import app.api.ApiException as PendingFetch
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.albelix.info.CallbackAdapter
import com.albelix.lambethcouncil.R
import com.albelix.locationFinder.Location
import com.albelix.locationFinder.TabActivity
import com.albelix.locationFinder.extend.ArrayAdapterSearchView
import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.Preferences
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.BaseActivity
import app.booking2.ModuleFragment
import org.json.JSONException
import status.UpdateStatus
import java.util.ArrayList
import java.util.Observable
import java.util.Observer

open class LocationFragment : ModuleFragment(), Observer, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener {
    lateinit var searchView: ArrayAdapterSearchView
    @JvmField var apiClient: GoogleApiClient? = null
    @JvmField var selectedLocation: Location? = null
    lateinit var locationRequest: LocationRequest
    lateinit var progressView: LinearLayout
    @JvmField var pendingFetch: PendingFetch? = null
    /**
     * requestNearestClubs resets this to an empty list. onConnected treats null or empty as no
     * clubs loaded when it decides whether to report a failure.
     */
    @JvmField var clubs: ArrayList<Any>? = null
    @JvmField var filteredClubs: ArrayList<Any>? = null
    /**
     * The TabActivity position last seen while the fragment was visible; it starts at 1, and a
     * change triggers onRefreshFailed.
     */
    @JvmField var tabIndex: Int = 1
    /**
     * Keeps the enable-location alert to at most one showing per fragment instance; later failures
     * call loadLinkedMembers instead.
     */
    @JvmField var alertShown: Boolean = false
    @JvmField var permissionRequested: Boolean = false

    /**
     * Filled from the cached fix in onConnected or from onLocationChanged. requestNearestClubs
     * does nothing while this is null.
     */
    @JvmField var lastLocation: android.location.Location? = null

    @JvmField var searchRadius = 50000.0


    enum class FetchState {
        LOCATION_PERMISSION_DENIED,
        DID_LOAD_ACTIVITY,
        DID_START_FETCHING_LOCATION,
        DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR,
        DID_FETCH_CURRENT_LOCATION,
        DID_SENT_LOCATION_REQUEST,
        DID_FAILED_FETCHING_CLUBS,
        DID_FETCHED_CLUBS,
        DID_UPDATE_CLUBS,
        NO_LOCATION_IN_SELECTED_RANGE
    }

    /**
     * Starts at DID_LOAD_ACTIVITY and is overwritten by onCreate, onConnected and the connection
     * failure callbacks.
     */
    @JvmField var fetchState = FetchState.DID_LOAD_ACTIVITY


    /**
     * When permission was missing in onCreate, syncProfile has not run and apiClient is still
     * null. The safe call then skips connect, so onConnected never fires from here.
     */
    final override fun onStart() {
        super.onStart()
        apiClient?.connect()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * First unregisters the fragment from TabActivity's items, then stops updates and disconnects.
     * If syncProfile never ran, the !! throws, and the catch absorbs that along with any API
     * error.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? TabActivity)?.items?.remove(this)
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient!!, this)
            apiClient!!.disconnect()
        } catch (ex: Exception) {

        }
    }

    /**
     * Releases location updates under memory pressure; they resume only after a later onStart
     * reconnects the client.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient!!, this)
            apiClient!!.disconnect()
        } catch (ex: Exception) {

        }
    }

    /**
     * Stopping here ends updates whenever the fragment leaves the screen. The next onStart
     * reconnects the same client, and onConnected requests updates again.
     */
    final override fun onStop() {
        super.onStop()
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient!!, this)
            apiClient!!.disconnect()
        } catch (ex: Exception) {

        }

    }

    /**
     * Repeats the teardown. If onStop already disconnected the client, removeLocationUpdates can
     * throw, and the catch absorbs it.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient!!, this)
            apiClient!!.disconnect()
        } catch (ex: Exception) {

        }
    }


    /**
     * Acts only on becoming visible. Example: with tabIndex 1 and selectedPosition 2, tabIndex
     * becomes 2 and onRefreshFailed runs once; another visible call at position 2 does nothing. A
     * NullPointerException raised in the lookup is swallowed.
     */
    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                if (tabIndex != (activity as TabActivity).selectedPosition) {
                    tabIndex = (activity as TabActivity).selectedPosition
                    onRefreshFailed()
                }
            } catch (ex: NullPointerException) {
            }
        }
    }

    /**
     * The contains check keeps the fragment in TabActivity's items only once. Without both
     * permissions, it requests them, sets LOCATION_PERMISSION_DENIED and makes
     * LocationPermissionHandler the activity's result listener, then returns before syncProfile.
     * In that case apiClient stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as TabActivity).items.let {
            if (!it.contains(this)) {
                it.add(this)
            }
        }
        // Check about permission request
        if (!hasLocationPermission(activity as Context)) {
            /*
            Else request for permission if not granted yet OR permission has been granted in the past but then revoked
             */
            requestPermissions()
            fetchState = FetchState.LOCATION_PERMISSION_DENIED
            (activity as BaseActivity).permissionResultListener = LocationPermissionHandler(this)
            return
        }
        syncProfile()
    }

    // Builds the location API client and the location request
    @Synchronized
    fun syncProfile() {
        val locationCallback = this

        // The fragment registers itself for both connected and failed callbacks before the client
        // is built, so these listeners are included.
        val builder = GoogleApiClient.Builder(requireActivity())
        builder.addConnectionCallbacks(locationCallback)
        builder.addOnConnectionFailedListener(locationCallback)
        builder.addApi(LocationServices.API)
        apiClient = builder.build()

        locationRequest = LocationRequest.create()
        // Intervals are in milliseconds: 250000 is about 4 minutes 10 seconds, and the fastest
        // interval set below to 200000 is about 3 minutes 20 seconds.
        locationRequest.setInterval(250000L)

        // 100 is the high-accuracy priority.
        locationRequest.setPriority(100)

        // The fastest interval caps how often fixes may arrive when other requests produce
        // locations sooner. Here that is no more often than every 200 s.
        locationRequest.setFastestInterval(200000L)
    }

    /**
     * With a module, the event carries it, and putHeadParam receives the module's
     * identityProviderId together with "externalIdentityProvider". With no module, a bare event is
     * returned.
     */
    fun createAnalyticsEvent(): AnalyticsEvent {
        val event = AnalyticsEvent()
        if (getModule() != null) {
            event.module = getModule()
            event.putHeadParam(getModule().identityProviderId, "externalIdentityProvider")
        }
        return event
    }

    /**
     * Requests both location permissions on the host activity. Request code 1524 identifies this
     * request in the activity's permission result.
     */
    private fun requestPermissions() {
        /*
         * Request permissions
         */
        ActivityCompat.requestPermissions(
            requireActivity(), arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), 1524
        )
    }


    // Called when the selected tab changes
    open fun onRefreshFailed() {
    }

    /**
     * Returns early only when neither permission is granted, so one is enough here.
     * hasLocationPermission, which onCreate uses, needs both.
     */
    final override fun onConnected(bundle: Bundle?) {
        /*
        Check permission again
         */
        if (ContextCompat.checkSelfPermission(activity as Context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(activity as Context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient!!)

        if (apiClient?.isConnected != true) {
            return
        }

        fetchState = FetchState.DID_START_FETCHING_LOCATION

        val client = apiClient
        require(client != null) { "GoogleApiClient parameter is required." }
        // Wait for the location availability result
        val locationAvailabilityObject: LocationAvailability? =
            LocationServices.FusedLocationApi.getLocationAvailability(client)
        // A null availability throws here. While a location is available the code subscribes to
        // live updates instead of using the cached location.
        if (locationAvailabilityObject!!.isLocationAvailable) {
            // Updates are delivered on the calling thread's looper; requireNotNull throws if that
            // thread has none.
            val looper = Looper.myLooper()
            requireNotNull(looper) { "invalid null looper" }
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient!!, locationRequest, this, looper)
        } else {
            // Location is reported unavailable, so the cached fix is read again and used if
            // present.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient!!)
            if (lastLocation != null) {
                // The search field shows the my_location text, and the nearest-clubs request is
                // sent for the cached fix.
                searchView.setQueryText(resources.getString(R.string.my_location))
                requestNearestClubs()
            } else {
                // A failure is shown only when no clubs are loaded yet, with null counting as
                // zero. If clubs are already listed, nothing happens and no updates are requested.
                if ((clubs?.size ?: 0) <= 0) {
                    fetchState = FetchState.DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR
                    if (!alertShown) {
                        alertShown = true
                        val dialogBuilder = AlertDialog.Builder(activity)
                        val message = getString(R.string.please_enable_your_location_service)
                        dialogBuilder.setMessage(message)
                        // LocationDialogClickListener receives 0 for OK and 1 for Cancel, which
                        // tells the two buttons apart.
                        dialogBuilder.setPositiveButton(R.string.alert_dialog_ok, LocationDialogClickListener(this, 0))
                        dialogBuilder.setNegativeButton(R.string.alert_dialog_cancel, LocationDialogClickListener(this, 1))
                        dialogBuilder.create().show()
                    } else {
                        loadLinkedMembers()
                    }

                    // Updates are requested even after the alert. A fix that arrives later still
                    // loads clubs through onLocationChanged.
                    val looper = Looper.myLooper()
                    requireNotNull(looper) { "invalid null looper" }
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient!!, locationRequest, this, looper)
                }
            }
        }


    }

    /** A location fix: the nearest clubs are requested for it, as for a cached location. */
    override fun onLocationChanged(location: android.location.Location) {
        // Each update, arriving no faster than the fastest interval, replaces lastLocation and
        // sends a fresh request, which resets clubs.
        lastLocation = location
        searchView.setQueryText(resources.getString(R.string.my_location))
        requestNearestClubs()
    }

    /**
     * Both failure callbacks only mark the error state; neither retries nor reconnects.
     */
    final override fun onConnectionSuspended(cause: Int) {
        fetchState = FetchState.DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR
    }

    final override fun onConnectionFailed(connectionResult: ConnectionResult) {
        fetchState = FetchState.DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR
    }

    /**
     * Both lateinit views are bound here. requestNearestClubs and onConnected use them, so they
     * throw if they run before this. The search field starts hidden and unfocused.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        searchView = view.findViewById(R.id.searchView)
        progressView = view.findViewById(R.id.progress_view)
        searchView.clearFocus()
        searchView.visibility = View.GONE
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        resetMenu(menu)
        inflater.inflate(R.menu.location_list, menu)
        // The menu_witch icon is tinted white and set back on the item. A null icon skips the
        // tint.
        val filter = menu.findItem(R.id.menu_witch).icon
        filter?.setTint(resources.getColor(R.color.white))
        menu.findItem(R.id.menu_witch).icon = filter
    }


    final override fun update(observable: Observable?, arg: Any?) {
    }

    /**
     * Subclass hook, called from onConnected when no location is available and the alert has
     * already been shown once.
     */
    open fun loadLinkedMembers() {}

    /**
     * Shows progressView, then sends lastLocation, a fixed radius string "50000" and the module id
     * to the proxy's nearest endpoint. Results go to a CallbackAdapter holding this fragment.
     * clubs becomes empty and filteredClubs null before the call, so onConnected's empty check
     * sees no clubs until results arrive.
     */
    fun requestNearestClubs() {
        if (lastLocation == null) {
            return
        }
        progressView.visibility = View.VISIBLE

        val req = ApiRequest(CallbackAdapter(this@LocationFragment, 20), 5, '\u0000')
        val status = UpdateStatus.STATUS_NOT_UPDATED
        req.url = Preferences.getBaseUrl(App.instance) + "/proxy/locationFinder/nearest/"
        clubs = ArrayList()
        filteredClubs = null
        req.putStringParam("radius", "50000")
        val latitude = lastLocation!!.latitude
        // JSONObject.put throws for NaN or infinite doubles. A failed put is printed, and the
        // request still executes without that coordinate.
        try {
            req.params.put("latitude", latitude)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        val longitude = lastLocation!!.longitude
        try {
            req.params.put("longitude", longitude)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        req.putObjectParam(getModule().id, "moduleId")
        req.execute()
    }

    companion object {
        init {
            LatLngBounds(LatLng(-34.041458, 150.7901), LatLng(-33.682247, 151.383362))
        }

        /*
        Whether both fine and coarse location permissions are granted
         */
        @JvmStatic
        fun hasLocationPermission(context: Context): Boolean {
            // True only when both permissions are granted. A user who granted coarse location
            // alone is therefore asked again in onCreate.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }
}
