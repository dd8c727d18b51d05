package payment;

import com.albelix.mfClass.model.MFPaymentTemplate;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.auth2.ApiCallback;

/**
 * Runs a schedule or cart button's action on the MF API (the button gives the path, method and
 * JSON body). The answer tells what comes next: paymentData (a spot booking to make),
 * paymentTemplate (a web payment to open), or just a title and message; reset asks to clear the
 * cart. The callback gets this request as the result.
 */
public class PaymentFlowResponse extends ResponseWrapper {
    public final String url;
    public final String method;
    public final String bodyString;
    public MFPaymentTemplate paymentTemplate;
    public JSONObject paymentData;
    public boolean reset;

    public PaymentFlowResponse(String url, String method, String bodyString, ApiCallback callback) {
        super(callback);
        this.url = url;
        this.method = method;
        this.bodyString = bodyString;
    }

    @Override
    public void prepare() {
        if (method != null && !method.isEmpty()) {
            httpMethod = method.toUpperCase();
        }
        if (bodyString != null && !bodyString.isEmpty()) {
            try {
                JSONObject body = new JSONObject(bodyString);
                for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    putBodyParam(key, body.get(key));
                }
            } catch (JSONException ignored) {
                // a body that isn't a JSON object is not sent
            }
        }
    }

    @Override
    public String getPath() {
        if (url == null) {
            return "";
        }
        return url.startsWith("/") ? url.substring(1) : url;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        readCommon(response);
        JSONObject template = response.optJSONObject("paymentTemplate");
        paymentTemplate = template == null ? null : new MFPaymentTemplate(template);
        paymentData = response.optJSONObject("paymentData");
        reset = response.optBoolean("reset", false);
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }
}
