package app.legend;

import app.api.RequestListener;

import com.albelix.legend.modal.LegendScheduleItem;

import org.json.JSONObject;

/**
 * Cancels the member's reservation of scheduleItem, or removes what else its url names (a stored
 * payment card); the listener gets this request back with the server's message.
 */
public class CancelRequest extends AnalyticsContext {
    public LegendScheduleItem scheduleItem;
    public String message;

    public CancelRequest(String url, RequestListener listener) {
        super(url, listener);
        method = 3;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        message = response == null ? null : response.optString("message", null);
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
