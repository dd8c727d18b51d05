/*
 * Shows a pull-to-refresh list that loads more rows on scroll, one page at a time, through the
 * static loadPage. The paging rules match CompletedWorkoutsActivity: pageNo, loading and allLoaded
 * gate each request, and non-null "client_" intent extras become query parameters. Two things
 * differ. The page number is sent under the name "page". The first load is posted from onResume
 * instead of onCreate, so that task is queued again every time the screen comes back to the
 * foreground.
 */
package com.albelix.bradaLor;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.legend.ui.MultiTypeAdapter;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import app.booking2.CallbackHandler;
import app.ui.recycler.InfiniteScrollListener;
import app.dispatch.ViewUpdateTask;
import agreements.AgreementsRequest;
import app.animation.AwsCredentialsProvider;

public class FavListActivity extends BaseActivity {

    public String bradaLorId;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public final ArrayList items = new ArrayList();
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    /**
     * Starts at 1, and while it is still 1 loadPage sends a request whatever loading and allLoaded
     * say.
     */
    public int pageNo = 1;
    public boolean loading = false;
    public boolean allLoaded = false;

    public static void loadPage(FavListActivity activity) {

        // The first page always loads; later pages only while idle and not yet complete
        if ((!activity.loading && !activity.allLoaded)
                || activity.pageNo <= 1) {

            AgreementsRequest request = new AgreementsRequest(new AwsCredentialsProvider(activity, 28), 2);

            request.httpMethod = "GET";
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    if (key.startsWith("client_") && bundle.get(key) != null) {
                        Object val = bundle.get(key);
                        // Value first, parameter name second, as in the page-number call below.
                        request.putQueryParam(val, key);
                    }
                }
            }
            // Sent as "page", not "pageNo" as in CompletedWorkoutsActivity, so the two screens are
            // not interchangeable here.
            request.putQueryParam(activity.pageNo, "page");
            // Raised before execute so that a scroll-triggered call for a later page is skipped
            // while this one is in flight.
            activity.loading = true;
            request.execute();
            return;
        }
        activity.flashMessage.hide(false);
        activity.hideProgressWheel();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_list_activity);
        ActivityUtils.configureActivity(this, Boolean.TRUE);

        setupToolbar();
        getSupportActionBar().setTitle("");

        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException e) {
            }
        }

        BradaLorModule bradaLorModule = (BradaLorModule) getModule();

        recyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(FavListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MultiTypeAdapter adapter1 = new MultiTypeAdapter(9);
        adapter1.host = this;
        // The adapter holds the same list instance as the items field, so page results added to
        // items show up in the list.
        adapter1.items = items;
        this.adapter = adapter1;
        recyclerView.setAdapter(adapter1);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this, 3));

        swipeRefresh = findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new CallbackHandler(this, 29));
        flashMessage = findViewById(R.id.flash_message);
        float density = getResources().getDisplayMetrics().density;

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted, not run directly, so it runs from the main thread's queue after onResume
        // returns. It is queued on every resume, not only the first.
        swipeRefresh.post(new ViewUpdateTask(this, 0));
    }
}
