package com.albelix.legend.modal;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * A day of the slot picker's date strip, with the slots loaded for it, page by page; or, as an
 * order item, a line of the Legend cart.
 */
public class LegendCartItem {
    public String identifier;
    public String itemId;
    public Date date;
    public String dateKey;
    public String dayName;
    public String dayNumber;
    public String dayOfMonth;
    public String month;
    public String monthName;
    public int index;
    public int dayOffset;
    public boolean selected;
    public boolean loading;
    public boolean isLoading;
    public boolean loaded;
    public boolean hasLoaded;
    public boolean hasSlots;
    public boolean slotsAvailable;
    public Object data;
    public HashMap<String, Object> slotMap = new HashMap<>();
    public HashMap<String, Object> slots = new HashMap<>();
    /** The slots loaded for the day, as its page of the picker reads them: the same map as slots. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public HashMap<String, ArrayList<LegendScheduleItem>> pages = (HashMap) slots;
    public Integer totalCount = 0;
}
