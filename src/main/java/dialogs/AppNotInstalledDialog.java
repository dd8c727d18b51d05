/*
 * Dialog fragment that builds an alert with the app-not-installed message and OK and Cancel
 * buttons, each handled by a DialogActionHandler created with 3 and 2 respectively.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.albelix.lambethcouncil.R;

import app.accounts.DialogActionHandler;

public class AppNotInstalledDialog extends DialogFragment {
	/**
	 * The framework recreates fragments through a public no-argument constructor.
	 */
	public AppNotInstalledDialog() {
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.egym_app_not_installed_message)
		       .setPositiveButton(R.string.alert_dialog_ok, new DialogActionHandler(3))
		       .setNegativeButton(R.string.alert_dialog_cancel, new DialogActionHandler(2));
		
		
		return builder.create();
		
		
	}

	/**
	 * The int is ignored; this builds the same fragment as the no-argument constructor.
	 */
	public AppNotInstalledDialog(int ignored) {
	}

}
