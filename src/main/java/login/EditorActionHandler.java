/*
 * Turns the keyboard Done action on a text field into a login attempt for one of three activity
 * types, chosen by kind; any other kind clears focus from a SearchView.
 */
package login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.albelix.esWeb.ElveZoActivity;
import com.albelix.gsActivity.GSLoginActivity;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public EditorActionHandler(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Login kinds return false, so the action is not consumed; target must match the type its
        // kind casts to.
        switch (kind) {
            case 0:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    BaseLoginActivity.submitLogin((BaseLoginActivity) target);
                }
                return false;
            case 1:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ElveZoActivity.attemptLogin((ElveZoActivity) target);
                }
                return false;
            case 2:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    GSLoginActivity.attemptLogin((GSLoginActivity) target);
                }
                return false;
            default:
                ((SearchView) target).clearFocus();
                return true;
        }

    }
}
