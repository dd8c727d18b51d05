package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * One line of the MF cart: what it is for, whether its session detail can be opened, and the
 * buttons that pay for or remove it.
 */
public class CartEntry {

    /**
     * Whether the cart line may open the session's detail screen, and for which article.
     */
    public static class Schedule {
        public Boolean showDetail = Boolean.FALSE;
        public String articleId;
    }

    public String id;
    public String reference;
    public String eventId;
    /** The program the entry belongs to (sent as the programid header of the cart's requests). */
    public String programId;
    public CartEntryDetails details;
    public Schedule schedule = new Schedule();
    /** The remove button, under the name that the MF cart's remove cross reads. */
    public MFEventScheduleButtons buttons;
    public MFEventScheduleButtons removeAction;

    public CartEntry() {
    }

    public CartEntry(JSONObject json) {
        id = JsonFields.string(json, "id");
        reference = JsonFields.string(json, "reference");
        eventId = JsonFields.string(json, "eventId");
        programId = JsonFields.string(json, "programId");
        JSONObject detailsJson = JsonFields.object(json, "details");
        details = detailsJson == null ? null : new CartEntryDetails(detailsJson);
        JSONObject scheduleJson = JsonFields.object(json, "schedule");
        if (scheduleJson != null) {
            schedule.showDetail = Boolean.TRUE.equals(JsonFields.bool(scheduleJson, "showDetail"));
            schedule.articleId = JsonFields.string(scheduleJson, "articleId");
        }
        JSONObject removeJson = JsonFields.object(json, "removeAction");
        removeAction = removeJson == null ? null : new MFEventScheduleButtons(removeJson);
        // The MF cart's remove cross (CartItemClickListener) hands on the same button as buttons.
        buttons = removeAction;
    }
}
