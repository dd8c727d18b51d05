/*
 * Dialog button handler for a schedule details screen that, by its fixed action code, confirms a
 * cancellation, confirms a booking, or opens login.
 */
package app.zensalin;

import android.content.DialogInterface;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLLoginActivity;

public final class DetailsDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BLActivityScheduleDetails details;

    public DetailsDialogListener(BLActivityScheduleDetails details, int action) {
        this.action = action;
        this.details = details;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        BLActivityScheduleDetails details = this.details;
        switch (action) {
            case 0:
                details.proceedWithCancellation();
                return;
            case 1:
                details.proceedWithBooking();
                return;
            // Every code other than 0 and 1 opens login from this screen, passing its module and
            // login source.
            default:
                BLLoginActivity.startLogin(details, details.getModule(), details.getLoginSource());
        }
    }
}
