/*
 * Gives switch statements over StatusType an array indexed by ordinal. Error, Success and Warning
 * map to 1, 2 and 3. Any other constant keeps 0, which means it matches no case.
 */
package com.albelix.v2.sessions.ui;

import status.StatusType;

/** Ordinal lookup used by switch statements over {@link StatusType}. */
public abstract class StatusTypeSwitchMap {
    public static final int[] $SwitchMap$status$StatusType;

    static {
        int[] is = new int[StatusType.values().length];
        // Each store is guarded, so a constant missing at runtime throws NoSuchFieldError, which
        // is caught and leaves that slot at 0.
        try {
            is[StatusType.Error.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[StatusType.Success.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[StatusType.Warning.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$status$StatusType = is;
    }
}
