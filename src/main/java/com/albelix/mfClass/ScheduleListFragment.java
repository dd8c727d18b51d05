/*
 * Shows one page of a schedule list in a RecyclerView, fetching items with a schedule-list request
 * and narrowing them by a text search or by filter groups picked in a dialog. loadSchedules either
 * reuses items it already holds, re-running the search or the trainer filter, or sends a request
 * whose from/until window depends on the page index. ScheduleLoadCallback is handed to that
 * request and is also the swipe-refresh listener. The host MFActivityScheduleList is shared state:
 * this fragment reads and writes its pendingItems, isLoading and usesSingleFragment flags, and
 * toggles its view pager and month strip when a filter is applied or cleared. onCreate must read
 * the arguments before onViewCreated builds the adapter, and onPause records the day that onResume
 * compares against.
 */
package com.albelix.mfClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account2.AccountApiRequest;
import app.actions.ClickDispatcher;
import app.legend.ui.BookingsAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import io.reactivex.disposables.CompositeDisposable;
import app.listeners.FilterPredicate;
import app.listeners.MappingFunction;
import app.listeners.ScheduleItemPredicate;
import api.ScheduleListResponse;
import app.session.AppSession;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.mfClass.model.FilterGroup;
import com.albelix.mfClass.model.FilterItem;
import com.albelix.mfClass.model.FilterType;
import com.albelix.mfClass.model.FilterValue;
import com.albelix.mfClass.model.MFMetaItems;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.DateHelper;
import com.albelix.utils.FlashMessage;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.ListItemDecoration;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public because collaborators such as ClickDispatcher, SubscribeRunnable,
 * OneShotHandler and ScheduleLoadCallback are constructed with this fragment. FilterCallback is
 * the interface through which filter results arrive.
 */
public class ScheduleListFragment extends MFBaseFragment implements FilterCallback {
    public RelativeLayout filterLayout;
    public ImageView filterImage;
    public ImageView filterPathImage;
    /**
     * Filter groups now in effect. showFilterDialog builds the dialog's groups from them,
     * applyFilterResults replaces them, and loadSchedules may take them from the activity's
     * pendingItems.
     */
    public ArrayList<FilterGroup> classGroups = new ArrayList<>();
    /**
     * Schedule items that passed the current filter. refreshAdapter shows them while filtered is
     * true and this list is non-empty.
     */
    public ArrayList<MFScheduleItem> filteredGroups = new ArrayList<>();
    public FilterDialogFragment filterFragment;
    /**
     * When true and the module is not a services module, loadSchedules sends the module's filters
     * without adding a from/until window. onActivityResult sets it; showFilterDialog and
     * applyFilterResults clear it.
     */
    public Boolean fromFilter = false;

    /**
     * 1 selects the calendar-style empty message and month strip, and 2 is the flat list with
     * sticky headers. It comes from the arguments and is overwritten by applyFilterResults when a
     * filter is applied or cleared.
     */
    public int layoutStyle;
    public MFMetaItems metaItems;
    public Integer sourceTypeId;
    public RecyclerView recyclerView;
    public BookingsAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public String searchQuery;
    public Boolean filtered = false;
    /**
     * Set after a returning activity result while filtered, so the next refresh is not
     * short-circuited and the applied-filter analytics event is not sent again.
     */
    public Boolean filterChanged = false;
    public Boolean filterShown = false;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ArrayList<Object> groupBuffer = new ArrayList<>();
    public ArrayList<FilterGroup> groupCache = new ArrayList<>();
    /**
     * A second copy of the filter result, shown when filtered is true but filteredGroups is empty.
     * Its emptiness also drives the services empty message in refreshAdapter.
     */
    public ArrayList<MFScheduleItem> fallbackItems = new ArrayList<>();
    public FlashMessage flashMessage;
    public Boolean loadPending = false;
    public final Boolean defaultFlag = false;
    public Boolean decorationSkipped = defaultFlag;
    /**
     * Page offset in days from the INDEX argument. 0 loads from now until the end of today; n
     * loads the whole day n days ahead.
     */
    public Integer index = 0;
    public String eventTypeUrl;
    public Boolean isFromEventType = defaultFlag;

    /**
     * Stays null when the host activity is not a ScheduleListContainer, because onAttach swallows
     * the failed cast.
     */
    public ScheduleListContainer listener;
    /**
     * At most one instance is kept registered on the host's view pager: it is removed before a new
     * one is added and again in onDestroy.
     */
    private ScheduleListPageChangeListener pageChangeListener;

