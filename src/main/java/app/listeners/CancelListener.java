/*
 * Handles a dialog's cancel by closing its owner: mode 0 finishes a LegendPaymentActivity, and any
 * other mode forwards the cancel to a DialogFragment.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.albelix.legend.LegendPaymentActivity;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    /**
     * Its runtime type must match mode, or onCancel throws ClassCastException.
     */
    public final Object owner;

    public CancelListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                ((LegendPaymentActivity) this.owner).finish();
                return;
            default:
                DialogFragment dialogFragment = (DialogFragment) this.owner;
                Dialog dialog = dialogFragment.getDialog();
                // If no dialog is attached to the fragment, the cancel is dropped instead of
                // forwarded.
                if (dialog != null) {
                    dialogFragment.onCancel(dialog);
                    return;
                }
                return;
        }
    }
}
