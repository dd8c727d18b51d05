/*
 * Lists the info articles of the current InfoModule in a grid or a one-column list, with
 * pull-to-refresh and a layout toggle. onCreate picks the layout from the preference stored for
 * the module, falling back to the module default, and sets up the adapter. loadInfoList requests
 * the module's list from the info list API, with the reply going to a ClickListener. The toggle
 * cycles through the module's supportedLayoutOptions, saves the choice and fades the list out.
 * applyLayout rebuilds the layout manager and rebinds the items with the new layout id.
 */
package com.albelix.info;

import animation.AnimatorEndListener;
import app.cart.ui.ClickListener;
import app.session.AppSession;
import api.ApiRequest;
import app.actions.ActionRunnable;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.lambethcouncil.R;
import com.albelix.module.InfoModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import app.util.StringUtils;


public class InfoListViewActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public InfoListAdapter adapter;
    public LayoutType layout;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public GridRecyclerView recyclerView;
    /**
     * When set, a list holding one section with a single article opens that article directly.
     */
    public boolean openDetailOnHeader = false;

    /**
     * The URL is the API URL plus "/proxy/info/list/" and the module id, so module 7 gives
     * ".../proxy/info/list/7". cacheDisabled is copied onto the request unchanged.
     */
    public static void loadInfoList(InfoListViewActivity destination, boolean cacheDisabled) {

        final ClickListener responseHandler = new ClickListener(destination, 29);

        long id = destination.getModule().getId();

        ApiRequest apiRequest = new ApiRequest(responseHandler, 1, '\0');
        StringBuilder stringBuilder = StringUtils.newBuilder(Preferences.getApiUrl(App.instance), "/proxy/info/list/");
        stringBuilder.append(Long.toString(id));
        apiRequest.url = stringBuilder.toString();
        apiRequest.cacheDisabled=cacheDisabled;
        apiRequest.execute();
    }

    /**
     * Wraps to the first option after the last: with two options and the second current, index 1
     * equals size-1 and the first is returned. A layout not in the list gives index -1 and also
     * yields the first option. The list must be non-empty, because get(0) on an empty list throws;
     * onPrepareOptionsMenu checks the size before calling.
     */
    public LayoutType nextLayoutOption() {
        InfoModule module = (InfoModule) getModule();
        int current = module.supportedLayoutOptions.indexOf(this.layout);

        int position;

        if(current==module.supportedLayoutOptions.size()-1) {
            position = 0;
        } else {
            position = current+1;
        }

        return module.supportedLayoutOptions.get(position);    }

    public static void applyLayout(InfoListViewActivity destination, boolean animated) {

        // GRID_VIEW gets two columns and every other layout gets one; GridSpanLookup then gives
        // each item's span.
        int columns = (destination.layout== LayoutType.GRID_VIEW?2:1);

        GridLayoutManager layoutManager = new GridLayoutManager(destination, columns);
        layoutManager.setSpanSizeLookup(new GridSpanLookup(destination, layoutManager));
        destination.recyclerView.setLayoutManager(layoutManager);

        InfoListAdapter adapter = destination.adapter;
        adapter.layoutId = destination.layout.id;
        // notifyDataSetChanged makes every visible item rebind with the new layoutId.
        adapter.notifyDataSetChanged();

        if(animated) {
            destination.recyclerView.scheduleLayoutAnimation();
        }

        // Refreshes the toggle icon, which shows the next layout.
        destination.invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // super.onCreate runs first here, with activityEventType set just before it.
        activityEventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        getIntent().getIntExtra("clubId", 0);

        setContentView(R.layout.news_list);
        AppUtils.enableHomeButton(this, true);
        getSupportActionBar().setTitle(getModule().getName());
        setupToolbar();
        recyclerView = (GridRecyclerView) findViewById(R.id.recycler_view);

        // read preferences for selected layout.
        InfoModule module = (InfoModule) getModule();

        LayoutType requestedLayout = module.defaultLayout;

        // The stored value is matched against each supported option's toString(). With no match,
        // or no stored value, the module default stays.
        String storedLayout = AppSession.getInstance().getLayoutPreference(module.getId());

        if(storedLayout != null) {
            for(LayoutType t: module.supportedLayoutOptions) {
                if(t.toString().equals(storedLayout)) {
                    requestedLayout = t;
                    break;
                }
            }
        }

        this.layout = requestedLayout;

        this.adapter = new InfoListAdapter();
        // These are starting values; applyLayout later replaces layoutId with the chosen layout's
        // id each time it runs.
        adapter.selectedIndex = -1;
        adapter.layoutId = 0;
        adapter.context = this;
        adapter.event = null;
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new CallbackAdapter(this, 0));
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        // post queues the runnable on the view, so it runs on the UI thread after onCreate
        // returns.
        swipeRefresh.post(new ActionRunnable(this, 18));

        //analytics
        logScreenView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.news_switch, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        // The icon shows the layout the toggle will switch to, not the current one.
        if(((InfoModule) getModule()).supportedLayoutOptions.size()>0) {
            LayoutType layout = nextLayoutOption();
            menu.getItem(0).setIcon(layout.icon);
        }

        tintMenu(menu);

        InfoModule module = (InfoModule) getModule();

        // With one option or none there is nothing to switch to, so the toggle is hidden.
        if(module.supportedLayoutOptions.size()<=1) {
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(0).setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);

            case R.id.news_switch:
                this.layout = nextLayoutOption();

                // The preference is saved by layout name before the 100 ms fade of the list to
                // transparent starts.
                AppSession.getInstance().setLayoutPreference(getModule().getId(), this.layout.name);

                recyclerView.animate().alpha(0.0f).setDuration(100).setListener(new AnimatorEndListener(this, 3));

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
