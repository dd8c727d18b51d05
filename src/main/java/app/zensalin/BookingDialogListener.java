/*
 * Dialog button handler that, by the action code fixed at construction, either fires the
 * post-booking trigger on the schedule details screen or opens that screen's share flow. It
 * reaches the screen through the ResponseTask's owner, which it casts to ScheduleCallback.
 */
package app.zensalin;

import android.content.DialogInterface;

import app.booking.callbacks.ResponseTask;
import com.albelix.utils.BaseActivity;

public final class BookingDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ResponseTask owner;

    public BookingDialogListener(ResponseTask owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The cast requires the task's owner to be a ScheduleCallback; any other owner throws
        // ClassCastException before any action runs.
        ScheduleCallback callback = (ScheduleCallback) owner.owner;
        // Codes 0 and 2 both fire the trigger; 1 and every other value open sharing with a null
        // view.
        switch (action) {
            case 0: {
                BaseActivity activity = callback.details;
                activity.handleTrigger(activity, "AFTER_SUCCESSFULL_BOOKING");
                return;
            }
            case 1:
                callback.details.didClickOnShareButton(null);
                return;
            case 2: {
                BaseActivity activity = callback.details;
                activity.handleTrigger(activity, "AFTER_SUCCESSFULL_BOOKING");
                return;
            }
            default:
                callback.details.didClickOnShareButton(null);
        }
    }
}
