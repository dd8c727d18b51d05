/*
 * Shows one MF class session and runs the buttons that come with it. onCreate reads the session id
 * from the intent and calls loadDetails, whose request reports back through an ActivityContext of
 * kind 0. A pressed button is held in scheduleButtons, and handleNextAction takes one action at a
 * time from it: link steps continue straight away, the licence check and API request hand the
 * action to OneShotHandler and FontProvider, and the alert's OK button calls handleNextAction
 * again. When getNextAction returns null, the chain ends and the session is reloaded. A non-null
 * scheduleButtons marks a running chain; continueWith, cancelBooking and the end of the chain
 * clear it, and onActivityResult takes the spot and payment screens' results.
 */
package com.albelix.mfClass;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.auth2.MfaApiRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.EventScheduleAction;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentStatus;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.Module;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.FlashMessage;
import com.devspark.robototextview.widget.RobotoButton;

import fonts.FontProvider;
import payment.PaymentFlowResponse;

import org.json.JSONObject;
import org.json.JSONException;

/**
 * Details of an MF class session. Its buttons (book, cancel, join the waiting list, ...) come
 * with the session; pressing one runs the button's action chain (licence check, API request,
 * link, success) one step at a time through handleNextAction.
 */
public class MFActivityScheduleDetail extends MFScheduleBaseActivity {
    public static final int DEFAULT_STATE = 0;
    public static final int defaultCode = 0;

    /**
     * What to do once a deep link for the session has been made.
     */
    public enum PendingAction {
        None,
        Share,
        AddToCalendar
    }

    /**
     * Static aliases of the PendingAction values; the private constructor means no instance is
     * ever made.
     */
    public static final class DetailAction {
        public static final PendingAction None = PendingAction.None;
        public static final PendingAction Share = PendingAction.Share;
        public static final PendingAction AddToCalendar = PendingAction.AddToCalendar;

        private DetailAction() {
        }
    }

    /**
     * Which screen opened the details.
     */
    public enum LaunchSource {
        MF_SCHEDULE_LIST,
        MF_CART_LIST,
        MF_MY_BOOKINGS
    }

    /**
     * The buttons shown, by the view id of their button.
     */
    public static final class ScheduleHolder {
        /**
         * Maps each generated view id to the button model drawn with it; bindScheduleViews clears
         * and refills it on every bind, so ids from an earlier bind never remain.
         */
        public final SparseArray<MFEventScheduleButtons> scheduleButtons = new SparseArray<>();
    }

