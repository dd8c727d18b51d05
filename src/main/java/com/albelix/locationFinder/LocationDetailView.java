package com.albelix.locationFinder;

import binder.ServiceStub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.compose.foundation.text.input.internal.n_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.ui.ScheduleAdapter;

import app.locations.ui.CellItem;
import app.locations.ui.CellType;

import app.mapcallbacks.MapReadyCallback;

import checks.Preconditions;

import codec.ParcelCodec;

import com.fasterxml.jackson.databind.util.h_2;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;

import broadcast.BroadcastHelper;

import dynamic.ObjectWrapper;
import dynamic.ObjectWrapperStub;
import app.dynamic.ResumeTask;

import errors.ParcelLoopException;

import mapui.MapUiSettings;

import app.ui.binding.ViewBindingHolder;

import markers.MarkerSettings;

import org.parceler.Parcels;

import proxies.MapProxy;
import proxies.UiSettingsProxy;

import java.util.ArrayList;

public class LocationDetailView extends BaseActivity implements MapReadyCallback {
    public RecyclerView recyclerView;
    public ScheduleAdapter adapter;
    public Location location;
    public ViewBindingHolder googleMap;
    public MapView mapView;


    /**
     * Passes the Location as a wrapped Parcelable under the key that onCreate reads back, and
     * starts the screen with request code 6.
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
        // Assumes the launching intent carries the location extra; without it getExtras() or the
        // unwrap leaves no Location and the next calls on it fail.
        location = (Location) Parcels.unwrap(getIntent().getExtras().getParcelable("LOCATION_FINDER_PARCEL_KEY"));
        TextView title = findViewById(R.id.location_title);
        title.setTextColor(AppCapabilities.getInstance().getTextColor());
        title.setBackgroundColor(AppCapabilities.getInstance().getThemeColor());
        title.setText(location.getName());
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(" ");
        collapsingToolbarLayout.setBackgroundColor(this.getColor(R.color.white));
        collapsingToolbarLayout.setContentScrimColor(AppCapabilities.getInstance().getThemeColor());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        linearLayoutManager.e1(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        mapView = findViewById(R.id.mapview);
        mapView.b(savedInstanceState);
        mapView.a(this);
        ScheduleAdapter scheduleAdapter = new ScheduleAdapter(2);
        // Cleared first and set again once the theme background is resolved, so the adapter only
        // holds the location after its cell list is attached.
        scheduleAdapter.location = null;
        TypedValue typedValue = new TypedValue();
        ArrayList cells = new ArrayList<>();
        scheduleAdapter.cells = cells;
        getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        scheduleAdapter.backgroundResId = typedValue.resourceId;
        scheduleAdapter.location = location;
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
        // Asks for the map again only while no map has arrived yet; once onMapReady has stored it,
        // nothing is requested.
        setUpMapIfNeeded(null);
    }

    @Override
    public final void onResume() {
        n_2 lifecycleHelper = mapView.a;
        lifecycleHelper.e(null, new ResumeTask(lifecycleHelper));
        super.onResume();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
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
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Broadcasts LOCATION_DETAIL before finishing, so both the toolbar home button and the
        // back key send it.
        BroadcastHelper.getInstance(this).sendBroadcast(new Intent("LOCATION_DETAIL"));
        finish();
    }


    public void setUpMapIfNeeded(View view) {
        if (googleMap == null) {
            try {
                mapView.a(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mapView.c();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        mapView.d();
    }

    @Override
    public final void onMapReady(ViewBindingHolder googleMap) {
        this.googleMap = googleMap;
        // Builds the marker and camera target from lat and lng, which must both be non-null here
        // because they are unboxed into the LatLng.
        LatLng myLocation = new LatLng(location.getLat(), location.getLng());
        MapUiSettings uiSettings = this.googleMap.getUiSettings();
        try {
            // Two UI setting calls, codes 4 and 5, each sent with the value 0 through the settings
            // delegate; a RemoteException is rethrown unchecked.
            ServiceStub delegate = (UiSettingsProxy) uiSettings.delegate;
            Parcel data = delegate.obtainData();
            data.writeInt(0);
            delegate.transactVoid(data, 4);
        } catch (RemoteException e) {
            throw new ParcelLoopException(e);
        }
        uiSettings = this.googleMap.getUiSettings();
        try {
            ServiceStub delegate = (UiSettingsProxy) uiSettings.delegate;
            Parcel data = delegate.obtainData();
            data.writeInt(0);
            delegate.transactVoid(data, 5);
        } catch (RemoteException e) {
            throw new ParcelLoopException(e);
        }
        MarkerSettings markerSettings = new MarkerSettings();
        markerSettings.visible = true;
        markerSettings.title = "";
        markerSettings.position = myLocation;
        googleMap.addMarker(markerSettings);
        // The listener returns true for every marker tap, which consumes the event.
        googleMap.setOnMarkerClickListener(marker -> true);
        // Move the camera to the location at zoom level 15
        ObjectWrapper cameraUpdate;
        try {
            ServiceStub factory = h_2.e;
            // The camera factory must have been set up before the map is ready, otherwise this
            // check stops with the given message.
            Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
            Parcel data = factory.obtainData();
            ParcelCodec.writeParcelable(data, myLocation);
            data.writeFloat(15.0F);
            Parcel reply = factory.transactForReply(data, 9);
            cameraUpdate = ObjectWrapperStub.asInterface(reply.readStrongBinder());
            reply.recycle();
            // Copies the camera update out of the reply before recycling it, then requires that a
            // non-null update was returned.
            Preconditions.requireNotNull(cameraUpdate);
        } catch (RemoteException e) {
            throw new ParcelLoopException(e);
        }
        try {
            ServiceStub delegate = (MapProxy) googleMap.delegate;
            Parcel data = delegate.obtainData();
            ParcelCodec.writeInterface(data, cameraUpdate);
            delegate.transactVoid(data, 4);
        } catch (RemoteException e) {
            throw new ParcelLoopException(e);
        }
    }
}
