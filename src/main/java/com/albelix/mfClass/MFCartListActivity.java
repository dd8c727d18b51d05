/*
 * Shows the cart for a program and drives the steps a set of schedule buttons defines: deep links,
 * eligibility checks, payment API calls and a final success step. fetchCart loads the cart with a
 * CartRequest that carries the programid header when programId is set. handleScheduleButtons
 * either asks for confirmation first, or stores the buttons in the shared scheduleButtons field
 * and starts them. handleNextAction then runs their current next action by type. A payment screen
 * reports back under request code 44, and its type extra leads to a cart reload,
 * showPaymentSuccess or showPaymentFailure. Success records one analytics event per cart item,
 * then performs the buttons' client success action.
 */
package com.albelix.mfClass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.ActionRunnable;

import cart.DependencyResolver;

import com.airbnb.lottie.LottieAnimationView;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.CartEntry;
import com.albelix.mfClass.model.EventScheduleAction;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentTemplateResult;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.DateHelper;
import com.albelix.utils.PermissionResponse;
import com.albelix.views.AlertDialogBuilder;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;

import requests.CartRequest;
import payment.PaymentFlowResponse;
import payment.ResponseWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth2.MfaApiRequest;

import fonts.FontProvider;

public class MFCartListActivity extends MFScheduleBaseActivity {
    public static final int defaultCode = 0;
    /**
     * A constant false, passed as the last argument of putItemDetails in sendRequestEvent.
     */
    public final Boolean finishFlag = false;
    public LottieAnimationView checkAnimation;
    public SwipeRefreshLayout refreshLayout;
    public String eventName;
    public String sourceId;
    /**
     * Source of the sourceId and provider data used in analytics events; it is read only when
     * non-null.
     */
    public DependencyResolver cartData;
    /**
     * The button set whose actions are in progress. handleNextAction reads its next action and
     * clears the field when none is left or after navigating to the bookings list.
     */
    public MFEventScheduleButtons scheduleButtons;
    public ArrayList<CartEntry> cartItems = new ArrayList<>();
    public ArrayList<MFEventScheduleButtons> selectedItems = new ArrayList<>();
    public Object pendingPurchase;

    @Override
    public final void onResponseMessage(PermissionResponse response) {
        AuthRequestManager.getInstance().execute(this, response, new CallbackRouter(this, 5));
    }

    /**
     * Records one analytics event with the given eventType, the sourceId refreshed from cartData
     * when present, and each non-null message, title, code and requestId of the request. The
     * request must be a PaymentFlowResponse or null, as the cast below shows. In these recorder
     * calls the value comes first and the key second.
     */
    public final void sendRequestEvent(AnalyticsEventRecorder recorder, MfaApiRequest request, String eventType) {
        recorder.putHeadParam(eventType, "eventType");
        if (cartData != null) {
            sourceId = cartData.sourceId;
        }
        // Casting null succeeds, so a null request only skips the request fields below.
        ResponseWrapper rs = (PaymentFlowResponse) request;
        if (request != null) {
            if (rs.message != null) {
                recorder.putRequestParam(rs.message, "message");
            }
            if (rs.title != null) {
                recorder.putRequestParam(rs.title, "title");
            }
            if (rs.code != null) {
                recorder.putRequestParam(rs.code, "code");
            }
            if (rs.requestId != null) {
                recorder.putRequestParam(rs.requestId, "requestId");
            }
        }

        recorder.putHeadParam(eventType, "eventType");
        recorder.putHeadParam(sourceId, "sourceId");
        putItemDetails(null, recorder, finishFlag);
        recorder.recordAndFlush();
    }

