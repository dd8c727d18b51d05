package app.actions;

import app.listeners.CartRequestCallbacks;
import app.listeners.CallbackHolder;
import app.listeners.LegendCartCallbacks;
import app.listeners.LoginCallback;
import app.listeners.PaymentCallbackHandler;
import app.listeners.LegendSlotsFragment;
import app.listeners.ScheduleCallbacks;
import app.listeners.AppStoreDialogListener;
import app.lambdas.ActivityContext;
import app.playback.TaskRunner;
import app.cart.ui.ClickListener;
import app.cart.ui.EventDispatcher;
import app.cart2.CallbackAdapter;
import app.booking2.CallbackHandler;
import app.fonts.TypefaceListener;
import app.legend.AnalyticsContext;
import app.legend.SlotsResponse;
import app.legend.ui.BookingsAdapter;
import app.api.ApiException;
import app.api.LegendApiCall;
import app.api.ApiRequest;
import app.auth2.MfaApiRequest;
import membership.PartnerProfileRequest;
import users.ExternalUser;
import app.subscriptions.PurchaseRecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.utils.c0_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.q_2;
import com.albelix.courses.CourseItemsRequest;
import com.albelix.courses.CoursesListActivity;
import com.albelix.info.Info;
import com.albelix.info.InfoDetailActivity;
import com.albelix.info.InfoListAdapter;
import com.albelix.info.InfoListViewActivity;
import com.albelix.info.MultiCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.modal.LegendCartItem;
import com.albelix.legend.modal.LegendOrderItem;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.LegendPaymentCard;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.Module;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DefaultFlags;

import g4.x0_2;

import org.parceler.Parcels;

import java.text.DecimalFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

import org.json.JSONObject;

import kotlin.Unit;

