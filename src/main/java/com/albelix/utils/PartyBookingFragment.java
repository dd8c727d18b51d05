/*
 * Runs one of three jobs on a BaseActivity, chosen by kind. Kind 0 reads a club id from the
 * launching intent and, when that club is not known locally, shows a dialog with a footer for
 * adding it. Kind 1 reloads data and then clears the session, dropping any NullPointerException.
 * Every other kind only reloads data.
 */
package com.albelix.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.albelix.lambethcouncil.R;

import com.albelix.views.AlertDialogBuilder;
import callbacks.DismissCallback;
import app.ui.dialog.DialogBuilder;
import dialog.DialogHolder;
import dialog.DialogWrapper;
import app.session.ClubService;

public final class PartyBookingFragment implements Runnable {
    public final int kind;
    public final BaseActivity activity;

    public PartyBookingFragment(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                int intExtra = baseActivity.getIntent().getIntExtra("ModelHomeScreen_PARCEL_KEY", 0);
                // 0 is the extra's default, so a missing id shows nothing. The dialog appears only
                // for a nonzero id that ClubService.getById returns null for.
                if (intExtra != 0 && ClubService.getById(intExtra) == null) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Object) baseActivity, intExtra);
                    DialogBuilder dialogBuilder = new DialogBuilder(baseActivity);
                    dialogBuilder.holder = new DialogHolder();
                    dialogBuilder.gravity = 80;
                    // The same gravity is set on the builder and on its layout params.
                    dialogBuilder.layoutParams.gravity = 80;
                    dialogBuilder.footerResId = R.layout.add_to_club_list_dialog_footer;
                    // The footer listener is an AlertDialogBuilder built with the activity and the
                    // club id, so footer clicks have the id.
                    dialogBuilder.footerListener = alertDialogBuilder;
                    dialogBuilder.cancelable = true;
                    dialogBuilder.holder.setAdapter(dialogBuilder.adapter);
                    DialogWrapper dialogWrapper = new DialogWrapper(dialogBuilder);
                    ViewGroup viewGroup = dialogWrapper.container;
                    // The root is added and animated in only when the container has no view with
                    // the dialog's outermost container id yet, so a repeated run while the dialog
                    // is showing does not add a second copy.
                    if (viewGroup.findViewById(R.id.dialogplus_outmost_container) == null) {
                        viewGroup.addView(dialogWrapper.root);
                        Animation inAnimation = dialogWrapper.inAnimation;
                        View view = dialogWrapper.view;
                        view.startAnimation(inAnimation);
                        view.requestFocus();
                        DismissCallback dismissCallback = new DismissCallback(dialogWrapper, 1);
                        dialogWrapper.holder.setOnDismissListener(dismissCallback);
                    }
                }
                return;
            case 1:
                // If reloadData throws NullPointerException, clearSession is skipped and the
                // exception is dropped.
                try {
                    baseActivity.reloadData();
                    AppUtils.clearSession(baseActivity);
                    return;
                } catch (NullPointerException unused) {
                    return;
                }
            default:
                baseActivity.reloadData();
                return;
        }
    }
}
