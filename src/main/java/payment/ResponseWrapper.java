package payment;

import com.albelix.utils.PermissionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

/**
 * An MF API request whose answer, success or error, may carry a message for the user (title,
 * message, code, requestId) and a permission the user must grant first ("permission": a login or
 * licence step); the error's whole body is kept as serverPayload.
 */
public abstract class ResponseWrapper extends MfaApiRequest {
    public String title;
    public String message;
    public String code;
    public String requestId;
    public JSONObject serverPayload;
    public PermissionResponse permissionResponse;

    public ResponseWrapper(ApiCallback callback) {
        super(callback);
    }

    /** Reads the fields every answer may carry. */
    protected final void readCommon(JSONObject json) {
        title = json.optString("title", null);
        message = json.optString("message", null);
        code = json.optString("code", null);
        requestId = json.optString("requestId", null);
        JSONObject permission = json.optJSONObject("permission");
        if (permission != null) {
            permissionResponse = new PermissionResponse(permission);
        }
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (responseBody != null) {
            try {
                serverPayload = new JSONObject(responseBody);
                readCommon(serverPayload);
                if (title != null) {
                    apiException.setError(title);
                }
                if (message != null) {
                    apiException.setDescription(message);
                }
            } catch (JSONException ignored) {
                // a body that isn't JSON carries nothing more
            }
        }
        if (callback != null) {
            callback.onError(this, apiException);
        }
    }
}
