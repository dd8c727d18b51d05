package requests;

import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

/**
 * Sends the action of a message's action button (with its parameters and the templates of the
 * answer message) and hands the server's answer on as it came.
 */
public final class MessageActionRequest extends MfaApiRequest {

    public MessageActionRequest(ApiCallback callback) {
        super(callback);
        this.httpMethod = "POST";
    }

    @Override
    public String getPath() {
        return "messages/action";
    }

    @Override
    public void prepare() {
        putHeader("Content-Type", "application/json");
    }


    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (callback != null) {
            callback.onSuccess(this, response);
        }
    }

    @Override
    public void handleErrorResponse(ApiException error) {
        if (callback != null) {
            callback.onError(this, error);
        }
    }
}
