/*
 * Receives each MfaApiRequest's outcome: a parsed response, or an ApiException.
 */
package app.auth2;

import app.api.ApiException;

public interface ApiCallback {
    void onSuccess(MfaApiRequest request, Object response);
    void onError(MfaApiRequest request, ApiException ex);
}
