/*
 * Receives HostActivity's token request results: mode 0 handles fetchToken's login, and any other
 * mode handles syncProfile's token refresh. In mode 0 the returned ExternalUser goes to a
 * DispatchTask on the UI thread and errors are ignored. Otherwise, success calls syncProfile
 * again, and failure marks auth failed and records a token failure event.
 */
package app.welvetra.schedule;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.booking.callbacks.DispatchTask;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

import users.ExternalUser;

/**
 * Request callbacks for HostActivity. ({@code mode 0} = login request from fetchToken;
 * other modes = token refresh from syncProfile, logged as "fetchTokenForProfile".)
 */
public final class TokenCallbacks implements RequestListener {
    public final int mode;
    public final HostActivity owner;

    public TokenCallbacks(HostActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private final void ignoreFetch(ApiRequest request, ApiException error) {
    }

    @Override
    public final void onError(ApiRequest request, ApiException error) {
        switch (mode) {
            case 0:
                break;
            default:
                HostActivity owner = this.owner;
                owner.markAuthFailed();
                AnalyticsEvent event = owner.applyRequestFields((GSBaseRequest) request);
                // The event carries the request's fields, GS_TOKEN_FAILURE, the source
                // "fetchTokenForProfile" and the error, and is recorded and flushed right away.
                event.putHeadParam(EventType.GS_TOKEN_FAILURE.getValue(), "eventType");
                event.putHeadParam("fetchTokenForProfile", "sourceId");
                event.putErrorParams(error);
                event.recordEvent();
                event.flushEvents();
                break;
        }
    }

    @Override
    public final void onSuccess(ApiRequest request, Object response) {
        switch (mode) {
            case 0:
                ExternalUser user = (ExternalUser) response;
                owner.runOnUiThread(new DispatchTask(21, this, user));
                break;
            default:
                GSTokenRequest tokenRequest = (GSTokenRequest) response;
                HostActivity owner = this.owner;
                // tokenRetryCount is 1 by now, so if the stored token still looks expired,
                // syncProfile marks auth failed instead of refreshing again.
                owner.syncProfile();
                AnalyticsEvent event = owner.applyRequestFields((GSBaseRequest) request);
                event.putHeadParam(EventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                event.putHeadParam("fetchTokenForProfile", "sourceId");
                androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", Boolean.TRUE, 200, "httpStatus");
                break;
        }
    }

}
