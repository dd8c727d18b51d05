/*
 * Lists the favourites stored in the local SQLite table "gsFavourites" in a RecyclerView, ordered
 * by activity name, and shows an empty-state message when there are none. onCreateView builds the
 * adapter with no items. getFavouriteClubs reads the table, maps each row through ClubMapper,
 * gives the list to the adapter and calls updateEmptyState. It runs on resume, after an activity
 * result and when the page becomes visible. onItemRemoved only refreshes the empty state.
 */
package app.booking.callbacks;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.FavouritesDbHelper;
import com.albelix.utils.FlashMessage;

import app.booking2.BaseBookingFragment;
import app.heartbeat.ReaderDelegate;
import adapters.FavouritesAdapter;
import app.favourites.ClubMapper;

import java.util.ArrayList;

public class FavouritesFragment extends BaseBookingFragment {

    public FavouritesAdapter adapter;
    public FlashMessage flashMessage;
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gs_favourites_bookings_list, container, false);
        setHasOptionsMenu(true);

        recyclerView = view.findViewById(R.id.recycler_view);

        adapter = new FavouritesAdapter();
        adapter.activity = getActivity();
        // items stays null until the first getFavouriteClubs call fills it.
        adapter.items = null;
        adapter.module = getModule();
        adapter.fragment = this;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.listener = new ReaderDelegate(this, 22);


        flashMessage = view.findViewById(R.id.flash_message);
        return view;
    }

    /**
     * The favourites are read again each time the screen resumes, as well as after an activity
     * result and when the page becomes visible.
     */
    @Override
    public final void onResume(){
        super.onResume();
        getFavouriteClubs();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        getFavouriteClubs();
    }

    /**
     * Reads every row of gsFavourites, with eight columns and no WHERE clause, sorted by
     * activityName ascending, then replaces the adapter's whole list.
     */
    private void getFavouriteClubs(){
        String[] columns = {
                "id",
                "activityId",
                "activityName",
                "siteId",
                "siteName",
                "typeId",
                "typeName",
                "reservationId"
        };
        FavouritesDbHelper favouritesDbHelper = new FavouritesDbHelper(getActivity());
        SQLiteDatabase db = favouritesDbHelper.getWritableDatabase();

        ArrayList favouriteClubs = new ArrayList<>();

        // How you want the results sorted in the resulting Cursor
        String sortOrder = "activityName ASC";

        Cursor cursor = db.query(
                "gsFavourites",   // The table to query
                columns,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );


        // On an empty table moveToFirst leaves the cursor after the last row, so the loop does not
        // run and the empty state is shown.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            // Both branches advance the cursor, so the loop ends; a row ClubMapper cannot map is
            // skipped, e.g. 5 rows with one bad row give 4 favourites.
            try {
                favouriteClubs.add(ClubMapper.fromCursor(cursor));
                cursor.moveToNext();
            } catch (Exception e) {
                cursor.moveToNext();
                e.printStackTrace();
            }
        }
        // Cursor and helper are closed before the adapter is updated; the list already holds the
        // mapped objects.
        cursor.close();
        favouritesDbHelper.close();

        adapter.items = favouriteClubs;
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /** A favourite was removed from the list: the empty message follows the new count. */
    public final void onItemRemoved(){
        updateEmptyState();
    }

    /**
     * Returns while there is no view, as flashMessage is bound only in onCreateView; a null
     * adapter or zero items shows the message, otherwise it is hidden.
     */
    public final void updateEmptyState(){
        if( getView() == null)
            return;

        if(adapter == null || adapter.getItemCount() == 0){
            flashMessage.setTitleText(requireContext().getString(R.string.gs_activity_favorites_nodata_title));

            flashMessage.setSubTitleText(requireContext().getString(R.string.gs_activity_favorites_nodata_summary));
            flashMessage.setId(R.id.flash_message_view_id);
            flashMessage.show();
        } else{
            flashMessage.hide(false);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflaterMenu) {
        tintMenuIcons(menu);
        setActionBarTitle(getString(R.string.gs_tab_favourites));
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this runs before onCreateView, adapter is still null and setting adapter.items throws
        // NullPointerException; the catch absorbs it, and onResume loads the list later.
        if (isVisibleToUser) {

            try {
                getFavouriteClubs();
            } catch (NullPointerException e) {
                // A failed load is ignored here
            }
        }
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
    }

    @Override
    public final void onStop(){
        super.onStop();
    }

    @Override
    public final void onStart(){
        super.onStart();
    }
}
