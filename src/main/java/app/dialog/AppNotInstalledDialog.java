/*
 * Builds an alert dialog saying an app is not installed. Its OK and Cancel buttons are handled by
 * DialogActionHandler instances created with codes 5 and 4.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.albelix.lambethcouncil.R;

import app.accounts.DialogActionHandler;

public class AppNotInstalledDialog extends DialogFragment {

    /**
     * The no-argument constructor lets the framework recreate the fragment, for example after a
     * configuration change.
     */
    public AppNotInstalledDialog() {}

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.myzone_app_not_installed_message)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogActionHandler(5))
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogActionHandler(4));

        return builder.create();
    }

    /**
     * The int argument is ignored, so this gives the same dialog as the no-argument constructor.
     */
    public AppNotInstalledDialog(int ignored) {}
}
