/*
 * Dialog button handler for the legend schedule screen whose kind picks the action: kind 0 fires
 * the after-booking trigger on the owner, any other kind opens login.
 */
package app.listeners;

import android.content.DialogInterface;

import com.albelix.legend.LegendScheduleBaseActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final LegendScheduleBaseActivity owner;

    public DialogClickListener(LegendScheduleBaseActivity legendScheduleBaseActivity, int n) {
        this.kind = n;
        this.owner = legendScheduleBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            default: {
                this.owner.openLogin();
                return;
            }
            case 0: {
                this.owner.handleTrigger(this.owner, "AFTER_SUCCESSFULL_BOOKING");
            }
        }
    }
}
