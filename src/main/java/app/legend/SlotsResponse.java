package app.legend;

import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

/**
 * The slots of one day of an activity: each slot as a schedule item with its slot and facility
 * set, and the activity itself in scheduleItem.
 */
public class SlotsResponse {
    public Integer dayIndex;
    public String dateKey;
    public LegendScheduleItem scheduleItem;
    public final ArrayList<LegendScheduleItem> slots = new ArrayList<>();
}