    /**
     * Does nothing when scheduleButtons is null. With no next action left, it hides the loading
     * indicator and clears scheduleButtons, ending the chain. Otherwise the next action's type
     * picks the step.
     */
    public final void handleNextAction() {
        if (this.scheduleButtons != null) {
            if (scheduleButtons.getNextAction() != null) {
                EventScheduleAction action = scheduleButtons.getNextAction();
                if (action != null) {
                    switch (action.type) {
                        case deepLink:
                            // An invalid URL makes this step do nothing, and the loading state is
                            // left as it was.
                            if (AppUtils.isValidUrl(scheduleButtons.getUrl())) {
                                openDeepLink(scheduleButtons.getUrl());
                            }
                            break;
                        case eligibility:
                            // Eligibility is checked through AuthRequestManager with the buttons'
                            // licence and contextId; the outcome reaches OneShotHandler, which
                            // also receives the action.
                            showLoading();
                            AuthRequestManager.getInstance()
                                    .start(

                                            this,
                                            scheduleButtons.getEligibility().licence,
                                            scheduleButtons.getEligibility().contextId,
                                            null,
                                            new OneShotHandler(4, this, action)
                                    );

                            break;
                        case apiRequest:
                            var button = scheduleButtons;
                            // The analytics data, the buttons and the action travel with the
                            // FontProvider callback, so the response handler has them; eventName
                            // is kept on the activity.
                            var analyticsData = createAnalyticsData();
                            showLoading();
                            eventName = button.eventName;
                            PaymentFlowResponse request = new PaymentFlowResponse(
                                    button.getUrl(),
                                    button.getMethod(),
                                    button.bodyString,
                                    new FontProvider(this, analyticsData, button, action, 9));
                            // The programid header is added here and in fetchCart only when
                            // programId came in the intent.
                            if (programId != null) {
                                request.putHeader("programid", programId);
                            }
                            request.execute();
                            break;
                        case successAction:
                            // NAVIGATION opens the bookings list flagged as opened after payment,
                            // so Back there goes to the main screen, and it clears
                            // scheduleButtons. Any other success type reloads the cart. loadMember
                            // runs in both cases.
                            if (scheduleButtons.getSuccessActionType().equals(MFEventScheduleButtons.ActionKind.NAVIGATION.getValue())) {
                                Intent i = new Intent(this, MFBookingsListViewActivity.class);
                                i.putExtra("isFromCartAfterPaymentSuccess", true);
                                addModuleExtras(i);
                                startActivity(i);
                                scheduleButtons = null;
                                loadMember();

                            } else {
                                fetchCart(true);
                                loadMember();
                            }
                            break;
                    }
                }

            } else {
                hideLoading();
                scheduleButtons = null;
            }
        }
    }

    /**
     * refresh only controls the loading indicator, and a null Boolean throws on unboxing. The
     * response goes to MultiCallback.
     */
    public final void fetchCart(Boolean refresh) {
        if (refresh) {
            showLoading();

        }
        var request = new CartRequest(new com.albelix.info.MultiCallback(this, 3));
        if (programId != null) {
            request.putHeader("programid", programId);
        }
        request.execute();
    }

    /**
     * The template text overrides the default error text. An exception or an empty string falls
     * back to the default resources, as does a null from the template.
     */
    public final void showPaymentFailure(MFPaymentTemplateResult templateResult) {
        // Example: a null templateResult throws inside both try blocks, the default texts stay,
        // and the dialog shows the common error title and description.
        hideLoading();
        String title = getString(R.string.mf_common_error_title);
        String msg = getString(R.string.mf_common_error_description);
        try {
            title = templateResult.getFailureTitle();
        } catch (Exception ignored) {
        }
        try {
            msg = templateResult.getFailureMessage();
        } catch (Exception ignored) {
        }
        if (title == null || title.equals("")) {
            title = getString(R.string.mf_common_error_title);
        }
        if (msg == null || msg.equals("")) {
            msg = getString(R.string.mf_common_error_description);
        }

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setIcon(R.drawable.ic_error_red);
        alertDialogBuilder.setIconColor(R.color.android_full_badge_red_color);
        alertDialogBuilder.addButton("Ok", R.color.android_book_yes_color, new CartDialogCallback(this, alertDialogBuilder, 0));
        alertDialogBuilder.show();
    }

