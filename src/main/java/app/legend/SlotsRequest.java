/*
 * Posts to the activities slots path and keeps the parsed day of slots on the request itself,
 * which is its own SlotsResponse. The success handler reads the asked start date back from params,
 * builds one schedule item per slot from the answer's activity, sets the total, then hands itself
 * to the listener.
 */
package app.legend;

import app.api.RequestListener;

import com.albelix.legend.modal.ActivitySlot;
import com.albelix.legend.modal.LegendFacility;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.model.JsonFields;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the free slots of an activity at a location between dateFrom and dateEnd; the listener
 * gets this request back as the SlotsResponse, whose dayIndex counts the days from today to dateFrom.
 */
public class SlotsRequest extends SlotsResponse {

    public SlotsRequest(String baseUrl, RequestListener listener) {
        super(baseUrl + "/activities/slots", listener);
        method = 1;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        SlotsResponse result = this;
        // Drops earlier results so a reused request keeps no stale slots; the local slots below is
        // the JSON array and shadows this field, hence result.slots when adding.
        slots.clear();
        String dateFrom = params.optString("dateFrom", null);
        Date from = JsonFields.parseDate(dateFrom);
        result.dateKey = from == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(from);
        // When dateFrom is missing or does not parse, dateKey stays null and dayIndex is 0.
        result.dayIndex = from == null ? 0 : daysFromToday(from);
        JSONObject data = response.optJSONObject("data");
        JSONObject activity = data == null ? null : data.optJSONObject("activity");
        if (activity != null) {
            result.scheduleItem = new LegendScheduleItem(activity);
        }
        JSONArray slots = data == null ? null : data.optJSONArray("slots");
        if (slots != null) {
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slotJson = slots.optJSONObject(i);
                if (slotJson == null) {
                    continue;
                }
                // Each slot gets its own item, built from the activity JSON or empty when there is
                // none, so one slot's times, facility and capacities never land on another item.
                LegendScheduleItem item = activity == null ? new LegendScheduleItem() : new LegendScheduleItem(activity);
                item.setBookableItemType(com.albelix.legend.LegendActivityScheduleDetails.ScheduleAction.ACTIVITY);
                ActivitySlot slot = new ActivitySlot(slotJson);
                item.setSlot(slot);
                item.setStartTime(slot.getStartTime());
                item.setEndTime(slot.getEndTime());
                JSONObject facility = slotJson.optJSONObject("facility");
                item.setSelectedFacility(facility == null ? null : new LegendFacility(facility));
                item.remainingAttendeeCapacity = slot.getRemainingUses();
                item.maximumAttendeeCapacity = slot.getMaximumUses();
                result.slots.add(item);
            }
        }
        JSONObject meta = response.optJSONObject("meta");
        // Uses meta.totalCount only when present, else the count of slots actually parsed.
        result.totalCount = meta != null && meta.has("totalCount") ? meta.optInt("totalCount") : result.slots.size();
        if (listener != null) {
            listener.onSuccess(this, result);
        }
    }

    private static int daysFromToday(Date date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Adds each instant's zone offset so both are compared as local wall-clock times, then
        // divides by one day and truncates. For example, today's midnight against tomorrow 09:00
        // is 33 hours, giving 1; any earlier time gives 0 or less and is clamped to 0.
        long days = (date.getTime() + today.getTimeZone().getOffset(date.getTime())
                - today.getTimeInMillis() - today.getTimeZone().getOffset(today.getTimeInMillis())) / (24L * 60 * 60 * 1000);
        return (int) Math.max(0, days);
    }
}
