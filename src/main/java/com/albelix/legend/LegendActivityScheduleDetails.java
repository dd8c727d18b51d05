/*
 * Screen for one Legend session or slot: it shows the item and sends booking, cancelling and
 * waiting-list requests to the session's base URL under the module's provider id.
 * runPendingActions looks only at the head of pendingActions, then either sends that step's
 * request or drops the step and calls itself again. Answers come back through callback objects
 * built from this activity and a numeric code. pendingRequests tracks requests sent side by side,
 * and onRequestFinished resumes the queue only once that list is empty. updateViews redraws
 * everything from currentItem and debtItems, so every result handler that changes them ends by
 * calling it.
 */
package com.albelix.legend;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.legend.AddToCartResult;
import app.legend.AnalyticsContext;
import app.legend.CancelRequest;
import app.legend.ContactGroupResult;
import app.legend.CreateCartRequest;
import app.legend.DebtsResponse;
import app.legend.ReserveItemResult;
import app.actions.DialogActionListener;
import app.listeners.ScheduleDetailsClickListener;
import com.albelix.utils.LoginFlowController;
import app.legend.LegendBookingsRequest;
import app.legend.WaitlistBooking;
import app.listeners.ScheduleCallbacks;
import app.listeners.ScheduleDetailsCallback;
import app.listeners.ScheduleDetailsResultCallback;
import app.session.AppSession;

import com.albelix.info.ModelHolder;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendDebtItem;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;

import membership.PartnerProfileRequest;
import org.parceler.Parcels;

import users.ExternalUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Details of a Legend class session or activity slot. Booking runs as a queue of steps
 * (pendingActions: licence check, basket, add to basket, ...); each step's request answers through
 * the schedule callbacks, whose tasks take the step off the queue and call runPendingActions for
 * the next one.
 */
public class LegendActivityScheduleDetails extends LegendScheduleBaseActivity implements app.listeners.BottomSheetListener {

    /**
     * onActivityResult reloads the member's bookings when a screen started with this code returns.
     */
    public static final int REQUEST_CODE = 34;
    public static final int DEFAULT_STATE = 0;
    public static final int INITIAL_STATE = 0;

    /**
     * What kind of item is booked.
     */
    public enum ScheduleAction {
        CLASS,
        ACTIVITY
    }

    /**
     * A step of the booking queue.
     */
    public enum ScheduleAction2 {
        /**
         * Only the order inside pendingActions matters, not the order here; each run dispatches on
         * element 0 alone.
         */
        LicenceCheck,
        GetSession,
        GetSessionIfUserBooked,
        GetSessionFromDeeplink,
        GetUserBooking,
        GetContactsBooking,
        ReservationDetails,
        RemoveFromWaitList,
        CreateCart,
        AddToCart,
        ReserveItem,
        ConfirmOrder,
        GetDebtItem,
        /**
         * Fetches the current contact's debts, which later fill debtItems and the debts button.
         */
        debt
    }

    /**
     * The booking steps under the names some tasks use.
     */
    public static final class PendingAction {
        /**
         * Each alias is the same enum constant, so comparing an alias with a ScheduleAction2 value
         * with == holds.
         */
        public static final ScheduleAction2 LicenceCheck = ScheduleAction2.LicenceCheck;
        public static final ScheduleAction2 CreateCart = ScheduleAction2.CreateCart;
        public static final ScheduleAction2 AddToCart = ScheduleAction2.AddToCart;
        public static final ScheduleAction2 GetDebtItem = ScheduleAction2.GetDebtItem;
        public static final ScheduleAction2 GetSessionFromDeeplink = ScheduleAction2.GetSessionFromDeeplink;
        public static final ScheduleAction2 GetSessionIfUserBooked = ScheduleAction2.GetSessionIfUserBooked;
        public static final ScheduleAction2 RemoveFromWaitList = ScheduleAction2.RemoveFromWaitList;
        public static final ScheduleAction2 ReservationDetails = ScheduleAction2.ReservationDetails;

        /**
         * The private constructor keeps the class a holder of constants only.
         */
        private PendingAction() {
        }
    }

