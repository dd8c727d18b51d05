/*
 * Turns one schedule entry from JSON into a parcelable model, working out the type section, the
 * duration in minutes, the bookable kind, the booking status and whether a waiting list can be
 * joined. List and detail screens then read display values from the fields: the status label and
 * colour, the availability text, a day section id and title, the start time and a lower-case
 * search index. Every date string is formatted in the site's time zone, or the device's when the
 * site has none. Setters let the booking flow replace the slot, facility, status and identifiers
 * after parsing.
 */
package com.albelix.legend.modal;

import android.content.Context;
import android.graphics.Color;

import com.albelix.legend.LegendActivityScheduleDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * A bookable Legend item: a class session, or an activity with the slot and facility chosen for
 * it, with the member's booking state on it.
 */
@org.parceler.Parcel
public class LegendScheduleItem {
    public static final String PARCEL_KEY = "LegendScheduleItem.PARCEL_KEY";

    public String id;
    public String title;
    public String description;
    /** The message of the cancellation of the member's booking, when the booking was cancelled. */
    public String cancelMessage;
    public String type;
    public LegendActivitySection typeSection;
    public Date startTime;
    public Date endTime;
    /**
     * Length in minutes, taken from the JSON or, when it has none, worked out in the constructor
     * from the start and end times.
     */
    public Integer duration;
    public Double price;
    public Site site;
    public LegendActivity activity;
    public ActivitySlot slot;
    public LegendFacility selectedFacility;
    /** The facilities (courts, lanes) the member can pick for the session. */
    public ArrayList<LegendFacility> availableFacilities = new ArrayList<>();
    public ArrayList<LegendOffer> offers = new ArrayList<>();
    public LegendActivityScheduleDetails.ScheduleAction bookableItemType = LegendActivityScheduleDetails.ScheduleAction.CLASS;
    public BookingStatus bookingStatus = BookingStatus.UNBOOKED;
    public String bookingIdentifier;
    public String reservationId;
    public String activeOrderIdentifier;
    public String favouriteId;
    public String ticketId;
    public String userId;
    public String productId;
    public boolean isTicketed;
    public boolean isGuest;
    public boolean isContactMember;
    public boolean showBook;
    public boolean showAddToWaitingList;
    public boolean showRemoveFromWaitList;
    public boolean showCancel;
    public boolean showCheckout;
    public int maximumAttendeeCapacity;
    public int remainingAttendeeCapacity;
    public int classRemainingAttendeeCapacity;
    public Integer maximumWaitingListCapacity;
    public Integer remainingWaitingListCapacity;
    public Integer waitListPos;
    /**
     * NONE means there is no waiting list. The constructor sets showAddToWaitingList from this
     * field, and getAvailabilityText treats any other method as a list that may be joined.
     */
    public WaitListMethod waitListProcessMethod = WaitListMethod.NONE;
    public Integer ageMin;
    public Integer ageMax;

    /**
     * Leaves every field at its declared default; Parceler uses this no-argument constructor to
     * rebuild an instance from a parcel.
     */
    public LegendScheduleItem() {
    }

