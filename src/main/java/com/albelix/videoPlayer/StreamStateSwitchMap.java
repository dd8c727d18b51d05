/*
 * Maps each StreamState constant's ordinal to a fixed case number from 1 to 5 for switch
 * statements: LIVE 1, WAIT 2, DONE 3, PAUSED 4 and NONE 5. The array is sized to the enum, so any
 * state not listed here keeps the value 0.
 */
package com.albelix.videoPlayer;

public abstract class StreamStateSwitchMap {
    public static final int[] $SwitchMap$com$albelix$videoPlayer$StreamState = new int[StreamState.values().length];

    static {
        // Each assignment has its own NoSuchFieldError guard. If a listed constant is missing at
        // run time, only that entry is skipped and the other entries are still filled in.
        try {
            $SwitchMap$com$albelix$videoPlayer$StreamState[StreamState.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$videoPlayer$StreamState[StreamState.WAIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$videoPlayer$StreamState[StreamState.DONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$videoPlayer$StreamState[StreamState.PAUSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$albelix$videoPlayer$StreamState[StreamState.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
