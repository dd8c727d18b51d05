/*
 * Shows one BL class session and lets the member book it, cancel their booking, favourite it,
 * share it or add it to the calendar. onCreate takes the item from the intent's parcel, or failing
 * that only its id. It binds whatever it has and then always calls fetchBookings, whose reply from
 * /classes/{id} goes to a ScheduleCallback. Booking and cancelling need a logged-in member.
 * Without one, the wanted step is kept in pendingAction and BLLoginActivity opens; onAuthReady or
 * onScheduleItemLoaded runs the step later. Bookings go to /bookings and cancellations to
 * /bookings/{myBookingId}, each with the module's apikey and the member's token.
 */
package com.albelix.blClass;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api.ApiException;
import app.api.ApiRequest;
import app.listeners.FavouriteActionConsumer;
import app.repository.ActivityRepository;
import app.zensalin.BLBaseActivity;
import app.zensalin.DetailsClickListener;
import app.zensalin.ScheduleCallback;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.module.BLModule;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;

import org.parceler.Parcels;

import app.zensalin.BLBookingRequest;
import app.zensalin.BLClassRequest;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Details of a BL class session, with booking, cancelling, sharing and adding it to the calendar.
 * The item comes with the intent, or is loaded by its id.
 */
public class BLActivityScheduleDetails extends BLBaseActivity {
    public static final int DEFAULT_STATE = 0;
    public static final int INITIAL_STATE = 0;
    public static final int INITIAL_POSITION = 0;

    /**
     * What to do once the member has logged in again.
     */
    public enum PendingAction {
        None,
        Book,
        Cancel,
        /**
         * Only the last branch of onScheduleItemLoaded acts on AddToCalendar; onAuthReady handles
         * just Book and Cancel.
         */
        AddToCalendar
    }

    /**
     * Gives PendingAction.Book a second name; the private constructor means no instance can be
     * made.
     */
    public static final class BookingAction {
        public static final PendingAction Book = PendingAction.Book;

        private BookingAction() {
        }
    }

    public enum Source {
        BL_SCHEDULE_LIST,
        BL_MY_BOOKINGS,
        BL_FAVOURITES
    }

    public enum ViewMode {
        Loading,
        UpdateView
    }

