package app.booking.callbacks;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

import com.albelix.gsActivity.SingleDaySlotPickerActivity;

/**
 * Listener of the single-day availability request; the result is handled on the picker's UI
 * thread by ResponseTask (5 success, 6 failure).
 */
public final class SlotPickerHolder implements RequestListener {
    public final SingleDaySlotPickerActivity activity;

    public SlotPickerHolder(SingleDaySlotPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        activity.runOnUiThread(new ResponseTask(this, response, request, 5));
    }

    @Override
    public void onError(ApiRequest request, ApiException exception) {
        activity.runOnUiThread(new ResponseTask(this, exception, request, 6));
    }
}
