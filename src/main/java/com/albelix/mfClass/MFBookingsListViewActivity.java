/*
 * Lists the member's bookings in one of two date windows and reloads them after login, deep links
 * or other screens report back. loadBookings builds a BookingsRequest whose callbacks go to
 * BookingsListCallbacks, with a UTC window chosen by groupByIndex and sent as the request mode.
 * onCreate wires the list, swipe refresh, flash message and group-by tabs, takes eventId and
 * function from a deep link, then starts the first load. onActivityResult maps request and result
 * codes to reloads or a login prompt. Back leads to the main screen when the list was opened after
 * a cart payment.
 */
package com.albelix.mfClass;

import app.legend.ui.SectionedScheduleAdapter;
import app.listeners.TabListener;
import app.listeners.TouchDispatcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.home.MainActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.DefaultFlags;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.RecyclerItemTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import requests.BookingsRequest;
import sync.CountdownGate;

public class MFBookingsListViewActivity extends MFScheduleBaseActivity {

    public RecyclerView recyclerView;
    public SectionedScheduleAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public TabLayout groupByTabs;
    public FlashMessage flashMessage;
    /**
     * Read in onCreate from the isFromCartAfterPaymentSuccess extra, which the cart screen sets
     * when a payment's success action navigates here; onBackPressed checks it.
     */
    public Boolean isFromCartAfterPayment = false;

    /**
     * Guards loadBookings against overlapping requests: it is set just before a request executes,
     * and while it is true every further call returns at once.
     */
    public boolean isLoading = false;
    /**
     * Tab index: 0 asks loadBookings for the forward window starting now, and any other value asks
     * for the past window ending now; it is also sent as the request mode.
     */
    public int groupByIndex = 0;
    /**
     * Both come from the deep link's query parameters and stay empty strings when there is no deep
     * link; eventId is handed to the attendance popup.
     */
    public String functionName = "";
    public String eventId = "";
    public final CountdownGate listHolder = new CountdownGate(10);

    public ArrayList<MFScheduleItem> cachedItems = new ArrayList<>();

    public ArrayList<MFScheduleItem> visibleItems = new ArrayList<>();

    /**
     * The adapter's items list is this same instance, set in onCreate.
     */
    public final ArrayList<MFScheduleItem> bookingItems = new ArrayList<>();
    /** The deep link that opened the list (eventId, function), or null. */
    public com.albelix.splash.DeepLinkInfo deepLinkInfo;

    @Override
    public final void onResponseMessage(PermissionResponse response) {
         AuthRequestManager.getInstance().handleAction(response, true);
    }

    /**
     * Casts the base module. A module of another type throws ClassCastException here, and a null
     * module gives null, which loadBookings checks before reading the day limits.
     */
    public final MFBookingModule getBookingModule() {
        return ((MFBookingModule) super.getModule());
    }

    public final void loadBookings(boolean force) {

        // A request still marked as loading wins, because force does not bypass this check.
        if (isLoading) return;
        try {
            // force only decides whether the loading indicator is shown; the request is sent
            // either way.
            if (force) {
                showLoading();
            }
            var request = new BookingsRequest(new BookingsListCallbacks(this));
            // The trailing Z is a literal, so the formatter is set to UTC to make the times match
            // it, giving strings shaped like yyyy-MM-ddTHH:mm:ss.SSSZ.
            var dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            if (groupByIndex == 0) {
                var calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // The module's day count is used only when positive. A null module or a count of 0
                // or less falls back to 730, so the window runs from now to 730 days ahead.
                var days = getBookingModule() != null && getBookingModule().getUntilMidnightDays() > 0 ? getBookingModule().getUntilMidnightDays() : 730;
                calendar.add(Calendar.DAY_OF_MONTH, days);
                request.fromDate = dateFormat.format(new Date());
                request.toDate = dateFormat.format(calendar.getTime());
            } else {
                var calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // Same rule for the past window: a positive module value, otherwise 14. fromDate
                // is then 14 days back and toDate is the current time.
                int pastDays = getBookingModule() != null && getBookingModule().getPastMidnightDays() > 0 ? getBookingModule().getPastMidnightDays() : 14;
                calendar.add(Calendar.DAY_OF_MONTH, -pastDays);
                var calendar2 = Calendar.getInstance();
                calendar2.setTime(new Date());
                request.fromDate = dateFormat.format(calendar.getTime());
                request.toDate = dateFormat.format(calendar2.getTime());
            }
            // Set only after the dates are built, so a NullPointerException thrown earlier and
            // swallowed below leaves the flag false, and a later call can still load.
            isLoading = true;
            request.mode = groupByIndex;
            request.execute();

        } catch (NullPointerException ignored) {
        }

    }

