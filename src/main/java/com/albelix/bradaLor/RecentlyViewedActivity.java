/*
 * Shows a vertically scrolling, paged list whose rows come from the shared items list. Each page
 * is loaded with a request whose result goes to a callback dispatcher. The static requestPage
 * reads and writes the activity's paging state: pageNo, loading and endReached. onCreate wires its
 * callers: an infinite-scroll listener, a swipe-refresh listener and a task posted to the swipe
 * layout. This class sets loading before each request but never clears it, advances pageNo or sets
 * endReached itself.
 */
package com.albelix.bradaLor;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.legend.ui.MultiTypeAdapter;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.ListItemDecoration;

import java.util.ArrayList;

import app.dispatch.CallbackAdapter;
import app.dispatch.CallbackDispatcher;
import app.dispatch.ViewUpdateTask;
import app.ui.recycler.InfiniteScrollListener;
import agreements.AgreementsRequest;

public class RecentlyViewedActivity extends BaseActivity{
    /**
     * The same list object is assigned to the adapter's items field in onCreate, so it must stay
     * this instance; final keeps it from being replaced.
     */
    public final ArrayList items = new ArrayList<>();
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Starts at 1; any value of 1 or less makes requestPage fetch even while a load is running.
     */
    public int pageNo = 1;
    public boolean loading = false;
    public boolean endReached = false;
    public FlashMessage flashMessage;
    public String bradaLorId;

    public static void requestPage(RecentlyViewedActivity recentlyViewedActivity) {
        int pageNo = recentlyViewedActivity.pageNo;
        // Fetch when idle with more pages left, or whenever the first page is requested
        if ((!recentlyViewedActivity.loading && !recentlyViewedActivity.endReached) || pageNo <= 1) {

            AgreementsRequest agreementsRequest = new AgreementsRequest(new CallbackDispatcher(recentlyViewedActivity, 5), 4);
            agreementsRequest.httpMethod = "GET";
            Bundle extras = recentlyViewedActivity.getIntent().getExtras();
            if (extras != null) {
                // Forward caller-supplied client_ extras as query parameters
                for (String key : extras.keySet()) {
                    if (key.startsWith("client_") && extras.get(key) != null) {
                        // putQueryParam takes the value first and the key second; the key is sent
                        // with its client_ prefix, and extras with a null value are skipped.
                        agreementsRequest.putQueryParam(extras.get(key), key);
                    }
                }
            }
            agreementsRequest.putQueryParam(Integer.valueOf(recentlyViewedActivity.pageNo), "pageNo");
            // Set before execute so further scroll-triggered calls are ignored until something
            // clears it, except on the first page.
            recentlyViewedActivity.loading = true;
            agreementsRequest.execute();
        } else {
            // Example: loading true and pageNo 3 sends nothing; the flash message is hidden and
            // the refresh spinner is stopped, so a pull-to-refresh does not keep spinning.
            recentlyViewedActivity.flashMessage.hide(false);
            recentlyViewedActivity.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recently_viewed_videos_activity);
        AppUtils.setPortraitOnly(this, true);
        setupToolbar();
        getSupportActionBar().setTitle("");

        // bradaLorId is read from the intent only if nothing set it before onCreate; the catch
        // keeps it null if the lookup throws.
        if (this.bradaLorId == null) {
            try {
                this.bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException unused) {
            }
        }
        BradaLorModule bradaLorModule = (BradaLorModule) getModule();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.addItemDecoration(new ListItemDecoration());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(12);
        multiTypeAdapter.host = this;
        multiTypeAdapter.items = this.items;
        this.adapter = multiTypeAdapter;
        this.recyclerView.setAdapter(multiTypeAdapter);
        this.recyclerView.addOnScrollListener(new InfiniteScrollListener(this, 4));
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        this.swipeRefresh = swipeRefreshLayout;
        setupSwipeRefresh(swipeRefreshLayout);
        this.swipeRefresh.setOnRefreshListener(new CallbackAdapter(this, 6));
        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        // View.post defers the task until the layout's message queue runs it, after onCreate has
        // returned and the views are in place.
        this.swipeRefresh.post(new ViewUpdateTask(this, 8));

        getSupportActionBar().setTitle(App.instance.getString(R.string.My_Lib_landing_recently_viewed_menu_title));

    }
}
