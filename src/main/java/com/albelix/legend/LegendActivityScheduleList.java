/*
 * Shows a module's sessions as a vertical list, either grouped under sticky headers (layout type
 * "LIST") or one day at a time, picked from a horizontal day strip. onCreate styles the views and
 * builds one ScheduleDay column per day, from today up to the filters' untilMidnightInDays limit.
 * It then either shows cached sessions for the selected day or asks loadPage to request a page
 * from the "/sessions" endpoint. State is kept per day index in pageStates: each ViewState holds
 * the pages fetched so far, the last page number, a loading guard and an end-of-data flag.
 * rebuildList flattens the selected day's pages through the available-only and search filters into
 * the list adapter, while loadBasketItems and onActivityResult reset or reload that state.
 */
package com.albelix.legend;

import users.ExternalUser;
import app.listeners.IntRange;
import app.listeners.RecyclerScrollListener;
import app.listeners.ScheduleItemCallbacks;
import app.listeners.ScheduleListCallbacks;
import app.listeners.ScheduleListClickListener;
import app.listeners.ScheduleSearchListener;
import app.listeners.ViewState;
import app.session.AppSession;
import app.legend.ActivityListResult;
import app.legend.ui.MultiTypeListAdapter;
import app.legend.ui.ScheduleAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import app.device.DeviceIdentity;
import com.paginate.Paginate;
import app.auth2.LogoutSession;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.ScheduleDay;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.DateHelper;
import com.albelix.utils.DefaultFlags;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerItemTouchListener;
import com.albelix.views.ListDividerDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComposeHelpers;

public class LegendActivityScheduleList extends LegendScheduleBaseActivity {


    public RecyclerView scheduleRecyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Sent as the "pageSize" request parameter on every page request built by loadPage.
     */
    public final int pageSize = 100;
    /**
     * Null or empty means no text filter; otherwise rebuildList keeps only items whose search
     * index contains this text.
     */
    public String searchQuery = null;
    /**
     * hasEvents is recomputed by rebuildList from the unfiltered count, so the search item stays
     * visible even when a filter hides every row; availableOnly drops items that are not available
     * from the rebuilt list.
     */
    public boolean hasEvents = false, availableOnly = false;
    /** The options menu was built since the list was last emptied. */
    public boolean menuReady = false;
    /** The search field is open. */
    public boolean isSearching = false;
    /** The search text or a filter changed since the list was last built. */
    public boolean filterChanged = false;

    /**
     * Counts calls to loadPage; once it has passed 5, the next call shows the error message
     * instead of sending a request and sets it back to 0.
     */
    public int errorCount = 0;
    /**
     * Used as the starting value of selectedIndex, which is a day-column index rather than a
     * server page number.
     */
    public static final int INITIAL_PAGE = 0;
    public ExtendedFloatingActionButton availableOnlyToggle;

    public SearchView searchView;
    public MultiTypeListAdapter scheduleAdapter;
    /**
     * Sessions matched by start date into the day columns while onCreate builds them.
     */
    public final ArrayList<LegendScheduleItem> scheduleItems = new ArrayList<>();
    /**
     * The same list object is handed to the list adapter by rebuildList, so clearing or refilling
     * it changes what the adapter holds.
     */
    public final ArrayList<LegendScheduleItem> filteredItems = new ArrayList<>();

    /**
     * Receives the UTC-formatted start instant when onCreate builds the day columns.
     */
    public final ArrayList<String> dateLabels = new ArrayList();

    /**
     * One entry per day shown in the day strip; in LIST layout, days with no matched sessions are
     * dropped while the columns are built.
     */
    public final ArrayList<ScheduleDay> dayColumns = new ArrayList<ScheduleDay>();
    /**
     * Receives one header entry on the first day and then each time the month changes while the
     * columns are built.
     */
    public final ArrayList<DeviceIdentity> monthHeaders = new ArrayList<>();

    public ScheduleAdapter monthAdapter;


    public RecyclerView monthView;

