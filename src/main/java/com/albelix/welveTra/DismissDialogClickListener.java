package com.albelix.welveTra;

import android.app.DialogFragment;
import android.content.DialogInterface;

/**
 * The OK button of a message dialog fragment: it only closes the dialog.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogFragment fragment;

    public DismissDialogClickListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
    }
}
