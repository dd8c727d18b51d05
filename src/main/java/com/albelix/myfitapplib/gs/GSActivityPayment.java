/*
 * Runs a payment page in a web view for a schedule item that launch places in the intent. onCreate
 * clears all cookies, reads the item and detail type back, adds authentication headers, installs
 * the payment client and the "NativeBridge" JavaScript interface, and records a payment-triggered
 * analytics event built from the page URL's query. Authentication is a JWT bearer token, a request
 * for a new token, or stored credentials, always with an API key from session preferences.
 * createEventBuilder and addRequestDetails build the analytics records that carry provider and
 * member identity.
 */
package com.albelix.myfitapplib.gs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateHelper;

import app.login.TaggedDispatcher;

import app.session.AppSession;

import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;

import android.app.Activity;

import app.payment.web.PaymentJsBridge;
import app.payment.web.PaymentWebViewClient;

import org.parceler.Parcels;

import mf.UserStore;

import users.ExternalUser;

import unnamed.ComposeHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GSActivityPayment extends ActivityWebView {
    /**
     * Used only when JWT tokens are accepted: lets the stored access token be sent even when it is
     * near expiry or fails to decode, instead of requesting a new one.
     */
    public Boolean bearerAllowed = false;
    public GSScheduleItem scheduleItem;
    public final ArrayList visitedUrls = new ArrayList();
    /**
     * 332 unless launch was called with runningStatus 2, which stores 333.
     */
    public int detailType = 332;
    /** The page first opened (the payment URL with its query), which the page's bridge reads. */
    public String paymentUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Cookies left from earlier web sessions are removed and the change is flushed before this
        // page is set up.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        scheduleItem = (GSScheduleItem) Parcels.unwrap(getIntent().getParcelableExtra("GSScheduleItem.PARCEL_KEY"));
        detailType = getIntent().getIntExtra("GS_DETAIL_TYPE_PARCEL_KEY", 332);
        addAuthHeaders();
        super.onCreate(savedInstanceState);
        webView.setWebViewClient(new PaymentWebViewClient(this));
        visitedUrls.add(webViewUrl);
        // webViewUrl is read only after super.onCreate, and becomes the first visited URL and the
        // payment URL.
        paymentUrl = webViewUrl;
        PaymentJsBridge jsBridge = new PaymentJsBridge();
        GSActivityPayment.class.toString();
        jsBridge.activity = this;
        webView.addJavascriptInterface(jsBridge, "NativeBridge");

        AnalyticsEventRecorder eventBuilder = createEventBuilder();
        eventBuilder.putHeadParam(AnalyticsEventType.GS_PAYMENT_TRIGGERED.getValue(), "eventType");
        // Query values feed the event. Example: "?topUpId=7&useCashless=true" gives params
        // {"topupId":"7","useCashless":"true"} and sourceId "7".
        Uri uri = Uri.parse(webViewUrl);
        String topupId = uri.getQueryParameter("topUpId");
        String bookingRef = uri.getQueryParameter("bookingRef");
        JSONObject payload = new JSONObject();
        eventBuilder.putRequestParam(webViewUrl, "url");
        if (topupId != null) {
            try {
                payload.put("topupId", topupId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (bookingRef != null) {
            try {
                payload.put("bookingRef", bookingRef);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (uri.getQueryParameter("useCashless") != null) {
            try {
                payload.put("useCashless", uri.getQueryParameter("useCashless"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        eventBuilder.putRequestParam(payload, "params");
        // The top-up id takes precedence over the booking reference as sourceId. With neither
        // present, no sourceId is set.
        if (topupId != null) {
            eventBuilder.putHeadParam(topupId, "sourceId");
        } else if (bookingRef != null) {
            eventBuilder.putHeadParam(bookingRef, "sourceId");
        }
        // Detail values are put even when null.
        eventBuilder.putDetailParam("bookingRef",bookingRef);
        eventBuilder.putDetailParam("topUpId",topupId);
        eventBuilder.putDetailParam("usePoints",uri.getQueryParameter("usePoints"));
        ComposeHelpers.recordEvent(eventBuilder,"useCashless",uri.getQueryParameter("useCashless"));
    }

    /**
     * Chooses how to authenticate from the ACCEPT_JWT_TOKEN preference. Accepting JWT with no
     * stored access token adds no user credentials, only the API key.
     */
    public final void addAuthHeaders() {
        ExternalUser user = UserStore.getUserByProviderId(getWebModule().getProviderIdAsString());
        if (user == null) {
            user = null;
        }
        HashMap headers = extraHeaders;
        if (user != null) {
            if (AppCapabilities.getInstance().getPreferences().getBoolean("ACCEPT_JWT_TOKEN", false)) {
                String token = null;
                if (user.getAccessToken() != null) {
                    try {
                        String jwtToken = user.getAccessToken();
                        String encoded = AppUtils.decodeJwtPayload(jwtToken);
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(encoded);
                        long exp = jsonObject.getLong("exp");
                        long currentTime = new Date().getTime() / 1000;
                        // A token is used only with more than 60 seconds left. Example: exp 1060
                        // with the current time 1000 is rejected. A decode failure also leaves the
                        // token null.
                        if (exp - 60 > currentTime) {
                            token = jwtToken;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (token == null) {
                        if (bearerAllowed) {
                            headers.put("Authorisation", "Bearer " + user.getAccessToken());
                        } else {
                            // Progress is shown while a new token is requested from the server,
                            // and no bearer header is added in this call.
                            showProgress();
                            GSTokenRequest tokenRequest = new GSTokenRequest(new TaggedDispatcher(this,5));
                            tokenRequest.providerId = getWebModule().getProviderIdAsString();
                            tokenRequest.execute();
                        }
                    } else {
                        headers.put("Authorisation", "Bearer " + token);
                    }
                }
            } else {
                // Without JWT support, the stored username and password are sent as plain headers.
                headers.put("user", user.getUserName());
                headers.put("pw", user.getPassword());
            }
        }
        // Added in every case, and null when the preference is missing.
        headers.put("AuthenticationKey", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_GS_API_KEY", null));
    }

    /**
     * Builds an analytics record for this provider and module. When a stored user exists, the
     * member id fills both the externalIdentityId and memberId slots.
     */
    @Override
    public final AnalyticsEventRecorder createEventBuilder() {
        AnalyticsEventRecorder eventBuilder = new AnalyticsEventRecorder();
        eventBuilder.module = getWebModule();
        eventBuilder.putHeadParam(getWebModule().getProviderIdAsString(), "externalIdentityProvider");
        eventBuilder.putSourceInfo(this.getSourceInfo());
        ExternalUser user = UserStore.getUserByProviderId(getWebModule().getProviderIdAsString());
        if (user == null) {
            user = null;
        }
        if (user != null) {
            eventBuilder.putHeadParam(user.getMemberId(), "externalIdentityId");
            eventBuilder.putHeadParam(user.getMemberId(), "memberId");
        }

        WebModule webModule = getWebModule();
        if (webModule != null) {
            eventBuilder.module = webModule;
        }

        return eventBuilder;
    }
    /**
     * Adds request details to a fresh analytics record. A null request returns the base record.
     * For method 1 the params go into "body"; otherwise they go into "params", and the other slot
     * is set to null. tokenExpiry is in seconds, so it is multiplied by 1000 and formatted as UTC.
     */
    public final AnalyticsEventRecorder addRequestDetails(GSBaseRequest request) {

        AnalyticsEventRecorder eventBuilder = createEventBuilder();
        if(request != null ) {
            eventBuilder.putRequestParam(request.url, "url");
            eventBuilder.putRequestParam(request.responseTime, "duration");
            eventBuilder.putHeadParam(request.authType, "authType");
            if (request.tokenExpiry != null){
                eventBuilder.putHeadParam(DateHelper.formatUtcNoMillis(new Date(request.tokenExpiry * 1000L)), "tokenExpiry");
            }
            if (request.method == 1) {
                eventBuilder.putRequestParam(request.params, "body");
                eventBuilder.putRequestParam(null, "params");
            } else {
                eventBuilder.putRequestParam(null, "body");
                eventBuilder.putRequestParam(request.params, "params");
            }
            eventBuilder.putRequestParam(request.apiVersion,"apiVer");

        }
        return eventBuilder;
    }


    /**
     * Builds a new WebModule named "Payment" that copies only the id and identity provider from
     * module, so module must be non-null. The URL and schedule item are passed as parcel extras,
     * and the activity is started for result with request code 21.
     */
    public static void launch(final Activity activity, String url, Module module, GSScheduleItem scheduleItem, int runningStatus) {
        Intent mIntent = new Intent(activity, GSActivityPayment.class);
        WebModule webModule = new WebModule();
        webModule.setWebViewUrl(url);
        webModule.setId(module.id);
        webModule.setType(Module.ModuleType.WEB_VIEW);
        webModule.setName("Payment");
        webModule.setIdentityProviderId(module.getIdentityProviderId());
        mIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, webModule));
        mIntent.putExtra("GSScheduleItem.PARCEL_KEY", Parcels.wrap(GSScheduleItem.class, scheduleItem));
        if (runningStatus == 2) {
            mIntent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
        } else {
            mIntent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 332);
        }
        activity.startActivityForResult(mIntent, 21);
    }

}
