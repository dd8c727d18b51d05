/*
 * Request listener for a schedule details screen's schedule calls, with a kind fixed at
 * construction. Results are wrapped in tasks posted to the UI thread; kind 0 uses dedicated
 * booking error and response tasks, other kinds use ResultDispatchTask. BookingDialogListener
 * later casts a ResponseTask's owner back to this class to reach the screen.
 */
package app.zensalin;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.booking.callbacks.ResponseTask;
import com.albelix.blClass.BLActivityScheduleDetails;

public final class ScheduleCallback implements RequestListener {
    public final int kind;
    public final BLActivityScheduleDetails details;

    public ScheduleCallback(BLActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public void onError(ApiRequest request, ApiException e) {
        switch (kind) {
            case 0: // BookErrorRunnable
                details.runOnUiThread(new com.albelix.blClass.BookErrorRunnable(this, e, request));
                return;

            default:  // ResultDispatchTask
                // The code 2 marks the error path for ResultDispatchTask, distinct from the 1 used
                // on success.
                details.runOnUiThread(new ResultDispatchTask(this, e, request, 2));
        }
    }

    @Override
    public void onSuccess(final ApiRequest request, final Object res) {
        switch (kind) {
            case 0: // ScheduleResponse
                // Kind 0 expects a ScheduleResponse body; any other type throws ClassCastException
                // before posting.
                app.schedule.ScheduleResponse response = (app.schedule.ScheduleResponse) res;
                details.runOnUiThread(new ResponseTask(this, response, request, 29));
                return;

            default:  // ScheduleListResponse - ResultDispatchTask
                // Other kinds expect a BLClassRequest body, cast the same strict way.
                BLClassRequest response1 = (BLClassRequest) res;
                details.runOnUiThread(new ResultDispatchTask(this, response1, request, 1));
        }
    }
}
