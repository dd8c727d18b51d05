/*
 * Shows a pull-to-refresh list that loads more rows as the user scrolls, one page at a time. The
 * static loadPage sends one GET request for the current pageNo. It also copies every non-null
 * intent extra whose key starts with "client_" into the request as a query parameter, and raises
 * the loading flag just before sending. onCreate binds the list adapter to the shared items list,
 * attaches an infinite-scroll listener and a refresh listener, and posts a first task to the
 * refresh view. The pageNo, loading and allLoaded fields are the shared state that decides whether
 * loadPage may send another request.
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

import app.booking.callbacks.ActivityAdapterHolder;
import app.booking2.CallbackHandler;
import app.ui.recycler.InfiniteScrollListener;
import agreements.AgreementsRequest;
import app.animation.AwsCredentialsProvider;

public class CompletedWorkoutsActivity extends BaseActivity {

    public String bradaLorId;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * Final, so the page loads and the adapter always work on this one list; onCreate hands the
     * adapter this same instance.
     */
    public final ArrayList items = new ArrayList();
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    /**
     * Starts at 1, and while it is still 1 loadPage sends a request even if loading or allLoaded
     * is set.
     */
    public int pageNo = 1;
    public boolean loading = false;
    public boolean allLoaded = false;


    public static void loadPage(CompletedWorkoutsActivity activity) {

        // The first page always loads; later pages only while idle and not yet complete
        if ((!activity.loading && !activity.allLoaded)
                || activity.pageNo <= 1) {

            AgreementsRequest request = new AgreementsRequest(new AwsCredentialsProvider(activity, 27), 1);
            request.httpMethod = "GET";
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    if (key.startsWith("client_") && bundle.get(key) != null) {
                        Object val = bundle.get(key);
                        // putQueryParam takes the value first and the parameter name second, as
                        // the pageNo call below also shows.
                        request.putQueryParam(val, key);
                    }
                }
            }
            request.putQueryParam(activity.pageNo, "pageNo");
            // Raised before execute so that a repeat call for a later page is turned away while
            // this request is out. For example, with pageNo 3 and loading true the call sends
            // nothing and only hides the flash message and the progress wheel.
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
        setContentView(R.layout.completed_workouts_activity);
        ActivityUtils.configureActivity(this, Boolean.TRUE);

        setupToolbar();
        getSupportActionBar().setTitle("");

        // A null intent extra leaves bradaLorId null, and later code must allow for that.
        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException e) {
            }
        }

        BradaLorModule bradaLorModule = (BradaLorModule) getModule();

        recyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(CompletedWorkoutsActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MultiTypeAdapter adapter1 = new MultiTypeAdapter(8);
        adapter1.host = this;
        // The adapter gets the same list reference as the items field, so rows added to items are
        // the rows the adapter holds.
        adapter1.items = items;
        this.adapter = adapter1;
        recyclerView.setAdapter(adapter1);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this, 2));

        swipeRefresh = findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new CallbackHandler(this, 28));
        flashMessage = findViewById(R.id.flash_message);
        swipeRefresh.post(new ActivityAdapterHolder(this, 29));
        float density = getResources().getDisplayMetrics().density;

    }


}
