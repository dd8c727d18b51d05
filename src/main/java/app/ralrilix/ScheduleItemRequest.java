/*
 * Looks up one booking in a bookings response and hands the caller either a parsed GSScheduleItem
 * or an error. handleSuccessResponse scans the "bookings" array for the entry whose bookingRef
 * equals bookingId, then calls onSuccess or handleErrorResponse.
 */
package app.ralrilix;

import com.albelix.welveTra.modal.GSScheduleItem;

import app.api.ApiException;
import app.api.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScheduleItemRequest extends GSBaseRequest {
	/**
	 * Must be set before the response arrives; each entry's bookingRef is compared with it.
	 */
	public int bookingId;

	@Override
	public final void handleErrorResponse(ApiException error) {
		// Read into a local once, so the null check and the call use the same reference.
		RequestListener callback = listener;
		if (callback != null) {
			callback.onError(this, error);
		}
	}

	@Override
	public final void handleSuccessResponse(JSONObject responseData) {
		super.handleSuccessResponse(responseData);
		GSScheduleItem item = null;
		try {
			JSONArray jArray = responseData.getJSONArray("bookings");
			int len = jArray.length();
			Integer.toString(bookingId);
			// The scan does not stop at a match, so with duplicate refs the last matching entry
			// wins; each entry's own failures are swallowed so that a bad entry only skips itself.
			for (int i = 0; i < len; i++) {
				try {
					JSONObject json_data = jArray.getJSONObject(i);
					int ref = json_data.getInt("bookingRef");
					Integer.toString(ref);
					if (ref == bookingId) {
						// An entry without an "activity" object throws here and is skipped before
						// any item is built.
						json_data.getJSONObject("activity");
						item = new GSScheduleItem();
						item.readFromBookingResponse(json_data);
					}
				}
				catch (Exception e) { }
			}

		}
		catch (JSONException e) {
			e.toString();
			e.printStackTrace();
		}
		catch (Exception e) { }

		// A null item, from no match or a missing "bookings" array, is reported through
		// handleErrorResponse with the request's current error.
		if (item != null) {
			listener.onSuccess(this, item);
		}
		else {
			handleErrorResponse(getError());
		}
	}	

	public ScheduleItemRequest(RequestListener callback) {
		super(callback);
	}	
}
