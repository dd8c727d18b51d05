/*
 * Holds the Legend schedule settings that Module.getModule fills from the server's module object.
 * read lets the base class take the shared values first, then parses this kind's own keys, and the
 * getters hand them to the screens. After reading, only favouriteFilters can change, through its
 * setter.
 */
package com.albelix.module;

import org.json.JSONObject;

/**
 * The class and activity schedule of the Legend back end.
 */
@org.parceler.Parcel
public class LegendModule extends Module {
    private String favouriteFilters;
    private boolean showBasket;
    private boolean contactGroupBookingsEnabled;
    private GSActivityModule.GroupingMode defaultGrouping = GSActivityModule.GroupingMode.NONE;
    private int pastMidnightDays;
    private boolean ticketedWithGuests;
    private boolean activityLicensedForMyBookings;

    public LegendModule() {
        super(ModuleType.LEGEND);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        favouriteFilters = optString(json, "favouriteFilters");
        // The basket is shown by default: a missing showBasket key gives true, while the other
        // flags here default to false.
        showBasket = json.optBoolean("showBasket", true);
        contactGroupBookingsEnabled = json.optBoolean("contactGroupBookingsEnabled", false);
        // Only the text "sites", in any case, gives SITES; a missing key, JSON null or any other
        // text, such as "site", falls back to NONE.
        defaultGrouping = "sites".equalsIgnoreCase(json.optString("defaultGrouping"))
                ? GSActivityModule.GroupingMode.SITES : GSActivityModule.GroupingMode.NONE;
        // A missing key leaves 0 days.
        pastMidnightDays = json.optInt("pastMidnightDays", 0);
        ticketedWithGuests = json.optBoolean("ticketedWithGuests", false);
        activityLicensedForMyBookings = json.optBoolean("activityLicensedForMyBookings", false);
    }

    public String getFavouriteFilters() { return favouriteFilters; }
    public void setFavouriteFilters(String favouriteFilters) { this.favouriteFilters = favouriteFilters; }
    public boolean getShowBasket() { return showBasket; }
    public boolean isContactGroupBookingsEnabled() { return contactGroupBookingsEnabled; }
    public GSActivityModule.GroupingMode getDefaultGrouping() { return defaultGrouping; }
    public int getPastMidnightDays() { return pastMidnightDays; }
    public boolean getIsTicketedWithGuests() { return ticketedWithGuests; }
    public boolean isActivityLicenesedForMyBookings() { return activityLicensedForMyBookings; }
}
