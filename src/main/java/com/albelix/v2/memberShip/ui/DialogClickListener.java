/*
 * Routes a dialog button click to one of several fixed actions chosen by an integer code, applied
 * to a target object whose type depends on that code. The constructor stores both, and onClick
 * switches on the code and casts the target, so each code must be paired with the matching target
 * type or the cast throws ClassCastException.
 */
package com.albelix.v2.memberShip.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.albelix.splash.SplashActivity;
import com.albelix.utils.ActivityUtils;
import com.albelix.v2.nps.NPSActivity;
import com.albelix.v2.trainerLogin.view.StaffLoginActivity;
import kotlin.jvm.functions.Function0;
import splash.SplashDialogAction;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0: {
                // Opens the system screen for granting the write-settings permission
                MFAMembershipActivity activity = (MFAMembershipActivity) this.target;
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package: data URI names this application's package as the one the settings
                // screen applies to.
                intent.setData(Uri.parse("package:" + activity.getApplication().getPackageName()));
                activity.startActivity(intent);
                return;
            }
            case 1:
                ((NPSActivity) this.target).finish();
                return;
            case 2:
                ((Function0<?>) this.target).invoke();
                return;
            case 4: {
                Activity activity = (StaffLoginActivity) this.target;
                // Unlike the other branches, this one dismisses the dialog itself before finishing
                // the activity.
                dialogInterface.dismiss();
                activity.finish();
                return;
            }
            // Any code other than 0, 1, 2 and 4 falls here and expects a SplashActivity target.
            default: {
                SplashActivity activity = (SplashActivity) this.target;
                // Hands a SplashDialogAction built with code 1 to ActivityUtils.runTask, with null
                // as its first argument.
                ActivityUtils.runTask(null, new SplashDialogAction(activity, 1));
                return;
            }
        }
    }
}
