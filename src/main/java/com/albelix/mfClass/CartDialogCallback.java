/*
 * Closes a cart dialog and reloads the cart when its button is pressed; the mode set at
 * construction picks the order of those two steps and whether the activity then moves on through
 * handleNextAction.
 */
package com.albelix.mfClass;

import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogButtonListener;

public final class CartDialogCallback implements DialogButtonListener {
    public final int mode;
    public final MFCartListActivity activity;
    public final AlertDialogBuilder dialog;

    public CartDialogCallback(MFCartListActivity activity, AlertDialogBuilder dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick() {
        // Modes 0 and 1 do the same two steps in opposite order; any other value also calls
        // handleNextAction last, after the dialog is gone.
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                this.activity.fetchCart(Boolean.TRUE);
                return;
            case 1:
                this.activity.fetchCart(Boolean.TRUE);
                this.dialog.dismiss();
                return;
            default:
                this.activity.fetchCart(Boolean.TRUE);
                this.dialog.dismiss();
                this.activity.handleNextAction();
                return;
        }
    }
}
