/*
 * Holds the booking schedule settings that Module.getModule builds from the server's module
 * object; both the GS2_LIST and MF_BOOKING types map to this class, and getModule then sets the
 * type it came from. The protected constructor lets SessionModule reuse these settings under its
 * own type. read first lets the base class take the shared keys, then works out the class type and
 * reads the schedule's own values.
 */
package com.albelix.module;

import org.json.JSONObject;

/**
 * The class and service schedule of the app's own booking back end.
 */
@org.parceler.Parcel
public class MFBookingModule extends Module {
    /** Whether the schedule lists classes or bookable services. */
    public enum MFClassType { CLASSES, SERVICES }

    /** The class types under their other name. */
    public static final class ClassType {
        public static final MFClassType CLASSES = MFClassType.CLASSES;
        public static final MFClassType SERVICES = MFClassType.SERVICES;

        private ClassType() {
        }
    }

    public MFClassType classType = MFClassType.CLASSES;
    public boolean isServiceBooking;
    public String programId;
    public Integer pastMidnightDays;
    public Integer untilMidnightDays;
    public String scheduledClassModuleId;
    public String bannerImageUrl;
    public boolean isShowBasket;
    private String favouriteFilters;
    private String filterConfigurations;

    public MFBookingModule() {
        super(ModuleType.MF_BOOKING);
    }

    protected MFBookingModule(ModuleType type) {
        super(type);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        // Only "services", in any case, selects SERVICES; a missing key or any other text gives
        // CLASSES. isServiceBooking repeats that choice, so the two must always be set together.
        classType = "services".equalsIgnoreCase(json.optString("classType")) ? MFClassType.SERVICES : MFClassType.CLASSES;
        isServiceBooking = classType == MFClassType.SERVICES;
        programId = optString(json, "programId");
        // Both day counts stay null when the key is absent, which keeps an absent value apart from
        // an explicit 0; getPastMidnightDays turns null into 0.
        pastMidnightDays = json.has("pastMidnightDays") ? json.optInt("pastMidnightDays") : null;
        untilMidnightDays = json.has("untilMidnightDays") ? json.optInt("untilMidnightDays") : null;
        scheduledClassModuleId = optString(json, "scheduledClassModuleId");
        bannerImageUrl = optString(json, "bannerImageUrl");
        isShowBasket = json.optBoolean("showBasket", false);
        favouriteFilters = optString(json, "favouriteFilters");
        filterConfigurations = optString(json, "filterConfigurations");
    }

    public boolean getIsShowBasket() { return isShowBasket; }
    public int getPastMidnightDays() { return pastMidnightDays == null ? 0 : pastMidnightDays; }
    public String getFavouriteFilters() { return favouriteFilters; }
    public void setFavouriteFilters(String favouriteFilters) { this.favouriteFilters = favouriteFilters; }
    public String getFilterConfigurations() { return filterConfigurations; }
}