    /**
     * Source list for the text search and the trainer filter, pre-filled from the CLASS_LIST
     * argument when present.
     */
    public ArrayList<MFScheduleItem> scheduleItems = new ArrayList<>();
    //do not update this array, it is filled by the search filter only
    public final ArrayList<MFScheduleItem> searchResults = new ArrayList<>();
    /**
     * Items offered to the filter dialog and filtered by applyFilterFromList. When it is
     * non-empty, services pages and filtered refreshes skip the network.
     */
    public ArrayList<MFScheduleItem> allItems = new ArrayList<>();
    /**
     * Set by resetState once a response arrives; onResume starts a load while it is false.
     */
    public boolean loaded = false;
    // Every item of the last schedule-list response, before search and filters.
    public ArrayList<MFScheduleItem> responseItems = new ArrayList<>();
    // The items a flat (layout style 2) page shows.
    public ArrayList<MFScheduleItem> activeItems = new ArrayList<>();
    public boolean dataLoaded = false;
    public boolean loadFailed = false;
    public boolean searchApplied = false;
    // Whether the list offers log-in (from the response meta) and the on-screen filter (the
    // response gives filter groups).
    public Boolean loginEnabled = false;
    public Boolean uiFilterEnabled = false;
    public String lastDate = "";
    /**
     * Day-only pattern, so two readings differ only when the calendar day changes in the zone set
     * by onPause.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
    public Boolean decorationAdded = defaultFlag;

    /**
     * Time zone from the arguments; it replaces the adapter's null default in onViewCreated.
     */
    public String timezone = null;

