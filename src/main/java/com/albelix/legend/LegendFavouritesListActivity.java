/*
 * Lists the member's favourite activities for a Legend module. onCreate wires a
 * FavouriteListAdapter with no items, then loads every entry from ActivityRepository
 * asynchronously and passes the result to ConsumerDispatch in mode 2 on this activity. The same
 * load runs again on every activity result, whatever its code. updateEmptyState shows a
 * no-favourites message when the adapter is missing or empty and hides the message otherwise.
 */
package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.ui.FavouriteListAdapter;
import app.cart.ui.EventDispatcher;
import app.listeners.ConsumerDispatch;
import com.albelix.lambethcouncil.R;
import com.albelix.module.LegendModule;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import app.repository.ActivityRepository;

import java.util.ArrayList;

public class LegendFavouritesListActivity extends LegendScheduleBaseActivity {
    public static final int DEFAULT_CODE = 0;
    public RecyclerView recyclerView;

    public FavouriteListAdapter adapter;
    public FlashMessage flashMessage;
    public final ArrayList favourites = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        // Set before super.onCreate so the base class already sees a module-open event while it
        // creates the screen.
        activityEventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bl_favourite_bookings_list);
        setTitle(getModule().getName());
        getIntent().getStringExtra("BL_LIST_RESERVATION_ITEM_PARCEL_KEY");



        AppUtils.setFlag(this, true);
        setupToolbar();

        recyclerView = findViewById(R.id.recycler_view);
        LegendModule lModel = (LegendModule) getModule();

        FavouriteListAdapter favouriteAdapter = new FavouriteListAdapter(0);
        favouriteAdapter.host = this;
        favouriteAdapter.items = null;
        favouriteAdapter.module = lModel;
        adapter = favouriteAdapter;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Row selections are passed to EventDispatcher in mode 7 on this activity.
        adapter.selected = new EventDispatcher(this, 7);

        flashMessage = findViewById(R.id.flash_message);

        ActivityRepository.getAllAsync()
                .thenAccept(new ConsumerDispatch(this, 2));
    }

    public final void updateEmptyState() {
        if (adapter != null && adapter.getItemCount() != 0) {
            flashMessage.hide(false);
            return;
        }

        flashMessage.setTitleText(getResources().getString(R.string.gs_activity_favorites_nodata_title));
        flashMessage.setSubTitleText(getResources().getString(R.string.gs_activity_favorites_nodata_summary));

        // The flash message gets a fixed view id each time the empty state is shown.
        flashMessage.setId(R.id.flash_message_view_id);
        flashMessage.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Returning true without inflating anything leaves the toolbar with no menu items.
        return true;
    }



    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the favourites after any returning screen, so changes made there appear in the
        // list.
        ActivityRepository.getAllAsync()
                .thenAccept(new ConsumerDispatch(this, 2));
    }
}
