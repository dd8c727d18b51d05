package requests;

import com.albelix.mfClass.model.MFScheduleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

/**
 * The member's MF bookings in a date window (mode 0 upcoming, 1 past): GET schedule/bookings
 * ?from=..&until=.. answers {"data": [class, ...]}, each with the member's reservation. The
 * listener is handed the list of classes.
 */
public class BookingsRequest extends MfaApiRequest {
    public String fromDate;
    public String toDate;
    public int mode;
    public final ArrayList<MFScheduleItem> items = new ArrayList<>();

    public BookingsRequest(ApiCallback listener) {
        super(listener);
    }

    @Override
    public void prepare() {
        putHeader("Content-Type", "application/json");
        putQueryParam(fromDate, "from");
        putQueryParam(toDate, "until");
        // The answer's handler tells the tabs apart by the request's tag.
        tag = mode;
    }

    @Override
    public String getPath() {
        return "schedule/bookings";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                items.add(new MFScheduleItem(data.getJSONObject(i)));
            }
        } catch (JSONException e) {
            getResponse().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            handleErrorResponse(getResponse());
            return;
        }
        if (callback != null) callback.onSuccess(this, items);
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (callback != null) callback.onError(this, apiException);
    }
}