    /**
     * Requests that may be running at once; the screen waits for all of them before going on.
     */
    public enum RequestType {
        /**
         * Within this class, runPendingActions adds AddToCart and ReserveItem here just before
         * sending those requests.
         */
        GetContactMembers,
        GetMemberPrice,
        GetGuestId,
        AddToCart,
        ReserveItem
    }

    /**
     * Which screen opened the details.
     */
    public enum ScheduleFrom {
        SCHEDULE_LIST,
        CART_LIST,
        LEGEND_MY_BOOKINGS
    }

    public enum ScheduleMode {
        BOOK,
        ADD_TO_CART
    }

    public enum BookingMode {
        ADD_TO_CART,
        DIRECT_BOOK
    }

    /**
     * onCreate sets all three to currentItem; applySessionDetails refreshes only scheduleItem and
     * schedule, so scheduleSelection keeps the item the screen was opened with.
     */
    public LegendScheduleItem scheduleItem;
    public LegendScheduleItem schedule;
    public LegendScheduleItem scheduleSelection;
    /**
     * Taken first from the "detail_view_article_id" extra, then replaced by the item's id when an
     * item was passed; getActivityId falls back to it.
     */
    public String scheduleItemId;
    public String itemId;
    public String fallbackSourceId;
    public ScheduleAction scheduleAction = ScheduleAction.CLASS;
    public ScheduleMode mode = ScheduleMode.BOOK;
    public BookingMode bookingMode = BookingMode.ADD_TO_CART;
    public ScheduleFrom from = ScheduleFrom.SCHEDULE_LIST;
    /**
     * Steps that send a request and do not remove themselves here (CreateCart, debt,
     * GetUserBooking, GetContactsBooking and an enabled LicenceCheck) stay at index 0 while in
     * flight. Their answer handler must take them off, or the next run sends the same request
     * again.
     */
    public final ArrayList<ScheduleAction2> pendingActions = new ArrayList<>();
    /**
     * Template for a booking; processBookingSteps copies it into pendingActions, so removing steps
     * from the queue leaves this list intact.
     */
    public ArrayList<ScheduleAction2> bookingSteps = new ArrayList<>();
    public final ArrayList<RequestType> pendingRequests = new ArrayList<>();
    /**
     * Null until a basket exists; an AddToCart step that finds it null puts CreateCart in front of
     * itself.
     */
    public LegendPaymentModel cart;
    public ExternalUser externalUser;
    public ArrayList<LegendAttendee> attendees = new ArrayList<>();
    public ArrayList<LegendAttendee> groupMembers = new ArrayList<>();
    public ArrayList<LegendAttendee> contacts = new ArrayList<>();
    public Integer contactsRequestIndex = 0;
    public ArrayList<LegendScheduleItem> contactBookings = new ArrayList<>();
    public ArrayList<LegendScheduleItem> userBookings = new ArrayList<>();
    /** The offers chosen on the attendee screen, which the add-to-order request sends; null when none were. */
    public ArrayList<LegendOffer> chosenOffers;
    public ArrayList<LegendDebtItem> debts = new ArrayList<>();
    /**
     * onDebtsLoaded points this at the same list as debts, not a copy; updateViews hides the debts
     * button when it is null or empty.
     */
    public ArrayList<LegendDebtItem> debtItems = new ArrayList<>();
    public ModelHolder strikeInfoHolder;
    public ModelHolder strikeHolder;
    public FlashMessage flashMessage;
    public SourceInfo deepLinkSource;
    public final Handler handler = new Handler();
    public boolean loaded;
    /**
     * Cleared by reloadDetails; while set, any returning activity result triggers a reload
     * whatever its request code.
     */
    public boolean needsReload;
    public boolean onWaitList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_activity_schedule_details);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        Intent intent = getIntent();
        // Any RuntimeException while unwrapping the parcel leaves currentItem null, and the screen
        // then relies on the id extra alone.
        try {
            currentItem = (LegendScheduleItem) Parcels.unwrap(intent.getParcelableExtra(LegendScheduleItem.PARCEL_KEY));
        } catch (RuntimeException e) {
            currentItem = null;
        }
        // The instanceof check keeps the SCHEDULE_LIST default when the extra is missing or of
        // another type.
        if (intent.getSerializableExtra("from") instanceof ScheduleFrom) {
            from = (ScheduleFrom) intent.getSerializableExtra("from");
        }
        scheduleItemId = intent.getStringExtra("detail_view_article_id");
        // An item passed in the intent wins over the id extra, and it also fixes whether a class
        // or an activity is booked.
        if (currentItem != null) {
            scheduleItemId = currentItem.getId();
            scheduleAction = currentItem.getBookableItemType();
        }
        itemId = scheduleItemId;
        fallbackSourceId = scheduleItemId;
        scheduleItem = currentItem;
        schedule = currentItem;
        scheduleSelection = currentItem;
        findViewById(R.id.book_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didClickOnMainActionButton(view);
            }
        });
        findViewById(R.id.debts_button).setOnClickListener(new ScheduleDetailsClickListener(this, 8));
        updateViews();
        syncContactGroupBookings();
        // Bookings and debts are queued only for a logged-in member with an item that has an id.
        // GetUserBooking is at the head, so the debt request goes out only after the bookings'
        // answer moves the queue on.
        if (isUserLoggedIn() && currentItem != null && currentItem.getId() != null) {
            pendingActions.add(ScheduleAction2.GetUserBooking);
            pendingActions.add(ScheduleAction2.debt);
            runPendingActions();
        }
        // The profile request runs outside the queue, so it can be in flight alongside the queued
        // steps.
        if (isUserLoggedIn()) {
            loadProfile();
        }
    }

    /**
     * Reloads the member's partner profile (its strikes among others) into the stored user; the
     * answer goes to ScheduleCallbacks, which reads the strikes from the user's metadata.
     */
    public final void loadProfile() {
        // Returning before showProgress keeps a missing module from leaving the spinner up.
        if (getModule() == null) {
            return;
        }
        showProgress();
        PartnerProfileRequest request = new PartnerProfileRequest(getModule().getProviderIdAsString(),
                AppSession.getInstance().getClubId(), new ScheduleCallbacks(this, 5));
        request.execute();
    }

    /**
     * Progress is hidden before the message appears, and the retry text is cleared, so the flash
     * message offers no retry.
     */
    public static void showLoadError(LegendActivityScheduleDetails activity, String message, String title) {
        activity.hideProgress();
        activity.flashMessage.setTitleText(title);
        activity.flashMessage.setSubTitleText(message);
        activity.flashMessage.clearRetryText();
        activity.flashMessage.show();
    }

    public final ExternalUser getExternalUser() {
        // A user set on the screen takes priority; otherwise the session's current user is used.
        return externalUser != null ? externalUser : getCurrentUser();
    }

    public final AnalyticsEventRecorder createEventRecorder(AnalyticsContext context) {
        return buildTrackingEvent(context);
    }

    /** The tracking event of the screen (provider, member, filter), as the base screen hands it out. */
    public final com.albelix.utils.AnalyticsEvent getEventRecorder() {
        com.albelix.utils.AnalyticsEvent event = createAnalyticsEvent();
        AnalyticsEventRecorder tracking = createTrackingEvent();
        // putAll copies the tracking event's values over any keys the analytics event already has
        // in both head and detail parameters.
        event.headParams.putAll(tracking.headParams);
        event.detailParams.putAll(tracking.detailParams);
        return event;
    }

    public final AnalyticsEventRecorder createEvent() {
        return createTrackingEvent();
    }

    public final String getActivityId() {
        // Uses the linked activity's identifier when the item has one, else the id from the intent
        // or item.
        return currentItem != null && currentItem.getActivity() != null ? currentItem.getActivity().getIdentifier() : scheduleItemId;
    }

    public final boolean hasSessionDetails() {
        return currentItem != null && currentItem.getId() != null;
    }

    /**
     * Shows the item: name, when, where, the member's booking and what the main button does.
     */
    public final void updateViews() {
        LegendScheduleItem item = currentItem;
        // With no item the views keep their layout defaults; nothing here clears them.
        if (item == null) {
            return;
        }
        setTitle(item.getTitle());
        ((TextView) findViewById(R.id.title)).setText(item.getTitle());
        // The pattern gives weekday, day, short month, year and 24-hour time, in the device's
        // default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE d MMM yyyy, HH:mm", Locale.getDefault());
        ((TextView) findViewById(R.id.date)).setText(item.getStartTime() == null ? null : format.format(item.getStartTime()));
        ((TextView) findViewById(R.id.location)).setText(item.getSite() == null ? null : item.getSite().getName());
        ((TextView) findViewById(R.id.description)).setText(item.getDescription());
        ((TextView) findViewById(R.id.status)).setText(item.getBookingStatusDisplayShortName());
        Button button = findViewById(R.id.book_button);
        // The label follows a fixed priority: cancel, then leave the waiting list, then join it,
        // then book. Joining needs both no free places and permission: capacity 0 with
        // showAddToWaitingList false still shows Book.
        if (item.showCancel) {
            button.setText(R.string.legend_cancel_booking);
        } else if (item.showRemoveFromWaitList) {
            button.setText(R.string.legend_remove_from_waitlist);
        } else if (item.getRemainingAttendeeCapacity() <= 0 && item.showAddToWaitingList) {
            button.setText(R.string.legend_add_to_waitlist);
        } else {
            button.setText(R.string.legend_book);
        }
        // Unpaid debts are offered for payment before booking.
        findViewById(R.id.debts_button).setVisibility(debtItems == null || debtItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The member's own booking of the session among userBookings (their reservations that match
     * it) shows on the item: its reservation, status and the cancel or waiting list action; with
     * none, the item shows as not booked.
     */
    public final void showUserBooking() {
        if (currentItem == null) return;
        // Starting from a blank item means that, with no matching booking, copying its fields
        // clears the reservation id and the cancel and waiting-list flags.
        LegendScheduleItem mine = new LegendScheduleItem();
        for (LegendScheduleItem booking : userBookings) {
            // Guest bookings are skipped; the first booking that is not a guest's is treated as
            // the member's own.
            if (!booking.isGuest()) {
                mine = booking;
                break;
            }
        }
        currentItem.setReservationId(mine.getReservationId());
        currentItem.bookingStatus = mine.bookingStatus;
        currentItem.showCancel = mine.showCancel;
        currentItem.showRemoveFromWaitList = mine.showRemoveFromWaitList;
        updateViews();
    }

    public final void applySessionDetails() {
        scheduleItem = currentItem;
        schedule = currentItem;
        updateViews();
    }

    public final void reload() {
        reloadDetails();
    }

    /** Asks for the member's bookings again; until they come (and when there are none) the item shows as not booked. */
    public final void reloadDetails() {
        needsReload = false;
        // Any booking in progress is dropped along with the queue.
        pendingActions.clear();
        // A new list is assigned rather than clearing the old one, so any other holder of the
        // previous list keeps its contents.
        userBookings = new ArrayList<>();
        showUserBooking();
        if (isUserLoggedIn()) {
            pendingActions.add(ScheduleAction2.GetUserBooking);
        }
        // Runs even when logged out: the empty queue then just hides progress and redraws.
        runPendingActions();
        updateViews();
    }

    /**
     * With the cart dropped, the next AddToCart step creates a fresh basket first.
     */
    public final void clearSession() {
        pendingActions.clear();
        pendingRequests.clear();
        cart = null;
    }

    public final AnalyticsEventRecorder buildTrackingEvent(app.api.ApiRequest request) {
        // A request that is not an AnalyticsContext is tracked with a null context.
        return buildTrackingEvent(request instanceof AnalyticsContext ? (AnalyticsContext) request : null);
    }

    /**
     * The main button: cancel, leave the waiting list, join it, or book, by the item's state.
     */
    public final void didClickOnMainActionButton(View view) {
        if (!isUserLoggedIn()) {
            showNotLoggedIn();
            return;
        }
        if (currentItem == null) {
            return;
        }
        // Cancelling needs both the flag and a reservation id; showCancel without an id falls
        // through to the waiting-list and booking checks.
        if (currentItem.showCancel && currentItem.getReservationId() != null) {
            cancelReservation();
        } else if (currentItem.showRemoveFromWaitList) {
            // Appended behind anything already queued rather than replacing it, so an earlier
            // queued step runs first.
            pendingActions.add(ScheduleAction2.RemoveFromWaitList);
            runPendingActions();
        } else if (currentItem.getRemainingAttendeeCapacity() <= 0 && currentItem.showAddToWaitingList) {
            addToWaitingList();
        } else if (getModule() instanceof LegendModule && ((LegendModule) getModule()).getIsTicketedWithGuests()
                && currentItem.isTicketed) {
            // Who attends (the member, their group, their guests) is chosen first.
            Intent intent = new Intent(this, LegendAttendeeSelectionActivity.class);
            addModuleExtras(intent);
            intent.putExtra(LegendScheduleItem.PARCEL_KEY, Parcels.wrap(LegendScheduleItem.class, currentItem));
            startActivityForResult(intent, LegendAttendeeSelectionActivity.REQUEST_CODE);
        } else {
            // Modules without ticketed guests, or untyped items, go straight to the plain
            // confirmation.
            confirmBooking();
        }
    }

    /** Asks before booking; OK builds the booking steps (DialogActionListener 2). */
    public final void confirmBooking() {
        // The negative button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(currentItem.getTitle())
                .setMessage(R.string.legend_book_confirm_message)
                .setPositiveButton(R.string.legend_book, new DialogActionListener(this, 2))
                .setNegativeButton(R.string.gs_activity_login_cancel, null)
                .show();
    }

    public final void didClickOnShareButton(View view) {
        logShareSuccess();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // With no item, an empty text is shared.
        share.putExtra(Intent.EXTRA_TEXT, currentItem == null ? "" : currentItem.getTitle());
        startActivity(Intent.createChooser(share, getString(R.string.activity_booking_share_button)));
    }

    public final void didClickOnAddToCalender(View view) {
        addToCalendar(this, null);
    }

    /**
     * Books the item: the basket is made or fetched, the item added to it, and the basket opened.
     */
    public static void startBookingFlow(LegendActivityScheduleDetails details) {
        // A fresh list each time keeps steps from an earlier booking from carrying over. The queue
        // becomes LicenceCheck, CreateCart, AddToCart, ConfirmOrder.
        details.bookingSteps = new ArrayList<>();
        // The licence is checked first, as on the booking confirmation's path (DialogActionListener 2).
        details.bookingSteps.add(ScheduleAction2.LicenceCheck);
        details.bookingSteps.add(ScheduleAction2.CreateCart);
        details.bookingSteps.add(ScheduleAction2.AddToCart);
        details.bookingSteps.add(ScheduleAction2.ConfirmOrder);
        details.processBookingSteps();
    }

    public final void processBookingSteps() {
        // Clearing first discards any step still queued, such as a pending bookings reload, before
        // the booking steps are copied in.
        pendingActions.clear();
        pendingActions.addAll(bookingSteps);
        runPendingActions();
    }

    public final void runNextAction() {
        runPendingActions();
    }

    /**
     * Sends the request of the first queued step; with nothing queued the screen is shown again.
     */
    public final void runPendingActions() {
        // An empty queue is the end of every flow: progress is hidden and the views are redrawn
        // from the latest state.
        if (pendingActions.isEmpty()) {
            hideProgress();
            updateViews();
            return;
        }
        String baseUrl = AppSession.getInstance().getBaseUrl();
        // Unlike loadProfile, this path expects a module to be set.
        String providerId = getModule().getProviderIdAsString();
        showProgress();
        switch (pendingActions.get(0)) {
            case LicenceCheck: {
                // The member's licence is checked only where the module asks for it.
                if (getModule().isLicenceCheckEnabled()) {
                    // The step stays at the head while the licence flow runs;
                    // LicenceCheckCallback2 receives the outcome.
                    LoginFlowController.getInstance().start(this, "module.open", String.valueOf(getModule().getId()),
                            null, new LicenceCheckCallback2(this));
                } else {
                    // With the check disabled the step is dropped at once, and the next step runs
                    // in the same call.
                    pendingActions.remove(0);
                    runPendingActions();
                }
                break;
            }
            case ReserveItem: {
                // A free session is reserved straight away, without a basket.
                pendingActions.remove(ScheduleAction2.ReserveItem);
                // Registered before execute, so onRequestFinished cannot see an empty list before
                // this request ends.
                pendingRequests.add(RequestType.ReserveItem);
                // For an item with id 42 this posts to base URL + "/sessions/42/reservations".
                ReserveItemResult request = new ReserveItemResult(baseUrl + "/sessions/" + currentItem.getId() + "/reservations",
                        new ScheduleCallbacks(this, 3));
                request.providerId = providerId;
                request.execute();
                break;
            }
            case debt: {
                // The step stays queued while the request runs; DebtsRequestCallback gets the
                // answer.
                DebtsResponse request = new DebtsResponse(baseUrl + "/contacts/current/debts", new DebtsRequestCallback(this));
                request.providerId = providerId;
                request.execute();
                break;
            }
            case CreateCart: {
                CreateCartRequest request = new CreateCartRequest(baseUrl, new ScheduleCallbacks(this, 4));
                request.providerId = providerId;
                request.execute();
                break;
            }
            case AddToCart: {
                // Queue [AddToCart, ConfirmOrder] becomes [CreateCart, AddToCart, ConfirmOrder];
                // the recursive call sends CreateCart, and the return skips the rest of this case.
                if (cart == null) {
                    pendingActions.add(0, ScheduleAction2.CreateCart);
                    runPendingActions();
                    return;
                }
                pendingActions.remove(ScheduleAction2.AddToCart);
                pendingRequests.add(RequestType.AddToCart);
                AddToCartResult request = new AddToCartResult(baseUrl + "/orders/" + cart.id + "/orderitems", new ScheduleDetailsResultCallback(this, 3));
                request.providerId = providerId;
                // The session id is always sent; the slot and location ids are added only when the
                // item has them.
                request.putStringParam("sessionId", currentItem.getId());
                if (currentItem.getSlot() != null) {
                    request.putStringParam("slotId", currentItem.getSlot().getId());
                }
                if (currentItem.getSite() != null) {
                    request.putStringParam("locationId", currentItem.getSite().getId());
                }
                // The places chosen on the attendee screen, by ticket type (a guest's once each).
                if (chosenOffers != null) {
                    // Each offer becomes an object {"ticketTypeId": …, "isGuest": …}, one per
                    // chosen place.
                    org.json.JSONArray places = new org.json.JSONArray();
                    try {
                        for (LegendOffer offer : chosenOffers) {
                            places.put(new org.json.JSONObject().put("ticketTypeId", offer.getTicketTypeId()).put("isGuest", offer.isGuest()));
                        }
                    } catch (org.json.JSONException e) {
                        // Objects built before the exception stay in the array, and the array is
                        // still attached to the request.
                        e.printStackTrace();
                    }
                    request.putObjectParam(places, "offers");
                }
                request.execute();
                break;
            }
            // No request is sent: the step is removed and the basket opened, and the queue is not
            // run again here, so any steps behind it wait for a later run.
            case ConfirmOrder:
                pendingActions.remove(ScheduleAction2.ConfirmOrder);
                hideProgress();
                openCart(false);
                refreshBasketCount();
                break;
            // Both steps send the same bookings request, activities included, with callback code
            // 2; the step stays at the head until the answer arrives.
            case GetUserBooking:
            case GetContactsBooking: {
                LegendBookingsRequest request = new LegendBookingsRequest(baseUrl, new ScheduleDetailsResultCallback(this, 2));
                request.includeActivities = true;
                request.providerId = providerId;
                request.execute();
                break;
            }
            case GetSession:
            case GetSessionIfUserBooked:
            case GetSessionFromDeeplink:
            case ReservationDetails:
            case RemoveFromWaitList: {
                // These steps are removed before anything is sent, unlike the request steps above.
                ScheduleAction2 step = pendingActions.remove(0);
                // Only RemoveFromWaitList with a known reservation id sends a request; without an
                // id, and for the other four steps, the queue just moves on.
                if (step == ScheduleAction2.RemoveFromWaitList && currentItem != null && currentItem.getReservationId() != null) {
                    CancelRequest request = new CancelRequest(baseUrl + "/reservations/" + currentItem.getReservationId(), new ScheduleDetailsResultCallback(this, 1));
                    request.providerId = providerId;
                    request.execute();
                    // Returning leaves the queue to be resumed by the answer's handler.
                    return;
                }
                runPendingActions();
                break;
            }
            // Of the ScheduleAction2 values, only GetDebtItem lands here.
            default:
                // Steps this screen has no request for are passed over.
                pendingActions.remove(0);
                runPendingActions();
        }
    }

    /**
     * Runs outside the queue; callers ensure currentItem and its reservation id are set, and the
     * request carries the item for the answer's handler.
     */
    public final void cancelReservation() {
        showProgress();
        CancelRequest request = new CancelRequest(AppSession.getInstance().getBaseUrl() + "/reservations/" + currentItem.getReservationId(), new ScheduleDetailsCallback(this, 2));
        request.scheduleItem = currentItem;
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    public final void addToWaitingList() {
        showProgress();
        // Outside the queue as well: for item id 42 the request goes to base URL +
        // "/sessions/42/waitinglist".
        WaitlistBooking request = new WaitlistBooking(AppSession.getInstance().getBaseUrl() + "/sessions/" + currentItem.getId() + "/waitinglist", new ScheduleDetailsCallback(this, 0));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /**
     * After one of the parallel requests ends: once none is left, the booking goes on.
     */
    public final void onRequestFinished() {
        // Handlers must remove their RequestType before calling this. After AddToCart's entry is
        // gone, the list is empty and ConfirmOrder, now at the head, runs.
        if (pendingRequests.isEmpty()) {
            hideProgress();
            runPendingActions();
        }
    }

    public final boolean isCartValid() {
        // Both a basket object and its id are required.
        return cart != null && cart.id != null;
    }

    public final void recreateCart() {
        // CreateCart goes ahead of whatever is queued, e.g. [AddToCart, ConfirmOrder] becomes
        // [CreateCart, AddToCart, ConfirmOrder].
        cart = null;
        pendingActions.add(0, ScheduleAction2.CreateCart);
        runPendingActions();
    }

    public final void handleLoginRequired() {
        // The queue is cleared, so after logging in the member starts the booking again from the
        // button.
        pendingActions.clear();
        showNotLoggedIn();
    }

    public final void showNotLoggedIn() {
        // Progress is hidden first so the spinner does not stay behind the dialog; the positive
        // button opens the login screen.
        hideProgress();
        new AlertDialog.Builder(this)
                .setTitle(R.string.gs_activity_login_title)
                .setMessage(R.string.legend_login_required_message)
                .setPositiveButton(R.string.gs_activity_login_title, (dialog, which) -> openLogin())
                .setNegativeButton(R.string.gs_activity_login_cancel, null)
                .show();
    }

    public final void showAlert(String title, String message, DeepLinkInfo deepLinkInfo) {
        hideProgress();
        // Progress is hidden before the dialog, so the spinner does not sit behind it.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * The offers are kept both on the item and in chosenOffers, which the AddToCart step sends
     * with the order item.
     */
    public final void onOffersSelected(ArrayList<LegendOffer> offers) {
        if (currentItem != null) {
            currentItem.offers = offers;
        }
        chosenOffers = offers;
        startBookingFlow(this);
    }

    public final void onDebtsLoaded() {
        // Called once the debt answer has filled debts; the redraw shows or hides the debts
        // button.
        debtItems = debts;
        updateViews();
    }

    public final void onFavouriteChanged() {
        invalidateOptionsMenu();
    }

    public final void showStrikeStatus() {
        updateViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The attendee screen's result is handled here and returns; a cancelled selection starts
        // no booking.
        if (requestCode == LegendAttendeeSelectionActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the result intent is expected to carry the "offers" extra.
                onOffersSelected(Parcels.unwrap(data.getParcelableExtra("offers")));
            }
            return;
        }
        // 32: the cart that openCart started, back after the checkout (or left): the booking may have changed.
        if (requestCode == REQUEST_CODE || requestCode == 32 || needsReload) {
            // needsReload forces a reload for any other request code as well.
            reloadDetails();
        }
    }
}
