package com.albelix.views;

/**
 * What a tap in the bottom navigation opened, as the analytics event's bottomNavBarEvent detail.
 */
public enum BottomNavEvent {
    ACCOUNTS_OPEN("accountsOpen"),
    LOCATIONS_OPEN("locationsOpen"),
    PROFILE_DETAILS_OPEN("profileDetailsOpen");

    private final String value;

    BottomNavEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
