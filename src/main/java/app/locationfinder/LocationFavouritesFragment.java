/*
 * Shows the saved favourite locations in a list. onViewCreated builds the adapter and finds the
 * flash message view. onPrepareOptionsMenu and setUserVisibleHint both reload every favourite from
 * the local database into that adapter, sorted by name, and show an empty-state message when there
 * are none. The menu path also opens a full-screen helper dialog once, the first time the list is
 * non-empty, and hides the activity's loader. A local broadcast receiver for LOCATION_DETAIL stays
 * registered from view creation until onDestroy.
 */
package app.locationfinder;

import app.actions.ClickDispatcher;
import app.background.DispatchReceiver;
import app.locations.db.LocationFavourites;
import app.locations.ui.LocationListAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.info.MultiCallback;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FavouritesDbHelper;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocationFavouritesFragment extends Fragment {

    public RecyclerView recyclerView;

    /**
     * Created in onViewCreated. onPrepareOptionsMenu uses it without a null check, so that method
     * must run after the view exists; setUserVisibleHint skips its reload while the adapter is
     * still null.
     */
    public LocationListAdapter adapter;

    /**
     * Found in onViewCreated. It carries the empty-state texts and is hidden when favourites
     * exist.
     */
    public FlashMessage flashMessage;

    /**
     * Registered in onCreateView and unregistered in onDestroy, and in onLowMemory when no view exists.
     */
    public final DispatchReceiver locationDetailReceiver = new DispatchReceiver(this, 2 );

    /**
     * LocalBroadcastManager ignores a receiver that is not registered, so this call does no harm
     * when onLowMemory has already removed it.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        LocalBroadcastManager.getInstance(LocationFavouritesFragment.this.getActivity()).unregisterReceiver(locationDetailReceiver );
    }

    @Override
    public void onPause(){
        super.onPause();
    }
    /**
     * Runs each time the options menu is prepared, so the list is read again from the database on
     * every such call.
     */
    @Override
    public void onPrepareOptionsMenu( Menu menu )
    {
        FragmentActivity activity = LocationFavouritesFragment.this.getActivity();
        String[] columns = {"id", "locationId", "name", "street", "postcode", "city", "email", "phone", "websiteUrl",
                "description", "lat", "lng"};
        SQLiteOpenHelper dbHelper = new FavouritesDbHelper(activity);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ArrayList locations = new ArrayList<>();
        try {
            // Reads all rows of the favourites table with no filter, ordered by name ascending.
            Cursor cursor = db.query("myfitapp_locations", columns, null, null, null, null, "name ASC");
            try {
                // On an empty table isAfterLast is already true, so the loop adds nothing and the
                // empty state follows.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    locations.add(LocationFavourites.cursorToLocation(cursor));
                    cursor.moveToNext();
                }
            } finally {
                // The cursor is closed in finally, even when converting a row throws.
                cursor.close();
            }
        } catch (Exception e) {}
        dbHelper.close();
        // Replaces the adapter's whole list and redraws every row.
        adapter.items = locations;
        adapter.notifyDataSetChanged();
        // The helper is shown only when there is at least one favourite.
        if(adapter.getItemCount() > 0){

            SharedPreferences sharedPref = getActivity().getSharedPreferences( "com.myfitapp",Context.MODE_PRIVATE);
            // For example, on the first non-empty load the flag reads false, true is written at
            // once with a synchronous commit, and the dialog below opens. Every later load reads
            // true and skips both blocks.
            boolean didShowLocationHelperViewee = sharedPref.getBoolean("didShowLocationHelperViewee", false);
            if(!didShowLocationHelperViewee){
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("didShowLocationHelperViewee", true);
                editor.commit();
            }
            if(!didShowLocationHelperViewee){

                // Builds a dialog from the helper layout with no title and a transparent
                // background, sized to fill the screen. A tap outside closes it, and its root view
                // gets a ClickDispatcher bound to the dialog.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(com.albelix.lambethcouncil.R.layout.location_favourites_helper);
                dialog.setCanceledOnTouchOutside(true);

                View rootView = dialog.findViewById(com.albelix.lambethcouncil.R.id.root_view);

                //for set full width and height of dialog
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(layoutParams);
                rootView.setOnClickListener(new ClickDispatcher(dialog,18));

                dialog.show();
            }
        }

        // With zero items the empty-state texts are shown; otherwise the flash message is hidden
        // with the argument false.
        if( adapter.getItemCount() == 0 ){
            showEmptyState();
        }else{
            flashMessage.hide( false );
        }

        ((BaseActivity)LocationFavouritesFragment.this.getActivity() ).setLoaderVisibility(View.GONE);
    }

    /**
     * Reloads the favourites in the same way when the fragment becomes visible to the user. It
     * neither opens the helper dialog nor touches the loader.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FragmentActivity activity = LocationFavouritesFragment.this.getActivity();
            String[] columns = {"id", "locationId", "name", "street", "postcode", "city", "email", "phone", "websiteUrl",
                    "description", "lat", "lng"};
            SQLiteOpenHelper dbHelper = new FavouritesDbHelper(activity);
            if(adapter != null){
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ArrayList locations = new ArrayList<>();
                try {
                    Cursor cursor = db.query("myfitapp_locations", columns, null, null, null, null, "name ASC");
                    try {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            locations.add(LocationFavourites.cursorToLocation(cursor));
                            cursor.moveToNext();
                        }
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {}
                dbHelper.close();
                adapter.items = locations;
                adapter.notifyDataSetChanged();
                // Unlike onPrepareOptionsMenu, a non-empty list here does not hide the flash message.
                if( adapter.getItemCount() == 0 ){
                    showEmptyState();
                }
            }
        }
    }

    /**
     * Fills the flash message with the no-favourites title and summary strings, then shows it.
     * flashMessage must already have been set by onViewCreated.
     */
    public void showEmptyState(){
        flashMessage.setTitleText( getString( com.albelix.lambethcouncil.R.string.location_favorites_nodata_title) );
        flashMessage.setSubTitleText( getString( com.albelix.lambethcouncil.R.string.location_favorites_nodata_summary));
        flashMessage.show();
    }

    /**
     * Unregistering before registering keeps a single registration of the receiver when the view
     * is created again for the same fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turning on the options menu is what leads to onPrepareOptionsMenu, where the main reload
        // happens.
        setHasOptionsMenu(true);
        LocalBroadcastManager.getInstance( getActivity() ).unregisterReceiver(locationDetailReceiver );
        LocalBroadcastManager.getInstance( getActivity() ).registerReceiver(locationDetailReceiver,new IntentFilter("LOCATION_DETAIL") );
        return inflater.inflate(com.albelix.lambethcouncil.R.layout.location_favourites_list, container, false);
    }

    /**
     * If low memory arrives after the view is gone, the receiver is removed at once instead of
     * waiting for onDestroy.
     */
    @Override
    public void onLowMemory(){
        super.onLowMemory();
        if (getView() == null) {
            LocalBroadcastManager.getInstance(LocationFavouritesFragment.this.getActivity()).unregisterReceiver(locationDetailReceiver );
        }
    }

    @Override
    public void onViewCreated( View view, Bundle bundle )
    {
        // These lookups use the layout inflated in onCreateView.
        recyclerView = (RecyclerView) view.findViewById( com.albelix.lambethcouncil.R.id.recycler_view );

        Paint p = new Paint();
        p.setStrokeWidth(2);
        p.setColor(Color.LTGRAY);
        p.setAntiAlias(true);

        float intervals[] = new float[2];
        intervals[0] = 25;
        intervals[1] = 25;
        PathEffect mPathEffect = new DashPathEffect(intervals, 0);
        p.setPathEffect(mPathEffect);

        recyclerView.setHasFixedSize(true);
        adapter = new LocationListAdapter(0);
        adapter.context = getActivity();
        // The adapter receives the activity as its context and a MultiCallback bound to this
        // fragment.
        adapter.callback = new MultiCallback(this, 20);

        LinearLayoutManager lin = new LinearLayoutManager(getActivity());
        lin.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lin);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        flashMessage = view.findViewById( com.albelix.lambethcouncil.R.id.flash_message );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is also turned on here, before any view exists.
        this.setHasOptionsMenu(true);
    }
}