    /**
     * Index of the chosen day column; it is also the key into pageStates, so each day keeps its
     * own pages and loading state.
     */
    public int selectedIndex = LegendActivityScheduleList.INITIAL_PAGE;
    /**
     * Per-day state: cache maps a server page number to that page's items, index is the last page
     * number (the next request uses index + 1), enabled blocks new requests while one is in
     * flight, and flag, when set, tells the paging helper there is no more data.
     */
    public final HashMap<Integer,ViewState> pageStates = new HashMap<>();

    public FlashMessage flashMessage;
    /**
     * 1 when the module's layout type is "LIST", 0 otherwise; loadPage and the day-column loop
     * both branch on it.
     */
    public int layoutMode = 0;

    /**
     * Infinite-scroll helper bound to the session list; it is switched off while a full reload
     * runs and switched back on after each request is sent.
     */
    public Paginate pagingHelper;


    /**
     * After the base class handles the user, every day's ViewState is reset in place (pages
     * dropped, index 0, guard cleared), so the following loadPage(nextPageNumber()) requests page
     * 1 for the selected day. Paging is turned off first so the scroll helper cannot fire its own
     * load during the reset.
     */
    @Override
    public final void loadBasketItems(ExternalUser user) {
        super.loadBasketItems(user);

        App.instance.clearPending();

        syncContactGroupBookings();

        Toast toast = Toast.makeText(this,getString(R.string.legend_login_success_in_list),Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();

        invalidateOptionsMenu();
        pagingHelper.setHasMoreDataToLoad(false);
        swipeRefresh.setRefreshing(true);
        flashMessage.hide(true);
        // The ViewState objects are reset rather than removed, so entries created by
        // getOrCreatePageState remain in the map.
        for (Map.Entry<Integer, ViewState> entry : pageStates.entrySet()) {

            ViewState state = entry.getValue();
            if (state != null) {
                state.cache.clear();
                state.index = 0;
                state.flag = false;
                state.enabled = false;
                state.count = 0;
            }
        }

        loadPage(nextPageNumber());
    }


    /**
     * Rebuilds the visible list from the selected day's cached pages. It does nothing when that
     * day has no pages, leaving the current rows on screen.
     */
    public final void rebuildList() {
        ViewState viewState = getPageState(selectedIndex);
        if (viewState.cache.size() == 0)
            return;
        filteredItems.clear();
        availableOnlyToggle.setVisibility(View.VISIBLE);

        // Copying into a TreeMap orders pages by page number, so items appear in the order the
        // pages were requested, whatever order the HashMap holds them in.
        TreeMap<Integer,ArrayList<LegendScheduleItem>> sortedCache =  new TreeMap<Integer, ArrayList<LegendScheduleItem>>(viewState.cache);

        for ( ArrayList<LegendScheduleItem> pageItems : sortedCache.values()) {
            for (LegendScheduleItem item : pageItems) {
                // The module's wait-list setting is passed to isAvailable, so that setting decides
                // what counts as available.
                if (availableOnly && !item.isAvailable(((LegendModule) getModule()).getShowWaitListDetail())) {
                    continue;
                }
                // Example: a query of "a.b" becomes (?i:.*\Qa.b\E.*), which matches "Yoga.Basic"
                // but not "aXb", because Pattern.quote stops the dot from acting as a wildcard.
                if (this.searchQuery != null && this.searchQuery.length() > 0) {
                    // the query is matched literally, case-insensitive, anywhere in the search index
                    String regexh = ComposeHelpers.concatStrings("(?i:.*", Pattern.quote(this.searchQuery), ".*)" );

                    if (!item.getSearchIndex().matches(regexh)) {
                        continue;
                    }
                }
                filteredItems.add(item);
            }
        }

        // This counts every cached item before filtering, so a day whose items are all filtered
        // out still has hasEvents true and keeps the search field available.
        if (countItems(selectedIndex) > 0) {
            hasEvents = true;
        } else {
            hasEvents=false;
        }

        // An empty result shows the "empty" flash message with no subtitle or retry text; a
        // non-empty one hides any earlier message.
        if (filteredItems.size() == 0) {
            flashMessage.setTitleText(getString(R.string.mf_list_msgtitle_empty));
            flashMessage.setSubTitleText("");
            flashMessage.clearRetryText();
            flashMessage.show();
        } else {
            flashMessage.hide(true);
        }

        scheduleAdapter.items = filteredItems;
        scheduleAdapter.notifyDataSetChanged();
        scheduleRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns 1 for a day with no state yet; for example, after two pages have been stored (index
     * 2) it returns 3.
     */
    public final int nextPageNumber() {
        ViewState viewState = getPageState(selectedIndex);
        if (viewState != null) {
            return viewState.index + 1;
        } else {
            return 1;
        }
    }


    /**
     * A new state starts with no pages, page index 0, no loading guard and the more-data flag
     * cleared, and is stored under the key so later lookups find it.
     */
    public final ViewState getOrCreatePageState(int key) {
        ViewState state = getPageState(key);

        if (state != null) {
            return state;
        } else {
            state = new ViewState();

            state.count = 0;
            state.flag = false;
            state.index = 0;
            state.enabled = false;
            state.cache = new HashMap<>();
            pageStates.put(key,state);
            return state;
        }
    }


    /**
     * Unlike getOrCreatePageState, this returns null for a day that has never been loaded, so
     * callers must check.
     */
    public final ViewState getPageState(int key) {
        ViewState state = pageStates.get(key);
        if (state != null) return state;
        return null;
    }

    /**
     * Sums the sizes of all cached pages for the day; for example, pages of 100 and 37 items give
     * 137. A day without state gives 0.
     */
    public final int countItems(int key) {
        ViewState state = getPageState(key);

        int sum = 0;
        if (state != null) {
            Collection<ArrayList<LegendScheduleItem>> values = state.cache.values();
            Iterator<ArrayList<LegendScheduleItem>> itr = values.iterator();
            while(itr.hasNext()){
                sum+=itr.next().size();
            }
        }

        return sum;
    }

    /**
     * Sets or clears the guard that loadPage checks, creating the selected day's state if needed;
     * true blocks further requests for that day.
     */
    public final void setLoading(boolean loading) {
        ViewState pageViewState = getOrCreatePageState(selectedIndex);
        pageViewState.enabled = loading;
    }



    /**
     * Shared response handler passed to every request that loadPage sends.
     */
    public final ScheduleItemCallbacks pageLoadListener = new ScheduleItemCallbacks(this);


    /**
     * A day of the day strip was tapped (the strip's RecyclerItemTouchListener hands the tapped
     * view and position): that day becomes the selected one and its page is shown, loaded first
     * when nothing is cached for it.
     */
    public static void onDaySelected(View view, int position) {
        LegendActivityScheduleList activity = (LegendActivityScheduleList) view.getContext();
        // Taps outside the column range, or on the day already selected, change nothing. This also
        // avoids reloading a day whose request may still be in flight.
        if (position < 0 || position >= activity.dayColumns.size() || position == activity.selectedIndex) {
            return;
        }
        activity.selectedIndex = position;
        activity.monthAdapter.selectedPosition = position;
        activity.monthAdapter.notifyDataSetChanged();
        ViewState state = activity.getPageState(position);
        // A day already loaded is rebuilt from its cache without a network call; otherwise its
        // next page is requested.
        if (state != null && state.cache.size() > 0) {
            activity.rebuildList();
        } else {
            activity.loadPage(activity.nextPageNumber());
        }
    }

    /**
     * Binds the day strip to dayColumns with the current selection highlighted and sticky month
     * headers. It then shows the selected day, from its cache when present or through a new page
     * request.
     */
    public final void setupMonthView() {

        LinearLayoutManager monthLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        monthView.setLayoutManager(monthLayoutManager);

        //pass in arraylist for column data
        ScheduleAdapter adapter = new ScheduleAdapter(0);
        adapter.items = dayColumns;
        adapter.selectedPosition = selectedIndex;
        adapter.host = this;
        this.monthAdapter = adapter;
        monthView.setAdapter(monthAdapter);


        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(monthAdapter);
        monthView.addItemDecoration(decoration);

        ViewState viewState = getPageState(selectedIndex);
        if (viewState != null && viewState.cache.size() > 0) {
            rebuildList();
        } else {
            loadPage(nextPageNumber());
        }
    }

    /**
     * For request codes 23 and 32 the basket count is refreshed; when the shared needsRefresh flag
     * is set, the guard is cleared and the selected day's last loaded page number is requested
     * again, with paging off and the spinner shown during the reload.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 23 || requestCode == 32 ) {

            refreshBasketCount();

            if (DefaultFlags.DEFAULT.needsRefresh) {
                swipeRefresh.setRefreshing(true);
                pagingHelper.setHasMoreDataToLoad(false);

                ViewState pageViewState = getPageState(selectedIndex);
                // Clearing the guard first is needed because loadPage returns at once while
                // enabled is true.
                setLoading(false);
                loadPage(pageViewState.index);
            }
        }
    }



    /**
     * eventType is set before super.onCreate so the base activity sees the module-open event while
     * it initialises.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_schedule_list_activity);

        setTitle(getModule().getName());
        ActivityUtils.applyWindowStyle(this, true);

        setupToolbar();

        // Contact group bookings are synced here only when the app has nothing pending, since
        // loadBasketItems also syncs after clearing the pending list.
        if (App.instance.pendingList.isEmpty())
            syncContactGroupBookings();


        scheduleRecyclerView = findViewById(R.id.recycler_view);
        scheduleRecyclerView.addItemDecoration(new ListDividerDecoration());
        scheduleRecyclerView.setHasFixedSize(true);

        availableOnlyToggle = findViewById(R.id.floating_action_button_toggle);

        availableOnlyToggle.setText(R.string.mf_Show_available_only);
        availableOnlyToggle.setTextColor(AppCapabilities.getInstance().getTextColor());
        int defaultColor = AppCapabilities.getInstance().getPrimaryColor();
        int textColor = AppCapabilities.getInstance().getTextColor();

        // A single empty state set matches every view state, so the toggle's background and icon
        // keep one colour whether pressed, focused or disabled.
        int[][] states = new int[][] { new int[0] };
        int[] colors = new int[] { defaultColor };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        availableOnlyToggle.setBackgroundTintList(colorStateList);

        int[] iconColors = new int[] { textColor };
        ColorStateList iconColorStateList = new ColorStateList(states, iconColors);
        availableOnlyToggle.setIconTint(iconColorStateList);
        availableOnlyToggle.setOnClickListener(new ScheduleListClickListener(this,0));

        monthView = findViewById(R.id.monthScrollView);
        monthView.setVisibility(View.GONE);
        monthView.setBackgroundColor(AppCapabilities.getInstance().getPrimaryColor());

        monthView.addOnItemTouchListener(new RecyclerItemTouchListener(LegendActivityScheduleList.this, new LogoutSession(1)));
        monthView.addOnScrollListener(new RecyclerScrollListener(this,0));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        scheduleRecyclerView.setLayoutManager(linearLayoutManager);

        scheduleAdapter = new MultiTypeListAdapter(0);
        scheduleAdapter.items = new ArrayList<>();
        scheduleAdapter.showWaitListDetail = Boolean.TRUE;
        scheduleAdapter.host = this;

        if((LegendModule)getModule() != null) {
            scheduleAdapter.showWaitListDetail = ((LegendModule) getModule()).getShowWaitListDetail();
        }


        scheduleRecyclerView.setAdapter(scheduleAdapter);

        //CHECK WHICH TYPE OF PORTAL FOR THIS MODULE
        LegendModule mod = (LegendModule)getModule();
        if(mod != null) {
            // In LIST layout the day strip stays hidden and sticky headers are added to the
            // session list itself; any other layout type shows the strip.
            if (mod.getLayoutType().equals("LIST")) {
                //HIDE MONTH VIEW
                monthView.setVisibility(View.GONE);
                layoutMode = 1;

                StickyRecyclerHeadersDecoration school = new StickyRecyclerHeadersDecoration(scheduleAdapter);
                scheduleRecyclerView.addItemDecoration(school);
            } else {
                monthView.setVisibility(View.VISIBLE);
                layoutMode = 0;
            }
        }

        swipeRefresh = findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new ScheduleListCallbacks(this));
        setupSwipeRefresh(swipeRefresh);

        flashMessage = findViewById(R.id.flash_message);
        scheduleRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, new ScheduleItemCallbacks(this)));


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SchedulePaginateCallbacks paginateCallbacks = new SchedulePaginateCallbacks(this);

        // A paging helper from an earlier call is unbound first (its scroll listener, data
        // observer and loading-footer wrapper go), so the new one is not stacked on an old one.
        if (this.pagingHelper != null) {
            this.pagingHelper.unbind();
        }

        // Creating the selected day's state here ensures that rebuildList and nextPageNumber find
        // a non-null state later in onCreate. Its flag decides whether the paging helper starts
        // out allowing more loads.
        boolean emptyData = getOrCreatePageState(selectedIndex).flag;
        pagingHelper = Paginate.with(scheduleRecyclerView, paginateCallbacks)
                .addLoadingListItem(true)
                .build();
        pagingHelper.setHasMoreDataToLoad(!emptyData);


        final ArrayList<LegendScheduleItem> temp = scheduleItems;
        final ArrayList<ScheduleDay> tempCol = dayColumns;
        tempCol.clear();
        final ArrayList<DeviceIdentity> lstHeader = monthHeaders;
        lstHeader.clear();
        final LegendModule mModule = (LegendModule)getModule();

        // Without filters, no day columns are built and no initial load is made here.
        if (mModule.getFilters() != null) {
            try {
                JSONObject filters = new JSONObject(mModule.getFilters());
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String startText = utcFormat.format(new Date());


                // The end is today plus untilMidnightInDays days, moved to 23:59:59.000 in the
                // device's default zone; a missing or non-positive value leaves it at the end of
                // today.
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(new Date());

                try {
                    if (filters.getInt("untilMidnightInDays") > 0) {
                        endCalendar.add(Calendar.DATE,filters.getInt("untilMidnightInDays"));
                    }
                } catch (JSONException je){}


                endCalendar.set(Calendar.MILLISECOND, 0);
                endCalendar.set(Calendar.SECOND,59);
                endCalendar.set(Calendar.MINUTE, 59);
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                String endText = utcFormat.format(endCalendar.getTime());

                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                //GET MONTH and DAY SEPARATELY
                SimpleDateFormat  dayFormat = new SimpleDateFormat("dd");
                SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");
                SimpleDateFormat dateKeyFormat = new SimpleDateFormat("dd-MM-yy");
                dateKeyFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                try {

                    // Parsing the formatted strings back drops the milliseconds, so both instants
                    // are whole seconds.
                    Date startplusOne = utcFormat.parse(startText);
                    Date endplusOne = utcFormat.parse(endText);
                    long diff =           endplusOne.getTime()-startplusOne.getTime();
                    // DAYS.convert truncates, so a span of 6 days plus some hours gives 6 and the
                    // loop below builds 7 columns (today and 6 more); with no extra days the span
                    // is under a day, giving 0 and one column.
                    long diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    String.valueOf(diffInDays);


                    String loopingDate = dateKeyFormat.format(startplusOne);

                    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
                    monthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                    Calendar dayCalendar = Calendar.getInstance();
                    Date goodDate = startplusOne;

                    dayCalendar.setTime(goodDate);
                    String aa =  utcFormat.format(startplusOne);
                    dateLabels.add(aa);
                    String currentMonth ="";

                    for (int i=0;i<diffInDays+1;i++) {

                        ScheduleDay tempDate = new ScheduleDay();

                        ArrayList<LegendScheduleItem> columnData = new ArrayList<>();
                        tempDate.sessions = columnData;
                        tempDate.dayName = weekdayFormat.format(goodDate);
                        tempDate.dayNumber = dayFormat.format(goodDate);
                        tempDate.monthName = monthFormat.format(goodDate);
                        tempDate.date = goodDate;

                        tempCol.add(tempDate);

                        //LOOP ALL ITEMS AND FIND SESSION WITH SAME DATE
                        for (int m=0;m<temp.size();m++) {
                            // Sessions are matched by their "dd-MM-yy" UTC start date against the
                            // current column's date, so each session joins the column with the
                            // same calendar date in UTC.
                            String tempSessionDate = dateKeyFormat.format(temp.get(m).getStartTime());
                            if (tempSessionDate.equals(loopingDate)) {
                                   tempDate.sessions.add(temp.get(m));
                            }
                        }

                        // In LIST layout, a day with no matched sessions has its column removed
                        // again, so only days with sessions remain.
                        if (layoutMode == 1 ) {
                            if (tempDate.sessions.size() == 0) {
                                tempCol.remove(tempCol.size() - 1);
                            }
                        }


                        // The next date is computed before the month check, so the month compared
                        // below is that of the following day rather than the one just added.
                        dayCalendar.add(Calendar.DAY_OF_YEAR, 1);
                        goodDate =  dayCalendar.getTime();
                        loopingDate = dateKeyFormat.format(goodDate);

                        String tmp = monthFormat.format(goodDate);
                        // On the first pass currentMonth is still empty, so a header is always
                        // added once; after that, one is added only when the month name changes.
                        if (( currentMonth == "")  || (! currentMonth.equals(tmp))) {
                            // Add monthheader
                            lstHeader.add(new DeviceIdentity(10));
                            currentMonth = tmp;
                        }

                    }


                    // setupMonthView already shows or loads the selected day. The extra
                    // rebuildList only redraws when that day already has cached pages.
                    setupMonthView();
                    rebuildList();
                } catch (ParseException je) {
                    je.printStackTrace();
                }

            } catch (JSONException je) {
                // Filters that are not valid JSON show the generic error message, and no day
                // columns or first load are made.
                je.printStackTrace();
                flashMessage.setTitleText(getString(R.string.legend_class_list_unknown_error_title));
                flashMessage.setSubTitleText(getString(R.string.legend_class_list_unknown_error_message));
                flashMessage.clearRetryText();
                flashMessage.show();
            }
        }


    }



    /**
     * Query listener attached to the search field when the menu is built.
     */
    public final ScheduleSearchListener searchListener = new ScheduleSearchListener(this);

    /**
     * Inflates the menu and styles the search field in the app's text and primary colours. It
     * attaches click and close listeners and sets menuReady once the base menu has been added.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {


        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.legend_login_menu, menu);


        searchView = (SearchView) menu.findItem(R.id.search).getActionView();


        LinearLayout searchBar = (LinearLayout) searchView.findViewById(R.id.search_bar);
        searchBar.setLayoutTransition(new LayoutTransition());

        if (searchView != null) {
            searchView.setOnQueryTextListener(searchListener);
            menu.findItem(R.id.search).setVisible(true);
        }

        int textColor = AppCapabilities.getInstance().getTextColor();
        SearchView.SearchAutoComplete editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(textColor);
        searchView.setQueryHint("Search Here");
        editText.setHintTextColor(textColor);

        searchView.setBackgroundColor(AppCapabilities.getInstance().getPrimaryColor());
        ImageView searchIcon = searchView.findViewById(R.id.search_button);
        searchIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        ImageView theButton = searchView.findViewById(R.id.search_close_btn);
        theButton.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        searchView.setOnSearchClickListener(new ScheduleListClickListener(this,1));
        searchView.setOnCloseListener(new ScheduleListCallbacks(this));


        super.onCreateOptionsMenu(menu);
        menuReady = true;

        return true;
    }



    /**
     * Runs on each menu invalidation, such as the one in loadBasketItems; the search item is shown
     * only while the selected day has cached items.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.search);
        if (hasEvents) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        updateMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }


    /**
     * Login opens the login screen and home closes the activity; every item is still passed on to
     * the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.login:
                openLogin();
                break;
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }




    /**
     * Requests one page of sessions for the selected day; the response goes to pageLoadListener.
     * Nothing is sent while that day's guard is set.
     */
    public final void loadPage(int page) {

         ViewState state = getOrCreatePageState(selectedIndex);
        if (state.enabled) {
            return;
        }

        // The counter rises on every call that gets past the guard. Starting from 0, six calls
        // send requests, and the seventh shows the error and sends nothing.
        if(this.errorCount > 5) {
            flashMessage.setTitleText(getString(R.string.legend_class_list_unknown_error_title));
            flashMessage.setSubTitleText(getString(R.string.legend_class_list_unknown_error_message));
            flashMessage.clearRetryText();
            flashMessage.show();
            errorCount = 0;
            return;
        } else {
            this.errorCount++;
        }

        // build activity request
        final LegendModule legend = (LegendModule)getModule();

        int offset = 0;
        int days = 0;

        String token =  AppSession.getInstance().getBaseUrl();
        ScheduleItemCallbacks response = pageLoadListener;

        ActivityListResult request = new ActivityListResult(null,response);
        request.parameters = new ArrayList<>();
        request.attempts = 0;

        request.url = androidx.compose.runtime.AppHelpers.concat(token, "/sessions");
        request.body = null;
        request.method = 1;
        request.requestId = 8003;
        // The tag records the day index in max and the requested page number in min, so the
        // response carries which day and page it was made for.
        int a = selectedIndex;
        IntRange pageRange = new IntRange();
        pageRange.max = a;
        pageRange.min = page;
        request.tag = pageRange;

        // Every key in the module's filters is sent as a parameter with its stored value. The date
        // range and paging parameters are added only when filters exist.
        if (legend.getFilters() != null) {
            try {
                JSONObject json = new JSONObject(legend.getFilters());
                Iterator<String> e = json.keys();
                while (e.hasNext()) {
                    String par = e.next();
                    try {
                        request.addParameter(json.get(par), par);
                    } catch (JSONException logme) {
                        logme.printStackTrace();
                    }
                }
                // In LIST layout the range runs from today to untilMidnightInDays ahead; in
                // day-strip layout both ends use the selected index. For example, day 2 gives
                // dateFrom offset 2 and a dateEnd two days ahead, which is a single day.
                offset = (layoutMode == 1) ? 0 : this.selectedIndex;
                try {
                    // A missing untilMidnightInDays leaves days at 0, so in LIST layout dateEnd
                    // falls back to today's London date.
                    days = (layoutMode == 1) ? json.getInt("untilMidnightInDays"): this.selectedIndex;
                } catch (JSONException ne){}

                request.addStringParameter("dateFrom", DateHelper.londonDateForOffset(offset));
                DateTimeZone zone = DateTimeZone.forID("Europe/London");
                DateTime time = new DateTime(zone);

                if (days != 0){
                    time = time.plusDays(days);
                }

                // The end is moved to the last millisecond of its London day, but only the date
                // part (yyyy-MM-dd) is sent as dateEnd.
                DateTime goodDate = time.millisOfDay().withMaximumValue();
                request.addStringParameter("dateEnd", org.joda.time.format.ISODateTimeFormat.date().print(goodDate));

                request.addIntParameter(pageSize, "pageSize");
                request.addIntParameter(page, "pageNo");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        request.providerId = getModule().getProviderIdAsString();

        // The guard is set before execute, so further calls for this day return early until
        // something clears it.
        setLoading(true);
        request.execute();

        // Paging is switched back on after the request is sent, ending the pause set by a full
        // reload.
        if (pagingHelper != null) {
            pagingHelper.setHasMoreDataToLoad(true);
        }

    }



}
