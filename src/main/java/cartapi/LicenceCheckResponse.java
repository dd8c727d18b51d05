package cartapi;

import com.albelix.mfClass.model.MFPaymentStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.auth2.ApiCallback;
import payment.ResponseWrapper;

/**
 * Asks the MF API how a payment ended (POST payment/status with body: eventId, url, ssoTemplate,
 * paymentMeta, result {expression, type}); the answer's paymentStatus (or the answer itself) is
 * read into paymentStatus. The callback gets this request as the result.
 */
public class LicenceCheckResponse extends ResponseWrapper {
    public JSONObject body;
    public MFPaymentStatus paymentStatus;

    public LicenceCheckResponse(ApiCallback callback) {
        super(callback);
        this.httpMethod = "POST";
    }

    @Override
    public void prepare() {
        if (body != null) {
            try {
                for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    putBodyParam(key, body.get(key));
                }
            } catch (JSONException ignored) {
                // keys come from the body itself
            }
        }
    }

    @Override
    public String getPath() {
        return "payment/status";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        readCommon(response);
        JSONObject status = response.optJSONObject("paymentStatus");
        paymentStatus = new MFPaymentStatus(status != null ? status : response);
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }
}
