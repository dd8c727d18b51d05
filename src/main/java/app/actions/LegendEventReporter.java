/*
 * Handles the outcome of one finished request, chosen by an integer action code, by updating the
 * owning screen and then logging an analytics event. run() switches on action, and each case casts
 * target, result and request to the types that case expects. In cases 15, 16, 23, 24 and 25 the
 * ApiRequest sits in result, and request holds the response or the error. Most branches hide
 * progress, show an error dialog or flash message, and build an event through buildTrackingEvent
 * on the screen before adding head, detail and request params. The groups are: in-app subscription
 * (0–2), activity list (3–4), schedule details (5–14), paged schedule list (15–16), attendees,
 * contacts and cart count (17–23), deep links (24–25), and cart credit and voucher failures (26,
 * 27, 28 and default).
 */
package app.actions;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiException;
import app.api.ApiRequest;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.subscriptions.PurchaseRecord;
import app.cart.ui.ClickListener;
import app.cart.ui.EventDispatcher;
import app.cart2.CallbackAdapter;
import kotlin.Unit;
import app.flags2.FeatureFlags;
import app.lambdas.ActivityContext;
import app.legend.ActivityData;
import app.legend.ActivityListResult;
import app.legend.AnalyticsContext;
import app.legend.CancelRequest;
import app.legend.CartCountResult;
import app.legend.ContactGroupResult;
import app.legend.ui.LocationFilterAdapter;
import app.listeners.ActivityListCallbacks;
import app.listeners.AppStoreDialogListener;
import app.listeners.CartRequestCallbacks;
import app.listeners.IntRange;
import app.listeners.LegendCartCallbacks;
import app.listeners.ScheduleCallbacks;
import app.listeners.ScheduleDetailsCallback;
import app.listeners.ScheduleDetailsResultCallback;
import app.listeners.ScheduleEventListener;
import app.listeners.ScheduleItemCallbacks;
import app.listeners.ViewState;
import users.ExternalUser;
import app.session.AppSession;
import app.util.StringUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.albelix.IAP.IapWebviewController;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendOrderItem;
import com.albelix.legend.modal.LegendOrderModel;
import com.albelix.legend.modal.LegendVoucher;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.Site;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.DefaultFlags;
import com.albelix.utils.FlashMessage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;

/**
 * Runnable that handles one Legend or in-app purchase API response, selected by {@code action}.
 */
public final class LegendEventReporter implements Runnable
{
    /**
     * Selects the branch in run(). Any value other than 0–28 falls to the default branch, which
     * casts target to LegendCartCallbacks, so an unknown code paired with another target type
     * throws ClassCastException.
     */
    public final int action;
    /**
     * Callback holder that leads to the screen being updated. Each case casts it to a different
     * type (ActivityContext, ScheduleCallbacks, EventDispatcher and others), so the action and the
     * target must be chosen together.
     */
    public final Object target;
    /**
     * Response payload. Depending on the action it holds an ApiException, a data result such as
     * ActivityData or CartCountResult, or the ApiRequest itself in cases 15, 16, 23, 24 and 25.
     */
    public final Object result;
    /**
     * Usually the ApiRequest or MfaApiRequest used for the event's request fields. Cases 16, 23
     * and 25 keep the ApiException here, case 15 the ActivityListResult and case 24 the
     * DeepLinkInfo.
     */
    public final Object request;

    /**
     * Takes request before result, while the Object constructor takes result before request. Both
     * store into the same fields, so a caller must match the argument order of the overload it
     * uses.
     */
    public LegendEventReporter(ApiCallback target, MfaApiRequest request, ApiException result, int action)
    {
        this.action = action;
        this.target = target;
        this.request = request;
        this.result = result;
    }

    /**
     * General form. Arguments are stored unchecked, and the casts in run() only fail when the
     * branch for action executes.
     */
    public LegendEventReporter(Object target, Object result, Object request, int action)
    {
        this.action = action;
        this.target = target;
        this.result = result;
        this.request = request;
    }

