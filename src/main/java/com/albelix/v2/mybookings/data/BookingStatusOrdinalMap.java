/*
 * Builds once, at class load, an int table indexed by BookingStatus ordinal that gives each of
 * twelve named statuses a number from 1 to 12.
 */
package com.albelix.v2.mybookings.data;

import com.albelix.mfClass.model.BookingStatus;

// Switch table mapping booking status ordinals to case indices
public abstract class BookingStatusOrdinalMap {
    public static final int[] $SwitchMap$com$albelix$mfClass$model$BookingStatus;

    static {
        // The table is sized from values(), so every constant present at run time has a slot. A
        // constant not named below keeps the default 0, which none of the numbers 1 to 12 match.
        int[] is = new int[BookingStatus.values().length];
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // throws NoSuchFieldError only for its own line and the rest of the table stays filled.
        // For example, CANCELLED gets 1 and AVAILABLE gets 12.
        try {
            is[BookingStatus.CANCELLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.BOOKED_WAITLIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.BOOKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.NOTIFIED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.RESERVED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.CHANGED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.OVERLAP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.ACTIVE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.NONE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.UNBOOKED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[BookingStatus.AVAILABLE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$albelix$mfClass$model$BookingStatus = is;
    }
}
