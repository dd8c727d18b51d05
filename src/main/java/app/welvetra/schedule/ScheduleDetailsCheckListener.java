/*
 * Handles a switch on the schedule details screen: mode 0 turns loyalty points on or off for the
 * schedule item, and any other mode turns cashless payment on or off. Both then recompute the
 * price shown with updatePriceInfo.
 */
package app.welvetra.schedule;

import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.lambethcouncil.R;

/**
 * Checked-change listener for GSActivityScheduleDetails:
 * loyalty points toggle (mode 0) and cashless toggle (other modes).
 */
public final class ScheduleDetailsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final GSActivityScheduleDetails details;

    public ScheduleDetailsCheckListener(GSActivityScheduleDetails details, int mode) {
        this.mode = mode;
        this.details = details;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                GSActivityScheduleDetails details = this.details;
                details.scheduleItem.setEnableLoyaltyInInterface(isChecked);
                // Posted 300 ms later for both on and off, so it runs before the 700 ms task
                // below.
                new Handler().postDelayed(new payment.PaymentResultTask(2, isChecked, details), 300L);
                if (isChecked) {
                    Handler handler = new Handler();

                    // Turning loyalty on fills the loyalty field with all spendable points, then a
                    // ScheduleDetailsTask in mode 1 scrolls the nested view to the bottom after
                    // 700 ms.
                    TextView text = details.findViewById(R.id.edit_loyalty);
                    text.setText(Integer.toString(details.scheduleItem.getPayOption().getSpendablePoints()));
                    handler.postDelayed(new ScheduleDetailsTask(details, 1), 700L);
                }
                details.updatePriceInfo();
                break;
            default:
                GSActivityScheduleDetails details2 = this.details;
                details2.scheduleItem.setEnableCashlessInInterface(isChecked);
                details2.updatePriceInfo();
                NestedScrollView nested = details2.findViewById(R.id.nested_view);
                break;
        }
    }
}
