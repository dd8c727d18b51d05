/*
 * Lists the member's saved MF class filters in a RecyclerView. The adapter is given favouriteItems
 * itself, and loadFavourites reads all entries from ActivityRepository asynchronously and passes
 * them to ConsumerDispatch kind 3 for this screen. updateEmptyState shows the no-data flash
 * message whenever the adapter is empty, and every return from another activity reloads the list.
 */
package com.albelix.mfClass;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.ui.FavouriteListAdapter;
import app.listeners.ConsumerDispatch;
import app.repository.ActivityRepository;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The member's favourite MF class filters; choosing one opens the schedule with its filters.
 */
public class MFActivityScheduleFavouriteList extends MFScheduleBaseActivity {
    public static final int DEFAULT_STATE = 0;

    /**
     * The adapter holds this same list object, so changes to it appear once the adapter is
     * notified.
     */
    public final ArrayList favouriteItems = new ArrayList();
    public FavouriteListAdapter adapter;
    public FlashMessage flashMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl_favourite_bookings_list);
        setTitle(getModule().getName());
        setupToolbar();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new FavouriteListAdapter(1);
        adapter.host = this;
        adapter.module = getModule();
        adapter.items = favouriteItems;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        flashMessage = findViewById(R.id.flash_message);
        loadFavourites();
    }

    private void loadFavourites() {
        ActivityRepository.getAllAsync().thenAccept(new ConsumerDispatch(this, 3));
    }

    /**
     * Shows the no-favourites message while the list is empty.
     */
    public final void updateEmptyState() {
        // A null adapter counts as empty, so the no-data message shows.
        if (adapter != null && adapter.getItemCount() != 0) {
            flashMessage.hide(false);
            return;
        }
        flashMessage.setTitleText(getString(R.string.gs_activity_favorites_nodata_title));
        flashMessage.setSubTitleText(getString(R.string.gs_activity_favorites_nodata_summary));
        flashMessage.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever its request or result code.
        loadFavourites();
    }
}
