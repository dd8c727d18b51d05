/*
 * Asks for a numeric password in an alert dialog and, on OK, sends it in an EnableConsoleRequest
 * whose result goes to okAction. The host activity must be a ProfileActivity, since onClick casts
 * to it to show progress. The soft keyboard is requested when the activity is created, so the
 * password can be typed at once.
 */
package app.home2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.api.EnableConsoleRequest;
import app.adapter.StartupCallback;

import com.albelix.v2.profile.ProfileActivity;

import java.lang.ref.WeakReference;

import net.zetetic.database.R;

public class PasswordDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {


    public WeakReference<ProfileActivity> activityRef;
    public EditText passwordInput;
    /**
     * Callback for EnableConsoleRequest, built once with this fragment.
     */
    public final StartupCallback okAction = new StartupCallback(this, 27);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileActivity) {
            // Set as a weak reference only when the context is a ProfileActivity; otherwise it
            // stays null.
            activityRef = new WeakReference<>((ProfileActivity) context);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int item) {
        // Registered only as the positive button's listener, so the button index is not checked;
        // the text is sent as typed, even when empty.
        String password = passwordInput.getText().toString();
        ProfileActivity ref = (ProfileActivity) getActivity();
        ref.showProgress();
        new EnableConsoleRequest(this.okAction, password).execute();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        passwordInput = new EditText(getActivity());
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput.requestFocus();
        // Applies to the hosting activity, not to the dialog.
        getActivity().setFinishOnTouchOutside(false);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage("Please Enter Password")
                .setPositiveButton("OK", this)
                .setNegativeButton("CANCEL", null)
                .setView(passwordInput)
                .create();
    }
}
