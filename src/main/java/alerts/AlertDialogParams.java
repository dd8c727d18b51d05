package alerts;

import android.content.Context;

/**
 * What an AlertDialogBuilder's dialog shows; the builder reads these when it creates the dialog.
 */
public final class AlertDialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    public boolean[] checkedItems;

    public AlertDialogParams(Context context) {
        this.context = context;
    }
}
