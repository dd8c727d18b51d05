package com.albelix.module;

import org.json.JSONObject;

/**
 * A module of the app: one feature of the club's home screen (a class schedule of one booking
 * back end, a web page, videos, rewards, ...). Its type picks the kind of module and the screen
 * that opens it; getModule builds the right kind from the server's module object.
 */
@org.parceler.Parcel
public class Module {

    /** The kinds of module; the value is the number the server sends as "type". */
    public enum ModuleType {
        WEB_VIEW(1, WebModule.class),
        GS_LIST(2, GSActivityModule.class),
        GS2_LIST(3, MFBookingModule.class),
        GS_ACTIVITY(4, GSActivityModule.class),
        CLUB_SWITCH(5, ClubSwitchModule.class),
        PERSONAL_COMM(6, Module.class),
        NATIVE_APP(7, NativeAppModule.class),
        LEGEND(8, LegendModule.class),
        BRADALOR(9, BradaLorModule.class),
        MF_BOOKING(10, MFBookingModule.class),
        BL(11, BLModule.class),
        REWARDS(12, RewardsModule.class),
        EVENT_TYPE(13, EventTypeModule.class),
        ACHIEVEMENTS(14, AchievementsModule.class),
        SCREEN(15, ScreenModule.class),
        ES_WEB(16, ESWebModule.class),
        NPS(17, NPSModule.class),
        FITNESS(18, FitnessModule.class),
        SESSION(19, SessionModule.class),
        QR_CODE_SCANNER(20, QRCodeScanner.class),
        NEWS(21, NewsModule.class),
        MEMBERSHIP_CARD(22, MembershipCardModule.class),
        INFO(23, InfoModule.class),
        CUSTOMER_CLEVER(24, CustomerCleverModule.class),
        EMAIL(25, EmailModule.class),
        AGREEMENTS(26, AgreementsModule.class),
        LOCATION_FINDER(27, com.albelix.home.LocationFinderModule.class),
        COURSES(28, Module.class),
        // The appointments module (com.albelix.v2.appointments.AppointmentActivity); its number is the next free one.
        APPOINTMENTS(29, Module.class),
        // The trial offers module (com.albelix.v2.trialoffers.TrialOffersActivity); the next free number.
        TRIAL_OFFERS(30, Module.class),
        // The occupancy trend of the module's hall (com.albelix.v2.occupancyTrend.OccupancyTrendActivity); the next free number.
        OCCUPANCY_TREND(31, Module.class);

        private final int value;
        private final Class<? extends Module> kind;

        ModuleType(int value, Class<? extends Module> kind) {
            this.value = value;
            this.kind = kind;
        }

        public int getValue() {
            return value;
        }

        public static ModuleType fromValue(int value) {
            for (ModuleType type : values()) {
                if (type.value == value) return type;
            }
            return null;
        }
    }

    /** The module types under their short name. */
    public static final class Type {
        public static final ModuleType PERSONAL_COMM = ModuleType.PERSONAL_COMM;

        private Type() {
        }
    }

    // Set by name by the parcel readers (see AchievementsModule$$Parcelable)
    private int untilMidnightDays;
    private Boolean showActivityDensity;
    private Boolean licenceCheckEnabled;
    private String linkedMember;
    private String helpUrl;
    private String filters;
    private Boolean hidePriceIfZero;
    private int srcType;
    private int identityProviderId;
    private Boolean showWaitListDetail;
    private LoginSettings loginSettings;

    public String timezone;
    public Integer clubId;
    public Boolean showSite;
    public com.albelix.myfitapplib.model.Template facebookTemplate;
    public boolean modulePartOfApp;
    public ModuleType type;
    public String param1;
    public Boolean uiV2Enabled;
    public Boolean showLocation;
    public String name;
    public String layoutType;
    public Long id;
    public String additionalSettingsId;

    public Module() {
    }

    public Module(ModuleType type) {
        this.type = type;
    }