/**
 * Runnable that runs one of several callbacks, chosen by kind. The owner and payload fields are
 * cast to a different type for each kind, so a kind must always be built with the owner and
 * payload types its case expects, or run() throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object owner;

    /**
     * Not final, because kind 25 swaps the running task in and out of it while draining the queue,
     * and toString reads it to report the task that is running.
     */
    public Object payload;

    public DispatchRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    // Same as above, with the payload given before the owner.
    public DispatchRunnable(int kind, Object payload, Object owner, boolean payloadFirst) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    // Queue worker for a sequential executor; the payload holds the task being run.
    public DispatchRunnable(cd.k executor) {
        this.kind = 25;
        this.owner = executor;
    }

    /**
     * Error path for a slots fragment when the payload is an ApiException. If the code is 1008 or
     * 1005 and the fragment already holds slots, the cached slots are shown instead of an error.
     * Otherwise the error message is shown, unless the context is null or the code is 1007, in
     * which case the host activity reloads everything.
     */
    private final void updateErrorState() {
        final LegendSlotsFragment liveFragment = (LegendSlotsFragment) ((CallbackAdapter) this.owner).target;
        final Context context = liveFragment.getContext();
        final ApiException error = (ApiException) this.payload;
        // When slotGroup.slots is non-empty and the code is 1005 or 1008, this check is false and
        // control drops to the cached-slots path at the end of the method.
        if (error.getCode() != 1008 && error.getCode() != 1005 || liveFragment.slotGroup.slots.size() <= 0) {
            // A null context means the fragment is detached, so no view is touched. Code 1007 also
            // skips the message and goes on to the reload below.
            if (context != null && error.getCode() != 1007) {
                liveFragment.refreshLayout.setRefreshing(false);
                liveFragment.refreshLayout.setEnabled(false);
                liveFragment.messageView.setTitleText(error.getErrorTitle());
                liveFragment.messageView.setSubTitleText(error.getDescription());
                // Codes 1008 and 1005 show a message with no retry button, and every other code
                // here gets one.
                if (error.getCode() != 1008 && error.getCode() != 1005) {
                    liveFragment.messageView.setReTryButtonText(liveFragment.getString(R.string.re_try));
                    liveFragment.messageView.setOnButtonClickListener(new EventDispatcher(this, 10));
                }
                liveFragment.messageView.show();
                return;
            }
            // The activity is cast to LegendSlotPickerActivity, so any other host activity throws
            // ClassCastException.
            final LegendScheduleBaseActivity scheduleActivity = (LegendSlotPickerActivity) liveFragment.getActivity();
            if (scheduleActivity != null) {
                scheduleActivity.reloadAll();
            }
            return;
        }
        liveFragment.collectItems();
        liveFragment.showSlots();
        liveFragment.refreshLayout.setRefreshing(false);
        liveFragment.refreshLayout.setEnabled(false);
    }

    /**
     * Applies the mapping function to the payload and posts the result only when it differs from
     * the cached value in field a. This keeps repeated equal values from reaching observers twice.
     * A null result is never posted when a is null, but a change from non-null to null is posted.
     */
    private final void postMappedValue() {
        // Holding lock c makes reading and writing a one step, so two racing updates cannot both
        // post the same change.
        synchronized (((androidx.work.impl.utils.o_2) this.owner).c) {
            final Object newValue = ((androidx.work.impl.utils.o_2) this.owner).d.apply(this.payload);
            final androidx.work.impl.utils.o_2 observer = (androidx.work.impl.utils.o_2) this.owner;
            final Object previousValue = observer.a;
            if (previousValue == null && newValue != null) {
                observer.a = newValue;
                observer.e.postValue(newValue);
            } else if (previousValue != null && !previousValue.equals(newValue)) {
                final androidx.work.impl.utils.o_2 changedObserver = (androidx.work.impl.utils.o_2) this.owner;
                changedObserver.a = newValue;
                changedObserver.e.postValue(newValue);
            }
        }
    }

    /**
     * Runs the wrapped task, then lets the serial executor in the payload schedule its next task.
     * This happens in finally so that a throwing task cannot stall the queue.
     */
    private final void runAndRelease() {
        try {
            ((Runnable) this.owner).run();
        } finally {
            final c0_2 serialExecutor = (c0_2) this.payload;
            // The executor's a() is called while holding its lock d, which it presumably guards
            // its queue with.
            synchronized (serialExecutor.d) {
                serialExecutor.a();
            }
        }
    }

    /**
     * Hands the loaded Typeface to the listener stored in the handler's callback field. Nothing
     * happens when no listener is set.
     */
    private final void applyTypeface() {
        final CallbackHandler handler = (CallbackHandler) this.payload;
        final Typeface typeface = (Typeface) this.owner;
        final TypefaceListener listener = (TypefaceListener) handler.callback;
        if (listener != null) {
            listener.onTypefaceLoaded(typeface);
        }
    }

    /**
     * Sets the tracker's flag and the owner's flag, removes the draw listener from the view's
     * ViewTreeObserver, and then clears the owner's list. The listener is removed by reference, so
     * the payload must be the same instance that was added.
     */
    private final void detachDrawListener() {
        final w7.w_2 tracker = w7.w_2.a();
        tracker.getClass();
        // This call runs before any state is changed. Its effect cannot be seen in this code.
        j8.o_2.a();
        tracker.d.set(true);
        ((c8.d_2) this.owner).d.d = true;
        final View view = ((c8.d_2) this.owner).a;
        final c8.d_2 drawListener = (c8.d_2) this.payload;
        view.getViewTreeObserver().removeOnDrawListener(drawListener);
        ((c8.d_2) this.owner).d.a.clear();
    }

    /**
     * If an Error (not an Exception) escapes the drain loop, the executor state is reset to IDLE
     * before the Error is rethrown. Without this, the state would stay RUNNING and later drains
     * would return at once, so queued tasks would never run.
     */
    private final void runWorkerSafely() {
        try {
            this.drainTaskQueue();
        }
        catch (Error e) {
            synchronized (((cd.k) this.owner).d) {
                ((cd.k) this.owner).e = cd.j_2.IDLE;
            }
            throw e;
        }
    }

    /**
     * Success callback for the course list. It stores the items, banners and share data on the
     * activity and shows a "no course" message when the list is null or empty.
     */
    private final void applyCourseList() {
        final CoursesListActivity activity = (CoursesListActivity) ((ClickListener) this.owner).target;
        final CourseItemsRequest request = (CourseItemsRequest) this.payload;
        activity.courseItems = request.courseItems;
        activity.banners = request.banners;
        activity.share = request.share;
        activity.flashMessage.hide(false);
        final ArrayList courseItems = request.courseItems;
        if (courseItems == null || courseItems.size() == 0) {
            activity.flashMessage.setSubTitleText(activity.getString(R.string.No_Course_found));
            activity.flashMessage.show();
        }
        // The NullPointerException is caught because the activity's views may already be gone when
        // this callback arrives late.
        try {
            CoursesListActivity.setCourseItems(activity, activity.courseItems);
            activity.swipeRefresh.setRefreshing(false);
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Error callback for the course list. It stops the refresh spinner and shows the ApiException
     * title and description with a retry button.
     */
    private final void showCourseError() {
        final CoursesListActivity activity = (CoursesListActivity) ((ClickListener) this.owner).target;
        activity.swipeRefresh.setRefreshing(false);
        final FlashMessage flashMessage = activity.flashMessage;
        final ApiException error = (ApiException) this.payload;
        flashMessage.setTitleText(error.getErrorTitle());
        activity.flashMessage.setSubTitleText(error.getDescription());
        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
        activity.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 29));
        activity.flashMessage.show();
    }

    /**
     * Success callback for the info list. When the list is exactly [header, non-header] and
     * openDetailOnHeader is set, the single item opens in InfoDetailActivity and this list screen
     * finishes. In every other case the adapter is refilled.
     */
    private final void applyInfoList() {
        final InfoListViewActivity activity = (InfoListViewActivity) ((ClickListener) this.owner).target;
        final ArrayList list = (ArrayList) this.payload;
        // Example: two entries where entry 0 is a header and entry 1 is not means there is one
        // real item, so the detail screen opens directly.
        if (list.size() == 2 && ((Info) list.get(0)).getIsHeader() && !((Info) list.get(1)).getIsHeader()) {
            if (activity.openDetailOnHeader) {
                final Intent intent = new Intent(activity, InfoDetailActivity.class);
                intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, activity.getModule()));
                intent.putExtra("Info_PARCEL_KEY", Parcels.wrap(Info.class, (Info) list.get(1)));
                activity.startActivity(intent);
                activity.finish();
                return;
            }
        }
        // As with the course list, a NullPointerException from views that are already torn down is
        // logged and ignored.
        try {
            final InfoListAdapter adapter = activity.adapter;
            adapter.items = list;
            adapter.notifyDataSetChanged();
            InfoListViewActivity.loadInfoList(activity, false);
            activity.swipeRefresh.setRefreshing(false);
            activity.flashMessage.hide(false);
            activity.dismissProgress();
            // An empty list still clears the adapter, and then shows a "no news" message.
            if (list.size() == 0) {
                activity.flashMessage.setSubTitleText(activity.getString(R.string.No_News_found_));
                activity.flashMessage.show();
            }
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Worker loop of a sequential executor. It claims the RUNNING state once and then polls and
     * runs tasks one at a time until the queue is empty, at which point it sets IDLE. A second
     * worker that finds RUNNING already set returns at once, so tasks never run at the same time.
     */
    public void drainTaskQueue() {
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                // The queue d doubles as the lock for the executor state e and the counter g.
                final ArrayDeque queue = ((cd.k) this.owner).d;
                synchronized (queue) {
                    // The claim runs only on the first pass. Later passes only poll, because this
                    // worker already owns the RUNNING state.
                    if (!hasSetRunning) {
                        final cd.k executor = (cd.k) this.owner;
                        if (executor.e == cd.j_2.RUNNING) {
                            return;
                        }
                        // Counter g goes up once for each worker run that starts, not once for
                        // each task.
                        executor.g += 1L;
                        executor.e = cd.j_2.RUNNING;
                        hasSetRunning = true;
                    }
                    // The task is published in the payload so that toString can report it while it
                    // runs.
                    this.payload = (Runnable) ((cd.k) this.owner).d.poll();
                    // On an empty queue the state is set back to IDLE while still holding the
                    // lock. A task enqueued after this point will find IDLE and must start a new
                    // worker.
                    if (this.payload == null) {
                        ((cd.k) this.owner).e = cd.j_2.IDLE;
                        return;
                    }
                }
                // The interrupt flag is cleared before each task so that one task's interrupt does
                // not leak into the next one. Any interrupt that was seen is collected here and
                // restored at the end.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                }
                catch (RuntimeException thrown) {
                    cd.k.q.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, thrown);
                }
                finally {
                    this.payload = null;
                }
            }
        } finally {
            // Restore an interrupt swallowed while running tasks.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        // Dispatches on kind. Every kind that has no case of its own falls into default, which
        // expects an InfoListViewActivity owner and an ApiException payload.
        switch (this.kind) {
            // Error callback for the info list. It empties the adapter and shows the error with a
            // retry button.
            default: {
                final ApiException error = (ApiException) this.payload;
                final InfoListViewActivity activity = (InfoListViewActivity) ((ClickListener) this.owner).target;
                try {
                    final InfoListAdapter adapter = activity.adapter;
                    adapter.items = new ArrayList<>();
                    adapter.notifyDataSetChanged();
                    activity.swipeRefresh.setRefreshing(false);
                    activity.flashMessage.setTitleText(error.getErrorTitle());
                    activity.flashMessage.setSubTitleText(error.getDescription());
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.flashMessage.setOnButtonClickListener(new MultiCallback(this, 0));
                    activity.flashMessage.show();
                    activity.dismissProgress();
                }
                catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 28: {
                this.applyInfoList();
                return;
            }
            case 27: {
                this.showCourseError();
                return;
            }
            case 26: {
                this.applyCourseList();
                return;
            }
            case 25: {
                this.runWorkerSafely();
                return;
            }
            case 24: {
                this.detachDrawListener();
                return;
            }
            case 23: {
                ((b3.f_2) this.payload).accept(this.owner);
                return;
            }
            case 22: {
                this.applyTypeface();
                return;
            }
            case 21: {
                this.runAndRelease();
                return;
            }
            case 20: {
                this.postMappedValue();
                return;
            }
            case 19: {
                ((kotlin.jvm.functions.Function1) this.payload).invoke((View) this.owner);
                return;
            }
            case 18: {
                this.updateErrorState();
                return;
            }
            case 17: {
                // Fragment-level slots success. It keeps the first scheduleItem that was seen and
                // stores the slots under the day index as a string key. Example: dayIndex 3 gives
                // key "3".
                final SlotsResponse response = (SlotsResponse) this.payload;
                final LegendSlotsFragment target = (LegendSlotsFragment) ((CallbackAdapter) this.owner).target;
                // Only fills scheduleItem if it is unset, so later responses never replace it.
                if (target.scheduleItem == null) {
                    target.scheduleItem = response.scheduleItem;
                }
                final LegendCartItem slotGroup = target.slotGroup;
                if (slotGroup != null) {
                    slotGroup.dateKey = response.dateKey;
                    slotGroup.slots.put(Integer.toString(response.dayIndex.intValue()), response.slots);
                }
                final LegendSlotPickerActivity legendSlotPickerActivity = (LegendSlotPickerActivity) target.getActivity();
                if (legendSlotPickerActivity != null) {
                    final int index = target.slotGroup.index;
                    // The fragment's slotGroup index is used as the position in dayItems, so the
                    // two must stay aligned.
                    final LegendCartItem legendCartItem = (LegendCartItem) legendSlotPickerActivity.dayItems.get(index);
                    legendCartItem.loaded = true;
                    legendCartItem.hasLoaded = true;
                    legendSlotPickerActivity.pagerAdapter.notifyDataSetChanged();
                }
                // This line reads target.slotGroup.index without a null check, unlike the block
                // above it, so slotGroup must be non-null by the time this runs.
                target.loadSlots(target.slotGroup.index);
                return;
            }
            case 16: {
                // Activity-level slots error. Code 1007 retries the selected day. Code 1005 marks
                // the day as loaded and moves on to the next day, as on success. Any other code
                // stops the spinner and records a failure event.
                final CallbackHolder holder = (CallbackHolder) this.owner;
                final LegendSlotPickerActivity legendSlotPickerActivity = (LegendSlotPickerActivity) holder.target;
                legendSlotPickerActivity.isLoading = false;
                final ApiException error = (ApiException) this.payload;
                if (error.getCode() == 1007) {
                    legendSlotPickerActivity.loadSlotsForDay(legendSlotPickerActivity.selectedIndex, true);
                }
                else if (error.getCode() == 1005) {
                    final LegendCartItem legendCartItem = (LegendCartItem) legendSlotPickerActivity.dayItems.get(legendSlotPickerActivity.selectedIndex);
                    legendCartItem.loading = false;
                    legendCartItem.hasLoaded = true;
                    legendSlotPickerActivity.isLoading = false;
                    legendSlotPickerActivity.pagerAdapter.notifyDataSetChanged();
                    // In reload-only mode nextDayIndex stays where it is, so a reload does not
                    // skip ahead through the week.
                    if (!holder.reloadOnly) {
                        legendSlotPickerActivity.nextDayIndex++;
                    }
                    // Days are preloaded until nextDayIndex reaches 7, which means one week of
                    // days, indices 0 to 6.
                    if (legendSlotPickerActivity.nextDayIndex < 7) {
                        legendSlotPickerActivity.loadNextDay();
                    }
                }
                else {
                    ((LegendCartItem) legendSlotPickerActivity.dayItems.get(legendSlotPickerActivity.selectedIndex)).loading = false;
                    legendSlotPickerActivity.pagerAdapter.notifyDataSetChanged();
                    legendSlotPickerActivity.invalidateOptionsMenu();
                    final AnalyticsEventRecorder event = legendSlotPickerActivity.newTrackingEvent();
                    event.setError(error);
                    event.put(AnalyticsEventType.LEGEND_ACTIVITY_LOTS_API_FAILED.getValue(), "eventType");
                    event.put(null, "sourceId");
                    event.build();
                    event.send();
                }
                return;
            }
            case 15: {
                // Activity-level slots success. It stores the slots on the selected day, records
                // the event, and moves on to the next of the 7 days.
                final SlotsResponse response = (SlotsResponse) this.payload;
                final CallbackHolder holder = (CallbackHolder) this.owner;
                final LegendSlotPickerActivity legendSlotPickerActivity = (LegendSlotPickerActivity) holder.target;
                if (legendSlotPickerActivity.scheduleItem == null) {
                    legendSlotPickerActivity.scheduleItem = response.scheduleItem;
                }
                final LegendCartItem legendCartItem = (LegendCartItem) legendSlotPickerActivity.dayItems.get(legendSlotPickerActivity.selectedIndex);
                legendCartItem.slots.put(Integer.toString(response.dayIndex.intValue()), response.slots);
                legendCartItem.loaded = true;
                final LegendCartItem selectedItem = (LegendCartItem) legendSlotPickerActivity.dayItems.get(legendSlotPickerActivity.selectedIndex);
                selectedItem.loading = false;
                selectedItem.hasLoaded = true;
                legendSlotPickerActivity.pagerAdapter.notifyDataSetChanged();
                final AnalyticsEventRecorder event = legendSlotPickerActivity.newTrackingEvent();
                androidx.compose.runtime.b_2.t(AnalyticsEventType.LEGEND_ACTIVITY_LOTS_API_SUCCESS, event, "eventType", "sourceId", null);
                androidx.compose.runtime.b_2.u(event, "success", Boolean.TRUE, 200, "httpStatus");
                legendSlotPickerActivity.isLoading = false;
                if (!holder.reloadOnly) {
                    legendSlotPickerActivity.nextDayIndex++;
                }
                if (legendSlotPickerActivity.nextDayIndex < 7) {
                    legendSlotPickerActivity.loadNextDay();
                }
                // pendingLoad stops the pager from jumping more than once. The first success moves
                // the pager to nextDayIndex with no smooth scroll, and then the flag is set.
                if (!legendSlotPickerActivity.pendingLoad) {
                    final int dayIndex = legendSlotPickerActivity.nextDayIndex;
                    legendSlotPickerActivity.pagerAdapter.previousPosition = legendSlotPickerActivity.initialPosition;
                    legendSlotPickerActivity.initialPosition = dayIndex;
                    final ViewPager viewPager = legendSlotPickerActivity.viewPager;
                    // Field G is cleared before the pager moves with v(dayIndex, 0, true, false).
                    // Both are ViewPager internals, so their meaning is not visible in this code.
                    viewPager.G = false;
                    viewPager.v(dayIndex, 0, true, false);
                    legendSlotPickerActivity.pendingLoad = true;
                }
                return;
            }
            case 14: {
                // Card removal success. The card is removed from the list, and the adapter is told
                // about the change at selectedCardIndex before the index is cleared.
                final ActivityContext activityContext = (ActivityContext) this.owner;
                final LegendPaymentActivity legendPaymentActivity = (LegendPaymentActivity) activityContext.owner;
                legendPaymentActivity.dismissProgress();
                legendPaymentActivity.cards.remove((LegendPaymentCard) activityContext.item);
                // selectedCardIndex is passed where an int is needed, so it must be non-null when
                // this runs. It is set to null only at the end of this case.
                legendPaymentActivity.cardAdapter.notifyItemRemoved(legendPaymentActivity.selectedCardIndex);
                legendPaymentActivity.cardAdapter.notifyItemRangeChanged(legendPaymentActivity.selectedCardIndex, legendPaymentActivity.cards.size());
                final LegendApiCall call = (LegendApiCall) this.payload;
                final AnalyticsEventRecorder event = legendPaymentActivity.buildTrackingEvent((AnalyticsContext) call);
                androidx.compose.runtime.b_2.t(AnalyticsEventType.LEGEND_PAYMENT_CARD_REMOVAL_SUCCESS, event, "eventType", "sourceId", null);
                event.putAttribute("cardId", ((LegendPaymentCard) activityContext.item).id);
                event.putRequestInfo(call.url, "url");
                event.putRequestInfo(call.duration, "duration");
                event.putRequestInfo(call.url, "url");
                androidx.compose.runtime.b_2.u(event, "success", Boolean.TRUE, 200, "httpStatus");
                legendPaymentActivity.selectedCardIndex = null;
                return;
            }
            case 13: {
                // Payment success for a single item. It stores the paid schedule item and shows
                // the success dialog.
                final LegendPaymentActivity paymentActivity = ((PaymentCallbackHandler) this.owner).activity;
                paymentActivity.currentItem = (LegendScheduleItem) this.payload;
                paymentActivity.showSuccessDialog(R.string.legend_place_payment_success_title, R.string.legend_place_payment_single_item_success_message);
                paymentActivity.dismissProgress();
                return;
            }
            case 12: {
                // Current-contact success. It shows the contact and records the event, then clears
                // contactRequestPending.
                final LegendMembershipActivity membershipActivity = (LegendMembershipActivity) ((EventDispatcher) this.owner).target;
                membershipActivity.showContact();
                membershipActivity.dismissProgress();
                final LegendApiCall call = (LegendApiCall) this.payload;
                final AnalyticsEventRecorder event = membershipActivity.buildTrackingEvent((AnalyticsContext) call);
                androidx.compose.runtime.b_2.t(AnalyticsEventType.LEGEND_GET_CURRENT_CONTACT_SUCCESS, event, "eventType", "sourceId", null);
                event.putRequestInfo(call.url, "url");
                event.putRequestInfo(call.duration, "duration");
                event.putRequestInfo(call.url, "url");
                androidx.compose.runtime.b_2.u(event, "success", Boolean.TRUE, 200, "httpStatus");
                membershipActivity.contactRequestPending = Boolean.FALSE;
                return;
            }
            case 11: {
                // Profile sync success. It hands the synced profile to the login activity and
                // records the event.
                final LoginCallback loginCallback = (LoginCallback) this.owner;
                LegendLoginActivity.onProfileSynced(loginCallback.activity, loginCallback.user);
                final AnalyticsEventRecorder event = loginCallback.activity.newTrackingEvent();
                androidx.compose.runtime.b_2.t(AnalyticsEventType.MF_PROFILE_SYNC_SUCCESS, event, "eventType", "sourceId", null);
                androidx.compose.runtime.b_2.w(event, (ApiRequest) this.payload, true);
                return;
            }
            case 10: {
                // First step of partner profile sync. It takes profileJson from the finished
                // partner request and sends it, with the user's token, in a second request for the
                // user's MFA id. Kind 11 then handles the result of that second request through
                // the LoginCallback kind 2 passed here.
                final ApiRequest request = (ApiRequest) this.payload;
                final JSONObject profileJson = ((PartnerProfileRequest) request).profileJson;
                final LoginCallback loginCallback = (LoginCallback) this.owner;
                final LegendLoginActivity loginActivity = loginCallback.activity;
                final ExternalUser user = loginCallback.user;
                loginActivity.getClass();
                final ApiRequest profileRequest = new MfaApiRequest(user.getMfUserId(), 5, new LoginCallback(loginActivity, user, 2));
                profileRequest.putJson("partnerProfile", profileJson);
                profileRequest.putParam("token", user.getToken());
                // providerid is sent only when the activity has a module.
                if (loginActivity.getModule() != null) {
                    profileRequest.putParam("providerid", loginActivity.getModule().getProviderIdAsString());
                }
                profileRequest.execute();
                final AnalyticsEventRecorder event = loginActivity.newTrackingEvent();
                androidx.compose.runtime.b_2.t(AnalyticsEventType.MF_PROFILE_SUCCESS, event, "eventType", "sourceId", null);
                androidx.compose.runtime.b_2.w(event, request, true);
                return;
            }
            // Order placement success. All work, including analytics, is skipped if the activity
            // is finishing or destroyed, because showing a dialog on a dead window would fail.
            case 9: {
                final LegendApiCall call = (LegendApiCall) this.payload;
                final LegendCartListActivity cartActivity = ((CartRequestCallbacks) this.owner).activity;
                if (!cartActivity.isFinishing() && !cartActivity.isDestroyed()) {
                    cartActivity.dismissProgress();
                    DefaultFlags.DEFAULT.needsRefresh = true;
                    // cartUpdated is set, and the same Boolean.TRUE is reused as the event's
                    // success flag.
                    final Boolean updated = cartActivity.cartUpdated = Boolean.TRUE;
                    new AlertDialog.Builder(cartActivity)
                        .setTitle(cartActivity.getString(R.string.legend_place_order_success_title))
                        .setMessage(cartActivity.getString(R.string.legend_place_order_success_message))
                        .setPositiveButton(R.string.ok, new DialogActionListener(this, 3))
                        .setCancelable(false)
                        .show();
                    final AnalyticsEventRecorder event = cartActivity.buildTrackingEvent((AnalyticsContext) call);
                    event.put(AnalyticsEventType.LEGEND_ORDER_CONFIRM_SUCCESS.getValue(), "eventType");
                    final LegendPaymentModel cart = cartActivity.cart;
                    if (cart != null) {
                        event.put(cart.id, "sourceId");
                        // The total is rounded through the "#.####" pattern to at most four
                        // decimal places. Example: 12.345678 is recorded as 12.3457. Because
                        // DecimalFormat follows the default locale, a decimal comma can make
                        // Double.valueOf throw.
                        event.put(Double.valueOf(new DecimalFormat("#.####").format(cartActivity.cart.getTotalPrice())), "price");
                        event.put(cartActivity.cart.items.size(), "cartItemsCount");
                    }
                    event.putRequestInfo(call.url, "url");
                    event.putRequestInfo(call.duration, "duration");
                    androidx.compose.runtime.b_2.u(event, "success", updated, 200, "httpStatus");
                }
                return;
            }
            // Remove-from-cart success. The item is removed from the adapter, the cart is
            // reloaded, and RESULT_OK (-1) is returned to the caller. Only the dialog is guarded
            // by the finishing check.
            case 8: {
                final LegendApiCall call = (LegendApiCall) this.payload;
                final LegendCartCallbacks legendCartCallbacks = (LegendCartCallbacks) this.owner;
                final LegendCartListActivity cartActivity = legendCartCallbacks.activity;
                final BookingsAdapter orderAdapter = cartActivity.orderAdapter;
                final LegendOrderItem model = legendCartCallbacks.model;
                orderAdapter.items.remove(model);
                orderAdapter.notifyDataSetChanged();
                cartActivity.loadCart();
                DefaultFlags.DEFAULT.needsRefresh = true;
                cartActivity.setResult(-1, new Intent());
                cartActivity.dismissProgress();
                final Boolean updated = cartActivity.cartUpdated = Boolean.TRUE;
                if (!cartActivity.isFinishing() && !cartActivity.isDestroyed()) {
                    new AlertDialog.Builder(cartActivity).setTitle(R.string.legend_remove_order_item_success_title).setMessage(R.string.legend_remove_order_item_success_message).setPositiveButton(R.string.ok, new AppStoreDialogListener(11)).show();
                }
                final AnalyticsEventRecorder event = cartActivity.buildTrackingEvent((AnalyticsContext) call);
                event.put(AnalyticsEventType.LEGEND_REMOVE_FROM_CART_SUCCESS.getValue(), "eventType");
                // This dereferences cartActivity.cart without the null check used by the other
                // cart cases.
                event.put(cartActivity.cart.id, "cartId");
                event.put(model.id, "sourceId");
                event.putRequestInfo(call.url, "url");
                event.putRequestInfo(call.duration, "duration");
                event.putRequestInfo(call.url, "url");
                androidx.compose.runtime.b_2.u(event, "success", updated, 200, "httpStatus");
                return;
            }
            // Voucher removal success. The cart is reloaded, a dialog shown and an event recorded.
            // The voucherId attribute is added only when the item still lists a voucher.
            case 7: {
                final LegendCartCallbacks legendCartCallbacks = (LegendCartCallbacks) this.owner;
                final LegendOrderItem model = legendCartCallbacks.model;
                final LegendCartListActivity cartActivity = legendCartCallbacks.activity;
                cartActivity.loadCart();
                new AlertDialog.Builder(cartActivity).setTitle(cartActivity.getString(R.string.remove_voucher_api_success_title)).setMessage(cartActivity.getString(R.string.remove_voucher_api_success_message)).setPositiveButton(R.string.ok, new AppStoreDialogListener(9)).setCancelable(false).show();
                final LegendApiCall call = (LegendApiCall) this.payload;
                final AnalyticsEventRecorder event = cartActivity.buildTrackingEvent((AnalyticsContext) call);
                event.put(AnalyticsEventType.LEGEND_REMOVE_VOUCHER_SUCCESS.getValue(), "eventType");
                final LegendPaymentModel cart = cartActivity.cart;
                if (cart != null) {
                    event.put(cart.id, "sourceId");
                    new DecimalFormat("#.####");
                    event.put((double) cartActivity.cart.getTotalPrice(), "price");
                    event.put(cartActivity.cart.items.size(), "cartItemsCount");
                }
                event.putAttribute("orderItemId", model.id);
                if (model.vouchers.size() > 0) {
                    event.putAttribute("voucherId", ((LegendPayment) model.vouchers.get(0)).getId());
                }
                event.putRequestInfo(call.url, "url");
                event.putRequestInfo(call.duration, "duration");
                androidx.compose.runtime.b_2.u(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Voucher apply success. It works the same way as removal, except that the item's
            // voucher is always read.
            case 6: {
                final LegendCartCallbacks legendCartCallbacks = (LegendCartCallbacks) this.owner;
                final LegendOrderItem model = legendCartCallbacks.model;
                final LegendCartListActivity cartActivity = legendCartCallbacks.activity;
                cartActivity.loadCart();
                new AlertDialog.Builder(cartActivity).setTitle(cartActivity.getString(R.string.add_voucher_api_success_title)).setMessage(cartActivity.getString(R.string.add_voucher_api_success_message)).setPositiveButton(R.string.ok, new AppStoreDialogListener(7)).setCancelable(false).show();
                final LegendApiCall call = (LegendApiCall) this.payload;
                final AnalyticsEventRecorder event = cartActivity.buildTrackingEvent((AnalyticsContext) call);
                event.put(AnalyticsEventType.LEGEND_APPLY_VOUCHER_SUCCESS.getValue(), "eventType");
                final LegendPaymentModel cart = cartActivity.cart;
                if (cart != null) {
                    event.put(cart.id, "sourceId");
                    new DecimalFormat("#.####");
                    event.put((double) cartActivity.cart.getTotalPrice(), "price");
                    event.put(cartActivity.cart.items.size(), "cartItemsCount");
                }
                event.putAttribute("orderItemId", model.id);
                event.putAttribute("voucherId", model.getVoucher().id);
                event.putRequestInfo(call.url, "url");
                event.putRequestInfo(call.duration, "duration");
                androidx.compose.runtime.b_2.u(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Credit removal success. The event reads payments.get(0), so the cart is expected to
            // hold at least one payment here.
            case 5: {
                final LegendApiCall call = (LegendApiCall) this.payload;
                final LegendCartListActivity target = (LegendCartListActivity) ((CallbackAdapter) this.owner).target;
                target.loadCart();
                if (!target.isFinishing() && !target.isDestroyed()) {
                    new AlertDialog.Builder(target).setTitle(target.getString(R.string.legend_remove_credit_success_title)).setMessage(target.getString(R.string.legend_remove_credit_success_message)).setPositiveButton(R.string.ok, new AppStoreDialogListener(5)).setCancelable(false).show();
                }
                final AnalyticsEventRecorder event = target.buildTrackingEvent((AnalyticsContext) call);
                event.put(AnalyticsEventType.LEGEND_REMOVE_CREDIT_SUCCESS.getValue(), "eventType");
                final LegendPaymentModel cart = target.cart;
                if (cart != null) {
                    event.put(cart.id, "sourceId");
                    new DecimalFormat("#.####");
                    event.put((double) target.cart.getTotalPrice(), "price");
                    event.put(target.cart.items.size(), "cartItemsCount");
                }
                event.putAttribute("cartId", target.cart.id);
                event.putAttribute("useableCredit", ((LegendPayment) target.cart.payments.get(0)).getUseableValue());
                event.putRequestInfo(call.url, "url");
                event.putRequestInfo(call.duration, "duration");
                androidx.compose.runtime.b_2.u(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Credit apply success. creditPending is set before loadCart so the reload can see
            // that credit is being applied.
            case 4: {
                final LegendCartListActivity cartActivity = ((CartRequestCallbacks) this.owner).activity;
                cartActivity.creditPending = true;
                cartActivity.loadCart();
                final LegendApiCall call = (LegendApiCall) this.payload;
                final AnalyticsEventRecorder event = cartActivity.buildTrackingEvent((AnalyticsContext) call);
                event.put(AnalyticsEventType.LEGEND_APPLY_CREDIT_SUCCESS.getValue(), "eventType");
                final LegendPaymentModel cart = cartActivity.cart;
                if (cart != null) {
                    event.put(cart.id, "sourceId");
                    new DecimalFormat("#.####");
                    event.put((double) cartActivity.cart.getTotalPrice(), "price");
                    event.put(cartActivity.cart.items.size(), "cartItemsCount");
                }
                event.putAttribute("cartId", cartActivity.cart.id);
                event.putAttribute("useableCredit", ((LegendPayment) cartActivity.cart.payments.get(0)).getUseableValue());
                event.putRequestInfo(call.url, "url");
                event.putRequestInfo(call.duration, "duration");
                androidx.compose.runtime.b_2.u(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            case 3: {
                ((ScheduleCallbacks) this.owner).details.handler.postDelayed(new ActionRunnable(this, 2), 100L);
                return;
            }
            case 2: {
                // In-app purchase transaction recorded. The success event is sent, the transaction
                // is marked as updated on the server, and then the sync handler continues on the
                // future's completion through TaskRunner kind 3.
                final AnalyticsEventRecorder event = new AnalyticsEventRecorder();
                event.setRequest((ApiRequest) this.payload, true);
                event.put(AnalyticsEventType.MF_IAP_ADD_TRANSACTION_SUCCESS.getValue(), "eventType");
                final ActivityContext activityContext = (ActivityContext) this.owner;
                final PurchaseRecord record = (PurchaseRecord) activityContext.item;
                event.putAttribute("subscriptionId", record.getSubscriptionId());
                BillingManager.addProviderTransaction(event, record);
                event.build();
                event.send();
                final CompletableFuture<Unit> future = IapSubscriptionService.markTransactionUpdatedAsync(record.getId());
                final PurchaseSyncHandler syncHandler = (PurchaseSyncHandler) activityContext.owner;
                future.thenRun(new TaskRunner(syncHandler, 3));
                return;
            }
            case 1: {
                ((PurchaseResultListener) this.owner).manager.webviewController.showProgress(Boolean.FALSE);
                final BillingManager manager = ((PurchaseResultListener) this.owner).manager;
                final r6.a_2 billingClient = manager.billingClient;
                final Activity webviewController = manager.webviewController;
                final a7.d_2 flowParams = (a7.d_2) this.payload;
                // When the listener path is not set up, only result p is logged and d is never
                // called.
                if (billingClient.d != null && (PurchaseResultListener) billingClient.d.c != null) {
                    // Client not ready: the flow reports disconnected right away.
                    if (!billingClient.a()) {
                        final x0_2 disconnected = r6.i_2.i;
                        billingClient.f(r6.g_2.a(2, 2, disconnected));
                        billingClient.d(disconnected);
                    }
                    else {
                        final ArrayList list = new ArrayList<>();
                        list.addAll((ArrayList) flowParams.e);
                        final com.google.android.gms.internal.play_billing.e productDetailsList = (com.google.android.gms.internal.play_billing.e) flowParams.d;
                        final Iterator iterator = list.iterator();
                        final SkuDetails skuDetails = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);
                        final com.google.android.gms.internal.play_billing.c_2 productIterator = (com.google.android.gms.internal.play_billing.c_2) productDetailsList.iterator();
                        // Non-empty product details lists are not supported by this path. Any
                        // element raises ClassCastException, so only SkuDetails-based flows can
                        // get through.
                        if ((productIterator.hasNext() ? productIterator.next() : null) != null) {
                            throw new ClassCastException();
                        }
                        skuDetails.getClass();
                        final String productId = skuDetails.b.optString("productId");
                        final String skuType = skuDetails.getType();
                        // A subscription purchase is rejected when the client lacks feature flag
                        // i.
                        if (skuType.equals("subs") && !billingClient.i) {
                            final int logTag = q_2.a;
                            Log.isLoggable("BillingClient", 5);
                            final x0_2 unsupported = r6.i_2.k;
                            billingClient.f(r6.g_2.a(9, 2, unsupported));
                            billingClient.d(unsupported);
                        }
                        else {
                            // The account-id check applies only when an account id is set, or when
                            // flag a of the flow params is set. Field k must then be supported.
                            accountCheck: {
                                if ((String) flowParams.b == null) {
                                    ((ma.h_2) flowParams.c).getClass();
                                    if (!flowParams.a) {
                                        break accountCheck;
                                    }
                                }
                                if (!billingClient.k) {
                                    final int logTag = q_2.a;
                                    Log.isLoggable("BillingClient", 5);
                                    final x0_2 f = r6.i_2.f;
                                    billingClient.f(r6.g_2.a(18, 2, f));
                                    billingClient.d(f);
                                    return;
                                }
                            }
                            // Buying several SKUs at once needs flag p.
                            if (list.size() > 1 && !billingClient.p) {
                                final int logTag = q_2.a;
                                Log.isLoggable("BillingClient", 5);
                                final x0_2 l = r6.i_2.l;
                                billingClient.f(r6.g_2.a(19, 2, l));
                                billingClient.d(l);
                            }
                            else if (!productDetailsList.isEmpty() && !billingClient.q) {
                                final int logTag = q_2.a;
                                Log.isLoggable("BillingClient", 5);
                                final x0_2 n = r6.i_2.n;
                                billingClient.f(r6.g_2.a(20, 2, n));
                                billingClient.d(n);
                            }
                            else {
                                final int failureReason;
                                final Future future;
                                // When k is false, the older request path (c_2) is used, with no
                                // extra parameters bundle.
                                if (billingClient.k) {
                                    final boolean enablePendingPurchases = billingClient.l;
                                    billingClient.t.getClass();
                                    billingClient.t.getClass();
                                    final boolean enableAlternativeBilling = billingClient.u;
                                    final String libraryVersion = billingClient.b;
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    ((ma.h_2) flowParams.c).getClass();
                                    if (!TextUtils.isEmpty((String) flowParams.b)) {
                                        bundle.putString("accountId", (String) flowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("obfuscatedProfileId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    ((ma.h_2) flowParams.c).getClass();
                                    if (!TextUtils.isEmpty(null)) {
                                        ((ma.h_2) flowParams.c).getClass();
                                        bundle.putString("oldSkuPurchaseToken", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    ((ma.h_2) flowParams.c).getClass();
                                    if (!TextUtils.isEmpty(null)) {
                                        ((ma.h_2) flowParams.c).getClass();
                                        bundle.putString("originalExternalTransactionId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    if (enablePendingPurchases) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (enableAlternativeBilling) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // Each SkuDetails adds one entry to every list at the same
                                    // index, so positions match across lists. A list goes into the
                                    // bundle only if at least one entry in it is non-empty or
                                    // non-zero.
                                    if (!list.isEmpty()) {
                                        final ArrayList<String> list2 = new ArrayList<String>();
                                        final ArrayList<String> list3 = new ArrayList<String>();
                                        final ArrayList<String> list4 = new ArrayList<String>();
                                        final ArrayList<Integer> list5 = new ArrayList<Integer>();
                                        final ArrayList<String> list6 = new ArrayList<String>();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        boolean hasSerializedDocid = false;
                                        for (int index = 0; index < list.size(); index++) {
                                            final SkuDetails details = (SkuDetails) list.get(index);
                                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                list2.add(details.b.optString("skuDetailsToken"));
                                            }
                                            final JSONObject parsedJson = details.b;
                                            String offerIdToken = parsedJson.optString("offerIdToken");
                                            // The offer token is read from "offerIdToken" first,
                                            // and "offer_id_token" is used when that is empty.
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = parsedJson.optString("offer_id_token");
                                            }
                                            final String offerId = details.b.optString("offer_id");
                                            final int optInt = details.b.optInt("offer_type");
                                            final String serializedDocid = details.b.optString("serializedDocid");
                                            list3.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            list4.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            list5.add(Integer.valueOf(optInt));
                                            hasOfferType |= optInt != 0;
                                            hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                            list6.add(serializedDocid);
                                        }
                                        if (!list2.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", list2);
                                        }
                                        if (hasOfferIdToken) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", list3);
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", list4);
                                        }
                                        if (hasOfferType) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", list5);
                                        }
                                        if (hasSerializedDocid) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", list6);
                                        }
                                        // The first SKU is the main product. Only the SKUs after
                                        // it are sent as additionalSkus and additionalSkuTypes.
                                        if (list.size() > 1) {
                                            final ArrayList<String> list7 = new ArrayList<String>(list.size() - 1);
                                            final ArrayList<String> list8 = new ArrayList<String>(list.size() - 1);
                                            for (int i2 = 1; i2 < list.size(); ++i2) {
                                                list7.add(((SkuDetails) list.get(i2)).b.optString("productId"));
                                                list8.add(((SkuDetails) list.get(i2)).getType());
                                            }
                                            bundle.putStringArrayList("additionalSkus", list7);
                                            bundle.putStringArrayList("additionalSkuTypes", list8);
                                        }
                                    }
                                    else {
                                        // The capacities use size minus one, and this branch runs
                                        // only when the SKU list is empty. An empty
                                        // productDetailsList would give a capacity of -1 and throw
                                        // IllegalArgumentException.
                                        final ArrayList<String> list9 = new ArrayList<String>(productDetailsList.size() - 1);
                                        final ArrayList<String> list10 = new ArrayList<String>(productDetailsList.size() - 1);
                                        final ArrayList<String> list11 = new ArrayList<String>();
                                        final ArrayList<String> list12 = new ArrayList<String>();
                                        final ArrayList<String> list13 = new ArrayList<String>();
                                        if (productDetailsList.size() > 0) {
                                            productDetailsList.get(0).getClass();
                                            throw new ClassCastException();
                                        }
                                        // The offer token list is always added here, even when it
                                        // is empty, so the support check below for n applies to
                                        // this branch every time.
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", list12);
                                        if (!list11.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", list11);
                                        }
                                        if (!list13.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", list13);
                                        }
                                        if (!list9.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", list9);
                                            bundle.putStringArrayList("additionalSkuTypes", list10);
                                        }
                                    }
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.n) {
                                        final x0_2 m = r6.i_2.m;
                                        billingClient.f(r6.g_2.a(21, 2, m));
                                        billingClient.d(m);
                                        return;
                                    }
                                    final boolean hasSkuPackageName;
                                    if (!TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                                        bundle.putString("skuPackageName", skuDetails.b.optString("packageName"));
                                        hasSkuPackageName = true;
                                    }
                                    else {
                                        hasSkuPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    final Intent intent = webviewController.getIntent();
                                    // With no intent the proxy details are left out and only a log
                                    // check is made.
                                    if (intent == null) {
                                        final int logTag = q_2.a;
                                        Log.isLoggable("BillingClient", 5);
                                    }
                                    else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        final String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", stringExtra);
                                        try {
                                            // If the proxy package is not installed, the version
                                            // is recorded as "package not found" and the flow does
                                            // not abort.
                                            bundle.putString("proxyPackageVersion", billingClient.e_3.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                        }
                                        catch (PackageManager.NameNotFoundException ex) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Picks the request version from the supported features, from
                                    // highest to lowest. Product details with q gives 17, a
                                    // package name with o gives 15, l gives 9, and 6 otherwise.
                                    final int requestVersion = billingClient.q && !productDetailsList.isEmpty() ? 17 : billingClient.o && hasSkuPackageName ? 15 : billingClient.l ? 9 : 6;
                                    // The request runs on a 5000 ms timeout. failureReason is the
                                    // code reported when the response bundle is null.
                                    future = billingClient.e(new r6.d_2(billingClient, requestVersion, productId, skuType, flowParams, bundle), 5000L, null, billingClient.c);
                                    failureReason = 78;
                                }
                                else {
                                    future = billingClient.e(new r6.c_2(billingClient, productId, skuType, 2), 5000L, null, billingClient.c);
                                    failureReason = 80;
                                }
                                try {
                                    if (future != null) {
                                        // Waits up to 5 s for the buy-intent bundle. A timeout or
                                        // cancellation is reported with code 4, and any other
                                        // exception with code 5.
                                        final Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        final int responseCode = q_2.a(response, "BillingClient");
                                        final String debugMessage = q_2.c(response, "BillingClient");
                                        if (responseCode != 0) {
                                            Log.isLoggable("BillingClient", 5);
                                            final x0_2 result = r6.i_2.a(responseCode, debugMessage);
                                            // A null response is reported as failureReason (78 or
                                            // 80). A non-null response with an error code is
                                            // reported as 23.
                                            final int reason = response != null ? 23 : failureReason;
                                            billingClient.f(r6.g_2.a(reason, 2, result));
                                            billingClient.d(result);
                                            return;
                                        }
                                        final Intent proxyIntent = new Intent(webviewController, ProxyBillingActivity.class);
                                        proxyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                        webviewController.startActivity(proxyIntent);
                                        final x0_2 okResult = r6.i_2.a;
                                        return;
                                    }
                                    // A null future means the request could not be scheduled, and
                                    // this is reported with code 25.
                                    final x0_2 unavailable = r6.i_2.i;
                                    billingClient.f(r6.g_2.a(25, 2, unavailable));
                                    billingClient.d(unavailable);
                                }
                                catch (TimeoutException | CancellationException ex) {
                                    final int logTag = q_2.a;
                                    Log.isLoggable("BillingClient", 5);
                                    final x0_2 timedOut = r6.i_2.j;
                                    billingClient.f(r6.g_2.a(4, 2, timedOut));
                                    billingClient.d(timedOut);
                                }
                                catch (Exception ex) {
                                    final int logTag = q_2.a;
                                    Log.isLoggable("BillingClient", 5);
                                    final x0_2 failed = r6.i_2.i;
                                    billingClient.f(r6.g_2.a(5, 2, failed));
                                    billingClient.d(failed);
                                }
                            }
                        }
                    }
                }
                else {
                    billingClient.f(r6.g_2.a(12, 2, r6.i_2.p));
                }
                return;
            }
            case 0: {
                // The product data is passed to the page as a quoted JavaScript string literal.
                ((StoreWebActivity) this.owner).webView.loadUrl("javascript:didUpdateProducts(" + JSONObject.quote((String) this.payload) + ")");
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 25 has a custom description, showing the task that is running or, when idle,
        // the executor state.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 25: {
                final Runnable task = (Runnable) this.payload;
                String invoke;
                if (task != null) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("SequentialExecutorWorker{running=");
                    sb.append(task);
                    sb.append("}");
                    invoke = sb.toString();
                }
                else {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("SequentialExecutorWorker{state=");
                    sb2.append(((cd.k) this.owner).e);
                    sb2.append("}");
                    invoke = sb2.toString();
                }
                return invoke;
            }
        }
    }
}
