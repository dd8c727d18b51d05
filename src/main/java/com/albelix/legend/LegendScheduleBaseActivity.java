/*
 * Provides shared behaviour for the schedule screens. Each analytics event starts from
 * createTrackingEvent, which adds the provider, user, source and filter data, and
 * addItemAttributes adds the details of one schedule item. The current user comes from the user
 * store, looked up by the module's provider id; that user decides whether the login or the cart
 * menu item is shown. The currentItem field feeds the tracking, calendar and booking-request
 * helpers, and the basket badge count is fetched only when the module enables the basket.
 */
package com.albelix.legend;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.AppHelpers;

import app.actions.ActionRunnable;
import app.actions.ClickDispatcher;
import app.cart2.CallbackAdapter;
import app.api.ApiException;
import app.api.ApiRequest;
import app.session.AppSession;
import com.albelix.views.AlertDialogBuilder;
import app.cart.ui.EventDispatcher;
import app.legend.AnalyticsContext;
import app.legend.CartCountResult;
import app.legend.ContactGroupResult;
import app.listeners.DialogClickListener;
import app.listeners.ScheduleEventListener;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventType;

import app.util.NoOpCallback;
import mf.UserStore;
import users.ExternalUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity for the Legend schedule screens: tracking events, basket badge,
 * calendar/share dialog and booking request helpers.
 */
public abstract class LegendScheduleBaseActivity extends LegendBaseActivity {

