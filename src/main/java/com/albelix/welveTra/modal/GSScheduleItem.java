/*
 * Models a bookable GS session built from API JSON, plus the member's payment choices, and turns
 * them into display text. A chosen slot overrides the session's own start, end, price and currency
 * in the price and time helpers, and setSlotData or setPriceFromString copy slot values onto the
 * item. Pricing adds the base price when the member is included and the chosen add-ons, takes off
 * loyalty points at a penny each and cashless credit, and never goes below zero. Dates are
 * formatted in the site's time zone when it has one. Date strip cells reuse the class with only
 * the date fields set.
 */
package com.albelix.welveTra.modal;

import android.graphics.Color;

import com.albelix.gsActivity.entity.ActivityEntity;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.entity.SiteEntity;
import com.albelix.gsActivity.entity.SlotItem;
import com.albelix.mfClass.model.JsonFields;
import com.albelix.myfitapplib.model.gs.BookingStatus;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * A GS session or activity as the GS API lists it, with the member's booking on it and what they
 * chose to pay with; or a day cell of the schedule's date strip (date, dayName, dayNumber and
 * monthName only).
 */
@org.parceler.Parcel
public class GSScheduleItem {
    public String id;
    public String activityId;
    public String activityGroupID;
    public String title;
    public String description;
    public String imageURL;
    public String resourceName;
    public String statusDesc;
    public String priceDescription;
    public ActivityEntity type;
    public SiteEntity site;
    public Date startTime;
    public Date endTime;
    /**
     * Minutes, from JSON or else derived from startTime and endTime, and recomputed when a slot is
     * applied.
     */
    public Integer duration;
    /**
     * Null when the JSON has no price; basePrice then uses 0 unless a slot supplies one.
     */
    public Double price;
    public String currency;
    public GSSlot slot;
    public ArrayList<SlotItem> bookableItems = new ArrayList<>();
    public ArrayList<AddOnOption> addonOptions = new ArrayList<>();
    public PayOption payOption;
    /**
     * Stays UNBOOKED for items made with the empty constructor.
     */
    public BookingStatus bookingStatus = BookingStatus.UNBOOKED;
    public int bookingRef;
    public String reservationId;
    public String myBookingId;
    public String memberId;
    public boolean showBook;
    public boolean showCancel;
    public boolean showPay;
    public boolean allowMultiDayView;
    /**
     * Only an explicit FALSE leaves the member's own place out of the price; null counts as
     * included.
     */
    public Boolean isIncludedMe = Boolean.TRUE;
    public int slotsAvailable;
    public int slotsTotal;
    public int waitListCount;
    public Integer waitListPos;
    /**
     * Loyalty points chosen to spend; each point takes a penny off the total, so 250 points take
     * off 2.50.
     */
    public int selectedLoyalty;
    /**
     * Cashless credit chosen to spend, in currency units, subtracted directly from the total.
     */
    public double selectedCashLess;
    /**
     * Not read from JSON; set only through setEnableLoyalty and consulted by resetPrice.
     */
    public boolean enableLoyalty;
    /**
     * Filled from the JSON key enableLoyalty, kept apart from the enableLoyalty field above.
     */
    public boolean enableLoyaltyInInterface;
    public boolean enableCashlessInInterface;

    // Date strip cells.
    public Date date;
    public String dayName;
    public String dayNumber;
    public String monthName;

    public GSScheduleItem() {
    }

    /**
     * A null object throws IOException, so callers get a checked failure instead of an item with
     * no fields.
     */
    public GSScheduleItem(JSONObject json) throws IOException {
        if (json == null) {
            throw new IOException("no session");
        }
        read(json);
    }

