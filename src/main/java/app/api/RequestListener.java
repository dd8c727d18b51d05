/*
 * Receives the outcome of a request; success passes a result object along with the request.
 */
package app.api;

public interface RequestListener {
    void onSuccess(ApiRequest apiRequest, Object object);
    void onError(ApiRequest apiRequest, ApiException apiException);
}