    public LegendScheduleItem(JSONObject json) {
        id = LegendJson.string(json, "identifier");
        title = LegendJson.string(json, "name");
        description = LegendJson.string(json, "description");
        type = LegendJson.string(json, "type");
        // The activity type is a section of the list ("type": {"id", "name"} or just its name).
        JSONObject typeJson = LegendJson.object(json, "type");
        // When "type" is an object, the section's name overwrites the string read above. When it
        // is only a string, a section is made with both id and name set to that string. With
        // neither, typeSection stays null.
        if (typeJson != null) {
            typeSection = new LegendActivitySection(typeJson);
            type = typeSection.getName();
        } else if (type != null) {
            typeSection = new LegendActivitySection();
            typeSection.setId(type);
            typeSection.setName(type);
        }
        startTime = LegendJson.date(json, "startDate");
        endTime = LegendJson.date(json, "endDate");
        duration = LegendJson.integer(json, "duration");
        if (duration == null && startTime != null && endTime != null) {
            // Converts milliseconds to whole minutes, dropping any remainder: 09:00 to 10:30 is
            // 5,400,000 ms, which gives 90. Duration stays null if either date is missing.
            duration = (int) ((endTime.getTime() - startTime.getTime()) / 60000L);
        }
        price = LegendJson.number(json, "price");
        JSONObject location = LegendJson.object(json, "location");
        site = location == null ? null : new Site(location);
        JSONObject activityJson = LegendJson.object(json, "activity");
        activity = activityJson == null ? null : new LegendActivity(activityJson);
        JSONObject slotJson = LegendJson.object(json, "slot");
        slot = slotJson == null ? null : new ActivitySlot(slotJson);
        for (JSONObject offer : LegendJson.objects(json, "offers")) {
            offers.add(new LegendOffer(offer));
        }
        for (JSONObject facility : LegendJson.objects(json, "availableFacilities")) {
            availableFacilities.add(new LegendFacility(facility));
        }
        // Calling equalsIgnoreCase on the literal makes a null value safe. Any value other than
        // "Activity", in any case and including null, gives CLASS.
        bookableItemType = "Activity".equalsIgnoreCase(LegendJson.string(json, "bookableItemType"))
                ? LegendActivityScheduleDetails.ScheduleAction.ACTIVITY : LegendActivityScheduleDetails.ScheduleAction.CLASS;
        bookingStatus = BookingStatus.fromString(LegendJson.string(json, "reservationStatus"));
        favouriteId = LegendJson.string(json, "favouriteId");
        isTicketed = LegendJson.bool(json, "isTicketed");
        maximumAttendeeCapacity = LegendJson.integer(json, "maximumAttendeeCapacity", 0);
        remainingAttendeeCapacity = LegendJson.integer(json, "remainingAttendeeCapacity", 0);
        // Copies the remaining places at parse time, so it keeps the server's figure if
        // remainingAttendeeCapacity is changed later.
        classRemainingAttendeeCapacity = remainingAttendeeCapacity;
        maximumWaitingListCapacity = LegendJson.integer(json, "maximumWaitingListCapacity");
        remainingWaitingListCapacity = LegendJson.integer(json, "remainingWaitingListCapacity");
        waitListPos = LegendJson.integer(json, "waitingListPosition");
        waitListProcessMethod = WaitListMethod.fromString(LegendJson.string(json, "waitListProcessMethod"));
        // Only the wait-list method sets this flag; remaining waiting-list capacity is not checked
        // here.
        showAddToWaitingList = waitListProcessMethod != WaitListMethod.NONE;
        ageMin = LegendJson.integer(json, "ageMin");
        ageMax = LegendJson.integer(json, "ageMax");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The activity type as a section of the activity list (id and name). */
    public LegendActivitySection getType() {
        return typeSection;
    }

    public String getTypeName() {
        return type;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public Double getPrice() {
        return price;
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public LegendActivity getActivity() {
        return activity;
    }

    public void setActivity(LegendActivity activity) {
        this.activity = activity;
    }

    public ActivitySlot getSlot() {
        return slot;
    }

    public void setSlot(ActivitySlot slot) {
        this.slot = slot;
    }

    public ArrayList<LegendFacility> getAvailableFacilities() {
        return availableFacilities;
    }

    public LegendFacility getSelectedFacility() {
        return selectedFacility;
    }

    public void setSelectedFacility(LegendFacility selectedFacility) {
        this.selectedFacility = selectedFacility;
    }

    public ArrayList<LegendOffer> getOffers() {
        return offers;
    }

    /**
     * The offers that a guest may take, i.e. those not tied to a member.
     */
    public ArrayList<LegendOffer> getOffersForGuest() {
        // Keeps the offers flagged for guests or with no member id. When none match, the item's
        // own offers list is returned, so the result is empty only when offers is, and changing it
        // changes the item's offers.
        ArrayList<LegendOffer> guestOffers = new ArrayList<>();
        for (LegendOffer offer : offers) {
            if (offer.isGuest() || offer.getMemberId() == null) {
                guestOffers.add(offer);
            }
        }
        return guestOffers.isEmpty() ? offers : guestOffers;
    }

    public LegendActivityScheduleDetails.ScheduleAction getBookableItemType() {
        return bookableItemType;
    }

    public void setBookableItemType(LegendActivityScheduleDetails.ScheduleAction bookableItemType) {
        this.bookableItemType = bookableItemType;
    }

    public BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatusFromString(String status) {
        bookingStatus = BookingStatus.fromString(status);
    }

    public String getBookingIdentifier() {
        return bookingIdentifier;
    }

    public void setBookingIdentifier(String bookingIdentifier) {
        this.bookingIdentifier = bookingIdentifier;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getFavouriteId() {
        // Falls back in order: the server's favouriteId, then the activity identifier and site id
        // joined by an underscore (activity 42 at site 7 gives "42_7"), then the item's own id.
        return favouriteId != null ? favouriteId : activity != null && site != null ? activity.identifier + "_" + site.id : id;
    }

    /**
     * Whether the member can still get onto this session: a place is free, or (when the module
     * shows the waiting list) the waiting list has room.
     */
    public boolean isAvailable(Boolean showWaitListDetail) {
        if (remainingAttendeeCapacity > 0) {
            return true;
        }
        // Boolean.TRUE.equals treats a null flag as false. A null remaining waiting-list capacity
        // counts as no room here, whereas getAvailabilityText counts it as open.
        return Boolean.TRUE.equals(showWaitListDetail) && remainingWaitingListCapacity != null && remainingWaitingListCapacity > 0;
    }

    public boolean getIsTicketed() {
        return isTicketed;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public int getMaximumAttendeeCapacity() {
        return maximumAttendeeCapacity;
    }

    public int getRemainingAttendeeCapacity() {
        return remainingAttendeeCapacity;
    }

    public Integer getAgeMin() {
        return ageMin;
    }

    public Integer getAgeMax() {
        return ageMax;
    }

    public String getBookingStatusDisplayShortName() {
        // A null status gives null, and so does UNBOOKED or any other status not listed, through
        // default.
        if (bookingStatus == null) {
            return null;
        }
        switch (bookingStatus) {
            case BOOKED:
            case BOOKED_PAID:
                return "Booked";
            case BOOKED_UNPAID:
            case RESERVED:
                return "Reserved";
            case ON_WAITING:
            case BOOKED_WAITLIST:
                return "Waiting list";
            case CANCELLED:
                return "Cancelled";
            case ATTENDED:
                return "Attended";
            case NOT_ATTENDED:
                return "Not attended";
            default:
                return null;
        }
    }

    public int getBookingStatusBgColor() {
        // Statuses fall into three colour groups: booked, paid or attended; reserved, unpaid or
        // waiting; cancelled or not attended. A null status and any other status, such as
        // UNBOOKED, get gray.
        if (bookingStatus == null) {
            return Color.GRAY;
        }
        switch (bookingStatus) {
            case BOOKED:
            case BOOKED_PAID:
            case ATTENDED:
                return Color.parseColor("#2E7D32");
            case RESERVED:
            case BOOKED_UNPAID:
            case ON_WAITING:
            case BOOKED_WAITLIST:
                return Color.parseColor("#EF6C00");
            case CANCELLED:
            case NOT_ATTENDED:
                return Color.parseColor("#C62828");
            default:
                return Color.GRAY;
        }
    }

    /**
     * "5 spaces" while places remain; when full, "Waiting list" if one can be joined (only when
     * the list's add-first method is on, for the add-first flag) and "Full" otherwise.
     */
    public String getAvailabilityText(Boolean waitingListAddFirst) {
        if (remainingAttendeeCapacity > 0) {
            // One place gives the singular "1 space"; five give "5 spaces".
            return remainingAttendeeCapacity == 1 ? "1 space" : remainingAttendeeCapacity + " spaces";
        }
        // An unknown (null) remaining waiting-list capacity counts as room. Example: no places
        // left, method AUTOMATIC, remaining list capacity null, flag false and
        // maximumWaitingListCapacity 10 give "Waiting list"; the same with
        // maximumWaitingListCapacity null gives "Full".
        boolean waitingListOpen = waitListProcessMethod != WaitListMethod.NONE
                && (remainingWaitingListCapacity == null || remainingWaitingListCapacity > 0);
        if (waitingListOpen && (waitingListAddFirst == null || waitingListAddFirst || maximumWaitingListCapacity != null)) {
            return "Waiting list";
        }
        return "Full";
    }

    private TimeZone zone() {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a malformed site
        // zone moves times to GMT, not to the device zone.
        return site != null && site.timezone != null ? TimeZone.getTimeZone(site.timezone) : TimeZone.getDefault();
    }

    private String format(String pattern) {
        // Every formatting helper below returns null when the item has no start time.
        if (startTime == null) {
            return null;
        }
        // A new formatter is made on each call, so no formatter instance is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone());
        return format.format(startTime);
    }

    /**
     * The start day as a number such as 20240501, so sessions of one day share a list section.
     */
    public long getListSectionId() {
        // The day is formatted in the site's zone, so a session late in the evening UTC at a site
        // an hour ahead falls in the next day's section. Every item without a start time shares
        // section 0.
        String day = format("yyyyMMdd");
        return day == null ? 0L : Long.parseLong(day);
    }

    /**
     * For example "Wednesday 1 May".
     */
    public String getSectionTitle() {
        return format("EEEE d MMMM");
    }

    /**
     * The start time as "09:30" on a 24 hour device and "9:30" (with getMeridiem giving "AM")
     * otherwise.
     */
    public String getTimeForList(Context context) {
        // Both branches use the site's time zone through format. The 12-hour form leaves out
        // AM/PM, which getMeridiem gives separately.
        return android.text.format.DateFormat.is24HourFormat(context) ? format("HH:mm") : format("h:mm");
    }

    public String getMeridiem() {
        // Pattern "a" gives the locale's AM/PM marker for the start time, or null when there is no
        // start time.
        return format("a");
    }

    /**
     * Lower-case title, activity and site names, for the list's search pattern to match.
     */
    public String getSearchIndex() {
        StringBuilder index = new StringBuilder();
        // Each part that is present is followed by one space, so the result ends with a space;
        // with all three null it is the empty string.
        for (String part : new String[]{title, activity == null ? null : activity.name, site == null ? null : site.name}) {
            if (part != null) {
                index.append(part).append(' ');
            }
        }
        return index.toString().toLowerCase(Locale.getDefault());
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }
}
