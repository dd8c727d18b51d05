/*
 * Fixed codes 1 to 8 for event kinds; fromInt returns the constant whose code matches and
 * MODULE_OPEN for any other number, so both 0 and 9 map to MODULE_OPEN.
 */
package com.albelix.utils;

public enum ActivityEventType {

        MODULE_OPEN(1),

        CLUB_SEARCH(2),

        BEACON_ENTER(3),

        BEACON_EXIT(4),

        NEWS_ARTICLE_VIEW(5),

        INFO_ARTICLE_VIEW(6),

        SHARE(7),

        CODE_SCAN(8);

        private final int value;
        ActivityEventType(int given) {
            this.value = given;
        }

        public int getValue() {
            return value;
        }

        public static ActivityEventType fromInt(int given) {
            for (ActivityEventType type: ActivityEventType.values()) {
                if (type.getValue() == given) {
                    return type;
                }
            }
            return MODULE_OPEN;
        }
}
