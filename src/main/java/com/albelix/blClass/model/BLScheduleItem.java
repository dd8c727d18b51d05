/*
 * Holds one BL class session and turns its fields into display text, colours and drawables. An
 * instance is built either from the server's JSON or, for Parceler, through the empty constructor.
 * Missing counts read as 0, a missing booking id as "", and the status is parsed by
 * GSBookingStatus.fromString. Time texts come from the slot's start time in seconds, formatted in
 * the site's time zone when it names one, and each is null when there is no start time.
 */
package com.albelix.blClass.model;

import android.content.Context;
import android.graphics.Color;

import app.ralrilix.GSBookingStatus;

import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.Site;
import com.albelix.mfClass.model.JsonFields;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * A BL class session: its time slot, places and waiting list, and the member's booking on it.
 */
@org.parceler.Parcel
public class BLScheduleItem {
    public String id;
    public String activityId;
    public String timeSlotId;
    public String title;
    public String description;
    public String resourceName;
    public Site site;
    public GSSlot slot;
    public int slotsTotal;
    public int slotsBooked;
    public int waitListCount;
    public int waitListPos;
    public boolean waitingListEnabled;
    /**
     * Stays None when built through the empty constructor.
     */
    public GSBookingStatus bookingStatus = GSBookingStatus.None;
    /**
     * Both constructors and setBookingId keep this non-null, using "" for no booking.
     */
    public String myBookingId = "";

    public BLScheduleItem() {
    }

    public BLScheduleItem(JSONObject json) {
        id = JsonFields.string(json, "id");
        activityId = JsonFields.string(json, "activityId");
        timeSlotId = JsonFields.string(json, "timeSlotId");
        title = JsonFields.string(json, "title");
        description = JsonFields.string(json, "description");
        resourceName = JsonFields.string(json, "resourceName");
        JSONObject siteJson = JsonFields.object(json, "site");
        site = siteJson == null ? null : new Site(siteJson);
        JSONObject slotJson = JsonFields.object(json, "slot");
        slot = slotJson == null ? null : new GSSlot(slotJson);
        slotsTotal = number(json, "slotsTotal");
        slotsBooked = number(json, "slotsBooked");
        waitListCount = number(json, "waitListCount");
        waitListPos = number(json, "waitListPos");
        // A missing or non-true value reads as false.
        waitingListEnabled = Boolean.TRUE.equals(JsonFields.bool(json, "waitingListEnabled"));
        bookingStatus = GSBookingStatus.fromString(JsonFields.string(json, "bookingStatus"));
        String bookingId = JsonFields.string(json, "myBookingId");
        myBookingId = bookingId == null ? "" : bookingId;
    }

    /**
     * A null from JsonFields.integer becomes 0, so a missing slotsTotal leaves no free places.
     */
    private static int number(JSONObject json, String key) {
        Integer value = JsonFields.integer(json, key);
        return value == null ? 0 : value;
    }

    public String getId() {
        return id;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getTimeSlotId() {
        return timeSlotId;
    }

    public String getTitle() {
        return title;
    }

    public String getResourceName() {
        return resourceName;
    }

    public Site getSite() {
        return site;
    }

    public GSSlot getSlot() {
        return slot;
    }

    public int getSlotsTotal() {
        return slotsTotal;
    }

    public int getSlotsBooked() {
        return slotsBooked;
    }

    public int getWaitListCount() {
        return waitListCount;
    }

    public int getWaitListPos() {
        return waitListPos;
    }

    public boolean isWaitingListEnabled() {
        return waitingListEnabled;
    }

    public GSBookingStatus getBookingStatus() {
        return bookingStatus;
    }

    public String getMyBookingId() {
        return myBookingId;
    }

    /**
     * Joins the title, resource and site name with spaces, each null taken as empty, then
     * lower-cases the result. For example, "Yoga", null and "Main Hall" give "yoga  main hall",
     * with two spaces.
     */
    public String getSearchIndex() {
        return ((title == null ? "" : title) + " " + (resourceName == null ? "" : resourceName) + " "
                + (site == null || site.name == null ? "" : site.name)).toLowerCase(Locale.getDefault());
    }

    /**
     * Only Booked and BookedOnWaitingList have a label; every other status gives null, which
     * leaves a TextView empty.
     */
    public String getBookingStatusDisplayShortName() {
        switch (bookingStatus) {
            case Booked:
                return "Booked";
            case BookedOnWaitingList:
                return "Waiting list";
            default:
                return null;
        }
    }

    /**
     * Any status other than the waiting list, None included, gets the booked background.
     */
    public int getBookingStatusBgResource() {
        return bookingStatus == GSBookingStatus.BookedOnWaitingList ? R.drawable.bl_status_waiting_bg : R.drawable.bl_status_booked_bg;
    }

    public int getBlBookingStatusBgResource() {
        return getBookingStatusBgResource();
    }

    /**
     * "2 on waiting list" when anyone waits, else null.
     */
    public String getWaitingListCountString() {
        return waitListCount > 0 ? waitListCount + " on waiting list" : null;
    }

    /**
     * "3 spaces" while places remain, "Waiting list" when full with a waiting list, "Full"
     * otherwise.
     */
    public String getAvailabilityString() {
        // With 10 places and 9 booked this gives "1 space". With 10 of 10 booked it gives "Waiting
        // list" when the list is enabled and "Full" when it is not; an overbooked session counts
        // as full too.
        int free = slotsTotal - slotsBooked;
        if (free > 0) {
            return free == 1 ? "1 space" : free + " spaces";
        }
        return waitingListEnabled ? "Waiting list" : "Full";
    }

    public int getAvailabilityTextColor() {
        // Green while places remain, red at zero or fewer.
        return slotsTotal - slotsBooked > 0 ? Color.parseColor("#2E7D32") : Color.parseColor("#C62828");
    }

    public int getAvailabilityBgDrawable() {
        return R.drawable.bl_availability_bg;
    }

    public int getAvailabilityBorderDrawable() {
        return R.drawable.bl_availability_border;
    }

    /**
     * Converts seconds to milliseconds and makes a new Date on each call.
     */
    private Date start() {
        return slot == null || slot.startTime == null ? null : new Date(slot.startTime * 1000L);
    }

    /**
     * Makes a new SimpleDateFormat on each call. It uses the site's zone when one is named,
     * otherwise the device's; TimeZone.getTimeZone maps an unknown id to GMT.
     */
    private String format(String pattern) {
        if (start() == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (site != null && site.timezone != null) {
            format.setTimeZone(TimeZone.getTimeZone(site.timezone));
        }
        return format.format(start());
    }

    public String getTimeForList(Context context) {
        // The 12-hour text carries no am/pm marker; getMeridiem supplies it separately.
        return android.text.format.DateFormat.is24HourFormat(context) ? format("HH:mm") : format("h:mm");
    }

    public String getMeridiem() {
        return format("a");
    }

    public long getListSectionId() {
        // The local day's yyyyMMdd digits, parsed as a long, so sessions on the same day share a
        // section id and later days sort higher. The result is 0 without a start time.
        String day = format("yyyyMMdd");
        return day == null ? 0L : Long.parseLong(day);
    }

    /**
     * Full weekday and month names in the device locale.
     */
    public String getSectionTitle() {
        return format("EEEE d MMMM");
    }

    /** The member's booking of this class, once booked. */
    public void setBookingId(String bookingId) {
        // Null is stored as "", the same as no booking.
        this.myBookingId = bookingId == null ? "" : bookingId;
    }
}
