/*
 * Shows an alert dialog on the activity held by a CallbackRouter, reporting whether adding a club
 * succeeded. Kind 0 picks the success title and message, and every other kind picks the error
 * ones. Both branches build the dialog the same way: they set the title and message directly on
 * the builder's params and add an OK button with no listener, so that button only dismisses the
 * dialog.
 */
package com.albelix.utils;

import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.CallbackRouter;

import com.albelix.views.AlertDialogBuilder;
import alerts.AlertDialogParams;

public final class ClubAddResultRunnable implements Runnable {
    public final int kind;
    public final CallbackRouter router;

    public ClubAddResultRunnable(CallbackRouter router, int kind) {
        this.kind = kind;
        this.router = router;
    }

    @Override
    public final void run() {
        // Any nonzero kind, negative values included, falls to the error dialog.
        switch (this.kind) {
            case 0:
                // The router's target must be a BaseActivity or this cast throws
                // ClassCastException.
                BaseActivity baseActivity = (BaseActivity) this.router.target;
                String title = baseActivity.getString(R.string.add_club_success_title);
                String message = baseActivity.getString(R.string.add_club_success_message);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(baseActivity);
                AlertDialogParams alertDialogParams = alertDialogBuilder.params;
                alertDialogParams.title = title;
                alertDialogParams.message = message;
                alertDialogBuilder.setPositiveButton(R.string.ok, null);
                alertDialogBuilder.create().show();
                return;
            default:
                BaseActivity baseActivity2 = (BaseActivity) this.router.target;
                String errorTitle = baseActivity2.getString(R.string.add_club_error_title);
                String errorMessage = baseActivity2.getString(R.string.add_club_error_message);
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(baseActivity2);
                AlertDialogParams alertDialogParams2 = alertDialogBuilder2.params;
                alertDialogParams2.title = errorTitle;
                alertDialogParams2.message = errorMessage;
                alertDialogBuilder2.setPositiveButton(R.string.ok, null);
                alertDialogBuilder2.create().show();
                return;
        }
    }
}
