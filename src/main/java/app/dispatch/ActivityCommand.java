/*
 * Shows one bradalor's schedule in a pull-to-refresh list. onCreateView reads the bradalor id from
 * the fragment arguments and sets up the RecyclerView, its ScheduleAdapter and the
 * SwipeRefreshLayout, whose refresh listener is CallbackAdapter kind 4. onViewCreated then posts
 * the first load to the refresh layout's message queue, so it runs after view creation returns.
 * Later loads come from pull-to-refresh or from becoming visible to the user. Each load sends a
 * BradalorRequest whose result goes to CallbackDispatcher kind 3.
 */
package app.dispatch;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.booking2.BaseBookingFragment;
import app.flags2.FeatureFlags;
import app.legend.ui.ScheduleAdapter;
import app.bradalor.requests.BradalorRequest;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.FlashMessage;

/**
 * Schedule list for one bradalor. The bradalor id comes from "ModelHomeScreen_PARCEL_KEY", the
 * key BradaLorTabFragment fills.
 */
public class ActivityCommand extends BaseBookingFragment {
    public FlashMessage flashMessage;
    public RecyclerView recyclerView;
    public ScheduleAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public String bradaLorId;

    @Override
    public final Module getModule() {
        // The cast throws ClassCastException if the module is not a BradaLorModule.
        return (BradaLorModule) super.getModule();
    }

    /**
     * Performs the same cast as getModule but returns BradaLorModule, so callers need no cast of
     * their own.
     */
    public final BradaLorModule getBradaLorModule() {
        return (BradaLorModule) super.getModule();
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z) {
            // loadData runs before setRefreshing. If swipeRefresh is still null, nothing is sent
            // here; the load posted from onViewCreated runs once the view exists.
            try {
                // With the feature flag off, becoming visible never reloads the list.
                if (this.swipeRefresh != null && FeatureFlags.DEFAULT.enabled) {
                    loadData();
                    this.swipeRefresh.setRefreshing(true);
                }
            } catch (NullPointerException e) {
                // views may not have been created yet
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflator) {
        tintMenuIcons(menu);
        setActionBarTitle(((BradaLorModule) super.getModule()).getName());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the rows from the adapter's current data on each return to the foreground. The
        // adapter is created in onCreateView, which runs before onResume for a fragment with a
        // view.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sends a request for the stored bradalor id with the workout, recently viewed and favourites
     * parts enabled. It does not touch the spinner, so callers turn it on themselves, as
     * setUserVisibleHint and the runnable posted in onViewCreated do.
     */
    public final void loadData() {
        String str = this.bradaLorId;
        CallbackDispatcher callback = new CallbackDispatcher(this, 3);
        BradalorRequest request = new BradalorRequest(callback);
        request.workoutsEnabled = true;
        request.recentlyViewedEnabled = true;
        request.favouritesEnabled = true;
        request.bradalorId = str;
        request.execute();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.mf_playlist_activity, container, false);
        setHasOptionsMenu(true);
        // getArguments must be non-null here, and BradaLorTabFragment sets them on the instance it
        // creates. A missing key leaves bradaLorId null, and loadData sends that null as is.
        this.bradaLorId = getArguments().getString("ModelHomeScreen_PARCEL_KEY");
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The adapter receives the screen width in pixels, read from the activity's default
        // display.
        this.adapter = new ScheduleAdapter(getActivity(), displayMetrics.widthPixels);
        this.recyclerView.setAdapter(this.adapter);
        this.swipeRefresh = (SwipeRefreshLayout) inflate.findViewById(R.id.swipe_container);
        applySwipeColors(this.swipeRefresh);
        this.swipeRefresh.setOnRefreshListener(new CallbackAdapter(this, 4));
        float f = getResources().getDisplayMetrics().density;
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.flashMessage = (FlashMessage) view.findViewById(R.id.flash_message);
        // Posting defers the first load until the current view setup is done. Here the spinner is
        // turned on before the request is sent, the reverse of the order in setUserVisibleHint.
        this.swipeRefresh.post(new Runnable() {
            public void run() {
                ActivityCommand.this.swipeRefresh.setRefreshing(true);
                ActivityCommand.this.loadData();
            }
        });
    }
}
