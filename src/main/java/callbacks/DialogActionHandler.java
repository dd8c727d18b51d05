package callbacks;

import com.albelix.mfClass.OneShotHandler;
import com.albelix.utils.BaseActivity;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogButtonListener;

/**
 * The button of an error alert that a licence-check callback shows (OneShotHandler kind 0, kind
 * 29 here): dismisses the alert and ends the progress of the screen that the callback works for.
 */
public final class DialogActionHandler implements DialogButtonListener {
    public final int kind;
    public final Object target;
    public final Object owner;

    public DialogActionHandler(int kind, Object target, Object owner, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public void onButtonClick() {
        ((AlertDialogBuilder) owner).dismiss();
        ((BaseActivity) ((OneShotHandler) target).owner).hideProgress();
    }
}