    @Override
    public void onPause() {
        // The day is stored in the module's time zone when one is set, otherwise in the device
        // zone. onResume formats with the same instance, so both strings use that zone.
        super.onPause();
        MFBookingModule module = (MFBookingModule) getModule();
        if (module != null && module.timezone != null) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(module.timezone));
        } else {
            dateFormat.setTimeZone(TimeZone.getDefault());
        }
        lastDate = dateFormat.format(new Date());
    }

    @Override
    public void onResume() {
        // Three outcomes are checked in order: a new day restarts the whole activity, an unloaded
        // page loads, and a page whose host is in its loading state reloads. Services modules then
        // load again on every resume.
        super.onResume();
        //if date changed, reload the whole page
        Date d = new Date();
        String currentDate = dateFormat.format(d);
        MFActivityScheduleList activity = (MFActivityScheduleList) getActivity();
        // lastDate is empty until the first onPause, so the first resume never restarts the
        // activity.
        if (lastDate != null && !lastDate.isEmpty() && !currentDate.equals(lastDate)) {
            filtered = false;
            MFActivityScheduleList current = (MFActivityScheduleList) getActivity();
            // Before restarting, the host's single-fragment mode is turned off and it is sent back
            // to the first page.
            current.usesSingleFragment = filtered;
            current.selectedIndex = 0;
            // Finishing and relaunching with the same intent rebuilds every page, so each
            // recomputes its date window for the new day.
            Intent in = this.getActivity().getIntent();
            this.getActivity().finish();
            this.startActivity(in);
        } else if (!loaded) {
            loadSchedules(false);
        } else if (activity != null && activity.isLoading) {
            loadSchedules(false);
        }
        MFBookingModule module = (MFBookingModule) getModule();
        if (module != null && module.classType == MFBookingModule.ClassType.SERVICES) {
            loadSchedules(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes subscriptions held for this fragment before it goes.
        disposables.dispose();
        MFActivityScheduleList hostActivity = (MFActivityScheduleList) getActivity();
        if (hostActivity != null && hostActivity.viewPager != null && pageChangeListener != null) {
            // The listener was built with a reference to this fragment; removing it stops the
            // pager calling into a destroyed fragment.
            hostActivity.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = null;
       
    }

    public final void applySearchFilter() {
        // With nothing loaded, the previous results and message are left as they are.
        if (scheduleItems.size() == 0) {
            return;
        }
        searchResults.clear();
        // keep the items whose search index contains the query, ignoring case
        for (MFScheduleItem item : scheduleItems) {
            boolean include = true;
            if (searchQuery != null && searchQuery.length() > 0) {
                // Pattern.quote makes regex characters in the query match literally, and the
                // leading and trailing .* are needed because matches() must cover the whole index.
                // For example, the query "yoga" keeps an item indexed "Morning Yoga Flow". A null
                // or empty query keeps every item.
                String pattern = "(?i:.*" + Pattern.quote(searchQuery) + ".*)";
                if (!item.getSearchIndex().matches(pattern)) {
                    include = false;
                }
            }
            if (include) {
                searchResults.add(item);
            }
        }
        // No match shows the empty message, worded for the calendar layout when layoutStyle is 1,
        // with no retry action; any match hides the message.
        if (searchResults.size() == 0) {
            flashMessage.setTitleText(getString(com.albelix.lambethcouncil.R.string.mf_list_msg_title_empty));
            String emptyMsg = getString(com.albelix.lambethcouncil.R.string.mf_list_msg_empty_list);
            if (layoutStyle == 1) {
                emptyMsg = getString(com.albelix.lambethcouncil.R.string.mf_list_calendar_msg_empty);
            }
            flashMessage.setSubTitleText(emptyMsg);
            flashMessage.clearRetryText();
            flashMessage.show();
        } else {
            flashMessage.hide(true);
        }
    }

    /**
     * Narrows scheduleItems by the trainer filters selected in the host's pendingItems; other
     * filter types do not narrow the list here. An item is kept when its leader's name equals a
     * selected trainer name, and item order is preserved.
     */
    public final void buildFilterGroups() {
        ArrayList<FilterValue> filterValues = new ArrayList<>();
        MFActivityScheduleList activity = (MFActivityScheduleList) getActivity();
        if (activity == null) return;
        ArrayList<FilterGroup> pendingItems = activity.pendingItems;
        for (FilterGroup fg : pendingItems) {
            for (FilterItem item : fg.items) {
                if (item.isSelected()) {
                    FilterValue v = new FilterValue(item, fg.type);
                    filterValues.add(v);
                }
            }
        }
        ArrayList<MFScheduleItem> scheduleGroup = new ArrayList<>();

        boolean searchingTrainerItems = false;
        // With no items loaded, only whether anything in classGroups is selected is recorded. The
        // result is then filtered with an empty list.
        if (scheduleItems.isEmpty()) {
            for (FilterGroup fg : classGroups) {
                for (FilterItem item : fg.items) {
                    if (item.isSelected()) {
                        searchingTrainerItems = true;
                        break;
                    }
                }
            }
        } else {
            for (MFScheduleItem eventItem : this.scheduleItems) {
                for (FilterValue filterValue : filterValues) {
                    if (filterValue.filterType.equals(FilterType.TRAINER)) {
                        // Selecting any trainer marks the page as filtered even when no leader
                        // matches, which leaves both result lists empty.
                        searchingTrainerItems = true;
                        if (eventItem.getLeader() != null && filterValue.name.equals(eventItem.getLeader().getName())) {
                            scheduleGroup.add(eventItem);
                        }
                    }
                }
            }
        }
        // Without a trainer selection every scheduleItem is shown and the page counts as
        // unfiltered.
        if (!searchingTrainerItems) {
            //no trainer filter selected, show all items.
            scheduleGroup = new ArrayList<>(this.scheduleItems);
            this.filtered = false;
        } else {
            this.filtered = true;
        }
        updateFilterButton();
        this.filteredGroups = new ArrayList<>(scheduleGroup);
        this.fallbackItems = new ArrayList<>(scheduleGroup);
    }

    /**
     * Callers add the eventType head parameter and any detail values, then record and flush. The
     * module and its identity provider are set only when a module is present, and sourceTypeId
     * only when it is set.
     */
    public final AnalyticsEventRecorder buildAnalyticsParams() {
        AnalyticsEventRecorder r = new AnalyticsEventRecorder();
        if ((MFBookingModule) getModule() != null) {
            r.module = (MFBookingModule) getModule();
            r.putHeadParam(((MFBookingModule) getModule()).getIdentityProviderId(), "externalIdentityProvider");
        }
        if (sourceTypeId != null) {
            r.putHeadParam(Integer.valueOf(sourceTypeId), "sourceTypeId");
        }
        return r;
    }

    public final MFBookingModule getBookingModule() {
        return (MFBookingModule) getModule();
    }

    public final String getStringRes(int id) {
        return getString(id);
    }

    /** Shows the progress wheel over the list while a request runs. */
    public final void setLoading(ViewGroup root) {
        attachProgressWheel(root);
    }

    public final void finishLoading() {
        removeProgressWheel();
    }

    /** A response arrived: the wheel goes, the page counts as loaded and an old error is hidden. */
    public final void resetState() {
        finishLoading();
        loaded = true;
        loadFailed = false;
        if (flashMessage != null) {
            flashMessage.hide(false);
        }
    }

    /**
     * Tries three local shortcuts before sending a request, in this order. A filtered refresh with
     * nothing changed only stops the spinner. A services page that already has allItems rebuilds
     * its filter locally. An unfiltered, non-flat, non-refresh load with items in hand re-runs the
     * search.
     */
    public final void loadSchedules(Boolean refreshFlag) {
        // Keeps a pull-to-refresh from replacing a filter result the user is viewing.
        // onActivityResult sets filterChanged to get past this check.
        if (refreshFlag && filtered && !filterChanged && !allItems.isEmpty()) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        ScheduleListFragment self = this;
        MFBookingModule module = (MFBookingModule) getModule();
        MFActivityScheduleList activity = (MFActivityScheduleList) getActivity();
        if (module != null && module.isServiceBooking && activity != null) {
            if (allItems != null && !allItems.isEmpty()) {
                if (!activity.pendingItems.isEmpty()) {
                    classGroups = activity.pendingItems;
                }
                buildFilterGroups();
                refreshAdapter();
                return;
            }
        }

        // refreshFlag true always skips this branch, so clearing a filter or returning from an
        // activity fetches fresh data.
        if (!this.filtered && layoutStyle != 2 && !refreshFlag) {
            if (scheduleItems != null && scheduleItems.size() > 0) {
                applySearchFilter();
                if (activity != null && activity.isLoading && module.classType == MFBookingModule.ClassType.SERVICES) {
                    classGroups = activity.pendingItems;
                    buildFilterGroups();
                }
                refreshAdapter();
                return;
            }
        }

        if (getView() != null) {
            // The progress wheel attached here is removed by resetState once a response arrives.
            setLoading((ViewGroup) getView());
        }
        JSONObject filterObj = new JSONObject();
        ScheduleListResponse response = new ScheduleListResponse(new ScheduleLoadCallback(self));
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject dataParams = new JSONObject();
            if ((MFBookingModule) getModule() != null) {
                String timezoneId = null;
                MFBookingModule bookingModule = (MFBookingModule) getModule();
                if (bookingModule != null && bookingModule.timezone != null) {
                    timezoneId = bookingModule.timezone;
                }
                Date d = new Date();
                // Times go out in UTC with a literal Z suffix.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                // && binds tighter than ||, so services modules always get a date window, while
                // other modules get one only on non-flat pages not reloading from a filter.
                if (layoutStyle != 2 && !fromFilter || (bookingModule != null ? bookingModule.classType : null) == MFBookingModule.ClassType.SERVICES) {
                    filterObj = new JSONObject(((MFBookingModule) getModule()).getFilters());

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date());
                    Date tmp = d;
                    // Page 0 starts now, so earlier sessions of today are not requested.
                    if (this.index.intValue() == 0) {
                        filterObj.put("from", sdf.format(tmp));
                    }

                    if (this.index.intValue() != 0) {
                        // Later pages start at the start of the day index days ahead, in the
                        // module's time zone.
                        tmp = DateHelper.startOfDayPlusDays(d, this.index, timezoneId);
                        filterObj.put("from", sdf.format(tmp));
                    }

                    // until is the end of the same day as from. Index 0 spans now to the end of
                    // today; index 2 spans all of the day after tomorrow.
                    d = DateHelper.endOfDay(timezoneId, tmp);
                    filterObj.put("until", sdf.format(d));
                }
                // No window was built, so the request uses the module's filters alone.
                if (filterObj.length() == 0) {
                    filterObj = new JSONObject(((MFBookingModule) getModule()).getFilters());
                }
                dataParams.put("filters", filterObj);
                // The response keeps the filters and page index it was sent with.
                response.filters = filterObj;

                if (bookingModule.getId() != null) {
                    dataParams.put("moduleId", bookingModule.getId());
                }
                response.addParam("data", dataParams);
                response.index = index;
            }
            if (isFromEventType && eventTypeUrl != null) {
                response.eventTypeUrl = eventTypeUrl;
                response.isFromEventType = isFromEventType;
            }
        } catch (JSONException e) {
            // A JSON failure is only printed; the request below is still executed with whatever
            // parameters were added.
            e.printStackTrace();
        }
        response.execute();
    }

    public final void showFilterDialog() {
        // Opening the dialog ends any reload-from-filter mode.
        fromFilter = false;
        ScheduleListFragment self = this;
        ArrayList<FilterGroup> groups = new ArrayList<>();
        if ((MFBookingModule) getModule() != null) {
            MFBookingModule module = (MFBookingModule) getModule();
            // Each group in classGroups is rebuilt into a new FilterGroup for the dialog, with its
            // filterType parsed from the group's type string.
            for (FilterGroup group : this.classGroups) {
                FilterGroup filterGroup = new FilterGroup();
                filterGroup.isOpen = false;
                filterGroup.filterType = FilterType.NONE;
                filterGroup.items = new ArrayList<>();
                filterGroup.title = group.title;
                filterGroup.limit = group.limit;
                filterGroup.type = group.type;
                filterGroup.style = group.style;
                filterGroup.filterType = FilterType.fromString(filterGroup.type);
                ArrayList<FilterItem> groupItems = group.items;
                for (FilterItem item : groupItems) {
                    FilterItem tmp = new FilterItem(item, group);
                    filterGroup.items.add(tmp);
                }
                filterGroup.isOpen = (!filterGroup.items.isEmpty()) && filterGroup.items.stream().filter(new FilterPredicate(filterGroup, 4)).findAny().isPresent();
                try {
                    // The group label comes from the module's filter configuration JSON, under a
                    // key chosen by filter type.
                    String filterConfiguration = module.getFilterConfigurations();
                    JSONObject filterObj = new JSONObject(filterConfiguration);
                    switch (filterGroup.filterType) {
                        case EVENTTYPE:
                            filterGroup.titleLabel = filterObj.getString("eventTypeLabel");
                            break;
                        case TRAINER:
                            filterGroup.titleLabel = filterObj.getString("trainerLabel");
                            break;
                        case STATUS:
                            filterGroup.titleLabel = filterObj.getString("statusLabel");
                            break;
                        case DURATION:
                            filterGroup.titleLabel = filterObj.getString("durationLabel");
                            break;
                        default:
                            filterGroup.titleLabel = null;
                    }
                } catch (Exception e) {
                    // missing or invalid filter configuration leaves the label unset
                }
                // Groups with zero or one option are left out because they give no choice.
                if (filterGroup.items.size() > 1) {
                    groups.add(filterGroup);
                }
            }
        }
        // Opens the dialog only when some group is left, after recording a view-load event with
        // the total number of items.
        if (!groups.isEmpty()) {
            AnalyticsEventRecorder r = buildAnalyticsParams();
            r.putHeadParam((AnalyticsEventType.SCHEDULE_FILTER_VIEW_LOAD_SUCCESS).getValue(), "eventType");
            r.putHeadParam(null, "sourceId");
            r.putDetailParam("totalCount", allItems.size());
            r.recordEvent();
            r.flushEvents();
            FilterDialogFragment filterDialog = new FilterDialogFragment();
            filterDialog.context = getContext();
            filterDialog.allItems = groups;
            filterDialog.scheduleItems = allItems;
            // filtersActive and hasSelection both start from the same check over every item of
            // every group.
            filterDialog.filtersActive = filterDialog.hasSelection = groups.stream().flatMap(new MappingFunction(4)).anyMatch(new ScheduleItemPredicate(18));
            filterFragment = filterDialog;
            filterDialog.show(this.getChildFragmentManager(), filterFragment.getTag());
            filterShown = true;
            // SubscribeRunnable runs one second later on the thread that created the Handler.
            new Handler().postDelayed(new SubscribeRunnable(self, 0), 1000);
        } else {
            // With no usable group, an error alert is shown instead, with its own message for
            // services modules.
            String title = getString(com.albelix.lambethcouncil.R.string.mf_filter_empty_error_title);
            String message = getString(com.albelix.lambethcouncil.R.string.mf_filter_empty_error_message);
            if (((MFBookingModule) getModule()).classType == MFBookingModule.ClassType.SERVICES) {
                message = getString(com.albelix.lambethcouncil.R.string.mf_service_filter_empty_error_message);
            }
            String button = getString(com.albelix.lambethcouncil.R.string.alert_dialog_ok);
            AlertDialogBuilder alert = new AlertDialogBuilder(getContext());
            alert.setTitleText(title);
            alert.setMessageText(message);
            alert.setIconResource(com.albelix.lambethcouncil.R.drawable.ic_error_black_18dp);
            alert.setIconTint(com.albelix.lambethcouncil.R.color.android_full_badge_red_color);
            alert.setActionButton(button, com.albelix.lambethcouncil.R.color.android_book_yes_color, new OneShotHandler(7, self, alert));
            alert.show();
        }
    }

    /**
     * Keeps the items of allItems that pass the filter predicate, in order, and applies them with
     * the current groups.
     */
    public final void applyFilterFromList() {
        applyFilterResults((ArrayList<MFScheduleItem>) allItems.stream().filter(new FilterPredicate(this, 2)).collect(Collectors.toCollection(ArrayList::new)), classGroups);
    }

    public final void applyFilterResults(ArrayList<MFScheduleItem> items, ArrayList<FilterGroup> groups) {
        //mark the activity as loading when any filter item is selected
        if (((MFBookingModule) getModule()).classType == MFBookingModule.ClassType.SERVICES) {
            MFActivityScheduleList activity = (MFActivityScheduleList) getActivity();
            if (activity != null) {
                activity.pendingItems = groups;
                activity.isLoading = false;
                boolean hasSelectedFilters = false;
                all:
                for (FilterGroup filterGroup : groups) {
                    for (FilterItem filterItem : filterGroup.items) {
                        if (filterItem.isSelected()) {
                            hasSelectedFilters = true;
                            // The labelled break leaves both loops at the first selected item.
                            break all;
                        }
                    }
                }
                if (hasSelectedFilters) {
                    activity.isLoading = true;
                }
            }
        }
        fromFilter = false;
        filteredGroups = new ArrayList<>(items);
        fallbackItems = new ArrayList<>(items);
        classGroups = groups;
        // An empty result clears the filter: the page leaves single-fragment mode, drops its
        // sticky headers, returns to the host's layout and reloads from the server.
        if (filteredGroups.isEmpty()) {
            MFActivityScheduleList activity = (MFActivityScheduleList) getActivity();
            scheduleItems.clear();
            filtered = false;
            filterChanged = false;
            activity.usesSingleFragment = filtered;
            for (int i = 0; i < this.recyclerView.getItemDecorationCount(); i++) {
                RecyclerView.ItemDecoration itemDecoration = this.recyclerView.getItemDecorationAt(i);
                if (itemDecoration instanceof StickyRecyclerHeadersDecoration) {
                    // decorationAdded is reset below so refreshAdapter can attach a header
                    // decoration again later.
                    this.recyclerView.removeItemDecoration(itemDecoration);
                }
            }
            decorationAdded = false;
            AnalyticsEventRecorder r = buildAnalyticsParams();
            r.putHeadParam((AnalyticsEventType.SCHEDULE_FILTER_CLEARED).getValue(), "eventType");
            r.putHeadParam(null, "sourceId");
            r.recordEvent();
            r.flushEvents();
            layoutStyle = activity.layoutType;
            if (layoutStyle == 1) {
                // The calendar layout gets its month strip and paging back.
                activity.monthScrollView.setVisibility(View.VISIBLE);
                activity.viewPager.setEnabled(true);
            }
            // refreshFlag true skips the local search shortcut, so a request is sent unless a
            // services page already has allItems.
            loadSchedules(true);

        } else {
            MFActivityScheduleList activity = (MFActivityScheduleList) getActivity();
            filtered = true;
            if (activity != null) {
                activity.usesSingleFragment = filtered;
            }
            flashMessage.hide(true);
            MFBookingModule module = (MFBookingModule) getModule();
            // Filtered classes use the flat sticky-header list, and filtered services use layout
            // 1.
            if (module.classType == MFBookingModule.ClassType.CLASSES) {
                layoutStyle = 2;
            } else if (module.classType == MFBookingModule.ClassType.SERVICES) {
                layoutStyle = 1;
            }
            MFActivityScheduleList activityItem = (MFActivityScheduleList) getActivity();
            if (activityItem != null) {
                if (pageChangeListener != null) {
                    activityItem.viewPager.removeOnPageChangeListener(pageChangeListener);
                }
                // The listener is replaced, not added again, so page changes are delivered once.
                pageChangeListener = new ScheduleListPageChangeListener(this, activityItem);
                activityItem.viewPager.addOnPageChangeListener(pageChangeListener);
            }
            // Skipped after a booking reload (filterChanged) so reapplying the same filter is not
            // counted as a new apply.
            if (!filterChanged) {
                AnalyticsEventRecorder r = buildAnalyticsParams();
                r.putHeadParam((AnalyticsEventType.SCHEDULE_FILTER_APPLIED).getValue(), "eventType");
                r.putHeadParam(null, "sourceId");
                r.putDetailParam("filteredCount", filteredGroups.size());
                r.recordEvent();
                r.flushEvents();
            }
            filterChanged = false;
            if (module.classType != MFBookingModule.ClassType.SERVICES && activity != null) {
                // Outside services, the filtered list stays on one page: the month strip is hidden
                // and swiping is off.
                activity.monthScrollView.setVisibility(View.GONE);
                activity.viewPager.setEnabled(false);
            }
            refreshAdapter();
        }
        // Redraws the filter icon for the new filtered state.
        updateFilterButton();
    }

    public final void refreshAdapter() {
        // decorationAdded keeps repeated refreshes from stacking another
        // StickyRecyclerHeadersDecoration on flat pages.
        if (layoutStyle == 2 && !decorationSkipped && !decorationAdded) {
            StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(decoration);
            decorationAdded = true;
        }
        MFActivityScheduleList activity = (MFActivityScheduleList) getActivity();
        if (layoutStyle == 2 && !decorationAdded) {
            StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(decoration);
            decorationAdded = true;
        }

        // When filtered, the adapter shows filteredGroups, or fallbackItems when that is empty;
        // otherwise it shows searchResults. The adapter gets the list object itself, so later
        // changes to it appear after the next notify.
        if (this.filtered) {
            if (this.filteredGroups.isEmpty()) {
                adapter.items = fallbackItems;
                adapter.notifyDataSetChanged();
            } else {
                adapter.items = this.filteredGroups;
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.items = this.searchResults;
            adapter.notifyDataSetChanged();
        }

        MFBookingModule module = (MFBookingModule) getModule();
        // For services, a selected filter that left nothing to show, on a page that has loaded,
        // gets the empty message.
        if (loaded && activity != null && activity.isLoading && this.fallbackItems.isEmpty() && module.classType == MFBookingModule.ClassType.SERVICES) {
            flashMessage.setTitleText(getString(com.albelix.lambethcouncil.R.string.mf_list_msg_title_empty));
            String emptyMsg = getString(com.albelix.lambethcouncil.R.string.mf_list_msg_empty_list);
            if (layoutStyle == 1) {
                emptyMsg = getString(com.albelix.lambethcouncil.R.string.mf_list_calendar_msg_empty);
            }
            flashMessage.setSubTitleText(emptyMsg);
            flashMessage.clearRetryText();
            flashMessage.show();
        }
    }

    /**
     * Vector drawables are tinted before they are set; other drawables are shown untinted. A null
     * drawable or any exception falls back to setImageResource.
     */
    public final void setTintedImage(ImageView iw, int num_id, int color) {
        if (iw != null && this.getContext() != null) {
            try {
                Drawable drawable = this.getResources().getDrawable(num_id);
                if (drawable != null) {
                    if (drawable instanceof VectorDrawable) {
                        VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                        vectorDrawable.setTint(color);
                        iw.setImageDrawable(vectorDrawable);
                    } else {
                        iw.setImageDrawable(drawable);
                    }
                } else {
                    iw.setImageResource(num_id);
                }
            } catch (Exception e) {
                iw.setImageResource(num_id);
            }
        }
    }

    public final void updateFilterButton() {
        MFActivityScheduleList activity = (MFActivityScheduleList) getActivity();
        // Returns quietly before onViewCreated has bound the views, or while the host is
        // finishing.
        if (activity == null || activity.isFinishing() || filterLayout == null || filterImage == null || filterPathImage == null) {
            return;
        }
        // The button shows only when the host enables the on-screen filter and no search was
        // requested. The icon reflects filtered, with colours taken from the app's primary and
        // secondary colours.
        if (activity.showUiFilter && !activity.searchRequested) {
            setTintedImage(filterImage, com.albelix.lambethcouncil.R.drawable.clubready_filter_bg, AppCapabilities.getInstance().getPrimaryColor());
            int filter_icon_id = filtered ? com.albelix.lambethcouncil.R.drawable.clubready_filtered : com.albelix.lambethcouncil.R.drawable.clubready_non_filtered;
            setTintedImage(filterPathImage, filter_icon_id, AppCapabilities.getInstance().getSecondaryColor());
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int req, int resultCode, Intent intent) {
        super.onActivityResult(req, resultCode, intent);
        //reload booking and trigger a reload of the page
        if ((req == 23 && resultCode == 24) || resultCode == 5 || resultCode == 29) {
            // While filtered, the reload keeps the filter: filterChanged gets past the early
            // return in loadSchedules, and fromFilter drops the date window.
            if (filtered) {
                filterChanged = true;
                fromFilter = true;
                loadSchedules(true);
            } else {
                ((MFActivityScheduleList) getContext()).loadMember();
                loadSchedules(true);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return LayoutInflater.from(container.getContext()).inflate(com.albelix.lambethcouncil.R.layout.mf_schedule_list_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(com.albelix.lambethcouncil.R.id.recycle_view_schedule);
        swipeRefresh = view.findViewById(com.albelix.lambethcouncil.R.id.swipe_container);
        filterLayout = view.findViewById(com.albelix.lambethcouncil.R.id.clubready_filter);
        filterPathImage = view.findViewById(com.albelix.lambethcouncil.R.id.filter_path);
        filterImage = view.findViewById(com.albelix.lambethcouncil.R.id.clubready_filter_img);
        // Called once the views are bound, since it returns early while any of them is null.
        updateFilterButton();
        filterImage.setOnClickListener(new ClickDispatcher(this, 13));
        // The same callback type that handles schedule responses serves pull-to-refresh.
        swipeRefresh.setOnRefreshListener(new ScheduleLoadCallback(this));
        recyclerView.addItemDecoration(new ListItemDecoration());
        flashMessage = view.findViewById(com.albelix.lambethcouncil.R.id.flash_message);
        Context context = getContext();
        MFBookingModule module = (MFBookingModule) getModule();
        // The adapter starts empty with no time zone; refreshAdapter later supplies the list to
        // show.
        adapter = new BookingsAdapter(4);
        adapter.items = new ArrayList();
        adapter.timezone = null;
        adapter.context = context;
        adapter.module = module;
        adapter.isCompact = defaultFlag;
        adapter.isFromEventType = isFromEventType;
        if (timezone != null) {
            adapter.timezone = timezone;
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerView.setAdapter(adapter);
        Trainer trainer = Trainer.getFromLocalStore();
        // When a trainer is stored locally, an account request is sent with its username and
        // password, plus the session account id when one exists.
        if (trainer != null) {
            String username = trainer.getUsername();
            String password = trainer.getPassword();
            OneShotHandler handler = new OneShotHandler(8, this, username);
            AccountApiRequest request = new AccountApiRequest(handler);
            request.entityId = password;
            request.putBodyParam("username", username);
            request.putBodyParam("password", password);
            String accountId = AppSession.getAccountId();
            if (accountId != null) {
                request.putBodyParam("accountId", accountId);
            }
            request.execute();
        }
        // AsyncTask.execute runs this off the main thread on AsyncTask's default executor.
        AsyncTask.execute(new SubscribeRunnable(this, 1));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of another type raises ClassCastException, which is caught and leaves
            // listener null.
            listener = (ScheduleListContainer) context;
        } catch (Exception e) {
            // the host does not have to be a schedule list container
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getInt returns 0 for a missing key, so a page without INDEX loads from now and
        // layoutStyle defaults to 0.
        index = arguments.getInt("INDEX");
        layoutStyle = arguments.getInt("LAYOUT_STYLE");
        eventTypeUrl = arguments.getString("EVENT_TYPE_URL");
        if (arguments.getString("timezone") != null) {
            timezone = arguments.getString("timezone");
        }
        // Items passed as a Parceler-wrapped CLASS_LIST let a non-flat page show its first load
        // from memory, through the search branch of loadSchedules, without a request.
        if (Parcels.unwrap(arguments.getParcelable("CLASS_LIST")) != null) {
            scheduleItems = (ArrayList) Parcels.unwrap(arguments.getParcelable("CLASS_LIST"));
        }
        isFromEventType = arguments.getBoolean("IS_FROM_EVENT_TYPE");
    }
}
