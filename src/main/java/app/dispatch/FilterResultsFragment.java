package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;

import java.util.ArrayList;

import org.parceler.Parcels;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.bradalor.requests.TagFilterRequest;
import app.legend.ui.MultiTypeListAdapter;
import app.media.TagGroup;

/**
 * The tag groups of the filter sheet, whose tags the user picks; the sheet (the listener) keeps
 * the picked groups. Without groups handed in, they are loaded from the bradalor's filter. Picking
 * a tag works as in the filter tab, with the sheet as its filter sheet.
 */
public class FilterResultsFragment extends TagListFragment {
    /** Whether a picked tag applies at once; in the filter sheet the Go button applies them. */
    public boolean autoApply = true;
    public TagGroup filterModel;
    public ArrayList initialSections;
    public FilterBottomSheet listener;
    public String query;

    public static FilterResultsFragment newInstance(BradaLorModule module, String query) {
        FilterResultsFragment fragment = new FilterResultsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, module));
        fragment.setArguments(arguments);
        fragment.query = query;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_playlist_activity, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeListAdapter(7);
        adapter.host = getActivity();
        adapter.extra = this;
        filterSheet = listener;
        playItem = filterModel;
        bradaLorId = query;
        adapter.items = listener != null && listener.initialSections != null ? listener.initialSections : new ArrayList();
        recyclerView.setAdapter(adapter);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        applySwipeColors(swipeRefresh);
        swipeRefresh.post(new ViewUpdateTask(this, 9));
        return view;
    }

    /** The groups load through loadResults (ViewUpdateTask 9), not through the tab's loadData. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /** Loads the bradalor's tag groups and hands them to the sheet as the groups to pick from. */
    public final void loadResults() {
        TagFilterRequest request = new TagFilterRequest(new ApiCallback() {
            @Override
            public void onSuccess(MfaApiRequest request, Object response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    swipeRefresh.setRefreshing(false);
                    ArrayList sections = new ArrayList((java.util.List) response);
                    if (listener != null) listener.initialSections = sections;
                    adapter.items = sections;
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onError(MfaApiRequest request, ApiException error) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> swipeRefresh.setRefreshing(false));
            }
        });
        BradaLorModule module = (BradaLorModule) getModule();
        request.bradalorId = module != null ? module.getBradaLorId() : null;
        request.execute();
    }
}
