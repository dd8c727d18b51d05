package bl;

import android.app.Activity;
import android.view.View;

import app.accounts.AccountClickHandler;
import app.accounts.LinkedAccountsFragment;

/**
 * A toolbar button of B's screens, by kind: 5 the linked accounts screen's delete button (the
 * account delete confirmation, as the accounts list's own delete action), 8 a back button that
 * closes its activity.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public BackButtonListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            new AccountClickHandler((LinkedAccountsFragment) owner, 0).onClick(view);
        } else {
            ((Activity) owner).finish();
        }
    }
}
