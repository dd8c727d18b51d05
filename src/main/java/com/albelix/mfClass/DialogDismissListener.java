/*
 * Dismisses the dialog it holds when the button is pressed. Every variant value, including the 2
 * passed by DeepLinkFailureRunnable, ends in the same dismiss call.
 */
package com.albelix.mfClass;

import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogButtonListener;

public final class DialogDismissListener implements DialogButtonListener {
    public final int variant;
    public final AlertDialogBuilder dialog;

    public DialogDismissListener(AlertDialogBuilder dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick() {

        switch (variant) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
