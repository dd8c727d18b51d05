/*
 * Holds a table from RequestStatus ordinals to the case numbers 1 to 3, filled once in a static
 * block, so switches can branch on fixed numbers.
 */
package app.zensalin;

import com.albelix.myfitapplib.model.gs.RequestStatus;

// Maps each status to its case index in switch statements.
public abstract class StatusSwitchMap {
    /**
     * Sized by the enum at run time; any ordinal not assigned below stays 0.
     */
    public static final int[] $SwitchMap$com$albelix$myfitapplib$model$gs$ResultStatus = new int[RequestStatus.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves 0 without stopping
        // the rest.
        try {
            $SwitchMap$com$albelix$myfitapplib$model$gs$ResultStatus[RequestStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$albelix$myfitapplib$model$gs$ResultStatus[RequestStatus.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$albelix$myfitapplib$model$gs$ResultStatus[RequestStatus.ABORTED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
