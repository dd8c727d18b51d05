/*
 * Handles the delete sheet's two rows: mode 0 dismisses the sheet and then forwards the click to
 * the sheet's clickListener, and any other mode only dismisses it.
 */
package app.accounts;

import android.view.View;

public final class SheetButtonListener implements View.OnClickListener {
    public final int mode;
    public final DeleteAccountSheet owner;

    public SheetButtonListener(DeleteAccountSheet deleteAccountSheet, int mode) {
        this.mode = mode;
        this.owner = deleteAccountSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DeleteAccountSheet deleteAccountSheet = this.owner;
                deleteAccountSheet.dismissSheet();
                deleteAccountSheet.clickListener.onClick(view);
                return;
            default:
                this.owner.dismissSheet();
                return;
        }
    }
}