    /**
     * Runs exactly one branch and returns. Branches touch views, dialogs and the options menu, so
     * under Android's threading rule this runnable has to execute on the main thread.
     */
    @Override
    public final void run()
    {
        switch(this.action)
        {
            case 0:
            {
                // The ActivityContext's target carries the PurchaseItem that was bought. When the
                // created subscription has no purchase record, the branch ends without any UI
                // feedback.
                PurchaseItem item = (PurchaseItem)((ActivityContext)this.target).target;
                PurchaseRecord purchase = ((CreateSubscriptionRequest)this.result).purchase;
                if(purchase != null)
                {
                    purchase.getId();
                    // The record returned by withProductId carries the selected item's productId.
                    // The following steps work on that returned record rather than on purchase.
                    PurchaseRecord record = purchase.withProductId(item.productId);
                    ExternalUser user = AppSession.getInstance().getUser();
                    // When a user is signed in, the member id is attached through withUserId; when
                    // there is no signed-in user, the record is stored without a user id.
                    PurchaseRecord userRecord = user != null ? record.withUserId(user.getMemberId()) : record;
                    CompletableFuture<Unit> future = IapSubscriptionService.insertAsync(userRecord);
                    MfaApiRequest request = (MfaApiRequest)this.request;
                    // SubscriptionPurchaseTask runs only once insertAsync's future completes
                    // normally. Under CompletableFuture rules, thenRun is skipped when the future
                    // completes exceptionally, so a failed insert never reaches the task.
                    future.thenRun(new SubscriptionPurchaseTask(this, userRecord, request, item, 0));
                }

                return;
            }
            case 1:
            {
                // Subscription creation failed. The ActivityContext's delegate is the
                // IapWebviewController showing the purchase, and its target is the PurchaseItem.
                ActivityContext context = (ActivityContext)this.target;
                IapWebviewController controller = (IapWebviewController)context.delegate;
                // Progress is cleared before the dialog below so the spinner does not stay over
                // the error.
                controller.setProgressVisible(Boolean.FALSE);
                // Reuses the controller's own analytics object rather than a new AnalyticsEvent,
                // so params it already holds are sent with this failure.
                AnalyticsEventRecorder addSubscriptionError = controller.getAnalyticsParams();
                // putHeadParam takes the value first and the key second. The same order is used
                // for every head and detail param in this class.
                addSubscriptionError.putHeadParam(AnalyticsEventType.MF_IAP_SUBSCRIPTION_CREATE_FAILURE.getValue(), "eventType");
                // Subscription details go in as one nested map with methodId, productId and the
                // fixed provider label "googleInAppPurchase".
                HashMap subscriptionMeta = new HashMap<>();
                PurchaseItem defaultItem = (PurchaseItem)context.target;
                subscriptionMeta.put("methodId", defaultItem.methodId);
                subscriptionMeta.put("productId", defaultItem.productId);
                subscriptionMeta.put("provider", "googleInAppPurchase");
                addSubscriptionError.putDetailParam("subscription", subscriptionMeta);
                addSubscriptionError.putResponseParams((MfaApiRequest)this.request, false);
                addSubscriptionError.recordEvent();
                addSubscriptionError.flushEvents();
                // Fallback state used only when no ApiException came back. Otherwise the dialog
                // shows the server's title and description tagged SLAPIERROR.
                TokenPair defaultState = new TokenPair(0);
                ApiException error = (ApiException)this.result;
                controller.showErrorDialog(error != null ? new TokenPair(error.getErrorTitle(), error.getDescription(), PurchaseErrorType.SLAPIERROR) : defaultState);
                return;
            }
            case 2:
            {
                // Adding the provider transaction failed. A fresh AnalyticsEvent is built here
                // instead of reusing the controller's params as case 1 does.
                AnalyticsEventRecorder record1 = new AnalyticsEvent();
                record1.putResponseParams((MfaApiRequest)this.request, false);
                record1.putHeadParam(AnalyticsEventType.MF_IAP_ADD_TRANSACTION_FAILURE.getValue(), "eventType");
                ActivityContext context = (ActivityContext)this.target;
                // The ActivityContext's target is the PurchaseRecord here, and BillingManager
                // copies its transaction details onto the event.
                BillingManager.addProviderTransaction(record1, (PurchaseRecord)context.target);
                record1.recordEvent();
                record1.flushEvents();
                PurchaseErrorType errorType = PurchaseErrorType.SLAPIERROR;
                // Starts from the localized strings and is overridden by the ApiException's title
                // and description when an error object is present.
                String title = App.instance.getString(R.string.inapp_failed_to_update_transaction_tittle);
                String updateError = App.instance.getString(R.string.inapp_failed_to_update_transaction_description);
                ApiException error = (ApiException)this.result;
                if(error != null)
                {
                    title = error.getErrorTitle();
                    updateError = error.getDescription();
                }

                TokenPair state = new TokenPair(title, updateError, errorType);
                // The delegate is a SubscriptionCallback, and onFailed() tells it the transaction
                // update did not succeed.
                SubscriptionCallback callback = (SubscriptionCallback)context.delegate;
                callback.onFailed();
                return;
            }
            case 3:
            {
                // Activity list loaded. The result is ActivityData carrying fresh location filters
                // and schedule items.
                ActivityData data = (ActivityData)this.result;
                FeatureFlags cache = FeatureFlags.DEFAULT;
                cache.enabled = true;
                LegendActivityListActivity act = ((ActivityListCallbacks)this.target).activity;
                // When the screen already had site filters, each filter's visibility choice is
                // carried over to the new list by matching ids. For example, an old site with id
                // "12" and canShow false makes the new site "12" hidden. Sites that are new in the
                // response keep their own canShow, and a null old list (first load) skips the
                // merge.
                ArrayList locationFilters = act.siteFilters;
                if(locationFilters != null)
                {
                    int size = locationFilters.size();
                    int i = 0;
                    while(i < size)
                    {
                        Object filterObject = locationFilters.get(i);
                        i++;
                        // Elements of both lists are cast to Site, so each entry must be a Site.
                        // Each old filter is compared with each new one, which costs old size
                        // times new size comparisons.
                        LegendActivitySection filter = (Site)filterObject;
                        ArrayList newFilters = data.locationFilters;
                        int newSize = newFilters.size();
                        int j = 0;
                        while(j < newSize)
                        {
                            Object newFilterObject = newFilters.get(j);
                            j++;
                            LegendActivitySection activeFilter = (Site)newFilterObject;
                            if(filter.getId().equals(activeFilter.getId()))
                            {
                                activeFilter.canShow = filter.canShow;
                            }
                        }
                    }
                }

                // The merged list and the items replace the screen's data only after the merge,
                // because the loop reads the old siteFilters.
                act.siteFilters = data.locationFilters;
                act.scheduleItems = data.items;

                // A NullPointerException while populating or touching the views is printed and
                // swallowed. The success analytics below still run.
                try
                {
                    LegendActivityListActivity.populateList(act);
                    act.swipeRefresh.setRefreshing(false);
                    act.sectionTabs.setVisibility(View.VISIBLE);
                    act.invalidateOptionsMenu();
                }
                catch(NullPointerException e)
                {
                    e.printStackTrace();
                }

                // Tracking starts from the request so its context fields are included. The event
                // type and the success, status 200 fields are added through AppHelpers.
                AnalyticsEventRecorder event = act.buildTrackingEvent((AnalyticsContext)(ApiRequest)this.request);
                AppHelpers.putEventType(AnalyticsEventType.LEGEND_ACTIVITY_LIST_SUCCESS, event, "eventType", "sourceId", null);
                AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            case 4:
            {
                // Activity list failed. This case expects a non-null ApiException because
                // getErrorTitle is called without a check.
                ApiException error = (ApiException)this.result;
                LegendActivityListActivity activity = ((ActivityListCallbacks)this.target).activity;
                activity.swipeRefresh.setRefreshing(false);
                LocationFilterAdapter filterAdapter = activity.activeFilter;
                // The filter adapter is reset to hold only the "show all" site. The empty list
                // added after it contributes nothing, so the adapter ends with exactly one entry.
                if(filterAdapter != null)
                {
                    ArrayList emptyList = new ArrayList<>();
                    filterAdapter.items = new ArrayList<>();
                    filterAdapter.items.add(filterAdapter.getShowAllSite());
                    filterAdapter.items.addAll(emptyList);
                    filterAdapter.notifyDataSetChanged();
                }

                String title = error.getErrorTitle();
                String description = error.getDescription();
                activity.flashMessage.setTitleText(title);
                // The subtitle is only set when a description exists. With a null description,
                // setSubTitleText is not called and the flash message keeps whatever subtitle it
                // had.
                if(description != null)
                {
                    activity.flashMessage.setSubTitleText(description);
                }

                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                // The retry button is wired to ClickListener with code 3 on this activity.
                activity.flashMessage.setOnButtonClickListener(new ClickListener(activity, 3));
                activity.flashMessage.show();
                AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)(ApiRequest)this.request);
                event.putErrorParams(error);
                event.putHeadParam(AnalyticsEventType.LEGEND_ACTIVITY_LIST_FAILURE.getValue(), "eventType");
                // sourceId is sent explicitly as null, since a list request has no single item to
                // identify.
                event.putHeadParam(null, "sourceId");
                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 5:
            {
                // Order confirmation failed on the schedule details screen.
                ApiRequest request = (ApiRequest)this.request;
                LegendActivityScheduleDetails details = ((ScheduleCallbacks)this.target).details;
                details.hideProgress();
                ApiException error = (ApiException)this.result;
                // Error code 1013 together with a logged-out user also shows the not-logged-in
                // view. The error dialog below is shown in every case, including that one.
                if(error.getCode() == 1013 && !details.isUserLoggedIn())
                {
                    details.showNotLoggedIn();
                }

                details.showErrorDialog(error);
                AnalyticsEventRecorder event = details.buildTrackingEvent((AnalyticsContext)request);
                event.putHeadParam(AnalyticsEventType.LEGEND_ORDER_CONFIRM_FAILURE.getValue(), "eventType");
                // Reads the cart id and item count without a null check, so details.cart must be
                // set whenever this action is used.
                event.putHeadParam(details.cart.cartId, "sourceId");
                event.putHeadParam(details.cart.items.size(), "cartItemsCount");
                LegendScheduleItem item = details.currentItem;
                // Item attributes are only added when the current item and its id exist. Otherwise
                // the event carries no item fields.
                if(item != null && item.getId() != null)
                {
                    LegendScheduleBaseActivity.addItemAttributes(details.currentItem, request, event);
                }

                event.putErrorParams(error);
                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 6:
            {
                ApiRequest request = (ApiRequest)this.request;
                // Adding to a waitlist failed. The flow matches case 5, but sourceId is the
                // current item's id instead of the cart id.
                LegendActivityScheduleDetails details = ((ScheduleDetailsCallback)this.target).details;
                details.hideProgress();
                ApiException error = (ApiException)this.result;
                if(error.getCode() == 1013 && !details.isUserLoggedIn())
                {
                    details.showNotLoggedIn();
                }

                details.showErrorDialog(error);
                AnalyticsEventRecorder event = details.buildTrackingEvent((AnalyticsContext)request);
                event.putHeadParam(AnalyticsEventType.LEGEND_ADD_TO_WAITLIST_FAILURE.getValue(), "eventType");
                LegendScheduleItem item = details.currentItem;
                if(item != null && item.getId() != null)
                {
                    event.putHeadParam(details.currentItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemAttributes(details.currentItem, request, event);
                }

                event.putErrorParams(error);
                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 7:
            {
                ApiRequest request = (ApiRequest)this.request;
                ApiException error = (ApiException)this.result;
                // Cancelling a booking failed. Nothing runs when the activity is finishing or
                // destroyed, so neither the dialog nor the analytics event is produced then.
                LegendActivityScheduleDetails details = ((ScheduleDetailsResultCallback)this.target).details;
                if(!details.isFinishing() && !details.isDestroyed())
                {
                    details.hideProgress();
                    if(error.getCode() == 1013 && !details.isUserLoggedIn())
                    {
                        details.showNotLoggedIn();
                    }

                    details.showErrorDialog(error);
                    AnalyticsEventRecorder event = details.buildTrackingEvent((AnalyticsContext)request);
                    event.putHeadParam(AnalyticsEventType.LEGEND_ORDER_CANCEL_FAILURE.getValue(), "eventType");
                    LegendScheduleItem item = details.currentItem;
                    if(item != null && item.getId() != null)
                    {
                        // bookingId comes from the item's reservation id, and both ids are only
                        // sent when the item has an id.
                        event.putHeadParam(details.currentItem.getReservationId(), "bookingId");
                        event.putHeadParam(details.currentItem.getId(), "sourceId");
                        LegendScheduleBaseActivity.addItemAttributes(details.currentItem, request, event);
                    }

                    event.putErrorParams(error);
                    event.recordEvent();
                    event.flushEvents();
                }

                return;
            }
            case 8:
            {
                ApiRequest request = (ApiRequest)this.request;
                // Removing from a waitlist failed. Without an item id, sourceId falls back to
                // details.fallbackSourceId.
                LegendActivityScheduleDetails details = ((ScheduleDetailsResultCallback)this.target).details;
                details.hideProgress();
                ApiException error = (ApiException)this.result;
                if(error.getCode() == 1013 && !details.isUserLoggedIn())
                {
                    details.showNotLoggedIn();
                }

                details.showErrorDialog(error);
                AnalyticsEventRecorder event = details.buildTrackingEvent((AnalyticsContext)request);
                event.putHeadParam(AnalyticsEventType.LEGEND_REMOVE_FROM_WAITLIST_FAILURE.getValue(), "eventType");
                LegendScheduleItem item = details.currentItem;
                if(item != null && item.getId() != null)
                {
                    event.putHeadParam(details.currentItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemAttributes(details.currentItem, request, event);
                }
                else
                {
                    event.putHeadParam(details.fallbackSourceId, "sourceId");
                }

                // bookingId is checked separately from the id test above. A current item with a
                // null id still reports its reservation id.
                if(details.currentItem != null)
                {
                    event.putHeadParam(details.currentItem.getReservationId(), "bookingId");
                }
                event.putErrorParams(error);
                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 9:
            {
                ApiRequest request = (ApiRequest)this.request;
                // Loading reservation details failed.
                LegendActivityScheduleDetails details = ((ScheduleCallbacks)this.target).details;
                ApiException error = (ApiException)this.result;
                // Error code 1008 closes the screen at once, with no progress change, dialog or
                // analytics. Every other code goes through the normal error path below.
                if(1008 == error.getCode())
                {
                    details.finish();
                }
                else
                {
                    details.hideProgress();
                    if(error.getCode() == 1013 && !details.isUserLoggedIn())
                    {
                        details.showNotLoggedIn();
                    }

                    details.showErrorDialog(error);
                    AnalyticsEventRecorder event = details.buildTrackingEvent((AnalyticsContext)request);
                    event.putErrorParams(error);
                    event.putHeadParam(AnalyticsEventType.LEGEND_GET_RESERVATION_DETAILS_FAILURE.getValue(), "eventType");
                    LegendScheduleItem item = details.currentItem;
                    if(item != null && item.getId() != null)
                    {
                        event.putHeadParam(details.currentItem.getId(), "sourceId");
                        LegendScheduleBaseActivity.addItemAttributes(details.currentItem, request, event);
                    }
                    else
                    {
                        event.putHeadParam(details.fallbackSourceId, "sourceId");
                    }

                    // needsReload is set on the details screen after the dialog is shown and
                    // before the event is recorded.
                    details.needsReload = true;
                    event.recordEvent();
                    event.flushEvents();
                }

                return;
            }
            case 10:
            {
                ApiRequest request = (ApiRequest)this.request;
                // The cancellation message was sent successfully.
                LegendActivityScheduleDetails details = ((ScheduleDetailsCallback)this.target).details;
                if(!details.isFinishing() && !details.isDestroyed())
                {
                    // currentItem is dereferenced without a check, so it must be set for this
                    // action. The null check further down only governs which analytics ids are
                    // sent.
                    details.currentItem.setCancelMessage(((CancelRequest)this.result).message);
                    // The message is stored on the item before reloadDetails so the reload works
                    // with it.
                    details.reloadDetails();
                    // Flags the schedule list to reload, so its row no longer reads Booked.
                    DefaultFlags.DEFAULT.needsRefresh = true;
                    details.hideProgress();
                    AnalyticsEventRecorder event = details.buildTrackingEvent((AnalyticsContext)request);
                    event.putHeadParam(AnalyticsEventType.LEGEND_CANCELLATION_USER_MESSAGE_SUCCESS.getValue(), "eventType");
                    LegendScheduleItem item = details.currentItem;
                    if(item != null && item.getId() != null)
                    {
                        event.putHeadParam(details.currentItem.getId(), "sourceId");
                        LegendScheduleBaseActivity.addItemAttributes(details.currentItem, request, event);
                    }
                    else
                    {
                        event.putHeadParam(details.fallbackSourceId, "sourceId");
                    }

                    // Success events carry the request's duration and url, then the success flag
                    // and status 200 through AppHelpers.
                    event.putRequestParam(request.responseTime, "duration");
                    event.putRequestParam(request.url, "url");
                    AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                }

                return;
            }
            case 11:
            {
                ApiRequest request = (ApiRequest)this.request;
                ApiException error = (ApiException)this.result;
                LegendActivityScheduleDetails details = ((ScheduleDetailsCallback)this.target).details;
                // Sending the cancellation message failed. The early return skips all UI and
                // analytics work once the activity is finishing or destroyed.
                if(details.isFinishing() || details.isDestroyed())
                {
                    return;
                }

                details.hideProgress();
                if(error.getCode() == 1013 && !details.isUserLoggedIn())
                {
                    details.showNotLoggedIn();
                }

                details.showErrorDialog(error);
                AnalyticsEventRecorder event = details.buildTrackingEvent((AnalyticsContext)request);
                event.putErrorParams(error);
                event.putHeadParam(AnalyticsEventType.LEGEND_CANCELLATION_USER_MESSAGE_FAILURE.getValue(), "eventType");
                LegendScheduleItem item = details.currentItem;
                if(item != null && item.getId() != null)
                {
                    event.putHeadParam(details.currentItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemAttributes(details.currentItem, request, event);
                }
                else
                {
                    event.putHeadParam(details.fallbackSourceId, "sourceId");
                }

                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 12:
            {
                // Loading the profile failed. Tracking uses createEvent rather than
                // buildTrackingEvent, and the request is treated as an MfaApiRequest.
                LegendActivityScheduleDetails details = ((ScheduleCallbacks)this.target).details;
                details.hideProgress();
                ApiException error = (ApiException)this.result;
                // Taken together with the inner test, the flash message shows only when the code
                // is not 1013, a user exists and that user has no metadata. For example, code 1013
                // with a user, or any code with no user, shows nothing.
                if(error.getCode() != 1013 || details.getExternalUser() == null)
                {
                    ExternalUser user = details.getExternalUser();
                    if(user != null && user.getMetaData() == null)
                    {
                        details.flashMessage.setTitleText(error.getErrorTitle());
                        details.flashMessage.clearRetryText();
                        // Code 1008 keeps the retry button cleared. Any other code re-enables
                        // retry and wires it to an EventDispatcher wrapping this reporter with
                        // code 4.
                        if(error.getCode() != 1008)
                        {
                            details.flashMessage.setReTryButtonText(details.getString(R.string.re_try));
                            FlashMessage flashMessage = details.flashMessage;
                            flashMessage.retryHidden = false;
                            flashMessage.setOnButtonClickListener(new EventDispatcher(this, 4));
                        }

                        details.flashMessage.show();
                    }
                }

                AnalyticsEventRecorder event = details.createEvent();
                event.putErrorParams(error);
                AppHelpers.putEventType(AnalyticsEventType.MF_PROFILE_FAILURE, event, "eventType", "sourceId", null);
                AppHelpers.putResponseParams(event, (MfaApiRequest)this.request, false);
                return;
            }
            case 13:
            {
                ApiRequest request = (ApiRequest)this.request;
                // Creating a cart from the details screen failed.
                LegendActivityScheduleDetails details = ((ScheduleCallbacks)this.target).details;
                details.hideProgress();
                ApiException error = (ApiException)this.result;
                if(error.getCode() == 1013 && !details.isUserLoggedIn())
                {
                    details.showNotLoggedIn();
                }

                details.showErrorDialog(error);
                AnalyticsEventRecorder event = details.buildTrackingEvent((AnalyticsContext)request);
                event.putHeadParam(AnalyticsEventType.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
                event.putErrorParams(error);
                LegendScheduleItem item = details.currentItem;
                if(item != null && item.getId() != null)
                {
                    event.putHeadParam(details.currentItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemAttributes(details.currentItem, request, event);
                }

                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 14:
            {
                ApiRequest request = (ApiRequest)this.request;
                ApiException error = (ApiException)this.result;
                // Reserving an item failed, and nothing happens once the activity is finishing or
                // destroyed.
                LegendActivityScheduleDetails details = ((ScheduleCallbacks)this.target).details;
                if(!details.isFinishing() && !details.isDestroyed())
                {
                    details.hideProgress();
                    if(error.getCode() == 1013 && !details.isUserLoggedIn())
                    {
                        details.showNotLoggedIn();
                    }

                    details.showErrorDialog(error);
                    AnalyticsEventRecorder event = details.buildTrackingEvent((AnalyticsContext)request);
                    event.putHeadParam(AnalyticsEventType.LEGEND_RESERVE_ITEM_FAILURE.getValue(), "eventType");
                    LegendScheduleItem item = details.currentItem;
                    // sourceId is sent whenever an item exists, even if its id is null. The fuller
                    // attributes need the id.
                    if(item != null)
                    {
                        event.putHeadParam(details.currentItem.getId(), "sourceId");
                    }
                    if(item != null && item.getId() != null)
                    {
                        LegendScheduleBaseActivity.addItemAttributes(details.currentItem, request, event);
                    }

                    event.putErrorParams(error);
                    event.recordEvent();
                    event.flushEvents();
                }

                return;
            }
            case 15:
            {
                // One page of the schedule list arrived. Here result holds the ApiRequest and
                // request holds the ActivityListResult.
                ApiRequest request = (ApiRequest)this.result;
                // The request's tag is an IntRange. Its max is the page index, used to find the
                // page state and to compare with selectedIndex, and its min is the key under which
                // these items are cached.
                IntRange range = (IntRange)request.tag;
                LegendActivityScheduleList scheduleList = ((ScheduleItemCallbacks)this.target).scheduleList;
                // A successful page resets errorCount to 0.
                scheduleList.errorCount = 0;
                int max = range.max;
                int min = range.min;
                ActivityListResult listResult = (ActivityListResult)this.request;
                ArrayList items = listResult.items;
                ViewState pageState = scheduleList.getOrCreatePageState(max);
                pageState.index = min;
                // Items are cached by their min key. A page index of 2 with min 40, for example,
                // stores this batch under key 40 in page 2's cache.
                pageState.cache.put(min, items);
                int pageIndex = range.max;
                ViewState state = scheduleList.getPageState(pageIndex);
                // Stores the server's total count for the page. The end-of-data check below
                // compares against it.
                state.count = listResult.count;
                // A bar built before the sessions came (no Search) is rebuilt; the rebuild runs
                // after this answer, so it reads the hasEvents that rebuildList sets below.
                if(!scheduleList.menuReady || !scheduleList.hasEvents)
                {
                    scheduleList.invalidateOptionsMenu();
                }

                // The view is rebuilt only when this page is the selected one. Responses for other
                // pages stay in their cache until that page is shown.
                if(pageIndex == scheduleList.selectedIndex)
                {
                    scheduleList.rebuildList();
                    scheduleList.swipeRefresh.setRefreshing(false);
                    // Zero items on the selected page shows the empty-list title and message with
                    // the retry button cleared.
                    if(scheduleList.countItems(scheduleList.selectedIndex) == 0)
                    {
                        scheduleList.flashMessage.setTitleText(scheduleList.getString(R.string.GS_LIST_MSGTITLE_EMPTY));
                        scheduleList.flashMessage.setSubTitleText(scheduleList.getString(R.string.GS_LIST_MSG_EMPTY));
                        scheduleList.flashMessage.clearRetryText();
                        scheduleList.flashMessage.show();
                    }

                    // Clears the shared refreshPending flag once the selected page has rendered.
                    DefaultFlags.DEFAULT.refreshPending = false;
                    scheduleList.setLoading(false);
                    // Paging stops once the counted items reach the reported total. For example, a
                    // total of 25 with 25 items counted sets the flag and disables further loads,
                    // while 20 of 25 leaves paging on. The flag keeps this from running twice.
                    if(!state.flag && scheduleList.countItems(pageIndex) == state.count)
                    {
                        state.flag = true;
                        scheduleList.pagingHelper.setHasMoreDataToLoad(false);
                    }

                    // An empty cache for the page hides the available-only toggle, since there is
                    // nothing to filter.
                    if(state.cache.size() <= 0)
                    {
                        scheduleList.availableOnlyToggle.setVisibility(View.GONE);
                    }

                    AnalyticsEventRecorder event = scheduleList.buildTrackingEvent((AnalyticsContext)request);
                    AppHelpers.putEventType(AnalyticsEventType.LEGEND_LIST_SUCCESS, event, "eventType", "sourceId", null);
                    event.putRequestParam(request.url, "url");
                    event.putRequestParam(request.responseTime, "duration");
                    event.putRequestParam(request.url, "url");
                    AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                }

                return;
            }
            case 16:
            {
                // The page request failed. In this case request holds the ApiException and result
                // holds the ApiRequest.
                ApiException error = (ApiException)this.request;
                ApiRequest request = (ApiRequest)this.result;
                IntRange range = (IntRange)request.tag;
                LegendActivityScheduleList scheduleList = ((ScheduleItemCallbacks)this.target).scheduleList;
                int max = range.max;
                scheduleList.getPageState(max);
                // When the selected page already shows items, they are kept and the error appears
                // as a dialog. Paging is switched off so a failing next page is not retried
                // automatically.
                if(scheduleList.countItems(scheduleList.selectedIndex) > 0)
                {
                    scheduleList.errorCount = 0;
                    scheduleList.showErrorDialog(error);
                    scheduleList.setLoading(false);
                    scheduleList.pagingHelper.setHasMoreDataToLoad(false);
                    scheduleList.swipeRefresh.setRefreshing(false);
                }
                else
                {
                    // With nothing on screen, the lists are cleared and the recycler is hidden.
                    // hasEvents, menuReady and the search query are reset before
                    // invalidateOptionsMenu, so the menu is rebuilt from that cleared state.
                    scheduleList.scheduleRecyclerView.setVisibility(View.INVISIBLE);
                    scheduleList.scheduleItems.clear();
                    scheduleList.filteredItems.clear();
                    scheduleList.hasEvents = false;
                    scheduleList.availableOnlyToggle.setVisibility(View.GONE);
                    scheduleList.setLoading(false);
                    scheduleList.menuReady = false;
                    scheduleList.searchQuery = null;
                    scheduleList.invalidateOptionsMenu();
                    scheduleList.swipeRefresh.setRefreshing(false);
                    // The error's title and description are shown in the flash message in place of
                    // the list.
                    scheduleList.flashMessage.setTitleText(error.getErrorTitle());
                    scheduleList.flashMessage.setSubTitleText(error.getDescription());
                    scheduleList.flashMessage.show();
                    AnalyticsEventRecorder event = scheduleList.buildTrackingEvent((AnalyticsContext)request);
                    event.putErrorParams(error);
                    AppHelpers.putEventType(AnalyticsEventType.LEGEND_LIST_ERROR, event, "eventType", "sourceId", null);
                    event.putRequestParam(request.responseTime, "duration");
                    AppHelpers.putRequestParam(event, "url", request.url);
                }

                return;
            }
            case 17:
            {
                // Loading the item for attendee selection failed. The ActivityContext's target is
                // the attendee selection screen.
                LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity)((ActivityContext)this.target).target;
                activity.hideProgress();
                ApiException error = (ApiException)this.result;
                activity.showErrorDialog(error);
                AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)(ApiRequest)this.request);
                event.putErrorParams(error);
                event.putHeadParam(AnalyticsEventType.LEGEND_GET_ITEM__ERROR.getValue(), "eventType");
                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 18:
            {
                // Loading contacts and guests failed. Unlike the neighbouring cases, no
                // hideProgress call happens here.
                LegendScheduleBaseActivity activity = (LegendAttendeeSelectionActivity)((ClickListener)this.target).target;
                ApiException error = (ApiException)this.result;
                activity.showErrorDialog(error);
                ApiRequest request = (ApiRequest)this.request;
                AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)request);
                event.putHeadParam(AnalyticsEventType.LEGEND_GET_CONTACTS_GUESTS_FAILURE.getValue(), "eventType");
                event.putErrorParams(error);
                event.putRequestParam(request.url, "url");
                // sourceId is null because this request is not tied to a single schedule item.
                event.putHeadParam(null, "sourceId");
                event.putRequestParam(request.responseTime, "duration");
                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 19:
            {
                // Creating the cart from attendee selection failed.
                LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity)((EventDispatcher)this.target).target;
                activity.hideProgress();
                ApiException error = (ApiException)this.result;
                activity.showErrorDialog(error);
                // The chosen attendees are cleared, and updateSelection refreshes the screen to
                // show none selected.
                activity.selected.clear();
                activity.updateSelection();
                ApiRequest request = (ApiRequest)this.request;
                AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)request);
                event.putHeadParam(AnalyticsEventType.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
                event.putErrorParams(error);
                LegendScheduleItem pendingItem = activity.pendingItem;
                // Item fields come from pendingItem on this screen, not currentItem, and are sent
                // only when it has an id.
                if(pendingItem != null && pendingItem.getId() != null)
                {
                    event.putHeadParam(activity.pendingItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemAttributes(activity.pendingItem, request, event);
                }

                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 20:
            {
                ApiRequest request = (ApiRequest)this.request;
                // Contact group members loaded.
                ContactGroupResult groupResult = (ContactGroupResult)this.result;
                // Members are stored on the App instance only when the list is non-empty. An empty
                // reply leaves any earlier pendingList as it was.
                if(!groupResult.members.isEmpty())
                {
                    App.instance.pendingList = groupResult.members;
                }

                AnalyticsEventRecorder event = ((ScheduleEventListener)this.target).activity.buildTrackingEvent((AnalyticsContext)request);
                event.putHeadParam(AnalyticsEventType.LEGEND_GET_CONTACT_GROUP_MEMBERS_SUCCESS.getValue(), "eventType");
                event.putRequestParam(request.url, "url");
                event.putHeadParam(null, "sourceId");
                event.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            case 21:
            {
                // Loading contact group members failed. The error dialog is shown before the event
                // is built.
                LegendScheduleBaseActivity activity = ((ScheduleEventListener)this.target).activity;
                ApiException error = (ApiException)this.result;
                activity.showErrorDialog(error);
                ApiRequest request = (ApiRequest)this.request;
                AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)request);
                event.putHeadParam(AnalyticsEventType.LEGEND_GET_CONTACT_GROUP_MEMBERS_FAILURE.getValue(), "eventType");
                event.putErrorParams(error);
                event.putRequestParam(request.url, "url");
                event.putHeadParam(null, "sourceId");
                event.putRequestParam(request.responseTime, "duration");
                event.recordEvent();
                event.flushEvents();
                return;
            }
            case 22:
            {
                ApiRequest request = (ApiRequest)this.request;
                // Cart count loaded. The count goes into badgeCount on the schedule screen.
                CartCountResult countResult = (CartCountResult)this.result;
                LegendScheduleBaseActivity activity = (LegendScheduleBaseActivity)((EventDispatcher)this.target).target;
                activity.badgeCount = countResult.count;
                // The options menu is redrawn to show the new badge only when reloadOnResume is
                // false. When it is true, this case does not redraw the menu.
                if(!activity.reloadOnResume)
                {
                    activity.invalidateOptionsMenu();
                }

                AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)request);
                event.putHeadParam(AnalyticsEventType.LEGEND_CART_COUNT_SUCCESS.getValue(), "eventType");
                LegendScheduleItem item = activity.currentItem;
                if(item != null && item.getId() != null)
                {
                    event.putHeadParam(activity.currentItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemAttributes(activity.currentItem, request, event);
                }
                else
                {
                    event.putHeadParam(null, "sourceId");
                }

                // Cart count and cart id are added as detail params. This branch calls recordEvent
                // without flushEvents.
                event.putDetailParam("cartCount", countResult.count);
                event.putDetailParam("cartId", countResult.cartId);
                event.recordEvent();
                return;
            }
            case 23:
            {
                // The cart count request failed. Progress is hidden, but no dialog is shown.
                LegendScheduleBaseActivity activity = (LegendScheduleBaseActivity)((EventDispatcher)this.target).target;
                activity.hideProgress();
                // As in case 16, result holds the ApiRequest and request holds the ApiException.
                ApiRequest request = (ApiRequest)this.result;
                AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)request);
                event.putHeadParam(AnalyticsEventType.LEGEND_CART_COUNT_FAILURE.getValue(), "eventType");
                event.putErrorParams((ApiException)this.request);
                LegendScheduleItem item = activity.currentItem;
                if(item != null && item.getId() != null)
                {
                    event.putHeadParam(activity.currentItem.getId(), "sourceId");
                    LegendScheduleBaseActivity.addItemAttributes(activity.currentItem, request, event);
                }
                else
                {
                    event.putHeadParam(null, "sourceId");
                }

                event.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(event, "url", request.url);
                return;
            }
            case 24:
            {
                // Creating the deep link succeeded. The DeepLinkInfo is in request, and the
                // request's tag names what to do with the link.
                DeepLinkInfo info = (DeepLinkInfo)this.request;
                LegendScheduleBaseActivity activity = ((ScheduleEventListener)this.target).activity;
                activity.hideProgress();
                // The tag must be a non-null String. "add_to_calendar" and "share" are handled,
                // and any other tag only hides progress.
                String operation = (String)((ApiRequest)this.result).tag;
                if(operation.equals("add_to_calendar"))
                {
                    LegendScheduleBaseActivity.addToCalendar(activity, info);
                }
                else if(operation.equals("share"))
                {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    String message;
                    // The share text comes from a template with #classname# and #clubname#
                    // replaced. Without a title, site or site name the text is empty.
                    if(activity.currentItem.getTitle() != null && activity.currentItem.getSite() != null && activity.currentItem.getSite().getName() != null)
                    {
                        // Matcher.quoteReplacement keeps a '$' or '\' in a class or site name from
                        // being read as a regex group reference by replaceFirst.
                        message = activity.getString(R.string.gs_class_share_template).replaceFirst("#classname#", Matcher.quoteReplacement(activity.currentItem.getTitle())).replaceFirst("#clubname#", Matcher.quoteReplacement(activity.currentItem.getSite().getName()));
                    }
                    else
                    {
                        message = "";
                    }

                    intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.gs_share_title));
                    // When the link has a URL it follows the message after ": ". A null info or
                    // URL sends the message alone.
                    intent.putExtra("android.intent.extra.TEXT",
                            info != null && info.getDeepLinkUrl() != null
                            ? StringUtils.concat(message, ": ").append(info.getDeepLinkUrl()).toString() : message);
                    // The chooser is started with request code 25.
                    activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.Share_Heading)), 25);
                }

                return;
            }
            case 25:
            {
                // Creating the deep link failed. As in case 16, request holds the ApiException and
                // result holds the ApiRequest.
                ApiException error = (ApiException)this.request;
                LegendScheduleBaseActivity activity = ((ScheduleEventListener)this.target).activity;
                activity.hideProgress();
                String op = (String)((ApiRequest)this.result).tag;
                if(op.equals("add_to_calendar"))
                {
                    // A calendar entry is still added with null link info, so a link failure does
                    // not block the calendar action.
                    LegendScheduleBaseActivity.addToCalendar(activity, (DeepLinkInfo)null);
                }
                else if(op.equals("share"))
                {
                    // For sharing, the server's text is replaced with fixed resource strings
                    // before the dialog is shown.
                    error.setErrorTitleRes(R.string.create_deep_link_failed_title);
                    error.setDescriptionRes(R.string.create_deep_link_failed_message);
                    activity.showErrorDialog(error);
                }

                return;
            }
            case 26:
            {
                ApiRequest request = (ApiRequest)this.request;
                ApiException error = (ApiException)this.result;
                // Applying credit to the cart failed. Nothing runs once the activity is finishing
                // or destroyed.
                LegendCartListActivity activity = ((CartRequestCallbacks)this.target).activity;
                if(!activity.isFinishing() && !activity.isDestroyed())
                {
                    activity.hideProgress();
                    // Here code 1013 alone triggers showNotLoggedIn. The details-screen cases also
                    // require isUserLoggedIn() to be false.
                    if(error.getCode() == 1013)
                    {
                        activity.showNotLoggedIn();
                    }

                    (new AlertDialog.Builder(activity)).setTitle(error.getErrorTitle()).setMessage(error.getDescription()).setPositiveButton(R.string.ok, new AppStoreDialogListener(4)).show();
                    AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)request);
                    event.putErrorParams(error);
                    event.putHeadParam(AnalyticsEventType.LEGEND_APPLY_CREDIT_FAILURE.getValue(), "eventType");
                    LegendPaymentModel cart = activity.cart;
                    if(cart != null)
                    {
                        event.putHeadParam(cart.cartId, "sourceId");
                        new DecimalFormat("#.####");
                        // The cart total is widened to double for the price param.
                        event.putHeadParam((double)activity.cart.getTotal(), "price");
                        event.putHeadParam(activity.cart.items.size(), "cartItemsCount");
                        // Reads the first payment without a size check, so a non-null cart must
                        // have at least one payment whenever this action is used.
                        event.putDetailParam("useableCredit", ((LegendPayment)activity.cart.payments.get(0)).getUseableValue());
                        event.putDetailParam("cartId", activity.cart.cartId);
                    }

