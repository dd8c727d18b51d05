package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;

import org.parceler.Parcels;

import app.booking2.BaseBookingFragment;
import app.bradalor.requests.TagFilterRequest;
import app.legend.ui.MultiTypeListAdapter;
import app.listeners.ClickDispatcher;
import app.media.TagGroup;

import java.util.ArrayList;

/**
 * The filter tab of a bradalor: its tag groups, loaded from the bradalor's filter and shown as tag
 * chips; its button opens the videos that the picked tags find.
 */
public class TagListFragment extends BaseBookingFragment {
    public String bradaLorId;
    public String filterConfigId;
    /** Set when the fragment is one tab of the bradalor screen. */
    public boolean hostedInTab;
    /** Discovery shows the count of picked tags on the filter button. */
    public boolean discoveryMode;
    /** A tag group left out of the list. */
    public String excludedFilter;
    /** The last answer of the filter request; null until it came. */
    public Object loadedResponse;
    public Fragment filterSheet;
    /** The tag a tag page's filter was opened for; none in the tab. */
    public TagGroup playItem;
    public RecyclerView recyclerView;
    public MultiTypeListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    /** The count of videos that the picked tags find, and whether it is still being asked for. */
    public int resultCount;
    public boolean countLoading;

    public static TagListFragment newInstance(BradaLorModule module, String bradaLorId) {
        TagListFragment fragment = new TagListFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, module));
        arguments.putString("ModelHomeScreen_PARCEL_KEY", bradaLorId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bradalor_filter_tab, container, false);
        bradaLorId = getArguments().getString("ModelHomeScreen_PARCEL_KEY");
        if (getModule() instanceof BradaLorModule) {
            discoveryMode = ((BradaLorModule) getModule()).discoveryEnabled;
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeListAdapter(7);
        adapter.host = getActivity();
        adapter.extra = this;
        recyclerView.setAdapter(adapter);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        applySwipeColors(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new BradaLorCallback(this));
        Button resultsButton = view.findViewById(R.id.results_button);
        resultsButton.setOnClickListener(new ClickDispatcher(15, this, resultsButton));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        flashMessage = view.findViewById(R.id.flash_message);
        swipeRefresh.post(this::loadData);
    }

    /** Asks for the bradalor's filter; BradaLorCallback hands the answer on. */
    public final void loadData() {
        swipeRefresh.setRefreshing(true);
        TagFilterRequest request = new TagFilterRequest(new BradaLorCallback(this));
        request.bradalorId = bradaLorId;
        if (filterConfigId != null) {
            request.putQueryParam(filterConfigId, "filterConfigId");
        }
        request.execute();
    }

    /** The tag groups shown, whose picked tags filter the videos. */
    public final ArrayList getTagGroups() {
        return adapter.items;
    }

    public final void setCountLoading(boolean loading) {
        countLoading = loading;
    }

    public final void hideProgressWheel() {
        removeProgressWheel();
    }

    public final AnalyticsEventRecorder newEventRecorder() {
        return createEventParams();
    }

    /** The filter button of the tab counts the tags picked in the shown groups. */
    public final void updateFilterBadge() {
        adapter.notifyDataSetChanged();
    }
}
