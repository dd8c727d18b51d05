/*
 * Shows activities in an expandable list grouped by site or by type, with title search, a site
 * filter drawer, grouping tabs, pull-to-refresh and a linked-member toggle button. onCreateView
 * wires the views, picks the grouping from the module default, then either opens the details
 * screen for a single-activity module or calls loadActivities. loadActivities sends an
 * ActivityRequest to the base URL's "/api/activity/list" path with loadCallback. refreshList
 * rebuilds sections and itemsBySection from items, searchText, filter and groupMode, and hands
 * them to the shared adapter. The static refreshTask lives from onCreateView until onDestroy.
 */
package app.booking.callbacks;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.albelix.courses.ListScrollListener;
import com.albelix.gsActivity.entity.ActivityEntity;
import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.welveTra.modal.BookingItem;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.module.GSActivityModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import app.session.AppSession;
import app.booking2.BookingFragment;
import app.heartbeat.ReaderDelegate;
import app.welvetra.schedule.Reloadable;
import app.legend.ui.ActivityAdapter;
import app.legend.ui.LocationFilterAdapter;
import app.listeners.ChildClickListener;
import app.listeners.DrawerToggleListener;
import app.listeners.ItemClickHandler;
import app.listeners.MultiTypeHandler;
import app.listeners.SortComparator;
import app.listeners.TabListener;
import org.parceler.Parcels;
import app.requests.ActivityRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ActivityListFragment extends BookingFragment implements Reloadable {

    public SwipeRefreshLayout refreshLayout;
    public ExpandableListView listView;
    public FlashMessage flashMessage;
    public ExtendedFloatingActionButton fabToggle;
    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public TabLayout tabLayout;
    public SearchView searchView;
    public ActivityAdapter adapter;

    /**
     * Static, so one handler is held across all instances; onCreateView replaces it and onDestroy
     * sets it to null.
     */
    public static MultiTypeHandler refreshTask = null;

    /**
     * sections and itemsBySection are the same objects given to the adapter in onCreateView;
     * refreshList clears and refills them in place, keying the map by section entity id.
     */
    public final ArrayList sections = new ArrayList<>();
    public final HashMap itemsBySection = new HashMap<>();
    /**
     * 1 groups by site; any other value groups by type (see refreshList).
     */
    public int groupMode = 1;
    /**
     * Null or empty turns the title search off.
     */
    public String searchText = null;
    public boolean expanded = false;

    public ArrayList locations = null;
    public LocationFilterAdapter filter;
    public ArrayList items = null;
    public GSGlobalInfo globalInfo;

    public boolean loadRequested;

    /**
     * Null-safe: a missing module or a missing expand mode gives false.
     */
    public final boolean isExpandAll(){
        return getActivityModule() != null && getActivityModule().getExpandMode() != null
                && getActivityModule().getExpandMode() == GSActivityModule.ExpandMode.EXPAND_ALL;
    }

    /**
     * groupMode is 1 only when the module's default grouping is SITES; a null module or grouping
     * gives 0 here, though onCreateView then treats a null grouping as SITES and sets 1.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadRequested = false;

        if(getActivityModule() != null && getActivityModule().getDefaultGrouping() != null && getActivityModule().getDefaultGrouping() == GSActivityModule.GroupingMode.SITES){
            groupMode = 1;
        } else{
            groupMode = 0;
        }
    }

    /**
     * refreshList orders sections with sectionComparator and the items inside each section with
     * itemComparator.
     */
    public static final SortComparator sectionComparator = new SortComparator(24);

    public static final SortComparator itemComparator = new SortComparator(25);

    /**
     * Static, taking the fragment explicitly; it returns with no change until both items and
     * locations are non-null, so calls made before loading finishes are harmless.
     */
    public static void refreshList(ActivityListFragment fragment) {
        ArrayList sections = fragment.sections;
        HashMap itemsBySection = fragment.itemsBySection;
        if (fragment.items == null || fragment.locations == null) {
            return;
        }

        sections.clear();
        itemsBySection.clear();

        for (Object entry : fragment.items) {
            GSScheduleItem item = (GSScheduleItem) entry;
            if (fragment.searchText != null && fragment.searchText.length() > 0) {
                // Pattern.quote makes the text literal and "(?i:" ignores case, so the full-string
                // match acts as a contains check: searchText "a+b" matches the title "Swim A+B
                // Class".
                String search = "(?i:.*" + Pattern.quote(fragment.searchText) + ".*)";
                if (!item.getTitle().matches(search)) {
                    continue;
                }
            }

            // Unless the "show all" entry is selected, only items of a selected site are listed.
            if ((fragment.filter == null || !fragment.filter.getShowAllEntry().selected) && !item.getSite().selected) {
                continue;
            }

            // groupMode 1 uses the item's site as its section, otherwise its type.
            ActivityEntity section = fragment.groupMode == 1 ? item.getSite() : item.getType();
            // The adapter's groupMode changes only when at least one item passes the search and
            // site filters.
            fragment.adapter.groupMode = fragment.groupMode;
            List sectionItems = (List) itemsBySection.get(section.id);
            // The first item of a section creates its list and appends the section, so sections
            // holds each id once, in first-seen order until sorted.
            if (sectionItems == null) {
                sectionItems = new ArrayList();
                itemsBySection.put(section.id, sectionItems);
                sections.add(section);
            }

            sectionItems.add(item);
        }

        sections.sort(sectionComparator);
        for (Object section : sections) {
            List sectionItems = (List) itemsBySection.get(((ActivityEntity) section).id);
            if (sectionItems != null) {
                sectionItems.sort(itemComparator);
            }
        }

        // Hand the grouped items to the adapter
        ActivityAdapter adapter = fragment.adapter;
        adapter.sections = sections;
        adapter.itemsBySection = itemsBySection;
        adapter.expanded = fragment.expanded;
        adapter.groupCount = sections.size();
        adapter.notifyDataSetChanged();

        // Only the subtitle text is set here; showing or hiding flashMessage is not done in this
        // method.
        if (itemsBySection.isEmpty()) {
            fragment.flashMessage.setSubTitleText(fragment.getString(R.string.gs_no_activity_found_summary));
        }
    }

    /**
     * Views and listeners are bound before any load starts, so callbacks from loadActivities find
     * listView, adapter and refreshLayout ready.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gs_activity_activity_list, container, false);

        listView = view.findViewById(R.id.list);
        listView.setOnChildClickListener(new ChildClickListener(this, 1));

        flashMessage = view.findViewById(R.id.flash_message);

        fabToggle = view.findViewById(R.id.floating_action_button_toggle);
        fabToggle.setOnClickListener(new ItemClickListener(this, 0));

        drawerLayout = view.findViewById(R.id.drawer_layout);
        drawerList = view.findViewById(R.id.left_drawer);


        DrawerToggleListener toggle = new DrawerToggleListener(this, getActivity(), drawerLayout, 1);
        drawerLayout.setDrawerListener(toggle);

        drawerList.setOnItemClickListener(new ItemClickHandler(this, 3));

        setHasOptionsMenu(true);

        refreshLayout = view.findViewById(R.id.swipe_container);
        // The swipe listener is its own ActivityLoadCallback, separate from the loadCallback field
        // used by loadActivities.
        refreshLayout.setOnRefreshListener(new ActivityLoadCallback(this));
        applySwipeColors(refreshLayout);

        // The adapter starts with groupMode 0 and the fragment's own sections and itemsBySection,
        // so refreshList's in-place updates reach it.
        adapter = new ActivityAdapter(1);
        adapter.groupMode = 0;
        adapter.activity = getActivity();
        adapter.sections = sections;
        adapter.itemsBySection = itemsBySection;
        // Null removes the default expand/collapse arrow from group rows.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this, 1));

        tabLayout = view.findViewById(R.id.section_types);
        tabLayout.setBackgroundColor(AppCapabilities.getStyle().getBackgroundColor());
        tabLayout.setTabTextColors(AppCapabilities.getStyle().getTextColor(), AppCapabilities.getStyle().getTextColor());
        tabLayout.setSelectedTabIndicatorColor(AppCapabilities.getStyle().getTextColor());
        tabLayout.addOnTabSelectedListener(new TabListener(this, 5));

        // A missing module or default grouping counts as SITES; tab 0 stands for sites (groupMode
        // 1) and tab 1 for types (groupMode 0).
        final GSActivityModule.GroupingMode defaultGroupingMode =
                getActivityModule() != null && getActivityModule().getDefaultGrouping() != null?
                        getActivityModule().getDefaultGrouping(): GSActivityModule.GroupingMode.SITES;
        if (defaultGroupingMode == GSActivityModule.GroupingMode.SITES) {
            tabLayout.getTabAt(0).select();
            groupMode = 1;
        } else {
            tabLayout.getTabAt(1).select();
            groupMode = 0;
        }

        // Posting queues the work on refreshLayout's message queue instead of running it during
        // view creation.
        refreshLayout.post(new ActivityAdapterHolder(this, 0));

        // A module with a single activity opens that activity's details instead of the list
        int sourceType =  ((BaseActivity) getActivity()).sourceInfo.getSourceType();
        // This path applies only when the module lists exactly one activity and the source type is
        // not 2.
        if(getActivityModule() != null && getActivityModule().activityList.size()==1 && sourceType != 2) {
            // The hosting activity is finished and replaced by the details screen, which gets the
            // single activity id and the parcelled module.
            getActivity().finish();

            Intent intent = new Intent(getActivity(),  GSActivityScheduleDetails.class);
            intent.putExtra("gs_single_activity",true);
            intent.putExtra("detail_view_article_id",getActivityModule().activityList.get(0));
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class,getActivityModule()));
            intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY",333);
            getActivity().startActivity(intent);

        } else{
            loadActivities();
        }

        // Created after the load has been started or skipped, and kept in the static field until
        // onDestroy.
        refreshTask = new MultiTypeHandler(this, 5);
        return view;
    }

    // Shows the selected linked member on the toggle button
    @Override
    public final void onSwitchResult(boolean filterSet) {
        if(filterSet && findSelectedMember() != null){
            BookingItem member = findSelectedMember();
            fabToggle.setText(AppUtils.formatName(member.getName()));
            fabToggle.setBackgroundColor(AppUtils.getColorFor( member.id));
        }
    }

    /**
     * loadRequested makes a repeated call a no-op until onCreate resets it to false; the flag is set only
     * after execute() returns.
     */
    public final void loadActivities() {
        if (loadRequested) {
            return;
        }

        // With filter null, refreshList's show-all override is off, so until a new filter is set
        // only items whose site is selected are listed.
        filter = null;
        GSActivityModule activityModule = getActivityModule();

        // Results arrive through loadCallback, the field built when the fragment was constructed.
        ActivityRequest request = new ActivityRequest(loadCallback);
        request.activityDetails = new ArrayList<>();
        request.rollCallFields = new ArrayList<>();
        request.filterObjects = new ArrayList<>();
        request.url = androidx.compose.runtime.AppHelpers.concat(AppSession.getInstance().getBaseUrl(), "/api/activity/list");
        request.module = activityModule;
        request.priority = 2;
        request.providerId = getActivityModule().getProviderIdAsString();
        request.addParameter("globalInfo","1");
        request.execute();

        loadRequested = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Clears both statics, linkedMemberId and refreshTask, before the fragment is torn down.
     */
    @Override
    public final void onDestroy() {
        GSActivityScheduleList.linkedMemberId = null;
        refreshTask = null;
        super.onDestroy();
    }

    /**
     * The toggle button is refreshed even when a refresh fails, so it matches the current
     * linked-member state.
     */
    @Override
    public final void onRefreshFailed() {
        updateBookingsButton();
    }

    @Override
    public final void onStart(){
        super.onStart();

        updateBookingsButton();


    }

    /**
     * No-op when booking is disabled, globalInfo is null, or linked-member bookings are off;
     * otherwise the button is visible only with at least one linked member, and shows the selected
     * member's name and colour.
     */
    public final void updateBookingsButton(){
        if(!AppCapabilities.getInstance().isBookingEnabled())
            return;

        if(globalInfo != null && globalInfo.isLinkedMemberBookingsEnabled()){
            linkedMembers = loadLinkedMembers();
            if (linkedMembers != null && linkedMembers.size() > 0) {
                fabToggle.setVisibility(View.VISIBLE);
            } else {
                fabToggle.setVisibility(View.GONE);
            }

            if(findSelectedMember() != null){
                BookingItem member = findSelectedMember();
                fabToggle.setText(AppUtils.formatName(member.getName()));
                fabToggle.setBackgroundColor(AppUtils.getColorFor( member.id));
            }

        }
    }



    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflaterMenu) {
        // The menu is cleared before inflating so repeated calls do not duplicate items.
        setActionBarTitle(getString(R.string.gs_tab_discover));

        final int color = AppCapabilities.getStyle().getTextColor();

        menu.clear();
        inflaterMenu.inflate(R.menu.activity, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchItem.getActionView();
        // searchView may be null here, so it is set up and styled only when present.
        if (searchView != null) {
            searchView.setOnQueryTextListener(searchListener);

            SearchView.SearchAutoComplete searchTextView = searchView.findViewById(R.id.search_src_text);
            searchTextView.setTextColor(color);

            searchTextView.setHintTextColor(AppCapabilities.getStyle().getHintColor());
            ImageView searchMagIcon =  searchView.findViewById(R.id.search_button);
            searchMagIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            ImageView searchClearIcon =  searchView.findViewById(R.id.search_close_btn);
            searchClearIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);


            searchView.setOnCloseListener(new ActivityListener(this));
        }

        tintMenuIcons(menu);
    }

    public final ReaderDelegate searchListener = new ReaderDelegate(this, 21);


    /**
     * Only location_filter is handled: it toggles the right-hand drawer, returning true without
     * toggling while items is still null, and false after a toggle.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item){

        switch (item.getItemId()) {
            case R.id.location_filter:{
                if (items == null) {
                    return true;
                }
                boolean drawerOpen = drawerLayout.isDrawerOpen(Gravity.RIGHT);
                if (drawerOpen) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        }
        return false;
    }


    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The filter item is visible only after items load and with more than one location, e.g. 2
        // locations shows it and 1 hides it.
        if(items != null && locations.size() > 1){
            menu.findItem(R.id.location_filter).setVisible(true);
        } else{
            menu.findItem(R.id.location_filter).setVisible(false);
        }
    }

    /**
     * Both getters cast the base module to GSActivityModule; a module of another type throws
     * ClassCastException.
     */
    @Override
    public final Module getModule() {
        return (GSActivityModule)super.getModule();
    }

    public final GSActivityModule getActivityModule() {
        return (GSActivityModule)super.getModule();
    }

    /**
     * Puts the module in the arguments under "Module_PARCEL_KEY", as a Parceler-wrapped
     * GSActivityModule, and stores 0 under the home-screen key.
     */
    public static ActivityListFragment newInstance(GSActivityModule module){
        ActivityListFragment fragment = new ActivityListFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("Module_PARCEL_KEY", Parcels.wrap(GSActivityModule.class,module));
        bundle.putInt("ModelHomeScreen_PARCEL_KEY", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Field initialisers run at construction, so this callback exists before loadActivities passes
     * it to the request.
     */
    public final ActivityLoadCallback loadCallback = new ActivityLoadCallback(this);

}
