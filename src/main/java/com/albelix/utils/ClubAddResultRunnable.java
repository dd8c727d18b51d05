package com.albelix.utils;

import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.CallbackRouter;

import com.albelix.views.AlertDialogBuilder;
import alerts.AlertDialogParams;

/**
 * Shows the outcome of adding a club as an alert with a single OK button. Kind 0 shows the success
 * text; every other kind shows the error text.
 */
public final class ClubAddResultRunnable implements Runnable {
    public final int kind;
    public final CallbackRouter router;

    public ClubAddResultRunnable(CallbackRouter callbackRouter, int i) {
        this.kind = i;
        this.router = callbackRouter;
    }

    @Override
    public final void run() {
        int i = this.kind;
        CallbackRouter callbackRouter = this.router;
        switch (i) {
            case 0:
                // Assumes the router's target is a BaseActivity. Any other type throws
                // ClassCastException.
                BaseActivity baseActivity = (BaseActivity) callbackRouter.target;
                String string = baseActivity.getString(R.string.add_club_success_title);
                String string2 = baseActivity.getString(R.string.add_club_success_message);
                // Read but not used.
                int requestCode = BaseActivity.REQUEST_CODE;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(baseActivity);
                AlertDialogParams alertDialogParams = (AlertDialogParams) alertDialogBuilder.params;
                alertDialogParams.title = string;
                alertDialogParams.message = string2;
                alertDialogBuilder.setPositiveButton(R.string.ok, null);
                alertDialogBuilder.create().show();
                return;
            default:
                // Same dialog as case 0, built from the error strings instead.
                BaseActivity baseActivity2 = (BaseActivity) callbackRouter.target;
                String string3 = baseActivity2.getString(R.string.add_club_error_title);
                String string4 = baseActivity2.getString(R.string.add_club_error_message);
                int requestCode2 = BaseActivity.REQUEST_CODE;
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(baseActivity2);
                AlertDialogParams alertDialogParams2 = (AlertDialogParams) alertDialogBuilder2.params;
                alertDialogParams2.title = string3;
                alertDialogParams2.message = string4;
                alertDialogBuilder2.setPositiveButton(R.string.ok, null);
                alertDialogBuilder2.create().show();
                return;
        }
    }
}
