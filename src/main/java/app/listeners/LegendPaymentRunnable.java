/*
 * Hands the payment off to a web page. It flags in the shared session state that an external flow
 * has started, dismisses the loading indicator, builds a WebModule that carries the Legend
 * module's id and type and the URL from webParams, and opens ActivityWebView for a result. While
 * it does this, it fills an analytics recorder for the request context with a web-payment-success
 * event, the card id and the request's URL and duration. When a cart exists, it also saves the
 * cart's sourceId in preferences and passes a JSON payment summary as an intent extra.
 */
package app.listeners;

import android.content.Intent;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.module.LegendModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import app.parcel.SessionState;
import app.session.AppSession;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.legend.AnalyticsContext;
import app.legend.ScheduleUpdate;
import app.api.ApiRequest;
import org.parceler.Parcels;

import org.json.JSONException;
import org.json.JSONObject;

// Redirect to pay using Legend's website

public final class LegendPaymentRunnable implements Runnable {

    /**
     * Provides the payment activity whose module, cart and selected card drive the redirect.
     */
    public final PaymentCallbackHandler owner;
    public final ScheduleUpdate webParams;
    public final ApiRequest request;

    public LegendPaymentRunnable(PaymentCallbackHandler owner, ScheduleUpdate webParams, ApiRequest request) {
        this.owner = owner;
        this.webParams = webParams;
        this.request = request;
    }

    @Override
    public final void run() {
        // Set on the shared DEFAULT state before the web view is started.
        SessionState.DEFAULT.externalFlowStarted = true;
        LegendPaymentActivity legendPaymentActivity = this.owner.activity;
        legendPaymentActivity.dismissLoading();
        Intent intent = new Intent(legendPaymentActivity, ActivityWebView.class);
        WebModule webModule = new WebModule();
        webModule.setId(((LegendModule)legendPaymentActivity.getModule()).getId());
        webModule.setType(((LegendModule)legendPaymentActivity.getModule()).getType());
        webModule.setName(legendPaymentActivity.getString(R.string.legend_pay_now_button_text));
        webModule.setWebViewUrl(this.webParams.url);
        // The module is wrapped with Parceler so that it can travel in the Intent.
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, webModule));
        AnalyticsEventRecorder analyticsEventRecorder = legendPaymentActivity.analyticsRecorderFor((AnalyticsContext)this.request);
        analyticsEventRecorder.putHeadParam(AnalyticsEventType.LEGEND_WEB_PAYMENT_TRIGGER_SUCCESS.getValue(), "eventType");
        // selectedCard must be non-null here and again when the JSON is built.
        analyticsEventRecorder.putDetailParam("cardId", legendPaymentActivity.selectedCard.id);
        JSONObject jSONObject = new JSONObject();
        if (legendPaymentActivity.cart != null) {
            analyticsEventRecorder.putHeadParam(legendPaymentActivity.cart.sourceId, "sourceId");
            // The payment page's return address ends in the order's source id, which the web view
            // compares with this one.
            AppSession.getCurrent().getPreferences().edit().putString("SHARED_PREFERENCE_PAYMENT_RETURN_ID", legendPaymentActivity.cart.sourceId).apply();
            // The total is formatted to at most four decimals with US symbols, so the separator is
            // always '.' and Double.valueOf can parse it under any device locale. For example,
            // 12.345678 gives "12.3457" and then 12.3457, and 10.0 gives "10" and then 10.0.
            Double price = Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(legendPaymentActivity.cart.getTotalPrice()));
            analyticsEventRecorder.putDetailParam("price", price);
            analyticsEventRecorder.putDetailParam("cartItemsCount", legendPaymentActivity.cart.items.size());
            // The extra is attached only if every put succeeds. On a JSONException, or when there
            // is no cart, the web view starts without LEGEND_PAYMENT_INFO.
            try {
                jSONObject.put("sourceId", legendPaymentActivity.cart.sourceId);
                jSONObject.put("price", price);
                jSONObject.put("cartItemsCount", legendPaymentActivity.cart.items.size());
                jSONObject.put("cardId", legendPaymentActivity.selectedCard.id);
                jSONObject.put("externalIdentityProvider", ((LegendModule)legendPaymentActivity.getModule()).getProviderIdAsString());
                intent.putExtra("LEGEND_PAYMENT_INFO", jSONObject.toString());
            }
            catch (JSONException jSONException) {
            }
        }
        analyticsEventRecorder.putRequestParam(this.request.url, "url");
        analyticsEventRecorder.putRequestParam(this.request.responseTime, "duration");
        analyticsEventRecorder.putRequestParam(this.request.url, "url");
        androidx.compose.runtime.AppHelpers.putRequestParams(analyticsEventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
        // Request code 22 is how this web payment's result is recognised when it returns to the
        // activity.
        legendPaymentActivity.startActivityForResult(intent, 22);
    }
}
