/*
 * Lists the module's event types in a grid of one or two columns with pull-to-refresh. onCreate
 * attaches an empty adapter, restores the saved layout and starts the first load through a posted
 * ActionRunnable. loadEventTypes sends a POST with the module filter, and its result, like a swipe
 * refresh, goes through EventTypeListCallback. The menu switch moves to the next supported layout,
 * saves it per module id, fades the list out and hands over to an AnimatorEndListener.
 */
package com.albelix.eventTypeList;

import app.actions.ActionRunnable;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import animation.AnimatorEndListener;

import com.albelix.lambethcouncil.R;
import com.albelix.info.LayoutType;
import com.albelix.module.EventTypeModule;
import com.albelix.module.NewsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import app.session.AppSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTypeListActivity extends   EventTypeBaseActivity {

    public EventTypeListAdapter adapter = null;
    public SwipeRefreshLayout swipeRefresh;
    public GridRecyclerView recyclerView           = null;
    public FlashMessage     flashMessage             = null;
    public LayoutType    layoutOption;
    public Menu             optionsMenu            = null;

    public EventTypeListActivity() {
        super(0);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class sets
        // itself up.
        this.activityEventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        int clubId;
        clubId = getIntent().getIntExtra("clubId", 0);

        setContentView(R.layout.news_list);

        AppUtils.setupWindow(this,true);

        EventTypeModule eventTypeModule = (EventTypeModule) this.getModule();
        getSupportActionBar().setTitle(this.getModule().getName());

        setupToolbar();
        recyclerView = (GridRecyclerView) findViewById(R.id.recycler_view);


        // layoutOption must be known before applyLayoutManager reads it; if it is null, the
        // adapter's viewType assignment throws and is swallowed there.
        layoutOption = this.getSavedLayout();

        // setup up content view
        EventTypeListAdapter adapter = new EventTypeListAdapter();
        ArrayList<Integer> clubIdList = new ArrayList<Integer>();

        adapter.viewType = 0;
        adapter.activity = this;
        adapter.items = null;
        adapter.module = eventTypeModule;

        this.adapter = adapter;
        this.recyclerView.setAdapter(this.adapter);
        // false means there is no layout animation on the first display.
        applyLayoutManager(this, false);
        this.recyclerView.setHasFixedSize(true);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        this.setupSwipeRefresh(this.swipeRefresh);

        this.swipeRefresh.setOnRefreshListener(new EventTypeListCallback(this));

        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        // Posting defers the first load until the refresh view has been attached.
        this.swipeRefresh.post(new ActionRunnable(this, 17));
        this.completeSetup();

    }

    /** Shows or hides the list's loading indicator. */
    public static void setLoadingState(EventTypeListActivity activity, boolean loading) {
        if (activity.swipeRefresh != null) {
            activity.swipeRefresh.setRefreshing(loading);
        }
    }

    /**
     * The body gets data = {"filter": <module filters parsed as JSON>}, for example filters
     * "{\"a\":1}" send {"filter":{"a":1}}, next to the locale added in prepare. If the filter text
     * is not valid JSON, data is left out and the request is still sent.
     */
    public static void loadEventTypes(EventTypeListActivity activity){

        ArrayList clubList = new ArrayList<>();
        JSONArray clubFilterArray = new JSONArray();
        EventTypeModule eventTypeModule = (EventTypeModule) activity.getModule();
        EventTypesRequest  eventTypesRequest = new EventTypesRequest(new EventTypeListCallback(activity));
        eventTypesRequest.events  = new ArrayList<Event>();
        Preferences.getBaseUrl(App.instance);
        AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SL_API_URL", null);
        try {
            JSONObject jsonObject = new JSONObject();
            String filter = eventTypeModule.getFilters();
            jsonObject.put("filter", new JSONObject(filter));
            eventTypesRequest.addParam("data", jsonObject);
            String data = String.valueOf(jsonObject);

        }
        catch (JSONException e){
            e.printStackTrace();
        }

        eventTypesRequest.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
            case R.id.news_switch:

                // The choice is saved by layout name under the module id; the list fades out over
                // 100 ms before the listener continues.
                this.layoutOption = this.nextLayoutOption();
                AppSession.getInstance().setLayoutOption(this.getModule().getId(), this.layoutOption.name);
                recyclerView.animate().alpha(0f).setDuration(100).setListener(new AnimatorEndListener(this, 2));

                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * GRID_VIEW gives two columns and every other layout one. The layout's id becomes the
     * adapter's view type, so the rows rebind with the matching item layout. Any exception stops
     * the remaining steps without an error.
     */
    public static void applyLayoutManager(EventTypeListActivity activity, boolean willAnimate) {

        int spanCount = 1;

        if(activity.layoutOption == LayoutType.GRID_VIEW)
            spanCount = 2;

        try {


                GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
                activity.recyclerView.setLayoutManager(layoutManager);

            activity.adapter.viewType = activity.layoutOption.id;
            activity.adapter.notifyDataSetChanged();

            if (willAnimate)
                activity.recyclerView.scheduleLayoutAnimation();

            activity.updateSwitchIcon();

        } catch (Exception e){}
    }

    /**
     * The icon shows the layout the switch would move to. The switch is hidden when the module
     * supports one layout or none. Until onCreateOptionsMenu has stored the menu, this does
     * nothing.
     */
    public final void updateSwitchIcon() {

        if ( this.optionsMenu == null ) return;

        LayoutType nextLayoutOption = this.nextLayoutOption();
        this.optionsMenu.getItem(0).setIcon(nextLayoutOption.icon);
        this.styleMenu(this.optionsMenu);

        if(((EventTypeModule) getModule()).supportedLayoutOptions.size() <= 1) {
            this.optionsMenu.getItem(0).setVisible(false);
        } else {
            this.optionsMenu.getItem(0).setVisible(true);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The switch menu is inflated only when a saved or default layout exists.
        if (this.getSavedLayout() != null) {
            getMenuInflater().inflate(R.menu.news_switch, menu);
            this.optionsMenu = menu;
        }

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Returns the supported option whose toString equals the saved value, or else the module's
     * default when nothing is saved or nothing matches.
     */
    public final LayoutType getSavedLayout(){
        // set previous selected option if exists
        String savedTheme  = AppSession.getInstance().getLayoutOption(this.getModule().getId());
        EventTypeModule eventTypeModule = (EventTypeModule) this.getModule();
        if (savedTheme != null) {
            for (LayoutType option: eventTypeModule.supportedLayoutOptions) {

                if (option.toString().equals(savedTheme)) return option;
            }
        }

        return eventTypeModule.defaultLayout;

    }
    /**
     * Wraps around at the end: with three options, index 2 goes to 0. A layout missing from the
     * list has index -1 and so goes to the first option.
     */
    public final LayoutType nextLayoutOption() {
        EventTypeModule eventTypeModule = (EventTypeModule) this.getModule();
        int currLayoutIndex = eventTypeModule.supportedLayoutOptions.indexOf(this.layoutOption);
        int nextLayoutIndex =
                (currLayoutIndex == (eventTypeModule.supportedLayoutOptions.size() - 1) ?
                        0 :
                        currLayoutIndex + 1);

        return eventTypeModule.supportedLayoutOptions.get(nextLayoutIndex);
    }



}