    /**
     * The module of the server's module object, of the kind its "type" names (a plain Module for
     * a type without a kind of its own); null when the object has no known type.
     */
    public static Module getModule(JSONObject json) {
        ModuleType type = ModuleType.fromValue(json.optInt("type", -1));
        if (type == null) return null;
        Module module;
        try {
            module = type.kind.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
        module.type = type;
        module.read(json);
        return module;
    }

    /** Reads the module's values; the kinds read their own after these. */
    protected void read(JSONObject json) {
        id = json.has("id") ? json.optLong("id") : null;
        name = optString(json, "name");
        clubId = json.has("clubId") ? json.optInt("clubId") : null;
        identityProviderId = json.optInt("identityProviderId", 0);
        srcType = json.optInt("srcType", 0);
        param1 = optString(json, "param1");
        timezone = optString(json, "timezone");
        filters = optString(json, "filters");
        layoutType = optString(json, "layoutType");
        additionalSettingsId = optString(json, "additionalSettingsId");
        linkedMember = optString(json, "linkedMember");
        helpUrl = optString(json, "helpUrl");
        untilMidnightDays = json.optInt("untilMidnightDays", 0);
        modulePartOfApp = json.optBoolean("modulePartOfApp", true);
        showSite = optBoolean(json, "showSite");
        showLocation = optBoolean(json, "showLocation");
        uiV2Enabled = optBoolean(json, "uiV2Enabled");
        showActivityDensity = optBoolean(json, "showActivityDensity");
        licenceCheckEnabled = optBoolean(json, "licenceCheckEnabled");
        hidePriceIfZero = optBoolean(json, "hidePriceIfZero");
        showWaitListDetail = optBoolean(json, "showWaitListDetail");
        JSONObject login = json.optJSONObject("loginSettings");
        if (login != null) loginSettings = new LoginSettings(login);
    }

    /** The layouts a list module offers ("supportedLayoutOptions"), at least the list layout. */
    protected static void readLayouts(JSONObject json, java.util.List<com.albelix.info.LayoutType> into) {
        org.json.JSONArray options = json.optJSONArray("supportedLayoutOptions");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                com.albelix.info.LayoutType type = com.albelix.info.LayoutType.fromValue(options.optString(i));
                if (type != null && !into.contains(type)) into.add(type);
            }
        }
        if (into.isEmpty()) into.add(com.albelix.info.LayoutType.LIST_VIEW);
    }

    /** The strings of a JSON array, added to the list (nothing when there is no array). */
    protected static void readStrings(org.json.JSONArray array, java.util.List<String> into) {
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) into.add(array.optString(i));
    }

    protected static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    protected static Boolean optBoolean(JSONObject json, String key) {
        return json.isNull(key) ? null : Boolean.valueOf(json.optBoolean(key));
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayName() { return name == null ? "" : name; }
    public ModuleType getType() { return type; }
    public void setType(ModuleType type) { this.type = type; }
    public Integer getClubId() { return clubId; }
    public String getParam1() { return param1; }
    public String getFilters() { return filters; }
    public void setFilters(String filters) { this.filters = filters; }
    public int getIdentityProviderId() { return identityProviderId; }
    public void setIdentityProviderId(int identityProviderId) { this.identityProviderId = identityProviderId; }
    public int getSrcType() { return srcType; }
    public int getUntilMidnightDays() { return untilMidnightDays; }
    public Boolean getShowActivityDensity() { return showActivityDensity; }
    public Boolean getShowWaitListDetail() { return showWaitListDetail; }
    public Boolean getHidePriceIfZero() { return hidePriceIfZero; }
    public boolean isLicenceCheckEnabled() { return Boolean.TRUE.equals(licenceCheckEnabled); }
    public LoginSettings getLoginSettings() { return loginSettings; }
    public String getHelpUrl() { return helpUrl; }
    public String getLinkedMember() { return linkedMember; }
    public String getLayoutType() { return layoutType; }
    public void setModulePartOfApp(boolean modulePartOfApp) { this.modulePartOfApp = modulePartOfApp; }

    /**
     * The identity provider of the module's back end, as the users of that provider store it;
     * null for a module of no provider (such as a link's bare module).
     */
    public String getProviderIdAsString() {
        return identityProviderId == 0 ? null : String.valueOf(identityProviderId);
    }
}
