package app.ralrilix;

import app.api.ApiException;
import app.api.RequestListener;

import com.albelix.welveTra.modal.GSScheduleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST {base}/api/booking/list of the GS back end (includePast, includeLinkedMembers): answers
 * {"bookings": [item, ...]}. The listener is handed the booking whose bookingRef is the one asked
 * for, or null when the member no longer holds it.
 */
public final class BookingListRequest extends GSBaseRequest {
    public Integer bookingRef;

    public BookingListRequest(RequestListener listener) {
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
        GSScheduleItem found = null;
        try {
            JSONArray bookings = json.getJSONArray("bookings");
            for (int i = 0; i < bookings.length(); i++) {
                // Each booking holds its session under "activity", as ScheduleItemRequest reads
                // it.
                GSScheduleItem item = new GSScheduleItem();
                item.readFromBookingResponse(bookings.getJSONObject(i));
                if (bookingRef != null && bookingRef == item.bookingRef) {
                    found = item;
                    break;
                }
            }
        } catch (JSONException e) {
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, found);
        }
    }
}
