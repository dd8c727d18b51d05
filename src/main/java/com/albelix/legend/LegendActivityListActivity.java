/*
 * Shows schedule items in an expandable list, grouped either by site or by type and narrowed by a
 * title search and by site visibility. fetchSchedule builds an ActivityData request for the
 * activity-list endpoint, with the module's provider id and filters, and passes refreshListener to
 * it. populateList rebuilds the shared sections and items collections from scheduleItems, sorts
 * them and hands them to listAdapter. onCreate wires the views, decides grouping_type from the
 * module's default grouping and registers the static reloadCallback, which onDestroy clears only
 * if this instance still owns it.
 */
package com.albelix.legend;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.ActionRunnable;
import app.legend.ActivityData;
import app.legend.AnalyticsContext;
import app.legend.ui.ActivityAdapter;
import app.legend.ui.LocationFilterAdapter;
import app.listeners.ChildClickListener;
import app.listeners.ItemClickHandler;
import app.listeners.DrawerToggleListener;
import app.listeners.SortComparator;
import app.listeners.ActivityListCallbacks;
import app.listeners.MultiTypeHandler;
import app.listeners.NoOpScrollListener;
import app.listeners.TabListener;
import compat.QueryTextListener;
import app.session.AppSession;

import com.google.android.material.tabs.TabLayout;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.Site;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateHelper;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LegendActivityListActivity extends LegendScheduleBaseActivity {

    /**
     * Shared with listAdapter from onCreate onward; populateList clears and refills these same
     * instances, so each id key in items matches exactly one entry in sections.
     */
    public final ArrayList<LegendActivitySection> sections = new ArrayList<>();
    public final HashMap<String, List<LegendScheduleItem>> items = new HashMap<>();

    /**
     * Sections are sorted with the comparator built from 1 and the items inside each section with
     * the one built from 0.
     */
    public static final SortComparator sectionSort = new SortComparator(1);
    public static final SortComparator listSort = new SortComparator(0);

    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public TabLayout sectionTabs;
    public ActivityAdapter listAdapter;
    public ExpandableListView expandableList;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public SearchView searchView;
    /**
     * Null or empty turns title filtering off in populateList.
     */
    public String searchFilter = null;
    public LocationFilterAdapter activeFilter;
    /**
     * Copied to the adapter on the next populateList run and then reset to false.
     */
    public boolean refreshPending = false;
    /**
     * 1 groups by site; any other value groups by type, as chosen in populateList.
     */
    public int grouping_type = 1;
    /**
     * populateList does nothing until both of these lists are non-null, and the location filter
     * menu item stays hidden until then.
     */
    public ArrayList<Site> siteFilters = null;
    public ArrayList<LegendScheduleItem> scheduleItems = null;
    public final ActivityListCallbacks refreshListener = new ActivityListCallbacks(this);
    public final QueryTextListener queryListener = new QueryTextListener(this, 4);

    public static MultiTypeHandler reloadCallback;
    /**
     * Records the handler this instance put in the static field, so that destroying an older
     * instance leaves a newer instance's handler in place.
     */
    private MultiTypeHandler ownReloadCallback;

    public static void populateList(LegendActivityListActivity activity) {
        ArrayList<LegendActivitySection> acts = activity.sections;
        HashMap<String, List<LegendScheduleItem>> grp = activity.items;
        // Returns before touching the adapter if the data has not loaded yet.
        if (activity.scheduleItems == null || activity.siteFilters == null)
            return;
        acts.clear();
        grp.clear();
        for (LegendScheduleItem act : activity.scheduleItems) {
            if (activity.searchFilter != null && activity.searchFilter.length() > 0) {
                // case-insensitive "contains" match on the title
                String reg = "(?i:.*" + Pattern.quote(activity.searchFilter) + ".*)";
                // Pattern.quote makes the search text literal, so a filter of "a.b" matches the
                // title "Swim a.b" but not "Swim axb".
                if (!act.getTitle().matches(reg)) {
                    continue;
                }
            }
            // hidden sites are skipped unless the active filter shows all sites
            if ((activity.activeFilter == null || !activity.activeFilter.getShowAllSite().canShow) && !act.getSite().canShow)
                continue;

            // The section object also acts as the group key through getId(); when several items
            // share an id, only the first item's section object is added to acts.
            LegendActivitySection section = activity.grouping_type == 1 ?
                    act.getSite() :
                    act.getType();
            // Assigned only when at least one item passes the filters; with none, the adapter
            // keeps its previous groupMode.
            activity.listAdapter.groupMode = activity.grouping_type;
            List<LegendScheduleItem> list_acts;
            // First item for an id creates its list and records the section; later items with that
            // id only append.
            if ((list_acts = grp.get(section.getId())) == null) {
                list_acts = new ArrayList<>();
                grp.put(section.getId(), list_acts);
                acts.add(section);
            }
            list_acts.add(act);
        }
        Collections.sort(acts, sectionSort);

        for (LegendActivitySection act : acts) {
            // Never null here, because every section in acts had a list put under its id in the
            // loop.
            Collections.sort(grp.get(act.getId()), listSort);
        }

        ActivityAdapter adapter = activity.listAdapter;
        adapter.sections = acts;
        adapter.itemsBySection = grp;
        // Pending flag goes to the adapter once, then is cleared, so only the first rebuild after
        // it is set sees it as true.
        adapter.refreshPending = activity.refreshPending;
        adapter.groupCount = acts.size();
        adapter.notifyDataSetChanged();
        activity.refreshPending = false;
        // The empty-result subtitle is only set here; this method never changes it when items are
        // found.
        if (grp.size() == 0) {
            activity.flashMessage.setSubTitleText(activity.getString(R.string.gs_no_activity_found_summary));
        }
    }

    public static void fetchSchedule(LegendActivityListActivity activity) {
        // Clearing the filter means the next populateList hides sites whose canShow is false until
        // a filter is set again.
        activity.activeFilter = null;
        String api_endpoint = AppSession.getInstance().getBaseUrl();

        // Results are delivered through refreshListener, and requestCode 8004 tags the request.
        ActivityData api = new ActivityData(null, activity.refreshListener);

        api.url = androidx.compose.runtime.AppHelpers.concat(api_endpoint, "/facility-uses/activitylist");
        api.body = null;
        api.method = 0;
        api.requestCode = 8004;
        api.providerId = activity.getLegendModule().getProviderIdAsString();

        try {
            JSONObject param = new JSONObject(activity.getLegendModule().getFilters());
            api.filters = param;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.execute();
    }

    @Override
    public final AnalyticsEventRecorder buildTrackingEvent(AnalyticsContext apiReq) {
        // Returns an event without request details when apiReq is null.
        AnalyticsEventRecorder analyticsEvent = newAnalyticsEvent();
        if (apiReq != null) {
            analyticsEvent.putRequestParam(apiReq.url, "url");
            analyticsEvent.putRequestParam(apiReq.duration, "duration");
            analyticsEvent.putHeadParam(apiReq.authType, "authType");
            if (apiReq.tokenExpiry != null) {
                // The expiry is multiplied by 1000 to turn seconds into milliseconds; the long
                // literal keeps that product in long arithmetic.
                analyticsEvent.putHeadParam(
                        DateHelper.formatUtcNoMillis(new Date(apiReq.tokenExpiry * 1000L)),
                        "tokenExpiry"
                );
            }
            // Both keys are always written: with method 1 the payload is filed as "body" and
            // "params" is null, and with any other method the reverse.
            if (apiReq.method == 1) {
                analyticsEvent.putRequestParam(apiReq.payload, "body");
                analyticsEvent.putRequestParam(null, "params");
            } else {
                analyticsEvent.putRequestParam(null, "body");
                analyticsEvent.putRequestParam(apiReq.payload, "params");
            }
        }
        return analyticsEvent;
    }

    @Override
    public final Module getModule() {
        // Cast throws ClassCastException if the base module is not a LegendModule.
        return (LegendModule) super.getModule();
    }

    public final LegendModule getLegendModule() {
        return (LegendModule) super.getModule();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.legend_activity_activity_list);
        setTitle(getLegendModule().getName());
        AppUtils.applyWindowStyle(this, true);

        setupToolbar();
        // Gives 0 when the default grouping is missing, but the tab block below treats a missing
        // default as SITES and sets the final value.
        if (getLegendModule() == null || getLegendModule().getDefaultGrouping() == null
                || getLegendModule().getDefaultGrouping() != GSActivityModule.GroupingMode.SITES) {
            grouping_type = 0;
        } else {
            grouping_type = 1;
        }

        expandableList = (ExpandableListView) findViewById(R.id.list);
        expandableList.setOnChildClickListener(new ChildClickListener(this, 0));

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        DrawerToggleListener toggle = new DrawerToggleListener(this, this, drawerLayout, 0);
        drawerLayout.setDrawerListener(toggle);
        drawerList.setOnItemClickListener(new ItemClickHandler(this, 0));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // The swipe view gets its own ActivityListCallbacks instance, separate from the
        // refreshListener field.
        swipeRefresh.setOnRefreshListener(new ActivityListCallbacks(this));
        setupSwipeRefresh(swipeRefresh);

        // Adapter starts in group mode 0, bound to the shared sections and items, and stays empty
        // until populateList runs.
        ActivityAdapter adapter = new ActivityAdapter(0);
        adapter.groupMode = 0;
        adapter.activity = this;
        adapter.sections = sections;
        adapter.itemsBySection = items;
        listAdapter = adapter;
        expandableList.setGroupIndicator(null);
        expandableList.setAdapter(listAdapter);

        expandableList.setOnScrollListener(new NoOpScrollListener());
        sectionTabs = (TabLayout) findViewById(R.id.section_types);
        sectionTabs.setBackgroundColor(AppCapabilities.getInstance().getPrimaryColor());
        sectionTabs.setTabTextColors(AppCapabilities.getInstance().getPrimaryTextColor(), AppCapabilities.getInstance().getPrimaryTextColor());
        sectionTabs.setSelectedTabIndicatorColor(AppCapabilities.getInstance().getPrimaryTextColor());

        sectionTabs.addOnTabSelectedListener(new TabListener(this, 0));


        GSActivityModule.GroupingMode mode = getLegendModule() != null && getLegendModule().getDefaultGrouping() != null ?
                getLegendModule().getDefaultGrouping() :
                GSActivityModule.GroupingMode.SITES;
        if (mode == GSActivityModule.GroupingMode.SITES) {
            // Tab 0 stands for site grouping and tab 1 for the other grouping, so the layout must
            // define at least two tabs.
            sectionTabs.getTabAt(0).select();
            grouping_type = 1;
        } else {
            sectionTabs.getTabAt(1).select();
            grouping_type = 0;
        }
        // Posting queues the runnable on the swipe view, so it runs after onCreate returns.
        swipeRefresh.post(new ActionRunnable(this, 1));
        reloadCallback = new MultiTypeHandler(this, 0);
        ownReloadCallback = reloadCallback;

    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only when it still holds this instance's handler.
        if (reloadCallback == ownReloadCallback) {
            reloadCallback = null;
        }
        ownReloadCallback = null;
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Overwrites the module-name title set in onCreate.
        setTitle(getString(R.string.gs_tab_discover));
        menu.clear();
        getMenuInflater().inflate(R.menu.activity, menu);

        MenuItem item_search = menu.findItem(R.id.search);
        searchView = (SearchView) item_search.getActionView();
        if (searchView != null)
            searchView.setOnQueryTextListener(queryListener);

        int color = AppCapabilities.getInstance().getPrimaryTextColor();
        // Search text, hint, search icon and close icon are all tinted with the theme's primary
        // text color.
        SearchView.SearchAutoComplete autoComplete = searchView.findViewById(R.id.search_src_text);
        autoComplete.setHintTextColor(color);
        autoComplete.setTextColor(color);
        ImageView img = searchView.findViewById(R.id.search_button);
        img.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        img = searchView.findViewById(R.id.search_close_btn);
        img.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.location_filter) {
            // The filter toggle does nothing until schedule items have loaded.
            if (scheduleItems == null) return true;
            // toggle the right-hand filter drawer
            // 5 (Gravity.RIGHT) is the gravity of the filter drawer; it is closed if it is open
            // and opened otherwise.
            if (drawerLayout.isDrawerOpen(5)) {
                drawerLayout.closeDrawer(5);
            } else {
                drawerLayout.openDrawer(5);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The filter item is visible only when data has loaded and there are at least two sites;
        // with a single site it stays hidden.
        if (scheduleItems != null && siteFilters != null && siteFilters.size() > 1) {
            menu.findItem(R.id.location_filter).setVisible(true);
            return true;
        }
        menu.findItem(R.id.location_filter).setVisible(false);
        return true;
    }
}
