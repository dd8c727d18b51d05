package sheets;

import android.app.Activity;
import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The base of the app's bottom sheets (Material's BottomSheetDialogFragment), with the screen it
 * is shown over.
 */
public class BaseBottomSheet extends BottomSheetDialogFragment {

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    /** Closes the sheet, if it is showing. */
    public void dismissSheet() {
        if (getDialog() != null && getDialog().isShowing()) dismiss();
    }
}
