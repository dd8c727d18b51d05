/*
 * Shows a horizontal strip of bookable days for one schedule item, with pages of time slots below
 * it, and fetches each day's slots one request at a time. onCreate builds dayItems from the
 * module's untilMidnightInDays filter, binds the strip adapter and the slot pager, and then calls
 * loadNextDay. loadNextDay asks loadSlotsForDay for the day after lastLoadedIndex. loadSlotsForDay
 * marks that day as loading and sends a request covering one local day, while the isLoading flag
 * stops loadNextDay from starting another. A sign-in through loadBasketItems, or certain activity
 * results, rebuild the menu and resume day loading.
 */
package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.SlotsRequest;
import app.listeners.CallbackHolder;
import app.listeners.FavouriteActionConsumer;
import app.listeners.PageChangeAdapter;
import app.listeners.RecyclerScrollListener;
import app.listeners.SlotPagerAdapter;
import app.legend.ui.ScheduleAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import app.session.AppSession;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendCartItem;
import com.albelix.legend.modal.LegendActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.Site;
import com.albelix.legend.utils.ViewPagerCustomDuration;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.RecyclerItemTouchListener;
import com.albelix.utils.TouchHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.parceler.Parcels;
import app.repository.ActivityRepository;
import app.auth2.LogoutSession;
import users.ExternalUser;

public class LegendSlotPickerActivity extends LegendScheduleBaseActivity {
    public ViewPagerCustomDuration viewPager;
    public boolean pendingLoad=false;
    /**
     * Index selected in the day strip when it is first shown; onCreate passes it to the strip
     * adapter as its selectedPosition.
     */
    public int initialPosition = 0;
    /**
     * One entry per selectable day, with index 0 being today. The strip adapter is given this same
     * list, so adding or clearing entries here changes what the strip draws.
     */
    public final ArrayList<LegendCartItem> dayItems = new ArrayList<>();
    /**
     * Gets a new entry each time the month changes from one built day to the next while onCreate
     * fills dayItems.
     */
    public final ArrayList<LogoutSession> monthHeaders = new ArrayList<>();

    public RecyclerView dayListView;
    public ScheduleAdapter adapter;
    /** The pages of the days (one list of slots each). */
    public SlotPagerAdapter pagerAdapter;
    /**
     * onCreate adds only today's timestamp, formatted in the device's zone, so this list holds one
     * element after creation.
     */
    public final ArrayList<String> dateKeys = new ArrayList<>();

    /**
     * Day most recently requested through loadSlotsForDay.
     */
    public int selectedIndex = 0;
    /**
     * loadNextDay always requests the day after this index, so the starting value of -1 makes its
     * first request index 0.
     */
    public int lastLoadedIndex = -1;
    /**
     * Set just before a slot request executes; while it is true, loadNextDay starts nothing.
     */
    public boolean isLoading = false;
    public static final int defaultValue = 0;

