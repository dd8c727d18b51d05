package activityapi;

import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.welveTra.modal.GSScheduleItem;

/**
 * What the GS activity info call answers: the activity as a schedule item (with its bookable
 * items) and the member's global info (loyalty, cashless, linked members), when asked for.
 */
public final class ActivityInfoResponse {
    public GSScheduleItem scheduleItem;
    public GSGlobalInfo globalInfo;

    public ActivityInfoResponse(GSScheduleItem scheduleItem, GSGlobalInfo globalInfo) {
        this.scheduleItem = scheduleItem;
        this.globalInfo = globalInfo;
    }
}