    public BLScheduleItem scheduleItem;
    public String scheduleItemId;
    public String scheduleId;
    public String sessionId;
    public PendingAction pendingAction = PendingAction.None;
    public ViewMode viewMode = ViewMode.Loading;
    public Source source = Source.BL_SCHEDULE_LIST;
    public FlashMessage flashMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl_activity_schedule_details);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        // A RuntimeException while unwrapping leaves scheduleItem null instead of ending onCreate,
        // and the screen then works from the id extra alone.
        try {
            scheduleItem = (BLScheduleItem) Parcels.unwrap(getIntent().getParcelableExtra("BLScheduleItem_PARCEL_KEY"));
        } catch (RuntimeException e) {
            scheduleItem = null;
        }
        // The source defaults to BL_SCHEDULE_LIST when the "from" extra is missing or is not a
        // Source.
        if (getIntent().getSerializableExtra("from") instanceof Source) {
            source = (Source) getIntent().getSerializableExtra("from");
        }
        // The parcelled item's id takes priority. Otherwise the "detail_view_article_id" extra is
        // used; if that is also null, fetchBookings returns at once and the screen stays empty.
        scheduleItemId = scheduleItem != null ? scheduleItem.getId() : getIntent().getStringExtra("detail_view_article_id");
        scheduleId = scheduleItemId;
        findViewById(R.id.book_button).setOnClickListener(new DetailsClickListener(this, 4));
        findViewById(R.id.cancel_button).setOnClickListener(new DetailsClickListener(this, 0));
        findViewById(R.id.favourite_button).setOnClickListener(new DetailsClickListener(this, 3));
        // With a parcelled item, the view fills at once without waiting for the reload.
        if (scheduleItem != null) {
            bindScheduleItem();
        }
        fetchBookings();
    }

    public final BLModule getBLModule() {
        return (BLModule) getModule();
    }

    public final AnalyticsEventRecorder createEvent() {
        return createRequestParams();
    }

    public final SourceInfo getLoginSource() {
        return getSourceInfo();
    }

    /**
     * Loads the item afresh, with the member's booking on it when they are logged in.
     */
    public final void fetchBookings() {
        // With no id there is nothing to request, and no progress is shown.
        if (scheduleItemId == null) {
            return;
        }
        showProgress();
        BLClassRequest request = new BLClassRequest(null, new ScheduleCallback(this, 1));
        request.baseUrl = getBLModule().getBaseUrl();
        // For an id of 42, the url becomes baseUrl + "/classes/42".
        request.url = request.baseUrl + "/classes/" + scheduleItemId;
        request.addParam("apikey", getBLModule().getApiKey());
        // The token is added only when there is a current user; a guest's request carries the api
        // key alone.
        if (hasCurrentUser()) {
            request.addParam("token", getCurrentUser().getToken());
        }
        request.execute();
    }

    public final void bindScheduleItem() {
        viewMode = ViewMode.UpdateView;
        updateView();
    }

    public final void onScheduleItemLoaded(ApiRequest request) {
        // Every load records one analytics event with the id as sourceId and the request url.
        // Booking params are added only when an item is present.
        AnalyticsEventRecorder recorder = getEventRecorder();
        recorder.putHeadParam(scheduleItemId, "sourceId");
        if (scheduleItem != null) {
            BLBaseActivity.addBookingParams(scheduleItem, recorder);
        }
        recorder.putRequestParam(request.url, "url");
        recorder.recordEvent();
        // The pending step is cleared before it runs, so a later load cannot run the same step a
        // second time.
        if (pendingAction != PendingAction.None && hasCurrentUser()) {
            PendingAction action = pendingAction;
            pendingAction = PendingAction.None;
            if (action == PendingAction.Book) {
                proceedWithBooking();
            } else if (action == PendingAction.Cancel) {
                proceedWithCancellation();
            } else {
                addToCalendar(null);
            }
        }
    }

    /**
     * Shows the session: name, time, place, places left and the member's booking, with the book
     * or cancel button that fits.
     */
    public final void updateView() {
        // With no item yet, nothing is drawn and the buttons keep their layout state.
        BLScheduleItem item = scheduleItem;
        if (item == null) {
            return;
        }
        setTitle(item.getTitle());
        updateFavouriteButton();
        ((TextView) findViewById(R.id.title)).setText(item.getTitle());
        // This formatter uses the device's default time zone. The list texts in BLScheduleItem use
        // the site's zone.
        SimpleDateFormat format = new SimpleDateFormat("EEE d MMM yyyy, HH:mm", Locale.getDefault());
        ((TextView) findViewById(R.id.date)).setText(item.getSlot() == null || item.getSlot().getStartTime() == null ? null : format.format(new java.util.Date(item.getSlot().getStartTime() * 1000L)));
        ((TextView) findViewById(R.id.location)).setText(item.getSite() == null ? null : item.getSite().getName());
        ((TextView) findViewById(R.id.description)).setText(item.getAvailabilityString());
        ((TextView) findViewById(R.id.status)).setText(item.getBookingStatusDisplayShortName());
        // Any status other than None counts as booked, which shows cancel in place of book.
        boolean booked = item.getBookingStatus() != app.ralrilix.GSBookingStatus.None;
        Button book = findViewById(R.id.book_button);
        Button cancel = findViewById(R.id.cancel_button);
        book.setVisibility(booked ? View.GONE : View.VISIBLE);
        cancel.setVisibility(booked ? View.VISIBLE : View.GONE);
        // With 20 places and 18 booked, 2 are free and the button reads as book. With 20 of 20
        // booked, 0 are free and it offers the waiting list instead.
        book.setText(item.getSlotsTotal() - item.getSlotsBooked() > 0 ? R.string.legend_book : R.string.legend_add_to_waitlist);
    }

    /** The member's booking as the server now has it (after a cancellation): the item loaded afresh and shown. */
    public final void updateBookingState() {
        fetchBookings();
    }

    public final void resetBookingState() {
        // Drops any step that is waiting on login, then reloads.
        pendingAction = PendingAction.None;
        updateBookingState();
    }

    /** The favourite toggle shows whether the session's id is among the favourites. */
    public final void updateFavouriteButton() {
        if (scheduleItem != null) {
            // The favourite lookup uses the session's activity id, and FavouriteActionConsumer
            // gets the result together with the button.
            ActivityRepository.getByIdAndTypeAsync(scheduleItem.getActivityId(), 1)
                    .thenAccept(new FavouriteActionConsumer(10, this, findViewById(R.id.favourite_button)));
        }
    }

    public final void login() {
        BLLoginActivity.startLogin(this, getBLModule(), getSourceInfo());
    }

    public final void didClickOnMainActionButton(View view) {
        // A guest's tap is kept as Book and resumes after login through onAuthReady or
        // onScheduleItemLoaded.
        if (!hasCurrentUser()) {
            pendingAction = PendingAction.Book;
            login();
            return;
        }
        proceedWithBooking();
    }

    public final void didClickOnCancelButton(View view) {
        // Nothing is cancelled until the member confirms: YES goes to DetailsDialogListener, and
        // NO only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.legend_cancel_booking)
                .setMessage(R.string.bl_cancel_confirm_message)
                .setPositiveButton(R.string.YES, new app.zensalin.DetailsDialogListener(this, 0))
                .setNegativeButton(R.string.NO, null)
                .show();
    }

    public final void didClickOnShareButton(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Only the title is shared; with no item, the text is empty.
        share.putExtra(Intent.EXTRA_TEXT, scheduleItem == null ? "" : scheduleItem.getTitle());
        startActivity(Intent.createChooser(share, getString(R.string.activity_booking_share_button)));
    }

    public final void didClickOnAddToCalender(View view) {
        addToCalendar(null);
    }

    public final void addToCalendar(DeepLinkInfo deepLinkInfo) {
        // A start time is required. Without an item, a slot or a start time, the tap does nothing.
        if (scheduleItem == null || scheduleItem.getSlot() == null || scheduleItem.getSlot().getStartTime() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, scheduleItem.getSlot().getStartTime() * 1000L)
                .putExtra(CalendarContract.Events.TITLE, scheduleItem.getTitle());
        // The end time and location are optional, and the calendar app gets only those that are
        // present.
        if (scheduleItem.getSlot().getEndTime() != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, scheduleItem.getSlot().getEndTime() * 1000L);
        }
        if (scheduleItem.getSite() != null) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, scheduleItem.getSite().getName());
        }
        startActivity(intent);
    }

    /**
     * Precondition: a current user must exist, since the token is read without a check.
     * didClickOnMainActionButton and onScheduleItemLoaded check for one before calling this.
     */
    public final void proceedWithBooking() {
        if (scheduleItem == null) {
            return;
        }
        showProgress();
        BLBookingRequest request = new BLBookingRequest(null, new ScheduleCallback(this, 0));
        request.baseUrl = getBLModule().getBaseUrl();
        request.url = request.baseUrl + "/bookings";
        request.method = 1;
        request.addParam("apikey", getBLModule().getApiKey());
        request.addParam("token", getCurrentUser().getToken());
        // The booking names the time slot, not the class id.
        request.addParam("timeSlotId", scheduleItem.getTimeSlotId());
        request.execute();
    }

    public final void proceedWithCancellation() {
        if (scheduleItem == null) {
            return;
        }
        // Unlike booking, this method checks for a login itself and keeps Cancel as the pending
        // step when there is none.
        if (!hasCurrentUser()) {
            pendingAction = PendingAction.Cancel;
            login();
            return;
        }
        showProgress();
        wf.CancelBookingResponse request = new wf.CancelBookingResponse(null, new app.adapter.StartupCallback(this, 3));
        request.baseUrl = getBLModule().getBaseUrl();
        // A myBookingId of "b7" gives baseUrl + "/bookings/b7".
        request.url = request.baseUrl + "/bookings/" + scheduleItem.getMyBookingId();
        request.method = 3;
        request.addParam("apikey", getBLModule().getApiKey());
        request.addParam("token", getCurrentUser().getToken());
        request.execute();
    }

    public final void showAlert(String title, String message, DeepLinkInfo deepLinkInfo) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Shows the message in the flash banner with no retry label.
     */
    public final void showErrorScreen(String title, String message) {
        flashMessage.setTitleText(title);
        flashMessage.setSubTitleText(message);
        flashMessage.clearRetryText();
        flashMessage.show();
    }

    /**
     * All three show the same OK alert built from the error's title and description.
     */
    public static void showLoadError(BLActivityScheduleDetails details, ApiException error) {
        details.showAlert(error.getErrorTitle(), error.getDescription(), null);
    }

    public static void showError(BLActivityScheduleDetails details, ApiException error) {
        details.showAlert(error.getErrorTitle(), error.getDescription(), null);
    }

    public static void showBookingError(BLActivityScheduleDetails details, ApiException error) {
        details.showAlert(error.getErrorTitle(), error.getDescription(), null);
    }

    @Override
    public void onAuthReady() {
        // Runs the step the member logged in for, clearing it first; any other pending value stays
        // for onScheduleItemLoaded.
        if (pendingAction == PendingAction.Book) {
            pendingAction = PendingAction.None;
            proceedWithBooking();
        } else if (pendingAction == PendingAction.Cancel) {
            pendingAction = PendingAction.None;
            proceedWithCancellation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any started activity reloads the item for a logged-in member, whatever
        // the request or result code.
        if (hasCurrentUser()) {
            fetchBookings();
        }
    }
}
