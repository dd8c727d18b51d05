/*
 * Asks for the number of items matching the tag filter and passes the count to the callback as an
 * int; the path is fixed and a JSON content type is set.
 */
package app.bradalor.requests;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagFilterCountRequest extends MfaApiRequest {

    public int totalCount;

    @Override
    public final String getPath() {
        return "tag-filter-content-count";
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");
    }

    @Override
    public final void handleSuccessResponse(JSONObject data) {
        super.handleSuccessResponse(data);
        try {
            // If totalCount is missing, the exception is only printed and the field keeps its
            // previous value, so a new instance reports 0 rather than an error.
            totalCount = data.getInt("totalCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (this.callback != null) {
            this.callback.onSuccess(this, totalCount);
        } else if (this.callback != null) {
            this.getResponse().setCode(1005);
            this.handleErrorResponse(this.getResponse());
        }
    }


    @Override
    public final void handleErrorResponse(ApiException error) {
        // Forwards the error to onError when a callback is set.
        if (this.callback != null) {
            if(!error.hasError()){
                error.getErrorTitle();
            }
            if(!error.hasDescription()){
                error.getDescription();
            }
            this.callback.onError(this, error);
        }
    }

    public TagFilterCountRequest(ApiCallback callback) {
        super(callback);
    }
}
