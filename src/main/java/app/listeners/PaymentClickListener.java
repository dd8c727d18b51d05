/*
 * Dialog button listener that finishes its LegendPaymentActivity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.albelix.legend.LegendPaymentActivity;

public final class PaymentClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LegendPaymentActivity activity;

    public PaymentClickListener(LegendPaymentActivity legendPaymentActivity, int i) {
        this.mode = i;
        this.activity = legendPaymentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both branches finish the activity, so any button closes the payment screen, whatever the
        // mode or the button index i.
        switch (this.mode) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
