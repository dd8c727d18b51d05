/*
 * Handles two kinds of click on the delete-account confirmation screen, chosen by mode. Mode 0
 * finishes the activity with RESULT_OK and a confirmed extra set to true. Any other mode makes the
 * confirm button follow the acknowledgement checkbox.
 */
package app.accounts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albelix.accounts.DeleteAccountConfirmationActivity;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final int mode;
    public final DeleteAccountConfirmationActivity activity;

    public DeleteAccountClickListener(DeleteAccountConfirmationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("confirmed", true);
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.finish();
                break;
            default:
                // The enabled state is set here and again below, where the button is also dimmed;
                // unchecked gives a disabled button at alpha 0.5, checked an enabled one at 1.0.
                activity.confirmButton.setEnabled(activity.acknowledgeCheckBox.isChecked());
                if (activity.acknowledgeCheckBox.isChecked()) {
                    activity.confirmButton.setAlpha(1.0f);
                    activity.confirmButton.setEnabled(true);
                } else {
                    activity.confirmButton.setAlpha(0.5f);
                    activity.confirmButton.setEnabled(false);
                }
                break;
        }
    }
}
