/*
 * Sets up the class schedule in onCreate. It reads the module's name, timezone and program id and
 * two intent extras, and fills days with one MFScheduleItem per day starting now in the module's
 * zone. It then binds days to a horizontal day strip and puts a CoursesPagerAdapter on the pager.
 * refreshList and onResume both reload the member through fetchCartCount.
 */
package com.albelix.mfClass;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.legend.ui.ScheduleAdapter;
import app.listeners.PageChangeAdapter;

import com.albelix.courses.CoursesPagerAdapter;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.FilterGroup;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The MF class schedule: a strip of days and a pager with one schedule list page a day (or a
 * single page for the list layout, layoutType 2).
 */
public class MFActivityScheduleList extends MFScheduleBaseActivity implements ScheduleListContainer {
    public static final int DEFAULT_STATE = 0;

    /**
     * The day strip's adapter holds this same list object, so buildDays clearing and refilling it
     * changes what the strip shows.
     */
    public final ArrayList<MFScheduleItem> days = new ArrayList<>();
    /**
     * Emptied by refreshList before the pager adapter is told its data changed.
     */
    public final HashMap<Integer, ArrayList> cache = new HashMap<>();
    public ArrayList<FilterGroup> pendingItems = new ArrayList<>();
    public ArrayList serviceFilters = new ArrayList<>();
    public ScheduleAdapter dayAdapter;
    public RecyclerView monthScrollView;
    public TextView monthNameScrollView;
    public ViewPager viewPager;
    public ViewPager schedulerListViewPager;
    public CoursesPagerAdapter pagerAdapter;
    public String query = "";
    public String timezone;
    public String eventTypeUrl;
    public Boolean isFromEventTypeDetail = Boolean.FALSE;
    public int selectedIndex = 0;
    public int lastSelectedIndex = 0;
    /**
     * onCreate hides the day strip only when this is 2.
     */
    public int layoutType = 1;
    public int layoutStyle = 1;
    public boolean isLoading;
    public boolean dataLoaded;
    public boolean showLogin;
    public boolean searchRequested;
    public Boolean showUiFilter = Boolean.FALSE;
    public Boolean usesSingleFragment = Boolean.FALSE;
    public boolean isFilterEnabled;
    public boolean isSearching;
    public boolean isServiceFilterOn;
    public boolean isShowUIFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_activity_schedule_list);
        setupToolbar();
        MFBookingModule module = (MFBookingModule) getModule();
        if (module != null) {
            setTitle(module.getName());
            timezone = module.timezone;
            programId = module.programId;
        }
        // Without the extras, eventTypeUrl is null and isFromEventTypeDetail is false.
        eventTypeUrl = getIntent().getStringExtra("eventTypeUrl");
        isFromEventTypeDetail = getIntent().getBooleanExtra("isFromEventTypeDetail", false);
        // This runs even when module is null: module.getFilters() then throws
        // NullPointerException, which buildDays catches, so the strip shows seven days.
        buildDays(module);
        monthNameScrollView = findViewById(R.id.month_name);
        monthScrollView = findViewById(R.id.monthScrollView);
        monthScrollView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dayAdapter = new ScheduleAdapter(3);
        dayAdapter.items = days;
        dayAdapter.host = this;
        monthScrollView.setAdapter(dayAdapter);
        viewPager = findViewById(R.id.view_pager_schedule_list);
        schedulerListViewPager = viewPager;
        pagerAdapter = new CoursesPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeAdapter(this, 2));
        if (layoutType == 2) {
            monthScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * One day cell from today for each day the module shows (untilMidnightInDays of its filters,
     * seven when it gives none).
     */
    private void buildDays(MFBookingModule module) {
        int count = 7;
        try {
            // When getInt throws, the assignment is skipped, so count stays 7 for null filters,
            // non-JSON text or a missing key. Math.max turns 0 or a negative value into one day:
            // 14 gives 14 days, 0 gives 1.
            count = Math.max(1, new JSONObject(module.getFilters()).getInt("untilMidnightInDays"));
        } catch (JSONException | NullPointerException ignored) {
        }
        // A null timezone falls back to the device zone, and an id that TimeZone does not
        // recognise gives GMT.
        TimeZone zone = timezone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone);
        Calendar calendar = Calendar.getInstance(zone);
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
        SimpleDateFormat dayNumber = new SimpleDateFormat("d", Locale.getDefault());
        SimpleDateFormat monthName = new SimpleDateFormat("MMMM", Locale.getDefault());
        // The formatters must use the calendar's zone, or near midnight a day could be named after
        // the device's date instead of the module's.
        for (SimpleDateFormat format : new SimpleDateFormat[]{dayName, dayNumber, monthName}) {
            format.setTimeZone(zone);
        }
        // Cleared first, so a second call replaces the days instead of appending to them.
        days.clear();
        for (int i = 0; i < count; i++) {
            // The first day is the current instant, not midnight. Adding one DATE keeps the time
            // of day and rolls over months, so 31 January is followed by 1 February, named
            // February.
            Date date = calendar.getTime();
            MFScheduleItem day = new MFScheduleItem();
            day.date = date;
            day.dayName = dayName.format(date);
            day.dayNumber = dayNumber.format(date);
            day.monthName = monthName.format(date);
            days.add(day);
            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * Reloads every page, for instance after a booking changed.
     */
    public final void refreshList() {
        // Cleared before notifyDataSetChanged, so no entry from before the refresh remains when
        // the pages redraw.
        cache.clear();
        isLoading = true;
        // pagerAdapter is null until onCreate sets it, so an earlier call only clears the cache
        // and reloads the member.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        fetchCartCount();
    }

    /**
     * The cart badge counts the member's cart items, loaded with their member details.
     */
    public final void fetchCartCount() {
        loadMember();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchCartCount();
    }
}