    /**
     * Number shown on the cart menu badge; at zero or below the badge text is empty.
     */
    public int badgeCount = 0;
    /**
     * The schedule item on screen; sendBookingRequest and addToCalendar dereference it without a
     * null check, so it must be set before they run.
     */
    public LegendScheduleItem currentItem;
    /**
     * Set from the module in onCreate; when false the cart menu item stays hidden and
     * refreshBasketCount does nothing.
     */
    public boolean showBasket = false;
    public boolean reloadOnResume = false;
    public LegendScheduleItem pendingItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getModule() != null)
            showBasket = ((LegendModule) getModule()).getShowBasket();
        // Posts an ActionRunnable with id 3 to run one second after creation.
        new Handler().postDelayed(new ActionRunnable( LegendScheduleBaseActivity.this,3), 1000);
        String providerId = getModule().getProviderIdAsString();
        if (providerId != null) {
            ExternalUser user = UserStore.getUserByProviderId(providerId);
            // users stored by the old login without a password have to log in again
            if(user != null && user.getPassword() == null &&
                    !AppHelpers.getBooleanPreference("LegendOldLoginUserMigrationStatus", false)) {
                // The stored token and user are removed before the login screen opens, so the
                // member must sign in again; the last argument passed to launch is true here and
                // false in openLogin.
                AppUtils.setProviderToken(providerId, null);
                UserStore.removeUserByProvider(providerId);
                LegendLoginActivity.launch(LegendScheduleBaseActivity.this,
                        (LegendModule) getModule(),
                        getSourceInfo(), true);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Tracking
    // -------------------------------------------------------------------------

    @Override
    public final AnalyticsEventRecorder createTrackingEvent() {
        // Base event for every tracking call in this class and in the task classes, which reach it
        // through buildTrackingEvent.
        AnalyticsEventRecorder trackingEvent = new AnalyticsEventRecorder();
        trackingEvent.module = getModule();
        trackingEvent.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        trackingEvent.putSourceInfo(getSourceInfo());

        ExternalUser user = getCurrentUser();
        if (user != null) {
            trackingEvent.putHeadParam(user.getMemberId(), "externalIdentityId");
        }
        // An empty filter object is the default; it is replaced only when the module's filter
        // string parses as JSON, so a malformed string leaves it empty.
        trackingEvent.putDetailParam("filter", new JSONObject());
        LegendModule legendModule = (LegendModule) getModule();
        if (legendModule != null && legendModule.getFilters() != null) {
            try {
                JSONObject filter = new JSONObject(legendModule.getFilters());
                trackingEvent.putDetailParam("filter", filter);
            } catch (JSONException ignored) {
            }
        }
        return trackingEvent;
    }

    /**
     * Adds request context to the base event; with a null context the result is the same as
     * createTrackingEvent.
     */
    public AnalyticsEventRecorder buildTrackingEvent(AnalyticsContext ctx) {
        AnalyticsEventRecorder trackingEvent = createTrackingEvent();
        if (ctx != null) {
            trackingEvent.putHeadParam(null, "authType");
            if (ctx.tokenExpiry != null) {
                // tokenExpiry is in seconds and is turned into milliseconds for Date, e.g. 3600
                // becomes 3600000 ms after the epoch, then formatted as UTC without milliseconds.
                trackingEvent.putHeadParam(DateHelper.formatUtcNoMillis(new Date(ctx.tokenExpiry.longValue() * 1000L)), "tokenExpiry");
            }
        }
        return trackingEvent;
    }

    // -------------------------------------------------------------------------
    // Shared utilities
    // -------------------------------------------------------------------------

    public final ExternalUser getCurrentUser() {
        // The null check returns the same value as the lookup, so a missing user yields null.
        ExternalUser externalUser = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        if (externalUser != null) {
            return externalUser;
        }
        return null;
    }

    public final boolean isUserLoggedIn() {
        return getCurrentUser() != null;
    }

    public final void syncContactGroupBookings() {
        // Pending entries are dropped when the module has contact-group bookings turned off; the
        // method then returns without fetching.
        if (!App.instance.pendingList.isEmpty() && !((LegendModule) getModule()).isContactGroupBookingsEnabled()) {
            App.instance.clearPending();
            return;
        }
        // The contact group is fetched only for a logged-in user with the feature on; the result
        // goes to a ScheduleEventListener with id 0.
        if (isUserLoggedIn() && ((LegendModule) getModule()).isContactGroupBookingsEnabled()) {
            ScheduleEventListener listener = new ScheduleEventListener(this,0);

            AnalyticsContext contactGroup = new ContactGroupResult(AppSession.getInstance().getBaseUrl(), listener);
            contactGroup.providerId = getModule().getProviderIdAsString();
            contactGroup.execute();
        }
    }

    public final void openLogin() {
        LegendLoginActivity.launch(this, (LegendModule) getModule(), getSourceInfo(), false);
    }

    public final void openCart(Boolean isFromMyBookings) {
        Intent cartIntent = new Intent(this, LegendCartListActivity.class);
        cartIntent.putExtra("isFromMyBookings", isFromMyBookings);
        addModuleExtras(cartIntent);
        // The cart screen is started with request code 32, so its result reaches onActivityResult
        // below.
        startActivityForResult(cartIntent, 32);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 5 rebuilds the options menu; only request code 112 also reloads the
        // basket.
        if (resultCode == 5) {
            invalidateOptionsMenu();
            if (requestCode == 112) {
                ExternalUser externalUser = getCurrentUser();
                loadBasketItems(externalUser);
            }
        }
    }

    /**
     * Refreshes the badge count first, then requests the basket items for the current user. A
     * logged-in user is required, because the member id and user name are read from the user
     * looked up here; the externalUser argument itself is not read.
     */
    public void loadBasketItems(ExternalUser externalUser) {
        refreshBasketCount();
        api.ApiRequest basketItemsReq = new api.ApiRequest(new CallbackAdapter(LegendScheduleBaseActivity.this,6), 10, (byte) 0);
        ExternalUser currentUser = getCurrentUser();
        basketItemsReq.putStringParam("externalId", currentUser.getMemberId());
        basketItemsReq.putObjectParam(getModule().getIdentityProviderId(), "providerId");
        basketItemsReq.putObjectParam(getSourceInfo().getSourceType(), "sourceType");
        basketItemsReq.putStringParam("username", currentUser.getUserName());
        basketItemsReq.execute();
    }

    /**
     * Writes the item's details into the event's detail block; the item must be non-null.
     */
    public static void addItemAttributes(LegendScheduleItem item, ApiRequest deepLink, AnalyticsEventRecorder recorder) {
        // Only the ACTIVITY type is reported as "Activity"; every other type, null included, is
        // reported as "Class".
        if (item.getBookableItemType() == LegendActivityScheduleDetails.ScheduleAction.ACTIVITY)
            recorder.putDetailParam("Object", "Activity");
        else
            recorder.putDetailParam("Object", "Class");

        recorder.putDetailParam("ActivityID", item.getId());
        recorder.putDetailParam("ActivityName", item.getTitle());

        // Without a site, both club keys are still written, with null values, so the key set stays
        // the same.
        if (item.getSite() != null) {
            recorder.putDetailParam("ClubID", item.getSite().getId());
            recorder.putDetailParam("ClubName", item.getSite().getName());
        } else {
            recorder.putDetailParam("ClubID", null);
            recorder.putDetailParam("ClubName", null);
        }
        if (item.getStartTime() != null) {
            recorder.putDetailParam("StartTimeUTC", DateHelper.formatUtcNoMillis(item.getStartTime()));
        }
        recorder.putDetailParam("Capacity", item.getMaximumAttendeeCapacity());
        // Bookings are derived from the capacities, e.g. a maximum of 20 with 5 remaining gives
        // 15.
        recorder.putDetailParam("NumberOfBookings", item.getMaximumAttendeeCapacity() - item.getRemainingAttendeeCapacity());
        recorder.putDetailParam("NumberOnWaitingList", item.waitListPos);
        recorder.putDetailParam("NumberOfReservations", item.maximumWaitingListCapacity);
        recorder.putDetailParam("WaitingListEnabled", item.showAddToWaitingList);

        // Maps the booking status to a label; any status not listed, null included, becomes
        // "Unknown".
        recorder.putDetailParam("UserBookingStatus", item.getBookingStatus() == BookingStatus.BOOKED ? "Booked" :
                item.getBookingStatus() == BookingStatus.RESERVED ? "Reserved":
                        item.getBookingStatus() == BookingStatus.ON_WAITING ? "WaitingList" :
                                item.getBookingStatus() == BookingStatus.UNBOOKED ? "None":
                                        item.getBookingStatus() == BookingStatus.CANCELLED ? "Cancelled" : "Unknown");
        if (item.getReservationId() != null) {
            recorder.putDetailParam("bookingId", item.getReservationId());
        } else {
            recorder.putDetailParam("bookingId", null);
        }
        // With a request given, the request block records its duration and url, together with
        // fixed values of true for success and 200 for httpStatus.
        if (deepLink != null) {
            recorder.putRequestParam(deepLink.responseTime, "duration");
            recorder.putRequestParam(deepLink.url, "url");
            recorder.putRequestParam(true, "success");
            recorder.putRequestParam(200, "httpStatus");
        }
        recorder.putDetailParam("Price", item.getPrice());
    }

    /**
     * Records a confirmed share, with sharedChannel always null; the item attributes are added
     * only when the current item has an id.
     */
    public final void logShareSuccess() {
        final AnalyticsEventRecorder trackingEvent = createTrackingEvent();
        trackingEvent.putHeadParam(EventType.LEGEND_SHARE_SUCCESS.getValue(), "eventType");
        if (currentItem != null && currentItem.getId() != null) {
            trackingEvent.putHeadParam(currentItem.getId(), "sourceId");
            addItemAttributes(currentItem, null, trackingEvent);
        } else {
            trackingEvent.putHeadParam(null, "sourceId");
        }
        trackingEvent.putHeadParam(true, "confirmed");
        trackingEvent.putHeadParam(null, "sharedChannel");
        trackingEvent.recordEvent();
        trackingEvent.flushEvents();
    }

    /**
     * Same pattern as the share event, for a confirmed calendar add.
     */
    public final void logCalendarSuccess() {
        final AnalyticsEventRecorder trackingEvent = createTrackingEvent();
        trackingEvent.putHeadParam(EventType.LEGEND_CALENDER_SUCCESS.getValue(), "eventType");
        if (currentItem != null && currentItem.getId() != null) {
            trackingEvent.putHeadParam(currentItem.getId(), "sourceId");
            addItemAttributes(currentItem, null, trackingEvent);
        } else {
            trackingEvent.putHeadParam(null, "sourceId");
        }
        trackingEvent.putHeadParam(true, "confirmed");
        trackingEvent.recordEvent();
        trackingEvent.flushEvents();
    }

    /**
     * Builds a calendar-insert intent from the current item. If the current item or its start time
     * is null, the outer catch leaves intent null and nothing is launched.
     */
    public static void addToCalendar(final LegendScheduleBaseActivity activity, final DeepLinkInfo deepLinkInfo) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, activity.currentItem.getStartTime().getTime())
                    .putExtra(CalendarContract.Events.TITLE, activity.currentItem.title)
                    .putExtra("customAppPackage", activity.getPackageName())
                    .putExtra(CalendarContract.Events.AVAILABILITY,
                            CalendarContract.Events.AVAILABILITY_BUSY);
            // The time zone is optional; a missing site or zone only skips this extra.
            try {
                intent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, activity.currentItem.getSite().getTimeZone().getID());
            } catch (NullPointerException npe) {
                // ignored
            }
            // A null reached here, such as a missing site at the location step, stops the
            // remaining extras, but the intent built so far is still launched.
            try {
                List<String> messageBuilder = new ArrayList<>();
                if (activity.currentItem.getDescription() != null) {
                    messageBuilder.add(activity.currentItem.getDescription());
                }
                if (deepLinkInfo != null && deepLinkInfo.getDeepLinkUrl() != null) {
                    messageBuilder.add(deepLinkInfo.getDeepLinkUrl());
                }
                // The description joins the item text and the deep-link URL with a newline and is
                // set only when at least one of them exists.
                if (messageBuilder.size() > 0) {
                    intent.putExtra(CalendarContract.Events.DESCRIPTION, TextUtils.join("\n", messageBuilder));
                }
                if (activity.currentItem.getDuration() != null) {
                    // The duration is in minutes; 45 gives 60 × 1000 × 45 + 60 = 2700060 ms added
                    // to the start. The end time is used only when there is no duration.
                    int durations = 60 * 1000 * activity.currentItem.getDuration() + 60;
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, activity.currentItem.getStartTime().getTime() + durations);
                } else if (activity.currentItem.getEndTime() != null) {
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, activity.currentItem.getEndTime().getTime());
                }
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, activity.currentItem.getSite().getName());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        if (intent != null) {
            try {
                // Request code 26; with no calendar app installed, the catch shows a message and
                // records a calendar error event instead.
                activity.startActivityForResult(intent, 26);
            } catch (ActivityNotFoundException e) {
                NoOpCallback.showMessageDialog(activity, activity.getString(R.string.GS_SHARE_ERROR_NO_CALENDAR));
                final AnalyticsEventRecorder trackingEvent = activity.createTrackingEvent();
                trackingEvent.putHeadParam(EventType.LEGEND_CALENDER_ERROR.getValue(), "eventType");
                if (activity.currentItem != null && activity.currentItem.getId() != null) {
                    trackingEvent.putHeadParam(activity.currentItem.getId(), "sourceId");
                    addItemAttributes(activity.currentItem, null, trackingEvent);
                } else {
                    trackingEvent.putHeadParam(null, "sourceId");
                }
                trackingEvent.recordEvent();
                trackingEvent.flushEvents();
            }
        }
    }

    /**
     * Shows a dialog with three buttons: share, close and add to calendar.
     */
    public void showChoiceDialog(int title, int message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(title))
                .setMessage(getString(message))
                .setNeutralButton(R.string.activity_booking_share_button, new ScheduleHolder( LegendScheduleBaseActivity.this))
                .setPositiveButton(R.string.close, new DialogClickListener(LegendScheduleBaseActivity.this,0))
                .setNegativeButton(R.string.legend_add_to_calender, new LegendBookingDialog(LegendScheduleBaseActivity.this))
                .create();
        alertDialog.show();

        // make buttons right aligned
        try {
            // The buttons are looked up after show(). Each one is adjusted in its own try, so a
            // failed cast or a missing button skips only that button; switching the bar to
            // vertical stacks the buttons, and RIGHT gravity aligns each one to the end.
            Button buttonPn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            LinearLayout parent = (LinearLayout) buttonPn.getParent();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonPn.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            parent.setOrientation(LinearLayout.VERTICAL);
            buttonPn.setLayoutParams(params);
        } catch (Exception e) {
        }

        try {
            Button buttonNg = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            LinearLayout parent = (LinearLayout) buttonNg.getParent();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonNg.getLayoutParams();
            parent.setOrientation(LinearLayout.VERTICAL);
            params.gravity = Gravity.RIGHT;
            buttonNg.setLayoutParams(params);
        } catch (Exception e) {
        }

        try {
            Button buttonNt = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            LinearLayout parent = (LinearLayout) buttonNt.getParent();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonNt.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            parent.setOrientation(LinearLayout.VERTICAL);
            buttonNt.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    /**
     * Posts a booking request for the current item; currentItem must be non-null. The optional ids
     * are sent only when present, while moduleId is always sent.
     */
    public final void sendBookingRequest(final String message, String url) {
        showProgress();
        LegendModule legendModule = (LegendModule) getModule();

        api.ApiRequest request = new api.ApiRequest(url,new ScheduleEventListener(this,1));
        if (currentItem.getId() != null) {
            request.putStringParam("instanceId", currentItem.getId().toString());
        }
        if (currentItem.getSlot() != null) {
            request.putStringParam("slotId",currentItem.getSlot().getId());
        }
        if (currentItem.getSite() != null) {
            request.putStringParam("locationId", currentItem.getSite().getId());
        }
        if (currentItem.getActivity() != null) {
            request.putStringParam("activityId", currentItem.getActivity().getIdentifier());
        }
        request.putStringParam("moduleId", legendModule.getId().toString());

        // The message goes with the request as its tag, for the ScheduleEventListener created
        // above to read.
        request.tag = message;
        request.execute();
    }

    public final void showErrorDialog(ApiException apiException) {

        try {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.params.title = apiException.getErrorTitle();
            builder.params.message = apiException.getDescription();
            // Error code 1007 gets a login button, with DialogClickListener id 1, and a cancel
            // button; every other code gets a plain OK.
            if (apiException.getCode() == 1007) {
                builder.setPositiveButton(R.string.gs_activity_login_title, new DialogClickListener(LegendScheduleBaseActivity.this,1));
                builder.setNegativeButton(R.string.gs_activity_login_cancel, null);
            } else {
                builder.setPositiveButton(R.string.ok, null);
            }
            androidx.appcompat.app.AlertDialog dialog = builder
                    .create();
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Loads the whole screen again (after the member's session ended, for example): the screen is
     * recreated from its intent.
     */
    public void reloadAll() {
        recreate();
    }

    public final void refreshBasketCount() {
        // Without the basket, no count is requested and the badge keeps its last value.
        if (!showBasket) return;
        String token = AppSession.getInstance().getBaseUrl();
        EventDispatcher eventDispatcher = new EventDispatcher(LegendScheduleBaseActivity.this,6);
        CartCountResult cartCount = new CartCountResult(null, eventDispatcher);
        cartCount.requestType = 0;
        // The count endpoint is the session's base URL with the active-order-items path appended;
        // the result is delivered to an EventDispatcher with id 6.
        cartCount.url = AppHelpers.concat(token, "/orders/active/orderitems/count");
        cartCount.requestMethod = 0;
        cartCount.providerId = getModule().getProviderIdAsString();
        cartCount.execute();
    }
    /**
     * Called from both onCreateOptionsMenu and onPrepareOptionsMenu, so invalidateOptionsMenu
     * re-applies login state, basket visibility and badge text.
     */
    public final void updateMenuItems(final Menu menu) {
        ExternalUser externalUser = getCurrentUser();
        MenuItem cartMenu = menu.findItem(R.id.legend_cart);
        MenuItem loginMenu = menu.findItem(R.id.login);

        // Logged in: login hidden, cart shown per showBasket. Logged out: login shown, cart
        // hidden. The cart item's action view must contain the badge views.
        if (externalUser != null) {
            if (loginMenu != null) {loginMenu.setVisible(false);}
            if (cartMenu != null) {
                if (showBasket) {
                    cartMenu.setVisible(true);
                } else {
                    cartMenu.setVisible(false);
                }
                TextView cartBadgeTextView = (TextView) cartMenu.getActionView().findViewById(R.id.badge_notification_1);
                if (badgeCount > 0)
                    cartBadgeTextView.setText("" + badgeCount);
                else {
                    cartBadgeTextView.setText("");
                }
                FrameLayout itemLayout = (FrameLayout) cartMenu.getActionView().findViewById(R.id.badge_layout1);
                // A click on the badge layout is handled by ClickDispatcher with id 2.
                itemLayout.setOnClickListener(new ClickDispatcher(LegendScheduleBaseActivity.this,2));
            }
        } else {
            if (loginMenu != null) {loginMenu.setVisible(true);}
            if (cartMenu != null) {cartMenu.setVisible(false);}
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        updateMenuItems(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateMenuItems(menu);
        return true;
    }
}
