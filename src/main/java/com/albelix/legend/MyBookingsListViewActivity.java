/*
 * Lists the signed-in user's bookings in two tabs, upcoming (tab 0) and past (tab 1), each fetched
 * for a time window set by the Legend module's day limits. loadBookings builds and runs the
 * request with MyBookingsCallbacks as the receiver. It uses isLoading to refuse a new request
 * while one is marked running, and it clears the loaded flags to mark the tab's data as stale.
 * updateBookingList and showBookingList then choose the list for the selected tab, which the
 * toggle button can narrow. Empty or signed-out states fall back to a no-data or login message in
 * the shared FlashMessage. loadAttendeeBookings fetches the same windows for one contact, driven
 * by the pendingRequests queue.
 */
package com.albelix.legend;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerItemTouchListener;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.DefaultFlags;
import com.albelix.views.ListItemDecoration;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.legend.modal.LegendAttendee;

import app.actions.ClickDispatcher;
import app.cart.ui.ClickListener;
import app.api.RequestListener;
import app.device.DeviceIdentity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import requests.AttendeeBookingsRequest;
import app.legend.LegendBookingsRequest;
import app.legend.ui.BookingsAdapter;
import app.listeners.MyBookingsCallbacks;
import app.listeners.ObjectFactory;
import app.listeners.ScheduleItemPredicate;
import app.listeners.TabListener;
import app.listeners.TouchDispatcher;
import app.session.AppSession;
import users.ExternalUser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.stream.Collectors;

public class MyBookingsListViewActivity extends LegendScheduleBaseActivity {


    /**
     * Kinds of work queued in pendingRequests; loadAttendeeBookings acts only when the head of the
     * queue is GetMemberBookings.
     */
    public enum BookingAction {
        GetMemberBookings,
        UpdateView,
        None
    }

    public BookingsAdapter bookingsAdapter;
    /**
     * Per-tab flags that loadBookings clears when that tab's request starts. Together with
     * dataLoaded they decide whether updateBookingList hands over to showBookingList.
     */
    public Boolean upcomingLoaded = false;
    public Boolean pastLoaded = false;
    public Boolean dataLoaded = false;
    public RecyclerView bookingsList;
    public ExtendedFloatingActionButton toggleButton;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * When false, showBookingList narrows the current tab's list with a predicate before showing
     * it.
     */
    public boolean showMyBookingsOnly = true;
    /**
     * Set just before a request executes; loadBookings returns at once while it is true.
     */
    public boolean isLoading = false;
    public final ArrayList<BookingAction> pendingRequests = new ArrayList<>();


    /**
     * Contacts whose bookings can be listed; selectedItemIndex picks the one that
     * loadAttendeeBookings uses.
     */
    public ArrayList<LegendAttendee> bookingGroups = new ArrayList<>();
    public Integer selectedItemIndex;
    public TabLayout groupByTabs;
    /**
     * 0 for upcoming and 1 for past; every date window and list choice branches on this value.
     */
    public int selectedTab = 0;



    public LegendScheduleItem selectedItem;
    public FlashMessage flashMessage;
    public final DeviceIdentity filterHelper = new DeviceIdentity(2);
    public ArrayList<LegendScheduleItem> upcomingBookings = new ArrayList<>();
    public ArrayList<LegendScheduleItem> pastBookings = new ArrayList<>();

    public final ArrayList<LegendScheduleItem> cachedBookings = new ArrayList<>();

    public static final int defaultValue = 0;


