/*
 * Holds a schedule session parsed from JSON and formats it for display. readIO does the parsing,
 * replacing each parsed field, rebuilding the category and button lists and deriving a duration
 * when none is sent; the JSON constructor only calls it. The display methods format times in the
 * site's time zone, build a lower-case search string and pick a booking colour, all from the
 * parsed fields, so before readIO they give null or the field defaults.
 */
package com.albelix.mfClass.model;

import android.content.Context;
import android.graphics.Color;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * One session (event) of an MF class schedule as the schedule API sends it, or one day cell of the
 * schedule's date strip, which only sets date, dayName, dayNumber and monthName.
 */
@org.parceler.Parcel
public class MFScheduleItem {

    /**
     * The result type that a payment or schedule action reports back, e.g. "SUCCESS".
     */
    public enum ResultType {
        SUCCESS("SUCCESS"),
        CANCEL("CANCEL"),
        FAILURE("FAILURE");

        public final String value;

        ResultType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Case-insensitive; anything unknown, null included, is CANCEL.
         */
        public static ResultType fromString(String value) {
            for (ResultType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return CANCEL;
        }
    }

    public String id;
    public String eventId;
    public String activityId;
    public String timeSlotId;
    public String programId;
    public String providerId;
    public String providerType;
    public String title;
    public String secondaryName;
    public String description;
    public String imageURL;
    public Date startTime;
    public Date endTime;
    /**
     * Minutes, either as sent or derived in readIO.
     */
    public Integer duration;
    public String bookingType;
    /**
     * Holds until readIO runs, which then stores whatever BookingStatus.fromString returns.
     */
    public BookingStatus bookingStatus = BookingStatus.UNBOOKED;
    public String bookingStatusDisplayShortName;
    /**
     * readIO replaces this with EventStatus.fromString, which also gives ACTIVE for a missing or
     * unknown status.
     */
    public EventStatus eventStatus = EventStatus.ACTIVE;
    public String eventStatusDisplayShortName;
    public String availableSpaceString;
    public String userStatusMsg;
    public String formattedPriceText;
    public String filterStatus;
    public boolean isWaitListEnabled;
    public boolean isShowAddToCal;
    public boolean isShowShare;
    public boolean isShowFavourite;
    /**
     * Unlike the four flags above, which read a missing value as false, this one stays null when
     * absent.
     */
    public Boolean detailNavigationAvailable;
    public MFScheduleItemSite site;
    public MFScheduleItemSite subSite;
    public MFScheduleItemType type;
    public MFScheduleItemLeader leader;
    public MFScheduleItemCategory levels;
    public ArrayList<MFScheduleItemCategory> categories = new ArrayList<>();
    public MFReservation reservation;
    public MFSpotItem spotItemCellData;
    public VideoContent videoContent;
    public ArrayList<MFEventScheduleButtons> scheduleButtons = new ArrayList<>();

    // Date strip cells.
    public Date date;
    /**
     * readIO never touches these fields, so reading JSON into a cell leaves them as they were.
     */
    public String dayName;
    public String dayNumber;
    public String monthName;

    public MFScheduleItem() {
    }

    public MFScheduleItem(JSONObject json) {
        readIO(json);
    }

    /**
     * May be called again on an existing item: each field it lists is reassigned and both lists
     * are replaced with new ones, so nothing from an earlier read survives.
     */
    public final void readIO(JSONObject json) {
        id = JsonFields.string(json, "id");
        eventId = JsonFields.string(json, "eventId");
        activityId = JsonFields.string(json, "activityId");
        timeSlotId = JsonFields.string(json, "timeSlotId");
        programId = JsonFields.string(json, "programId");
        providerId = JsonFields.string(json, "providerId");
        providerType = JsonFields.string(json, "providerType");
        title = JsonFields.string(json, "title");
        secondaryName = JsonFields.string(json, "secondaryName");
        description = JsonFields.string(json, "description");
        imageURL = JsonFields.string(json, "imageURL");
        startTime = JsonFields.date(json, "startTime");
        endTime = JsonFields.date(json, "endTime");
        duration = JsonFields.integer(json, "duration");
        // Without a duration, one is worked out from the start and end, in minutes.
        if (duration == null && startTime != null && endTime != null) {
            // The milliseconds are divided by 60000 and cut to whole minutes, e.g. a start of
            // 09:30:00 and an end of 10:15:30 give 2730000 ms, so 45.
            duration = (int) ((endTime.getTime() - startTime.getTime()) / 60000L);
        }
        bookingType = JsonFields.string(json, "bookingType");
        bookingStatus = BookingStatus.fromString(JsonFields.string(json, "bookingStatus"));
        bookingStatusDisplayShortName = JsonFields.string(json, "bookingStatusDisplayShortName");
        eventStatus = EventStatus.fromString(JsonFields.string(json, "eventStatus"));
        eventStatusDisplayShortName = JsonFields.string(json, "eventStatusDisplayShortName");
        availableSpaceString = JsonFields.string(json, "availableSpaceString");
        userStatusMsg = JsonFields.string(json, "userStatusMsg");
        formattedPriceText = JsonFields.string(json, "formattedPriceText");
        filterStatus = JsonFields.string(json, "filterStatus");
        isWaitListEnabled = Boolean.TRUE.equals(JsonFields.bool(json, "isWaitListEnabled"));
        isShowAddToCal = Boolean.TRUE.equals(JsonFields.bool(json, "isShowAddToCal"));
        isShowShare = Boolean.TRUE.equals(JsonFields.bool(json, "isShowShare"));
        isShowFavourite = Boolean.TRUE.equals(JsonFields.bool(json, "isShowFavourite"));
        detailNavigationAvailable = JsonFields.bool(json, "detailNavigationAvailable");
        JSONObject siteJson = JsonFields.object(json, "site");
        site = siteJson == null ? null : new MFScheduleItemSite(siteJson);
        JSONObject subSiteJson = JsonFields.object(json, "subSite");
        subSite = subSiteJson == null ? null : new MFScheduleItemSite(subSiteJson);
        JSONObject typeJson = JsonFields.object(json, "type");
        type = typeJson == null ? null : new MFScheduleItemType(typeJson);
        JSONObject leaderJson = JsonFields.object(json, "leader");
        leader = leaderJson == null ? null : new MFScheduleItemLeader(leaderJson);
        JSONObject levelsJson = JsonFields.object(json, "levels");
        levels = levelsJson == null ? null : new MFScheduleItemCategory(levelsJson);
        // A new list for each read; entries that are not JSON objects are skipped.
        categories = new ArrayList<>();
        for (JSONObject category : JsonFields.objects(json, "categories")) {
            categories.add(new MFScheduleItemCategory(category));
        }
        JSONObject reservationJson = JsonFields.object(json, "reservation");
        reservation = reservationJson == null ? null : new MFReservation(reservationJson);
        JSONObject spotJson = JsonFields.object(json, "spotItemCellData");
        spotItemCellData = spotJson == null ? null : new MFSpotItem(spotJson);
        JSONObject videoJson = JsonFields.object(json, "videoContent");
        videoContent = videoJson == null ? null : new VideoContent(videoJson);
        // Buttons are built with empty action chains, since createActions is not called here.
        scheduleButtons = new ArrayList<>();
        for (JSONObject button : JsonFields.objects(json, "scheduleButtons")) {
            scheduleButtons.add(new MFEventScheduleButtons(button));
        }
    }

