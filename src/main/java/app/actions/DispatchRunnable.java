/*
 * Applies the result of one asynchronous step (an API response, an API error, a billing launch or
 * a web bridge update) to the screen object that asked for it. Each instance holds an integer
 * kind, an owner callback and a payload; run switches on kind, and each branch casts owner and
 * payload to the types that branch expects. The kind passed in must therefore match the owner and
 * payload given, or the casts throw ClassCastException. Branches update activity and fragment
 * fields, notify adapters, show dialogs or flash messages and record analytics events. Several
 * branches build further callbacks that wrap this runnable under a new kind, which chains
 * follow-up work such as retries.
 */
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
import app.legend.AnalyticsContext;
import app.legend.SlotsResponse;
import app.legend.ui.BookingsAdapter;
import app.api.ApiException;
import app.api.ApiRequest;
import app.account2.AccountApiRequest;
import app.auth2.MfaApiRequest;
import membership.PartnerProfileRequest;
import users.ExternalUser;
import app.subscriptions.PurchaseRecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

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


import org.parceler.Parcels;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;

import kotlin.Unit;

/**
 * A single Runnable type serves all these result handlers, so callers choose the branch through
 * kind instead of through separate classes.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run: 0 to 19 and 26 to 28 have their own cases, and any other value,
     * including 20 to 25, falls to the default info-list error branch.
     */
    public final int kind;
    /**
     * The callback object that started the request; branches reach the live activity or fragment
     * through its target, activity or delegate field, so its type depends on kind.
     */
    public final Object owner;

    /**
     * The result being delivered (an ApiException, a response object, an AnalyticsContext, a
     * Kotlin function, BillingFlowParams or a String), cast in run according to kind.
     */
    public Object payload;

    /**
     * Stores the three values unchanged; nothing runs until run is called, typically after the
     * callback posts this instance to a thread or handler.
     */
    public DispatchRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    // Same as above, with the payload given before the owner.
    public DispatchRunnable(int kind, Object payload, Object owner, boolean payloadFirst) {
        // Assigns the same three fields as the first constructor, so both constructors yield
        // identical objects for the same values.
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Handles kind 18, a slot request error reported to a LegendSlotsFragment, by choosing between
     * keeping the loaded slots, showing an error message and reloading the whole picker.
     */
    private final void updateErrorState() {
        final LegendSlotsFragment liveFragment = (LegendSlotsFragment) ((CallbackAdapter) this.owner).target;
        final Context context = liveFragment.getContext();
        final ApiException error = (ApiException) this.payload;
        // The error path is taken unless the code is 1008 or 1005 and slots are already stored;
        // for example code 1005 with one stored entry skips to the end and redraws the existing
        // slots, while code 1005 with none shows a message.
        if (error.getCode() != 1008 && error.getCode() != 1005 || liveFragment.slotGroup.slots.size() <= 0) {
            // A null context means the fragment is no longer attached, and code 1007 is never
            // shown as a message; both cases go to the picker reload below instead.
            if (context != null && error.getCode() != 1007) {
                // Pull-to-refresh is stopped and then disabled, so while the message is up the
                // only way to try again is the retry button.
                liveFragment.refreshLayout.setRefreshing(false);
                liveFragment.refreshLayout.setEnabled(false);
                liveFragment.messageView.setTitleText(error.getErrorTitle());
                liveFragment.messageView.setSubTitleText(error.getDescription());
                // Codes 1008 and 1005 get a message with no retry button; every other shown code
                // gets one.
                if (error.getCode() != 1008 && error.getCode() != 1005) {
                    liveFragment.messageView.setReTryButtonText(liveFragment.getString(R.string.re_try));
                    // The retry button dispatches back into this runnable's chain under kind 10 of
                    // EventDispatcher.
                    liveFragment.messageView.setOnButtonClickListener(new EventDispatcher(this, 10));
                }
                liveFragment.messageView.show();
                return;
            }
            // getActivity returns null once the fragment is detached, so the reload only happens
            // while an activity is still present.
            final LegendScheduleBaseActivity scheduleActivity = (LegendSlotPickerActivity) liveFragment.getActivity();
            if (scheduleActivity != null) {
                scheduleActivity.reloadAll();
            }
            return;
        }
        // Code 1008 or 1005 with slots already stored keeps them: the items are rebuilt, the slots
        // redrawn and refresh turned off.
        liveFragment.collectItems();
        liveFragment.showSlots();
        liveFragment.refreshLayout.setRefreshing(false);
        liveFragment.refreshLayout.setEnabled(false);
    }

    /**
     * Handles kind 26, a successful course list request, by copying the response lists into the
     * activity and rendering them.
     */
    private final void applyCourseList() {
        final CoursesListActivity activity = (CoursesListActivity) ((ClickListener) this.owner).target;
        final CourseItemsRequest request = (CourseItemsRequest) this.payload;
        activity.courseItems = request.courseItems;
        activity.banners = request.banners;
        activity.share = request.share;
        // The flash message is hidden first so that a message left from an earlier error or empty
        // result does not stay on screen.
        activity.flashMessage.hide(false);
        final ArrayList courseItems = request.courseItems;
        // A null or empty course list shows the "no course" text, yet the list is still passed on
        // to setCourseItems below.
        if (courseItems == null || courseItems.size() == 0) {
            activity.flashMessage.setSubTitleText(activity.getString(R.string.No_Course_found));
            activity.flashMessage.show();
        }
        // A NullPointerException raised here, for example from views already torn down, is printed
        // and swallowed, which also skips the refresh indicator reset.
        try {
            CoursesListActivity.setCourseItems(activity, activity.courseItems);
            activity.swipeRefresh.setRefreshing(false);
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles kind 27, a failed course list request, by stopping the refresh indicator and showing
     * the error title and description.
     */
    private final void showCourseError() {
        final CoursesListActivity activity = (CoursesListActivity) ((ClickListener) this.owner).target;
        activity.swipeRefresh.setRefreshing(false);
        final FlashMessage flashMessage = activity.flashMessage;
        final ApiException error = (ApiException) this.payload;
        flashMessage.setTitleText(error.getErrorTitle());
        activity.flashMessage.setSubTitleText(error.getDescription());
        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
        // The retry button re-enters this dispatch chain through a CallbackAdapter under kind 29.
        activity.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 29));
        activity.flashMessage.show();
    }

    /**
     * Handles kind 28, a loaded info list, either by opening the single article directly or by
     * filling the list adapter.
     */
    private final void applyInfoList() {
        final InfoListViewActivity activity = (InfoListViewActivity) ((ClickListener) this.owner).target;
        final ArrayList list = (ArrayList) this.payload;
        // A list of exactly a header followed by one non-header item counts as a single article;
        // for example [header, article] opens the article's detail screen when openDetailOnHeader
        // is set, while [header, header] or three items do not.
        if (list.size() == 2 && ((Info) list.get(0)).getIsHeader() && !((Info) list.get(1)).getIsHeader()) {
            if (activity.openDetailOnHeader) {
                final Intent intent = new Intent(activity, InfoDetailActivity.class);
                // The module and the chosen Info are wrapped with Parceler under fixed extra keys,
                // which the detail activity has to read back under the same keys.
                intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, activity.getModule()));
                intent.putExtra("Info_PARCEL_KEY", Parcels.wrap(Info.class, (Info) list.get(1)));
                activity.startActivity(intent);
                // The list activity finishes so that Back from the detail screen does not return
                // to a list holding only that one article.
                activity.finish();
                return;
            }
        }
        try {
            final InfoListAdapter adapter = activity.adapter;
            // The adapter's list is replaced by the payload list itself rather than by a copy, and
            // notifyDataSetChanged redraws all rows.
            adapter.items = list;
            adapter.notifyDataSetChanged();
            InfoListViewActivity.applyLayout(activity, false);
            activity.swipeRefresh.setRefreshing(false);
            activity.flashMessage.hide(false);
            activity.dismissProgress();
            // The hide above runs before this check, so an empty list ends with only the "no news"
            // message visible.
            if (list.size() == 0) {
                activity.flashMessage.setSubTitleText(activity.getString(R.string.No_News_found_));
                activity.flashMessage.show();
            }
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void run() {
        // Every case ends with return, so exactly one branch runs for each call.
        switch (this.kind) {
            // Any kind without its own case treats the payload as an ApiException from the info
            // list request.
            default: {
                final ApiException error = (ApiException) this.payload;
                final InfoListViewActivity activity = (InfoListViewActivity) ((ClickListener) this.owner).target;
                try {
                    final InfoListAdapter adapter = activity.adapter;
                    // The adapter is given a new empty list, so rows from an earlier load are
                    // cleared before the error is shown.
                    adapter.items = new ArrayList<>();
                    adapter.notifyDataSetChanged();
                    activity.swipeRefresh.setRefreshing(false);
                    activity.flashMessage.setTitleText(error.getErrorTitle());
                    activity.flashMessage.setSubTitleText(error.getDescription());
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    // The retry button re-enters this chain through MultiCallback under kind 0.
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
            // Kind 19 calls a Kotlin one-argument function held in payload, with owner as the View
            // argument; the function's return value is discarded.
            case 19: {
                ((kotlin.jvm.functions.Function1) this.payload).invoke((View) this.owner);
                return;
            }
            case 18: {
                this.updateErrorState();
                return;
            }
            // Kind 17 stores one day's slot response in the fragment's slot group and marks that
            // day loaded in the picker activity.
            case 17: {
                final SlotsResponse response = (SlotsResponse) this.payload;
                final LegendSlotsFragment target = (LegendSlotsFragment) ((CallbackAdapter) this.owner).target;
                // The schedule item is taken only from the first response; later responses never
                // overwrite it.
                if (target.scheduleItem == null) {
                    target.scheduleItem = response.scheduleItem;
                }
                final LegendCartItem slotGroup = target.slotGroup;
                if (slotGroup != null) {
                    slotGroup.dateKey = response.dateKey;
                    // Slots are keyed by the day index as a string; for example dayIndex 3 is
                    // stored under "3", and a second response for the same day replaces the entry.
                    slotGroup.slots.put(Integer.toString(response.dayIndex.intValue()), response.slots);
                    slotGroup.totalCount = response.totalCount;
                }
                final LegendSlotPickerActivity legendSlotPickerActivity = (LegendSlotPickerActivity) target.getActivity();
                if (legendSlotPickerActivity != null) {
                    // The day entry in the activity is found through the fragment's own slot group
                    // index, not the activity's selected index.
                    final int index = target.slotGroup.index;
                    final LegendCartItem legendCartItem = (LegendCartItem) legendSlotPickerActivity.dayItems.get(index);
                    legendCartItem.loaded = true;
                    legendCartItem.hasLoaded = true;
                    legendSlotPickerActivity.pagerAdapter.notifyDataSetChanged();
                }
                // loadSlots runs even when the activity is gone, so the fragment still redraws
                // from the stored slots.
                target.loadSlots(target.slotGroup.index);
                return;
            }
            // Kind 16 handles a slot request error seen by the picker activity itself; isLoading
            // is cleared first so that a new load can start from any branch.
            case 16: {
                final CallbackHolder holder = (CallbackHolder) this.owner;
                final LegendSlotPickerActivity legendSlotPickerActivity = (LegendSlotPickerActivity) holder.target;
                legendSlotPickerActivity.isLoading = false;
                final ApiException error = (ApiException) this.payload;
                // Code 1007 retries the same selected day at once, passing true as the second
                // argument.
                if (error.getCode() == 1007) {
                    legendSlotPickerActivity.loadSlotsForDay(legendSlotPickerActivity.selectedIndex, true);
                }
                else if (error.getCode() == 1005) {
                    final LegendCartItem legendCartItem = (LegendCartItem) legendSlotPickerActivity.dayItems.get(legendSlotPickerActivity.selectedIndex);
                    legendCartItem.loading = false;
                    legendCartItem.hasLoaded = true;
                    legendSlotPickerActivity.isLoading = false;
                    legendSlotPickerActivity.pagerAdapter.notifyDataSetChanged();
                    // The day counter only advances when the holder is not running; for example
                    // with lastLoadedIndex 5 and running false it becomes 6, and since 6 is below
                    // 7 the next day is requested.
                    if (!holder.running) {
                        legendSlotPickerActivity.lastLoadedIndex++;
                    }
                    if (legendSlotPickerActivity.lastLoadedIndex < 7) {
                        legendSlotPickerActivity.loadNextDay();
                    }
                }
                else {
                    ((LegendCartItem) legendSlotPickerActivity.dayItems.get(legendSlotPickerActivity.selectedIndex)).loading = false;
                    legendSlotPickerActivity.pagerAdapter.notifyDataSetChanged();
                    legendSlotPickerActivity.invalidateOptionsMenu();
                    final AnalyticsEventRecorder event = legendSlotPickerActivity.createTrackingEvent();
                    event.putErrorParams(error);
                    event.putHeadParam(AnalyticsEventType.LEGEND_ACTIVITY_LOTS_API_FAILED.getValue(), "eventType");
                    event.putHeadParam(null, "sourceId");
                    event.recordEvent();
                    event.flushEvents();
                }
                return;
            }
            // Kind 15 stores a successful slot response for the activity's selected day and then
            // continues to the next day.
            case 15: {
                final SlotsResponse response = (SlotsResponse) this.payload;
                final CallbackHolder holder = (CallbackHolder) this.owner;
                final LegendSlotPickerActivity legendSlotPickerActivity = (LegendSlotPickerActivity) holder.target;
                // As in kind 17, only the first response sets the current schedule item.
                if (legendSlotPickerActivity.currentItem == null) {
                    legendSlotPickerActivity.currentItem = response.scheduleItem;
                }
                // The slots go into the entry at selectedIndex, keyed by the response's day index
                // as a string.
                final LegendCartItem legendCartItem = (LegendCartItem) legendSlotPickerActivity.dayItems.get(legendSlotPickerActivity.selectedIndex);
                legendCartItem.slots.put(Integer.toString(response.dayIndex.intValue()), response.slots);
                legendCartItem.totalCount = response.totalCount;
                legendCartItem.loaded = true;
                // The same selected entry is fetched again and marked finished, and the pager
                // adapter then redraws its pages.
                final LegendCartItem selectedItem = (LegendCartItem) legendSlotPickerActivity.dayItems.get(legendSlotPickerActivity.selectedIndex);
                selectedItem.loading = false;
                selectedItem.hasLoaded = true;
                legendSlotPickerActivity.pagerAdapter.notifyDataSetChanged();
                // The success event is given its type, a success flag and HTTP status 200 through
                // the helper methods.
                final AnalyticsEventRecorder event = legendSlotPickerActivity.createTrackingEvent();
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.LEGEND_ACTIVITY_LOTS_API_SUCCESS, event, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                legendSlotPickerActivity.isLoading = false;
                // lastLoadedIndex grows by one per completed response while the holder is not
                // running, and loadNextDay is called only while it stays below 7, which limits how
                // many days are fetched in a row.
                if (!holder.running) {
                    legendSlotPickerActivity.lastLoadedIndex++;
                }
                if (legendSlotPickerActivity.lastLoadedIndex < 7) {
                    legendSlotPickerActivity.loadNextDay();
                }
                // pendingLoad starts the one-time jump to a page; once set true, later responses
                // leave the pager where it is.
                if (!legendSlotPickerActivity.pendingLoad) {
                    // The jump uses the value after the increment above; for example with
                    // lastLoadedIndex 3 the old initialPosition becomes previousPosition,
                    // initialPosition becomes 3 and the pager moves to page 3 with no animation.
                    final int dayIndex = legendSlotPickerActivity.lastLoadedIndex;
                    legendSlotPickerActivity.pagerAdapter.previousPosition = legendSlotPickerActivity.initialPosition;
                    legendSlotPickerActivity.initialPosition = dayIndex;
                    final ViewPager viewPager = legendSlotPickerActivity.viewPager;
                    viewPager.setCurrentItem(dayIndex, false);
                    legendSlotPickerActivity.pendingLoad = true;
                }
                return;
            }
            // Kind 14 completes a card removal: the card held in the context's target is removed
            // from the payment activity's list and the success is recorded.
            case 14: {
                final ActivityContext activityContext = (ActivityContext) this.owner;
                final LegendPaymentActivity legendPaymentActivity = (LegendPaymentActivity) activityContext.delegate;
                legendPaymentActivity.dismissProgress();
                legendPaymentActivity.cards.remove((LegendPaymentCard) activityContext.target);
                // selectedCardIndex is read here and cleared at the end, so these notifications
                // must run before it is set to null; it is unboxed, so it must be non-null when
                // this branch runs.
                legendPaymentActivity.cardAdapter.notifyItemRemoved(legendPaymentActivity.selectedCardIndex);
                // The range covers the cards after the removed one; for example removing index 1
                // from five cards leaves four, so positions 1 to 3 (count 4 minus 1) are rebound.
                legendPaymentActivity.cardAdapter.notifyItemRangeChanged(legendPaymentActivity.selectedCardIndex, legendPaymentActivity.cards.size() - legendPaymentActivity.selectedCardIndex);
                final AnalyticsContext call = (AnalyticsContext) this.payload;
                final AnalyticsEventRecorder event = legendPaymentActivity.buildTrackingEvent((AnalyticsContext) call);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.LEGEND_PAYMENT_CARD_REMOVAL_SUCCESS, event, "eventType", "sourceId", null);
                // The removed card's id is still readable from the context after removal, because
                // only the list entry was removed.
                event.putDetailParam("cardId", ((LegendPaymentCard) activityContext.target).id);
                event.putRequestParam(call.url, "url");
                event.putRequestParam(call.duration, "duration");
                event.putRequestParam(call.url, "url");
                androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                legendPaymentActivity.selectedCardIndex = null;
                return;
            }
            // Kind 13 stores the scheduled item returned by a one-item payment and shows the
            // success dialog before hiding the progress indicator.
            case 13: {
                final LegendPaymentActivity paymentActivity = ((PaymentCallbackHandler) this.owner).activity;
                paymentActivity.currentItem = (LegendScheduleItem) this.payload;
                paymentActivity.showSuccessDialog(R.string.legend_place_payment_success_title, R.string.legend_place_payment_single_item_success_message);
                paymentActivity.dismissProgress();
                return;
            }
            // Kind 12 handles a loaded current contact: the contact view is shown, the success is
            // recorded and the pending flag is cleared so that another contact request can be
            // made.
            case 12: {
                final LegendMembershipActivity membershipActivity = (LegendMembershipActivity) ((EventDispatcher) this.owner).target;
                membershipActivity.showContact();
                membershipActivity.dismissProgress();
                final AnalyticsContext call = (AnalyticsContext) this.payload;
                final AnalyticsEventRecorder event = membershipActivity.buildTrackingEvent((AnalyticsContext) call);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.LEGEND_GET_CURRENT_CONTACT_SUCCESS, event, "eventType", "sourceId", null);
                event.putRequestParam(call.url, "url");
                event.putRequestParam(call.duration, "duration");
                event.putRequestParam(call.url, "url");
                androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                membershipActivity.contactRequestPending = Boolean.FALSE;
                return;
            }
            // Kind 11 finishes login after the profile sync request succeeds, passing the external
            // user held by the callback, and records the sync success.
            case 11: {
                final LoginCallback loginCallback = (LoginCallback) this.owner;
                LegendLoginActivity.onProfileSynced(loginCallback.activity, loginCallback.callback);
                final AnalyticsEventRecorder event = loginCallback.activity.createTrackingEvent();
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_PROFILE_SYNC_SUCCESS, event, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putResponseParams(event, (MfaApiRequest) this.payload, true);
                return;
            }
            // Kind 10 takes the partner profile JSON returned by the first request and sends it on
            // in a second, account-level request.
            case 10: {
                final MfaApiRequest request = (MfaApiRequest) this.payload;
                final JSONObject profileJson = ((PartnerProfileRequest) request).profileJson;
                final LoginCallback loginCallback = (LoginCallback) this.owner;
                final LegendLoginActivity loginActivity = loginCallback.activity;
                final ExternalUser user = loginCallback.callback;
                // This call throws NullPointerException if the callback holds no activity, before
                // any request is built.
                loginActivity.getClass();
                // The follow-up request's result comes back through a new LoginCallback under kind
                // 2 that keeps the same activity and user.
                final AccountApiRequest profileRequest = new AccountApiRequest(user.getMfUserId(), 5, new LoginCallback(loginActivity, user, 2));
                profileRequest.putBodyParam("partnerProfile", profileJson);
                profileRequest.putBodyParam("token", user.getToken());
                // The provider id is sent only when the activity has a module; otherwise the body
                // holds just the profile and the token.
                if (loginActivity.getModule() != null) {
                    profileRequest.putBodyParam("providerid", loginActivity.getModule().getProviderIdAsString());
                }
                // The request is started before the analytics event is built, so the event does
                // not wait for the sync to finish.
                profileRequest.execute();
                final AnalyticsEventRecorder event = loginActivity.createTrackingEvent();
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_PROFILE_SUCCESS, event, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putResponseParams(event, request, true);
                return;
            }
            // Kind 9 handles a placed order; when the activity is finishing or destroyed, the
            // dialog, the refresh flag and the analytics event are all skipped.
            case 9: {
                final AnalyticsContext call = (AnalyticsContext) this.payload;
                final LegendCartListActivity cartActivity = ((CartRequestCallbacks) this.owner).activity;
                if (!cartActivity.isFinishing() && !cartActivity.isDestroyed()) {
                    cartActivity.dismissProgress();
                    // The shared default flag asks other screens to reload their data after the
                    // order.
                    DefaultFlags.DEFAULT.needsRefresh = true;
                    // The same TRUE value is stored in cartUpdated and later recorded as the
                    // event's success value.
                    final Boolean updated = cartActivity.cartUpdated = Boolean.TRUE;
                    new AlertDialog.Builder(cartActivity)
                        .setTitle(cartActivity.getString(R.string.legend_place_order_success_title))
                        .setMessage(cartActivity.getString(R.string.legend_place_order_success_message))
                        .setPositiveButton(R.string.ok, new DialogActionListener(this, 3))
                        .setCancelable(false)
                        .show();
                    final AnalyticsEventRecorder event = cartActivity.buildTrackingEvent((AnalyticsContext) call);
                    event.putHeadParam(AnalyticsEventType.LEGEND_ORDER_CONFIRM_SUCCESS.getValue(), "eventType");
                    final LegendPaymentModel cart = cartActivity.cart;
                    // Cart id, price and item count are recorded only when a cart is loaded.
                    if (cart != null) {
                        event.putHeadParam(cart.id, "sourceId");
                        // The total is rounded through the "#.####" pattern to at most four
                        // decimal places. Example: 12.345678 is recorded as 12.3457, with a period
                        // as the decimal separator whatever the device locale.
                        event.putHeadParam(Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(cartActivity.cart.getTotalPrice())), "price");
                        event.putHeadParam(cartActivity.cart.items.size(), "cartItemsCount");
                    }
                    event.putRequestParam(call.url, "url");
                    event.putRequestParam(call.duration, "duration");
                    androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", updated, 200, "httpStatus");
                }
                return;
            }
            // Kind 8 handles removal of an order item: the item is removed from the adapter at
            // once, then the cart is reloaded from the server.
            case 8: {
                final AnalyticsContext call = (AnalyticsContext) this.payload;
                final LegendCartCallbacks legendCartCallbacks = (LegendCartCallbacks) this.owner;
                final LegendCartListActivity cartActivity = legendCartCallbacks.activity;
                final BookingsAdapter orderAdapter = cartActivity.adapter;
                final LegendOrderItem model = (LegendOrderItem) legendCartCallbacks.cartItem;
                orderAdapter.items.remove(model);
                orderAdapter.notifyDataSetChanged();
                cartActivity.loadCart();
                DefaultFlags.DEFAULT.needsRefresh = true;
                // RESULT_OK with an empty Intent tells the activity that opened the cart that its
                // contents changed.
                cartActivity.setResult(Activity.RESULT_OK, new Intent());
                cartActivity.dismissProgress();
                final Boolean updated = cartActivity.cartUpdated = Boolean.TRUE;
                // Only the dialog depends on the activity still being alive; the analytics event
                // below is recorded in either case.
                if (!cartActivity.isFinishing() && !cartActivity.isDestroyed()) {
                    new AlertDialog.Builder(cartActivity).setTitle(R.string.legend_remove_order_item_success_title).setMessage(R.string.legend_remove_order_item_success_message).setPositiveButton(R.string.ok, new AppStoreDialogListener(11)).show();
                }
                final AnalyticsEventRecorder event = cartActivity.buildTrackingEvent((AnalyticsContext) call);
                event.putHeadParam(AnalyticsEventType.LEGEND_REMOVE_FROM_CART_SUCCESS.getValue(), "eventType");
                event.putHeadParam(cartActivity.cart.id, "cartId");
                event.putHeadParam(model.id, "sourceId");
                event.putRequestParam(call.url, "url");
                event.putRequestParam(call.duration, "duration");
                event.putRequestParam(call.url, "url");
                androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", updated, 200, "httpStatus");
                return;
            }
            // Kind 7 handles a removed voucher: the cart is reloaded, a non-cancelable success
            // dialog is shown and the event is recorded.
            case 7: {
                final LegendCartCallbacks legendCartCallbacks = (LegendCartCallbacks) this.owner;
                final LegendOrderItem model = (LegendOrderItem) legendCartCallbacks.cartItem;
                final LegendCartListActivity cartActivity = legendCartCallbacks.activity;
                cartActivity.loadCart();
                new AlertDialog.Builder(cartActivity).setTitle(cartActivity.getString(R.string.remove_voucher_api_success_title)).setMessage(cartActivity.getString(R.string.remove_voucher_api_success_message)).setPositiveButton(R.string.ok, new AppStoreDialogListener(9)).setCancelable(false).show();
                final AnalyticsContext call = (AnalyticsContext) this.payload;
                final AnalyticsEventRecorder event = cartActivity.buildTrackingEvent((AnalyticsContext) call);
                event.putHeadParam(AnalyticsEventType.LEGEND_REMOVE_VOUCHER_SUCCESS.getValue(), "eventType");
                final LegendPaymentModel cart = cartActivity.cart;
                if (cart != null) {
                    event.putHeadParam(cart.id, "sourceId");
                    new DecimalFormat("#.####");
                    // Unlike kind 9, the price here is recorded as the raw total, not rounded to
                    // four places.
                    event.putHeadParam((double) cartActivity.cart.getTotalPrice(), "price");
                    event.putHeadParam(cartActivity.cart.items.size(), "cartItemsCount");
                }
                event.putDetailParam("orderItemId", model.id);
                // The voucher id is taken from the first voucher of the item and is left out when
                // the item has none.
                if (model.vouchers.size() > 0) {
                    event.putDetailParam("voucherId", ((LegendPayment) model.vouchers.get(0)).getId());
                }
                event.putRequestParam(call.url, "url");
                event.putRequestParam(call.duration, "duration");
                androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Kind 6 handles an applied voucher in the same way as kind 7, recording the voucher
            // returned by getVoucher.
            case 6: {
                final LegendCartCallbacks legendCartCallbacks = (LegendCartCallbacks) this.owner;
                final LegendOrderItem model = (LegendOrderItem) legendCartCallbacks.cartItem;
                final LegendCartListActivity cartActivity = legendCartCallbacks.activity;
                cartActivity.loadCart();
                new AlertDialog.Builder(cartActivity).setTitle(cartActivity.getString(R.string.add_voucher_api_success_title)).setMessage(cartActivity.getString(R.string.add_voucher_api_success_message)).setPositiveButton(R.string.ok, new AppStoreDialogListener(7)).setCancelable(false).show();
                final AnalyticsContext call = (AnalyticsContext) this.payload;
                final AnalyticsEventRecorder event = cartActivity.buildTrackingEvent((AnalyticsContext) call);
                event.putHeadParam(AnalyticsEventType.LEGEND_APPLY_VOUCHER_SUCCESS.getValue(), "eventType");
                final LegendPaymentModel cart = cartActivity.cart;
                if (cart != null) {
                    event.putHeadParam(cart.id, "sourceId");
                    new DecimalFormat("#.####");
                    event.putHeadParam((double) cartActivity.cart.getTotalPrice(), "price");
                    event.putHeadParam(cartActivity.cart.items.size(), "cartItemsCount");
                }
                event.putDetailParam("orderItemId", model.id);
                event.putDetailParam("voucherId", model.getVoucher().id);
                event.putRequestParam(call.url, "url");
                event.putRequestParam(call.duration, "duration");
                androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Kind 5 handles removed credit; the cart is reloaded, and the dialog appears only
            // while the activity is alive.
            case 5: {
                final AnalyticsContext call = (AnalyticsContext) this.payload;
                final LegendCartListActivity target = (LegendCartListActivity) ((CallbackAdapter) this.owner).target;
                target.loadCart();
                if (!target.isFinishing() && !target.isDestroyed()) {
                    new AlertDialog.Builder(target).setTitle(target.getString(R.string.legend_remove_credit_success_title)).setMessage(target.getString(R.string.legend_remove_credit_success_message)).setPositiveButton(R.string.ok, new AppStoreDialogListener(5)).setCancelable(false).show();
                }
                final AnalyticsEventRecorder event = target.buildTrackingEvent((AnalyticsContext) call);
                event.putHeadParam(AnalyticsEventType.LEGEND_REMOVE_CREDIT_SUCCESS.getValue(), "eventType");
                final LegendPaymentModel cart = target.cart;
                if (cart != null) {
                    event.putHeadParam(cart.id, "sourceId");
                    new DecimalFormat("#.####");
                    event.putHeadParam((double) target.cart.getTotalPrice(), "price");
                    event.putHeadParam(target.cart.items.size(), "cartItemsCount");
                }
                event.putDetailParam("cartId", target.cart.id);
                // The usable credit is read from the first payment of the cart, so this expects at
                // least one payment entry.
                event.putDetailParam("useableCredit", ((LegendPayment) target.cart.payments.get(0)).getUseableValue());
                event.putRequestParam(call.url, "url");
                event.putRequestParam(call.duration, "duration");
                androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Kind 4 handles applied credit; creditPending is set before loadCart, so it is
            // already true when the cart reload runs.
            case 4: {
                final LegendCartListActivity cartActivity = ((CartRequestCallbacks) this.owner).activity;
                cartActivity.creditPending = true;
                cartActivity.loadCart();
                final AnalyticsContext call = (AnalyticsContext) this.payload;
                final AnalyticsEventRecorder event = cartActivity.buildTrackingEvent((AnalyticsContext) call);
                event.putHeadParam(AnalyticsEventType.LEGEND_APPLY_CREDIT_SUCCESS.getValue(), "eventType");
                final LegendPaymentModel cart = cartActivity.cart;
                if (cart != null) {
                    event.putHeadParam(cart.id, "sourceId");
                    new DecimalFormat("#.####");
                    event.putHeadParam((double) cartActivity.cart.getTotalPrice(), "price");
                    event.putHeadParam(cartActivity.cart.items.size(), "cartItemsCount");
                }
                event.putDetailParam("cartId", cartActivity.cart.id);
                event.putDetailParam("useableCredit", ((LegendPayment) cartActivity.cart.payments.get(0)).getUseableValue());
                event.putRequestParam(call.url, "url");
                event.putRequestParam(call.duration, "duration");
                androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Kind 3 reposts the chain 100 ms later on the details handler as an ActionRunnable
            // under kind 2.
            case 3: {
                ((ScheduleCallbacks) this.owner).details.handler.postDelayed(new ActionRunnable(this, 2), 100L);
                return;
            }
            // Kind 2 records a successful in-app purchase transaction and then marks the
            // transaction as updated.
            case 2: {
                final AnalyticsEventRecorder event = new AnalyticsEventRecorder();
                event.putResponseParams((MfaApiRequest) this.payload, true);
                event.putHeadParam(AnalyticsEventType.MF_IAP_ADD_TRANSACTION_SUCCESS.getValue(), "eventType");
                final ActivityContext activityContext = (ActivityContext) this.owner;
                final PurchaseRecord record = (PurchaseRecord) activityContext.target;
                event.putDetailParam("subscriptionId", record.getSubscriptionId());
                // The provider transaction details are added to the event before it is recorded
                // and flushed.
                BillingManager.addProviderTransaction(event, record);
                event.recordEvent();
                event.flushEvents();
                final CompletableFuture<Unit> future = IapSubscriptionService.markTransactionUpdatedAsync(record.getId());
                final ActionHandler syncHandler = (ActionHandler) activityContext.delegate;
                // thenRun starts the sync step only after the update future completes normally; if
                // the future fails, the TaskRunner under kind 3 never runs.
                future.thenRun(new TaskRunner(syncHandler, 3));
                return;
            }
            // Kind 1 hides the web view's progress indicator and then opens the billing flow over
            // the manager's activity.
            case 1: {
                ((PurchaseResultListener) this.owner).manager.webviewController.showProgress(Boolean.FALSE);
                final BillingManager manager = ((PurchaseResultListener) this.owner).manager;
                final BillingClient billingClient = manager.billingClient;
                final Activity webviewController = manager.webviewController;
                final BillingFlowParams flowParams = (BillingFlowParams) this.payload;
                // The result reaches the manager's PurchasesUpdatedListener.
                billingClient.launchBillingFlow(webviewController, flowParams);
                return;
            }
            // Kind 0 passes a String payload to the page's didUpdateProducts function.
            case 0: {
                // The product data is passed to the page as a quoted JavaScript string literal.
                ((IapJavascriptBridge) this.owner).webView.loadUrl("javascript:didUpdateProducts(" + JSONObject.quote((String) this.payload) + ")");
                return;
            }
        }
    }

}