    /**
     * An empty queue ends loading, and a head other than GetMemberBookings makes it return without
     * touching the queue; the head is never removed here. selectedItemIndex must be set and inside
     * bookingGroups, or unboxing or get throws. With untilMidnightDays 14, tab 0 asks from now to
     * 14 days ahead. With pastMidnightDays 30, tab 1 asks from 30 days ago to now.
     */
    public static void loadAttendeeBookings(MyBookingsListViewActivity activity) {
        ArrayList<BookingAction> pendingRequests = activity.pendingRequests;
        if (pendingRequests.size() == 0) {
            activity.hideLoading();
            return;
        }
        if (pendingRequests.get(0) != BookingAction.GetMemberBookings) {
            return;
        }
        String contactId = activity.bookingGroups.get(activity.selectedItemIndex).getContactId();
        AttendeeBookingsRequest attendeeRequest = new AttendeeBookingsRequest(AppSession.getInstance().getEndpoint(), contactId, new MyBookingsCallbacks(activity));
        attendeeRequest.pageIndex = 0;
        // Timestamps are sent in UTC with a numeric offset.
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (activity.selectedTab == 0) {
            attendeeRequest.putString("startDateTime", utcFormat.format(new Date()));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, activity.getLegendModule().getUntilMidnightDays());
            attendeeRequest.putString("endDateTime", utcFormat.format(calendar.getTime()));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, -activity.getLegendModule().getPastMidnightDays());
            attendeeRequest.putString("startDateTime", utcFormat.format(calendar.getTime()));
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(new Date());
            attendeeRequest.putString("endDateTime", utcFormat.format(endCalendar.getTime()));
        }
        // Only the first page, of up to 100 bookings, is requested.
        attendeeRequest.putInt(100, "pageSize");
        attendeeRequest.providerId = activity.getLegendModule().getProviderIdAsString();
        activity.isLoading = true;
        attendeeRequest.execute();
    }

    @Override
    public final void loadBasketItems(ExternalUser user) {
        super.loadBasketItems(user);
        App.instance.clearPending();

        syncContactGroupBookings();
        loadBookings(true);

    }

    @Override
    public final Module getModule() {
        return getLegendModule();
    }

    public final LegendModule getLegendModule() {
        Module module = super.getModule();
        return (LegendModule) module;
    }

    /**
     * Does nothing while a request is running. Signed-out users get the login prompt, and the
     * pull-to-refresh spinner is stopped. Otherwise the selected tab's loaded flag and dataLoaded
     * are cleared before the request, so an update made before the response takes the unfiltered
     * path in updateBookingList. isRefreshRequest only controls whether the loading indicator
     * appears.
     */
    public final void loadBookings(boolean isRefreshRequest) {

        if (!this.isLoading) {

            if (!this.isUserLoggedIn()) {
                hideLoading();
                swipeRefresh.setRefreshing(false);
                showLoginRequired();
                return;
            }

            if (selectedTab == 0) {
                upcomingLoaded = false;
            } else {
                pastLoaded = false;
            }

            dataLoaded = false;

            try {
                if (isRefreshRequest) showLoading();

                LegendBookingsRequest bookingsRequest = new LegendBookingsRequest(AppSession.getInstance().getEndpoint(), new MyBookingsCallbacks(this));
                bookingsRequest.pageIndex = 0;

                DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                //date  and time on the clock
                Date currectTime = new Date();

                Calendar calendar = Calendar.getInstance();

                // check if is upcoming request or past bookings
                if (selectedTab == 0) {
                    //call upcoming bookings

                    calendar.setTime(currectTime);

                    // date is set to current date and time
                    bookingsRequest.putString("startDateTime", utcFormat.format(currectTime));


                    // Calendar.add keeps the local clock time, so the upcoming window ends
                    // untilMidnightDays later at the same local hour. Across a daylight-saving
                    // change, that span is an hour more or less than the plain multiple of 24
                    // hours.
                    calendar.add(Calendar.DATE, (getLegendModule().getUntilMidnightDays()));

                    bookingsRequest.putString("endDateTime", utcFormat.format(calendar.getTime()));

                } else {


                    calendar.setTime(currectTime);
                    // The past window ends now and starts pastMidnightDays earlier at the same
                    // local time.
                    calendar.add(Calendar.DATE, (-getLegendModule().getPastMidnightDays()));
                    bookingsRequest.putString("startDateTime", utcFormat.format(calendar.getTime()));

                    Calendar endCalender = Calendar.getInstance();
                    endCalender.setTime(currectTime);

                    bookingsRequest.putString("endDateTime", utcFormat.format(endCalender.getTime()));
                }
                bookingsRequest.putInt(100, "pageSize");
                bookingsRequest.providerId = getLegendModule().getProviderIdAsString();
                // Whether activities are included follows the module's licence flag for My
                // Bookings.
                bookingsRequest.includeActivities = getLegendModule().isActivityLicenesedForMyBookings();

                // A NullPointerException raised before this line is caught below, leaving
                // isLoading false and no request sent.
                this.isLoading = true;

                bookingsRequest.execute();


            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * If no tab is marked loaded, or dataLoaded is false, the toggle is hidden and the current
     * tab's full list, or the no-data message, is shown. Only when a tab is loaded and dataLoaded
     * is true does it hand over to showBookingList, which applies the toggle.
     */
    public final void updateBookingList() {

        if (!(this.upcomingLoaded || this.pastLoaded) || !this.dataLoaded) {
            this.toggleButton.setVisibility(View.GONE);
            flashMessage.hide(false);
            ((LinearLayout) findViewById(R.id.list_container)).setVisibility(View.VISIBLE);


            if (selectedTab == 0) {
                if (this.upcomingBookings.isEmpty()) {
                    this.showNoData();
                } else {
                    this.bookingsAdapter.updateItems(this.upcomingBookings);
                }
            } else {
                if (this.pastBookings.isEmpty()) {
                    this.showNoData();
                } else {
                    this.bookingsAdapter.updateItems(this.pastBookings);
                }
            }
            return;
        }

        this.showBookingList();
    }

    /**
     * Turns the flash message into a login prompt whose button is handled by MyBookingsCallbacks.
     * Any exception is swallowed, which leaves the message as it was.
     */
    public final void showLoginRequired() {
        try {
            flashMessage.setTitleText(getString(R.string.gs_activity_booking_list_not_logged_in_error_description));
            flashMessage.subTitleView.setText(null);
            flashMessage.subTitleView.setVisibility(View.GONE);
            flashMessage.setButtonText(getString(R.string.gs_activity_login_title));
            flashMessage.setOnButtonClickListener((new MyBookingsCallbacks(this)));
            flashMessage.hideRetryIcon();
            flashMessage.show();

        } catch (Exception e) {
        }
    }


    /**
     * Hides the list container rather than clearing the adapter, so the previous items stay in the
     * adapter until the next updateItems call.
     */
    public final void showNoData() {
        ((LinearLayout) findViewById(R.id.list_container)).setVisibility(View.GONE);

        flashMessage.setTitleText(getString(R.string.gs_activity_booking_history_nodata_found_title));
        flashMessage.setSubTitleText(getString(R.string.gs_activity_booking_upcomming_nodata_found));
        flashMessage.clearRetryText();
        flashMessage.show();



    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 112) {
            if (resultCode == 5) {
                flashMessage.hide(false);
                this.loadBookings(true);
            } else {
                showLoginRequired();
            }
        } else if (requestCode == 14) {
            if (DefaultFlags.DEFAULT.needsRefresh == true) {
                this.loadBookings(true);
                DefaultFlags.DEFAULT.needsRefresh = false;
            }
        }


        if (requestCode == 14 && resultCode == 24 || resultCode == 5) {
            loadBookings(true);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.legend_my_boookings_list_activity);
        setTitle(this.getModule().getName());
        ActivityUtils.setupActivity(this, true);
        setupToolbar();

        // Contact group bookings are synced here only when the app has no pending items.
        if (App.instance.pendingList.isEmpty()) {
            syncContactGroupBookings();
        }

        findViewById(R.id.group_by).setVisibility(View.VISIBLE);

        bookingsList = findViewById(R.id.recycler_view);
        bookingsList.addItemDecoration(new ListItemDecoration());
        bookingsList.setHasFixedSize(true);

        toggleButton = findViewById(R.id.floating_mybookings_button_toggle);

        // Colors for button
        toggleButton.setTextColor(AppCapabilities.getInstance().getThemeTextColor());
        // An empty state set matches every state, so each ColorStateList applies one theme colour
        // in all states.
        int[] states = new int[0];
        int[] bgColors=new int[1];
        bgColors[0] = AppCapabilities.getInstance().getThemeColor();
        int[] fontColors=new int[1];
        fontColors[0] = AppCapabilities.getInstance().getThemeTextColor() ;

        toggleButton.setBackgroundTintList(new ColorStateList(new int[][]{states}, bgColors));
        toggleButton.setIconTint(new ColorStateList(new int[][]{states}, fontColors));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        bookingsList.setLayoutManager(layoutManager);

        ExternalUser user = this.getCurrentUser();

        bookingsAdapter = new BookingsAdapter(2);
        bookingsAdapter.items = new ArrayList<>();
        bookingsAdapter.showWaitListDetail = true;
        // Defaults used when there is no LegendModule; otherwise the module's flags below replace
        // them.
        bookingsAdapter.ticketedWithGuests = bookingsAdapter.contactGroupBookingsEnabled = false;
        bookingsAdapter.activity = this;
        bookingsAdapter.user = user;

        if (this.getLegendModule() != null) {
            bookingsAdapter.showWaitListDetail = this.getLegendModule().getShowWaitListDetail();
            bookingsAdapter.contactGroupBookingsEnabled= this.getLegendModule().isContactGroupBookingsEnabled();
             bookingsAdapter.ticketedWithGuests=this.getLegendModule().getIsTicketedWithGuests();

        }

        bookingsList.setAdapter(bookingsAdapter);

        StickyRecyclerHeadersDecoration stickyHeaderDecoration = new StickyRecyclerHeadersDecoration(bookingsAdapter);

        bookingsList.addItemDecoration(stickyHeaderDecoration);


        swipeRefresh = findViewById(R.id.swipe_container);

        // Setup refresh listener which triggers new data loading
        swipeRefresh.setOnRefreshListener(new ClickListener(this, 8));
        setupSwipeRefresh(swipeRefresh);

        this.flashMessage = findViewById(R.id.flash_message);
        bookingsList.addOnItemTouchListener(new RecyclerItemTouchListener(this, new BookingItemClickListener(this)));
        toggleButton.setOnClickListener(new ClickDispatcher(this, 4));


        // tab layout
        groupByTabs = (TabLayout) findViewById(R.id.group_by);
        groupByTabs.setBackgroundColor(AppCapabilities.getInstance().getThemeColor());

        groupByTabs.setTabTextColors(AppCapabilities.getInstance().getThemeTextColor(), AppCapabilities.getInstance().getThemeTextColor());
        groupByTabs.setSelectedTabIndicatorColor(AppCapabilities.getInstance().getThemeTextColor());
        groupByTabs.setVisibility(View.VISIBLE);
        // Each tab view gets the same touch dispatcher. The NullPointerException catch covers a
        // TabLayout that has no child strip.
        try {
            ViewGroup tabStrip = ((LinearLayout) groupByTabs.getChildAt(0));
            int childCount = tabStrip.getChildCount();
            for (int i = 0; i < childCount; i++) {
                tabStrip.getChildAt(i).setOnTouchListener(new TouchDispatcher(this, 0));
            }
        } catch (NullPointerException e) {
        }

        groupByTabs.addOnTabSelectedListener(new TabListener(this, 1));


        this.loadBookings(true);
        flashMessage = findViewById(R.id.flash_message);


    }

    /**
     * Shows the current tab's list according to showMyBookingsOnly. The toggle appears only when
     * the selected tab is marked loaded. When showMyBookingsOnly is false, the list is filtered
     * with ScheduleItemPredicate 11 for upcoming or 12 for past. The result is collected through
     * ObjectFactory and cast to ArrayList, so that factory must supply ArrayList instances. When
     * it is true, the tab's full list is used. An empty result shows the no-data message instead.
     */
    public final void showBookingList() {
        flashMessage.hide(false);
        ((LinearLayout) findViewById(R.id.list_container)).setVisibility(View.VISIBLE);

        if ((selectedTab == 0 && upcomingLoaded) || (selectedTab == 1 && pastLoaded)) {
            toggleButton.setVisibility(View.VISIBLE);
        } else {
            this.toggleButton.setVisibility(View.GONE);
        }

        if (!showMyBookingsOnly) {
            toggleButton.setText(R.string.legend_show_all_bookings);

            if (selectedTab == 0) {
                ArrayList<LegendScheduleItem> allUpcomingBookings = (ArrayList<LegendScheduleItem>) upcomingBookings.stream()
                        .filter(new ScheduleItemPredicate(11))
                        .collect(Collectors.toCollection(new ObjectFactory(0)));


                if (allUpcomingBookings.isEmpty()) {
                    showNoData();
                    return;
                }

                bookingsAdapter.updateItems(allUpcomingBookings);
            }else {

                ArrayList<LegendScheduleItem> allPastBookings = (ArrayList<LegendScheduleItem>) pastBookings.stream()
                        .filter(new ScheduleItemPredicate(12))
                        .collect(Collectors.toCollection(new ObjectFactory(0)));

                if (allPastBookings.isEmpty()) {
                    showNoData();
                    return;
                }

                bookingsAdapter.updateItems(allPastBookings);
            }
            return;
        }


        // This label goes with the unfiltered list; the other branch above sets the label for the
        // filtered view.
        toggleButton.setText(R.string.legend_show_my_bookings);


        if (selectedTab==0){

            if (upcomingBookings.isEmpty()) {
                showNoData();
                return;
            }

            bookingsAdapter.updateItems(upcomingBookings);
        }
        else {
            if (pastBookings.isEmpty()) {
                showNoData();
                return;
            }

            bookingsAdapter.updateItems(pastBookings);
        }



    }



}
