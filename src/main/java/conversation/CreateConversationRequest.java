/*
 * Posts the member's accountId and memberId to the conversation-create proxy path under the app's
 * base URL. On success it records in AppSession that the member's conversation exists, then
 * reports Boolean.TRUE to the listener. An error is forwarded to the listener as the ApiException.
 */
package conversation;

import app.api.ApiException;
import app.api.AuthenticatedRequest;
import app.api.RequestListener;
import app.session.AppSession;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONObject;

/**
 * Creates the member's conversation with the club's account, once per member: a success is
 * remembered in the session and reported to the listener as Boolean.TRUE.
 */
public final class CreateConversationRequest extends AuthenticatedRequest {
    public final String accountId;
    public final String memberId;

    public CreateConversationRequest(String accountId, String memberId, RequestListener listener) {
        super(listener);
        this.accountId = accountId;
        this.memberId = memberId;
        // The URL is fixed at construction from the base URL as it stands then.
        this.url = Preferences.getBaseUrl(App.instance) + "/proxy/conversation/create";
        this.method = 1;
    }

    @Override
    public void configure() {
        super.configure();
        putStringParam("accountId", accountId);
        putStringParam("memberId", memberId);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // The session is marked before the listener runs, so the listener already sees the
        // conversation as created.
        AppSession.markConversationCreated(memberId);
        if (listener != null) {
            listener.onSuccess(this, Boolean.TRUE);
        }
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (listener != null) {
            listener.onError(this, apiException);
        }
    }
}