    /**
     * Shows the loading indicator, then the attendance popup with this activity, the source type,
     * the booking module and the deep-link eventId. functionName is cleared just before the popup
     * is shown. Any exception is swallowed, so on failure no popup appears.
     */
    public final void showBookingDialog() {

        try {
            showLoading();
            var fragment = new MFRecordAttendancePopupFragment();
            var id = getSourceInfo().getSourceType();
            fragment.bookingsActivity = this;
            fragment.sourceTypeId = id;
            fragment.bookingModule = getBookingModule();
            fragment.eventId = eventId;
            functionName = "";
            fragment.show(getSupportFragmentManager(), fragment.getTag());

        } catch (Exception ignored) {
        }

    }

    @Override
    public final Module getModule() {
        return (MFBookingModule) super.getModule();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 14 reloads only when the shared DefaultFlags.DEFAULT.needsRefresh flag is set.
        // Request 112 reloads on result 5; on any other result it turns the flash message into a
        // not-logged-in prompt whose button carries the login title and goes to
        // BookingsListItemCallbacks.
        if (requestCode == 14) {
            if (DefaultFlags.DEFAULT.needsRefresh) {
                loadBookings(true);
            }
        } else if (requestCode == 112) {
            if (resultCode == 5) {
                flashMessage.hide(false);
                loadBookings(true);
            } else {
                try {
                    flashMessage.setTitleText(getString(R.string.gs_activity_booking_list_not_logged_in_error_description));
                    flashMessage.setSubTitleText(null);
                    flashMessage.setButtonText(getString(R.string.gs_activity_login_title));
                    flashMessage.setOnButtonClickListener(new BookingsListItemCallbacks(this));
                    flashMessage.hideRetryIcon();
                    flashMessage.show();
                } catch (Exception ignored) {
                }
            }
        }

        // Runs after the branches above, so request 112 with result 5 calls loadBookings twice,
        // and the second call returns at the isLoading check while the first is still marked
        // loading. Result 5 reloads for any request code, and request 14 also reloads on result 24
        // whatever needsRefresh says.
        if ((requestCode == 14 && resultCode == 24) || resultCode == 5) {
            if (groupByIndex == 1) {
                listHolder.getClass();
            }
            loadBookings(true);
        }
    }

    @Override
    public final void onBackPressed() {
        // After a payment the cart is not in the back stack, so Back goes to the main screen. In
        // every other case Back follows the default behaviour.
        if (isFromCartAfterPayment) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already in place while the base class creates itself.
        eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        try {
            // Defaults to false when the extra is absent.
            isFromCartAfterPayment = getIntent().getBooleanExtra("isFromCartAfterPaymentSuccess", false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        setContentView(R.layout.mf_my_bookings_list_activity);

        if (getBookingModule() != null && getBookingModule().getName() != null) {
            this.setTitle(getBookingModule().getName());
        }

        AppUtils.applyTheme(this, true);
        setupToolbar();
        // When this is null, eventId and functionName keep their empty defaults.
        deepLinkInfo = org.parceler.Parcels.unwrap(getIntent().getParcelableExtra("DeepLinkInfo_PARCEL_KEY"));
        findViewById(R.id.group_by).setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        if (deepLinkInfo != null) {
            var url = deepLinkInfo.getAppUrl();
            try {
                Uri uri = Uri.parse(url);
                // getQueryParameter returns null for an absent key, so a link without eventId or
                // function sets that field to null rather than an empty string.
                eventId = uri.getQueryParameter("eventId");
                functionName = uri.getQueryParameter("function");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list; its items are then replaced by bookingItems, the
        // activity's own list.
        SectionedScheduleAdapter adapter = new SectionedScheduleAdapter(2);
        adapter.items = new ArrayList<>();
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        this.adapter.items = bookingItems;
        this.adapter.refresh();
        swipeRefresh = findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new BookingsListCallbacks(this));
        setupSwipeRefresh(swipeRefresh);
        flashMessage = findViewById(R.id.flash_message);
        var listener = new RecyclerItemTouchListener(this, new BookingsListItemCallbacks(this));
        recyclerView.addOnItemTouchListener(listener);

        groupByTabs = findViewById(R.id.group_by);
        groupByTabs.setBackgroundColor(AppCapabilities.getInstance().getPrimaryColor());
        groupByTabs.setTabTextColors(AppCapabilities.getInstance().getAccentColor(), AppCapabilities.getInstance().getAccentColor());
        groupByTabs.setSelectedTabIndicatorColor(AppCapabilities.getInstance().getAccentColor());

        // Attach a touch listener to every tab view
        try {
            // The tab layout's first child holds one view per tab, and each tab view gets a
            // TouchDispatcher; a missing strip is skipped through the caught NullPointerException.
            var root = (LinearLayout) groupByTabs.getChildAt(0);
            var children = root.getChildCount();
            for (int i = 0; i < children; i++) {
                root.getChildAt(i).setOnTouchListener(new TouchDispatcher(this, 1));
            }
        } catch (NullPointerException ignored) {

        }

        TabListener listener1 = new TabListener(this, 3);
        groupByTabs.addOnTabSelectedListener(listener1);

        // First load, with the loading indicator.
        loadBookings(true);

        flashMessage = findViewById(R.id.flash_message);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so the after-payment redirect applies to it
        // too; the superclass result is still returned.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