    /**
     * Each field it covers is assigned, so a second call replaces earlier values rather than
     * merging; missing counters become 0 and missing flags false.
     */
    private void read(JSONObject json) {
        id = JsonFields.string(json, "id");
        activityId = JsonFields.string(json, "activityId");
        activityGroupID = JsonFields.string(json, "activityGroupId");
        title = JsonFields.string(json, "title");
        description = JsonFields.string(json, "description");
        imageURL = JsonFields.string(json, "imageURL");
        resourceName = JsonFields.string(json, "resourceName");
        statusDesc = JsonFields.string(json, "statusDesc");
        priceDescription = JsonFields.string(json, "priceDescription");
        JSONObject typeJson = JsonFields.object(json, "type");
        type = typeJson == null ? null : new ActivityEntity(typeJson);
        JSONObject siteJson = JsonFields.object(json, "site");
        site = siteJson == null ? null : new SiteEntity(siteJson);
        startTime = JsonFields.date(json, "startTime");
        endTime = JsonFields.date(json, "endTime");
        duration = JsonFields.integer(json, "duration");
        // Derived only when the JSON gives none: 09:30 to 10:15 is 2,700,000 ms, which divided by
        // 60000 gives 45.
        if (duration == null && startTime != null && endTime != null) {
            duration = (int) ((endTime.getTime() - startTime.getTime()) / 60000L);
        }
        price = JsonFields.number(json, "price");
        currency = JsonFields.string(json, "currency");
        JSONObject slotJson = JsonFields.object(json, "slot");
        slot = slotJson == null ? null : new GSSlot(slotJson);
        // Fresh lists on each read, so items are not appended to those of an earlier read.
        bookableItems = new ArrayList<>();
        for (JSONObject item : JsonFields.objects(json, "bookableItems")) {
            bookableItems.add(new SlotItem(item));
        }
        addonOptions = new ArrayList<>();
        for (JSONObject option : JsonFields.objects(json, "addonOptions")) {
            addonOptions.add(new AddOnOption(option));
        }
        JSONObject payJson = JsonFields.object(json, "payOption");
        payOption = payJson == null ? null : new PayOption(payJson);
        bookingStatus = BookingStatus.fromString(JsonFields.string(json, "bookingStatus"));
        Integer ref = JsonFields.integer(json, "bookingRef");
        bookingRef = ref == null ? 0 : ref;
        reservationId = JsonFields.string(json, "reservationId");
        myBookingId = JsonFields.string(json, "myBookingId");
        memberId = JsonFields.string(json, "memberId");
        // Boolean.TRUE.equals turns a missing or null flag into false.
        showBook = Boolean.TRUE.equals(JsonFields.bool(json, "showBook"));
        showCancel = Boolean.TRUE.equals(JsonFields.bool(json, "showCancel"));
        showPay = Boolean.TRUE.equals(JsonFields.bool(json, "showPay"));
        allowMultiDayView = Boolean.TRUE.equals(JsonFields.bool(json, "allowMultiDayView"));
        Integer available = JsonFields.integer(json, "slotsAvailable");
        slotsAvailable = available == null ? 0 : available;
        Integer total = JsonFields.integer(json, "slotsTotal");
        slotsTotal = total == null ? 0 : total;
        Integer waiting = JsonFields.integer(json, "waitListCount");
        waitListCount = waiting == null ? 0 : waiting;
        waitListPos = JsonFields.integer(json, "waitListPos");
        enableLoyaltyInInterface = Boolean.TRUE.equals(JsonFields.bool(json, "enableLoyalty"));
        enableCashlessInInterface = Boolean.TRUE.equals(JsonFields.bool(json, "enableCashless"));
    }

    /**
     * Reads an entry of the bookings response: the booking's own fields around its "activity".
     */
    public void readFromBookingResponse(JSONObject json) {
        // The activity fields are read first; the booking's own fields below override them only
        // when present, so an absent bookingRef keeps the activity's value.
        read(json.optJSONObject("activity"));
        Integer ref = JsonFields.integer(json, "bookingRef");
        bookingRef = ref == null ? bookingRef : ref;
        String status = JsonFields.string(json, "bookingStatus");
        if (status != null) {
            bookingStatus = BookingStatus.fromString(status);
        }
        String reservation = JsonFields.string(json, "reservationId");
        if (reservation != null) {
            reservationId = reservation;
        }
        JSONObject slotJson = JsonFields.object(json, "slot");
        if (slotJson != null) {
            slot = new GSSlot(slotJson);
        }
    }

