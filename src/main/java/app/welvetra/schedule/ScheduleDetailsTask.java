package app.welvetra.schedule;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.albelix.welveTra.GSActivityScheduleDetails;
import com.albelix.lambethcouncil.R;

/**
 * Runnable posted from the schedule details screen. ({@code mode 0} = hide the loyalty update wrapper;
 * other modes = scroll the nested view down, direction 130.)
 */
public final class ScheduleDetailsTask implements Runnable {
    public final int mode;
    public final GSActivityScheduleDetails details;

    public ScheduleDetailsTask(GSActivityScheduleDetails details, int mode) {
        this.mode = mode;
        this.details = details;
    }

    @Override
    public final void run() {
        // Mode 0 hides the loyalty wrapper. Any other mode scrolls the nested view, and the check
        // listener posts it as mode 1.
        switch (mode) {
            case 0:
                ((LinearLayout) details.findViewById(R.id.update_loyalty_wrapper)).setVisibility(View.GONE);
                break;
            default:
                ((NestedScrollView) details.findViewById(R.id.nested_view)).fullScroll(View.FOCUS_DOWN);
                break;
        }
    }
}