    @Override
    public final void loadBasketItems(ExternalUser user) {
        super.loadBasketItems(user);
        App.instance.clearPending();
        Toast toast=Toast.makeText(this, getString(R.string.legend_login_success_in_list),Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        invalidateOptionsMenu();

        loadNextDay();
    }


    /**
     * Requests the slots for dayItems[index] as a one-day window; hideLoader is only passed on to
     * the CallbackHolder. An index outside dayItems throws IndexOutOfBoundsException before any
     * request is built.
     */
    public final void loadSlotsForDay(int index, boolean hideLoader) {
        selectedIndex = index;
        LegendCartItem day = dayItems.get(index);
        if (day != null) day.loading = true;

        // Redraws the strip so the loading flag just set on the day becomes visible.
        adapter.notifyDataSetChanged();

        SlotsRequest request = new SlotsRequest(AppSession.getInstance().getEndpoint(), new CallbackHolder(this, hideLoader));

        try {
            JSONArray _locationIds = new JSONArray();
            // Filters by the current item's site and, when it has one, by its activity; with no
            // activity the activityIds array is sent empty.
            _locationIds.put(currentItem.getSite().getId());
            request.putArray("locationIds", _locationIds);

            JSONArray _activityIds = new JSONArray();
            if (currentItem.getActivity() != null) {
                _activityIds.put(currentItem.getActivity().getIdentifier());
            }
            request.putArray("activityIds", _activityIds);

            // Every timestamp in this request is written in UTC with a numeric offset.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date referenceDate = new Date(); // Today's actual date

            Calendar calendarFrom = Calendar.getInstance();
            calendarFrom.setTime(referenceDate);
            // Midnight is computed in the device's zone and dateFormat writes it in UTC.
            // For example, index 2 on a UTC+1 device gives local 00:00 two days ahead, which is
            // sent as 23:00 UTC of the previous day.
            calendarFrom.add(Calendar.DATE, index);
            calendarFrom.set(Calendar.MINUTE, 0);
            calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
            calendarFrom.set(Calendar.SECOND, 0);
            // The calendar stays in the device's zone, so both ends of the window are in local
            // hours.
            request.putString("dateFrom", dateFormat.format(calendarFrom.getTime()));

            // If this is today, override dateFrom to current time
            if (index == 0) {
                // For today the window starts now rather than at midnight, so slots that have
                // already passed are not requested. For example, at 14:30 local time the window
                // runs from 14:30 to 23:59:59 local.
                request.putString("dateFrom", dateFormat.format(new Date())); // Now
            }


            // Asks for up to 100 slots in the first page only; no further pages are requested
            // here.
            request.putInt(100, "pageSize");
            request.putInt(1, "pageNo");

            // End of the same day
            calendarFrom.set(Calendar.MINUTE, 59);
            // calendarFrom still holds local midnight of the chosen day, because the override for
            // index 0 did not change it. These calls move it to 23:59:59 local on that same day.
            calendarFrom.set(Calendar.HOUR_OF_DAY, 23);
            calendarFrom.set(Calendar.SECOND, 59);
            request.putString("dateEnd", dateFormat.format(calendarFrom.getTime()));
        } catch (Exception e) {
            // A failure while building the body is only printed; the request below is still
            // executed with whatever fields were set.
            e.printStackTrace();
        }

        // Marked before execute so that a loadNextDay call made in the meantime does nothing.
        isLoading = true;
        request.execute();
    }

    /**
     * Loads the day after lastLoadedIndex, unless a request is running or the limit is passed. The
     * filter is reduced by 2 when it is above 1, which matches the day count built in onCreate. A
     * filter of 7 gives allowedDays 5: lastLoadedIndex up to 5 passes the check, so indexes up to
     * 6 are requested, and onCreate built 7 entries, 0 to 6. In every case the highest index
     * requested is allowedDays + 1.
     */
    public final void loadNextDay() {

        int allowedDays = 0;

        try {
            JSONObject filterObj = new JSONObject(((LegendModule) getModule()).getFilters());
            // A missing or non-numeric untilMidnightInDays, or filters that do not parse as JSON,
            // fall back to 0 in the catch below.
            allowedDays = filterObj.getInt("untilMidnightInDays");
            if (allowedDays > 1) allowedDays -= 2;
        } catch (JSONException e) {
            e.printStackTrace();
            allowedDays = 0;
        }

        if (!this.isLoading && this.lastLoadedIndex <= allowedDays) {
            int nextIndex = this.lastLoadedIndex + 1;
            // Stops requests past the end of dayItems, for example when onCreate built fewer
            // entries than the limit allows.
            if (dayItems.size() > nextIndex) {
                loadSlotsForDay(nextIndex, false);
            }
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 23  && resultCode  ==  24) || resultCode == 5){
            invalidateOptionsMenu();
        loadNextDay();
        }


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_slot_picker_activity);

        // --- Initialize schedule item from intent or view ---
        currentItem = (LegendScheduleItem) Parcels.unwrap(getIntent().getParcelableExtra("LegendScheduleItem.PARCEL_KEY"));

        if (currentItem != null) {
            setTitle(currentItem.getTitle());
        } else {
            // When no item was parcelled, a minimal one is built from the article and location ids
            // in the intent and typed as an activity. Both ids are null if those extras are
            // absent.
            String articleId = this.getIntent().getStringExtra("detail_view_article_id");
            String locationId = this.getIntent().getStringExtra("locationId");

            currentItem = new LegendScheduleItem();
            currentItem.setActivity(new LegendActivity());
            currentItem.getActivity().setIdentifier(articleId);

            currentItem.setBookableItemType(LegendActivityScheduleDetails.ScheduleAction.ACTIVITY);
            currentItem.setSite(new Site());
            currentItem.getSite().setId(locationId);

            setTitle(getModule().getName());
        }

        ActivityUtils.setupActivity(this, true);
        setupToolbar();

        // Set subtitle if available
        if (currentItem != null && currentItem.getSite() != null) {
            getSupportActionBar().setSubtitle(currentItem.getSite().getName());
        }

        // --- Setup ViewPager ---
        viewPager = findViewById(R.id.view_pager_schedule_list);

        // Doubles the page scroll duration of the custom ViewPager.
        viewPager.setScrollDurationFactor(2);


        dayListView =findViewById(R.id.monthScrollView);
        dayListView.setVisibility(View.VISIBLE);

        dayListView.addOnItemTouchListener(new RecyclerItemTouchListener(this, new TouchHelper(2)));
        dayListView.addOnScrollListener(new RecyclerScrollListener(this, 1));

        FlashMessage message = findViewById(R.id.flash_message);

        // Same day limit as in loadNextDay. If the two computations differ, loadNextDay will stop
        // before the last built day or aim at indexes past it.
        int allowedDays = 0;
        try {
            JSONObject jsonObject = new JSONObject(((LegendModule) getModule()).getFilters());
            allowedDays = jsonObject.getInt("untilMidnightInDays");
            if (allowedDays > 1) allowedDays -= 2;
        } catch (JSONException e) {
            e.printStackTrace();
            allowedDays = 0;
        }

