package app.booking.callbacks;

import com.albelix.welveTra.modal.GSScheduleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.DataItem;
import app.api.ApiException;
import app.api.RequestListener;
import app.ralrilix.GSBaseRequest;

/**
 * The member's GS bookings for the "My bookings" tab: POST {base}/api/booking/list with
 * includePast 1 (the past tab shows them) and includeLinkedMembers 1 when the bookings of the
 * linked members are asked for too. The answer is {"bookings": [item, ...], "next": url?}; the
 * listener gets a DataItem with every booking as a GSScheduleItem and the next page's URL.
 */
public final class GSBookingsRequest extends GSBaseRequest {

    public GSBookingsRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    public void handleErrorResponse(ApiException error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject json) {
        super.handleSuccessResponse(json);
        if (getError().getCode() != 0) {
            handleErrorResponse(getError());
            return;
        }
        DataItem page = new DataItem(json.isNull("next") ? null : json.optString("next", null));
        try {
            JSONArray bookings = json.getJSONArray("bookings");
            for (int i = 0; i < bookings.length(); i++) {
                GSScheduleItem item = new GSScheduleItem();
                item.readFromBookingResponse(bookings.getJSONObject(i));
                page.items.add(item);
            }
        } catch (JSONException e) {
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, page);
        }
    }
}
