/*
 * Handles a button press on a dialog shown by LegendAttendeeSelectionActivity. Kind 0 flags the
 * selection as confirmed, dismisses the dialog and completes the selection. Every other kind
 * dismisses the dialog, empties the activity's selected attendees and redraws the list. Both paths
 * do nothing once the activity is finishing or destroyed.
 */
package app.listeners;

import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogButtonListener;

/**
 * DialogButtonListener for the dialogs shown by LegendAttendeeSelectionActivity.
 * <p>
 * Kind 0 marks the selection as confirmed and continues; otherwise the
 * selected attendees are cleared.
 */
public final class AttendeeSelectionDismissHandler implements DialogButtonListener {

    public final int kind;
    public final LegendAttendeeSelectionActivity activity;
    public final AlertDialogBuilder dialog;

    public AttendeeSelectionDismissHandler(LegendAttendeeSelectionActivity activity,AlertDialogBuilder dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick() {

        switch (kind) {
            case 0: {
            LegendAttendeeSelectionActivity activity = this.activity;

            // Returning here leaves the dialog and the activity's state untouched when the
            // activity is already going away.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // The flag is set before completeSelection runs, so it is already true during that
            // call.
            activity.selectionConfirmed = true;
            this.dialog.dismiss();
            activity.completeSelection();
                return;

            }
            default: {

            LegendAttendeeSelectionActivity activity = this.activity;

            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            this.dialog.dismiss();
            activity.selectedAttendees.clear();
            activity.refreshAttendees();
            }
        }

    }

}