    public String getId() {
        return id;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityGroupID() {
        return activityGroupID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public ActivityEntity getType() {
        return type;
    }

    public SiteEntity getSite() {
        return site;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getCurrency() {
        return currency;
    }

    public GSSlot getSlot() {
        return slot;
    }

    public void setSlot(GSSlot slot) {
        this.slot = slot;
    }

    /**
     * Takes the chosen slot's times and price as the item's own.
     */
    public void setSlotData(GSSlot slot) {
        if (slot == null) {
            return;
        }
        // Slot times are seconds since the epoch, hence the factor of 1000 for Date.
        startTime = slot.startTime == null ? null : new Date(slot.startTime * 1000L);
        endTime = slot.endTime == null ? null : new Date(slot.endTime * 1000L);
        // The price is taken as is, while a null slot currency keeps the item's own currency.
        price = slot.price;
        if (slot.currency != null) {
            currency = slot.currency;
        }
        if (startTime != null && endTime != null) {
            duration = (int) ((endTime.getTime() - startTime.getTime()) / 60000L);
        }
    }

    public ArrayList<SlotItem> getBookableItems() {
        return bookableItems;
    }

    public ArrayList<AddOnOption> getAddonOptions() {
        return addonOptions;
    }

    public PayOption getPayOption() {
        return payOption;
    }

    public BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    public int getBookingRef() {
        return bookingRef;
    }

    /** The price of the chosen slot as the back end prints it ("£5.00" or "5.00"). */
    public void setPriceFromString(String priceText) {
        if (priceText == null) {
            return;
        }
        // Strips everything but digits, dot and minus, so "£5.00" becomes "5.00"; text with no
        // digits becomes empty and the parse throws.
        String digits = priceText.replaceAll("[^0-9.\\-]", "");
        try {
            double value = Double.parseDouble(digits);
            price = value;
            // The slot's price is updated too, since basePrice prefers the slot when there is one.
            if (slot != null) {
                slot.price = value;
            }
        } catch (NumberFormatException e) {
            // a price the app cannot read keeps the one it had
        }
    }

    public void setPayOption(PayOption payOption) {
        this.payOption = payOption;
    }

    public void setAddonOptions(java.util.ArrayList<AddOnOption> addonOptions) {
        // A null list becomes empty so the add-on loops never meet null.
        this.addonOptions = addonOptions == null ? new java.util.ArrayList<>() : addonOptions;
    }

    public void setBookingRef(int bookingRef) {
        this.bookingRef = bookingRef;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getMyBookingId() {
        return myBookingId;
    }

    public boolean isShowBook() {
        return showBook;
    }

    public boolean isShowPay() {
        return showPay;
    }

    public boolean isAllowMultiDayView() {
        return allowMultiDayView;
    }

    public boolean isIncludedMe() {
        // True for both null and TRUE, false only for an explicit FALSE.
        return !Boolean.FALSE.equals(isIncludedMe);
    }

    public void setIncludedMe(Boolean includedMe) {
        isIncludedMe = includedMe;
    }

    public Integer getWaitListPos() {
        return waitListPos;
    }

    public int getSelectedLoyalty() {
        return selectedLoyalty;
    }

    public void setSelectedLoyalty(int selectedLoyalty) {
        this.selectedLoyalty = selectedLoyalty;
    }

    public double getSelectedCashLess() {
        return selectedCashLess;
    }

    public void setSelectedCashLess(double selectedCashLess) {
        this.selectedCashLess = selectedCashLess;
    }

    public void setEnableLoyalty(boolean enableLoyalty) {
        this.enableLoyalty = enableLoyalty;
    }

    public boolean isEnableLoyaltyInInterface() {
        return enableLoyaltyInInterface;
    }

    public void setEnableLoyaltyInInterface(boolean enable) {
        enableLoyaltyInInterface = enable;
    }

    public boolean isEnableCashlessInInterface() {
        return enableCashlessInInterface;
    }

    public void setEnableCashlessInInterface(boolean enable) {
        enableCashlessInInterface = enable;
    }

    /**
     * Clears what was chosen to pay with, so the price shows in full again.
     */
    public void resetPrice() {
        selectedCashLess = 0;
        // Chosen points stay when enableLoyalty is set, while cashless is cleared every time.
        if (!enableLoyalty) {
            selectedLoyalty = 0;
        }
    }

    /**
     * The chosen slot's price wins over the item's own; with neither, the base is 0.
     */
    private double basePrice() {
        if (slot != null) {
            return slot.price;
        }
        return price == null ? 0 : price;
    }

    private double addOnTotal() {
        double total = 0;
        for (AddOnOption option : addonOptions) {
            // Uses selectedCount, not tempSelectedCount, so picks still in an open picker do not
            // change the total; 2 at 1.50 add 3.00.
            total += option.cost * option.selectedCount;
        }
        return total;
    }

    private String money(double value) {
        // Formats with the UK locale, swapping in the item's currency when its code is known; an
        // unknown code throws IllegalArgumentException, which is ignored so the pound stays.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.UK);
        try {
            if (getCurrencyCode() != null) {
                format.setCurrency(Currency.getInstance(getCurrencyCode()));
            }
        } catch (IllegalArgumentException ignored) {
        }
        return format.format(value);
    }

    private String getCurrencyCode() {
        // The slot's currency wins when set, matching the slot-first rule of basePrice.
        return slot != null && slot.currency != null ? slot.currency : currency;
    }

    /**
     * The price to pay as money, e.g. "£5.50".
     */
    public String getCurrencyToDisplay() {
        return money(toPay());
    }

    /** The total to pay: the member's place when they are included, the add-ons, less points and cashless. */
    private double toPay() {
        // Example: an included base of 5.00, add-ons of 3.00, 150 points (1.50) and 2.00 cashless
        // give 5 + 3 - 1.5 - 2 = 4.50; deductions larger than the sum give 0.
        return Math.max(0, (isIncludedMe() ? basePrice() : 0) + addOnTotal() - selectedLoyalty / 100.0 - selectedCashLess);
    }

    public String getPriceStr() {
        // Null only when there is neither a price nor a slot; otherwise the base price alone,
        // without add-ons or deductions.
        return price == null && slot == null ? null : money(basePrice());
    }

    public String getTotalCashLessToDisplay() {
        // Shows the pay option's spendable cashless, or zero as money when there is no pay option.
        return money(payOption == null ? 0 : payOption.spendableCashlessValue);
    }

    /**
     * What the member's loyalty points are worth, a point being a penny.
     */
    public String getTotalWorthOfPointsForDisplay() {
        return money(payOption == null ? 0 : payOption.totalPoints / 100.0);
    }

    /**
     * The price breakdown: the booking for member when they are included, each add-on chosen, the
     * points and cashless taken off, and the total.
     */
    public ArrayList<PriceInfo> getPriceInfoList(String member, boolean showOptIn) {
        ArrayList<PriceInfo> rows = new ArrayList<>();
        // No rows at all, not even a total, when neither a slot nor a price exists.
        if (slot == null && price == null) {
            return rows;
        }
        if (isIncludedMe()) {
            // The member's name labels the row when given, otherwise the item's title.
            rows.add(new PriceInfo(member != null ? member : title, basePrice(), false));
        }
        for (AddOnOption option : addonOptions) {
            if (option.selectedCount > 0) {
                rows.add(new PriceInfo(option.selectedCount + " x " + option.name, option.cost * option.selectedCount, false));
            }
        }
        if (selectedLoyalty > 0) {
            // Deductions appear as negative amounts, so 150 points show as -1.50.
            rows.add(new PriceInfo("Loyalty points", -selectedLoyalty / 100.0, false));
        }
        if (selectedCashLess > 0) {
            rows.add(new PriceInfo("Cashless", -selectedCashLess, false));
        }
        // The total comes from toPay, so it is clamped at zero even if the rows above sum below
        // it, and it gets a larger text size than the other rows.
        PriceInfo total = new PriceInfo("Total", toPay(), true);
        total.textSize = 16f;
        rows.add(total);
        return rows;
    }

    public String getBookingStatusDisplayName() {
        // Paid statuses all read "Booked"; any status not listed, such as UNBOOKED, gives null.
        switch (bookingStatus) {
            case BOOKED_PAID:
            case BOOKED_PAID_USAGE:
            case BOOKED_PAID_NON_USAGE:
                return "Booked";
            case BOOKED_UNPAID:
                return "Awaiting payment";
            case BOOKED_WAITLIST:
                // With a known position of 3 this reads "On waiting list (3)".
                return waitListPos == null ? "On waiting list" : "On waiting list (" + waitListPos + ")";
            default:
                return null;
        }
    }

    public int getBookingStatusBgDetailColor() {
        // The three paid statuses share one colour, unpaid and waiting list share another, and
        // every other status is gray.
        switch (bookingStatus) {
            case BOOKED_PAID:
            case BOOKED_PAID_USAGE:
            case BOOKED_PAID_NON_USAGE:
                return Color.parseColor("#2E7D32");
            case BOOKED_UNPAID:
            case BOOKED_WAITLIST:
                return Color.parseColor("#EF6C00");
            default:
                return Color.GRAY;
        }
    }

    /**
     * "3 spaces" (with the waiting list when showWaitList is set and people are on it), or
     * "Full".
     */
    public String getAvailabilityInfo(boolean showWaitList) {
        // 1 gives "1 space", 3 gives "3 spaces" and 0 or below gives "Full"; with showWaitList set
        // and 4 waiting, 0 becomes "Full, 4 waiting".
        String info = slotsAvailable > 0 ? slotsAvailable + (slotsAvailable == 1 ? " space" : " spaces") : "Full";
        if (showWaitList && waitListCount > 0) {
            info = info + ", " + waitListCount + " waiting";
        }
        return info;
    }

    /** The start time for the list: "09:30" on a 24 hour device, "9:30" otherwise. */
    public String getTimeForList(android.content.Context context) {
        // The 12 hour pattern carries no am/pm marker; getMeridiem supplies it separately.
        return format(shownTime(), android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm");
    }

    private Date shownTime() {
        // The slot's start, converted from seconds, wins over the item's startTime, so lists show
        // the chosen slot's time.
        return slot != null && slot.startTime != null ? new Date(slot.startTime * 1000L) : startTime;
    }

    private String format(Date value, String pattern) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // With a site zone the time reads as local to the site; without a site or zone the
        // device's default zone is used.
        if (site != null && site.timezone != null) {
            format.setTimeZone(TimeZone.getTimeZone(site.timezone));
        }
        return format.format(value);
    }

    /**
     * For example "Wed 1 May 2024, 09:30 - 10:15".
     */
    public String getDateAndTimeToDisplay() {
        String start = format(shownTime(), "EEE d MMM yyyy, HH:mm");
        // The end follows the same slot-first rule as the start, and with no end only the start is
        // shown.
        Date end = slot != null && slot.endTime != null ? new Date(slot.endTime * 1000L) : endTime;
        return end == null ? start : start + " - " + format(end, "HH:mm");
    }

    public String getDay() {
        return format(shownTime(), "EEEE");
    }

    public String getDurationToDisplay() {
        // A duration of 45 gives "45 min".
        return duration == null ? null : duration + " min";
    }

    public long getListSectionId() {
        String day = format(shownTime(), "yyyyMMdd");
        // The yyyyMMdd text is read as a number, so later days give larger ids and sections sort
        // by date; no start time gives 0.
        return day == null ? 0L : Long.parseLong(day);
    }

    public String getSectionTitle() {
        return format(shownTime(), "EEEE d MMMM");
    }

    public String getMeridiem() {
        // Gives the locale's am/pm marker for the shown start, to pair with the 12 hour list time.
        return format(shownTime(), "a");
    }
}