    /**
     * Records analytics for each cart item. Then, only when scheduleButtons is set, it marks the
     * current next action done and shows the result the buttons ask for; with no buttons nothing
     * is shown.
     */
    public final void showPaymentSuccess(MFPaymentTemplateResult templateResult) {
        if (cartItems != null && !cartItems.isEmpty()) {
            var eventDetail = createAnalyticsData();
            eventDetail.putHeadParam(AnalyticsEventType.MF_SCHEDULE_PAYMENT_SUCCESS.getValue(), "eventType");
            // One eventDetail object is reused for all items, with itemDetail set again and
            // recordAndFlush called per item, so a cart of three items records three events.
            for (var item : cartItems) {
                if (cartData != null && cartData.sourceId != null) {
                    eventDetail.putHeadParam(cartData.sourceId, "sourceId");
                }
                var data = new HashMap<>();
                // Each field is added only when present, so an item with no details records only
                // its eventId.
                if (item.eventId != null) {
                    data.put("eventId", item.eventId);
                }
                if (item.details != null) {
                    if (item.details.startTime != null) {
                        data.put("StartTimeUTC", DateHelper.formatUtcNoMillis(item.details.startTime));
                    }
                    if (item.details.endTime != null) {
                        data.put("EndTimeUTC", DateHelper.formatUtcNoMillis(item.details.endTime));
                    }
                    if (item.details.duration != null) {
                        data.put("duration", item.details.duration);
                    }
                    if (item.details.itemId != null) {
                        data.put("id", item.details.itemId);
                    }

                    if (item.details.locationInfo != null) {
                        var location = new JSONObject();
                        try {
                            // isNull is true for a missing key as well as for a JSON null, so only
                            // present id and name values are copied into location.
                            if (!item.details.locationInfo.isNull("id")) {
                                location.put("id", item.details.locationInfo.optString("id"));

                            }
                            if (!item.details.locationInfo.isNull("name")) {
                                location.put("name", item.details.locationInfo.optString("name"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        data.put("location", location);
                    }

                    if (item.details.itemName != null) {
                        data.put("itemName", item.details.itemName);
                    }


                    // The provider's id and type go in under the keys providerId and providerType.
                    if (cartData != null && cartData.providerJson != null) {
                        var provider = new JSONObject();
                        if (!cartData.providerJson.isNull("id")) {
                            try {
                                provider.put("providerId", cartData.providerJson.optString("id"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        if (!cartData.providerJson.isNull("type")) {
                            try {
                                provider.put("providerType", cartData.providerJson.optString("type"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        data.put("provider", provider);
                    }
                }
                eventDetail.putDetailParam("itemDetail", data);
                eventDetail.recordAndFlush();

            }

        }


        // Same fallback as the failure dialog: the template texts win unless the call throws or
        // gives null or an empty string.
        String title = getString(R.string.mf_payment_api_success_title);
        String msg = getString(R.string.mf_payment_api_success_msg);

        try {
            title = templateResult.getSuccessTitle();
        } catch (Exception ignored) {
        }
        try {
            msg = templateResult.getSuccessMessage();
        } catch (Exception ignored) {
        }
        if (title == null || title.equals("")) {
            title = getString(R.string.mf_payment_api_success_title);

        }
        if (msg == null || msg.equals("")) {
            msg = getString(R.string.mf_payment_api_success_msg);
        }
        if (scheduleButtons != null) {
            // The current next action is marked done before any branch runs, including the last
            // branch, which calls handleNextAction again.
            scheduleButtons.getNextAction().done = true;
            var successActionType = scheduleButtons.getClientSuccessAction();
            var color = R.color.android_book_yes_color;
            // ShowOkButton shows a dialog. ShowToast shows only the title as a toast and reloads
            // the cart. ShowSuccessAnimation plays the check animation and runs ActionRunnable
            // 2000 ms later. Any other type goes straight on to handleNextAction.
            if (successActionType.equals(MFEventScheduleButtons.SuccessActionType.ShowOkButton)) {
                var alertDialogBuilder = new AlertDialogBuilder(this);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(msg);
                alertDialogBuilder.setIcon(R.drawable.ic_check_circle_green_18dp);
                alertDialogBuilder.setIconColor(color);
                alertDialogBuilder.addButton("Ok", color, new CartDialogCallback(this, alertDialogBuilder, 2));
                alertDialogBuilder.show();
            } else if (successActionType.equals(MFEventScheduleButtons.SuccessActionType.ShowToast)) {
                showToast(title);
                fetchCart(true);
            } else if (successActionType.equals(MFEventScheduleButtons.SuccessActionType.ShowSuccessAnimation)) {
                showSuccessAnimation();
                // new Handler() is bound to the calling thread's looper, so the runnable runs on
                // that thread after the 2-second delay.
                new Handler().postDelayed(new ActionRunnable(this, 21), 2000);

            } else {
                handleNextAction();
            }
        }
    }

    public final void showSuccessAnimation() {

        // The check animation view is made visible and played, and AnimationUpdateListener
        // receives its frame updates.
        checkAnimation = findViewById(R.id.cart_check_circle);
        checkAnimation.setVisibility(View.VISIBLE);

        var l = new AnimationUpdateListener(1);
        checkAnimation.addAnimatorUpdateListener(l);
        checkAnimation.playAnimation();
        checkAnimation.getClass();


    }

    /**
     * When the buttons carry an alert, the user is asked to confirm first, and the flow goes on
     * from the Yes handler. With no alert, the buttons argument becomes the current
     * scheduleButtons field and its actions are built straight away.
     */
    public final void handleScheduleButtons(MFEventScheduleButtons buttons) {
        if (buttons != null) {
            if (buttons.alertTitle != null || buttons.alertMessage != null) {
                // No dialog is built while the activity is finishing, so in that case the buttons
                // are dropped.
                if (!isFinishing()) {
                    var alertDialogBuilder = new AlertDialogBuilder(this);
                    alertDialogBuilder.setTitle(buttons.alertTitle);
                    alertDialogBuilder.setMessage(buttons.alertMessage);
                    alertDialogBuilder.setIcon(R.drawable.ic_touch_app_black_18dp);
                    alertDialogBuilder.setIconColor(R.color.subtext_grey);
                    // Yes hands the buttons to AppCallbacks, which carries on the flow; Cancel
                    // only reaches CartDialogCallback.
                    alertDialogBuilder.addButton(
                            getString(R.string.mf_cancel_button_areyousure_yes),
                            R.color.android_book_yes_color,
                            new android.support.v4.media.session.AppCallbacks(this, buttons, alertDialogBuilder, 14, false));

                    alertDialogBuilder.addButton(
                            getString(R.string.mf_cancel_button_areyousure_cancel),
                            R.color.pdlg_color_gray,
                            new CartDialogCallback(this, alertDialogBuilder, 1));
                    alertDialogBuilder.show();
                }
            } else {
                // Actions are built before the first handleNextAction call, which reads the next
                // one.
                scheduleButtons = buttons;
                scheduleButtons.createActions();
                handleNextAction();
            }
        }
    }

    /**
     * Hides the cart list and the linear container and shows the empty-cart view; a null title or
     * message keeps the text already on screen. emptyAction shows a retry link whose listener gets
     * the empty view and the image, and a null emptyAction throws on unboxing.
     */
    public final void showEmptyCart(Boolean emptyAction, String errorTitle, String errorMsg) {
        RecyclerView cartRecyclerView = findViewById(R.id.mf_cart_recycler_view);
        cartRecyclerView.setVisibility(View.GONE);
        ImageView cartImage = findViewById(R.id.cart_image);
        View emptyCartView = findViewById(R.id.empty_cart_container);
        View tryAgainText = findViewById(R.id.re_try_cart);
        ViewGroup layout = findViewById(R.id.linear);
        TextView titleView = findViewById(R.id.cart_empty_title);
        TextView msgView = findViewById(R.id.cart_empty_message);
        if (errorTitle != null) {
            titleView.setText(errorTitle);
        }
        if (errorMsg != null) {
            msgView.setText(errorMsg);
        }
        emptyCartView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        cartImage.setVisibility(View.VISIBLE);
        if (emptyAction) {
            tryAgainText.setVisibility(View.VISIBLE);
            tryAgainText.setOnClickListener(new CastClickListener(this, emptyCartView, cartImage, 0));
        } else {
            tryAgainText.setVisibility(View.GONE);
        }
    }

    public final void showToast(String msg) {

        LayoutInflater inflater = getLayoutInflater();
        // inflate with a non-null root attaches the layout to that root and returns the root. When
        // mf_toast_layout_root is not among this activity's views, the lookup gives null and the
        // new toast layout itself is returned.
        View layout = inflater.inflate(R.layout.mf_cart_toast,
                findViewById(R.id.mf_toast_layout_root));
        TextView text = layout.findViewById(R.id.toast_message);
        text.setText(msg);

        Toast toast = new Toast(getApplicationContext());
        // Bottom of the screen, raised 250 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_activity_schedule_cart);

        AppUtils.applyTheme(this, true);
        var kittySupportActionBar = getSupportActionBar();
        kittySupportActionBar.setTitle(getString(R.string.mf_cart_actionbar_title));
        try {
            // programId must be read before fetchCart below, which adds it as the programid
            // header.
            programId = getIntent().getStringExtra("programId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupToolbar();
        fetchCart(true);
        refreshLayout = findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new com.albelix.info.CallbackAdapter(this, 5));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 44 returns from the payment step, and missing data reloads the cart. Otherwise
        // the type extra decides: the CANCEL value reloads the cart, the SUCCESS value runs the
        // success flow with the unwrapped template, any other string shows the failure dialog, and
        // a missing type does nothing.
        if (requestCode == 44) {
            if (data == null) {
                fetchCart(true);
                return;
            }
            MFPaymentTemplateResult result = new MFPaymentTemplateResult();

            MFScheduleItem.ResultType resultType = MFScheduleItem.ResultType.CANCEL;
            try {
                // If unwrapping throws, result keeps the empty template made above.
                result = Parcels.unwrap(data.getParcelableExtra("matchedExpression"));
            } catch (Exception ignored) {
            }

            try {
                var resultTypeString = data.getStringExtra("type");
                if (resultTypeString != null) {
                    MFScheduleItem.ResultType.fromString(resultTypeString);
                    if (resultTypeString.equals(MFScheduleItem.ResultType.CANCEL.getValue())) {
                        fetchCart(true);
                    } else if (resultTypeString.equals(MFScheduleItem.ResultType.SUCCESS.getValue())) {
                        showPaymentSuccess(result);
                    } else {
                        showPaymentFailure(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception here, including one thrown from the success or failure handler,
                // ends in the failure dialog with a null template, which then falls back to the
                // default error texts.
                showPaymentFailure(null);
            }
        }
    }
}
