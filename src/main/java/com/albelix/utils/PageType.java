/*
 * Maps each page type to the string used for it outside the code. fromString matches that string
 * ignoring case and returns null for null or unknown input; toString returns the string itself.
 */
package com.albelix.utils;

public enum PageType{
    LivestreamCollection("livestreams"),
    Bradalor("bradalor"),
    BradalorWidget("bradalor-widget"),
    Collection("collection"),
    Video("video"),
    Player("player"),
    Tags("tag"),

    BradalorWithDiscover("bradalor-with-discover"),
    BradalorWithHistory("bradalor-with-history"),
    BradalorWithDiscoverAndHistory("bradalor-with-discover-and-history"),

    CompletedWorkouts ("completed_workouts"),
    RecentlyViewed ("recently_viewed"),
    Cart ("cart"),
    MyBooking ("mybooking"),
    BadgeConfig ("badgeConfig"),
    Fav ("fav")
    ;


    private final String name;

    private PageType(String s) {
        name = s;
    }

    /**
     * This overloads Object.equals rather than overriding it, and it is case-sensitive:
     * Cart.equals("cart") is true and Cart.equals("CART") is false, though fromString("CART")
     * returns Cart.
     */
    public boolean equals(String otherName) {
        if(otherName == null)
            return false;
        return name.equals(otherName);
    }

    public static PageType fromString(String string) {
        if(string != null)
            for(PageType pageType : PageType.values()) {
                if(string.equalsIgnoreCase(pageType.name)) {
                    return pageType;
                }
            }
            return null;
    }

    /**
     * Returns the mapped string, not the constant name, so valueOf(Tags.toString()) fails on
     * "tag"; use name() to get the constant name.
     */
    public String toString() {
        return this.name;
    }
}
