/*
 * Shows the GS sessions of one day, chosen from a 14-day strip that starts today, and lets the
 * member search them by title. onCreate builds the strip and the list, then calls fetchSchedule.
 * That call asks for the sessions from local midnight of the chosen day to the next midnight, with
 * ScheduleListCallbacks handling the answer. filterItems copies the matching part of scheduleItems
 * into the list adapter. Swipe-to-refresh and any returning activity result go through
 * reloadSchedule, which empties dayCache before fetching again. The static linkedMemberId is sent
 * with each fetch while it is set.
 */
package com.albelix.welveTra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.legend.ui.MultiTypeListAdapter;
import app.legend.ui.ScheduleAdapter;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSSessionsRequest;
import app.welvetra.schedule.HostActivity;
import app.welvetra.schedule.ScheduleListCallbacks;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.welveTra.modal.BookingItem;
import com.albelix.welveTra.modal.GSScheduleItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The GS sessions of a day, chosen on a strip of days; they can be searched by name, and booked
 * for the member or one of their linked members.
 */
public class GSActivityScheduleList extends HostActivity {
    /**
     * The linked member the schedule is being booked for (null for the member themself); shared
     * with the details screen.
     */
    public static String linkedMemberId;
    public static boolean headerShown;

    public ArrayList scheduleItems = new ArrayList();
    /**
     * Emptied by reloadSchedule, so a reload never reuses sessions kept for a day.
     */
    public final HashMap<Integer, ArrayList> dayCache = new HashMap<>();
    public final ArrayList<GSScheduleItem> days = new ArrayList<>();
    /**
     * Days after today for fetchSchedule; 0 is today.
     */
    public int dayOffset = 0;
    public int layoutType = 0;
    public GSGlobalInfo globalInfo = new GSGlobalInfo();
    public BookingItem linkedMemberForBooking;
    public String searchQuery;
    public boolean searchEnabled;
    /**
     * filterItems resets this to false after it refreshes the list.
     */
    public boolean pendingRefresh;
    public boolean loginPrompted;
    public FlashMessage flashMessage;
    public RecyclerView recyclerView;
    public MultiTypeListAdapter scheduleAdapter;
    public ScheduleAdapter monthAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_activity_schedule_list);
        setupToolbar();
        if (getModule() != null) {
            setTitle(getModule().getName());
        }
        flashMessage = findViewById(R.id.flash_message);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scheduleAdapter = new MultiTypeListAdapter(4);
        scheduleAdapter.host = this;
        // The rows' waiting-list badge reads "n waiting" with the module's wait-list detail shown.
        scheduleAdapter.extra = getModule() != null && Boolean.TRUE.equals(getModule().getShowWaitListDetail());
        scheduleAdapter.items = new ArrayList();
        recyclerView.setAdapter(scheduleAdapter);
        // List taps go to a fresh ScheduleListCallbacks bound to this activity.
        recyclerView.addOnItemTouchListener(new com.albelix.utils.RecyclerItemTouchListener(this, new ScheduleListCallbacks(this)));
        RecyclerView strip = findViewById(R.id.monthScrollView);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The days must be filled before monthAdapter takes the same list as its items.
        buildDays();
        monthAdapter = new ScheduleAdapter(4);
        monthAdapter.items = days;
        monthAdapter.host = this;
        strip.setAdapter(monthAdapter);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        // A pull-to-refresh drops every cached day through reloadSchedule.
        swipeRefreshLayout.setOnRefreshListener(this::reloadSchedule);
        fetchSchedule();
    }

    /**
     * Fills 14 entries from today onward, one day apart, each holding the date, the short weekday
     * name, the day of the month and the full month name in the device locale.
     */
    private void buildDays() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
        SimpleDateFormat dayNumber = new SimpleDateFormat("d", Locale.getDefault());
        SimpleDateFormat monthName = new SimpleDateFormat("MMMM", Locale.getDefault());
        for (int i = 0; i < 14; i++) {
            Date date = calendar.getTime();
            GSScheduleItem day = new GSScheduleItem();
            day.date = date;
            day.dayName = dayName.format(date);
            day.dayNumber = dayNumber.format(date);
            day.monthName = monthName.format(date);
            days.add(day);
            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * Loads the sessions of the chosen day.
     */
    public final void fetchSchedule() {
        showProgress();
        GSSessionsRequest request = new GSSessionsRequest(new ScheduleListCallbacks(this));
        request.providerId = getModule().getProviderIdAsString();
        // Starts from today plus dayOffset, then clears hour, minute and second to give local
        // midnight.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, dayOffset);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        // The local midnight is written in UTC. In a zone one hour ahead of UTC, it reads
        // 23:00:00+0000 on the day before.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        request.putStringParam("from", format.format(from.getTime()));
        // "to" is exactly one day after "from", so a single day's sessions are asked for.
        from.add(Calendar.DATE, 1);
        request.putStringParam("to", format.format(from.getTime()));
        if (linkedMemberId != null) {
            request.putStringParam("linkedMemberId", linkedMemberId);
        }
        request.execute();
    }

    public final void reloadSchedule() {
        dayCache.clear();
        fetchSchedule();
    }

    /**
     * Shows the sessions whose title contains the search text, ignoring case.
     */
    public final void filterItems() {
        // With no search text every session is shown. With search text, sessions with no title are
        // left out. The text and the titles are both lowercased in the default locale before the
        // contains test.
        ArrayList shown = new ArrayList();
        for (Object item : scheduleItems) {
            GSScheduleItem session = (GSScheduleItem) item;
            if (searchQuery == null || (session.getTitle() != null
                    && session.getTitle().toLowerCase(Locale.getDefault()).contains(searchQuery.toLowerCase(Locale.getDefault())))) {
                shown.add(session);
            }
        }
        scheduleAdapter.items = shown;
        scheduleAdapter.notifyDataSetChanged();
        // An empty result hides the list.
        recyclerView.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
        pendingRefresh = false;
    }

    /**
     * Builds the analytics recorder for a GS request. It carries the module, the provider id as
     * externalIdentityProvider, the source info and, when a request is given, its url and response
     * time as "duration".
     */
    public final AnalyticsEventRecorder createRecorder(GSBaseRequest request) {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.module = getModule();
        recorder.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        recorder.putSourceInfo(getSourceInfo());
        if (request != null) {
            recorder.putRequestParam(request.url, "url");
            recorder.putRequestParam(request.responseTime, "duration");
        }
        return recorder;
    }

    /**
     * The booking button reads "Book for" the linked member chosen, if any.
     */
    public final void updateBookingButton() {
        // Asks Android to build the options menu again, so its items are created afresh.
        invalidateOptionsMenu();
    }

    public final void promptLogin() {
        Intent intent = new Intent(this, GSLoginActivity.class);
        addModuleExtras(intent);
        // Request code 31; onActivityResult reloads the schedule for every result.
        startActivityForResult(intent, 31);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever its request or result code, leads to a full reload with
        // the cache emptied.
        reloadSchedule();
    }
}