                    event.putRequestParam(request.responseTime, "duration");
                    AppHelpers.putRequestParam(event, "url", request.url);
                }

                return;
            }
            case 27:
            {
                ApiRequest request = (ApiRequest)this.request;
                // Removing credit failed. The CallbackAdapter's target is the cart screen.
                LegendCartListActivity activity = (LegendCartListActivity)((CallbackAdapter)this.target).target;
                activity.hideProgress();
                ApiException error = (ApiException)this.result;
                if(error.getCode() == 1013)
                {
                    activity.showNotLoggedIn();
                }

                // Only the dialog is guarded by the finishing and destroyed check. Progress, the
                // not-logged-in view and analytics run either way.
                if(!activity.isFinishing() && !activity.isDestroyed())
                {
                    (new AlertDialog.Builder(activity)).setTitle(error.getErrorTitle()).setMessage(error.getDescription()).setPositiveButton(R.string.ok, new AppStoreDialogListener(6)).show();
                }

                AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)request);
                event.putErrorParams(error);
                event.putHeadParam(AnalyticsEventType.LEGEND_REMOVE_CREDIT_FAILURE.getValue(), "eventType");
                LegendPaymentModel cart = activity.cart;
                if(cart != null)
                {
                    event.putHeadParam(cart.cartId, "sourceId");
                    new DecimalFormat("#.####");
                    event.putHeadParam((double)activity.cart.getTotal(), "price");
                    event.putHeadParam(activity.cart.items.size(), "cartItemsCount");
                    event.putDetailParam("useableCredit", ((LegendPayment)activity.cart.payments.get(0)).getUseableValue());
                    event.putDetailParam("cartId", activity.cart.cartId);
                }

                event.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(event, "url", request.url);
                return;
            }
            case 28:
            {
                // Applying a voucher failed; that handling is in reportVoucherFailure.
                reportVoucherFailure();
                return;
            }
            default:
            {
                // Every action code not listed above lands here and is handled as a failed voucher
                // removal on the cart screen. The cart item comes from callbacks.cartItem.
                ApiRequest request = (ApiRequest)this.request;
                LegendCartCallbacks callbacks = (LegendCartCallbacks)this.target;
                LegendOrderItem model = (LegendOrderItem) callbacks.cartItem;
                LegendCartListActivity activity = callbacks.activity;
                activity.hideProgress();
                ApiException error = (ApiException)this.result;
                if(error.getCode() == 1013)
                {
                    activity.showNotLoggedIn();
                }

                (new AlertDialog.Builder(activity)).setTitle(error.getErrorTitle()).setMessage(error.getDescription()).setPositiveButton(R.string.ok, new AppStoreDialogListener(10)).show();
                AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)request);
                event.putErrorParams(error);
                event.putHeadParam(AnalyticsEventType.LEGEND_REMOVE_VOUCHER_FAILURE.getValue(), "eventType");
                LegendPaymentModel cart = activity.cart;
                if(cart != null)
                {
                    event.putHeadParam(cart.cartId, "sourceId");
                    new DecimalFormat("#.####");
                    event.putHeadParam((double)activity.cart.getTotal(), "price");
                    event.putHeadParam(activity.cart.items.size(), "cartItemsCount");
                }

                event.putDetailParam("orderItemId", model.orderItemId);
                // The voucherId of the first voucher is sent only when the order item has at least
                // one voucher.
                if(model.vouchers.size() > 0)
                {
                    event.putDetailParam("voucherId", ((LegendVoucher) model.vouchers.get(0)).voucherId);
                }

                event.putDetailParam("orderItemId", model.orderItemId);
                event.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(event, "url", request.url);
                return;
            }
        }

    }

    /**
     * Handles a failed voucher application on the cart screen. The steps match the default branch,
     * except for dialog listener code 8 and the event type.
     */
    private void reportVoucherFailure() {
        ApiRequest request = (ApiRequest)this.request;
        LegendCartCallbacks callbacks = (LegendCartCallbacks)this.target;
        LegendOrderItem model = (LegendOrderItem) callbacks.cartItem;
        LegendCartListActivity activity = callbacks.activity;
        activity.hideProgress();
        ApiException error = (ApiException)this.result;
        if (error.getCode() == 1013) {
            activity.showNotLoggedIn();
        }

        (new AlertDialog.Builder(activity)).setTitle(error.getErrorTitle()).setMessage(error.getDescription()).setPositiveButton(R.string.ok, new AppStoreDialogListener(8)).show();
        AnalyticsEventRecorder event = activity.buildTrackingEvent((AnalyticsContext)request);
        event.putErrorParams(error);
        event.putHeadParam(AnalyticsEventType.LEGEND_APPLY_VOUCHER_FAILURE.getValue(), "eventType");
        LegendPaymentModel cart = activity.cart;
        if (cart != null) {
            event.putHeadParam(cart.cartId, "sourceId");
            new DecimalFormat("#.####");
            event.putHeadParam((double)activity.cart.getTotal(), "price");
            event.putHeadParam(activity.cart.items.size(), "cartItemsCount");
        }

        event.putDetailParam("orderItemId", model.orderItemId);
        // Reads getVoucher() without a null check, so the order item must hold a voucher when this
        // action is used.
        event.putDetailParam("voucherId", model.getVoucher().voucherId);
        event.putRequestParam(request.responseTime, "duration");
        AppHelpers.putRequestParam(event, "url", request.url);
    }
}
