/*
 * Runs on the UI thread after the schedule detail screen's deep-link request fails, and first
 * hides the progress indicator. If the pending action was adding to the calendar, the add goes
 * ahead with no link. Otherwise the exception is relabelled with the deep-link failure title and
 * message and shown in an error dialog with a dismissing Ok button. The pending action is reset to
 * None afterwards on both paths.
 */
package com.albelix.mfClass;

import app.api.ApiException;
import com.albelix.lambethcouncil.R;
import com.albelix.views.AlertDialogBuilder;

public final class DeepLinkFailureRunnable implements Runnable {
    public final ScheduleDetailCallbacks outer;
    public final ApiException result;

    public DeepLinkFailureRunnable(ScheduleDetailCallbacks outer, ApiException result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public final void run() {
        MFActivityScheduleDetail detail = outer.detail;
        detail.hideProgress();
        if (detail.pendingAction == MFActivityScheduleDetail.DetailAction.AddToCalendar) {
            MFActivityScheduleDetail.addToCalendar(detail, null);
        } else {
            result.setErrorTitleRes(R.string.create_deep_link_failed_title);
            result.setDescriptionRes(R.string.create_deep_link_failed_message);
            String title = result.getErrorTitle();
            String message = result.getDescription();
            // The dialog is shown only when both strings resolve; otherwise the failure passes
            // silently.
            if (title != null && message != null) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(detail);
                dialog.setTitleText(title);
                dialog.setMessageText(message);
                dialog.setIconRes(R.drawable.ic_error_black_18dp);
                dialog.setIconColorRes(R.color.android_full_badge_red_color);
                dialog.addButton("Ok", R.color.android_book_yes_color, new DialogDismissListener(dialog, 2));
                dialog.show();
            }
        }
        // The reset stops a later deep-link result from repeating this action.
        detail.pendingAction = MFActivityScheduleDetail.DetailAction.None;
    }
}
