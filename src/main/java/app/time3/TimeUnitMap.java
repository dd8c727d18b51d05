/*
 * Maps each java.util.concurrent.TimeUnit ordinal to a fixed case number, from 1 for NANOSECONDS
 * to 7 for DAYS, for switch statements over TimeUnit.
 */
package app.time3;

import java.util.concurrent.TimeUnit;

/**
 * Switch indices for TimeUnit constants.
 */
public abstract class TimeUnitMap {
    public static final int[] $SwitchMap$java$util$concurrent$TimeUnit;

    static {
        // The array is sized from TimeUnit at runtime, so any constant not listed keeps 0 and
        // matches no case.
        int[] map = new int[TimeUnit.values().length];
        try {
            map[TimeUnit.NANOSECONDS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TimeUnit.MICROSECONDS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TimeUnit.MILLISECONDS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[TimeUnit.SECONDS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[TimeUnit.MINUTES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[TimeUnit.HOURS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[TimeUnit.DAYS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$util$concurrent$TimeUnit = map;
    }
}
