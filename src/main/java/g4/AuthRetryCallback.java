package g4;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.AuthenticatedRequest;
import app.api.RequestListener;

/**
 * Listens to the anonymous token request that an authenticated request starts when its token is
 * missing or expired: with a new token the request runs again, otherwise it fails with the token
 * request's error.
 */
public final class AuthRetryCallback implements RequestListener {
    public final AuthenticatedRequest request;
    public final int kind;

    public AuthRetryCallback(AuthenticatedRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object object) {
        request.execute();
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        ApiException error = request.getError();
        error.setCode(apiException.getCode() != 0 ? apiException.getCode() : ApiException.AUTHENTICATION_ERROR);
        request.handleErrorResponse(error);
    }
}