    public MFScheduleItem scheduleItem;
    public String scheduleId;
    public String sourceId;
    public Boolean showDetails = Boolean.FALSE;
    public FlashMessage flashMessage;
    public final ScheduleHolder scheduleHolder = new ScheduleHolder();
    /**
     * The button whose chain is running; while it is null, handleNextAction returns at once and
     * stray callbacks do nothing.
     */
    public MFEventScheduleButtons scheduleButtons;
    /**
     * The button picked for the next run; showScheduleButtons copies it into scheduleButtons to
     * start its chain.
     */
    public MFEventScheduleButtons scheduleButton;
    /**
     * Consumed and cleared by the next loadDetails.
     */
    public MFEventScheduleButtons pendingButtons;
    public MFEventScheduleButtons dialogOptions = new MFEventScheduleButtons();
    /**
     * Stays -1 until loadDetails looks pendingButtons up, and is -1 again when the button is no
     * longer among the session's buttons.
     */
    public int selectedIndex = -1;
    public String eventName;
    public MFPaymentStatus paymentStatus;
    public PendingAction pendingAction = PendingAction.None;
    /**
     * Marked completed by onActivityResult only when the spot or payment screen returns RESULT_OK.
     */
    public EventScheduleAction pendingPaymentAction;
    public AnalyticsEventRecorder pendingRecorder;
    public MfaApiRequest pendingRequest;
    public Object pendingPurchase;
    public JSONObject spotData;
    public boolean cartReset;
    public Boolean actionStarted = Boolean.FALSE;
    public Module currentModule;
    public ImageView thumbnail;
    public LottieAnimationView checkAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_activity_schedule_detail);
        setupToolbar();
        currentModule = getModule();
        flashMessage = findViewById(R.id.flash_message);
        thumbnail = findViewById(R.id.thumbnail);
        checkAnimation = findViewById(R.id.check_animation);
        // The same id is kept in sourceId, which recordScheduleEvent reports while scheduleItem is
        // still null.
        scheduleId = getIntent().getStringExtra("detail_view_article_id");
        sourceId = scheduleId;
        // A missing extra reads as false.
        showDetails = getIntent().getBooleanExtra("isFromEventTypeDetail", false);
        loadDetails(Boolean.TRUE);
    }

    public final Module getModule() {
        return super.getModule();
    }

    /**
     * Loads the session; its response shows it through showScheduleInfo and bindScheduleViews.
     */
    public final void loadDetails(Boolean showLoading) {
        if (showLoading) {
            showProgress();
        }
        // A button confirmed on its alert (pendingButtons) runs once the class is shown again: the
        // context's target says so, and selectedIndex is its place among the class's buttons.
        Boolean runPressed = Boolean.FALSE;
        if (pendingButtons != null && scheduleItem != null) {
            // indexOf compares with equals, so pendingButtons must match a button of the current
            // scheduleItem; if it was the third button, selectedIndex is 2 and runPressed becomes
            // TRUE.
            selectedIndex = scheduleItem.scheduleButtons.indexOf(pendingButtons);
            runPressed = selectedIndex >= 0;
            // Cleared so the confirmed button is looked up only on this one reload.
            pendingButtons = null;
        }
        // This screen becomes the context's delegate, which is how CallbackRouter kind 0 later
        // finds it to retry the load.
        lh.ScheduleDetailRequest request = new lh.ScheduleDetailRequest(new app.lambdas.ActivityContext(0, this, runPressed, true));
        request.scheduleId = scheduleId;
        request.execute();
    }

    public final void refreshDetail() {
        loadDetails(Boolean.TRUE);
    }

    public final void refreshDetails(Boolean showLoading) {
        loadDetails(showLoading);
    }

    public final void showLoadingState() {
        showProgress();
    }

    public final void prepareView() {
        hideProgress();
        if (flashMessage != null) {
            flashMessage.hide(true);
        }
    }

    /**
     * Name, time, place, description and the member's booking of the session.
     */
    public final void showScheduleInfo() {
        // scheduleItem must already be set by the load's answer, since it is read here without a
        // null check.
        MFScheduleItem item = scheduleItem;
        setTitle(item.getTitle());
        ((TextView) findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.date)).setText(item.getDateToDisplay());
        ((TextView) findViewById(R.id.time)).setText(item.getTimeForList(this) + " - " + item.getTimeToForList(this));
        ((TextView) findViewById(R.id.location)).setText(item.getLocationToDisplay());
        ((TextView) findViewById(R.id.description)).setText(item.description);
        ((TextView) findViewById(R.id.status)).setText(item.getBookingStatusDisplayShortName());
    }

    /**
     * One button per schedule button of the session, each keyed by its view id.
     */
    public final void bindScheduleViews() {
        LinearLayout container = findViewById(R.id.schedule_buttons);
        // Views and the id map are both cleared first, so a rebind after each reload replaces the
        // buttons rather than adding to them.
        container.removeAllViews();
        scheduleHolder.scheduleButtons.clear();
        for (int i = 0; i < scheduleItem.scheduleButtons.size(); i++) {
            MFEventScheduleButtons buttons = scheduleItem.scheduleButtons.get(i);
            RobotoButton button = new RobotoButton(this);
            // generateViewId gives each button a fresh id, and that id is the key its model is
            // stored under in scheduleHolder.
            button.setId(View.generateViewId());
            button.setText(buttons.getButtonName());
            button.setOnClickListener(new app.listeners.ClickDispatcher(app.listeners.ClickDispatcher.MF_DETAIL_BUTTON, this, button));
            scheduleHolder.scheduleButtons.put(button.getId(), buttons);
            container.addView(button);
        }
        // Binding the buttons is the last step of showing a load, so the progress started in
        // loadDetails ends here.
        hideProgress();
    }

    public final void showScheduleButtons() {
        scheduleButtons = scheduleButton;
        handleNextAction();
    }

    /**
     * Runs the next step of the pressed button's chain; with none left the session is reloaded.
     */
    public final void handleNextAction() {
        if (scheduleButtons == null) {
            return;
        }
        // A null next action ends the chain: its state is cleared and the session is reloaded
        // without a spinner, so the buttons show the new booking state.
        EventScheduleAction action = scheduleButtons.getNextAction();
        if (action == null) {
            scheduleButtons = null;
            actionStarted = Boolean.FALSE;
            loadDetails(Boolean.FALSE);
            return;
        }
        switch (action.type) {
            case eligibility:
                showProgress();
                // The licence and context come from the button's eligibility, and OneShotHandler
                // kind 0 receives the outcome together with this action.
                AuthRequestManager.getInstance().start(this, scheduleButtons.getEligibility().licence,
                        scheduleButtons.getEligibility().contextId, null, new OneShotHandler(0, this, action));
                break;
            case apiRequest:
                showProgress();
                eventName = scheduleButtons.eventName;
                // The button's url, method and body make the request; FontProvider kind 8 carries
                // the analytics recorder, the button and the action for handling the answer.
                PaymentFlowResponse request = new PaymentFlowResponse(scheduleButtons.getUrl(), scheduleButtons.getMethod(),
                        scheduleButtons.bodyString, new FontProvider(this, createAnalyticsData(), scheduleButtons, action, 8));
                // The programid header is added only when a program id is known.
                if (programId != null) {
                    request.putHeader("programid", programId);
                }
                request.execute();
                break;
            case deepLink:
            case appLink:
                // Link steps finish at once: marked completed, the link opened, and the chain
                // continued in the same call, so several link steps in a row recurse.
                action.completed = true;
                openDeepLink(scheduleButtons.linkUrl);
                handleNextAction();
                break;
            default:
                // Any other action type is marked completed and ends the chain through
                // onBookingComplete.
                action.completed = true;
                onBookingComplete();
        }
    }

    /**
     * The spot picked on the spot view (its JSON) goes back with the pressed button's request,
     * which books that spot; the answer goes on as the button's first answer did.
     */
    public final void bookSpot(String spotJson) {
        JSONObject body;
        try {
            // The button's body, or an empty object when it has none, is reused with spotId added;
            // body {"classId":"7"} with spot {"id":"s3"} sends {"classId":"7","spotId":"s3"}, and
            // a spot without an id yields null, which JSONObject.put treats as removing spotId.
            body = scheduleButtons.bodyString == null ? new JSONObject() : new JSONObject(scheduleButtons.bodyString);
            body.put("spotId", new JSONObject(spotJson).optString("id", null));
        } catch (JSONException e) {
            // If either JSON string cannot be parsed, the booking is abandoned and the session
            // reloaded with progress shown.
            loadDetails(Boolean.TRUE);
            return;
        }
        showProgress();
        PaymentFlowResponse request = new PaymentFlowResponse(scheduleButtons.getUrl(), scheduleButtons.getMethod(),
                body.toString(), new FontProvider(this, createAnalyticsData(), scheduleButtons, scheduleButtons.getNextAction(), 8));
        if (programId != null) {
            request.putHeader("programid", programId);
        }
        request.execute();
    }

    public final void continueBooking() {
        handleNextAction();
    }

    public final void continueWith(Boolean reload) {
        // Ends the chain; TRUE reloads the session with progress shown, FALSE only hides the
        // progress.
        scheduleButtons = null;
        actionStarted = Boolean.FALSE;
        if (reload) {
            loadDetails(Boolean.TRUE);
        } else {
            hideProgress();
        }
    }

    public final void confirmBooking() {
        handleNextAction();
    }

    public final void cancelBooking() {
        // Drops the chain without reloading the session.
        scheduleButtons = null;
        hideProgress();
    }

    public final void updateBookingState(boolean inProgress) {
        actionStarted = inProgress;
    }

    public final void updateBookingState(MFScheduleItem item, MfaApiRequest request, Object result, Boolean reload) {
        // Result 24 is set with an empty intent for the screen that opened the details; the item,
        // request and result are not passed on.
        setResult(24, new Intent());
        if (reload) {
            loadDetails(Boolean.FALSE);
        }
    }

    /**
     * The success step: the chain is finished and the session shown again.
     */
    public final void onBookingComplete() {
        // The chain's end sets the same result 24 and then reloads with progress through
        // continueWith.
        setResult(24, new Intent());
        continueWith(Boolean.TRUE);
    }

    public final void completeFlow() {
        onBookingComplete();
    }

    public final void playSuccessAnimation() {
        if (checkAnimation != null) {
            checkAnimation.setVisibility(View.VISIBLE);
            checkAnimation.playAnimation();
        }
    }

    public final void applyCartReset(Boolean reset) {
        cartReset = reset;
    }

    /** The item's details on an event of this screen (as putItemDetails). */
    public final void putScheduleParams(MFScheduleItem item, AnalyticsEventRecorder recorder, Module module) {
        putItemDetails(item, recorder, showDetails);
    }

    public final void recordScheduleEvent(AnalyticsEventRecorder recorder, MfaApiRequest request, String eventType) {
        // putHeadParam takes the value first and the key second.
        recorder.putHeadParam(eventType, "eventType");
        // Before the session has loaded, sourceId is reported as the id.
        recorder.putHeadParam(scheduleItem == null ? sourceId : scheduleItem.getId(), "sourceId");
        if (scheduleItem != null) {
            putItemDetails(scheduleItem, recorder, showDetails);
        }
        // The event is recorded and flushed at once.
        recorder.recordEvent();
        recorder.flushEvents();
    }

    public final void recordResponse(MfaApiRequest request) {
        AnalyticsEventRecorder recorder = createAnalyticsData();
        recorder.putResponseParams(request, true);
        recordScheduleEvent(recorder, request, "MF_SCHEDULE_DETAIL_SUCCESS");
    }

    public final void showMessageDialog(String title, String message, AnalyticsEventRecorder recorder, MfaApiRequest request, EventScheduleAction action) {
        if (action != null) {
            // The action is marked done before the alert shows, so that OK, which calls
            // handleNextAction, continues the chain.
            action.completed = true;
        }
        new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> handleNextAction()).show();
    }

    /**
     * Runs a button that is not part of the session's list, e.g. the spot view's.
     */
    public final void performAction(MFEventScheduleButtons buttons, Object source) {
        if (buttons == null) {
            return;
        }
        scheduleButtons = buttons;
        // createActions builds the button's chain before its first step runs.
        buttons.createActions();
        handleNextAction();
    }

    public final void handleDeepLink(DeepLinkInfo deepLinkInfo, Object source) {
        openDeepLink(deepLinkInfo, getSourceInfo());
    }

    public final void refreshFavouriteState() {
        invalidateOptionsMenu();
    }

    public final void onDialogDismissed() {
        hideProgress();
    }

    public final void didClickOnShareButton(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The title is shared as plain text, or an empty text before the session has loaded.
        share.putExtra(Intent.EXTRA_TEXT, scheduleItem == null ? "" : scheduleItem.getTitle());
        startActivity(Intent.createChooser(share, getString(R.string.activity_booking_share_button)));
    }

    public final void didClickOnAddToCalender(View view) {
        addToCalendar(this, null);
    }

    public static void addToCalendar(MFActivityScheduleDetail detail, DeepLinkInfo deepLinkInfo) {
        MFScheduleItem item = detail.scheduleItem;
        // Without a session or start time no calendar screen opens.
        if (item == null || item.getStartTime() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item.getStartTime().getTime())
                .putExtra(CalendarContract.Events.TITLE, item.getTitle())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, item.getLocationToDisplay());
        // Without an end time only the begin time is given.
        if (item.getEndTime() != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, item.getEndTime().getTime());
        }
        // When a deep link is given, it goes in as the event's description.
        if (deepLinkInfo != null && deepLinkInfo.getDeepLinkUrl() != null) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, deepLinkInfo.getDeepLinkUrl());
        }
        detail.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 66 with a chosen spot books that spot and skips the reload; the scheduleButtons
        // check means a chain must still be running to book with.
        if (requestCode == 66 && resultCode == RESULT_OK && data != null && scheduleButtons != null
                && data.getStringExtra(SpotBookingActivity.EXTRA_SELECTED_SPOT) != null) {
            bookSpot(data.getStringExtra(SpotBookingActivity.EXTRA_SELECTED_SPOT));
            return;
        }
        // Otherwise 66 and 44 mark any pending payment action done only on RESULT_OK and reload
        // the session; other request codes are ignored.
        if (requestCode == 66 || requestCode == 44) {
            if (pendingPaymentAction != null) {
                pendingPaymentAction.completed = resultCode == RESULT_OK;
            }
            loadDetails(Boolean.TRUE);
        }
    }
}
