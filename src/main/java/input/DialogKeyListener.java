package input;

import android.view.KeyEvent;
import android.view.View;

import app.ui.dialog.ListDialogHolder;
import app.ui.dialog.ViewDialogHolder;

/**
 * Key listener of a DialogPlus content view: kind 2 (list holder) and 3 (view holder) hand the key
 * to the key listener set on their holder, if any.
 */
public final class DialogKeyListener implements View.OnKeyListener {
    public final Object target;
    public final int kind;

    public DialogKeyListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        DialogKeyListener listener = kind == 2 ? ((ListDialogHolder) target).keyListener : ((ViewDialogHolder) target).keyListener;
        return listener != null && listener.onKey(view, keyCode, event);
    }
}
