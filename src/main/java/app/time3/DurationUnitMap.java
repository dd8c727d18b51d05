/*
 * Maps each DurationUnit ordinal to a fixed case number, from 1 for NANOSECONDS to 7 for DAYS, for
 * switch statements over DurationUnit.
 */
package app.time3;

/**
 * Switch indices for DurationUnit constants.
 */
public abstract class DurationUnitMap {
    public static final int[] $SwitchMap$app$time3$DurationUnit;

    static {
        // The array is sized from the enum at runtime, so the ordinal of any constant not listed
        // below keeps 0, which matches no case.
        int[] map = new int[DurationUnit.values().length];
        try {
            map[DurationUnit.NANOSECONDS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DurationUnit.MICROSECONDS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DurationUnit.MILLISECONDS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[DurationUnit.SECONDS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[DurationUnit.MINUTES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[DurationUnit.HOURS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[DurationUnit.DAYS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$time3$DurationUnit = map;
    }
}
