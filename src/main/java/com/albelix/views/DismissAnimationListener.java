package com.albelix.views;

import android.view.animation.Animation;

import app.ui.dialog.DialogPlus;

/**
 * When a DialogPlus dialog's out animation ends (kind 1), takes the dialog off the screen.
 */
public final class DismissAnimationListener implements Animation.AnimationListener {
    public final Object target;
    public final int kind;

    public DismissAnimationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DialogPlus dialog = (DialogPlus) target;
        // Removing a view while its parent draws is not allowed, so the removal is posted.
        dialog.decorView.post(() -> {
            dialog.decorView.removeView(dialog.outmostView);
            dialog.dismissing = false;
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
