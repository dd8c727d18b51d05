/*
 * Shows a non-cancelable logout confirmation dialog when a preference is clicked, using the held
 * Preferences screen as the dialog's context. The positive button hands off to a
 * DialogActionListener built with that same screen, and the negative button hands off to an
 * AppStoreDialogListener.
 */
package app.sso;

import android.app.AlertDialog;
import android.preference.Preference;

import app.actions.DialogActionListener;
import app.listeners.AppStoreDialogListener;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.Preferences;

public final class LogoutClickListener implements Preference.OnPreferenceClickListener {

    public final Preferences preferences;

    public LogoutClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Preferences prefs = this.preferences;
        AlertDialog.Builder builder = new AlertDialog.Builder(prefs);
        builder.setTitle(R.string.GS_BOOKING_LOGOUT_MSG_TITLE)
                .setMessage(R.string.GS_BOOKING_LOGOUT_MSG_MSG)
                .setCancelable(false)
                .setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new DialogActionListener(prefs, 9))
                .setNegativeButton(R.string.Cancel, new AppStoreDialogListener(26));
        builder.create().show();
        return true;
    }

}
