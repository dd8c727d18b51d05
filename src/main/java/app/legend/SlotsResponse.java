package app.legend;

import app.api.RequestListener;

import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

/**
 * The slots of one day of an activity: each slot as a schedule item with its slot and facility
 * set, and the activity itself in scheduleItem. The slots request holds them itself and is handed
 * to its listener as this result.
 */
public class SlotsResponse extends AnalyticsContext {
    public Integer dayIndex;
    public String dateKey;
    public LegendScheduleItem scheduleItem;
    public final ArrayList<LegendScheduleItem> slots = new ArrayList<>();
    /** How many slots the day has in all (the answer's meta.totalCount; the slots given when it has none). */
    public Integer totalCount;

    public SlotsResponse(String url, RequestListener listener) {
        super(url, listener);
    }
}
