/*
 * Screen that shows the member's favourites. On create, and again whenever any launched activity
 * returns, it asks ActivityRepository for all entries asynchronously and passes them to a
 * ConsumerDispatch bound to this screen. The FavouriteListAdapter starts with no items and holds
 * this activity and the module, and its selected callback is a StartupCallback. updateEmptyState
 * shows a no-favourites message when the adapter is missing or empty, and hides it otherwise.
 */
package com.albelix.blClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.ui.FavouriteListAdapter;
import app.zensalin.BLBaseActivity;
import app.listeners.ConsumerDispatch;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BLModule;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import app.repository.ActivityRepository;
import app.adapter.StartupCallback;

public class BLFavouriteList extends BLBaseActivity {

    public static final int INITIAL_POSITION = 0;
    public final ArrayList favourites = new ArrayList<>();
    public RecyclerView recyclerView;
    public FavouriteListAdapter adapter;
    public FlashMessage flashMessage;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // Reloads on every returning result, whatever the request and result codes.
        ActivityRepository.getAllAsync().thenAccept(new ConsumerDispatch(this, 7));

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.eventType = ActivityEventType.MODULE_OPEN;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl_favourite_bookings_list);

        setTitle(getModule().getName());
        String jsonReservationItem = getIntent().getStringExtra("BL_LIST_RESERVATION_ITEM_PARCEL_KEY");

        ActivityUtils.initActivity(this, true);
        setupToolbar();

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        BLModule module = (BLModule)this.getModule();
        // The adapter is given its host and module before it is attached to the RecyclerView.
        adapter = new FavouriteListAdapter(2);

        adapter.host = this;
        // There are no items until the asynchronous load delivers them.
        adapter.items = null;
        adapter.module = module;
        this.adapter = adapter;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.selected = new StartupCallback(this, 5);
        // Assigned before the load below starts, so it is already set when updateEmptyState can
        // first be reached.
        this.flashMessage = (FlashMessage) this.findViewById(R.id.flash_message);

        // Runs without blocking, and the result is handed on through thenAccept.
        ActivityRepository.getAllAsync().thenAccept(new ConsumerDispatch(this, 7));

    }

    /**
     * No menu resource is inflated; returning true still lets the options menu be shown, with no
     * items in it.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.login:
                BLLoginActivity.startLogin(this, getModule(), getSourceInfo());
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    public final void updateEmptyState() {
        // A missing adapter counts as empty, so the message appears both before setup and when
        // there are no favourites.
        if ((this.adapter == null) || (this.adapter.getItemCount() == 0)){
            this.flashMessage.setTitleText(getResources().getString(R.string.gs_activity_favorites_nodata_title));
            this.flashMessage.setSubTitleText(getResources().getString(R.string.gs_activity_favorites_nodata_summary));
            // While the empty message shows, the view's id is switched to flash_message_view_id;
            // the flashMessage field keeps its reference either way.
            this.flashMessage.setId(R.id.flash_message_view_id);
            this.flashMessage.show();
            return;
        }
        this.flashMessage.hide(false);
    }

}
