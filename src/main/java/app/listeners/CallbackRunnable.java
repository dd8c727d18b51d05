/*
 * Applies the result of a finished API request to the screen that asked for it, and then records
 * an analytics event about that request. The type given at construction picks one case in run.
 * Each case casts owner to a particular callback holder, takes the activity, fragment or host from
 * it, and updates views such as list adapters, refresh spinners, flash messages and alert dialogs.
 * payload carries the response object or the ApiException, and data carries the request whose url
 * and response time go into the event. Several failure cases build retry listeners that wrap this
 * same runnable with another number, and types 100 and 101 only ask for a fresh unread count.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.AppHelpers;

import app.account2.AccountApiRequest;
import app.actions.DispatchRunnable;
import app.api.ApiException;
import app.api.ApiRequest;
import app.legend.AnalyticsContext;
import com.albelix.utils.ConversationUpdateCallback;
import app.auth2.MfaApiRequest;
import app.cart.ui.ClickListener;
import app.cart.ui.EventDispatcher;
import app.cart2.CallbackAdapter;
import app.lambdas.ActivityContext;
import org.parceler.Parcels;
import app.schedule.ScheduleResponse;
import mf.UserStore;
import users.ExternalUser;

import com.albelix.eventTypeList.EventTypeDetailActivity;
import com.albelix.eventTypeList.EventTypeListRequest;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.eventTypeList.EventTypeListAdapter;
import com.albelix.eventTypeList.EventTypeListCallback;
import com.albelix.eventTypeList.EventTypesRequest;
import com.albelix.info.Info;
import com.albelix.info.InfoDetailActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendCartHost;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.modal.LegendOrderItem;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.legend.modal.PaymentCardItem;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Runnable whose behaviour is fixed by the final type. Every case touches Android views or
 * activity state, so run has to execute on the main thread.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Selects the case in run. The two-argument constructor sets it to 100 plus its kind, and any
     * value without its own case, such as 22, runs the default schedule-detail branch.
     */
    public final int type;
    /**
     * The callback holder that started the request. Each case casts it to its own class
     * (CartActionCallbacks, LoginCallback, EventDispatcher and others) and reads the activity or
     * target from it, so its class must match type.
     */
    public Object owner;
    /**
     * The response for success cases (a cart model, card list, user, URL string, event list or
     * schedule response) or the ApiException for failure cases. The two-argument constructor
     * leaves it null, and cases 100 and 101 never read it.
     */
    public Object payload;
    /**
     * The request object (AnalyticsContext, ApiRequest or MfaApiRequest, depending on the case)
     * whose url, responseTime or response fields are copied into the analytics event. The
     * two-argument constructor also leaves it null.
     */
    public Object data;

    /**
     * Stores the values without checking them. A mismatch between type and the classes of owner,
     * payload or data only shows up as a ClassCastException when run executes.
     */
    public CallbackRunnable(Object owner, Object payload, Object data, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.data = data;
    }

    /**
     * The conversation-subscription form (ConversationUpdateConsumer kind 0, FavouriteActionConsumer
     * kind 8): posted to the main looper after a last-message update, kind 0 when no member could
     * be counted, kind 1 after the total unread count was incremented. Both publish the stored
     * total again (types 100 and 101, outside the numbering of the other form).
     */
    public CallbackRunnable(Object owner, int kind) {
        this.type = 100 + kind;
        this.owner = owner;
    }

    /**
     * Most cases update the screen first and build the analytics event afterwards. An exception in
     * the view code therefore also skips tracking unless the case catches it.
     */
    @Override
    public final void run() {

        switch (type) {
            // Success of the cart fetch on the cart list screen. payload is the
            // LegendPaymentModel, possibly null, and data is the AnalyticsContext of the request.
            case 0: {
                CartActionCallbacks callback = (CartActionCallbacks) owner;
                LegendCartListActivity activity = callback.activity;

                final AnalyticsContext request = (AnalyticsContext) data;
                LegendPaymentModel cart = (LegendPaymentModel) payload;
                // Assigned before the branch so that updateCreditViews and the tracking block
                // below read the new cart, including a null one.
                activity.cart = cart;

                // A null cart or a cart with no items shows the empty-cart message; the refresh
                // spinner is stopped on both paths.
                if (cart != null && cart.items.size() > 0) {
                    // The adapter is given the cart's own item list, not a copy, before
                    // refreshItems redraws it.
                    activity.adapter.items = activity.cart.items;
                    activity.adapter.refreshItems();
                    activity.swipeRefreshLayout.setRefreshing(false);
                } else {
                    activity.swipeRefreshLayout.setRefreshing(false);
                    activity.flashMessage.setTitleText(activity.getString(R.string.your_cart_is_empty));
                    activity.flashMessage.setSubTitleText("");
                    activity.flashMessage.clearRetryText();
                    activity.flashMessage.setIcon(2131231014);
                    activity.flashMessage.show();
                }

                // Runs on both branches after the cart has been replaced, so the credit views
                // match whatever was just loaded.
                LegendCartListActivity.updateCreditViews(activity);
                activity.hideProgress();

                // The credit-applied dialog depends only on the activity's creditPending flag,
                // which this case reads but does not clear.
                if (activity.creditPending) {
                    LegendCartListActivity.showCreditAppliedDialog(activity);
                }
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_FETCH_CART_SUCCESS;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                // With a null cart the event carries no cartId or price, only the request fields
                // below.
                if (activity.cart != null) {
                    eventRecorder.putHeadParam(activity.cart.id, "cartId");
                    DecimalFormat df = new DecimalFormat("#.####");
                    eventRecorder.putHeadParam(
                            (double) activity.cart.getTotalPrice(), "price");
                }
                eventRecorder.putRequestParam(request.responseTime, "duration");
                eventRecorder.putRequestParam(request.url, "url");
                // The success flag and status 200 are written as fixed values rather than read
                // from the response.
                AppHelpers.putRequestParams(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                // --------------------------
                break;
            }
            // Failure of the same cart fetch. payload is the ApiException and data is the
            // AnalyticsContext.
            case 1: {
                CartActionCallbacks callback = (CartActionCallbacks) owner;
                LegendCartListActivity activity = callback.activity;

                final AnalyticsContext request = (AnalyticsContext) data;
                final ApiException error = (ApiException) payload;

                // Setting the adapter items to null and refreshing empties the list before any
                // message is shown.
                activity.adapter.items = null;
                activity.adapter.refreshItems();

                LegendCartListActivity.updateCreditViews(activity);

                if (activity.creditPending) {
                    LegendCartListActivity.showCreditAppliedDialog(activity);
                }

                // Error code 1013 goes to showNotLoggedIn instead of the flash message. Every
                // other code shows the error's title and description.
                if (error.getCode() == 1013) {
                    activity.showNotLoggedIn();

                } else {
                    activity.swipeRefreshLayout.setRefreshing(false);
                    activity.flashMessage.setTitleText(error.getErrorTitle());
                    activity.flashMessage.setSubTitleText(error.getDescription());
                    // The retry button is offered for every code except 1005. Its listener wraps
                    // this runnable with number 8.
                    if (error.getCode() != 1005) {
                        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                        activity.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 8));
                    }
                    activity.flashMessage.show();
                }

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                // Error details are added first, then the failure event type and the request's
                // duration and url.
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_FETCH_CART_FAILURE;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                // --------------------------
                break;
            }
            // Failure of removing an item from the cart. owner is a LegendCartCallbacks whose
            // cartItem holds the item involved.
            case 2: {
                LegendCartCallbacks callback = (LegendCartCallbacks) owner;
                final AnalyticsContext request = (AnalyticsContext) data;
                LegendCartListActivity activity = callback.activity;
                ApiException error = (ApiException) payload;
                if (error.getCode() == 1013) {
                    activity.showNotLoggedIn();

                } else {
                    activity.hideProgress();
                    // A dialog cannot be attached to a finishing or destroyed activity, so the
                    // alert is skipped then, while tracking below still runs.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        new AlertDialog.Builder(activity)
                                .setTitle(error.getErrorTitle())
                                .setMessage(error.getMessage())
                                .setPositiveButton(R.string.ok, new AppStoreDialogListener(12))
                                .show();
                    }
                }

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                eventRecorder.putErrorParams(error);
                eventRecorder.putHeadParam(AnalyticsEventType.LEGEND_REMOVE_FROM_CART_ERROR.getValue(), "eventType");
                // Reads activity.cart.id and casts callback.cartItem to LegendOrderItem without
                // checks, so both must be set when this case runs.
                eventRecorder.putHeadParam(activity.cart.id, "cartId");
                eventRecorder.putHeadParam(((LegendOrderItem) callback.cartItem).id, "sourceId");
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                // --------------------------
                break;
            }
            // Failure of confirming the order from the cart list.
            case 3: {
                CartRequestCallbacks callback = (CartRequestCallbacks) owner;
                final AnalyticsContext request = (AnalyticsContext) data;
                LegendCartListActivity activity = callback.activity;
                ApiException error = (ApiException) payload;
                // Returning here skips both the dialog and the analytics event when the activity
                // is finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.hideProgress();
                // Code 1013 also triggers showNotLoggedIn. The alert below is shown for every
                // code, 1013 included.
                if (error.getCode() == 1013) {
                    activity.showNotLoggedIn();
                }
                new AlertDialog.Builder(activity)
                        .setTitle(error.getErrorTitle())
                        .setMessage(error.getMessage())
                        .setPositiveButton(R.string.ok, new AppStoreDialogListener(13))
                        .show();

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                eventRecorder.putErrorParams(error);
                eventRecorder.putHeadParam(AnalyticsEventType.LEGEND_ORDER_CONFIRM_FAILURE.getValue(), "eventType");
                // Cart fields and the item count are added only when a cart is loaded.
                if (activity.cart != null) {
                    eventRecorder.putHeadParam(activity.cart.id, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                    // With "#.####", 12.34567 formats to "12.3457" and is parsed back to 12.3457.
                    // The string is parsed with Double.valueOf, so the format always uses a
                    // period as its decimal separator, whatever the device locale.
                    eventRecorder.putHeadParam(Double.valueOf(df.format(activity.cart.getTotalPrice())), "price");
                    eventRecorder.putHeadParam(activity.cart.items.size(), "cartItemsCount");
                }
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                // --------------------------
                break;
            }
            // Failure of creating a cart from the schedule details screen. owner is a
            // CallbackAdapter whose target is the LegendCartHost.
            case 4: {
                CallbackAdapter callback = (CallbackAdapter) owner;
                LegendCartHost host = (LegendCartHost) callback.target;
                final ApiRequest request = (ApiRequest) data;
                host.removeProgressWheel();
                // Pending actions are cleared before the error is reported, whatever the error
                // code.
                host.pendingActions.clear();
                ApiException error = (ApiException) payload;
                if (error.getCode() == 1013) {
                    host.handleNotLoggedIn();
                }
                host.showErrorDialog(error);

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = ((LegendActivityScheduleDetails) host.getHost()).buildTrackingEvent(request);
                eventRecorder.putHeadParam(AnalyticsEventType.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
                eventRecorder.putErrorParams(error);
                eventRecorder.putHeadParam(host.debtIdentifier, "sourceId");
                // Unlike cases 0 to 3, this case records and flushes the event itself.
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                // --------------------------
                break;
            }
            // Failure of adding a debt to an existing cart. owner is a ClickListener whose target
            // is the LegendCartHost.
            case 5: {
                ClickListener callback = (ClickListener) owner;
                LegendCartHost host = (LegendCartHost) callback.target;
                final ApiRequest request = (ApiRequest) data;
                host.removeProgressWheel();
                ApiException error = (ApiException) payload;
                if (error.getCode() == 1013) {
                    // For code 1013, the session is cleared and not-logged-in handling runs only
                    // if the screen reports no logged-in user. Otherwise only the error dialog
                    // appears.
                    if (!((LegendActivityScheduleDetails) host.getHost()).isUserLoggedIn()) {
                        ((LegendActivityScheduleDetails) host.getHost()).clearSession();
                        host.handleNotLoggedIn();
                    }
                }
                // The dialog is shown for every code. Here pending actions are cleared after it,
                // rather than before it as in case 4.
                host.showErrorDialog(error);
                host.pendingActions.clear();

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = ((LegendActivityScheduleDetails) host.getHost()).buildTrackingEvent(request);
                eventRecorder.putHeadParam(AnalyticsEventType.LEGEND_ADD_DEBT_TO_CART_FAILURE.getValue(), "eventType");
                eventRecorder.putHeadParam(host.debtIdentifier, "sourceId");
                eventRecorder.putErrorParams(error);
                // host.cart must already exist, since its id is read without a check.
                eventRecorder.putHeadParam(host.cart.id, "cartId");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                // --------------------------
                break;
            }
            // Success of the external login. payload is the ExternalUser returned for it.
            case 6: {
                CallbackAdapter callback = (CallbackAdapter) owner;
                LegendLoginActivity activity = (LegendLoginActivity) callback.target;
                ExternalUser basicUser = (ExternalUser) payload;
                // The user is passed to syncExternalIdentity before tracking, and its member id
                // also becomes the event's externalIdentityId.
                activity.syncExternalIdentity(basicUser);
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = ((LegendLoginActivity) callback.target).createAnalyticsEvent();
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_LOGIN_SUCCESS;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putHeadParam(basicUser.getMemberId(), "externalIdentityId");
                eventRecorder.putHeadParam(((LegendLoginActivity) callback.target).username, "username");
                // The request is needed only for the event's duration and url.
                final ApiRequest request = (ApiRequest) data;
                eventRecorder.putRequestParam(request.responseTime, "duration");
                eventRecorder.putRequestParam(request.url, "url");
                AppHelpers.putRequestParams(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                // --------------------------
                break;
            }
            // Failure of the external login.
            case 7: {
                CallbackAdapter callback = (CallbackAdapter) owner;
                final ApiRequest request = (ApiRequest) data;
                ApiException error = (ApiException) payload;
                LegendLoginActivity activity = (LegendLoginActivity) callback.target;
                activity.hideProgress();
                // IllegalStateException and IllegalArgumentException from showing the message are
                // swallowed, so the event below is still recorded and flushed.
                try {
                    activity.showError(error.getErrorTitle(), error.getDescription(), null);
                } catch (IllegalStateException|IllegalArgumentException ignored) { }

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.createAnalyticsEvent();
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_LOGIN_ERROR;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putRequestParam(request.responseTime, "duration");
                eventRecorder.putRequestParam(request.url, "url");
                eventRecorder.putHeadParam(activity.username, "username");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                // --------------------------
                break;
            }
            // Success of the sign-in step handled by LoginCallback. payload is the local
            // ExternalUser, possibly null, and data is an MfaApiRequest.
            case 8: {
                LoginCallback callback = (LoginCallback) owner;
                LegendLoginActivity activity = callback.activity;
                try {
                    ExternalUser localUser = (ExternalUser) payload;
                    if (localUser != null) {
                        // Order matters here. The user is rebuilt with its member id through
                        // callback.callback and saved to UserStore, then AccountApiRequest.logout
                        // is called, and only then is the profile loaded for that user.
                        localUser = callback.callback.withMfUserId(localUser.getMemberId());
                        UserStore.save(localUser);
                        AccountApiRequest.logout();
                        activity.loadLegendProfile(localUser);
                    }
                } catch (Exception ignored) { }

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.createAnalyticsEvent();
                AnalyticsEventType eventType = AnalyticsEventType.SL_LOGIN_USER_SUCCESS;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                final MfaApiRequest request3 = (MfaApiRequest) data;
                // true marks the response parameters as a success, matching the false passed in
                // cases 9 to 11.
                AppHelpers.putResponseParams(eventRecorder, request3, true);
                // --------------------------
                break;
            }
            // Failure of the same sign-in step. It mirrors case 7 but reports through the
            // MfaApiRequest.
            case 9: {
                final ApiException error = (ApiException) payload;
                LoginCallback callback = (LoginCallback) owner;
                LegendLoginActivity activity = callback.activity;
                activity.hideProgress();
                try {
                    activity.showError(error.getErrorTitle(), error.getDescription(), null);
                } catch (IllegalStateException|IllegalArgumentException ignored) { }

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.createAnalyticsEvent();
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.SL_LOGIN_USER_FAILED;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                final MfaApiRequest request2 = (MfaApiRequest) data;
                AppHelpers.putResponseParams(eventRecorder, request2, false);
                // --------------------------
                break;
            }
            // A failed profile fetch does not stop the login: the external login is sent first,
            // and the failure is then tracked.
            case 10: {
                LoginCallback callback = (LoginCallback) owner;
                LegendLoginActivity.sendExternalLogin(callback.activity, callback.callback);
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = callback.activity.createAnalyticsEvent();
                final ApiException error = (ApiException)payload;
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.MF_PROFILE_FAILURE;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                final MfaApiRequest request = (MfaApiRequest)data;
                AppHelpers.putResponseParams(eventRecorder, request, false);
                // --------------------------
                break;
            }
            // Same handling as case 10 for a failed profile sync, differing only in the event
            // type.
            case 11: {
                LoginCallback callback = (LoginCallback) owner;
                LegendLoginActivity.sendExternalLogin(callback.activity, callback.callback);
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = callback.activity.createAnalyticsEvent();
                final ApiException error = (ApiException)payload;
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.MF_PROFILE_SYNC_FAILURE;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                final MfaApiRequest request = (MfaApiRequest)data;
                AppHelpers.putResponseParams(eventRecorder, request, false);
                // --------------------------
                break;
            }
            // Failure of loading the current contact on the membership screen.
            case 12: {
                final ApiRequest request = (ApiRequest) data;
                EventDispatcher callback = (EventDispatcher) owner;
                LegendMembershipActivity activity = (LegendMembershipActivity) callback.target;
                activity.hideProgress();
                ApiException error = (ApiException) payload;
                // Login is opened only when the code is 1013 and no user is logged in. Code 1013
                // with a logged-in user falls to the else branch like any other code.
                if (error.getCode() == 1013 && !activity.isUserLoggedIn()) {
                    activity.showNotLoggedIn();
                    activity.openLogin();

                } else {
                    ExternalUser user = activity.getCurrentUser();
                    // The flash message appears only for a current user whose metadata is null.
                    // With no user, or with metadata present, the error is tracked but not shown.
                    if (user != null && user.getMetaData() == null) {
                        activity.flashMessage.setTitleText(error.getErrorTitle());
                        activity.flashMessage.setSubTitleText(error.getDescription());
                        activity.flashMessage.clearRetryText();
                        // clearRetryText runs first, so no retry button is set up for code 1008.
                        // Other codes get one wired to a ClickListener wrapping this runnable with
                        // number 6.
                        if (error.getCode() != 1008) {
                            activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                            activity.flashMessage.hiddenReTryButton = false;
                            activity.flashMessage.setOnButtonClickListener(new ClickListener(this, 6));
                        }
                        activity.flashMessage.show();
                    }
                }

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_GET_CURRENT_CONTACT_FAILURE;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                // --------------------------
                activity.fetching = false;
                break;
            }
            // Failure of loading the cart on the payment screen. It is tracked with the same
            // fetch-cart failure event as case 1.
            case 13: {
                final ApiRequest request = (ApiRequest) data;
                PaymentCallbackHandler callback = (PaymentCallbackHandler) owner;
                LegendPaymentActivity activity = callback.activity;
                activity.hideProgress();
                activity.swipeRefresh.setRefreshing(false);
                ApiException error = (ApiException) payload;
                // Code 1013 opens login, yet the flash message below is still filled and shown for
                // it.
                if (error.getCode() == 1013) {
                    activity.openLogin();
                }
                activity.flashMessage.setTitleText(error.getErrorTitle());
                activity.flashMessage.setSubTitleText(error.getDescription());
                // Retry wraps this runnable in a CallbackAdapter with number 12, except for code
                // 1005.
                if (error.getCode() != 1005) {
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 12));
                }
                activity.flashMessage.show();

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_FETCH_CART_FAILURE;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                // --------------------------
                break;
            }
            // Success of loading payment cards. payload is the card list, which becomes
            // activity.cards and is then extended in place.
            case 14: {
                final ApiRequest request = (ApiRequest) data;
                PaymentUpdateCallback callback = (PaymentUpdateCallback) owner;
                LegendPaymentActivity activity = callback.activity;
                activity.cards = (ArrayList) payload;
                final TextView tv = (TextView) activity.findViewById(R.id.info_text);
                // The info text is chosen before the placeholder is appended, so it reflects only
                // the real cards.
                if (activity.cards.size() == 0) {
                    tv.setText(activity.getString(R.string.payment_page_info_no_card_text));
                } else {
                    tv.setText(activity.getString(R.string.payment_page_info_header));
                }
                // A lone card is preselected. For example, one returned card is marked selected,
                // and with the placeholder the list then holds two rows.
                if (activity.cards.size() == 1) {
                    ((PaymentCardItem) activity.cards.get(0)).selected = true;
                }
                // placeholder entry for the "add new card" row
                PaymentCardItem ps = new PaymentCardItem();
                // Both id and cardId are set to "-1" on the placeholder. Case 15 builds the same
                // row.
                ps.id = ps.cardId = "-1";
                activity.cards.add(ps);

                if (activity.cards.size() > 0) {
                    activity.swipeRefresh.setRefreshing(false);
                    LegendPaymentActivity.updateCardViews(activity);
                }
                // The card section is made visible after the list and the card views have been
                // updated.
                final ViewGroup cardWrapperView = (ViewGroup) activity.findViewById(R.id.title_card_view);

                cardWrapperView.setVisibility(View.VISIBLE);

                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_GET_PAYMENT_CARD_SSUCCESS;
                eventRecorder.putHeadParam(eventType.getValue(), "eventType");
                // The price is formatted with up to four decimals using US symbols, as in case 3,
                // and is added only when a cart is loaded.
                if (activity.cart != null) {
                    eventRecorder.putHeadParam(activity.cart.id, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                    eventRecorder.putHeadParam(
                            Double.valueOf(df.format(activity.cart.getTotalPrice())), "price");
                }
                eventRecorder.putRequestParam(request.url, "url");
                eventRecorder.putRequestParam(request.responseTime, "duration");
                eventRecorder.putRequestParam(request.url, "url");
                AppHelpers.putRequestParams(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                // --------------------------
                break;
            }
            // Failure of loading payment cards. The list is reset to just the add-card
            // placeholder.
            case 15: {
                final ApiRequest request = (ApiRequest) data;
                PaymentUpdateCallback callback = (PaymentUpdateCallback) owner;
                LegendPaymentActivity activity = callback.activity;

                // activity.cards must already be non-null here, since it is cleared rather than
                // replaced.
                activity.cards.clear();
                PaymentCardItem ps = new PaymentCardItem();
                ps.id = ps.cardId = "-1";
                activity.cards.add(ps);
                // The adapter shares the same list object as activity.cards.
                activity.cardAdapter.items = activity.cards;
                activity.cardAdapter.refreshItems();

                LegendPaymentActivity.updateCardViews(activity);
                ApiException error = (ApiException) payload;

                activity.swipeRefresh.setRefreshing(false);
                activity.flashMessage.setTitleText(error.getErrorTitle());
                activity.flashMessage.setSubTitleText(error.getDescription());
                // The retry button is offered only when the code is not 1005; the flash message is
                // shown for every code.
                if (error.getCode() != 1005) {
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    // Retry wraps this runnable in an EventDispatcher with number 9.
                    activity.flashMessage.setOnButtonClickListener(new EventDispatcher(this, 9));
                }
                activity.flashMessage.show();
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_GET_PAYMENT_CARDS_FAILURE;
                eventRecorder.putHeadParam(eventType.getValue(), "eventType");
                if (activity.cart != null) {
                    eventRecorder.putHeadParam(activity.cart.id, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                    eventRecorder.putHeadParam(Double.valueOf(df.format(activity.cart.getTotalPrice())), "price");
                }
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                break;
            }
            // Failure of starting the web payment for the selected card.
            case 16: {
                final ApiRequest request = (ApiRequest) data;
                PaymentCallbackHandler callback = (PaymentCallbackHandler) owner;
                LegendPaymentActivity activity = callback.activity;
                activity.hideProgress();
                ApiException error = (ApiException) payload;
                // Code 1013 opens login with no dialog. Other codes show the error description in
                // an alert.
                if (error.getCode() == 1013) {
                    activity.openLogin();
                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle(error.getErrorTitle())
                            .setMessage(error.getDescription())
                            .setPositiveButton(R.string.alert_dialog_ok, new AppStoreDialogListener(16))
                            .show();
                }
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_WEB_PAYMENT_TRIGGER_FAILURE;
                eventRecorder.putHeadParam(eventType.getValue(), "eventType");
                if (activity.cart != null) {
                    eventRecorder.putHeadParam(activity.cart.id, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                    // Price and item count go into the detail parameters here, whereas cases 3 and
                    // 17 put them in the head.
                    eventRecorder.putDetailParam("price", Double.valueOf(df.format(activity.cart.getTotalPrice())));
                    eventRecorder.putDetailParam("cartItemsCount", activity.cart.items.size());
                }
                // selectedCard is the row chosen, or the add-card row's placeholder, which Pay sets
                // before it asks for the web payment.
                eventRecorder.putDetailParam("cardId", activity.selectedCard.cardId);
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                // --------------------------
                break;
            }
            // Failure of the payment itself. owner is a PaymentResultCallback.
            case 17: {
                final ApiRequest request = (ApiRequest) data;
                PaymentResultCallback callback = (PaymentResultCallback) owner;
                LegendPaymentActivity activity = callback.activity;
                activity.hideProgress();
                ApiException error = (ApiException) payload;
                if (error.getCode() == 1013) {
                    activity.openLogin();
                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle(error.getErrorTitle())
                            .setMessage(error.getDescription())
                            .setPositiveButton(R.string.alert_dialog_ok, new AppStoreDialogListener(17))
                            .show();
                }
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_PAYMENT_FAILURE;
                eventRecorder.putHeadParam(eventType.getValue(), "eventType");
                if (activity.cart != null) {
                    eventRecorder.putHeadParam(activity.cart.id, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                    eventRecorder.putHeadParam(Double.valueOf(df.format(activity.cart.getTotalPrice())), "price");
                    eventRecorder.putHeadParam(activity.cart.items.size(), "cartItemsCount");
                }
                // selectedCard must be non-null, since its cardId is read without a check.
                eventRecorder.putHeadParam(activity.selectedCard.cardId, "cardId");
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                // --------------------------
                break;
            }
            // Success of fetching the add-new-card URL. payload is the URL string.
            case 18: {
                final ApiRequest request = (ApiRequest) data;
                PaymentUpdateCallback callback = (PaymentUpdateCallback) owner;
                LegendPaymentActivity activity = callback.activity;
                activity.hideProgress();
                final String url = (String) payload;
                // A null or empty URL opens nothing, but the success event is still recorded.
                if (url != null && !url.isEmpty()) {
                    if (url.length() > 0) {
                        Intent intent = new Intent(activity, ActivityWebView.class);
                        WebModule webModule = new WebModule();
                        webModule.setName("Add New card");
                        webModule.setWebViewUrl(url);
                        // The module is wrapped with Parceler so it can travel as the Parcelable
                        // extra under the key "Module_PARCEL_KEY".
                        Parcelable parcelable = Parcels.wrap(WebModule.class, webModule);
                        intent.putExtra("Module_PARCEL_KEY", parcelable);
                        // The web view's result returns to this activity's onActivityResult with
                        // request code 23, so that handler must check the same number.
                        activity.startActivityForResult(intent, 23);
                    }
                }
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_GET_ADD_NEW_CARD_URL_SUCCESS;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putRequestParam(request.url, "url");
                eventRecorder.putRequestParam(request.responseTime, "duration");
                eventRecorder.putRequestParam(request.url, "url");
                AppHelpers.putRequestParams(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                // --------------------------
                break;
            }
            // Failure of fetching the add-new-card URL.
            case 19: {
                final ApiRequest request = (ApiRequest) data;
                PaymentUpdateCallback callback = (PaymentUpdateCallback) owner;
                LegendPaymentActivity activity = callback.activity;
                activity.hideProgress();
                ApiException error = (ApiException) payload;
                if (error.getCode() == 1013) {
                    activity.openLogin();
                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle(error.getErrorTitle())
                            .setMessage(error.getDescription())
                            .setPositiveButton(R.string.alert_dialog_ok, new AppStoreDialogListener(18))
                            .show();
                }
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_GET_ADD_NEW_CARD_URL_FAILURE;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                // --------------------------
                break;
            }
            // Failure of removing a payment card. owner is an ActivityContext whose delegate is
            // the payment activity.
            case 20: {
                final ApiRequest request = (ApiRequest) data;
                ActivityContext context = (ActivityContext) owner;
                LegendPaymentActivity activity = (LegendPaymentActivity) context.delegate;
                activity.hideProgress();
                ApiException error = (ApiException) payload;
                if (error.getCode() == 1013) {
                    activity.openLogin();
                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle(error.getErrorTitle())
                            .setMessage(error.getDescription())
                            .setPositiveButton(R.string.alert_dialog_ok, new AppStoreDialogListener(19))
                            .show();
                }
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_PAYMENT_CARD_REMOVAL_FAILURE;
                eventRecorder.putHeadParam(eventType.getValue(), "eventType");
                // selectedIndex must be a valid index into activity.cards. Otherwise get throws
                // IndexOutOfBoundsException before the event is recorded.
                eventRecorder.putDetailParam("cardId", ((PaymentCardItem) activity.cards.get(activity.selectedIndex)).cardId);
                eventRecorder.putHeadParam(null, "sourceId");
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                // --------------------------
                break;
            }
            // Failure of loading reservations on the bookings list.
            case 21: {
                final AnalyticsContext request = (AnalyticsContext) data;
                ApiException error = (ApiException) payload;
                EventDispatcher callback = (EventDispatcher) owner;
                MyBookingsListViewActivity activity = (MyBookingsListViewActivity) callback.target;
                // The loading flag and spinner are reset before anything else in this case.
                activity.isLoading = false;
                activity.swipeRefresh.setRefreshing(false);
                // Tab 0 clears the upcoming list, and any other tab clears the past list. The
                // cached bookings are cleared in both cases.
                if (activity.selectedTab == 0) {
                    activity.upcomingBookings.clear();
                } else {
                    activity.pastBookings.clear();
                }
                activity.cachedBookings.clear();
                activity.bookingsAdapter.refreshItems();
                activity.hideProgress();
                activity.flashMessage.setTitleText(error.getErrorTitle());
                activity.flashMessage.setSubTitleText(error.getDescription());
                activity.flashMessage.clearRetryText();
                // After clearRetryText, a retry button wrapping this runnable with number 9 is set
                // up for every code except 1008.
                if (error.getCode() != 1008) {
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.flashMessage.hiddenReTryButton = false;
                    activity.flashMessage.setOnButtonClickListener(new ClickListener(this, 9));
                }
                activity.flashMessage.show();
                // ----- Event Tracking -----
                final AnalyticsEventRecorder eventRecorder = activity.buildTrackingEvent(request);
                eventRecorder.putErrorParams(error);
                AnalyticsEventType eventType = AnalyticsEventType.LEGEND_CONTACTS_RESERVATIONS_API_FAILURE;
                AppHelpers.putEventType(eventType, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putRequestParam(request.responseTime, "duration");
                AppHelpers.putRequestParam(eventRecorder, "url", request.url);
                // --------------------------
                break;
            }
            // Success of loading one event's detail. owner is an EventDispatcher whose target is
            // the detail activity.
            case 23: {
                EventTypeDetailActivity activity = (EventTypeDetailActivity) ((EventDispatcher) owner).target;
                activity.hideProgress();
                // The payload must be a non-null EventTypeListRequest; its event is shown before
                // the menu is rebuilt so the menu can reflect it.
                activity.event = ((EventTypeListRequest) payload).event;
                activity.showEvent();
                activity.invalidateOptionsMenu();
                // The detail activity records the success itself from the MfaApiRequest.
                activity.logEventDetailSuccess((MfaApiRequest) data);

                break;
            }
            // Failure of loading an event's detail.
            case 24: {
                EventDispatcher callback = (EventDispatcher) owner;
                EventTypeDetailActivity activity = (EventTypeDetailActivity) callback.target;
                activity.hideProgress();

                ApiException ex = (ApiException)payload;
                activity.showError(ex.getErrorTitle(), ex.getDescription());
                AnalyticsEventRecorder recorder = activity.createEventRecorder();
                recorder.putErrorParams(ex);
                MfaApiRequest request = (MfaApiRequest)data;
                // Response parameters are added directly on the recorder with false, marking the
                // response as failed.
                recorder.putResponseParams(request, false);
                recorder.putHeadParam(AnalyticsEventType.MF_SCHEDULE_DETAIL_FAILURE.getValue(), "eventType");
                // When the loaded event has an id, that id is the source id and the event's
                // tracking params are added. Otherwise fallbackSourceId is used.
                if (activity.event != null && activity.event.getId() != null) {
                    recorder.putHeadParam(activity.event.getId(), "sourceId");
                    activity.applyTrackingParams(activity.event, recorder);
                } else {
                    recorder.putHeadParam(activity.fallbackSourceId, "sourceId");
                }
                recorder.recordEvent();
                recorder.flushEvents();

                break;
            }
            // Success of loading the event type list. payload is an EventTypesRequest whose events
            // fill the adapter.
            case 25: {
                final EventTypesRequest result = (EventTypesRequest)payload;
                EventTypeListActivity activity = ((EventTypeListCallback) owner).activity;
                // A NullPointerException anywhere in this block, for example from a null result,
                // is printed and swallowed so that hideProgress below still runs.
                try {
                    activity.swipeRefresh.setRefreshing(false);
                    EventTypeListAdapter adapter = activity.adapter;
                    adapter.items = result.events;
                    adapter.refreshItems();

                    EventTypeListActivity.setLoadingState(activity, false);
                    // The flash message is hidden first and is shown again below only for an empty
                    // list.
                    activity.flashMessage.hide(false);

                    // The options menu may not exist yet. When it does, its first item is shown
                    // for a non-empty list and hidden for an empty one.
                    if (activity.optionsMenu != null) {
                        activity.optionsMenu.getItem(0).setVisible(true);
                        if (result.events.size() == 0) {
                            activity.optionsMenu.getItem(0).setVisible(false);
                        }
                    }
                    // With no events, the subtitle is set to the no-results text and the message
                    // is shown.
                    if (result.events.size() == 0) {
                        activity.flashMessage.setSubTitleText(activity.getString(R.string.No_News_found_));
                        activity.flashMessage.show();
                    }

                    AnalyticsEventRecorder recorder = activity.createEventRecorder();
                    recorder.putHeadParam(AnalyticsEventType.MF_SCHEDULE_EVENT_TYPE_LIST_SUCCESS.getValue(), "eventType");
                    recorder.putHeadParam(null, "sourceId");
                    activity.applyTrackingParams(null, recorder);

                    MfaApiRequest request = (MfaApiRequest)data;
                    recorder.putResponseParams(request, true);
                    recorder.recordEvent();
                    recorder.flushEvents();
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
                activity.hideProgress();

                break;
            }
            // Failure of loading the event type list, handled in refreshEventTypeList.
            case 26: {
                refreshEventTypeList();
                break;
            }
            // Success of loading an info article. payload is the Info, and data is a request of
            // the api.ApiRequest class.
            case 27: {
                InfoDetailActivity activity = (InfoDetailActivity)((ClickListener)owner).target;
                activity.info = (Info)payload;
                // The menu is invalidated after info is set, so its rebuild sees the loaded
                // article.
                activity.invalidateOptionsMenu();
                activity.showArticle();
                activity.hideProgress();

                // Written with its full name because the ApiRequest imported by this file is
                // app.api.ApiRequest, a different class.
                api.ApiRequest request = (api.ApiRequest) data;
                activity.logArticleView(request);

                break;
            }
            // Failure of loading an info article.
            case 28: {
                InfoDetailActivity activity = (InfoDetailActivity)((ClickListener)owner).target;
                activity.hideProgress();
                activity.invalidateOptionsMenu();
                ApiException error = (ApiException)payload;
                activity.showError(error.getErrorTitle(), error.getDescription());

                AnalyticsEventRecorder recorder = activity.createAnalyticsEvent();
                recorder.putHeadParam(AnalyticsEventType.INFO_ARTICLE_VIEW_FAILURE.getValue(), "eventType");
                recorder.putHeadParam(activity.articleId, "sourceId");
                recorder.putDetailParam("infoArticleId", activity.articleId);
                // The article name is recorded as null; only the article id is reported.
                recorder.putDetailParam("infoArticleName", null);

                ApiRequest request = (ApiRequest)data;
                // With a null request the event is still recorded, but without url, duration,
                // body, params or error details.
                if (request != null) {
                    recorder.putRequestParam(request.url, "url");
                    recorder.putRequestParam(request.responseTime, "duration");
                    // When method equals 1, the request params are reported as body and params is
                    // null. For any other method they are reported as params and body is null.
                    if (request.method == 1) {
                        recorder.putRequestParam(request.params, "body");
                        recorder.putRequestParam(null, "params");
                    } else {
                        recorder.putRequestParam(null, "body");
                        recorder.putRequestParam(request.params, "params");
                    }
                    recorder.putErrorParams(error);
                }
                recorder.recordEvent();
                recorder.flushEvents();

                break;
            }
            // Both conversation kinds only ask the owner's service to fetch the unread count;
            // payload and data are not read.
            case 100:
            case 101: {
                ((ConversationUpdateCallback) owner).service.fetchUnreadCount();
                break;
            }
            // Any type without its own case, such as 22, lands here. It handles the schedule
            // detail result: owner is an ActivityContext whose delegate is the schedule detail and
            // whose target is a Boolean.
            default: {
                ActivityContext context = (ActivityContext) owner;
                MFActivityScheduleDetail fragment = (MFActivityScheduleDetail) context.delegate;
                final ScheduleResponse res = (ScheduleResponse) payload;

                // The stored item and id are replaced only when the response carries an item.
                // Otherwise any earlier scheduleItem is kept.
                if (res.scheduleItem != null) {
                    fragment.scheduleItem = new MFScheduleItem();
                    fragment.scheduleItem = res.scheduleItem;
                    fragment.scheduleId = fragment.scheduleItem.getId();
                }
                // Views are rebuilt whenever an item is available, whether from this response or
                // from before.
                if (fragment.scheduleItem != null) {
                    fragment.showScheduleInfo();
                    fragment.bindScheduleViews();
                }
                // The Boolean target chooses the path. true picks the schedule button at
                // selectedIndex, builds its actions and shows the buttons; false just hides
                // progress. The true path needs a non-null scheduleItem and a valid selectedIndex.
                if ((Boolean) context.target) {
                    fragment.scheduleButton = fragment.scheduleItem.scheduleButtons.get(fragment.selectedIndex);
                    fragment.scheduleButton.createActions();
                    fragment.showScheduleButtons();

                } else {
                    fragment.hideProgress();
                }
                // The response is recorded on both paths.
                fragment.recordResponse((MfaApiRequest) data);
            }
        }
    }

    /**
     * Handles type 26, a failed event type list load. payload is the ApiException and data is the
     * MfaApiRequest.
     */
    private void refreshEventTypeList() {
        ApiException error = (ApiException) payload;
        EventTypeListActivity eventType = ((EventTypeListCallback) owner).activity;

        try {
            // Code 1007 shows the authentication error strings with a retry wrapping this runnable
            // with number 27, and leaves the list as it is. Any other code empties the list, stops
            // the spinner and shows the error with a retry numbered 29.
            if (error.getCode() == 1007) {
                eventType.flashMessage.setTitleText(eventType.getString(R.string.default_user_authentication_error_title));
                eventType.flashMessage.setSubTitleText(eventType.getString(R.string.default_user_authentication_description));
                eventType.flashMessage.setReTryButtonText(eventType.getString(R.string.re_try));
                eventType.flashMessage.setOnButtonClickListener(new ClickListener(this, 27));
                eventType.flashMessage.show();

            } else {
                // The adapter is given a new empty list, not null, before it refreshes.
                eventType.adapter.items = new ArrayList<>();
                eventType.adapter.refreshItems();

                eventType.swipeRefresh.setRefreshing(false);
                eventType.flashMessage.setTitleText(error.getErrorTitle());
                eventType.flashMessage.setSubTitleText(error.getDescription());
                eventType.flashMessage.setReTryButtonText(eventType.getString(R.string.re_try));
                eventType.flashMessage.setOnButtonClickListener(new EventDispatcher(this, 29));
                eventType.flashMessage.show();
            }
            // ----- Event Tracking -----
            AnalyticsEventRecorder eventRecorder = eventType.createEventRecorder();
            eventRecorder.putHeadParam(AnalyticsEventType.MF_SCHEDULE_EVENT_TYPE_LIST_FAILURE.getValue(), "eventType");
            eventRecorder.putHeadParam(null, "sourceId");
            eventType.applyTrackingParams(null, eventRecorder);

            MfaApiRequest request = (MfaApiRequest)data;
            eventRecorder.putResponseParams(request, false);
            eventRecorder.putErrorParams(error);
            eventRecorder.recordEvent();
            eventRecorder.flushEvents();
            // --------------------------
        } catch (NullPointerException npex) {
        }

        eventType.hideProgress();
    }
}
