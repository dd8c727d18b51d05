/*
 * Dialog fragment that shows the not-installed message with OK and Cancel buttons, each handled by
 * an AppStoreDialogListener built with a different code (21 for OK, 20 for Cancel).
 */
package app.dialogs;

import app.listeners.AppStoreDialogListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.albelix.lambethcouncil.R;

public class NotInstalledDialog extends DialogFragment {

    /**
     * The public no-argument constructor lets the platform recreate the fragment after a restore.
     */
    public NotInstalledDialog() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.mywellness_app_not_installed_message)
                .setPositiveButton(R.string.alert_dialog_ok, new AppStoreDialogListener(21))
                .setNegativeButton(R.string.alert_dialog_cancel, new AppStoreDialogListener(20));

        return builder.create();
    }

    public NotInstalledDialog(int i) {
    }
}
