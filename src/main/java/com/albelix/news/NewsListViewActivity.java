/*
 * Lists a news module's articles. onCreate uses the layout stored in the session for this module
 * if the module still supports it, and the module's default otherwise. It then wires the adapter,
 * a one- or two-column grid and pull-to-refresh, and starts the first load with caching allowed.
 * loadNews requests the module's list and returns the result through a CallbackRouter; a pull
 * repeats it with caching disabled. The menu's switch item moves to the next supported layout,
 * stores it and re-applies it.
 */
package com.albelix.news;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.info.LayoutType;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.CallbackRouter;
import com.albelix.module.NewsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import api.ApiRequest;
import app.session.AppSession;

/**
 * The news module: its articles in the layout the user last chose among those the module
 * supports. The list result is handled on the UI thread by MFActionRunnable (2 success, 3 error).
 */
public class NewsListViewActivity extends BaseActivity {

    public NewsListAdapter adapter;
    /**
     * The layout in use. nextLayoutOption finds it by position in the module's supported options.
     */
    public LayoutType layout;
    public SwipeRefreshLayout refreshLayout;
    /** The same view as refreshLayout. */
    public SwipeRefreshLayout swipeContainer;
    public FlashMessage flashMessage;
    public GridRecyclerView recyclerView;
    public Menu menu;

    /**
     * Loads this module's news; cacheDisabled is passed through to the request.
     */
    public static void loadNews(NewsListViewActivity activity, boolean cacheDisabled) {
        ApiRequest apiRequest = new ApiRequest(new CallbackRouter(activity, 17), 2, '\0');
        // For module id 12 the url ends in /proxy/news/list/12.
        apiRequest.url = Preferences.getApiUrl(App.instance) + "/proxy/news/list/" + activity.getModule().getId();
        apiRequest.cacheDisabled = cacheDisabled;
        apiRequest.execute();
    }

    /**
     * Cycles through the supported layouts, wrapping from the last to the first.
     */
    public LayoutType nextLayoutOption() {
        NewsModule module = (NewsModule) getModule();
        int current = module.supportedLayoutOptions.indexOf(this.layout);
        // With options LIST, GRID, CARD and layout CARD, current is 2, which equals size minus 1,
        // so position wraps to 0 and LIST is returned. A layout not in the list gives index -1 and
        // so the first option.
        int position = current == module.supportedLayoutOptions.size() - 1 ? 0 : current + 1;
        return module.supportedLayoutOptions.get(position);
    }

    public static void applyLayout(NewsListViewActivity activity, boolean animated) {
        // Only GRID_VIEW uses two columns; every other layout uses one.
        int columns = activity.layout == LayoutType.GRID_VIEW ? 2 : 1;
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
        activity.adapter.layoutId = activity.layout.id;
        // Rebinding every row makes the adapter report the new view type, so cells are inflated
        // from the new layout.
        activity.adapter.notifyDataSetChanged();
        if (animated) {
            // The animation runs only when the caller asks for it, as the switch item does.
            activity.recyclerView.scheduleLayoutAnimation();
        }
        // Rebuilds the menu so the switch icon points to the layout after the new one.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityEventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_list);
        AppUtils.enableHomeButton(this, true);
        getSupportActionBar().setTitle(getModule().getName());
        setupToolbar();
        recyclerView = (GridRecyclerView) findViewById(R.id.recycler_view);

        // A saved choice is used only while the module still supports it.
        NewsModule module = (NewsModule) getModule();
        LayoutType requestedLayout = module.defaultLayout;
        String storedLayout = AppSession.getInstance().getLayoutPreference(module.getId());
        if (storedLayout != null) {
            for (LayoutType t : module.supportedLayoutOptions) {
                // Stored values are matched against each option's toString, while the switch
                // stores layout.name. The two must agree for a saved choice to be found.
                if (t.toString().equals(storedLayout)) {
                    requestedLayout = t;
                    break;
                }
            }
        }
        this.layout = requestedLayout;

        adapter = new NewsListAdapter();
        adapter.activity = this;
        adapter.layoutId = layout.id;
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Same column rule as applyLayout: two for GRID_VIEW, one otherwise.
        recyclerView.setLayoutManager(new GridLayoutManager(this, layout == LayoutType.GRID_VIEW ? 2 : 1));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeContainer = refreshLayout;
        setupSwipeRefresh(refreshLayout);
        // A pull bypasses the cache, while the first load below allows it.
        refreshLayout.setOnRefreshListener(() -> loadNews(this, true));
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        showProgress();
        loadNews(this, false);
        logScreenView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_switch, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The icon shows the layout a tap would switch to, not the current one.
        menu.getItem(0).setIcon(nextLayoutOption().icon);
        tintMenu(menu);
        // The switch is shown only when there is another layout to switch to.
        menu.getItem(0).setVisible(((NewsModule) getModule()).supportedLayoutOptions.size() > 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.news_switch) {
            this.layout = nextLayoutOption();
            // Saved under the module id, so onCreate can restore it on the next visit.
            AppSession.getInstance().setLayoutPreference(getModule().getId(), this.layout.name);
            applyLayout(this, true);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen, and the call still falls through to the base class.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
