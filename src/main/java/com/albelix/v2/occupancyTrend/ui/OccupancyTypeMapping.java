/*
 * Builds once, at class load, a lookup from each OccupancyDataType ordinal to a small case number:
 * HISTORICAL is 1, CURRENT 2 and PREDICTED 3, and any other constant stays 0.
 */
package com.albelix.v2.occupancyTrend.ui;

import occupancy.OccupancyDataType;

public abstract class OccupancyTypeMapping {
    // Maps each data type's ordinal to its switch case number
    public static final int[] $SwitchMap$occupancy$OccupancyDataType;

    static {
        // Sized by the enum's current constant count, so every ordinal is a valid index.
        int[] is = new int[OccupancyDataType.values().length];
        // If a constant is missing at run time, the NoSuchFieldError is swallowed and its slot
        // stays 0, so the remaining mappings are still filled.
        try {
            is[OccupancyDataType.HISTORICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[OccupancyDataType.CURRENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[OccupancyDataType.PREDICTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$occupancy$OccupancyDataType = is;
    }
}