    public String getId() {
        return id;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getStartDate() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public MFScheduleItemSite getSite() {
        return site;
    }

    public MFScheduleItemType getType() {
        return type;
    }

    public MFScheduleItemLeader getLeader() {
        return leader;
    }

    public MFReservation getReservation() {
        return reservation;
    }

    public String getFilterStatus() {
        return filterStatus;
    }

    public String getBookingStatusDisplayShortName() {
        return bookingStatusDisplayShortName;
    }

    /**
     * Green for a booking, amber for the waiting list, red for a cancellation and grey otherwise.
     */
    public int getBookingStatusBgColor() {
        // Guards the switch, which would throw on a null enum.
        if (bookingStatus == null) {
            return Color.GRAY;
        }
        switch (bookingStatus) {
            case BOOKED:
            case BOOKED_CONFIRMED:
            case CHECKED_IN:
                // Fixed valid colour strings, so parseColor cannot throw here.
                return Color.parseColor("#2E7D32");
            case WAITLISTED:
            case BOOKED_WAITLIST:
            case WAITING_LIST:
                return Color.parseColor("#EF6C00");
            case CANCELLED:
            case CANCELLED_BY_USER_TOO_LATE:
                return Color.parseColor("#C62828");
            default:
                return Color.GRAY;
        }
    }

    /**
     * Lower-case text of the title, secondary name, leader, type and location, for the list's
     * search pattern to match.
     */
    public String getSearchIndex() {
        StringBuilder index = new StringBuilder();
        // Missing parts are skipped and each present part is followed by a space, e.g. title Yoga
        // and site Hall alone give "yoga hall " with a trailing space.
        for (String part : new String[]{title, secondaryName, leader == null ? null : leader.name,
                type == null ? null : type.name, site == null ? null : site.name}) {
            if (part != null) {
                index.append(part).append(' ');
            }
        }
        // Lowered with the device locale, which for some letters differs from a locale-neutral
        // lowering.
        return index.toString().toLowerCase(Locale.getDefault());
    }

    private TimeZone displayZone() {
        // Falls back to the device zone when there is no site or the site has no zone.
        return site != null && site.timeZone != null ? site.timeZone : TimeZone.getDefault();
    }

    private String format(Date value, DateFormat format) {
        if (value == null) {
            return null;
        }
        // The zone is set on the format object passed in, so that object keeps it afterwards.
        format.setTimeZone(displayZone());
        return format.format(value);
    }

    /**
     * The start time in the device's 12 or 24 hour style, in the site's time zone.
     */
    public String getTimeForList(Context context) {
        return format(startTime, android.text.format.DateFormat.getTimeFormat(context));
    }

    public String getTimeToForList(Context context) {
        // Same time style and zone as the start time; null when there is no end time.
        return format(endTime, android.text.format.DateFormat.getTimeFormat(context));
    }

    /**
     * For example "Wed 1 May".
     */
    public String getDateToDisplay() {
        // Day and month names follow the device language; null without a start time.
        return format(startTime, new SimpleDateFormat("EEE d MMM", Locale.getDefault()));
    }

    public String getToTimeToDisplay() {
        // Always 24-hour, unlike getTimeToForList, which follows the device setting.
        return format(endTime, new SimpleDateFormat("HH:mm", Locale.getDefault()));
    }

    /**
     * The site name, followed by the sub-site where there is one, e.g. "Brixton, Studio 2".
     */
    public String getLocationToDisplay() {
        if (site == null || site.name == null) {
            // Without a site name only the sub-site name is shown, and that may be null as well.
            return subSite == null ? null : subSite.name;
        }
        return subSite == null || subSite.name == null ? site.name : site.name + ", " + subSite.name;
    }
}
