/*
 * Fetches one widget by widgetId and hands the callback a single StripSection. endpointType, fixed
 * at construction, only changes the path: 0 adds /livestreams, and any other value uses the bare
 * widget path. Headers and response handling are the same for both. The parsed section is kept in
 * cachedWidget, and the request succeeds only when its first group holds at least one item;
 * otherwise it reports error code 1005.
 */
package app.bradalor.requests;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.media.StripSection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one bradalor widget; endpointType 0 asks for its livestreams, any other value for the
 * widget itself.
 */
public final class BradalorWidgetRequest extends MfaApiRequest {


    public String widgetId;
    public final int endpointType;
    public StripSection cachedWidget;

    @Override
    public final String getPath() {
        String path = "";
        switch (this.endpointType) {
            case 0:
               path = "bradalor-widget" + "/" + this.widgetId + "/livestreams";
               break;
            default:
                path = "bradalor-widget" + "/" + this.widgetId;
                break;
        }
        return path;
    }

    @Override
    public final void prepare() {
        switch (this.endpointType) {
            case 0:
                this.putHeader("Content-Type", "application/json");
                break;
            default:
                this.putHeader("Content-Type", "application/json");
                break;
        }

    }

    @Override
    public final void handleSuccessResponse(JSONObject data) {
        switch (this.endpointType) {
            case 0:
            default:
                super.handleSuccessResponse(data);

                try {
                    // Only a presence check: with no items array, a JSONException skips parsing,
                    // so cachedWidget is not replaced.
                    data.getJSONArray("items");

                    try {
                        StripSection section = new StripSection(data, true, true);
                        if (section.groups.size() > 0) {
                            // cachedWidget is assigned only when parsing yields groups, so on a
                            // reused instance a widget from an earlier response can still be
                            // delivered below.
                            this.cachedWidget = section;
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Success needs a cached widget whose first group has items; for example, one
                // group with zero items goes to the 1005 error path.
                if (cachedWidget != null && this.cachedWidget.groups.size() > 0 && this.cachedWidget.groups.get(0).items.size() > 0 && this.callback != null) {
                    this.callback.onSuccess(this, cachedWidget);
                } else if (this.callback != null) {
                    this.getResponse().setCode(1005);
                    this.handleErrorResponse(this.getResponse());
                }
        }

    }

    @Override
    public final void handleErrorResponse(ApiException error) {
        switch (this.endpointType) {
            case 0:
            default: {
                if (this.callback != null) {
                    if (!error.hasError()) {
                        error.getErrorTitle();
                    }

                    if (!error.hasDescription()) {
                        error.getDescription();
                    }

                    this.callback.onError(this, error);
                }
                break;
            }
        }

    }

    /**
     * endpointType is final, so one instance always targets the same endpoint.
     */
    public BradalorWidgetRequest(ApiCallback callback, int endpointType) {
        super(callback);
        this.endpointType = endpointType;
    }
}
