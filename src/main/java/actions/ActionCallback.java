package actions;

import com.albelix.personalComm.ActionResponseRunnable;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;

import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

/**
 * Receives the answer to a message's action button and hands it to the message screen's UI
 * thread; a failed action is logged there as such.
 */
public final class ActionCallback implements ApiCallback {
    public final MessageListActivity activity;
    public final PCMessage message;
    public final String action;
    public final JSONObject params;

    public ActionCallback(MessageListActivity activity, PCMessage message, String action, JSONObject params) {
        this.activity = activity;
        this.message = message;
        this.action = action;
        this.params = params;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        activity.runOnUiThread(new ActionResponseRunnable(this, response));
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        activity.runOnUiThread(new ActionResponseRunnable(this, error));
    }
}
