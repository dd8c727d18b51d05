/*
 * Shows a scrolling playlist with pull-to-refresh and loads its data by sending a request whose
 * result comes back through a CallbackDispatcher in MODE_PL_FRAG_RESULT. onCreateView builds the
 * list, adapter and refresh control, and onViewCreated then finds the flash message.
 * setUserVisibleHint starts a fetch when the page becomes visible and the default feature flag is
 * on. The three enabled flags are read only when a fetch is built, so they must be set beforehand.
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
import app.network.request.MfRequest;

import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.FlashMessage;

public class PlayListFragment extends BaseBookingFragment {
    public ScheduleAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Sent as query parameters by fetchFeatureFlags; nothing in this class assigns them, so they
     * stay false unless set from outside.
     */
    public boolean favouritesEnabled, recentlyViewedEnabled, workoutsEnabled;
    public FlashMessage flashMessage;
    /**
     * Read from the fragment arguments under ModelHomeScreen_PARCEL_KEY in onCreateView.
     */
    public String homeScreenKey;

    public PlayListFragment() {

    }

    public final void fetchFeatureFlags() {
        // The request uses code 10, and the dispatcher holds this fragment, so a response arriving
        // after the fragment is detached is dropped there.
        MfRequest mfRequest = new MfRequest(new CallbackDispatcher(this, CallbackDispatcher.MODE_PL_FRAG_RESULT),10,false);
        mfRequest.putQueryParam(workoutsEnabled, "workoutsEnabled");
        mfRequest.putQueryParam(favouritesEnabled, "favouritesEnabled");
        mfRequest.putQueryParam(recentlyViewedEnabled, "recentlyViewedEnabled");
        mfRequest.execute();
    }
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        tintMenuIcons(menu);
        setActionBarTitle(((BradaLorModule) super.getModule()).getName());
    }

    @Override
    public final Module getModule() {
        // Narrows the inherited module to BradaLorModule; any other module type makes the cast
        // throw ClassCastException.
        return (BradaLorModule) super.getModule();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(com.albelix.lambethcouncil.R.layout.mf_playlist_activity, container, false);
        // setHasOptionsMenu runs before the arguments are read, as homeScreenKey comes from them.
        setHasOptionsMenu(true);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments Bundle.
        homeScreenKey = getArguments().getString("ModelHomeScreen_PARCEL_KEY");
        recyclerView =  rootView.findViewById(com.albelix.lambethcouncil.R.id.recycler_view);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The adapter gets the full display width in pixels as its column width, e.g. 1080 on a
        // 1080-pixel-wide screen.
        int columnWidth = metrics.widthPixels;

        adapter = new ScheduleAdapter(getActivity(), columnWidth);
        recyclerView.setAdapter(adapter);

        swipeRefresh = rootView.findViewById(com.albelix.lambethcouncil.R.id.swipe_container);
        applySwipeColors(swipeRefresh);
        // A pull to refresh calls a CallbackAdapter in mode 2 that holds this fragment.
        swipeRefresh.setOnRefreshListener(new CallbackAdapter(this, 2));
        float scale = getResources().getDisplayMetrics().density;
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        flashMessage = view.findViewById(com.albelix.lambethcouncil.R.id.flash_message);
    }



    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                if (FeatureFlags.DEFAULT.enabled) {
                    // The request is sent before setRefreshing, so if swipeRefresh is still null
                    // because the view has not been created, the caught NullPointerException skips
                    // only the spinner and the fetch still goes out.
                    fetchFeatureFlags();
                    swipeRefresh.setRefreshing(true);
                }
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // View.post queues the ViewUpdateTask on the main thread, so notifyDataSetChanged on the
        // next line runs first; swipeRefresh must already exist, which onCreateView sets up before
        // the fragment resumes.
        swipeRefresh.post((Runnable)new ViewUpdateTask(this, 3));
        this.adapter.notifyDataSetChanged();
    }
}
