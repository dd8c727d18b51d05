package payment;

import android.view.View;

import com.albelix.lambethcouncil.R;
import com.albelix.welveTra.GSActivityScheduleDetails;

/**
 * Posted shortly after the loyalty switch of the GS details changed (kind 2): the field to enter
 * the points to spend shows while loyalty is on and goes when it is off.
 */
public final class PaymentResultTask implements Runnable {
    public final int kind;
    public final boolean shown;
    public final GSActivityScheduleDetails details;

    public PaymentResultTask(int kind, boolean shown, GSActivityScheduleDetails details) {
        this.kind = kind;
        this.shown = shown;
        this.details = details;
    }

    @Override
    public void run() {
        View wrapper = details.findViewById(R.id.update_loyalty_wrapper);
        if (wrapper != null) {
            wrapper.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