        // --- Build the list of selectable days ---
        dayItems.clear();
        monthHeaders.clear();

        // utcFmt and dateFmt below are set to this device default zone, not to UTC.
        TimeZone timeZone = TimeZone.getDefault();
        Date today = new Date();
        Date futureDate = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(futureDate);
        // futureDate is now plus allowedDays, so the difference computed below is allowedDays
        // whole days, give or take a daylight-saving hour.
        calendar.add(Calendar.DATE, allowedDays); // limit visible days
        futureDate = calendar.getTime();

        DateFormat utcFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        utcFmt.setTimeZone(timeZone);
        DateFormat dayFmt = new SimpleDateFormat("dd");
        DateFormat dayNameFmt = new SimpleDateFormat("E");
        DateFormat dateFmt = new SimpleDateFormat("dd-MM-yy");
        dateFmt.setTimeZone(timeZone);
        DateFormat isoFmt = new SimpleDateFormat("yyyy-MM-dd");

        try {
            long diff = futureDate.getTime() - today.getTime();
            // This conversion rounds to whole days, so a daylight-saving shift in the span does
            // not lose a day. days works out to allowedDays, and the loop below builds days + 2
            // entries.
            long days = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
            String.valueOf(days);
            dateFmt.format(today);
            DateFormat monthFmt = new SimpleDateFormat("MMM");
            monthFmt.setTimeZone(timeZone);
            calendar.setTime(today);

            String lastMonth = "";
            // Only today's key is added here, not one per day.
            dateKeys.add(utcFmt.format(today));


            // Each entry starts unloaded and unselected with an empty slot map. Its index equals
            // its position in dayItems, and its date is that day at the current time of day.
            for (int i = 0; i < days + 2; i++) {
                LegendCartItem legendCartItem = new LegendCartItem();
                legendCartItem.loading = false;
                legendCartItem.selected = false;
                legendCartItem.loaded = false;
                legendCartItem.data = null;
                legendCartItem.slotMap = new HashMap<>();

                legendCartItem.dayName = dayNameFmt.format(today);
                legendCartItem.dayOfMonth = dayFmt.format(today);
                legendCartItem.month = monthFmt.format(today);
                legendCartItem.date = today;
                isoFmt.format(today);
                legendCartItem.index = i;

                dayItems.add(legendCartItem);

                // The calendar is advanced before the month check, so a header is added when the
                // next day's month differs from the last one seen. The first pass always adds one
                // because lastMonth starts empty.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                today = calendar.getTime();
                String currentMonth = monthFmt.format(today);

                if (lastMonth == "" || !lastMonth.equals(currentMonth)) {
                    monthHeaders.add(new LogoutSession(9));
                    lastMonth = currentMonth;
                }
            }
        } catch (Exception e) {
            // A failure here leaves dayItems with whatever entries were added before the
            // exception.
            e.printStackTrace();
        }

        // Setup layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dayListView.setLayoutManager(layoutManager);

// Initialize adapter
        adapter = new ScheduleAdapter( 1);
        adapter.items = this.dayItems;
        adapter.selectedPosition = this.initialPosition;
        adapter.host = this;
        dayListView.setAdapter(adapter);


// Sticky header decoration
        StickyRecyclerHeadersDecoration stickyHeaderDecoration = new StickyRecyclerHeadersDecoration(adapter);

        dayListView.addItemDecoration(stickyHeaderDecoration);

        // --- Setup ViewPager ---
    FragmentManager fm = getSupportFragmentManager();

    // This local variable shadows the field of the same name. The field keeps the day-strip
    // adapter, while pagerAdapter holds the slot pager.
    SlotPagerAdapter adapter = new SlotPagerAdapter(this,fm);
    viewPager.setAdapter(adapter);
    pagerAdapter = adapter;
    // Removes earlier listeners so that only this page-change handler reacts to swipes.
    viewPager.clearOnPageChangeListeners();
    viewPager.addOnPageChangeListener(new PageChangeAdapter(this, defaultValue));
    // Starts the first slot request, for index 0.
    loadNextDay();


    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.legend_slot_picker_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {
            case R.id.menu_fav:

                if (currentItem != null && currentItem.getFavouriteId() != null) {

                    String activityid = currentItem.getFavouriteId();

                    ActivityRepository.getByIdAndTypeAsync(activityid, 1).thenAccept(new FavouriteActionConsumer(2,this, activityid));
                }

                break;

            case R.id.menu_share:
                sendBookingRequest("share", "/legend/createActivityDeepLink");
                break;
        }



        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        if (currentItem != null && currentItem.getFavouriteId() != null) {

            ActivityRepository.getByIdAndTypeAsync(currentItem.getFavouriteId(), 1).thenAccept(new FavouriteActionConsumer(3,this, menu));



        }

        if (menu != null && menu.findItem(R.id.menu_fav) != null && currentItem == null) {
            menu.findItem(R.id.menu_fav).setIcon(2131231391);
        }
        // Tinting runs on every prepare, after the icon may have been replaced.
        tintMenu(menu);
        return true;

    }
}
