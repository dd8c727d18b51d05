/*
 * Sends the user's chosen filter tags in one request and shows the results in a list.
 * requestFilteredResults walks the tag-group sections passed in through the intent parcel and
 * writes one JSON array of selected tag ids per section into the request body. It then adds the
 * account id, the article id, any non-null "client_" intent extras and the filter config id, each
 * only when present. onCreate reads the sections, filter config id and article id from the intent.
 * It then wires the filter button, the list, the refresh listener and the flash message, and posts
 * a first task to the refresh view.
 */
package com.albelix.bradaLor;

import app.session.AppSession;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.legend.ui.MultiTypeAdapter;

import com.albelix.lambethcouncil.R;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.ListItemDecoration;

import org.parceler.Parcels;

import java.util.ArrayList;

import agreements.AgreementsRequest;

import app.booking.callbacks.ItemClickListener;

import app.animation.AwsCredentialsProvider;

import org.json.JSONArray;

import app.dispatch.CallbackAdapter;
import app.dispatch.ViewUpdateTask;

public class FilterSearchResultsActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    /**
     * Sent to the server under the body name "bradalorId", not "articleId".
     */
    public String articleId;
    public String filterConfigId;
    /**
     * Holds TagGroupSection objects unwrapped from the intent parcel; requestFilteredResults casts
     * each element to that type.
     */
    public ArrayList sections;
    public TextView titleView, filterButton;

    public static void requestFilteredResults(FilterSearchResultsActivity activity) {
        AgreementsRequest request = new AgreementsRequest(new AwsCredentialsProvider(activity, 29));
        ArrayList ids = new ArrayList();
        for (Object section : activity.sections) {
            TagGroupSection groupSection = (TagGroupSection) section;
            // Reset for each section, so a section's array holds only its own selections and never
            // carries ids from earlier sections.
            ids = new ArrayList();
            for (TagGroupListItem item : groupSection.items) {
                if (item.isSelected) {
                    ids.add(item.id);
                    // A selected item also pulls in all of its related tag ids. Example: a section
                    // "colour" where "red" is selected with related ids ["crimson"] and "blue" is
                    // not gives "colour": ["red","crimson"].
                    for (String id : item.relativeTagIds) {
                        ids.add(id);
                    }
                }
            }
            // A section with nothing selected adds no key at all, rather than an empty array.
            if (!ids.isEmpty()) {
                request.putBodyParam(groupSection.id, new JSONArray(ids));
            }
        }

        // The account id and bradalor id are sent only when present, so a signed-out user sends
        // no accountId.
        String accountId = AppSession.getAccountId();
        if (accountId != null)
            request.putBodyParam("accountId", accountId);

        if (activity.articleId != null)
            request.putBodyParam("bradalorId", activity.articleId);

        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.startsWith("client_") && bundle.get(key) != null) {
                    Object val = bundle.get(key);
                    // Unlike putQueryParam elsewhere, putBodyParam takes the name first and the
                    // value second.
                    request.putBodyParam(key, val);
                }
            }
        }

        if (activity.filterConfigId != null)
            request.putBodyParam("filterConfigId", activity.filterConfigId);

        request.execute();

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_serach_results_activity);
        ActivityUtils.configureActivity(this, Boolean.TRUE);

        setupToolbar();
        getSupportActionBar().setTitle("");

        // The sections list comes only from this parcel extra, and requestFilteredResults reads it
        // directly.
        sections = (ArrayList) Parcels.unwrap(getIntent().getParcelableExtra("TagGroupSection_PARCEL_KEY"));
        try {
            // The config id is read as a plain string even though its key names a parcel; when it
            // is absent the field stays null and no filterConfigId is sent.
            filterConfigId = getIntent().getStringExtra("TagGroupConfig_PARCEL_KEY");
        } catch (NullPointerException e) {
        }

        if (articleId == null) {
            try {
                articleId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException e) {
            }
        }
        titleView = findViewById(R.id.title);
        filterButton = findViewById(R.id.filter);

        titleView.setText(getResources().getString(R.string.bradalor_filter_results));
        filterButton.setText(getResources().getString(R.string.filter_button_label));

        filterButton.setOnClickListener(new ItemClickListener(this, 11));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new ListItemDecoration());
        LinearLayoutManager layoutManager = new LinearLayoutManager(FilterSearchResultsActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MultiTypeAdapter adapter1 = new MultiTypeAdapter(10);
        adapter1.host = this;
        adapter1.items = null;
        this.adapter = adapter1;
        recyclerView.setAdapter(adapter1);

        swipeRefresh = findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new CallbackAdapter(this, 0));

        flashMessage = findViewById(R.id.flash_message);

        swipeRefresh.post(new ViewUpdateTask(this, 1));
        float density = getResources().getDisplayMetrics().density;

    }

}
